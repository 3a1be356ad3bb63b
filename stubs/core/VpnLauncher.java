// Stand-in for OpenVPN for Android's VPN launch: starts the service stand-in for a profile.
package core;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.vpn2.VpnConfig;

import de.blinkt.openvpn.core.OpenVPNService;

public class VpnLauncher {
    public static void launch(VpnConfig config, Context context) {
        Intent intent = new Intent(context, OpenVPNService.class).setAction(OpenVPNService.START_VPN)
                .putExtra("de.blinkt.openvpn.profileName", config.profile);
        ContextCompat.startForegroundService(context, intent);
    }
}
