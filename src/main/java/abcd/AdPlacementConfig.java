/*
 * Holds the settings for one ad placement as public mutable fields, all filled once by the
 * constructor, which also filters the list of allowed ad sizes.
 */
package abcd;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementConfig {

    public int minWidth;

    public int minHeight;

    public int placementType;

    public boolean allowFullscreen;

    public boolean allowRotation;

    public boolean isEnabled;

    public int refreshRate;

    public int maxAds;

    public int cacheSize;

    public int timeoutMs;

    public ViewTarget[] adSizes;

    /**
     * The precacheSize argument is stored in cacheSize. Sizes are copied into a new array in their
     * given order, skipping null entries and any whose width or height is zero or negative. For
     * example, 320x50, null and 0x90 leave just 320x50. With no sizes, the field becomes an empty
     * array, not null.
     */
    public AdPlacementConfig(int placementType, int minWidth, int minHeight, boolean allowFullscreen, boolean allowRotation, boolean isEnabled, int refreshRate, int maxAds, int precacheSize, int timeoutMs, ViewTarget... adSizes) {
        this.placementType = placementType;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.allowFullscreen = allowFullscreen;
        this.allowRotation = allowRotation;
        this.isEnabled = isEnabled;
        this.refreshRate = refreshRate;
        this.maxAds = maxAds;
        this.cacheSize = precacheSize;
        this.timeoutMs = timeoutMs;
        List<ViewTarget> sizes = new ArrayList<ViewTarget>();
        for (int i = 0; i < adSizes.length; i++) {
            if (adSizes[i] == null) {
                continue;
            }
            if (adSizes[i].width <= 0 || adSizes[i].height <= 0) {
                continue;
            }
            sizes.add(adSizes[i]);
        }
        this.adSizes = sizes.toArray(new ViewTarget[sizes.size()]);
    }

}
