/*
 * Each call decodes the payload's base64Content afresh with Base64.DEFAULT and returns the
 * resulting bytes.
 */
package aftercall

import android.util.Base64
import payload.EncodedPayload

class DecodedBytesSupplier(private val source: EncodedPayload) : Function0<ByteArray> {

    override fun invoke(): ByteArray = Base64.decode(source.base64Content, Base64.DEFAULT)
}
