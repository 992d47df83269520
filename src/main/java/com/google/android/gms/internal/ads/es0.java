/*
 * Forwards each string received through this ValueCallback, with three of the owning cs0's fields,
 * to that owner's qp.FH.
 */
package com.google.android.gms.internal.ads;

import android.webkit.ValueCallback;

public final class es0 implements ValueCallback<String> {
    private final cs0 j6;

    es0(cs0 owner) {
        this.j6 = owner;
    }

    @Override
    public final void onReceiveValue(String value) {
        cs0 owner = this.j6;
        owner.qp.FH(owner.mb, owner.jw, value, owner.fY);
    }
}
