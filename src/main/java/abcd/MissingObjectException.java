package abcd;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

/** An object that the repository or pack does not hold. */
public class MissingObjectException extends IOException {

    private static final long serialVersionUID = 1L;

    /** type is the kind looked for ("commit", "tree", ... or "unknown"). */
    public MissingObjectException(final ObjectId id, final String type) {
        super(MessageFormat.format(JGitText.get().missingObject, type, id.name()));
    }
}
