// Stand-in for the Calldorado caller-ID SDK: one holder per process for the configs and the host's custom view.
package com.calldorado;

import android.content.Context;

import com.calldorado.configs.Configs;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public final class CalldoradoApplication {
    private static CalldoradoApplication instance;

    public final Configs a;
    /** The custom view the host hands over for the after-call screen; CallerIdActivity shows it. */
    public CalldoradoCustomView j;

    private CalldoradoApplication(Context context) {
        a = new Configs(context.getApplicationContext());
    }

    public static synchronized CalldoradoApplication d(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context);
        }
        return instance;
    }
}
