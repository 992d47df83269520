// Stand-in for com.google.android.gms.ads.d, an obfuscated Google Mobile Ads SDK type (the SDK is
// not served under this name). Only the members the first commit's gms files use; nothing here
// reaches a network.
package com.google.android.gms.ads;

public final class d {

    private final int width;
    private final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Width in dp; -1 means the full width.
    public int j6() {
        return width;
    }

    // Height in dp; -2 means automatic.
    public int FH() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof d))
            return false;
        d other = (d) obj;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
