/*
 * Exposes a fixed set of named ad sizes as static constants, each wrapping a d instance built from
 * a width and height. Width, height, equality, hashing and text all defer to that wrapped
 * instance, so two AdSize objects are equal exactly when their delegates are.
 */
package abcd;

import com.google.android.gms.ads.d;

@Deprecated
public final class AdSize {

    public static final AdSize FLUID;

    public static final AdSize BANNER;

    public static final AdSize MEDIUM_RECTANGLE;

    public static final AdSize WIDE_SKYSCRAPER;

    public static final AdSize LEADERBOARD;

    public static final AdSize FULL_BANNER;

    private final d adSize;

    static {
        FLUID = new AdSize(-3, -4, "mb");
        BANNER = new AdSize(320, 50, "mb");
        MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
        FULL_BANNER = new AdSize(468, 60, "as");
        LEADERBOARD = new AdSize(728, 90, "as");
        WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    }

    /**
     * The string argument is ignored; only the width and height reach the delegate.
     */
    private AdSize(int width, int height, String unusedMode) {
        this(new d(width, height));
    }


    public AdSize(d delegate) {
        this.adSize = delegate;
    }

    public final int getHeight() {
        // The height is read from the delegate's FH() on each call, not from a stored field.
        return this.adSize.FH();
    }


    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AdSize)) {
            return false;
        }

        AdSize compare = (AdSize) other;

        return this.adSize.equals(compare.adSize);
    }

    @Override
    public final int hashCode() {
        return this.adSize.hashCode();
    }

    public final int getWidth() {
        // The width is read from the delegate's j6() on each call.
        return this.adSize.j6();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }

}
