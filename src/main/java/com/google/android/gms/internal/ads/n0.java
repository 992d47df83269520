/*
 * Manages a binding to a Custom Tabs service through androidx.browser. Zo binds with a va0
 * connection built around this instance. DW, from wa0, stores the client, warms it up and notifies
 * the o0 callback, and j6 clears the client and session and notifies the callback again. FH
 * creates one session on demand and uses it to hint that a URL may be launched, and v5 unbinds and
 * clears all state. VH checks whether the default handler for a web link belongs to the package
 * that ua0.j6 reports.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@jg
@ParametersAreNonnullByDefault
public final class n0 implements wa0 {
    private CustomTabsClient DW;
    private o0 Hw;
    private CustomTabsServiceConnection FH;
    private CustomTabsSession j6;

    public static boolean VH(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // Any http URL works here, because the check depends only on which activities handle it.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
        // If either lookup fails there is nothing to compare, so the answer is false.
        if (queryIntentActivities == null || resolveActivity == null) {
            return false;
        }
        // Stops at the first listed activity whose class name matches the default one. It returns
        // true only if the default's package equals ua0.j6(context), and false if nothing matches.
        for (int i = 0; i < queryIntentActivities.size(); i++) {
            ResolveInfo resolveInfo = queryIntentActivities.get(i);
            if (resolveActivity.activityInfo.name.equals(resolveInfo.activityInfo.name)) {
                return resolveActivity.activityInfo.packageName.equals(ua0.j6(context));
            }
        }
        return false;
    }

    @Override
    public final void DW(CustomTabsClient client) {
        this.DW = client;
        // warmup asks the browser to start its process ahead of use; its result is ignored.
        client.warmup(0L);
        o0 callback = this.Hw;
        if (callback != null) {
            callback.DW();
        }
    }

    public final void v5(Activity activity) {
        // With no stored connection nothing was bound, so there is nothing to unbind.
        if (this.FH == null) {
            return;
        }
        activity.unbindService(this.FH);
        // Clearing all three fields lets a later Zo bind again.
        this.DW = null;
        this.j6 = null;
        this.FH = null;
    }

    public final void Zo(Activity activity) {
        // Skips binding while a client is already connected.
        if (this.DW != null) {
            return;
        }
        String packageName = ua0.j6(activity);
        // With no package to bind to, no connection is made and FH stays null.
        if (packageName == null) {
            return;
        }
        va0 connection = new va0(this);
        // Stored before binding so that v5 can unbind it later.
        this.FH = connection;
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection);
    }

    public final boolean FH(Uri uri, Bundle bundle, List<Bundle> list) {
        CustomTabsClient client = this.DW;
        if (client == null) {
            return false;
        }
        if (client == null) {
            this.j6 = null;
        } else if (this.j6 == null) {
            // Created once and reused until v5 or j6 clears it.
            this.j6 = client.newSession(null);
        }
        CustomTabsSession session = this.j6;
        // newSession can return null, and then no launch hint is sent.
        if (session == null) {
            return false;
        }
        return session.mayLaunchUrl(uri, null, null);
    }

    @Override
    public final void j6() {
        // With the client and session cleared, FH returns false until DW supplies a new client.
        // The connection in FH is kept, so v5 can still unbind.
        this.DW = null;
        this.j6 = null;
        o0 callback = this.Hw;
        if (callback != null) {
            callback.j6();
        }
    }

    public final void Hw(o0 callback) {
        this.Hw = callback;
    }
}
