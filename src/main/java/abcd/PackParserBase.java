package abcd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads a pack from a stream: every byte read is handed to the subclass to store, whole objects
 * are hashed as they pass, and deltas are resolved afterwards against their bases, which the
 * subclass reads back from what it stored. A delta whose base is not in the pack (a thin pack) is
 * completed with the base from the object store, appended by writeBaseObject.
 */
public abstract class PackParserBase {

    /** Where bytes come from: the incoming stream or the copy the subclass stored. */
    public enum ObjectRecord {
        INPUT, DATABASE
    }

    /** Type code and inflated size of an object header. */
    public static class ObjectVisit {
        public int type;

        public long size;
    }

    /** A delta seen in the stream, waiting for its base. */
    public static class DeltaEntry {
        private long position;

        private int crc;

        public long getPosition() {
            return position;
        }

        public void setDeltaCrc(int crc) {
            this.crc = crc;
        }

        public int getDeltaCrc() {
            return crc;
        }
    }

    private static final int OBJ_OFS_DELTA = 6;

    private static final int OBJ_REF_DELTA = 7;

    private static final String[] TYPE_NAMES = { null, "commit", "tree", "blob", "tag" };

    private final ObjectStore objectStore;

    private final InputStream in;

    private final byte[] buf = new byte[8192];

    private int bOffset;

    private int bAvail;

    private long streamPosition;

    private final MessageDigest streamDigest = TextConstants.newDigest();

    private final byte[] dbBuf = new byte[8192];

    private int dbOffset;

    private int dbAvail;

    private final Inflater inflater = new Inflater(false);

    private final List<PackedObjectInfo> objects = new ArrayList<>();

    private final Map<Long, List<DeltaEntry>> deltasByOffset = new HashMap<>();

    private final Map<ObjectId, List<DeltaEntry>> deltasById = new HashMap<>();

    private int deltaCount;

    private String lockMessage;

    protected PackParserBase(ObjectStore store, InputStream src) {
        this.objectStore = store;
        this.in = src;
    }

    /** The message a stored pack is kept with (its .keep file), or null to keep no lock. */
    public String getLockMessage() {
        return lockMessage;
    }

    public void setLockMessage(String msg) {
        lockMessage = msg;
    }

    /** A scratch buffer the subclass may use between calls. */
    protected byte[] getBuffer() {
        return buf;
    }

    public int getObjectCount() {
        return objects.size();
    }

    public PackedObjectInfo getObject(int nth) {
        return objects.get(nth);
    }

    /** The objects of the pack, in id order when cmp is null. */
    public List<PackedObjectInfo> getSortedObjects(Comparator<PackedObjectInfo> cmp) {
        final PackedObjectInfo[] all = objects.toArray(new PackedObjectInfo[0]);
        Arrays.sort(all, cmp != null ? cmp : (a, b) -> compare(a, b));
        return Arrays.asList(all);
    }

    private static int compare(AnnotationUtils a, AnnotationUtils b) {
        final byte[] x = new byte[20];
        final byte[] y = new byte[20];
        a.copyRawTo(x, 0);
        b.copyRawTo(y, 0);
        for (int i = 0; i < 20; i++) {
            final int d = (x[i] & 0xff) - (y[i] & 0xff);
            if (d != 0)
                return d;
        }
        return 0;
    }

    /**
     * Reads the whole pack, then resolves its deltas. progress counts the objects received,
     * resolving the deltas resolved; either may be null.
     */
    public PackLockFile parse(Sink progress, Sink resolving) throws IOException {
        try {
            final long count = readPackHeader();
            if (progress != null)
                progress.onEvent("Receiving objects", (int) count);
            for (long i = 0; i < count; i++) {
                readObject();
                if (progress != null) {
                    progress.enqueue(1);
                    if (progress.isCancelled())
                        throw new IOException("Cancelled");
                }
            }
            readPackFooter();
            if (progress != null)
                progress.onFlush();
            if (deltaCount > 0) {
                if (resolving != null)
                    resolving.onEvent("Resolving deltas", deltaCount);
                resolveDeltas(resolving);
                if (!deltasById.isEmpty())
                    fixThinPack(resolving);
                if (!deltasByOffset.isEmpty())
                    throw new CorruptObjectException("Pack has unresolved deltas");
                if (resolving != null)
                    resolving.onFlush();
            }
            return null;
        } finally {
            inflater.end();
        }
    }

