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

    /** type is the object type number: 1 commit, 2 tree, 3 blob, 4 tag. */
    public MissingObjectException(final ObjectId id, final int type) {
        this(id, typeName(type));
    }

    private static String typeName(int type) {
        switch (type) {
        case 1:
            return "commit";
        case 2:
            return "tree";
        case 3:
            return "blob";
        case 4:
            return "tag";
        default:
            return "unknown";
        }
    }
}
