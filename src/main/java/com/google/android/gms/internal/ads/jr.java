/*
 * Implementation of ir whose run method does nothing.
 */
package com.google.android.gms.internal.ads;

public final class jr implements ir {
    @Override
    public final void run() {
    }
}