    private long readPackHeader() throws IOException {
        final int hdrln = 12;
        final int p = fill(hdrln);
        if (buf[p] != 'P' || buf[p + 1] != 'A' || buf[p + 2] != 'C' || buf[p + 3] != 'K')
            throw new IOException("Not a pack stream");
        final int version = ByteUtil.decodeInt32(buf, p + 4);
        if (version != 2 && version != 3)
            throw new IOException("Unsupported pack version " + version);
        final long count = ByteUtil.decodeInt32(buf, p + 8) & 0xffffffffL;
        use(hdrln);
        finishDelta(count);
        return count;
    }

    private void readPackFooter() throws IOException {
        final byte[] actual = streamDigest.digest();
        final int p = fill(20);
        final byte[] expected = new byte[20];
        System.arraycopy(buf, p, expected, 0, 20);
        bOffset += 20;
        bAvail -= 20;
        if (!Arrays.equals(actual, expected))
            throw new CorruptObjectException("Pack checksum mismatch");
        setPackChecksum(expected);
    }

    private void readObject() throws IOException {
        final long pos = streamPosition;
        int p = fill(1);
        int c = buf[p++] & 0xff;
        final int type = (c >> 4) & 7;
        long size = c & 15;
        int shift = 4;
        int hdr = 1;
        while ((c & 0x80) != 0) {
            p = fill(hdr + 1) + hdr;
            c = buf[p] & 0xff;
            size += (long) (c & 0x7f) << shift;
            shift += 7;
            hdr++;
        }
        switch (type) {
        case 1:
        case 2:
        case 3:
        case 4: {
            beginObject(pos, type, size);
            headerDone(hdr);
            final byte[] data = inflate(ObjectRecord.INPUT, size);
            final PackedObjectInfo obj = new PackedObjectInfo(idFor(type, data));
            obj.setOffset(pos);
            finishObject(obj);
            objects.add(obj);
            inflatedObject(obj, type, data);
            break;
        }
        case OBJ_OFS_DELTA: {
            p = fill(hdr + 1) + hdr;
            c = buf[p] & 0xff;
            hdr++;
            long back = c & 127;
            while ((c & 128) != 0) {
                back += 1;
                p = fill(hdr + 1) + hdr;
                c = buf[p] & 0xff;
                hdr++;
                back <<= 7;
                back += (c & 127);
            }
            final long base = pos - back;
            beginRefDelta(pos, base, size);
            headerDone(hdr);
            inflate(ObjectRecord.INPUT, size);
            addDelta(deltasByOffset, Long.valueOf(base), pos);
            break;
        }
        case OBJ_REF_DELTA: {
            p = fill(hdr + 20) + hdr;
            final ObjectId base = ObjectId.fromRaw(buf, p);
            beginOffsetDelta(pos, base, size);
            headerDone(hdr + 20);
            inflate(ObjectRecord.INPUT, size);
            addDelta(deltasById, base, pos);
            break;
        }
        default:
            throw new IOException("Unknown object type " + type + " at offset " + pos);
        }
    }

    private <K> void addDelta(Map<K, List<DeltaEntry>> map, K key, long pos) throws IOException {
        final DeltaEntry d = getStats();
        d.position = pos;
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(d);
        deltaCount++;
    }

    private void headerDone(int len) throws IOException {
        updateHeaderCrc(ObjectRecord.INPUT, buf, bOffset, len);
        use(len);
    }

    private void resolveDeltas(Sink resolving) throws IOException {
        final ObjectVisit visit = new ObjectVisit();
        final int whole = objects.size();
        for (int i = 0; i < whole; i++) {
            final PackedObjectInfo obj = objects.get(i);
            final List<DeltaEntry> byOffset = deltasByOffset.remove(Long.valueOf(obj.getOffset()));
            final List<DeltaEntry> byId = deltasById.remove(obj.toObjectId());
            if (byOffset == null && byId == null)
                continue;
            seekObject(obj, visit);
            final byte[] data = inflate(ObjectRecord.DATABASE, visit.size);
            resolveChildren(visit.type, data, obj.getOffset(), obj.toObjectId(), byOffset, byId, resolving);
        }
    }

