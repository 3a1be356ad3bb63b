// Stand-in for the Calldorado caller-ID SDK: the host's custom after-call view; CallerIdActivity shows it.
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class CalldoradoCustomView extends LinearLayout {
    public CalldoradoCustomView(Context context) {
        super(context);
    }

    private Context calldoradoContext;

    /** The SDK screen that shows the view, else the context the view was built with. */
    public Context getCalldoradoContext() {
        return calldoradoContext != null ? calldoradoContext : getContext();
    }

    public void setCalldoradoContext(Context context) {
        calldoradoContext = context;
    }
}
