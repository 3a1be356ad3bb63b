// Stand-in for strongSwan's VpnProfileListFragment: there is no strongSwan profile store here, so its list is empty.
package org.strongswan.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import vpn.client.app.data.VpnProfile;

public class VpnProfileListFragment extends Fragment {
    public interface ProfileSelectListener {
        void onProfileSelected(VpnProfile profile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
