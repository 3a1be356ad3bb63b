// Stand-in for OpenVPN for Android's VPN service (a device stand-in): no tunnel runs on this host.
// It reports the connection states the screens read (ConnectionStatus ordinals: 0 connected, 2/3/6
// connecting, 5 not connected, 8 waiting) into the SettingsStore `state` preference.
package de.blinkt.openvpn.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import alarm.AlarmScheduler;
import app.vpn2.VpnConfig;
import core.VpnController;
import dagger.android.AndroidInjection;
import notification.Notifier;
import settings.SettingsStore;

public class OpenVPNService extends VpnService implements OpenVPNManagement {
    public static final String START_VPN = "de.blinkt.openvpn.START_VPN";
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    /** Milliseconds between two reported states. */
    public static final long STEP_MS = 500;
    private static final int NOTIFICATION_ID = 1;

    public SettingsStore prefs;
    public AlarmScheduler alarmScheduler;
    public Notifier notifier;
    public Intent mainIntent;
    /** Null until a launch, and again once stopped. */
    public OpenVPNManagement management;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    public OpenVPNManagement getManagement() {
        return management;
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnConfig config = VpnController.current();
        if (config == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        handler.removeCallbacksAndMessages(null);
        management = this;
        prefs.getConnectingServer().set(config.profile);
        notifyStatus("Connecting to " + config.profile);
        updateState(6);
        int[] steps = {3, 2, 0};
        for (int i = 0; i < steps.length; i++) {
            int level = steps[i];
            handler.postDelayed(() -> updateState(level), STEP_MS * (i + 1));
        }
        return START_NOT_STICKY;
    }

    /** Publishes a ConnectionStatus ordinal to the state preference the screens observe. */
    public void updateState(int level) {
        prefs.getState().set(level);
        if (level == 0) {
            prefs.getLastedTimeUsedVpn().set(System.currentTimeMillis());
            prefs.getDailyUsage().set(prefs.getDailyUsage().get() + 1);
            notifyStatus("Connected to " + prefs.getConnectingServer().get());
        }
    }

    private void notifyStatus(String text) {
        startForeground(NOTIFICATION_ID, notifier.createStatusNotification().setContentText(text)
                .setContentIntent(PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    /** Reports 8 at once and 5 one step later, then the service stops. */
    @Override
    public boolean stopVPN(boolean replaceConnection) {
        if (management == null) return false;
        management = null;
        handler.removeCallbacksAndMessages(null);
        updateState(8);
        VpnController.setDisconnected(this);
        stopForeground(true);
        handler.postDelayed(() -> {
            updateState(5);
            stopSelf();
        }, STEP_MS);
        return true;
    }

    @Override
    public void onRevoke() {
        stopVPN(false);
    }

    @Override
    public void onDestroy() {
        stopVPN(false);
        super.onDestroy();
    }
}
