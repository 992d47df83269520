package abcd;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/** Parsing of git's raw byte formats (hex ids, lines, identities). */
public final class BinaryUtils {

    private BinaryUtils() {
    }

    /**
     * The value of one hex digit (either case). Anything else throws
     * ArrayIndexOutOfBoundsException, which id parsers turn into their own errors.
     */
    public static int parseHexInt4(final byte digit) {
        if ('0' <= digit && digit <= '9')
            return digit - '0';
        if ('a' <= digit && digit <= 'f')
            return digit - 'a' + 10;
        if ('A' <= digit && digit <= 'F')
            return digit - 'A' + 10;
        throw new ArrayIndexOutOfBoundsException(digit);
    }

    /** The 8 hex digits at bs[p] as one int, first digit in the top nibble. */
    public static int parseHexInt32(final byte[] bs, final int p) {
        int r = 0;
        for (int k = 0; k < 8; k++)
            r = (r << 4) | parseHexInt4(bs[p + k]);
        return r;
    }

    /**
     * The start of every line in buf[ptr..end). Entry 0 is a filler, entries 1 to n are the line
     * starts and the last entry is end, so line k (from 0) spans get(k + 1) to get(k + 2).
     */
    public static LineIndex buildLineIndex(final byte[] buf, int ptr, final int end) {
        final LineIndex map = new LineIndex((end - ptr) / 36 + 2);
        map.add(Integer.MIN_VALUE);
        while (ptr < end) {
            map.add(ptr);
            while (ptr < end && buf[ptr++] != '\n') {
            }
        }
        map.add(end);
        return map;
    }

    /** The position just after the first c at or after ptr, or the end of b. */
    public static int indexOf(final byte[] b, int ptr, final char c) {
        final int sz = b.length;
        while (ptr < sz) {
            if (b[ptr++] == c)
                return ptr;
        }
        return ptr;
    }

    /** The position just after the line feed ending the line at ptr, or the end of b. */
    public static int lineEnd(final byte[] b, final int ptr) {
        return indexOf(b, ptr, '\n');
    }

    /** All of b as UTF-8, or as ISO-8859-1 when the bytes are not valid UTF-8. */
    public static String decode(final byte[] b) {
        return decodeString(b, 0, b.length);
    }

    /** b[start..end) as UTF-8, or as ISO-8859-1 when the bytes are not valid UTF-8. */
    public static String decodeString(final byte[] b, final int start, final int end) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b, start, end - start))
                    .toString();
        } catch (CharacterCodingException e) {
            return new String(b, start, end - start, Latin1Codec.CHARSET);
        }
    }

    /**
     * Parses "name <email> seconds +hhmm" at nameB; the identity ends at a tab, a line feed or the
     * end of raw. Time and zone may be missing (0 then). Returns null when there is no "<email>".
     */
    public static PersonIdent parsePersonIdent(final byte[] raw, final int nameB) {
        int end = nameB;
        while (end < raw.length && raw[end] != '\n' && raw[end] != '\t')
            end++;
        int emailB = nameB;
        while (emailB < end && raw[emailB] != '<')
            emailB++;
        int emailE = emailB;
        while (emailE < end && raw[emailE] != '>')
            emailE++;
        if (emailE >= end)
            return null;
        int nameE = emailB;
        if (nameE > nameB && raw[nameE - 1] == ' ')
            nameE--;
        final String name = decodeString(raw, nameB, nameE);
        final String email = decodeString(raw, emailB + 1, emailE);

        int p = emailE + 1;
        long when = 0;
        int tz = 0;
        while (p < end && raw[p] == ' ')
            p++;
        if (p < end && '0' <= raw[p] && raw[p] <= '9') {
            while (p < end && '0' <= raw[p] && raw[p] <= '9')
                when = when * 10 + (raw[p++] - '0');
            while (p < end && raw[p] == ' ')
                p++;
            if (p + 5 <= end && (raw[p] == '+' || raw[p] == '-')) {
                final int v = (raw[p + 1] - '0') * 1000 + (raw[p + 2] - '0') * 100 + (raw[p + 3] - '0') * 10
                        + (raw[p + 4] - '0');
                tz = v / 100 * 60 + v % 100;
                if (raw[p] == '-')
                    tz = -tz;
            }
        }
        return new PersonIdent(name, email, when * 1000L, tz);
    }

    /** The position just after the first c at or after ptr (b.length when there is none). */
    public static int skipPast(final byte[] b, int ptr, final char c) {
        final int sz = b.length;
        while (ptr < sz) {
            if (b[ptr++] == c)
                return ptr;
        }
        return ptr;
    }

    /**
     * Parses a decimal int at ptr, after any blanks, with an optional sign; the position after
     * its last digit goes to ptrResult. No digits give 0.
     */
    public static int parseInt(final byte[] b, int ptr, final ParseState ptrResult) {
        final int sz = b.length;
        while (ptr < sz && b[ptr] == ' ')
            ptr++;
        boolean minus = false;
        if (ptr < sz && (b[ptr] == '-' || b[ptr] == '+')) {
            minus = b[ptr] == '-';
            ptr++;
        }
        int r = 0;
        while (ptr < sz && b[ptr] >= '0' && b[ptr] <= '9')
            r = r * 10 + (b[ptr++] - '0');
        if (ptrResult != null)
            ptrResult.position = ptr;
        return minus ? -r : r;
    }

    /**
     * Writes value in decimal so that it ends just before o, and gives the position of its first
     * character.
     */
    public static int formatInt(final byte[] b, int o, int value) {
        if (value == 0) {
            b[--o] = '0';
            return o;
        }
        final boolean negative = value < 0;
        long v = Math.abs((long) value);
        while (v != 0) {
            b[--o] = (byte) ('0' + v % 10);
            v /= 10;
        }
        if (negative)
            b[--o] = '-';
        return o;
    }

    /**
     * Looks back from ptr (from the last byte when ptr is the length) for a line feed, and gives
     * the position before it; -1 or less when there is none.
     */
    public static int previousLineBreak(final byte[] b, int ptr) {
        if (ptr == b.length)
            --ptr;
        while (ptr >= 0) {
            if (b[ptr--] == '\n')
                return ptr;
        }
        return ptr;
    }
}
