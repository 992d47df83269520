package abcd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;

/**
 * A connection to a remote repository, opened by URL through the transport that handles it. It
 * lists the remote's refs, fetches objects into the local repository and pushes objects and ref
 * updates to the remote. Credentials (Style), a timeout in seconds and a Decoration that sets up
 * the connection come from the command that opens it.
 */
public abstract class Emitter {

    protected final Repository repository;

    protected final ConnectionSettings settings;

    private Style credentials;

    private int timeout;

    protected Emitter(Repository repository, ConnectionSettings settings) {
        this.repository = repository;
        this.settings = settings;
    }

    /** The transports this program knows, in the order they are tried. */
    public static List<GitTransport> getTransports() {
        return GitTransport.getTransports();
    }

    /** Opens a connection from local to the repository at uri, through the first transport that handles it. */
    public static Emitter open(Repository local, ConnectionSettings uri) throws IOException {
        for (GitTransport t : getTransports()) {
            if (t.canHandle(uri))
                return t.open(local, uri);
        }
        throw new CommitException(uri, "no transport handles this address");
    }

    public ConnectionSettings getSettings() {
        return settings;
    }

    /** Sets the credentials asked for when the remote wants them. */
    public void putStyle(Style credentials) {
        this.credentials = credentials;
    }

    public Style getCredentials() {
        return credentials;
    }

