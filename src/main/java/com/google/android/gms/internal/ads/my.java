/*
 * Key-based contract with a boolean check and a dy lookup for the same string key.
 */
package com.google.android.gms.internal.ads;

public interface my {
    boolean DW(String key);

    dy j6(String key);
}
