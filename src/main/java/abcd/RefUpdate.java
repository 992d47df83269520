package abcd;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * One change of a reference: to a new object id (refused unless it is a fast-forward or forced),
 * to another reference (link), or away (delete). A change that is made writes a reflog line,
 * also in HEAD's reflog when HEAD points at the changed branch.
 */
public class RefUpdate {

    /** How the change went. */
    public enum State {
        NOT_ATTEMPTED, LOCK_FAILURE, NO_CHANGE, NEW, FORCED, FAST_FORWARD, REJECTED, REJECTED_CURRENT_BRANCH, IO_FAILURE, RENAMED
    }

    private final RefDirectory database;

    private final Property ref;

    /** The name actually written: the branch a symbolic reference points at, unless detached. */
    private final String leafName;

    private ObjectId oldValue;

    private ObjectId newValue;

    private ObjectId expectedOldValue;

    private boolean force;

    private String message;

    private boolean appendStatus;

    private PersonIdent ident;

    private State state = State.NOT_ATTEMPTED;

    public RefUpdate(RefDirectory database, Property ref, boolean detach) {
        this.database = database;
        this.ref = ref;
        String leaf = ref.getName();
        if (!detach && ref instanceof StoredRef && ((StoredRef) ref).isSymbolic())
            leaf = ((StoredRef) ref).getLeaf().getName();
        this.leafName = leaf;
        this.oldValue = ref.getObjectId();
    }

    public String getName() {
        return ref.getName();
    }

    /** The id before the change (null when the reference did not exist). */
    public ObjectId getFolder() {
        return oldValue;
    }

    /** The id to set. */
    public ObjectId getOutput() {
        return newValue;
    }

    public void setObjectId(AnnotationUtils id) {
        newValue = id != null ? id.toObjectId() : null;
    }

    /** The change fails unless the reference still holds this id (zero id: does not exist). */
    public void setExpectedOldObjectId(AnnotationUtils id) {
        expectedOldValue = id != null ? id.toObjectId() : null;
    }

    /** With true a change that is no fast-forward is made too. */
    public void setZeroBuffer(boolean force) {
        this.force = force;
    }

    public boolean isZeroBuffer() {
        return force;
    }

    /** The reflog message; with appendStatus the result (": fast-forward", ...) is added to it. */
    public void setFileName(String message, boolean appendStatus) {
        this.message = message;
        this.appendStatus = appendStatus;
    }

    public void setRefLogIdent(PersonIdent ident) {
        this.ident = ident;
    }

    public State getState() {
        return state;
    }

    public State update() {
        return applyRule(new CommitWalker(database.getRepository()));
    }

    public State forceUpdate() {
        force = true;
        return update();
    }

    /** Moves the reference to the new id; walk tells whether the old one is in the new one's history. */
    public State applyRule(CommitWalker walk) {
        final LockFile lock = new LockFile(database.fileFor(leafName), database.getRepository().getFileSystem());
        try {
            if (!lock.lock())
                return state = State.LOCK_FAILURE;
            try {
                final Property current = database.exactRef(leafName);
                oldValue = current != null ? current.getObjectId() : null;
                if (expectedOldValue != null && !AnnotationUtils.matches(expectedOldValue,
                        oldValue != null ? oldValue : ObjectId.zeroId()))
                    return state = State.LOCK_FAILURE;
                final State result;
                if (oldValue == null)
                    result = State.NEW;
                else if (AnnotationUtils.matches(oldValue, newValue))
                    return state = State.NO_CHANGE;
                else if (isMergedInto(walk, oldValue, newValue))
                    result = State.FAST_FORWARD;
                else if (force)
                    result = State.FORCED;
                else
                    return state = State.REJECTED;
                if (!database.writeLoose(lock, newValue))
                    return state = State.LOCK_FAILURE;
                state = result;
                writeLog(oldValue, newValue);
                return state;
            } finally {
                lock.unlock();
            }
        } catch (IOException e) {
            return state = State.IO_FAILURE;
        }
    }

    /** Deletes the reference; the branch HEAD points at is refused. */
    public State removeRule(CommitWalker walk) {
        try {
            final Property head = database.exactRef("HEAD");
            if (!"HEAD".equals(leafName) && head instanceof StoredRef && ((StoredRef) head).isSymbolic()
                    && ((StoredRef) head).getLeaf().getName().equals(leafName))
                return state = State.REJECTED_CURRENT_BRANCH;
            final Property current = database.exactRef(leafName);
            if (current == null)
                return state = State.NO_CHANGE;
            oldValue = current.getObjectId();
            database.remove(leafName);
            return state = State.FORCED;
        } catch (IOException e) {
            return state = State.IO_FAILURE;
        }
    }

    public State delete() {
        return removeRule(new CommitWalker(database.getRepository()));
    }

    /** Makes the reference point at target (e.g. HEAD at refs/heads/topic). */
    public State link(String target) {
        try {
            final Property before = database.exactRef(ref.getName());
            if (!database.writeSymbolic(ref.getName(), target))
                return state = State.LOCK_FAILURE;
            final Property after = database.exactRef(ref.getName());
            state = before == null ? State.NEW : State.FORCED;
            if (message != null)
                database.log(ref.getName(), before != null ? before.getObjectId() : null,
                        after != null ? after.getObjectId() : null, ident(), message);
            return state;
        } catch (IOException e) {
            return state = State.IO_FAILURE;
        }
    }

    private PersonIdent ident() {
        return ident != null ? ident : database.getRepository().getIdent();
    }

    private void writeLog(ObjectId from, ObjectId to) throws IOException {
        if (message == null)
            return;
        String msg = message;
        if (appendStatus) {
            if (state == State.NEW)
                msg += ": created";
            else if (state == State.FAST_FORWARD)
                msg += ": fast-forward";
            else if (state == State.FORCED)
                msg += ": forced-update";
        }
        final PersonIdent who = ident();
        database.log(leafName, from, to, who, msg);
        // HEAD's reflog follows the branch it points at.
        if (!"HEAD".equals(leafName)) {
            final Property head = database.exactRef("HEAD");
            if (head instanceof StoredRef && ((StoredRef) head).isSymbolic()
                    && ((StoredRef) head).getLeaf().getName().equals(leafName))
                database.log("HEAD", from, to, who, msg);
        }
    }

    /** True when base is reachable from tip through parents. */
    static boolean isMergedInto(CommitWalker walk, ObjectId base, ObjectId tip) throws IOException {
        final Set<ObjectId> seen = new HashSet<>();
        final java.util.ArrayDeque<ObjectId> todo = new java.util.ArrayDeque<>();
        todo.add(tip);
        while (!todo.isEmpty()) {
            final ObjectId id = todo.poll();
            if (AnnotationUtils.matches(id, base))
                return true;
            if (!seen.add(id))
                continue;
            final Arc c;
            try {
                c = walk.parseCommit(id);
            } catch (IncorrectObjectTypeException | MissingObjectException notCommit) {
                continue;
            }
            for (int i = 0; i < c.getParentCount(); i++)
                todo.add(c.getParent(i).getId());
        }
        return false;
    }
}