    /** Sets the timeout in seconds; 0 waits for ever. */
    public void putIndex(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /** The refs of the remote, by full name. */
    public abstract Map<String, ObjectId> getRefs() throws IOException;

    /** Brings the objects reachable from want into the local repository. */
    public abstract void fetch(Sink monitor, Collection<ObjectId> want) throws IOException;

    /**
     * Sends the objects reachable from the new ids, then moves each remote ref (name to new id;
     * zeroId deletes). A ref that does not fast-forward is refused unless its name is in forced.
     */
    public abstract Map<String, RefUpdate.State> push(Sink monitor, Map<String, ObjectId> updates, Set<String> forced)
            throws IOException;

    /** Ends the connection. */
    public void release() {
    }

    /** The local transport: the remote is a repository on this file system. */
    public static class LocalConnection extends Emitter {

        private final Repository remote;

        public LocalConnection(Repository local, ConnectionSettings uri) throws IOException {
            super(local, uri);
            File dir = new File(uri.getPath());
            if (new File(dir, ".git").isDirectory())
                dir = new File(dir, ".git");
            if (!new File(dir, "objects").isDirectory() || !new File(dir, "HEAD").isFile())
                throw new CommitException(uri, "not a git repository");
            this.remote = new Repository(dir);
        }

        @Override
        public Map<String, ObjectId> getRefs() throws IOException {
            final Map<String, ObjectId> refs = new LinkedHashMap<>();
            final ObjectId head = remote.resolve("HEAD");
            if (head != null)
                refs.put("HEAD", head);
            for (Map.Entry<String, Property> e : remote.getRefDatabase().getRefsByPrefix("refs/").entrySet()) {
                if (e.getValue().getObjectId() != null)
                    refs.put(e.getValue().getName(), e.getValue().getObjectId());
            }
            return refs;
        }

        @Override
        public void fetch(Sink monitor, Collection<ObjectId> want) throws IOException {
            sendPack(remote, repository, want, monitor);
        }

        @Override
        public Map<String, RefUpdate.State> push(Sink monitor, Map<String, ObjectId> updates, Set<String> forced)
                throws IOException {
            final List<ObjectId> want = new ArrayList<>();
            for (ObjectId id : updates.values()) {
                if (!ObjectId.zeroId().equals(id))
                    want.add(id);
            }
            sendPack(repository, remote, want, monitor);
            final Map<String, RefUpdate.State> result = new LinkedHashMap<>();
            final String checkedOut = remote.isBare() ? null : remote.getFullBranch();
            for (Map.Entry<String, ObjectId> e : updates.entrySet()) {
                // as git refuses by default: the branch checked out there would no longer match its files
                if (e.getKey().equals(checkedOut)) {
                    result.put(e.getKey(), RefUpdate.State.REJECTED_CURRENT_BRANCH);
                    continue;
                }
                final RefUpdate u = remote.getDocument(e.getKey());
                u.setObjectId(e.getValue());
                u.setZeroBuffer(forced.contains(e.getKey()));
                u.setFileName("push", true);
                result.put(e.getKey(), ObjectId.zeroId().equals(e.getValue()) ? u.delete() : u.update());
            }
            return result;
        }
    }

    /** Writes the objects reachable from want that dst lacks as a pack of whole objects, which dst stores. */
    static void sendPack(Repository src, Repository dst, Collection<ObjectId> want, Sink monitor) throws IOException {
        final List<ObjectId> ids = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();
        collect(src, dst, want, ids, types);
        if (ids.isEmpty())
            return;
        // the pack goes through a temporary file beside the receiver's objects, not through memory
        final File tmp = File.createTempFile("send_", ".pack", dst.getObjectDatabase().getDirectory());
        try {
            final MessageDigest md = TextConstants.newDigest();
            try (DigestOutputStream pack = new DigestOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)), md)) {
                final byte[] hdr = { 'P', 'A', 'C', 'K', 0, 0, 0, 2, 0, 0, 0, 0 };
                ByteUtil.putInt(hdr, 8, ids.size());
                pack.write(hdr, 0, hdr.length);
                final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION);
                try {
                    final byte[] buf = new byte[8192];
                    for (int i = 0; i < ids.size(); i++) {
                        final byte[] data = src.open(ids.get(i), TYPE_NAMES[types.get(i)]);
                        int c = (types.get(i) << 4) | (data.length & 15);
                        int rest = data.length >>> 4;
                        while (rest > 0) {
                            pack.write(c | 0x80);
                            c = rest & 0x7f;
                            rest >>>= 7;
                        }
                        pack.write(c);
                        deflater.reset();
                        deflater.setInput(data);
                        deflater.finish();
                        while (!deflater.finished()) {
                            final int n = deflater.deflate(buf);
                            pack.write(buf, 0, n);
                        }
                    }
                } finally {
                    deflater.end();
                }
                pack.on(false);
                pack.write(md.digest());
            }
            try (InputStream in = new BufferedInputStream(new FileInputStream(tmp))) {
                new PackFileWriter(dst.getObjectDatabase(), in).parse(monitor, monitor);
            }
        } finally {
            if (!tmp.delete() && tmp.exists())
                tmp.deleteOnExit();
        }
    }

    private static final String[] TYPE_NAMES = { null, "commit", "tree", "blob", "tag" };

    /**
     * Lists the objects reachable from want, stopping at objects dst has: an object there brings
     * all it reaches along.
     */
    private static void collect(Repository src, Repository dst, Collection<ObjectId> want, List<ObjectId> ids,
            List<Integer> types) throws IOException {
        final Set<ObjectId> seen = new HashSet<>();
        final Deque<Object[]> todo = new ArrayDeque<>();
        for (ObjectId id : want)
            todo.add(new Object[] { id, null });
        while (!todo.isEmpty()) {
            final Object[] next = todo.poll();
            final ObjectId id = (ObjectId) next[0];
            if (!seen.add(id) || dst.contains(id))
                continue;
            int type = next[1] == null ? typeOf(src, id) : (Integer) next[1];
            final byte[] data = src.open(id, TYPE_NAMES[type]);
            ids.add(id);
            types.add(type);
            if (type == 1 || type == 4) {
                // commit: "tree X", "parent X"...; tag: "object X" then "type T"
                final String text = new String(data, StandardCharsets.UTF_8);
                String tagged = null;
                for (String line : text.split("\n")) {
                    if (line.isEmpty())
                        break;
                    if (line.startsWith("tree "))
                        todo.add(new Object[] { objectId(line.substring(5)), 2 });
                    else if (line.startsWith("parent "))
                        todo.add(new Object[] { objectId(line.substring(7)), 1 });
                    else if (line.startsWith("object "))
                        tagged = line.substring(7);
                    else if (line.startsWith("type ") && tagged != null)
                        todo.add(new Object[] { objectId(tagged), typeCode(line.substring(5)) });
                }
            } else if (type == 2) {
                // tree entries: "<octal mode> <name>\0<20-byte id>"
                final Scanner entries = new Scanner();
                for (entries.reset(data); !entries.atEnd(); entries.next()) {
                    final int mode = entries.getRawMode();
                    final ObjectId child = entries.getObjectId();
                    if ((mode & 0170000) == 0040000)
                        todo.add(new Object[] { child, 2 });
                    else if ((mode & 0170000) != 0160000)
                        todo.add(new Object[] { child, 3 });
                }
            }
        }
    }

    private static int typeOf(Repository src, ObjectId id) throws IOException {
        final int[] type = new int[1];
        src.getObjectDatabase().open(id, type);
        return type[0];
    }

    private static int typeCode(String name) {
        for (int i = 1; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(name.trim()))
                return i;
        }
        throw new IllegalArgumentException("Unknown object type " + name);
    }

    private static ObjectId objectId(String hex) {
        return ObjectId.fromString(hex.trim().getBytes(StandardCharsets.US_ASCII), 0);
    }
}
