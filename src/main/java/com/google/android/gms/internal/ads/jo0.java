/*
 * Three callbacks for a loadable of type T, each given elapsed and duration times; J0 also gets
 * the IOException and returns an int.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface jo0<T extends lo0> {
    void QX(T loadable, long elapsedRealtimeMs, long loadDurationMs);
    void Zo(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
    int J0(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error);
}
