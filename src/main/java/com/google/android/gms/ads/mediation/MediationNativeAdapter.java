/*
 * Declares the native-ad mediation contract: a request carries a context, listener, server and
 * extra bundles and a request object, and lifecycle calls are forwarded.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public interface MediationNativeAdapter extends b {
    void requestNativeAd(Context context, e listener, Bundle serverParameters, i adRequest, Bundle extras);

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();
}
