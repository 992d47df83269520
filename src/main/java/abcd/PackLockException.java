package abcd;

import java.io.File;
import java.io.IOException;

/** A received pack could not be kept: its .keep file could not be made. */
public class PackLockException extends IOException {
    private static final long serialVersionUID = 1L;

    private final File pack;

    public PackLockException(File pack, String message) {
        super(message);
        this.pack = pack;
    }

    public File getPack() {
        return pack;
    }
}
