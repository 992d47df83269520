package abcd;

import java.nio.charset.Charset;

/** One byte per character: git's ids and headers are ASCII. */
public final class Latin1Codec {

    public static final Charset CHARSET = Charset.forName("ISO-8859-1");

    private Latin1Codec() {
    }

    /** The low 8 bits of each character. */
    public static byte[] encode(final String s) {
        final byte[] r = new byte[s.length()];
        for (int k = r.length - 1; k >= 0; k--)
            r[k] = (byte) s.charAt(k);
        return r;
    }
}
