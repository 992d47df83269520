/*
 * Immutable snapshot of the view behind a user action, together with an item view and item
 * position passed alongside it; toString is delegated to describeAny.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public class UserActionWidget {

    private final int itemPosition;
    private final View itemView;
    private final View view;

    public UserActionWidget(View view, int itemPosition, View itemView) {
        super();

        this.view = view;
        this.itemView = itemView;
        this.itemPosition = itemPosition;
    }

    /**
     * Reads the context from view on every call, so view must be non-null here.
     */
    public Context getContext() {
        return view.getContext();
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public View getItemView() {
        return itemView;
    }

    public View getView() {
        return view;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
