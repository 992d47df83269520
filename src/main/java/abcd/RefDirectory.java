package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The references of a repository on disk: loose ones, each in its own file under the git
 * directory ("refs/heads/master" holding an id, or "ref: target" for a symbolic one such as
 * HEAD), and those listed in packed-refs. A loose file wins over a packed line of the same name.
 */
public class RefDirectory extends RefDatabase {
    private static final int MAX_SYMBOLIC_DEPTH = 5;

    private final Repository repository;

    private final File gitDir;

    /** packed-refs as last read, with the time of the file it came from. */
    private Map<String, ObjectId> packed;

    private long packedModified;

    public RefDirectory(Repository repository) {
        this.repository = repository;
        this.gitDir = repository.getDirectory();
    }

    public Repository getRepository() {
        return repository;
    }

    /** Finds name as written, then under refs/, refs/tags/, refs/heads/ and refs/remotes/. */
    @Override
    public Property getRef(String name) {
        for (String prefix : REF_PREFIXES) {
            final Property r = readRef(prefix + name, 0);
            if (r != null)
                return r;
        }
        return null;
    }

    /** The reference of exactly this name, or null. */
    public Property exactRef(String name) {
        return readRef(name, 0);
    }

    private Property readRef(String name, int depth) {
        if (depth > MAX_SYMBOLIC_DEPTH)
            return null;
        final File f = fileFor(name);
        if (f.isFile()) {
            final String content;
            try {
                content = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            } catch (IOException e) {
                return null;
            }
            if (content.startsWith("ref: ")) {
                final String target = content.substring(5).trim();
                Property t = readRef(target, depth + 1);
                if (t == null)
                    t = new StoredRef(target, null, false);
                return new StoredRef(name, t);
            }
            if (content.length() >= 40 && isHex(content, 40))
                return new StoredRef(name, ObjectId.fromString(content.getBytes(StandardCharsets.US_ASCII), 0), false);
            // Not a reference (a file such as config or index under that name).
            return null;
        }
        final ObjectId id = readPacked().get(name);
        return id != null ? new StoredRef(name, id, true) : null;
    }

    private static boolean isHex(String s, int n) {
        for (int i = 0; i < n; i++) {
            if (Character.digit(s.charAt(i), 16) < 0)
                return false;
        }
        return true;
    }

    /** An annotated tag stands for the object it tags; anything else for itself. */
    @Override
    public Property peel(Property ref) {
        ObjectId id = ref.getObjectId();
        try {
            for (int i = 0; id != null && i < MAX_SYMBOLIC_DEPTH; i++) {
                final byte[] raw;
                try {
                    raw = repository.open(id, "tag");
                } catch (IncorrectObjectTypeException notTag) {
                    break;
                }
                id = ObjectId.fromString(raw, 7);
            }
        } catch (IOException e) {
            return ref;
        }
        return new StoredRef(ref.getName(), id, false);
    }

    @Override
    public boolean hasRef(String name) {
        return readRef(name, 0) != null;
    }

    /**
     * An update of the reference path. A symbolic one (HEAD on a branch) updates the branch it
     * points at, unless detach is set: then the reference itself gets the new id.
     */
    @Override
    public RefUpdate createRef(String path, boolean detach) {
        Property ref = readRef(path, 0);
        if (ref == null)
            ref = new StoredRef(path, null, false);
        return new RefUpdate(this, ref, detach);
    }

    /** Every reference whose name starts with prefix, keyed by the rest of its name, in name order. */
    @Override
    public Map<String, Property> getRefsByPrefix(String prefix) {
        final Map<String, Property> all = new TreeMap<>();
        for (Map.Entry<String, ObjectId> e : readPacked().entrySet()) {
            if (e.getKey().startsWith(prefix))
                all.put(e.getKey().substring(prefix.length()), new StoredRef(e.getKey(), e.getValue(), true));
        }
        final List<String> loose = new ArrayList<>();
        listLoose(new File(gitDir, "refs"), "refs/", loose);
        for (String name : loose) {
            if (!name.startsWith(prefix))
                continue;
            final Property r = readRef(name, 0);
            if (r != null)
                all.put(name.substring(prefix.length()), r);
        }
        return all;
    }

