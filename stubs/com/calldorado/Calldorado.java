// Stand-in for the Calldorado caller-ID SDK (not served): keeps the accepted conditions; shows no caller-ID.
package com.calldorado;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class Calldorado {
    public static final String a = "Calldorado";

    /** Stores the accepted conditions (EULA, privacy policy) in the prefs file "cdo_conditions". */
    public static void a(Context context, Map<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cdo_conditions", 0).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean(entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    public enum SettingsToggle {
        REAL_TIME_CALLER_ID, MISSED_CALL, COMPLETED_CALL, NO_ANSWER_CALL, UNKNOWN_CALL,
        CALLER_ID_FOR_CONTACTS, LOCATION_ENABLED, NOTIFICATION_REMINDERS
    }

    public enum Condition { EULA, PRIVACY_POLICY }

    public interface FullCallback {
        void a(boolean isDone, String[] permissions, int[] grantResults);
    }
}
