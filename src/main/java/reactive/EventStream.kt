/*
 * Wraps RxJava's Observable.timer, which emits 0 once after the delay.
 */
package reactive

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object EventStream {
    fun timer(delay: Long, unit: TimeUnit): Observable<Long> = Observable.timer(delay, unit)
}
