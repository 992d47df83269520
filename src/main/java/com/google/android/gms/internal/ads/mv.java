/*
 * Checked exception that carries a message and an underlying cause.
 */
package com.google.android.gms.internal.ads;

public final class mv extends Exception {
    public mv(String msg, Throwable cause) {
        super(msg, cause);
    }
}
