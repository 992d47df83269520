/*
 * Runs a script in a WebView, through evaluateJavascript when o.Zo() returns true and a one-time
 * probe succeeds, and otherwise by loading it as a javascript: URL.
 */
package com.google.android.gms.internal.ads;

import android.annotation.TargetApi;
import android.webkit.WebView;

import javax.annotation.concurrent.GuardedBy;

@jg
public final class ex {
    /**
     * Cached probe result, null until the first probe, then read and written only while holding
     * the ex class lock.
     */
    @GuardedBy("InvokeJavascriptWorkaround.class")
    private static Boolean j6;

    private ex() {
    }

    // Probes once whether evaluateJavascript can be used and caches the result.
    @TargetApi(19)
    private static boolean DW(WebView webView) {
        boolean booleanValue;
        synchronized (ex.class) {
            if (j6 == null) {
                try {
                    // An IllegalStateException here caches false, so every later call falls back
                    // to loadUrl without probing again.
                    webView.evaluateJavascript("(function(){})()", null);
                    j6 = Boolean.valueOf(true);
                } catch (IllegalStateException e) {
                    j6 = Boolean.valueOf(false);
                }
            }
            booleanValue = j6.booleanValue();
        }
        return booleanValue;
    }

    @TargetApi(19)
    static void j6(WebView webView, String script) {
        if (com.google.android.gms.common.util.o.Zo() && DW(webView)) {
            webView.evaluateJavascript(script, null);
            return;
        }
        String prefix = "javascript:";
        String text = String.valueOf(script);
        webView.loadUrl(text.length() != 0 ? prefix.concat(text) : new String(prefix));
    }
}
