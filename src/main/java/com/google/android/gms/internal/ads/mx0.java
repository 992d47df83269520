/*
 * Binder interface that registers ClientCallback and ka callbacks, passes string ids and tags,
 * reads and sets a float volume, and sets mute.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

import abcd.ClientCallback;

public interface mx0 extends IInterface {
    void AV(String methodName, ClientCallback callback);

    void CA(String id);

    String Cp();

    float F0();

    void KC(float volume);

    void PH(ClientCallback callback, String tag);

    void a5();

    void ep(String id);

    void gk(ka callback);

    void jH(boolean mute);

    boolean uF();
}
