/*
 * Holds a short array of symbols plus an optional Dex that toString alone uses to print type
 * names. Equality, hashing and ordering look only at the symbols, so equal symbols with different
 * Dex values compare equal.
 */
package abcd;

import com.android.dex.Dex;

import java.util.Arrays;

public final class SymbolSequence implements Comparable<SymbolSequence> {
    
    public static final SymbolSequence EMPTY = new SymbolSequence(null, new short[0]);

    private final Dex alphabet;
    private final short[] symbols;

    public SymbolSequence(final Dex alphabet, final short[] symbols) {
        this.alphabet = alphabet;
        // The array is kept as given and getSymbols returns it, so writes to it change equality,
        // hash and order.
        this.symbols = symbols;
    }

    public short[] getSymbols() {
        return symbols;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SymbolSequence other = (SymbolSequence) obj;
        if (!Arrays.equals(symbols, other.symbols))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(symbols);
        return result;
    }

    @Override
    public int compareTo(SymbolSequence rhs) {

        // Symbols compare as unsigned 16-bit values up to the shorter length, and the first
        // differing pair decides, e.g. (short)-1, which is 0xFFFF, sorts after 1.
        for (int i = 0; i < symbols.length && i < rhs.symbols.length; i++) {

            if (symbols[i] == rhs.symbols[i])
                continue;

            return UnsignedCompare.compareUnsignedShort(symbols[i], rhs.symbols[i]);
        }

        // When one is a prefix of the other, the shorter sorts first, e.g. length 2 before length
        // 3.
        return UnsignedCompare.compareUnsignedInt(symbols.length, rhs.symbols.length);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("(");
        for (int i = 0, sz = symbols.length; i < sz; i++) {
            // The mask stops sign extension, so symbol -1 looks up index 65535; without a Dex the
            // signed value prints, with no separator between entries.
            sb.append(alphabet != null ? alphabet.typeNames().get(symbols[i] & 0xFFFF) : symbols[i]);
        }
        sb.append(")");

        return sb.toString();
    }

}
