/*
 * Foreground service that keeps the after-call flow alive while a call view or a call timer is
 * wanted. Each of its two intent actions sets the matching ConfigApp flag and moves the service
 * into the foreground with a call notification, but only the first action to arrive does the
 * latter. The timer action also starts a one-second ticker on the main thread, only once, and each
 * tick adds 1 to prefs.durationCall, which AfterCallActivity formats. onDestroy clears both flags
 * and disposes the ticker.
 */
package com.network.vpn.feature.aftercall

import android.app.Service
import android.content.Intent
import android.os.IBinder
import config.ConfigApp
import dagger.android.AndroidInjection
import data.CallDataStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import notification.Notifier
import preferences.AppPrefs
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CallService : Service() {
    @Inject
    lateinit var notificationManager: Notifier
    @Inject
    lateinit var prefs: AppPrefs
    @Inject
    lateinit var callDataStore: CallDataStore
    @Inject
    lateinit var configApp: ConfigApp

    /**
     * Starts as an empty disposable, so onDestroy can dispose it even when no timer ever ran.
     */
    private var timerDisposable: Disposable = Disposables.empty()
    private var timerStarted = false
    /**
     * Both actions share this flag, so startForeground is called once per service instance,
     * whichever action arrives first.
     */
    private var isForegroundStarted = false

    override fun onBind(intent: Intent?): IBinder? = null


    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onDestroy() {
        configApp.isCallViewActive = false
        configApp.isCallTimerActive = false
        timerDisposable.dispose()

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as on a sticky restart, or an unknown action matches no branch and
        // changes nothing.
        when (intent?.action) {
            "messenger.messenger.os.ios.afterCall.ACTION_VIEW" -> {
                configApp.isCallViewActive = true
                if (!isForegroundStarted) {
                    isForegroundStarted = true
                    val phone = prefs.phoneCall.get()
                    val notification = notificationManager.createCallNotification(phone)
                    startForeground(1001, notification?.build())
                }
            }
            "messenger.messenger.os.ios.afterCall.ACTION_START_TIME" -> {
                configApp.isCallTimerActive = true
                if (!isForegroundStarted) {
                    isForegroundStarted = true
                    val phone = prefs.phoneCall.get()
                    val notification = notificationManager.createCallNotification(phone)
                    startForeground(1001, notification?.build())
                }
                if (!timerStarted) {
                    timerStarted = true
                    timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread()
                        ).subscribe {
                            val duration = prefs.durationCall.get()
                            // Counts whole seconds in prefs; the ticker's own count is ignored.
                            prefs.durationCall.set(duration + 1)
                        }
                }
            }
        }
        return START_STICKY
    }
}
