/*
 * Interface declaring one method, FH, which takes a bx argument.
 */
package com.google.android.gms.internal.ads;

public interface fx {
    void FH(bx listener);
}
