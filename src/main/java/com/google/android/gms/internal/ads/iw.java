/*
 * Exposes a single accessor that returns a zzbbi value.
 */
package com.google.android.gms.internal.ads;

public interface iw {

  zzbbi sy();
}
