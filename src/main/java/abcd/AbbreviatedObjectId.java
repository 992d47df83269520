/*
 * Holds a hex object id of up to 40 digits packed eight digits per int into five words, with
 * digits past the length left as zero nibbles. The parsers fill those words from hex bytes. The
 * compare methods mask the other id's words down to this id's length, so a short prefix compares
 * equal to every full id that begins with it. name rebuilds exactly length digits.
 */
package abcd;

import java.io.Serializable;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public final class AbbreviatedObjectId implements Serializable {

    /** Length of an abbreviated name. */
    final int length;

    /**
     * word1 holds digits one to eight with the first digit in the highest nibble, and each later
     * word continues with the next eight digits.
     */
    final int word1;

    final int word2;

    final int word3;

    final int word4;

    final int word5;

    /**
     * The source words are taken whole with length 40, so the copy is always complete.
     */
    public static final AbbreviatedObjectId copyFrom(final AnnotationUtils other) {
        return new AbbreviatedObjectId(40, other.w1, other.w2, other.w3, other.w4, other.w5);
    }

    /**
     * word is 1-based, and b counts the digits held by earlier words; only the first nibbles - b
     * digits of v survive. For nibbles 10 and word 2, b is 8 and s is 24, so only the top two hex
     * digits remain; word 1 is returned whole and word 3 becomes 0.
     */
    public static int mask(int nibbles, int word, int v) {
        final int b = (word - 1) * 8;
        if (b + 8 <= nibbles)
            return v;
        if (nibbles <= b)
            return 0;
        final int s = 32 - (nibbles - b) * 4;
        return v >>> s << s;
    }

    public static final AbbreviatedObjectId fromString(final String str) {
        // Only the upper bound is checked here, so shorter input, including an empty string, goes
        // on to parseBytes.
        if (str.length() > 40)
            throw new IllegalArgumentException(MessageFormat.format(JGitText.get().invalidId, str));

        final byte[] b = Latin1Codec.encode(str);
        return parseBytes(b, 0, b.length);
    }

    public static final AbbreviatedObjectId fromBytes(final byte[] bytes, final int offset, final int end) {
        final int len = end - offset;
        if (len > 40)
            throw new IllegalArgumentException(MessageFormat.format(JGitText.get().invalidIdLength, len,
                    40));
        return parseBytes(bytes, offset, end);
    }

    private static final int parseWord(final byte[] bytes, int offset, final int end) {
        // With eight bytes left the word is parsed in one step; otherwise the remaining digits are
        // read one nibble at a time and shifted into the high nibbles. For "abc", r is 0xabc and
        // the final 20-bit shift gives 0xabc00000. When offset is at or past end, n stays 0 and r
        // stays 0.
        if (8 <= end - offset)
            return BinaryUtils.parseHexInt32(bytes, offset);
        int r = 0, n = 0;
        while (n < 8 && offset < end) {
            r <<= 4;
            r |= BinaryUtils.parseHexInt4(bytes[offset++]);
            n++;
        }
        r <<= 4 * (8 - n);
        return r;
    }

    public static final boolean isValid(final String ahash) {
        // Accepts 2 to 40 characters; any character that parseHexInt4 rejects by throwing
        // ArrayIndexOutOfBoundsException makes the result false.
        if (ahash.length() < 2 || 40 < ahash.length())
            return false;
        try {
            for (int i2 = 0; i2 < ahash.length(); i2++)
                BinaryUtils.parseHexInt4((byte) ahash.charAt(i2));
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * All five words are read even for short input, because parseWord yields 0 for a word starting
     * at or past end. The stored length is end - offset. A non-hex byte surfaces as
     * InvalidIdException.
     */
    private static final AbbreviatedObjectId parseBytes(final byte[] bytes, final int offset, final int end)
    {
        try {
            final int a = parseWord(bytes, offset, end);
            final int b = parseWord(bytes, offset + 8, end);
            final int c = parseWord(bytes, offset + 16, end);
            final int d = parseWord(bytes, offset + 24, end);
            final int e = parseWord(bytes, offset + 32, end);
            return new AbbreviatedObjectId(end - offset, a, b, c, d, e);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InvalidIdException(bytes, offset, end - offset);
        }
    }

    public AbbreviatedObjectId(final int nibbles, final int new_1, final int new_2, final int new_3,
            final int new_4, final int new_5) {
        length = nibbles;
        word1 = new_1;
        word2 = new_2;
        word3 = new_3;
        word4 = new_4;
        word5 = new_5;
    }

    private int maskedWord(int wordIdx, int v) {
        return mask(length, wordIdx, v);
    }

    /**
     * Each word is compared unsigned against the other's word masked to this length, stopping at
     * the first difference. For a 10-digit prefix, the other side's words 3 to 5 mask to 0 and
     * match the zero words here.
     */
    public final int compareTo(final AnnotationUtils other) {
        int cmp;
        cmp = ByteUtil.compareUInt32(word1, maskedWord(1, other.w1));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word2, maskedWord(2, other.w2));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word3, maskedWord(3, other.w3));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word4, maskedWord(4, other.w4));
        if (cmp != 0)
            return cmp;
        return ByteUtil.compareUInt32(word5, maskedWord(5, other.w5));
    }

    /**
     * Reads five ints from bs in 4-byte steps through ByteUtil.decodeInt32, so 20 bytes from p
     * must be readable unless an earlier word differs.
     */
    public final int compareToBytes(final byte[] bs, int p) {
        int cmp;
        cmp = ByteUtil.compareUInt32(word1, maskedWord(1, ByteUtil.decodeInt32(bs, p)));
        if (cmp != 0)
            return cmp;
        p += 4;
        cmp = ByteUtil.compareUInt32(word2, maskedWord(2, ByteUtil.decodeInt32(bs, p)));
        if (cmp != 0)
            return cmp;
        p += 4;
        cmp = ByteUtil.compareUInt32(word3, maskedWord(3, ByteUtil.decodeInt32(bs, p)));
        if (cmp != 0)
            return cmp;
        p += 4;
        cmp = ByteUtil.compareUInt32(word4, maskedWord(4, ByteUtil.decodeInt32(bs, p)));
        if (cmp != 0)
            return cmp;
        p += 4;
        return ByteUtil.compareUInt32(word5, maskedWord(5, ByteUtil.decodeInt32(bs, p)));
    }

    public ObjectId toObjectId() {
        return isComplete() ? new ObjectId(word1, word2, word3, word4, word5) : null;
    }

    public boolean isComplete() {
        return getLength() == 40;
    }

    /**
     * Uses the same masked comparison as compareTo, reading five consecutive ints from data
     * starting at p.
     */
    public final int compareToWords(final int[] data, int p) {
        int cmp;
        cmp = ByteUtil.compareUInt32(word1, maskedWord(1, data[p++]));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word2, maskedWord(2, data[p++]));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word3, maskedWord(3, data[p++]));
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(word4, maskedWord(4, data[p++]));
        if (cmp != 0)
            return cmp;
        return ByteUtil.compareUInt32(word5, maskedWord(5, data[p]));
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof AbbreviatedObjectId) {
            final AbbreviatedObjectId aid = (AbbreviatedObjectId) o;
            // length is compared too, so "ab" and "ab0", whose words agree, are not equal.
            return length == aid.length && word1 == aid.word1 && word2 == aid.word2 && word3 == aid.word3
                    && word4 == aid.word4 && word5 == aid.word5;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses word2 alone, which equal ids always share, so the hash agrees with equals.
        return word2;
    }

    @Override
    public String toString() {
        return "AbbreviatedObjectId[" + name() + "]";
    }

    public int getLength() {
        return length;
    }

    public final int getFirstByte() {
        return word1 >>> 24;
    }

    public final String name() {
        // Each word fills eight characters, and formatting stops once length digits are covered.
        // For length 10, word1 fills chars 0 to 7 and word2 fills 8 to 15, and the first 10 chars
        // are returned.
        final char[] b = new char[40];
        AnnotationUtils.formatHexChar(b, 0, word1);
        if (length <= 8)
            return new String(b, 0, length);
        AnnotationUtils.formatHexChar(b, 8, word2);
        if (length <= 16)
            return new String(b, 0, length);
        AnnotationUtils.formatHexChar(b, 16, word3);
        if (length <= 24)
            return new String(b, 0, length);
        AnnotationUtils.formatHexChar(b, 24, word4);
        if (length <= 32)
            return new String(b, 0, length);
        AnnotationUtils.formatHexChar(b, 32, word5);
        return new String(b, 0, length);
    }
}
