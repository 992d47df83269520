/*
 * Immutable record of a touch action: a kind code, the window and widget involved, and two
 * coordinate pairs, (x1,y1) and (x2,y2). The activity is not stored but fetched from the window on
 * each call.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public class UserTouchAction {

    /**
     * Kind codes cover 0 to 7 with each value used once; the constructor stores kind as given
     * without checking it against them.
     */
    public static final int CLICK_KIND = 7;
    public static final int ITEM_CLICK_KIND = 6;
    public static final int ITEM_LONG_PRESS_KIND = 3;
    public static final int LONG_PRESS_KIND = 4;
    public static final int LONG_TAP_KIND = 2;
    public static final int MENU_ITEM_SELECT_KIND = 5;
    public static final int SWIPE_KIND = 1;
    public static final int TAP_KIND = 0;

    private final int kind;
    private final UserActionWidget widget;
    private final UserActionWindow window;
    private final int x1;
    private final int x2;
    private final int y1;
    private final int y2;

    public UserTouchAction(UserActionWindow window, UserActionWidget widget, int kind, int x1, int y1, int x2, int y2) {
        super();

        this.window = window;
        this.kind = kind;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.widget = widget;
    }

    public Activity getActivity() {
        return window.getActivity();
    }

    /**
     * Returns null instead of throwing when the window has no activity; getActivity is called
     * twice, so both calls are expected to agree.
     */
    public Class<?> getActivityClass() {
        return getActivity() != null ? getActivity().getClass() : null;
    }

    public int getKind() {
        return kind;
    }

    public UserActionWidget getWidget() {
        return widget;
    }

    public UserActionWindow getWindow() {
        return window;
    }

    public int getX1() {
        return x1;
    }

    public int getX2() {
        return x2;
    }

    public int getY1() {
        return y1;
    }

    public int getY2() {
        return y2;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
