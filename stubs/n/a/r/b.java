// Adapter: RxJava 2 Disposable under its obfuscated name (d = dispose).
package n.a.r;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {
    default void d() {
        dispose();
    }

    static b of(Disposable disposable) {
        return new b() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}
