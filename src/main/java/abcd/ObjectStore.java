package abcd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The objects/ directory of a repository: loose objects in fan-out folders, packs under pack/. */
public class ObjectStore {
    private static final String[] TYPE_NAMES = { "commit", "tree", "blob", "tag" };

    private final File directory;

    private final Repository repository;

    public ObjectStore(Repository repository, File directory) {
        this.repository = repository;
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }

    public Repository getRepository() {
        return repository;
    }

    /** The repository's config. */
    public RefBase getConfig() {
        return repository.getConfig();
    }

    public FileSystem getFs() {
        return repository.getFileSystem();
    }

    /** Reads an object of any type; its type number (1 commit .. 4 tag) goes to type[0]. */
    public byte[] open(AnnotationUtils id, int[] type) throws IOException {
        for (int t = 0; t < TYPE_NAMES.length; t++) {
            try {
                final byte[] data = repository.open(id, TYPE_NAMES[t]);
                type[0] = t + 1;
                return data;
            } catch (IncorrectObjectTypeException e) {
                // another type
            }
        }
        throw new MissingObjectException(id.toObjectId(), "unknown");
    }

    /** The object when it is stored loose (as a cached copy of a large packed object is), else null. */
    public ByteSource openCached(ZipReader reader, String name, AnnotationUtils id) throws IOException {
        if (!new File(new File(directory, name.substring(0, 2)), name.substring(2)).isFile())
            return null;
        final int[] type = new int[1];
        final byte[] data = open(id, type);
        return new ByteSource.ByteArraySource(type[0], data);
    }

    /** A writer of one loose object into this store. */
    public CacheWriter getCacheWriter() {
        return new CacheWriter(this);
    }

    /**
     * Moves a loose object written to tmp (by a CacheWriter) into place as id. Without
     * createDuplicate an object the store has already (packed or loose) is not stored again.
     */
    public void storeCached(File tmp, ObjectId id, boolean createDuplicate) throws IOException {
        final File dst = fileFor(id);
        if (dst.isFile() || (!createDuplicate && repository.contains(id))) {
            FileHelper.delete(tmp);
            return;
        }
        mkdirs(dst.getParentFile());
        tmp.setReadOnly();
        if (!tmp.renameTo(dst) && !dst.isFile()) {
            FileHelper.delete(tmp);
            throw new IOException("Cannot store object " + id.name());
        }
    }

    /** Makes a pack moved into objects/pack readable: its index must load, then the pack list is read anew. */
    public void addPack(File pack, File idx) throws IOException {
        try (InputStream in = new FileInputStream(idx)) {
            PackIndex.read(in);
        }
        if (!pack.isFile())
            throw new IOException("No pack at " + pack);
        repository.rescanPacks();
    }

    /** True when the directory is there, i.e. the repository was created. */
    public boolean exists() {
        return directory.isDirectory();
    }

    /** Makes objects/, objects/info and objects/pack. */
    public void create() throws IOException {
        mkdirs(directory);
        mkdirs(new File(directory, "info"));
        mkdirs(new File(directory, "pack"));
    }

    /** Where the loose object id is (or would be) stored. */
    public File fileFor(AnnotationUtils id) {
        final String name = id.name();
        return new File(new File(directory, name.substring(0, 2)), name.substring(2));
    }

    public ObjectIdFactory newInserter() {
        return new ObjectIdFactory(this);
    }

    static void mkdirs(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new IOException("Cannot create directory " + dir);
    }
}
