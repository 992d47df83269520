/*
 * Returns a ky for an id, type and version, or throws GeneralSecurityException.
 */
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface ey<P> {
    ky<P> j6(String id, String type, int version) throws GeneralSecurityException;
}
