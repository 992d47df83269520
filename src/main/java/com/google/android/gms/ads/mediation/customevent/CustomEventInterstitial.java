/*
 * Custom-event interstitial contract: server configuration arrives as one String, and displaying
 * the loaded ad is a separate showInterstitial call, with lifecycle callbacks alongside.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

public interface CustomEventInterstitial extends a {
    void onDestroy();

    void onPause();

    void onResume();

    void requestInterstitialAd(Context context, d listener, String serverParameter, com.google.android.gms.ads.mediation.a adRequest, Bundle extras);

    void showInterstitial();
}
