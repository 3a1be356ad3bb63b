// Stand-in for the strongSwan client's session timer: counts the 30 free minutes down each second and stops the service at 0.
package vpn.client.app.service;

import androidx.core.app.NotificationManagerCompat;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.functions.Consumer;
import org.strongswan.android.service.MyService;
import vpn.client.app.data.PreferencesCache;

public class TimeVpnUpdater implements Consumer<Long> {
    private final MyService service;

    public TimeVpnUpdater(MyService service) {
        this.service = service;
    }

    @Override
    public void accept(Long tick) {
        Preference<Long> used = ((PreferencesCache) service.preferencesCache.getValue()).secondsUsed;
        long seconds = used.get() + 1;
        used.set(seconds);
        long left = 30 - seconds / 60;
        service.notificationBuilder.d(left + " minutes left");
        NotificationManagerCompat.from(service).notify(1001, service.notificationBuilder.b());
        if (left <= 0) {
            service.stopSelf();
        }
    }
}
