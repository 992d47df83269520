package abcd;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.List;

/** Writes a pack index (.idx) for objects sorted by id: version 1, or version 2 with CRCs and 64-bit offsets. */
public class IndexFileWriter {
    private static final byte[] TOC = { -1, 't', 'O', 'c' };

    private final OutputStream dst;

    private final int version;

    private IndexFileWriter(OutputStream dst, int version) {
        this.dst = dst;
        this.version = version;
    }

    /** The oldest format that can hold these objects: version 1 unless an offset needs more than 31 bits. */
    public static IndexFileWriter createFor(OutputStream dst, List<? extends PackedObjectInfo> objs) {
        for (PackedObjectInfo o : objs) {
            if (o.getOffset() >>> 31 != 0)
                return createVersion(dst, 2);
        }
        return createVersion(dst, 1);
    }

    public static IndexFileWriter createVersion(OutputStream dst, int version) {
        if (version != 1 && version != 2)
            throw new IllegalArgumentException(MessageFormat.format("Unsupported pack index version {0}", version));
        return new IndexFileWriter(dst, version);
    }

    /** Writes the index of objs (sorted by id) for the pack whose trailing checksum is packHash. */
    public void write(List<? extends PackedObjectInfo> objs, byte[] packHash) throws IOException {
        final MessageDigest md = TextConstants.newDigest();
        final DataOutputStream out = new DataOutputStream(
                new DigestOutputStream(new BufferedOutputStream(dst, 8192), md));
        if (version == 2) {
            out.write(TOC);
            out.writeInt(2);
        }
        final int[] fanout = new int[256];
        for (PackedObjectInfo o : objs)
            fanout[o.getFirstByte()]++;
        int total = 0;
        for (int i = 0; i < 256; i++) {
            total += fanout[i];
            out.writeInt(total);
        }
        final byte[] raw = new byte[20];
        if (version == 1) {
            for (PackedObjectInfo o : objs) {
                out.writeInt((int) o.getOffset());
                o.copyRawTo(raw, 0);
                out.write(raw);
            }
        } else {
            for (PackedObjectInfo o : objs) {
                o.copyRawTo(raw, 0);
                out.write(raw);
            }
            for (PackedObjectInfo o : objs)
                out.writeInt(o.getCrc());
            int large = 0;
            for (PackedObjectInfo o : objs) {
                if (o.getOffset() >>> 31 != 0)
                    out.writeInt(0x80000000 | large++);
                else
                    out.writeInt((int) o.getOffset());
            }
            for (PackedObjectInfo o : objs) {
                if (o.getOffset() >>> 31 != 0)
                    out.writeLong(o.getOffset());
            }
        }
        out.write(packHash);
        out.flush();
        dst.write(md.digest());
        dst.flush();
    }
}
