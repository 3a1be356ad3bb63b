// Stand-in for the Calldorado caller-ID SDK: the context whose preferences hold its options, and their lock.
package com.calldorado.configs;

import android.content.Context;

public final class Configs {
    public final Context a;
    public final Object b = new Object();

    public Configs(Context context) {
        a = context;
    }
}
