package abcd;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

/** A file could not be locked for writing: another writer holds its ".lock" file. */
public class LockFailedException extends IOException {

    private static final long serialVersionUID = 1L;

    public LockFailedException(File file) {
        super(MessageFormat.format(JGitText.get().cannotLock, file));
    }
}
