// Stand-in for OpenVPN for Android's disconnect dialog: asks, then stops the service stand-in.
package de.blinkt.openvpn;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import core.VpnController;
import dagger.android.AndroidInjection;
import de.blinkt.openvpn.core.OpenVPNService;
import settings.SettingsStore;

public class DisconnectVPNActivity extends AppCompatActivity {
    public SettingsStore prefs;
    private OpenVPNService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((OpenVPNService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE),
                connection, BIND_AUTO_CREATE);
        new AlertDialog.Builder(this)
                .setTitle("Disconnect VPN?")
                .setPositiveButton("Disconnect", (dialog, which) -> {
                    VpnController.setDisconnected(this);
                    if (service != null && service.getManagement() != null) service.getManagement().stopVPN(false);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
