/*
 * Broadcast receiver that forwards the context and intent of every broadcast to v5 on the ip given
 * at construction.
 */
package com.google.android.gms.internal.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class jp extends BroadcastReceiver {
    private final ip j6;

    jp(ip appLifecycleBroadcaster) {
        this.j6 = appLifecycleBroadcaster;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        j6.v5(context, intent);
    }
}