    private static void listLoose(File dir, String prefix, List<String> out) {
        final String[] names = dir.list();
        if (names == null)
            return;
        for (String n : names) {
            final File f = new File(dir, n);
            if (f.isDirectory())
                listLoose(f, prefix + n + "/", out);
            else if (!n.endsWith(".lock"))
                out.add(prefix + n);
        }
    }

    /** Moves every loose reference under refs/ into packed-refs. */
    @Override
    public void pack() {
        final Map<String, ObjectId> all = new TreeMap<>(readPacked());
        final List<String> loose = new ArrayList<>();
        listLoose(new File(gitDir, "refs"), "refs/", loose);
        for (String name : loose) {
            final Property r = readRef(name, 0);
            if (r instanceof StoredRef && !((StoredRef) r).isSymbolic() && r.getObjectId() != null)
                all.put(name, r.getObjectId());
            else
                loose.set(loose.indexOf(name), null);
        }
        try {
            writePacked(all);
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
        for (String name : loose) {
            if (name != null)
                fileFor(name).delete();
        }
    }

    /** Forgets what was read from packed-refs. */
    @Override
    public synchronized void clear() {
        packed = null;
    }

    File fileFor(String name) {
        return new File(gitDir, name);
    }

    private synchronized Map<String, ObjectId> readPacked() {
        final File f = new File(gitDir, "packed-refs");
        if (!f.isFile())
            return Collections.emptyMap();
        if (packed != null && packedModified == f.lastModified())
            return packed;
        final Map<String, ObjectId> m = new TreeMap<>();
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("#") || line.startsWith("^") || line.length() < 42)
                    continue;
                m.put(line.substring(41), ObjectId.fromString(line.getBytes(StandardCharsets.US_ASCII), 0));
            }
        } catch (IOException e) {
            return Collections.emptyMap();
        }
        packed = m;
        packedModified = f.lastModified();
        return m;
    }

    private void writePacked(Map<String, ObjectId> refs) throws IOException {
        final StringBuilder b = new StringBuilder();
        for (Map.Entry<String, ObjectId> e : refs.entrySet())
            b.append(e.getValue().name()).append(' ').append(e.getKey()).append('\n');
        final LockFile lock = new LockFile(new File(gitDir, "packed-refs"), repository.getFileSystem());
        if (!lock.lock())
            throw new LockFailedException(new File(gitDir, "packed-refs"));
        try {
            lock.write(b.toString().getBytes(StandardCharsets.UTF_8));
            if (!lock.commit())
                throw new LockFailedException(new File(gitDir, "packed-refs"));
        } finally {
            lock.unlock();
        }
        clear();
    }

    /** Writes a loose reference holding id (the caller holds no lock on it). */
    boolean writeLoose(LockFile lock, AnnotationUtils id) throws IOException {
        lock.write((id.name() + "\n").getBytes(StandardCharsets.US_ASCII));
        return lock.commit();
    }

    /** Makes name a symbolic reference to target. */
    boolean writeSymbolic(String name, String target) throws IOException {
        final LockFile lock = new LockFile(fileFor(name), repository.getFileSystem());
        if (!lock.lock())
            return false;
        try {
            lock.write(("ref: " + target + "\n").getBytes(StandardCharsets.UTF_8));
            return lock.commit();
        } finally {
            lock.unlock();
        }
    }

    /** Removes name, loose and packed, with its reflog. */
    void remove(String name) throws IOException {
        final File f = fileFor(name);
        if (f.isFile() && !f.delete())
            throw new IOException("Cannot delete " + f);
        if (readPacked().containsKey(name)) {
            final Map<String, ObjectId> all = new TreeMap<>(readPacked());
            all.remove(name);
            writePacked(all);
        }
        new File(gitDir, "logs/" + name).delete();
    }

    /** Appends one line to the reflog of name: "old new ident\tmessage". */
    void log(String name, AnnotationUtils oldId, AnnotationUtils newId, PersonIdent ident, String message) throws IOException {
        final File f = new File(gitDir, "logs/" + name);
        ObjectStore.mkdirs(f.getParentFile());
        final String line = (oldId != null ? oldId.name() : ObjectId.zeroId().name()) + " "
                + (newId != null ? newId.name() : ObjectId.zeroId().name()) + " " + ident.toExternalString()
                + "\t" + (message != null ? message.replace('\n', ' ') : "") + "\n";
        try (OutputStream out = new FileOutputStream(f, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        }
    }
}
