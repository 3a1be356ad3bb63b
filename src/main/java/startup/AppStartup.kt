/*
 * Application start hook that only hands the app to initializeAds.
 */
package startup

import android.app.Application
import ads.initializeAds

object AppStartup {
    fun init(app: Application) = initializeAds(app)
}
