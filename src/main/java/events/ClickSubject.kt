/*
 * EventSubject backed by a PublishSubject, so subscribers receive only values emitted after they
 * subscribe.
 */
package events

import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

class ClickSubject<T : Any> : EventSubject<T>() {
    private val subject = PublishSubject.create<T>()

    override fun emit(value: T) = subject.onNext(value)

    /**
     * Each observer is handed to the inner subject; this object holds no subscriber list of its
     * own.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
