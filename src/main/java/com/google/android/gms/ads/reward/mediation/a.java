/*
 * Callback interface for rewarded-video adapters: nine of the ten methods receive the reporting
 * adapter, one of them with an AdErrorInfo and one with an int code, while ef receives only a
 * Bundle.
 */
package com.google.android.gms.ads.reward.mediation;

import abcd.AdErrorInfo;

import android.os.Bundle;

public interface a {
    void I(MediationRewardedVideoAdAdapter adapter);

    void Mz(MediationRewardedVideoAdAdapter adapter);

    void Qq(MediationRewardedVideoAdAdapter adapter);

    void Sf(MediationRewardedVideoAdAdapter adapter);

    void ca(MediationRewardedVideoAdAdapter adapter, AdErrorInfo error);

    void ef(Bundle bundle);

    void g3(MediationRewardedVideoAdAdapter adapter);

    void sy(MediationRewardedVideoAdAdapter adapter);

    void vJ(MediationRewardedVideoAdAdapter adapter, int code);

    void x9(MediationRewardedVideoAdAdapter adapter);
}
