/*
 * Immutable view of a notification's context, id, group and string-valued extras, with typed
 * accessors that parse the stored strings on demand rather than when constructed.
 */
package com.raldavio.api;

import abcd.ApiProvider;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class UserNotification {

    private final Context context;
    private final Map<String, String> extras;
    private final String group;
    private final int id;

    public UserNotification(Context context, int id, String group, Map<String, String> extras) {
        super();

        this.extras = extras;
        this.context = context;
        this.id = id;
        this.group = group;
    }

    /**
     * A missing key yields null, which parseBoolean reads as false; only "true", in any letter
     * case, gives true.
     */
    public boolean getBooleanExtra(String key) {
        String obj = extras.get(key);
        return Boolean.parseBoolean(obj);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    /**
     * Throws NumberFormatException when the key is absent or its value is not a decimal int, e.g.
     * "12" gives 12 but "abc" throws.
     */
    public int getIntExtra(String key) {
        String obj = extras.get(key);
        return Integer.parseInt(obj);
    }

    public String getStringExtra(String key) {
        return extras.get(key);
    }

    /**
     * Unlike a null check on getStringExtra, this tells a key mapped to null apart from a missing
     * key.
     */
    public boolean hasExtra(String key) {
        return extras.containsKey(key);
    }

    @Override
    public String toString() {
        return ApiProvider.getInstance().describeAny(this);
    }
}
