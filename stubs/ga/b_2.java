package ga;

import io.reactivex.disposables.Disposable;

/** Adapter: the obfuscated name of an RxJava Disposable. */
public interface b_2 extends Disposable {
    static b_2 of(Disposable d) {
        return new b_2() {
            @Override public void dispose() { d.dispose(); }
            @Override public boolean isDisposed() { return d.isDisposed(); }
        };
    }
}
