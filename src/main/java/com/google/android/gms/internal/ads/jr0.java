/*
 * Single-method callback interface that receives an ir0 value through J8.
 */
package com.google.android.gms.internal.ads;

public interface jr0 {
    void J8(ir0 result);
}
