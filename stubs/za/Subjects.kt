// Adapter: the obfuscated names of RxJava's Subject (c_2) and PublishSubject factory (b_2).
package za

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

typealias c_2<T> = Subject<T>

object b_2 {
    @JvmField
    val d: Array<Any?> = arrayOfNulls(0)

    operator fun <T> invoke(): Subject<T> = PublishSubject.create()
}
