/*
 * Splash screen that first clears daily VPN usage records left over from an earlier calendar day,
 * then waits one second per resume before running SplashFinishAction. The timer is stored and
 * disposed in onStop, so leaving before it fires cancels the action. Returning to the screen
 * starts a fresh full second.
 */
package com.network.vpn.feature.splash

import activity.BaseActivity
import analytics.AnalyticManager
import android.annotation.SuppressLint
import android.os.Bundle
import com.financialcompany.vpn.R
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import config.ConfigHelper
import injection.Injector
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import prefs.VpnPrefs
import reactive.EventStream
import scheduler.SchedulerProvider
import scope.ScopeConverters
import splash.SplashFinishAction
import statusbar.StatusBarHelper
import util.DisposableUtils

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var analyticManager: AnalyticManager
    @Inject
    lateinit var vpnPrefs: VpnPrefs
    @Inject
    lateinit var configHelper: ConfigHelper

    private var timerDisposable = DisposableUtils.disposed()

    /**
     * Reads the "isDisconnect" intent extra on first access and caches it, giving false when the
     * extra is absent.
     */
    val isDisconnectLazy: Lazy<Boolean> = lazy { intent.getBooleanExtra("isDisconnect", false) }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first, so the lateinit fields are already set when super.onCreate and the
        // reset check below run.
        Injector.injectActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

            // Reset the daily values when the VPN was last used on another day
            if (vpnPrefs.lastedTimeUsedVpn.isSet()) {
                val calendarOne = Calendar.getInstance()
                val calendarTwo = Calendar.getInstance()
                calendarOne.timeInMillis = vpnPrefs.lastedTimeUsedVpn.get()
                // Both fields must match; day-of-year 120 in year Y against day 120 in year Y+1
                // agrees on the day but not the year, so the values are reset.
                val checkSameDay = (calendarOne.get(Calendar.DAY_OF_YEAR)
                        == calendarTwo.get(Calendar.DAY_OF_YEAR) &&
                        calendarOne.get(Calendar.YEAR) == calendarTwo.get(Calendar.YEAR))
                if (!checkSameDay) {
                    vpnPrefs.lastedTimeUsedVpn.delete()
                    vpnPrefs.dailyUsage.delete()
                    hostActivity.dailyState.delete()
                }
            }

        StatusBarHelper.setColor(this, R.color.background, false)

    }

    override fun onResume() {
        // A new finish action is built on every resume, bound to this activity.
        val action = SplashFinishAction(this)

        // Emits once after one second. The autodispose scope also ends the subscription with the
        // lifecycle, in addition to the explicit dispose in onStop.
        timerDisposable = EventStream.timer(1, TimeUnit.SECONDS)
            .observeOn(SchedulerProvider.get())
            .subscribeOn(SchedulerProvider.get())
            .compose(ScopeConverters.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe { action.invoke() }

        super.onResume()
    }

    override fun onStop() {
        timerDisposable.dispose()
        super.onStop()
    }


}
