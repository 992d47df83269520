package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replaces a file atomically: the new content goes to "name.lock", created only if no other
 * writer holds it, and commit() renames it over the file.
 */
public class LockFile {

    private final File ref;

    private final File lck;

    private final FileSystem fs;

    private boolean haveLck;

    private boolean needSnapshot;

    private FileSnapshot commitSnapshot;

    public LockFile(File file, FileSystem fs) {
        this.ref = file;
        this.lck = new File(file.getParentFile(), file.getName() + ".lock");
        this.fs = fs;
    }

    /** Takes the lock; false when another writer holds it. */
    public boolean lock() throws IOException {
        final File dir = lck.getParentFile();
        if (dir != null)
            dir.mkdirs();
        haveLck = lck.createNewFile();
        return haveLck;
    }

    /** Whether commit() takes a snapshot of the written file for getCommitSnapshot(). */
    public void setNeedSnapshot(boolean on) {
        needSnapshot = on;
    }

    /** Writes the whole new content to the lock file. */
    public void write(byte[] content) throws IOException {
        if (!haveLck)
            throw new IllegalStateException("lock not held on " + ref);
        final FileOutputStream out = new FileOutputStream(lck);
        try {
            out.write(content);
            out.getFD().sync();
        } finally {
            out.close();
        }
    }

    /** Puts the written content in place of the file and gives up the lock. */
    public boolean commit() {
        if (!haveLck)
            return false;
        if (needSnapshot)
            commitSnapshot = FileSnapshot.take(lck);
        if (lck.renameTo(ref)) {
            haveLck = false;
            return true;
        }
        // Some systems do not rename over an existing file.
        if (!ref.exists() || ref.delete()) {
            if (lck.renameTo(ref)) {
                haveLck = false;
                return true;
            }
        }
        if (fs != null && fs.retryFailedLockFileCommit()) {
            for (int attempt = 0; attempt < 10; attempt++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                if (lck.renameTo(ref)) {
                    haveLck = false;
                    return true;
                }
            }
        }
        unlock();
        return false;
    }

    /** The snapshot of the file as committed (after setNeedSnapshot(true)). */
    public FileSnapshot getCommitSnapshot() {
        return commitSnapshot;
    }

    /** Gives up the lock without changing the file; does nothing after commit(). */
    public void unlock() {
        if (haveLck) {
            lck.delete();
            haveLck = false;
        }
    }
}
