package com.raldavio.api;

import abcd.ApiProvider;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

/**
 * A window the user acts in, given by its root view. Types: 0 activity, 1 dialog, 2 popup,
 * 4 toast, anything else an overlay. The activity is null for windows that belong to none.
 */
@Keep
public class UserActionWindow {

    private final Activity activity;
    private final View windowView;
    private final int type;

    public UserActionWindow(Activity activity, View windowView, int type) {
        super();

        this.activity = activity;
        this.windowView = windowView;
        this.type = type;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getWindowView() {
        return windowView;
    }

    public int getType() {
        return type;
    }

    public Context getContext() {
        return windowView.getContext();
    }

    public int getWidth() {
        return windowView.getWidth();
    }

    public int getHeight() {
        return windowView.getHeight();
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
