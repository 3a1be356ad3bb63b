// Stand-in for the Calldorado caller-ID SDK: the host's custom after-call view; nothing shows it here.
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class CalldoradoCustomView extends LinearLayout {
    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /** The context the view is shown in; with no SDK screen it stays the one it was built with. */
    public Context getCalldoradoContext() {
        return getContext();
    }
}
