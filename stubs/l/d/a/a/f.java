// Adapter: rx-preferences' RxSharedPreferences under its obfuscated name.
package l.d.a.a;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class f {
    public final RxSharedPreferences a;

    public f(SharedPreferences prefs) {
        a = RxSharedPreferences.create(prefs);
    }
}
