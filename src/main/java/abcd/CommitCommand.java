package abcd;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the index as a new commit on the current branch ("git commit"): the index's trees are
 * stored, the commit names HEAD (and MERGE_HEAD after a merge) as parents, author and committer
 * come from user.name and user.email, and HEAD's branch moves to it with a reflog line.
 */
public class CommitCommand extends Builder<Arc> {
    private String message;

    private boolean all;

    private PersonIdent author;

    public CommitCommand(Repository repo) {
        super(repo);
    }

    public CommitCommand setMessage(String message) {
        checkCallable();
        this.message = message;
        return this;
    }

    /** Takes the changes of all tracked files first, as "git commit -a". */
    public CommitCommand setAll(boolean all) {
        checkCallable();
        this.all = all;
        return this;
    }

    public CommitCommand setAuthor(PersonIdent author) {
        checkCallable();
        this.author = author;
        return this;
    }

    @Override
    public Arc call() throws IOException, NoHeadException {
        checkCallable();
        if (message == null)
            throw new IllegalArgumentException("No commit message given");
        if (all)
            new AddCommand(repo).addFilepattern(".").setUpdate(true).call();
        final ObjectId head = repo.resolve("HEAD");
        if (head == null && repo.getRef("HEAD") == null)
            throw new NoHeadException("No HEAD exists in " + repo.getDirectory());
        final List<ObjectId> parents = new ArrayList<>();
        if (head != null)
            parents.add(head);
        final File mergeHead = new File(repo.getDirectory(), "MERGE_HEAD");
        if (mergeHead.isFile()) {
            for (String line : new String(FileUtil.readFully(mergeHead), StandardCharsets.US_ASCII).split("\n")) {
                if (line.trim().length() >= 40)
                    parents.add(ObjectId.fromString(line.trim().getBytes(StandardCharsets.US_ASCII), 0));
            }
        }
        final BufferOwner index = BufferOwner.lock(repo);
        final ObjectId commitId;
        try {
            for (int i = 0; i < index.getEntryCount(); i++) {
                if (index.getEntry(i).getStage() != 0)
                    throw new IndexException(index.getEntry(i));
            }
            final ObjectIdFactory inserter = repo.newObjectInserter();
            final ObjectId tree = index.writeTree(inserter);
            final PersonIdent committer = repo.getIdent();
            final StringBuilder b = new StringBuilder();
            b.append("tree ").append(tree.name()).append('\n');
            for (ObjectId p : parents)
                b.append("parent ").append(p.name()).append('\n');
            b.append("author ").append((author != null ? author : committer).toExternalString()).append('\n');
            b.append("committer ").append(committer.toExternalString()).append('\n');
            b.append('\n').append(message);
            if (!message.endsWith("\n"))
                b.append('\n');
            commitId = inserter.insert(ObjectIdFactory.OBJ_COMMIT, b.toString().getBytes(StandardCharsets.UTF_8));
            inserter.flush();
        } finally {
            index.unlock();
        }
        final RefUpdate update = repo.getDocument("HEAD");
        update.setObjectId(commitId);
        update.setExpectedOldObjectId(head != null ? head : ObjectId.zeroId());
        final String kind = head == null ? "commit (initial): " : parents.size() > 1 ? "commit (merge): " : "commit: ";
        final String firstLine = message.trim().split("\n", 2)[0];
        update.setFileName(kind + firstLine, false);
        final RefUpdate.State state = update.forceUpdate();
        switch (state) {
        case NEW:
        case FORCED:
        case FAST_FORWARD:
            break;
        default:
            throw new IOException("Cannot lock HEAD to commit (" + state + ")");
        }
        mergeHead.delete();
        new File(repo.getDirectory(), "MERGE_MSG").delete();
        setCallable(false);
        return new CommitWalker(repo).parseCommit(commitId);
    }
}
