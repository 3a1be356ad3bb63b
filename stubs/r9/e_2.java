package r9;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.ObservableConverter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Adapter: the obfuscated name of AutoDispose.autoDisposable; a_2 is the subscribe proxy. */
public final class e_2 {
    /**
     * This converter is fixed to Object elements, unlike AutoDispose's generic one, and its proxy
     * offers only subscribe(Consumer).
     */
    public static ObservableConverter<Object, a_2> a(ScopeProvider provider) {
        return upstream -> new a_2(AutoDispose.<Object>autoDisposable(provider).apply(upstream));
    }

    public static final class a_2 {
        private final ObservableSubscribeProxy<Object> proxy;

        a_2(ObservableSubscribeProxy<Object> proxy) { this.proxy = proxy; }

        public Disposable a(Consumer<Object> consumer) { return proxy.subscribe(consumer); }
    }
}
