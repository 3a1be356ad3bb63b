package fa;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Adapter: the obfuscated name of AndroidSchedulers. */
public final class a_2 {
    public static Scheduler a() { return AndroidSchedulers.mainThread(); }
}
