/*
 * Boolean subclass of e that reads from SharedPreferences or JSON, and writes to an editor, with
 * j6() as key and J0() as default.
 */
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class f extends e {
    f(int kind, String key, Boolean defaultValue) {
        super(kind, key, defaultValue);
    }

    @Override
    public final Object gn(SharedPreferences sharedPreferences) {
        return Boolean.valueOf(sharedPreferences.getBoolean(j6(), ((Boolean) J0()).booleanValue()));
    }

    @Override
    public final Object EQ(JSONObject jsonObject) {
        return Boolean.valueOf(jsonObject.optBoolean(j6(), ((Boolean) J0()).booleanValue()));
    }

    @Override
    public final void u7(SharedPreferences.Editor editor, Object value) {
        Boolean flag = (Boolean) value;
        // value must be a non-null Boolean, or the cast or unboxing throws.
        editor.putBoolean(j6(), flag);
    }
}
