package com.raldavio.api;

import abcd.ApiProvider;

import android.app.Activity;

import androidx.annotation.Keep;

/**
 * A launch of the app into an activity.
 */
@Keep
public class UserLaunchAction {

    private final Activity activity;

    public UserLaunchAction(Activity activity) {
        super();

        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
