/*
 * Broadcast receiver that injects itself on each broadcast and then gives Calldorado its
 * CalldoradoView or clears it, depending on a flag kept in Calldorado's own shared preferences.
 */
package com.network.vpn.feature.aftercall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.calldorado.CalldoradoApplication
import com.calldorado.configs.Configs
import com.network.vpn.calldorado.CalldoradoView
import dagger.android.AndroidInjection
import data.CallDataStore
import javax.inject.Inject

class PhoneStateListener : BroadcastReceiver() {
    @Inject
    lateinit var callDataStore: CallDataStore
    @Inject
    lateinit var calldoradoView: CalldoradoView

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates receivers, not Dagger, so injection happens at the start of each
        // onReceive, with the context used to find the injector.
        AndroidInjection.inject(this, context)
        val customView = calldoradoView

        val cdoApplication = CalldoradoApplication.d(context)
        val configs: Configs = cdoApplication.a
        // The custom view is only handed to Calldorado while its native action option is on
        val nativeActionEnabled = synchronized(configs.b) {
            // The flag defaults to true, so the view is handed over when the preference was never
            // written.
            configs.a.getSharedPreferences("cdo_config_stats", 0)
                .getBoolean("nativeActionString", true)
        }
        if (nativeActionEnabled) {
            cdoApplication.j = customView
        } else {
            cdoApplication.j = null
        }

    }
}
