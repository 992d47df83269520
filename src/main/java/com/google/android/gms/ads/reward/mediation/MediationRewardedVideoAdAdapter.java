/*
 * Rewarded-video adapter contract: initialize takes a request object, user id, listener and two
 * bundles, isInitialized reports that state, loadAd and showVideo handle the ad, and lifecycle
 * calls are forwarded.
 */
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.b;

public interface MediationRewardedVideoAdAdapter extends b {
    /**
     * Interface constant with the value "parameter", so implementations and callers share one
     * literal for this field name.
     */
    public static final String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

    void initialize(Context context, com.google.android.gms.ads.mediation.a adRequest, String userId, a listener, Bundle serverParameters, Bundle extras);

    boolean isInitialized();

    void loadAd(com.google.android.gms.ads.mediation.a adRequest, Bundle serverParameters, Bundle extras);

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();

    void showVideo();
}
