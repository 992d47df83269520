/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.google.android.gms.internal.ads;

public interface mw {
    void j6();
}
