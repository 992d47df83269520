package com.bravirex.licensing;

import android.app.Activity;
import android.content.Context;

import com.bravirex.common.MessageBox;

/**
 * Whether the premium features may be used: the licence LicenseUpdater last got from the licence
 * server, or a paid premium purchase. A premium setting asked for without premium shows the
 * upgrade notice and is refused.
 */
public class PremiumManager {

	/** The purchase key of the premium version. */
	static final String PREMIUM_KEY = "premium";

	private final Context context;

	public PremiumManager(Context context) {
		this.context = context;
	}

	public boolean isPremium() {
		boolean licensed = context.getSharedPreferences("license", Context.MODE_PRIVATE).getBoolean("licensed", false);
		return licensed || Billing.isPurchased(PREMIUM_KEY);
	}

	/** True when the premium feature named by key may be used; otherwise tells the user and gives false. */
	public boolean checkPremium(Activity activity, String key) {
		if (isPremium()) {
			return true;
		}
		MessageBox.showMessage(activity, "Premium", "This setting (" + key + ") is part of the premium version.");
		return false;
	}
}
