/*
 * Parses the config text into a VpnConfig, checks it with validate, fills in the package name and
 * credentials, then passes it to VpnController.connect and VpnLauncher.launch, reporting every
 * failure as a RemoteException.
 */
package app.vpn2;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import core.ConfigParser;
import core.VpnController;
import core.VpnLauncher;

import com.financialcompany.vpn.R;

import java.io.IOException;
import java.io.StringReader;

public class VpnStarter {

    public static void startVpn(Context ctx, String config, String serverPath, String username, String password) throws RemoteException {
        if (TextUtils.isEmpty(config)) {
            throw new RemoteException("config is empty");
        } else {
            ConfigParser configParser = new ConfigParser();
            try {
                configParser.parse(new StringReader(config));
                VpnConfig vpnConfig = configParser.build();
                Log.d("Main12345", "startVpnInternal: ==============" + configParser + "\n" + vpnConfig);
                // The profile is set before validate runs, so validation sees the server path.
                vpnConfig.profile = serverPath;
                if (vpnConfig.validate(ctx) != R.string.no_error_found) {
                    // validate is called a second time only to get the error's string resource for
                    // the message.
                    throw new RemoteException(ctx.getString(vpnConfig.validate(ctx)));
                } else {
                    vpnConfig.packageName = ctx.getPackageName();
                    vpnConfig.username = username;
                    vpnConfig.password = password;
                    VpnController.connect(ctx, vpnConfig);
                    VpnLauncher.launch(vpnConfig, ctx);
                }

            } catch (IOException | ConfigParser.ConfigParseException e) {
                // Parse and IO errors keep only their message, so callers handle one exception
                // type.
                throw new RemoteException(e.getMessage());
            }

        }
    }


}
