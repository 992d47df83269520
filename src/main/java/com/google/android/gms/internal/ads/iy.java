/*
 * An empty marker interface with no members, usable only as a type.
 */
package com.google.android.gms.internal.ads;

public interface iy {}
