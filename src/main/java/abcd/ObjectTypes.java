package abcd;

/** A kind of tree entry, told apart by its mode bits. */
public final class ObjectTypes {
    public static final ObjectTypes TREE = new ObjectTypes(FileModes.TREE);

    /** The same kind as TREE, as the directory walkers name it. */
    public static final ObjectTypes DIRECTORY = TREE;

    public static final ObjectTypes FILE = new ObjectTypes(FileModes.REGULAR_FILE);

    public static final ObjectTypes EXECUTABLE_FILE = new ObjectTypes(FileModes.EXECUTABLE_FILE);

    public static final ObjectTypes SYMLINK = new ObjectTypes(FileModes.SYMLINK);

    public static final ObjectTypes GITLINK = new ObjectTypes(FileModes.GITLINK);

    public static final ObjectTypes MISSING = new ObjectTypes(FileModes.MISSING);

    private final int bits;

    private ObjectTypes(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    /** The type of object an entry of this kind names: 2 tree, 3 blob, 1 commit (a gitlink); -1 for none. */
    public int getObjectType() {
        switch (bits & FileModes.TYPE_MASK) {
        case FileModes.TREE:
            return ObjectIdFactory.OBJ_TREE;
        case FileModes.GITLINK:
            return ObjectIdFactory.OBJ_COMMIT;
        case FileModes.MISSING:
            return -1;
        default:
            return ObjectIdFactory.OBJ_BLOB;
        }
    }

    /** True when a mode is of this kind (regular and executable files count as one kind). */
    public boolean matches(int mode) {
        if (bits == FileModes.MISSING)
            return mode == 0;
        if (bits == FileModes.REGULAR_FILE || bits == FileModes.EXECUTABLE_FILE)
            return (mode & FileModes.TYPE_MASK) == 0100000 && (bits == FileModes.REGULAR_FILE ? (mode & 0111) == 0 : (mode & 0111) != 0);
        return (mode & FileModes.TYPE_MASK) == bits;
    }

    /** The kind of a raw mode. */
    public static ObjectTypes fromBits(int mode) {
        switch (mode & FileModes.TYPE_MASK) {
        case FileModes.TREE:
            return TREE;
        case FileModes.SYMLINK:
            return SYMLINK;
        case FileModes.GITLINK:
            return GITLINK;
        case 0100000:
            return (mode & 0111) != 0 ? EXECUTABLE_FILE : FILE;
        default:
            return MISSING;
        }
    }
}
