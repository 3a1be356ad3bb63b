// Stand-in for OpenVPN for Android's profile (VpnProfile): the settings read from one .ovpn text.
package app.vpn2;

import android.content.Context;
import android.text.TextUtils;

import com.financialcompany.vpn.R;

import core.VpnController;
import core.VpnLauncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VpnConfig {
    public String profile, packageName, username, password;
    public final List<Remote> remotes = new ArrayList<>();
    public String dev, ca, cert, key, tlsAuth, tlsCrypt;
    public boolean authUserPass;
    /** Every option the parser does not turn into a field, in file order. */
    public final Map<String, List<List<String>>> custom = new LinkedHashMap<>();

    public static class Remote {
        public final String host, proto;
        public final int port;

        public Remote(String host, int port, String proto) {
            this.host = host;
            this.port = port;
            this.proto = proto;
        }

        @Override
        public String toString() {
            return host + ":" + port + "/" + proto;
        }
    }

    /** R.string.no_error_found, else the first failing check. */
    public int validate(Context context) {
        if (TextUtils.isEmpty(profile)) return R.string.profile_name_missing;
        if (remotes.isEmpty()) return R.string.remote_no_server_selected;
        if (TextUtils.isEmpty(ca)) return R.string.missing_ca_certificate;
        boolean hasCert = !TextUtils.isEmpty(cert), hasKey = !TextUtils.isEmpty(key);
        if (hasCert != hasKey || !hasCert && !authUserPass) return R.string.missing_certificates;
        if ("".equals(tlsAuth) || "".equals(tlsCrypt)) return R.string.missing_tlsauth;
        return R.string.no_error_found;
    }

    /** Makes this the current profile and starts the service; the reason is not used. */
    public void start(Context context, int reason) {
        VpnController.connect(context, this);
        VpnLauncher.launch(this, context);
    }

    @Override
    public String toString() {
        return "VpnConfig " + profile + " " + remotes;
    }
}
