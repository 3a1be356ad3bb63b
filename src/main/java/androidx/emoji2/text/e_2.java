/*
 * Stores four constructor values for run, which acts only when kind is 4 and otherwise returns
 * having done nothing. For kind 4, host is cast to BillingManager and result to
 * com.android.billingclient.api.f, so a mismatched object throws ClassCastException, and a new
 * YearPriceController is built on every run.
 */
package androidx.emoji2.text;

import java.util.List;

import app.purchase.BillingManager;
import app.purchase.YearPriceController;

// The app's own UI-thread task (the build placed it under this package name): kind 4 hands a
// purchase update to YearPriceController, which acknowledges the purchased plans.
public final class e_2 implements Runnable {
	private final Object result;
	private final Object host;
	private final List list;
	private final int kind;

	public e_2(Object result, Object host, List list, int kind) {
		this.result = result;
		this.host = host;
		this.list = list;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (kind == 4) {
			new YearPriceController((BillingManager) host).handleAllPurchases((com.android.billingclient.api.f) result, list);
		}
	}
}
