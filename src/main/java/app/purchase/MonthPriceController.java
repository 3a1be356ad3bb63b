/*
 * Shows the monthly price in the host screen's textPriceMonth label and passes a billing purchase
 * result on to the UI thread. accept turns a price from micro-units into units and formats it with
 * the stored month currency code.
 */
package app.purchase;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.financialcompany.vpn.R;

import java.util.List;

import ia.c_2;
import y2.e_2;

public final class MonthPriceController implements c_2 {
	public final BillingManager host;
	
	public MonthPriceController(BillingManager host) {
		this.host = host;
	}
	
	// hands the result over to the UI thread
	public void handleAllPurchases(com.android.billingclient.api.f billingResult, List purchaseList) {
		Fragment _this = this.host;
		a3.a_2.i(_this, "this$0");
		Activity activity = _this.getActivity();
		// getActivity is null when the fragment is detached, and then the result is dropped
		// without being handled.
		if (activity != null) {
			activity.runOnUiThread(new androidx.emoji2.text.e_2(billingResult, _this, purchaseList, 4));
		}
	}

	@Override
	public void accept(Object value) {
		final BillingManager _this = this.host;
		Long price = (Long)value;
		a3.a_2.i(_this, "this$0");
		TextView priceView = (TextView)_this.findViewCached(R.id.textPriceMonth);
		Object[] formatArgs = new Object[1];
		Object code = ((e_2)_this.settings.priceCodeMonth).b();
		a3.a_2.h(code, "pref.priceCodeMonth.get()");
		// Price arrives in micro-units, so 4990000 / 1000000F gives 4.99 before formatting.
		formatArgs[0] = _this.formatPrice((String)code, price.longValue() / 1000000F);
		priceView.setText(_this.getString(R.string.text_option_iap_month, formatArgs));
	}
}
