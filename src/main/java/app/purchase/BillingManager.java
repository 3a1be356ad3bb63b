/*
 * Subclasses supply price formatting and the finish step. settings is fixed at construction, while
 * billingClient is public, mutable and null until something assigns it.
 */
package app.purchase;

import com.android.billingclient.api.BillingClient;

import base.BaseFragment;
import settings.SettingsStore;

// What the Java price controllers see of the in-app purchase screen (InAppFragment).
public abstract class BillingManager extends BaseFragment {
	public final SettingsStore settings;

	public BillingClient billingClient;

	public BillingManager(SettingsStore settings) {
		this.settings = settings;
	}

	public abstract String formatPrice(String currencyCode, float price);

	public abstract void markPurchasedAndFinish();
}
