/*
 * Holds a protobuf-style message with nine numbered fields, which it reads from g90, writes to h90
 * and sizes. The parse entry j6 hands the reader to EQ, which loops over tags and fills fields
 * until it meets tag 0 or a tag that super.u7 rejects. Hw writes the fields in field-number order
 * and then calls super.Hw. gn adds up the sizes under the same null and empty checks as Hw, so its
 * total matches what Hw writes. tp hands every caller one shared zero-length array.
 */
package com.google.android.gms.internal.ads;

public final class ea0 extends j90<ea0> {
    /**
     * Created on first use by tp() and then shared, so it must stay zero-length; volatile lets the
     * double-checked lock in tp() publish it.
     */
    private static volatile ea0[] we;
    public String[] EQ;
    public Integer FH = null;
    public String Hw = null;
    private Integer VH;
    private ca0 Zo;
    private int[] gn;
    public Integer tp;
    private String u7;
    public ba0 v5 = null;

    /**
     * Optional fields start null and the repeated fields start at the t90 arrays, so the parse
     * loop appends to either those arrays or earlier parsed values.
     */
    public ea0() {
        this.Zo = null;
        this.VH = null;
        this.gn = t90.j6;
        this.u7 = null;
        this.tp = null;
        this.EQ = t90.FH;
        this.DW = null;
        this.j6 = -1;
    }

