/*
 * Turns an AutoDispose scope into an ObservableTransformer built only from plain RxJava operators.
 */
package scope

import com.uber.autodispose.ScopeProvider
import io.reactivex.Completable
import io.reactivex.ObservableTransformer

object ScopeConverters {
    /** Ends the stream when [scope] ends; for use with compose. */
    fun <T> autoDisposable(scope: ScopeProvider) =
        ObservableTransformer<T, T> { up -> up.takeUntil(Completable.wrap(scope.requestScope()).toObservable<T>()) }
}
