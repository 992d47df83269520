// Stand-in for the store's billing service (in-app purchases), which is outside this tree and not
// served: every product answers "not paid".
package com.bravirex.licensing;

public final class Billing {

	private Billing() {
	}

	/** Whether the product (a purchase key) has been paid for: always no. */
	public static boolean isPurchased(String productKey) {
		return false;
	}
}
