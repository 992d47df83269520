/*
 * Integer setting built on e. It reads its value from JSON or SharedPreferences under the key j6()
 * and falls back to the default J0(), and it writes through Editor.putInt.
 */
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.json.JSONObject;

public final class g extends e {
    g(int type, String key, Integer defaultValue) {
        super(type, key, defaultValue);
    }

    @Override
    public final Object EQ(JSONObject json) {
        // optInt returns the default when the key is missing or its value cannot be converted to
        // an int.
        return json.optInt(j6(), ((Integer) J0()).intValue());
    }

    @Override
    public final Object gn(SharedPreferences preferences) {
        // The default is unboxed here, so a null J0() throws NullPointerException.
        return preferences.getInt(j6(), (Integer) J0());
    }

    @Override
    public final void u7(Editor editor, Object value) {
        Integer integerValue = (Integer) value;
        editor.putInt(j6(), integerValue);
    }
}
