// Stand-in for the Calldorado caller-ID SDK: its after-call screen type; nothing starts it here.
package com.calldorado.ui.aftercall;

import androidx.appcompat.app.AppCompatActivity;

public class CallerIdActivity extends AppCompatActivity {
}
