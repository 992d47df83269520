/*
 * Registers handlers for three paths on the given nf and, if the WebView is still alive, one
 * handler on the WebView. Each handler is built with this instance and the sender. Because the
 * WebView is held weakly, it may already have been collected.
 */
package com.google.android.gms.internal.ads;

import java.lang.ref.WeakReference;

public final class n1 {
    String DW;
    final WeakReference<cv> j6;

    public n1(cv webView) {
        this.j6 = new WeakReference<>(webView);
    }

    public final void FH(nf sender) {
        sender.sh("/loadHtml", new o1(this, sender));
        sender.sh("/showOverlay", new q1(this, sender));
        sender.sh("/hideOverlay", new r1(this, sender));
        cv webView = this.j6.get();
        if (webView != null) {
            webView.sh("/sendMessageToSdk", new s1(this, sender));
        }
    }
}
