/*
 * Message with three optional integer fields numbered 1, 2 and 3; Hw writes them, gn sizes them
 * and j6 reads them, a null field is left out of output and size, and the superclass handles
 * everything else.
 */
package com.google.android.gms.internal.ads;

public final class ev0 extends j90<ev0> {
    public Integer FH = null;
    public Integer Hw = null;
    public Integer v5 = null;

    public ev0() {
        this.DW = null;
        this.j6 = -1;
    }

    @Override
    public final void Hw(h90 output) throws i90 {
        Integer num = this.FH;
        if (num != null) {
            output.yS(1, num.intValue());
        }
        num = this.Hw;
        if (num != null) {
            output.yS(2, num.intValue());
        }
        num = this.v5;
        if (num != null) {
            output.yS(3, num.intValue());
        }
        super.Hw(output);
    }

    @Override
    protected final int gn() {
        int size = super.gn();
        Integer num = this.FH;
        if (num != null) {
            size += h90.vy(1, num.intValue());
        }
        num = this.Hw;
        if (num != null) {
            size += h90.vy(2, num.intValue());
        }
        num = this.v5;
        // With all three fields null, the size is just the superclass size.
        return num != null ? size + h90.vy(3, num.intValue()) : size;
    }

    @Override
    public final p90 j6(g90 input) {
        while (true) {
            int tag = input.Zo();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0, the field number shifted
            // left three bits, e.g. 2 << 3 = 16.
            if (tag == 8) {
                this.FH = Integer.valueOf(input.tp());
            } else if (tag == 16) {
                this.Hw = Integer.valueOf(input.tp());
            } else if (tag != 24) {
                // Any other tag goes to super.u7, and a false result stops parsing and returns
                // what was read so far.
                if (!super.u7(input, tag)) {
                    return this;
                }
            } else {
                this.v5 = Integer.valueOf(input.tp());
            }
        }
    }
}
