/*
 * Ref state backed by one file: load reads the file and parses it with fromText, and save writes
 * toText through a LockFile and then calls notifyChanged. A digest of the last loaded or saved
 * bytes is kept in objectId, and a FileSnapshot records the file state at that moment. Together
 * they let isModified tell whether the file changed and let load skip parsing when the bytes are
 * the same. Both load and save pass checked exceptions through sneakyThrow without declaring them.
 */
package abcd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public class FileRef extends RefBase {
    private final File file;
    private volatile ObjectId objectId;
    private final FileSystem refDatabase;
    private volatile FileSnapshot snapshot;

    public FileRef(RefBase local, File ref, FileSystem r) {
        super(local);
        this.file = ref;
        this.refDatabase = r;
        this.snapshot = FileSnapshot.MISSING;
        this.objectId = ObjectId.zeroId();
    }

    public FileRef(File ref, FileSystem r) {
        this(null, ref, r);
    }

    private static ObjectId computeId(byte[] src) {
        return ObjectId.fromRaw(TextConstants.newDigest().digest(src));
    }

    @Override
    public void clear() {
        // An empty ref gets the digest of zero bytes, so a later load of an empty file matches it
        // and skips parsing.
        this.objectId = computeId(new byte[0]);
        super.clear();
    }

    public void load() {
        try {
            FileSnapshot oldSnapshot = this.snapshot;
            // The snapshot is taken before reading, so a write landing between the two leaves the
            // file newer than the snapshot and isModified still reports it.
            FileSnapshot newSnapshot = FileSnapshot.take(getFile());
            try {
                byte[] src = FileUtil.readFully(getFile());
                ObjectId id = computeId(src);
                if (AnnotationUtils.matches(this.objectId, id)) {
                    // With the same bytes only the snapshot is refreshed, in place when the
                    // modification time is unchanged.
                    if (oldSnapshot.hasSameModified(newSnapshot)) {
                        oldSnapshot.updateFrom(newSnapshot);
                    } else {
                        this.snapshot = newSnapshot;
                    }
                } else {
                    fromText(BinaryUtils.decode(src));
                    this.snapshot = newSnapshot;
                    this.objectId = id;
                }
            } catch (FileNotFoundException e) {
                clear();
                this.snapshot = newSnapshot;
            } catch (IOException e) {
                // Other read errors are rethrown with the file named in the message and the
                // original as cause.
                IOException wrapped = new IOException(MessageFormat.format(JGitText.get().cannotReadFile, new Object[]{getFile()}));
                wrapped.initCause(e);
                throw wrapped;
            } catch (ReadFailedException e) {
                throw new ReadFailedException(MessageFormat.format(JGitText.get().cannotReadFile, new Object[]{getFile()}), e);
            }
        } catch (Throwable thrown) {
            // Lets the checked IOException leave load, which declares none.
            throw sneakyThrow(thrown);
        }
    }

    public final File getFile() {
        return this.file;
    }

    @Override
    public void save() {
        try {
            byte[] fileContent = TextConstants.encode(toText());
            LockFile lock = new LockFile(getFile(), this.refDatabase);
            if (lock.lock()) {
                try {
                    lock.setNeedSnapshot(true);
                    lock.write(fileContent);
                    if (!lock.commit()) {
                        throw new IOException(MessageFormat.format(JGitText.get().cannotCommitWriteTo, new Object[]{getFile()}));
                    }
                } finally {
                    lock.unlock();
                }
                // Snapshot and digest change only after a successful commit, so the next load sees
                // the written bytes as unchanged.
                this.snapshot = lock.getCommitSnapshot();
                this.objectId = computeId(fileContent);
                notifyChanged();
                return;
            }
            // Reached only when the lock could not be taken; nothing was written.
            throw new LockFailedException(getFile());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean isModified() {
        return this.snapshot.isModified(getFile());
    }

    @Override
    public boolean isPacked() {
        return false;
    }

    @Override
    public String toString() {
        // getSimpleName reports the runtime class, so a subclass prints its own name, for example
        // FileRef[/repo/refs/x].
        return new StringBuilder(String.valueOf(getClass().getSimpleName())).append("[").append(getFile().getPath()).append("]").toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
