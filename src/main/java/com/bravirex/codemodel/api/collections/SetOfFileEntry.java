package com.bravirex.codemodel.api.collections;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;

import java.io.IOException;

/**
 * A set of file entries of one FileSpace, kept as their ids. It stores only the ids, so a stored
 * set is read back against the same file space.
 */
public class SetOfFileEntry {
    private final FileSpace fileSpace;
    private final SetOfInt ids;
    /**
     * Shared by all callers, so only one traversal can run at a time.
     */
    public final Iterator iterator = new Iterator();

    public SetOfFileEntry(FileSpace fileSpace) {
        this.fileSpace = fileSpace;
        this.ids = new SetOfInt();
    }

    public SetOfFileEntry(FileSpace fileSpace, StoreInputStream in) throws IOException {
        this.fileSpace = fileSpace;
        this.ids = new SetOfInt(in);
    }

    public void store(StoreOutputStream out) throws IOException {
        ids.store(out);
    }

    public void put(FileEntry entry) {
        ids.put(entry.getID());
    }

    public void putAll(SetOfFileEntry set) {
        ids.addAllKeys(set.ids);
    }

    public boolean contains(FileEntry entry) {
        return ids.contains(entry.getID());
    }

    /** Whether the entry with the file id is in the set. */
    public boolean contains(int fileId) {
        return ids.contains(fileId);
    }

    public int size() {
        return ids.size();
    }

    /** Some element of a non-empty set (the same one while the set is unchanged). */
    public FileEntry first() {
        return fileSpace.getFileEntry(ids.firstElement());
    }

    public void clear() {
        ids.clear();
    }

    public class Iterator {
        public void reset() {
            ids.default_Iterator.init();
        }

        public boolean hasNext() {
            return ids.default_Iterator.hasMoreElements();
        }

        public FileEntry next() {
            return fileSpace.getFileEntry(ids.default_Iterator.nextKey());
        }
    }
}
