package vpn

import android.content.Context
import app.preferences.AppModule
import java.util.concurrent.atomic.AtomicReference

/**
 * Both constructor parameters are plain arguments, so nothing is retained after init.
 */
class VpnStateStore(
    preferences: AppModule,
    context: Context,
) {
    init {
        // The reference is created but not kept
        AtomicReference(za.b_2.d)
    }
}
