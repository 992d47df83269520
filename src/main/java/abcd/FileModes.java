package abcd;

/** The mode bits git stores for tree entries and index entries. */
public final class FileModes {
    public static final int TREE = 0040000;

    public static final int SYMLINK = 0120000;

    public static final int REGULAR_FILE = 0100644;

    public static final int EXECUTABLE_FILE = 0100755;

    public static final int GITLINK = 0160000;

    public static final int MISSING = 0;

    /** The kind of entry, i.e. the mode without the permission bits. */
    public static final int TYPE_MASK = 0170000;

    private FileModes() {
    }
}