    private void resolveChildren(int type, byte[] base, long baseOffset, ObjectId baseId, List<DeltaEntry> byOffset,
            List<DeltaEntry> byId, Sink resolving) throws IOException {
        final List<DeltaEntry> all = new ArrayList<>();
        if (byOffset != null)
            all.addAll(byOffset);
        if (byId != null)
            all.addAll(byId);
        final ObjectVisit visit = new ObjectVisit();
        for (DeltaEntry d : all) {
            seekDelta(d, visit);
            final byte[] delta = inflate(ObjectRecord.DATABASE, visit.size);
            if (!crcMatches(d.getDeltaCrc()))
                throw new CorruptObjectException("CRC mismatch for the delta at offset " + d.getPosition());
            final byte[] data = PackFile.applyDelta(base, delta);
            final ObjectId id = idFor(type, data);
            final PackedObjectInfo obj = new PackedObjectInfo(id);
            obj.setOffset(d.getPosition());
            obj.setCrc(d.getDeltaCrc());
            objects.add(obj);
            inflatedObject(obj, type, data);
            if (resolving != null)
                resolving.enqueue(1);
            resolveChildren(type, data, d.getPosition(), id, deltasByOffset.remove(Long.valueOf(d.getPosition())),
                    deltasById.remove(id), resolving);
        }
    }

    /** Appends the missing bases of a thin pack from the object store, then resolves on them. */
    private void fixThinPack(Sink resolving) throws IOException {
        final ObjectId[] missing = deltasById.keySet().toArray(new ObjectId[0]);
        for (ObjectId baseId : missing) {
            final int[] type = new int[1];
            final byte[] data = objectStore.open(baseId, type);
            final PackedObjectInfo obj = new PackedObjectInfo(baseId);
            if (!writeBaseObject(type[0], data, obj))
                throw new MissingObjectException(baseId, TYPE_NAMES[type[0]]);
            objects.add(obj);
            resolveChildren(type[0], data, obj.getOffset(), baseId, null, deltasById.remove(baseId), resolving);
        }
        verifyPack();
    }

    /** Reads an object header from the stored copy at the position the subclass sought. */
    protected void readHeader(ObjectVisit visit) throws IOException {
        dbOffset = 0;
        dbAvail = 0;
        int p = fillDb(1);
        int c = dbBuf[p] & 0xff;
        int type = (c >> 4) & 7;
        long size = c & 15;
        int shift = 4;
        int hdr = 1;
        while ((c & 0x80) != 0) {
            p = fillDb(hdr + 1) + hdr;
            c = dbBuf[p] & 0xff;
            size += (long) (c & 0x7f) << shift;
            shift += 7;
            hdr++;
        }
        if (type == OBJ_OFS_DELTA) {
            do {
                p = fillDb(hdr + 1) + hdr;
                c = dbBuf[p] & 0xff;
                hdr++;
            } while ((c & 128) != 0);
        } else if (type == OBJ_REF_DELTA) {
            fillDb(hdr + 20);
            hdr += 20;
        }
        updateHeaderCrc(ObjectRecord.DATABASE, dbBuf, dbOffset, hdr);
        dbOffset += hdr;
        dbAvail -= hdr;
        visit.type = type;
        visit.size = size;
    }

    private byte[] inflate(ObjectRecord src, long size) throws IOException {
        if (size > Integer.MAX_VALUE - 8)
            throw new IOException("Object too large: " + size);
        final byte[] out = new byte[(int) size];
        inflater.reset();
        final byte[] scratch = new byte[1];
        int done = 0;
        try {
            while (!inflater.finished()) {
                if (inflater.needsInput()) {
                    if (src == ObjectRecord.INPUT) {
                        final int p = fill(1);
                        inflater.setInput(buf, p, bAvail);
                    } else {
                        final int p = fillDb(1);
                        inflater.setInput(dbBuf, p, dbAvail);
                    }
                }
                // Past the announced size the rest must inflate to nothing, e.g. an empty blob's stream end.
                final int n = done < out.length ? inflater.inflate(out, done, out.length - done)
                        : inflater.inflate(scratch, 0, 1);
                if (done >= out.length && n > 0)
                    throw new CorruptObjectException("Object larger than its header says");
                done += done < out.length ? n : 0;
                if (inflater.needsInput() && !inflater.finished()) {
                    // all that was given is consumed
                    consumed(src, src == ObjectRecord.INPUT ? bAvail : dbAvail);
                }
                if (inflater.needsDictionary())
                    throw new CorruptObjectException("Pack object needs a dictionary");
            }
        } catch (DataFormatException e) {
            throw new CorruptObjectException("Bad compressed data: " + e.getMessage());
        }
        final int avail = src == ObjectRecord.INPUT ? bAvail : dbAvail;
        consumed(src, avail - inflater.getRemaining());
        if (done != size)
            throw new CorruptObjectException("Object size mismatch: " + done + " != " + size);
        return out;
    }

