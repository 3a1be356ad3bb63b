/*
 * An Observable that adds emit and leaves subscription to each subclass's subscribeActual.
 */
package events

import io.reactivex.Observable

/** A stream of events that its owner feeds through [emit]. */
abstract class EventSubject<T> : Observable<T>() {
    abstract fun emit(value: T)
}
