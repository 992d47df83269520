package abcd;

import java.io.File;

/** What git needs to know about the file system it works on. */
public class FileSystem {

    /** The file system of the device the program runs on. */
    public static final FileSystem DETECTED = new FileSystem();

    /**
     * Whether a failed rename of a lock file onto its target is worth retrying: on Windows a
     * reader holding the target open makes the rename fail for a moment.
     */
    public boolean retryFailedLockFileCommit() {
        return File.separatorChar == '\\';
    }
}
