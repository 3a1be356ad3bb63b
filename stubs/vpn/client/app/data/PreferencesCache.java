// Stand-in for the strongSwan client's PreferencesCache: holds the seconds of VPN time used so far.
package vpn.client.app.data;

import com.f2prateek.rx.preferences2.Preference;

import l.d.a.a.f;

public class PreferencesCache {
    public final Preference<Long> secondsUsed;

    public PreferencesCache(f rxPrefs) {
        secondsUsed = rxPrefs.a.getLong("vpn_seconds_used", 0L);
    }
}
