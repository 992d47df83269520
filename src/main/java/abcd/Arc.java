package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A commit met by a walk: its id, parents, commit time and raw body, plus the walk's flags. The
 * low flag bits are the walk's own: 1 parsed, 2 seen (queued), 4 uninteresting.
 */
public class Arc extends MarkableNode {
    static final Arc[] NO_PARENTS = {};

    public Arc[] parents;

    /** How many commits of a topological walk still list this one as a parent. */
    int pendingCount;

    int time;

    private ObjectId tree;

    private byte[] buffer;

    public Arc(AnnotationUtils id) {
        super(id);
    }

    @Override
    public void validate(CommitWalker walker) throws IOException {
        parse(walker);
    }

    @Override
    public int getPriority() {
        return 1;
    }

    public ObjectId getId() {
        return toObjectId();
    }

    public int getCommitTime() {
        return time;
    }

    public ObjectId getTree() {
        return tree;
    }

    public int getParentCount() {
        return parents == null ? 0 : parents.length;
    }

    public Arc getParent(int nth) {
        return parents[nth];
    }

    /** Reads and parses the commit once; later calls do nothing. */
    void parse(CommitWalker walker) throws IOException {
        if ((flags & 1) != 0)
            return;
        parseCanonical(walker, walker.getRepository().open(this, "commit", walker.cursor));
    }

    /** Reads the raw commit again if release dropped it. */
    void parseBody(CommitWalker walker) throws IOException {
        if ((flags & 1) == 0)
            parse(walker);
        else if (buffer == null)
            buffer = walker.getRepository().open(this, "commit", walker.cursor);
    }

    /** Drops the raw commit (message and all); ids, parents and time stay. */
    void release() {
        buffer = null;
    }

    private void parseCanonical(CommitWalker walker, byte[] raw) {
        final String text = new String(raw, StandardCharsets.UTF_8);
        int pos = 0;
        final java.util.List<Arc> found = new java.util.ArrayList<>();
        // Header lines run up to the first empty line.
        while (pos < text.length()) {
            int eol = text.indexOf('\n', pos);
            if (eol < 0)
                eol = text.length();
            final String line = text.substring(pos, eol);
            pos = eol + 1;
            if (line.isEmpty())
                break;
            if (line.startsWith("tree ")) {
                tree = ObjectId.fromString(line.getBytes(StandardCharsets.US_ASCII), 5);
            } else if (line.startsWith("parent ")) {
                found.add(walker.lookupCommit(ObjectId.fromString(line.getBytes(StandardCharsets.US_ASCII), 7)));
            } else if (line.startsWith("committer ")) {
                // "committer Name <mail> <seconds> <zone>"
                final int gt = line.lastIndexOf('>');
                final String[] rest = line.substring(gt + 1).trim().split(" ");
                time = Integer.parseInt(rest[0]);
            }
        }
        parents = found.isEmpty() ? NO_PARENTS : found.toArray(new Arc[found.size()]);
        buffer = raw;
        flags |= 1;
    }

    /** The message: everything after the headers. */
    public String getFullMessage() {
        final String text = new String(buffer, StandardCharsets.UTF_8);
        final int body = text.indexOf("\n\n");
        return body < 0 ? "" : text.substring(body + 2);
    }

    /** The first paragraph of the message, its lines joined by spaces. */
    public String getShortMessage() {
        final String msg = getFullMessage();
        final int end = msg.indexOf("\n\n");
        return (end < 0 ? msg : msg.substring(0, end)).trim().replace('\n', ' ');
    }

    @Override
    public String toString() {
        return "commit " + name() + " " + time;
    }
}
