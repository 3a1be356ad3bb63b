package ea;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/** Adapter: the obfuscated name of an RxJava Observable (g interval, m subscribeOn, i observeOn, k subscribe, e as). */
public final class f<T> {
    public final Observable<T> observable;

    public f(Observable<T> observable) { this.observable = observable; }

    public static f<Long> g(long period, TimeUnit unit) { return new f<>(Observable.interval(period, unit)); }

    public f<T> m(Scheduler scheduler) { return new f<>(observable.subscribeOn(scheduler)); }

    public f<T> i(Scheduler scheduler) { return new f<>(observable.observeOn(scheduler)); }

    public ga.b_2 k(Consumer<? super T> consumer) { return ga.b_2.of(observable.subscribe(consumer)); }

    public <R> R e(ObservableConverter<T, ? extends R> converter) { return observable.as(converter); }
}
