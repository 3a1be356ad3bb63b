// Adapter: the obfuscated name of Subject.onNext used by the home screen's actions.
package feature.home

import io.reactivex.subjects.Subject

fun <T : Any> Subject<T>.d(v: T) = onNext(v)
