package y2;

import com.f2prateek.rx.preferences2.Preference;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/** Adapter: the obfuscated name of an rx-preferences Preference; b() is get, d(v) is set, e the value stream. */
public class e_2<T> implements Preference<T> {
    private final Preference<T> real;
    public final ea.f<Object> e;

    @SuppressWarnings("unchecked")
    public e_2(Preference<T> real) {
        this.real = real;
        this.e = new ea.f<>((Observable<Object>) real.asObservable());
    }

    public T b() { return real.get(); }

    public void d(T value) { real.set(value); }

    @Override public String key() { return real.key(); }
    @Override public T defaultValue() { return real.defaultValue(); }
    @Override public T get() { return real.get(); }
    @Override public void set(T value) { real.set(value); }
    @Override public boolean isSet() { return real.isSet(); }
    @Override public void delete() { real.delete(); }
    @Override public Observable<T> asObservable() { return real.asObservable(); }
    @Override public Consumer<? super T> asConsumer() { return real.asConsumer(); }
}
