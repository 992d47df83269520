// Stand-in for com.google.android.gms.internal.ads.ip, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.Intent;

public interface ip {

    void v5(Context context, Intent intent);
}
