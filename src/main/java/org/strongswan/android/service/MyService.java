/*
 * Runs as a foreground service that, on START_ACTION, creates a low-importance notification
 * channel on API 26 and later, builds the notification, and starts the service in the foreground
 * with it. It then starts a once-per-second subscription that is handed a TimeVpnUpdater built
 * with this service. The built notification is kept in the public notificationBuilder field, next
 * to the subscription. Intents with any other action, or none, start nothing, and onDestroy calls
 * d() on the current subscription.
 */
package org.strongswan.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.financialcompany.vpn.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.i.b.k_2;

import l.d.a.a.f;
import l.g.a.a.e;

import n.a.r.b;

import p.c;

import vpn.client.app.data.PreferencesCache;
import vpn.client.app.service.TimeVpnUpdater;

public final class MyService extends Service {

    private static final String CHANNEL_ID = "notifications_vpn";
    private static final int NOTIFICATION_ID = 1001;

    public static final String START_ACTION = "org.strongswan.android.service.START_ACTION";

    public static final int NO_FLAG = 0;

    /**
     * The supplier reads the default SharedPreferences for this service, throws
     * NullPointerException with "preferences == null" if none is returned, wraps them in f, and
     * builds the PreferencesCache from that.
     */
    public final c preferencesCache = e.Q(() -> {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Objects.requireNonNull(prefs, "preferences == null");
        f rxPrefs = new f(prefs);
        return new PreferencesCache(rxPrefs);
    });

    /**
     * Starts from e.A() rather than null, because onStartCommand and onDestroy both call d() on
     * this field with no null check.
     */
    public b timerSubscription = e.A();
    public k_2 notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system restarts a sticky service, the intent can be null, so the action becomes
        // null and nothing is started.
        String action = intent == null ? null : intent.getAction();
        if (START_ACTION.equals(action)) {
            // NotificationChannel and createNotificationChannel exist only from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.my_service_channel_name);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);

                NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(notificationChannel);
            }

            k_2 builder = new k_2(this, CHANNEL_ID);
            // content title
            builder.e("Vpn connected");
            // content text
            builder.d("30 minutes left");
            // minimum priority
            builder.h = -2;
            // small icon
            builder.w.icon = R.drawable.ic_notification;
            // only alert once
            builder.f(2, true);
            notificationBuilder = builder;
            // Uses the fixed id 1001, so a repeated START_ACTION posts to the same notification
            // slot.
            startForeground(NOTIFICATION_ID, notificationBuilder.b());

            // Ticks once per second. A repeated START_ACTION stops the running ticker first, and the
            // new subscription is kept so onDestroy can stop it.
            timerSubscription.d();
            timerSubscription = n.a.g.h(1L, TimeUnit.SECONDS)
                    .j(n.a.q.a.a.a())
                    .m(n.a.q.a.a.a())
                    .k(new TimeVpnUpdater(this));
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent, which the null check above turns into a no-op until the next START_ACTION.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Calls d() on the ticker before the framework's own teardown.
        timerSubscription.d();
        super.onDestroy();
    }
}
