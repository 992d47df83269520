package abcd;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jgit.JGitText;

/**
 * The index of a pack file (.idx): which objects the pack holds and at which offset each starts.
 * Entries are sorted by id.
 */
public abstract class PackIndex implements Iterable<PackIndex.IndexEntry> {

    /** "\377tOc", the start of every index file after version 1. */
    private static final byte[] TOC = { -1, 't', 'O', 'c' };

    /** SHA-1 of the pack file this index describes (the last 20 bytes before the index's own). */
    protected byte[] packChecksum;

    /**
     * Reads an index file. The 8-byte header (TOC and version) is checked here; the reader for the
     * version then reads the rest. Only version 2 is known.
     */
    public static PackIndex read(final InputStream in) throws IOException {
        final byte[] hdr = new byte[8];
        FileUtil.readFully(in, hdr, 0, hdr.length);
        if (!Arrays.equals(Arrays.copyOf(hdr, 4), TOC))
            throw new IOException(MessageFormat.format(JGitText.get().unsupportedPackIndexVersion, 1));
        final int v = ByteUtil.decodeInt32(hdr, 4);
        if (v != 2)
            throw new IOException(MessageFormat.format(JGitText.get().unsupportedPackIndexVersion, v));
        return new PackIndexReader(in);
    }

    public abstract long getObjectCount();

    /** How many offsets need more than 31 bits. */
    public abstract long getLargeOffsetCount();

    /** The id of the nth object in id order. */
    public abstract ObjectId getObjectId(long nthPosition);

    /** Where the object starts in the pack, or -1 if the pack does not hold it. */
    public abstract long findOffset(AnnotationUtils objectId);

    /** The CRC-32 of the object's packed bytes. */
    public abstract long findCRC32(AnnotationUtils objectId) throws MissingObjectException;

    public abstract boolean hasCRC32Support();

    /** Adds to matches the ids that start with id, stopping once more than matchLimit are found. */
    public abstract void resolve(Set<ObjectId> matches, AbbreviatedObjectId id, int matchLimit);

    /** Iterates the entries in id order. */
    public abstract Iterator<IndexEntry> iterator();

    /** One object of the index while iterating: the iterator reuses it for every entry. */
    public abstract static class IndexEntry {

        long offset;

        /** Where the object starts in the pack. */
        public long getOffset() {
            return offset;
        }

        /** The id of the current entry. */
        public abstract ObjectId toObjectId();
    }

    protected abstract class EntryIteratorBase implements Iterator<IndexEntry> {

        protected final IndexEntry entry = createEntry();

        protected long returnedCount;

        protected abstract IndexEntry createEntry();

        public boolean hasNext() {
            return returnedCount < getObjectCount();
        }

        public abstract IndexEntry next();

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
