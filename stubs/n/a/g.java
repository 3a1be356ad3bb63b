// Adapter: RxJava 2 Observable under its obfuscated name (h = interval, j = observeOn, m = subscribeOn, k = subscribe).
package n.a;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import n.a.r.b;

public final class g<T> {
    private final Observable<T> observable;

    private g(Observable<T> observable) {
        this.observable = observable;
    }

    public static g<Long> h(long period, TimeUnit unit) {
        return new g<>(Observable.interval(period, unit));
    }

    public g<T> j(Scheduler scheduler) {
        return new g<>(observable.observeOn(scheduler));
    }

    public g<T> m(Scheduler scheduler) {
        return new g<>(observable.subscribeOn(scheduler));
    }

    public b k(Consumer<? super T> consumer) {
        return b.of(observable.subscribe(consumer));
    }
}
