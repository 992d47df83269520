/*
 * Compares values as unsigned by masking them into a wider type and returns -1, 0 or 1. For
 * example, short -1 becomes 65535 and ranks above 1.
 */
package abcd;

public final class UnsignedCompare {
    public static int compareUnsignedShort(short a, short b) {
        if(a == b) {
            return 0;
        }

        return (a & 0xFFFF) < (b & 0xFFFF) ? -1 : 1;
    }

    public static int compareUnsignedInt(int a, int b) {
        if(a == b) {
            return 0;
        }

        return (a & 0xFFFFFFFFL) < (b & 0xFFFFFFFFL) ? -1 : 1;
    }
}
