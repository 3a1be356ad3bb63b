// Adapter: RxAndroid's AndroidSchedulers under its obfuscated name.
package n.a.q.a;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
