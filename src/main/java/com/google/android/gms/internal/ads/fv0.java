/*
 * Message type that serializes and parses optional fields numbered 5 to 20, tag by tag. Each field
 * is null until set or parsed, and null fields are skipped when writing and sizing. Hw writes the
 * set fields in ascending field order, gn computes the byte size of the same fields in the same
 * order, and j6 reads tags until a zero tag or an unhandled one. Adding or changing a field means
 * updating Hw, gn and j6 together, so that the written bytes, the computed size and the parsed
 * tags stay in agreement.
 */
package com.google.android.gms.internal.ads;

public final class fv0 extends j90<fv0> {
    /**
     * Shared zero-length array, created lazily by tp and reused afterwards.
     */
    private static volatile fv0[] j3;
    private Integer EQ;
    private mu0 FH = null;
    private ou0 Hw = null;
    private Integer J0;
    private Integer J8;
    private Integer QX;
    private ku0 VH;
    private Integer Ws;
    private Integer XL;
    private qu0 Zo;
    private Long aM;
    private nu0 gn;
    private Integer tp;
    private gv0 u7;
    private pu0 v5 = null;
    private ju0 we;

    /**
     * Every field starts null, so a fresh instance writes nothing of its own. The constructor also
     * resets the inherited DW and j6.
     */
    public fv0() {
        Zo = null;
        VH = null;
        gn = null;
        u7 = null;
        tp = null;
        EQ = null;
        we = null;
        J0 = null;
        J8 = null;
        Ws = null;
        QX = null;
        XL = null;
        aM = null;
        DW = null;
        j6 = -1;
    }

    /**
     * Double-checked locking on n90.DW. The volatile field makes the array built by one thread
     * visible to others, and after the first call every caller receives the same zero-length
     * array.
     */
    public static fv0[] tp() {
        if (j3 == null) {
            synchronized (n90.DW) {
                if (j3 == null) {
                    j3 = new fv0[0];
                }
            }
        }
        return j3;
    }

    @Override
    public final void Hw(h90 writer) throws i90 {
        mu0 mediaSlot = FH;
        if (mediaSlot != null) {
            writer.tp(5, mediaSlot);
        }
        ou0 adSlot = Hw;
        if (adSlot != null) {
            writer.tp(6, adSlot);
        }
        pu0 adPlacement = v5;
        if (adPlacement != null) {
            writer.tp(7, adPlacement);
        }
        qu0 requestInfo = Zo;
        if (requestInfo != null) {
            writer.tp(8, requestInfo);
        }
        ku0 deviceInfo = VH;
        if (deviceInfo != null) {
            writer.tp(9, deviceInfo);
        }
        nu0 sessionInfo = gn;
        if (sessionInfo != null) {
            writer.tp(10, sessionInfo);
        }
        gv0 extraInfo = u7;
        if (extraInfo != null) {
            writer.DW(11, extraInfo);
        }
        Integer timeoutMillis = tp;
        if (timeoutMillis != null) {
            writer.yS(12, timeoutMillis);
        }
        Integer errorCode = EQ;
        if (errorCode != null) {
            writer.yS(13, errorCode);
        }
        ju0 consentInfo = we;
        if (consentInfo != null) {
            writer.tp(14, consentInfo);
        }
        Integer retryCount = J0;
        if (retryCount != null) {
            writer.yS(15, retryCount);
        }
        Integer maxRetries = J8;
        if (maxRetries != null) {
            writer.yS(16, maxRetries);
        }
        Integer versionCode = Ws;
        if (versionCode != null) {
            writer.yS(17, versionCode);
        }
        Integer flags = QX;
        if (flags != null) {
            writer.yS(18, flags);
        }
        Integer priority = XL;
        if (priority != null) {
            writer.yS(19, priority);
        }
        Long createdAt = aM;
        if (createdAt != null) {
            writer.j3(20, createdAt);
        }
        super.Hw(writer);
    }

