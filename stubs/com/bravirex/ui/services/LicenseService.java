// Stand-in for the licence and purchase pages (the store's billing and the maker's licence server),
// which are outside this tree and not reachable. Every upgrade is refused: the user is told so and
// nothing is unlocked.
package com.bravirex.ui.services;

import android.app.Activity;
import android.widget.Toast;

import com.bravirex.licensing.Billing;

public class LicenseService {

	/** Would offer the purchase of the key (from where origin says); refused unless it is paid. */
	public void showUpgrade(Activity activity, String purchaseKey, String origin) {
		refuse(activity, purchaseKey);
	}

	/** Would offer the purchase of the course's samples; refused unless it is paid. */
	public void showCourseUpgrade(Activity activity, String courseKey, String origin) {
		refuse(activity, courseKey);
	}

	private static void refuse(Activity activity, String key) {
		if (!Billing.isPurchased(key)) {
			Toast.makeText(activity, "Purchases are not available: " + key + " stays locked", Toast.LENGTH_LONG).show();
		}
	}
}
