/*
 * Seven consecutive int constants, each one above the previous, kept together so code can refer to
 * them by name.
 */
package abcd;

public final class ResourceIds {
    public static final int RES_ID_1 = 0x7F0D05F6;
    public static final int RES_ID_2 = 0x7F0D05F7;
    public static final int RES_ID_3 = 0x7F0D05F8;
    public static final int RES_ID_4 = 0x7F0D05F9;
    public static final int RES_ID_5 = 0x7F0D05FA;
    public static final int RES_ID_6 = 0x7F0D05FB;
    public static final int RES_ID_7 = 0x7F0D05FC;
}
