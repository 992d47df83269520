/*
 * Runnable that sends one "onPrecacheEvent" message to an fu for a finished precache, carrying the
 * source, the cached source and the byte total given when it was built.
 */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public final class iu implements Runnable {
    iu(fu emitter, String src, String cachedSrc, int totalBytes) {
        this.fY = emitter;
        this.WB = src;
        this.mb = cachedSrc;
        this.jw = totalBytes;
    }
    private final fu fY;

    private final String WB;
    private final String mb;

    private final int jw;

    @Override
    public final void run() {
        Map<String, String> map = new HashMap<>();
        map.put("event", "precacheComplete");
        map.put("src", WB);
        map.put("cachedSrc", mb);
        // Every map value is a String, so the byte count is sent as its decimal text, for example
        // 2048 becomes "2048".
        map.put("totalBytes", Integer.toString(jw));
        fY.J8("onPrecacheEvent", map);
    }
}
