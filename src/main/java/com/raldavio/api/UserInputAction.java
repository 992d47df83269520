/*
 * Immutable record of an input action tied to a UserActionWindow, carrying a flag for whether it
 * was the back key.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class UserInputAction {

    private final boolean isBackKey;
    private final UserActionWindow window;

    public UserInputAction(UserActionWindow window, boolean isBackKey) {
        super();

        this.window = window;
        this.isBackKey = isBackKey;
    }

    /**
     * Delegates to the window on each call, so window must be non-null.
     */
    public Activity getActivity() {
        return window.getActivity();
    }

    public UserActionWindow getWindow() {
        return window;
    }

    public boolean isBackKey() {
        return isBackKey;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
