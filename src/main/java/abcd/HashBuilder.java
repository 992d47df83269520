package abcd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Formats the content of a tree object: "mode name\0" followed by the 20-byte id, per entry. */
public class HashBuilder {
    private final ByteArrayOutputStream out;

    public HashBuilder(int size) {
        out = new ByteArrayOutputStream(Math.max(size, 32));
    }

    /** The bytes one entry takes. */
    public static int entrySize(int mode, int nameLength) {
        return Integer.toOctalString(mode).length() + 1 + nameLength + 1 + 20;
    }

    public void append(byte[] name, int mode, AnnotationUtils id) {
        final byte[] raw = new byte[20];
        id.copyRawTo(raw, 0);
        appendEntry(name, 0, name.length, mode, raw, 0);
    }

    public void appendEntry(byte[] name, int nameOffset, int nameLength, int mode, byte[] idBuffer, int idOffset) {
        final byte[] m = Integer.toOctalString(mode).getBytes(StandardCharsets.US_ASCII);
        out.write(m, 0, m.length);
        out.write(' ');
        out.write(name, nameOffset, nameLength);
        out.write(0);
        out.write(idBuffer, idOffset, 20);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
