/*
 * Orders ps0 values by ascending FH and breaks ties by ascending j6; the constructor's owner
 * argument is never stored.
 */
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public final class js0 implements Comparator {
    js0(is0 owner) {
    }

    @Override
    public final int compare(Object o, Object o1) {
        ps0 ot = (ps0) o;
        ps0 ot1 = (ps0) o1;
        int diff = ot.FH - ot1.FH;
        return diff != 0 ? diff : (int) (ot.j6 - ot1.j6);
    }
}