    private final ea0 EQ(g90 reader) {
        while (true) {
            // Each tag is field number shifted left three bits plus a wire type, for example 50 is
            // field 6 with type 2, so cases 48 and 50 both fill gn.
            int tag = reader.Zo();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.FH = reader.gn();
                    continue;
                case 18:
                    this.Hw = reader.FH();
                    continue;
                case 26:
                    // A repeated tag 26 merges into the existing ba0 instead of replacing it; case
                    // 34 does the same for Zo.
                    if (this.v5 == null) {
                        this.v5 = new ba0();
                    }
                    reader.v5(this.v5);
                    continue;
                case 34:
                    if (this.Zo == null) {
                        this.Zo = new ca0();
                    }
                    reader.v5(this.Zo);
                    continue;
                case 40:
                    this.VH = reader.gn();
                    continue;
                case 48:
                    // Unpacked repeated ints: one tag per element
                    int repeatedFieldElementCount = t90.j6(reader, 48);
                    // New values go after any already held, so gn grows across separate runs of
                    // this tag.
                    int pos = this.gn == null ? 0 : this.gn.length;
                    int[] iArr = new int[(pos + repeatedFieldElementCount)];
                    if (pos != 0) {
                        System.arraycopy(this.gn, 0, iArr, 0, pos);
                    }
                    // Each element except the last is followed by a reader.Zo() call; the last is
                    // read after the loop, so the tag that follows it is left for the outer
                    // reader.Zo() call.
                    while (pos < iArr.length - 1) {
                        iArr[pos] = reader.gn();
                        reader.Zo();
                        pos++;
                    }
                    iArr[pos] = reader.gn();
                    this.gn = iArr;
                    continue;
                case 50:
                    // Packed repeated ints: count the elements first, then rewind and read them
                    int length = reader.j3(reader.tp());
                    int position = reader.j6();
                    int i = 0;
                    // This pass only counts values so the array can be sized exactly, and the
                    // values it reads are discarded.
                    while (reader.QX() > 0) {
                        reader.gn();
                        i++;
                    }
                    reader.a8(position);
                    int offset = this.gn == null ? 0 : this.gn.length;
                    int[] iArr3 = new int[(offset + i)];
                    if (offset != 0) {
                        System.arraycopy(this.gn, 0, iArr3, 0, offset);
                    }
                    while (offset < iArr3.length) {
                        iArr3[offset] = reader.gn();
                        offset++;
                    }
                    this.gn = iArr3;
                    // Passes back the value that j3 returned at the start of this case, once the
                    // packed values have been read.
                    reader.Mr(length);
                    continue;
                case 58:
                    this.u7 = reader.FH();
                    continue;
                case 64:
                    int position2 = reader.j6();
                    try {
                        int readInt32 = reader.gn();
                        // Only 0 through 3 are accepted; a value of 5 takes the throw path, so tp
                        // keeps its earlier value.
                        if (readInt32 < 0 || readInt32 > 3) {
                            StringBuilder stringBuilder = new StringBuilder(46);
                            stringBuilder.append(readInt32);
                            stringBuilder.append(" is not a valid enum AdResourceType");
                            throw new IllegalArgumentException(stringBuilder.toString());
                        }
                        this.tp = Integer.valueOf(readInt32);
                    } catch (IllegalArgumentException e) {
                        // Keep an out-of-range value as an unknown field
                        reader.a8(position2);
                        u7(reader, tag);
                    }
                    continue;
                case 74:
                    int k = t90.j6(reader, 74);
                    int pos2 = this.EQ == null ? 0 : this.EQ.length;
                    String[] strArr = new String[(pos2 + k)];
                    if (pos2 != 0) {
                        System.arraycopy(this.EQ, 0, strArr, 0, pos2);
                    }
                    while (pos2 < strArr.length - 1) {
                        strArr[pos2] = reader.FH();
                        reader.Zo();
                        pos2++;
                    }
                    // As in case 48, the last string is read without calling reader.Zo() after it.
                    strArr[pos2] = reader.FH();
                    this.EQ = strArr;
                    continue;
                default:
                    // Any tag without its own case goes to super.u7; a false result stops parsing
                    // and returns what has been read so far.
                    if (!super.u7(reader, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * The null check is repeated inside the lock on n90.DW, so only one array is ever stored even
     * when threads race, and later calls skip the lock.
     */
    public static ea0[] tp() {
        if (we == null) {
            synchronized (n90.DW) {
                if (we == null) {
                    we = new ea0[0];
                }
            }
        }
        return we;
    }

    @Override
    public final void Hw(h90 output) throws i90 {
        output.yS(1, this.FH);
        if (this.Hw != null) {
            output.EQ(2, this.Hw);
        }
        if (this.v5 != null) {
            output.DW(3, this.v5);
        }
        if (this.Zo != null) {
            output.DW(4, this.Zo);
        }
        if (this.VH != null) {
            output.yS(5, this.VH);
        }
        // Ints go out as one tag-6 entry per element, the unpacked form, even when they were read
        // packed.
        if (this.gn != null && this.gn.length > 0) {
            for (int i = 0; i < this.gn.length; i++) {
                output.yS(6, this.gn[i]);
            }
        }
        if (this.u7 != null) {
            output.EQ(7, this.u7);
        }
        if (this.tp != null) {
            output.yS(8, this.tp);
        }
        if (this.EQ != null && this.EQ.length > 0) {
            for (int i2 = 0; i2 < this.EQ.length; i2++) {
                String str = this.EQ[i2];
                if (str != null) {
                    output.EQ(9, str);
                }
            }
        }
        super.Hw(output);
    }

    @Override
    protected final int gn() {
        // Uses the same fields and conditions as Hw, so the total covers exactly what Hw writes.
        int computeSerializedSize = (super.gn() + h90.vy(1, this.FH));
        if (this.Hw != null) {
            computeSerializedSize += h90.QX(2, this.Hw);
        }
        if (this.v5 != null) {
            computeSerializedSize += h90.v5(3, this.v5);
        }
        if (this.Zo != null) {
            computeSerializedSize += h90.v5(4, this.Zo);
        }
        if (this.VH != null) {
            computeSerializedSize += h90.vy(5, this.VH);
        }
        if (this.gn != null && this.gn.length > 0) {
            int i = 0;
            for (int value : this.gn) {
                i += h90.J0(value);
            }
            // Adds each value's encoded size plus one tag byte per element; for gn = {1, 300} that
            // is J0(1) + J0(300) + 2.
            computeSerializedSize = (computeSerializedSize + i) + (this.gn.length * 1);
        }
        if (this.u7 != null) {
            computeSerializedSize += h90.QX(7, this.u7);
        }
        if (this.tp != null) {
            computeSerializedSize += h90.vy(8, this.tp);
        }
        // With no strings, the sum so far is the final size.
        if (this.EQ == null || this.EQ.length <= 0) {
            return computeSerializedSize;
        }
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < this.EQ.length; i4++) {
            String str = this.EQ[i4];
            if (str != null) {
                i3++;
                i2 += h90.Ws(str);
            }
        }
        // Only non-null strings count, each adding its encoded size plus one tag byte, which
        // matches the null check in Hw.
        return (computeSerializedSize + i2) + (i3 * 1);
    }

    @Override
    public final p90 j6(g90 input) {
        return EQ(input);
    }
}