    private void consumed(ObjectRecord src, int n) throws IOException {
        if (src == ObjectRecord.INPUT) {
            updateDataCrc(src, buf, bOffset, n);
            use(n);
        } else {
            updateDataCrc(src, dbBuf, dbOffset, n);
            dbOffset += n;
            dbAvail -= n;
        }
    }

    /** Makes at least need bytes available in buf, returning where they start. */
    private int fill(int need) throws IOException {
        while (bAvail < need) {
            int next = bOffset + bAvail;
            int free = buf.length - next;
            if (free == 0) {
                System.arraycopy(buf, bOffset, buf, 0, bAvail);
                bOffset = 0;
                next = bAvail;
                free = buf.length - next;
            }
            final int n = in.read(buf, next, free);
            if (n <= 0)
                throw new EOFException("Pack stream ends early");
            bAvail += n;
        }
        return bOffset;
    }

    private int fillDb(int need) throws IOException {
        while (dbAvail < need) {
            int next = dbOffset + dbAvail;
            if (next == dbBuf.length) {
                System.arraycopy(dbBuf, dbOffset, dbBuf, 0, dbAvail);
                dbOffset = 0;
                next = dbAvail;
            }
            final int n = readFromPack(dbBuf, next, dbBuf.length - next);
            if (n <= 0)
                throw new EOFException("Stored pack ends early");
            dbAvail += n;
        }
        return dbOffset;
    }

    /** Consumes n bytes of the stream: they go to the digest and to the subclass's copy. */
    private void use(int n) throws IOException {
        streamDigest.update(buf, bOffset, n);
        writeToPack(buf, bOffset, n);
        bOffset += n;
        bAvail -= n;
        streamPosition += n;
    }

    private static ObjectId idFor(int type, byte[] data) {
        final MessageDigest md = TextConstants.newDigest();
        md.update((TYPE_NAMES[type] + " " + data.length).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        md.update((byte) 0);
        md.update(data);
        return ObjectId.fromRaw(md.digest());
    }

    /** Reads from the stored copy at its current position. */
    public abstract int readFromPack(byte[] dst, int pos, int cnt) throws IOException;

    /** Stores bytes of the stream, in order. */
    public abstract void writeToPack(byte[] raw, int pos, int len) throws IOException;

    /** The pack had cnt objects announced (called with the count after the header). */
    public abstract void finishDelta(long cnt);

    /** The stream's trailing checksum, read and checked. */
    public abstract void setPackChecksum(byte[] hash) throws IOException;

    public abstract void beginObject(long streamPosition, int type, long inflatedSize) throws IOException;

    public abstract void finishObject(PackedObjectInfo obj) throws IOException;

    public abstract void inflatedObject(PackedObjectInfo obj, int type, byte[] data) throws IOException;

    /** An offset delta begins at pos, with its base at basePosition. */
    public abstract void beginRefDelta(long pos, long basePosition, long inflatedSize) throws IOException;

    /** A delta against the object baseId begins at pos. */
    public abstract void beginOffsetDelta(long pos, AnnotationUtils baseId, long inflatedSize) throws IOException;

    /** The delta just read ends; returns the entry to keep for it. */
    public abstract DeltaEntry getStats() throws IOException;

    public abstract void updateHeaderCrc(ObjectRecord src, byte[] raw, int pos, int len) throws IOException;

    public abstract void updateDataCrc(ObjectRecord src, byte[] raw, int pos, int len) throws IOException;

    public abstract boolean crcMatches(int expectedCrc);

    public abstract ObjectVisit seekObject(PackedObjectInfo obj, ObjectVisit visit) throws IOException;

    public abstract ObjectVisit seekDelta(DeltaEntry delta, ObjectVisit visit) throws IOException;

    /** Appends a whole object to the stored pack to complete a thin pack. */
    public abstract boolean writeBaseObject(int typeCode, byte[] data, PackedObjectInfo obj) throws IOException;

    /** Called after bases were appended: the stored pack's header and checksum are brought up to date. */
    public abstract void verifyPack() throws IOException;
}
