/*
 * Extends the rewarded-video adapter contract with a second initialize overload taking only a
 * context, a listener and a list of Bundles.
 */
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public interface InitializableMediationRewardedVideoAdAdapter extends MediationRewardedVideoAdAdapter {
    void initialize(Context context, a listener, List<Bundle> list);

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();
}
