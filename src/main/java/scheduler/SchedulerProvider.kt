/*
 * Hands out RxAndroid's main-thread scheduler for delivering results on the UI thread.
 */
package scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object SchedulerProvider {
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}
