/*
 * Immutable record of an app's market, application id and signature flag, where the reported
 * signature result is also gated by the id's prefix.
 */
package com.raldavio.api;

import androidx.annotation.Keep;

@Keep
public class AppInfo {

    private final String applicationId;
    private final boolean hasMySignature;
    private final Market market;

    public AppInfo(Market market, String applicationId, boolean hasMySignature) {
        super();

        this.market = market;
        this.applicationId = applicationId;
        this.hasMySignature = hasMySignature;
    }

    /**
     * Matches ids starting with com.google., android. or androidx.; applicationId must be non-null
     * here.
     */
    private boolean isSystemApp() {
        return applicationId.startsWith("com.google.")
            || applicationId.startsWith("android.")
            || applicationId.startsWith("androidx.");
    }

    public String getApplicationId() {
        return applicationId;
    }

    public Market getMarket() {
        return market;
    }

    /**
     * A stored true still yields false for those prefixes, e.g. id android.foo with flag true
     * returns false.
     */
    public boolean hasMySignature() {
        return hasMySignature && isSystemApp() == false;
    }
}
