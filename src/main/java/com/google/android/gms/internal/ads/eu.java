/*
 * Holds a list of cu entries that callers add, remove, count and iterate; the static helpers
 * instead search the entries from w0.vy() for one whose fY is a given ss.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@jg
public final class eu implements Iterable<cu> {
    private final List<cu> WB = new ArrayList<>();

    // Looks up the registered entry whose fY is the given instance.
    static cu VH(ss target) {
        for (cu entry : com.google.android.gms.ads.internal.w0.vy()) {
            // Matches by reference, so a distinct but equal ss is not found.
            if (entry.fY == target) {
                return entry;
            }
        }
        return null;
    }

    public static boolean v5(ss target) {
        cu entry = VH(target);
        // With no match, v5 returns false and gn is not called.
        if (entry == null) {
            return false;
        }
        entry.qp.gn();
        return true;
    }

    public final void j6(cu entry) {
        this.WB.add(entry);
    }

    public final void Hw(cu entry) {
        this.WB.remove(entry);
    }

    public final int DW() {
        return this.WB.size();
    }

    @Override
    public final Iterator<cu> iterator() {
        return this.WB.iterator();
    }
}
