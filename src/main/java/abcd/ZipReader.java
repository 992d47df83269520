package abcd;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads bytes of pack files for one user; release() gives up the files it opened. */
public class ZipReader extends NodeTraversal {

    /** The repository whose objects getNode reads; null for a reader of pack bytes only. */
    private final Repository repository;

    public ZipReader() {
        this(null);
    }

    public ZipReader(Repository repository) {
        this.repository = repository;
    }

    public Repository getRepository() {
        return repository;
    }

    /** True when the repository has the object. */
    @Override
    public boolean accepts(AnnotationUtils node) {
        return repository.contains(node);
    }

    /** The ids of the repository's objects that start with the abbreviation (loose and packed). */
    @Override
    public java.util.Collection<ObjectId> getChildren(AbbreviatedObjectId node) {
        final java.util.Set<ObjectId> found = new java.util.HashSet<>();
        final String prefix = node.name();
        final java.io.File dir = new java.io.File(repository.getObjectDatabase().getDirectory(), prefix.substring(0, Math.min(2, prefix.length())));
        final String[] names = prefix.length() >= 2 ? dir.list() : null;
        if (names != null) {
            for (String n : names) {
                final String hex = dir.getName() + n;
                if (hex.length() == 40 && hex.startsWith(prefix))
                    found.add(ObjectId.fromString(hex.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0));
            }
        }
        repository.resolvePacked(found, node);
        return found;
    }

    /** Gives up the pack files open for reading. */
    @Override
    public void invalidate() {
        release();
    }

    /** The object's content with its type (1 commit .. 4 tag); typeHint -1 takes any type. */
    @Override
    public ByteSource getNode(AnnotationUtils id, int typeHint) throws IOException {
        if (typeHint > 0)
            return new ByteSource.ByteArraySource(typeHint, repository.open(id, ObjectIdFactory.typeName(typeHint), this));
        final int[] type = new int[1];
        final byte[] data = repository.getObjectDatabase().open(id, type);
        return new ByteSource.ByteArraySource(type[0], data);
    }

    @Override
    public NodeTraversal copy() {
        return new ZipReader(repository);
    }

    /** The size of the object's content, or -1 when it cannot be read. */
    @Override
    public long getCost(AnnotationUtils id, int typeHint) {
        try {
            return getNode(id, typeHint).length();
        } catch (IOException e) {
            return -1;
        }
    }


    private PackFile open;

    /** Prepares pack for reads starting near position. */
    public void beginRead(PackFile pack, long position) {
        if (open == pack)
            return;
        release();
        try {
            pack.beginRead();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        open = pack;
    }

    /** Copies up to cnt bytes of pack from position into dst; returns how many (0 at the end). */
    public int read(PackFile pack, long position, byte[] dst, int offset, int cnt) {
        beginRead(pack, position);
        try {
            return pack.read(position, dst, offset, cnt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void release() {
        if (open != null) {
            open.endRead();
            open = null;
        }
    }
}
