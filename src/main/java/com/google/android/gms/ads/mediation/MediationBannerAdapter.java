/*
 * Declares the banner mediation contract: a caller requests a banner by passing a listener, server
 * and extra bundles, a size and a request object, then obtains the view and forwards lifecycle
 * calls.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface MediationBannerAdapter extends b {
    void requestBannerAd(Context context, c listener, Bundle serverParameters, com.google.android.gms.ads.d adSize, a adRequest, Bundle extras);

    View getBannerView();

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();
}
