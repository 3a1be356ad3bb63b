// Stand-in for OpenVPN for Android's profile manager: keeps the profile being connected.
package core;

import android.content.Context;

import app.vpn2.VpnConfig;

public class VpnController {
    private static volatile VpnConfig current;

    public static void connect(Context context, VpnConfig config) {
        current = config;
    }

    public static void clear(Context context) {
        current = null;
    }

    public static void setDisconnected(Context context) {
        clear(context);
    }

    public static VpnConfig current() {
        return current;
    }
}
