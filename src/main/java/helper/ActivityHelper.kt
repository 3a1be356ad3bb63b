/*
 * Sends an activity to Dagger's AndroidInjection by way of Injector.
 */
package helper

import android.app.Activity
import injection.Injector

object ActivityHelper {
    fun init(activity: Activity) = Injector.injectActivity(activity)
}
