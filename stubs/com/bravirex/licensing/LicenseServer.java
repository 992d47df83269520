// Stand-in for the maker's licence server, which is outside this tree and not reachable: it always
// refuses, so no licence is ever granted through it.
package com.bravirex.licensing;

public final class LicenseServer {

	private LicenseServer() {
	}

	/** Asks whether the app of the package is licensed to this device: always no. */
	public static boolean isLicensed(String packageName) {
		return false;
	}
}
