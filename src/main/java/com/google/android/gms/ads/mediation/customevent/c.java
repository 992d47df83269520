/*
 * Deprecated holder that looks values up by String key in a private HashMap; any absent key yields
 * null.
 */
package com.google.android.gms.ads.mediation.customevent;

import com.google.ads.mediation.f;

import java.util.HashMap;

@Deprecated
public final class c implements f {
    private final HashMap<String, Object> j6 = new HashMap<>();

    public final Object j6(String key) {
        return this.j6.get(key);
    }
}
