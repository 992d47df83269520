/*
 * Callback interface whose single method receives a HashSet of am values.
 */
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public interface jm {
    void s0(HashSet<am> collection);
}
