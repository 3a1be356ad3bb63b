/*
 * Starts two ad SDKs off the main thread: initializeAds launches a coroutine on
 * Dispatchers.Default that runs initGoogle and then initFacebook. Each one reports its outcome
 * only through a log line from its listener.
 */
package ads

import android.content.Context
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun initializeAds(context: Context) {

    CoroutineScope(Dispatchers.Default).launch {

        initGoogle(context)
        initFacebook(context)
    }
}

fun initGoogle(context: Context) {

    MobileAds.initialize(context) {
        Log.d("initGoogle", "initGoogle: status = " + it)
    }
}

fun initFacebook(context: Context) {

    // Skips setup when the SDK already reports itself initialized, so calling this again does
    // nothing.
    if (!AudienceNetworkAds.isInitialized(context)) {

        val settings = AudienceNetworkAds
            .buildInitSettings(context)
            .withInitListener { result ->

                Logger.log(
                    "initFacebook",
                    "initializeAds: Facebook initialized. result = $result"
                )
            }
        settings.initialize()
    }
}
