package vpn

import android.content.Context
import app.data.DataSource
import app.domain.VpnStateSource
import app.session.SessionStorage
import app.vpn.VpnServerDao
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class VpnRepository(
    context: Context,
    val vpnDao: VpnServerDao,
    sessionStorage: SessionStorage?,
    data: DataSource?,
) : VpnStateSource {

    /**
     * Each instance gets its own PublishSubject; vpnDao is the only argument kept as a property.
     */
    override val states: Subject<VpnStateSource.State> = PublishSubject.create()
}
