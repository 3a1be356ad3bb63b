package vpn

import android.content.Context
import app.data.DataSource
import app.domain.VpnStateSource
import app.session.SessionStorage
import app.vpn.VpnServerDao
import java.util.concurrent.atomic.AtomicReference

class VpnRepository(
    context: Context,
    val vpnDao: VpnServerDao,
    sessionStorage: SessionStorage?,
    data: DataSource?,
) : VpnStateSource {

    /**
     * Each instance gets its own za.b_2; vpnDao is the only argument kept as a property.
     */
    override val states: za.c_2<VpnStateSource.State> = za.b_2()

    init {
        // The reference is created but not kept
        AtomicReference(za.b_2.d)
    }
}
