/*
 * Custom-event native contract: like the other custom events it takes server configuration as one
 * String, plus a listener, a request object and extras.
 */
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.i;

public interface CustomEventNative extends a {
    void onDestroy();

    void onPause();

    void onResume();

    void requestNativeAd(Context context, e listener, String serverParameter, i adRequest, Bundle extras);
}
