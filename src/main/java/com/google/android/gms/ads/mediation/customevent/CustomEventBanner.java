/*
 * Custom-event banner contract; unlike the bundle-based adapters, server configuration arrives as
 * one String, alongside a size, a request object and an extras bundle.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

public interface CustomEventBanner extends a {
    void onDestroy();

    void onPause();

    void onResume();

    void requestBannerAd(Context context, b listener, String serverParameter, com.google.android.gms.ads.d adSize, com.google.android.gms.ads.mediation.a adRequest, Bundle extras);
}
