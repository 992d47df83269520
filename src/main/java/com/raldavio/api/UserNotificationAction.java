/*
 * Pairs a UserNotification with an activity and an action name, all fixed at construction;
 * toString is delegated to the provider's describeAny.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class UserNotificationAction {

    /**
     * Double-underscore constants that callers can compare against getName for the content and
     * delete cases.
     */
    public static final String CONTENT_ACTION_NAME = "__CONTENT";
    public static final String DELETE_ACTION_NAME = "__DELETE";

    private final Activity activity;
    private final String name;
    private final UserNotification notification;

    public UserNotificationAction(UserNotification notification, Activity activity, String name) {
        super();

        this.notification = notification;
        this.name = name;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getName() {
        return name;
    }

    public UserNotification getNotification() {
        return notification;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
