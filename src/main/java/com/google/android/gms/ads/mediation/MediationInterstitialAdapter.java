/*
 * Declares the interstitial mediation contract: the ad is requested with a listener, two bundles
 * and a request object, displayed by a separate showInterstitial call, and gets forwarded
 * lifecycle calls.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public interface MediationInterstitialAdapter extends b {
    void requestInterstitialAd(Context context, d listener, Bundle serverParameters, a adRequest, Bundle extras);

    void showInterstitial();

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();
}
