package abcd;

import java.io.File;
import java.io.IOException;

/** The objects/ directory of a repository: loose objects in fan-out folders, packs under pack/. */
public class ObjectStore {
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
