// Stand-in for com.google.android.gms.internal.ads.e, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;
import org.json.JSONObject;

public abstract class e {

    private final int kind;
    private final String key;
    private final Object defaultValue;

    protected e(int kind, String key, Object defaultValue) {
        this.kind = kind;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    // Preference and JSON key of the flag.
    public final String j6() {
        return key;
    }

    // Value used when neither preferences nor the server set one.
    public final Object J0() {
        return defaultValue;
    }

    protected abstract Object gn(SharedPreferences preferences);

    protected abstract Object EQ(JSONObject json);

    protected abstract void u7(SharedPreferences.Editor editor, Object value);
}
