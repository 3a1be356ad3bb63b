/*
 * Plays two roles for the billing host. As a price consumer it writes the weekly price into
 * textPriceWeek. As an acknowledgement listener it marks the app as purchased and finishes when
 * the billing result succeeds. YearPriceController passes mode 1 for acknowledgements from
 * handleAllPurchases and mode 2 for those from handleMonthYearPurchases.
 */
package app.purchase;

import android.widget.TextView;

import com.financialcompany.vpn.R;

import ia.c_2;
import y2.e_2;

public final class WeekPriceController implements com.android.billingclient.api.b_2, c_2 {
	public final int mode;
	
	public final BillingManager host;
	
	public WeekPriceController(BillingManager host, int mode) {
		this.mode = mode;
		this.host = host;
	}
	
	// both modes react the same way to a successful result
	public void a(com.android.billingclient.api.f billingResult) {
		switch (mode) {
			case 1:
			{
				final BillingManager _this = this.host;
				a3.a_2.i(_this, "this$0");
				// Only response code 0 counts as success; any other code leaves the purchase state
				// unchanged.
				if (billingResult.a == 0) {
					_this.markPurchasedAndFinish();
				}
			}
			return;
			default: {
				final BillingManager _this = this.host;
				a3.a_2.i(_this, "this$0");
				if (billingResult.a == 0) {
					_this.markPurchasedAndFinish();
				}
			}
			return;
		}
	}

	@Override
	public void accept(Object value) {
		final BillingManager _this = this.host;
		Long price = (Long)value;
		a3.a_2.i(_this, "this$0");
		TextView priceView = (TextView)_this.findViewCached(R.id.textPriceWeek);
		Object[] formatArgs = new Object[1];
		Object code = ((e_2)_this.settings.priceCodeWeek).b();
		a3.a_2.h(code, "pref.priceCodeWeek.get()");
		// Same micro-unit conversion as the monthly price: 990000 becomes 0.99.
		formatArgs[0] = _this.formatPrice((String)code, price.longValue() / 1000000F);
		priceView.setText(_this.getString(R.string.text_option_iap_week, formatArgs));
	}
}
