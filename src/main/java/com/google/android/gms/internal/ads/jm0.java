/*
 * Holder of two indices and three track lists, where the constructor wraps each list in an
 * unmodifiable view. Later changes to the lists passed in still show through these fields, but the
 * fields themselves cannot be used to change the lists.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.List;

public final class jm0 {
    public final int DW;
    public final List<qm0> FH;
    public final List<nm0> Hw;
    public final int j6;
    public final List<nm0> v5;

    public jm0(int segmentIndex, int linkedSegmentIndex,
                       List<qm0> videoTracks, List<nm0> audioTracks, List<nm0> textTracks) {
        this.j6 = segmentIndex;
        this.DW = linkedSegmentIndex;
        this.FH = Collections.unmodifiableList(videoTracks);
        this.Hw = Collections.unmodifiableList(audioTracks);
        this.v5 = Collections.unmodifiableList(textTracks);
    }
}
