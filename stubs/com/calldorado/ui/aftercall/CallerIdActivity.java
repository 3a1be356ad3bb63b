// Stand-in for the Calldorado caller-ID SDK: its after-call screen; shows the host's custom view only.
package com.calldorado.ui.aftercall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CallerIdActivity extends AppCompatActivity {
    /** Shows the custom view the host handed over, with this screen as the view's context. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalldoradoCustomView customView = CalldoradoApplication.d(this).j;
        if (customView != null) {
            customView.setCalldoradoContext(this);
            setContentView(customView.getRootView());
        }
    }
}
