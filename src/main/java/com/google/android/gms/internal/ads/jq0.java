/*
 * Broadcast receiver that ignores the intent's content and calls J0(3) on its iq0 for every
 * broadcast it receives.
 */
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class jq0 extends BroadcastReceiver {
    private final iq0 j6;

    jq0(iq0 checker) {
        this.j6 = checker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        j6.J0(3);
    }
}
