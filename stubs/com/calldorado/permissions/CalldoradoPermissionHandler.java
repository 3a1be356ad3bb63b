// Stand-in for the Calldorado caller-ID SDK: there is no SDK to initialise, so the callback hears "not done".
package com.calldorado.permissions;

import android.content.Context;

import com.calldorado.Calldorado;

public final class CalldoradoPermissionHandler {
    public static void a(Context context, String[] permissions, Calldorado.FullCallback callback) {
        if (callback != null) {
            callback.a(false, new String[0], new int[0]);
        }
    }
}
