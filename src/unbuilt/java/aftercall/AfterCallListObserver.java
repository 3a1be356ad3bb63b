/*
 * Pushes each list the observer receives into the activity's location server adapter through
 * submitList, so the adapter always reflects the newest emitted list.
 */
package aftercall;

import androidx.lifecycle.Observer;

import com.network.vpn.feature.aftercall.AfterCallActivity;

import java.util.List;

public final class AfterCallListObserver implements Observer {

    public final AfterCallActivity activity;

    @Override
    public final void onChanged(Object obj) {
        // The value is cast without a check, so the observed source must emit List values.
        List list = (List) obj;
        int i = AfterCallActivity.initialFlag;
        this.activity.locationServerAdapter().submitList(list);
    }

    public AfterCallListObserver(AfterCallActivity activity2) {
        this.activity = activity2;
    }
}
