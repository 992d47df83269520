package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The .keep file beside a pack, which keeps it from being repacked or pruned while it exists. */
public class PackLockFile {
    private final File keepFile;

    private final FileSystem fs;

    public PackLockFile(File packFile, FileSystem fs) {
        final String n = packFile.getName();
        this.keepFile = new File(packFile.getParentFile(), n.substring(0, n.lastIndexOf('.')) + ".keep");
        this.fs = fs;
    }

    /** Writes the .keep file with msg; false when it exists already. */
    public boolean lock(String msg) throws IOException {
        if (msg == null)
            return false;
        if (!msg.endsWith("\n"))
            msg += "\n";
        if (!keepFile.createNewFile())
            return false;
        try (FileOutputStream out = new FileOutputStream(keepFile)) {
            out.write(msg.getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    /** Removes the .keep file. */
    public void unlock() throws IOException {
        FileHelper.delete(keepFile);
    }
}
