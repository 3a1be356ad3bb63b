/*
 * Returns RxJava's shared Disposable, which always reports itself as already disposed.
 */
package util

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

object DisposableUtils {
    fun disposed(): Disposable = Disposables.disposed()
}
