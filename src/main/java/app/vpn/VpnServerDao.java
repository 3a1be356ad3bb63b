/*
 * servers and getAllLive are default aliases of observeAll, so an implementation supplies only the
 * four abstract methods: batch insert, observe, clear and one-shot read.
 */
package app.vpn;

import androidx.lifecycle.LiveData;

import java.util.List;

import entity.VpnServer;

/** Access to the stored server list; VpnServerDao_Impl is the implementation. */
public interface VpnServerDao {
    void insertAll(VpnServer... vpnServers);

    LiveData<List<VpnServer>> observeAll();

    void deleteAll();

    List<VpnServer> getAll();

    default LiveData<List<VpnServer>> servers() {
        return observeAll();
    }

    default LiveData<List<VpnServer>> getAllLive() {
        return observeAll();
    }
}
