/*
 * Shows the yearly price and acknowledges qualifying purchases after a successful billing query.
 * Both handlers walk every purchase and every SKU in it and keep SKUs from a fixed set. For each
 * kept SKU they build acknowledgement params from the purchase token and send them through the
 * host's billing client. A WeekPriceController is the completion listener and marks the app as
 * purchased on success. handleAllPurchases also accepts "weekend" and treats a null list as empty.
 */
package app.purchase;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.financialcompany.vpn.R;

import java.util.Iterator;
import java.util.List;

import ia.c_2;
import y2.e_2;

public final class YearPriceController implements c_2 {
	public final BillingManager host;
	
	public YearPriceController(BillingManager host) {
		this.host = host;
	}
	
	// acknowledges purchases of "weekend", "buy_year" and "buy_month"
	public void handleAllPurchases(com.android.billingclient.api.f billingResult, List purchaseList) {
		final BillingManager _this = this.host;
		a3.a_2.i(_this, "this$0");
		a3.a_2.i(billingResult, "billingResult");
		if (billingResult.a == 0) {
			// A null or empty list means no purchase is acknowledged.
			boolean empty = purchaseList == null ? true : purchaseList.isEmpty();
			if (!empty) {
				Iterator purchases = purchaseList.iterator();
				while (purchases.hasNext()) {
					Purchase purchase = (Purchase)purchases.next();
					Iterator skuNames = purchase.b().iterator();
					while (skuNames.hasNext()) {
						String sku = (String)skuNames.next();
						if (sku != null) {
							label46: {
								// Matching by hash first and then by equals guards against hash
								// collisions; any SKU outside the set breaks out of label46 and is
								// skipped.
								switch (sku.hashCode()) {
									case 1226863719: {
										if (sku.equals("weekend")) {
											break;
										} else {
											break label46;
										}
									}
									case -983964074: {
										if (sku.equals("buy_year")) {
											break;
										} else {
											break label46;
										}
									}
									case -448886905: {
										if (sku.equals("buy_month")) {
											break;
										} else {
											break label46;
										}
									}
									default: {
										break label46;
									}
								}
								// A matched SKU without a token throws, which stops the loop, so
								// later purchases in the list are not acknowledged.
								String token = purchase.a();
								if (token == null) {
									throw new IllegalArgumentException("Purchase token must be set");
								}
								com.android.billingclient.api.a_2 params = new com.android.billingclient.api.a_2();
								params.a = token;
								// The mode only tags where the listener came from; its success
								// handling is the same as mode 2.
								WeekPriceController listener = new WeekPriceController(_this, 1);
								android.support.v4.media.b_2 billingClient = _this.billingClient;
								// Without a billing client the acknowledgement is skipped. A
								// purchase holding two matching SKUs is acknowledged once for
								// each.
								if (billingClient != null) {
									billingClient.f(params, listener);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void accept(Object value) {
		final BillingManager _this = this.host;
		Long price = (Long)value;
		a3.a_2.i(_this, "this$0");
		TextView priceView = (TextView)_this.findViewCached(R.id.textPriceYear);
		Object[] formatArgs = new Object[1];
		Object code = ((e_2)_this.settings.priceCodeYear).b();
		a3.a_2.h(code, "pref.priceCodeYear.get()");
		// 29990000 micro-units becomes 29.99.
		formatArgs[0] = _this.formatPrice((String)code, price.longValue() / 1000000F);
		priceView.setText(_this.getString(R.string.text_option_iap_year, formatArgs));
	}

	// acknowledges purchases of "buy_year" and "buy_month"
	public void handleMonthYearPurchases(com.android.billingclient.api.f billingResult, List purchaseList) {
		final BillingManager _this = this.host;
		a3.a_2.i(_this, "this$0");
		a3.a_2.i(billingResult, "billingResult");
		a3.a_2.i(purchaseList, "list");
		if (billingResult.a == 0) {
			// "weekend" is not in this switch, so such purchases are left unacknowledged here.
			if (!purchaseList.isEmpty()) {
				Iterator purchases = purchaseList.iterator();
				while (purchases.hasNext()) {
					Purchase purchase = (Purchase)purchases.next();
					Iterator skuNames = purchase.b().iterator();
					while (skuNames.hasNext()) {
						String sku = (String)skuNames.next();
						if (sku != null) {
							label46: {
								switch (sku.hashCode()) {
									case -983964074: {
										if (sku.equals("buy_year")) {
											break;
										} else {
											break label46;
										}
									}
									case -448886905: {
										if (sku.equals("buy_month")) {
											break;
										} else {
											break label46;
										}
									}
									default: {
										break label46;
									}
								}
								String token = purchase.a();
								if (token == null) {
									throw new IllegalArgumentException("Purchase token must be set");
								}
								com.android.billingclient.api.a_2 params = new com.android.billingclient.api.a_2();
								params.a = token;
								WeekPriceController listener = new WeekPriceController(_this, 2);
								android.support.v4.media.b_2 billingClient = _this.billingClient;
								if (billingClient != null) {
									billingClient.f(params, listener);
								}
							}
						}
					}
				}
			}
		}
	}
}
