package com.raldavio.api;

import abcd.ApiProvider;

import androidx.annotation.Keep;

/**
 * The store an app or product came from, named by the installer's package name
 * ("com.android.vending" for Play). The name is null when the app was not installed through a
 * store.
 */
@Keep
public class Market {

    private final String packageName;

    public Market(String packageName) {
        super();

        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
