/*
 * Consumes values for an after-call screen in one of two modes chosen by kind: mode 0 takes
 * integer VPN states, and any other mode takes a selected VpnServer. For states, it shows or
 * dismisses the waiting dialog, then sets the status text, panels, ripple animations and a
 * once-per-second duration ticker. The activity's isBound flag records whether the dialog is
 * showing, so show and dismiss are not repeated. The activity's defaultSheetState holds the last
 * state seen, and the server mode reads it to refuse a new connection while state 0 is current.
 */
package aftercall;

import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.financialcompany.vpn.R;
import com.network.vpn.feature.aftercall.AfterCallActivity;
import com.skyfishjy.library.RippleBackground;

import java.util.concurrent.TimeUnit;

import prefs.BasePreference;
import prefs.Preference;
import rxcore.EventStream;
import rxfunctions.ValueConsumer;
import rxschedulers.SchedulerPool;
import servers.VpnServer;
import timer.DurationTicker;

public final class AfterCallStateConsumer implements ValueConsumer {
    public final int kind;
    public final AfterCallActivity activity;

    @Override
    public void accept(Object obj) {
        // kind 0 handles VPN state changes; any other kind handles a server selection.
        switch(kind) {
        case 0:
            int i = AfterCallActivity.initialFlag;
            Integer num = (Integer) obj;
            Log.e("Main12345", "State: " + num + " --- " + this.activity.isBound);
            // State 0 ends any waiting: the dialog is dismissed only if isBound says it is up,
            // then the flag is cleared.
            if (num != null && num.intValue() == 0) {
                if (this.activity.isBound) {
                    this.activity.waitingDialog().dismiss();
                }
                this.activity.isBound = false;
            } else if ((num == null || num.intValue() != 6) && ((num == null || num.intValue() != 2) && ((num == null || num.intValue() != 3) && (num == null || num.intValue() != 4)))) {
                if (num == null || num.intValue() != 8) {
                    if (this.activity.isBound) {
                        this.activity.waitingDialog().dismiss();
                    }
                    this.activity.isBound = false;
                } else {
                    if (!this.activity.isBound) {
                        this.activity.waitingDialog().show(this.activity, "Disconnecting...");
                    }
                    this.activity.isBound = true;
                }
            } else {
                if (!this.activity.isBound) {
                    this.activity.waitingDialog().show(this.activity, "Establish a VPN connection now...");
                }
                this.activity.isBound = true;
            }
            int intValue = num.intValue();
            // Stored so a later server selection can tell whether state 0 is still current.
            this.activity.defaultSheetState = intValue;
            if (intValue == 0) {
                ((TextView) this.activity.findCachedView(R.id.textStateConnect)).setText("Your internet is private");
                ((Preference) this.activity.vpnPrefs().connected).set(Boolean.TRUE);
                // Keep an existing start time; otherwise start counting from now.
                Long l = (Long) ((Preference) this.activity.vpnPrefs().lastTimestamp).get();
                if (l == null || l.longValue() != 0) {
                    BasePreference<Long> lastTimestamp = this.activity.vpnPrefs().lastTimestamp;
                    Object obj2 = ((Preference) this.activity.vpnPrefs().lastTimestamp).get();
                    ((Preference) lastTimestamp).set(obj2);
                } else {
                    BasePreference<Long> lastTimestamp2 = this.activity.vpnPrefs().lastTimestamp;
                    Long valueOf = Long.valueOf(System.currentTimeMillis());
                    ((Preference) lastTimestamp2).set(valueOf);
                }
                this.activity.isConnected = true;
                RelativeLayout relativeLayout = (RelativeLayout) this.activity.findCachedView(R.id.rlOff);
                // 8 and 0 are View.GONE and View.VISIBLE, swapping the off panel for the on panel.
                relativeLayout.setVisibility(8);
                RelativeLayout relativeLayout2 = (RelativeLayout) this.activity.findCachedView(R.id.rlOn);
                relativeLayout2.setVisibility(0);
                if (((RippleBackground) this.activity.findCachedView(R.id.rippleBackgroundOff)).j) {
                    ((RippleBackground) this.activity.findCachedView(R.id.rippleBackgroundOff)).stopRippleAnimation();
                }
                ((RippleBackground) this.activity.findCachedView(R.id.rippleBackgroundOn)).startRippleAnimation();
                // Elapsed time is now minus the stored start, e.g. a start 90,000 ms ago is
                // formatted as 90,000 ms.
                long currentTimeMillis = System.currentTimeMillis();
                Object obj3 = ((Preference) this.activity.vpnPrefs().lastTimestamp).get();
                long longValue = ((Number) obj3).longValue();
                ((TextView) this.activity.findCachedView(R.id.textDuration)).setText(timeformat.TimeFormatter.formatDuration(this.activity, currentTimeMillis - longValue));
                // Any earlier ticker is disposed before a new one is stored, so repeated state-0
                // events do not stack several intervals updating the same view.
                rxdisposables.DisposeHandle bVar = this.activity.connectionDisposable;
                if (bVar != null) {
                    bVar.dispose();
                }
                // Refresh the shown connection duration once per second.
                this.activity.connectionDisposable = EventStream.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(SchedulerPool.background).observeOn(rxandroid.UiSchedulers.mainThread()).subscribe(new DurationTicker(this.activity, longValue));
            } else if (intValue == 6 || intValue == 2 || intValue == 3 || intValue == 4) {
                ((TextView) this.activity.findCachedView(R.id.textStateConnect)).setText("Connecting...");
            } else if (intValue == 8) {
                ((TextView) this.activity.findCachedView(R.id.textStateConnect)).setText("Your internet is not private");
                // State 8 and unlisted states share the same text and UI reset, differing only in
                // which dialog handling ran above.
                this.activity.resetCallUi();
            } else {
                ((TextView) this.activity.findCachedView(R.id.textStateConnect)).setText("Your internet is not private");
                this.activity.resetCallUi();
            }
            return;
        default:
            int i2 = AfterCallActivity.initialFlag;
            VpnServer vpnServer = (VpnServer) obj;
            // While the last state is 0, switching is refused with a toast rather than starting a
            // second connection.
            if (this.activity.defaultSheetState == 0) {
                ui.ToastUtils.showToast(this.activity, "Please disconnect the old vpn before connecting the new vpn!");
            } else {
                // The selected server and the activity are passed to AppModule, whose invoke runs
                // the new connection attempt.
                new AppModule(this.activity, vpnServer).invoke();
            }
        }
    }

    /**
     * Pass 0 for the state stream; any other value makes this instance handle server selections.
     */
    public AfterCallStateConsumer(AfterCallActivity afterCallActivity, int i) {
        this.kind = i;
        this.activity = afterCallActivity;
    }
}
