package abcd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes objects into a repository as loose objects ("type size\0" + content, deflated, under
 * objects/xx/yyyy...) and gives their ids. An object already stored is not written again.
 */
public class ObjectIdFactory {
    public static final int OBJ_COMMIT = 1;

    public static final int OBJ_TREE = 2;

    public static final int OBJ_BLOB = 3;

    public static final int OBJ_TAG = 4;

    private static final String[] TYPE_NAMES = { null, "commit", "tree", "blob", "tag" };

    private final ObjectStore store;

    public ObjectIdFactory(ObjectStore store) {
        this.store = store;
    }

    public static String typeName(int type) {
        return TYPE_NAMES[type];
    }

    private static byte[] header(int type, int length) {
        return (TYPE_NAMES[type] + " " + length + "\0").getBytes(StandardCharsets.US_ASCII);
    }

    /** The id the object would have, without storing it. */
    public static ObjectId idFor(int type, byte[] data) {
        final MessageDigest md = TextConstants.newDigest();
        md.update(header(type, data.length));
        md.update(data);
        return ObjectId.fromRaw(md.digest());
    }

    public ObjectId insert(int type, byte[] data) throws IOException {
        final ObjectId id = idFor(type, data);
        final File f = store.fileFor(id);
        if (f.isFile())
            return id;
        ObjectStore.mkdirs(f.getParentFile());
        final File tmp = File.createTempFile("noz", null, f.getParentFile());
        try (OutputStream out = new DeflaterOutputStream(new FileOutputStream(tmp))) {
            out.write(header(type, data.length));
            out.write(data);
        }
        tmp.setReadOnly();
        if (!tmp.renameTo(f) && !f.isFile()) {
            tmp.delete();
            throw new IOException("Cannot store object " + id.name());
        }
        tmp.delete();
        return id;
    }

    /** Stores the tree the formatter holds and gives its id. */
    public ObjectId computeId(HashBuilder tree) {
        try {
            return insert(OBJ_TREE, tree.toByteArray());
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
    }

    /** Stores a file's content as a blob. */
    public ObjectId insertFile(File file) throws IOException {
        return insert(OBJ_BLOB, FileUtil.readFully(file));
    }

    /** Loose objects are written at once: nothing is pending. */
    public void flush() {
    }

    public void release() {
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
