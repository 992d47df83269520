/*
 * A generic callback that receives one result of type T through j6.
 */
package com.google.android.gms.internal.ads;

public interface iy0<T> {
    void j6(T result);
}
