/*
 * IInterface declaring two String-returning methods and three void methods, one of which takes a
 * ClientCallback.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import abcd.ClientCallback;

public interface g0 extends IInterface {
    String Sq();

    void VH();

    String getContent();

    void oC();

    void rC(ClientCallback callback);
}
