package abcd;

import java.io.File;
import java.io.IOException;

/** File operations that fail loudly. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Deletes f, or throws when it is still there afterwards. */
    public static void delete(File f) throws IOException {
        if (!f.delete() && f.exists())
            throw new IOException("Could not delete " + f.getAbsolutePath());
    }
}