    @Override
    protected final int gn() {
        // Starts from the superclass size and adds one term for each non-null field, so an
        // instance with every field null reports exactly super.gn().
        int size = super.gn();
        mu0 mediaSlot = FH;
        int sizeWithMediaSlot = size;
        if (mediaSlot != null) {
            sizeWithMediaSlot = size + x40.vJ(5, mediaSlot);
        }
        ou0 adSlot = Hw;
        int sizeWithAdSlot = sizeWithMediaSlot;
        if (adSlot != null) {
            sizeWithAdSlot = sizeWithMediaSlot + x40.vJ(6, adSlot);
        }
        pu0 adPlacement = v5;
        int sizeWithAdPlacement = sizeWithAdSlot;
        if (adPlacement != null) {
            sizeWithAdPlacement = sizeWithAdSlot + x40.vJ(7, adPlacement);
        }
        qu0 requestInfo = Zo;
        int sizeWithRequestInfo = sizeWithAdPlacement;
        if (requestInfo != null) {
            sizeWithRequestInfo = sizeWithAdPlacement + x40.vJ(8, requestInfo);
        }
        ku0 deviceInfo = VH;
        int sizeWithDeviceInfo = sizeWithRequestInfo;
        if (deviceInfo != null) {
            sizeWithDeviceInfo = sizeWithRequestInfo + x40.vJ(9, deviceInfo);
        }
        nu0 sessionInfo = gn;
        int sizeWithSessionInfo = sizeWithDeviceInfo;
        if (sessionInfo != null) {
            sizeWithSessionInfo = sizeWithDeviceInfo + x40.vJ(10, sessionInfo);
        }
        gv0 extraInfo = u7;
        int sizeWithExtraInfo = sizeWithSessionInfo;
        if (extraInfo != null) {
            // Field 11 is sized with h90.v5, which pairs with writer.DW in Hw; the other message
            // fields use x40.vJ.
            sizeWithExtraInfo = sizeWithSessionInfo + h90.v5(11, extraInfo);
        }
        Integer timeoutMillis = tp;
        int sizeWithTimeoutMillis = sizeWithExtraInfo;
        if (timeoutMillis != null) {
            sizeWithTimeoutMillis = sizeWithExtraInfo + h90.vy(12, timeoutMillis);
        }
        Integer errorCode = EQ;
        int sizeWithErrorCode = sizeWithTimeoutMillis;
        if (errorCode != null) {
            sizeWithErrorCode = sizeWithTimeoutMillis + h90.vy(13, errorCode);
        }
        ju0 consentInfo = we;
        int sizeWithConsentInfo = sizeWithErrorCode;
        if (consentInfo != null) {
            sizeWithConsentInfo = sizeWithErrorCode + x40.vJ(14, consentInfo);
        }
        Integer retryCount = J0;
        int sizeWithRetryCount = sizeWithConsentInfo;
        if (retryCount != null) {
            sizeWithRetryCount = sizeWithConsentInfo + h90.vy(15, retryCount);
        }
        Integer maxRetries = J8;
        int sizeWithMaxRetries = sizeWithRetryCount;
        if (maxRetries != null) {
            sizeWithMaxRetries = sizeWithRetryCount + h90.vy(16, maxRetries);
        }
        Integer versionCode = Ws;
        int sizeWithVersionCode = sizeWithMaxRetries;
        if (versionCode != null) {
            sizeWithVersionCode = sizeWithMaxRetries + h90.vy(17, versionCode);
        }
        Integer flags = QX;
        int sizeWithFlags = sizeWithVersionCode;
        if (flags != null) {
            sizeWithFlags = sizeWithVersionCode + h90.vy(18, flags);
        }
        Integer priority = XL;
        int sizeWithPriority = sizeWithFlags;
        if (priority != null) {
            sizeWithPriority = sizeWithFlags + h90.vy(19, priority);
        }
        Long createdAt = aM;
        int sizeWithCreatedAt = sizeWithPriority;
        if (createdAt != null) {
            // The Long field 20 is sized with h90.a8, which pairs with writer.j3 in Hw.
            sizeWithCreatedAt = sizeWithPriority + h90.a8(20, createdAt);
        }
        return sizeWithCreatedAt;
    }

    @Override
    public final p90 j6(g90 reader) {
        while (true) {
            // Each tag is the field number shifted left by three plus the wire type.
            int tag = reader.Zo();
            switch (tag) {
                // A tag of 0 ends parsing and returns the message as filled so far.
                case 0:
                    return this;
                // 42 is 5 << 3 | 2, so field 5 with wire type 2. The result is assigned, so a
                // later occurrence replaces an earlier one.
                case 42:
                    FH = reader.Hw(mu0.er());
                    continue;
                case 50:
                    Hw = reader.Hw(ou0.er());
                    continue;
                case 58:
                    v5 = reader.Hw(pu0.er());
                    continue;
                case 66:
                    Zo = reader.Hw(qu0.er());
                    continue;
                case 74:
                    VH = reader.Hw(ku0.er());
                    continue;
                case 82:
                    gn = reader.Hw(nu0.er());
                    continue;
                case 90:
                    // Field 11 alone is read into the existing gv0, which is created only when
                    // absent, so repeated occurrences all go into one object instead of replacing
                    // it.
                    if (u7 == null) {
                        u7 = new gv0();
                    }
                    reader.v5(u7);
                    continue;
                // 96 is 12 << 3 | 0, so field 12 with wire type 0, read as an Integer.
                case 96:
                    tp = reader.tp();
                    continue;
                case 104:
                    EQ = reader.tp();
                    continue;
                case 114:
                    we = reader.Hw(ju0.er());
                    continue;
                case 120:
                    J0 = reader.tp();
                    continue;
                // 128 is 16 << 3, the first tag here above a single byte's seven-bit value range.
                case 128:
                    J8 = reader.tp();
                    continue;
                case 136:
                    Ws = reader.tp();
                    continue;
                case 144:
                    QX = reader.tp();
                    continue;
                case 152:
                    XL = reader.tp();
                    continue;
                // 160 is 20 << 3 | 0; field 20 is the only one read as a Long, through reader.EQ.
                case 160:
                    aM = reader.EQ();
                    continue;
                default:
                    // Tags not listed go to the superclass. If it returns false, parsing stops and
                    // the message is returned without reading further.
                    if (!super.u7(reader, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }
}
