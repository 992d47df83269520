// Stand-in for com.google.android.gms.internal.ads.ks0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ks0 {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void j6(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    @Override
    public String toString() {
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }
}
