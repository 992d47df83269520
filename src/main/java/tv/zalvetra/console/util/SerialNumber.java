package tv.zalvetra.console.util;

import support.SerialNumberSupport;

import android.content.Context;

public class SerialNumber {

    /**
     * @param context The application context (not used)
     */
    @Deprecated
    public SerialNumber(Context context) {
        // The context is ignored; construction only runs SerialNumberSupport.initialize().
        SerialNumberSupport.initialize();
    }
}
