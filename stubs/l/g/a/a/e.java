// Adapter: kotlin's lazy() and RxJava's Disposables.disposed() under their obfuscated names.
package l.g.a.a;

import io.reactivex.disposables.Disposables;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import n.a.r.b;
import p.c;

public final class e {
    public static <T> c<T> Q(Function0<? extends T> initializer) {
        return new c<>(LazyKt.lazy(initializer));
    }

    public static b A() {
        return b.of(Disposables.disposed());
    }
}
