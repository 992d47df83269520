package abcd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The object database of a repository: its objects/ folder, loose objects and packs. */
public class ObjectStore {
    private static final String[] TYPE_NAMES = { "commit", "tree", "blob", "tag" };

    private final Repository repository;

    private final RefBase config;

    private final FileSystem fs;

    public ObjectStore(Repository repository, RefBase config, FileSystem fs) {
        this.repository = repository;
        this.config = config;
        this.fs = fs;
    }

    /** The objects/ folder. */
    public File getDirectory() {
        return new File(repository.getDirectory(), "objects");
    }

    public RefBase getConfig() {
        return config;
    }

    public FileSystem getFs() {
        return fs;
    }

    public boolean exists() {
        return getDirectory().isDirectory();
    }

    public boolean has(AnnotationUtils id) {
        return repository.contains(id);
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

    /** Makes a pack moved into objects/pack readable: its index must load, then the pack list is read anew. */
    public void addPack(File pack, File idx) throws IOException {
        try (InputStream in = new FileInputStream(idx)) {
            PackIndex.read(in);
        }
        if (!pack.isFile())
            throw new IOException("No pack at " + pack);
        repository.rescanPacks();
    }
}
