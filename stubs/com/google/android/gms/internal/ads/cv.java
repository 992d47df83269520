// Stand-in for com.google.android.gms.internal.ads.cv, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.view.View;

public interface cv {

    View getView();

    void sh(String path, AdMessageHandler handler);
}
