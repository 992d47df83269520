/*
 * A one-byte pushback stream whose close first runs the owner's jw.j6() and then closes the
 * wrapped stream.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class mt0 extends PushbackInputStream {
    private final jt0 WB;

    mt0(jt0 owner, InputStream inputStream, int pushbackSize) {
        super(inputStream, 1);
        this.WB = owner;
    }

    @Override
    public final void close() throws IOException {
        // Runs first, so it still happens if closing the wrapped stream then throws.
        this.WB.jw.j6();
        super.close();
    }
}
