package abcd;

/** Reads the entries of one tree object in order: mode, name and id of each. */
public class Scanner {
    private byte[] raw = new byte[0];

    private int ptr;

    private int mode;

    private int nameStart;

    private int nameEnd;

    /** Starts on the first entry of a tree's content. */
    public void reset(byte[] treeData) {
        raw = treeData;
        ptr = 0;
        parse();
    }

    public boolean atEnd() {
        return ptr >= raw.length;
    }

    public void next() {
        ptr = nameEnd + 21;
        parse();
    }

    private void parse() {
        if (atEnd())
            return;
        int p = ptr;
        int m = 0;
        while (raw[p] != ' ')
            m = (m << 3) + (raw[p++] - '0');
        mode = m;
        nameStart = p + 1;
        p = nameStart;
        while (raw[p] != 0)
            p++;
        nameEnd = p;
    }

    public int getRawMode() {
        return mode;
    }

    public ObjectTypes getMode() {
        return ObjectTypes.fromBits(mode);
    }

    /** The entry's name (UTF-8). */
    public String getName() {
        return new String(raw, nameStart, nameEnd - nameStart, java.nio.charset.StandardCharsets.UTF_8);
    }

    public ObjectId getObjectId() {
        return ObjectId.fromRaw(raw, nameEnd + 1);
    }

    public byte[] getIdBuffer() {
        return raw;
    }

    public int getIdOffset() {
        return nameEnd + 1;
    }

    /**
     * Compares this entry with the name b[start, end) of mode bMode in git's tree order, where a
     * tree's name sorts as if it ended in '/'; negative when this entry comes first.
     */
    public int comparePath(byte[] b, int start, int end, int bMode) {
        int a = nameStart;
        for (; a < nameEnd && start < end; a++, start++) {
            final int cmp = (raw[a] & 0xff) - (b[start] & 0xff);
            if (cmp != 0)
                return cmp;
        }
        if (a < nameEnd)
            return (raw[a] & 0xff) - lastPathChar(bMode);
        if (start < end)
            return lastPathChar(mode) - (b[start] & 0xff);
        return lastPathChar(mode) - lastPathChar(bMode);
    }

    private static int lastPathChar(int mode) {
        return (mode & FileModes.TYPE_MASK) == FileModes.TREE ? '/' : 0;
    }
}
