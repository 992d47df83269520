/*
 * IOException for a corrupt object, with the message built from the JGitText objectIsCorrupt
 * pattern filled with the id's name and the reason, or the reason alone.
 */
package abcd;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public class CorruptObjectException extends IOException {
    public CorruptObjectException(ObjectId id, String why) {
        super(MessageFormat.format(JGitText.get().objectIsCorrupt, new Object[]{id.name(), why}));
    }

    public CorruptObjectException(AnnotationUtils id, String why) {
        this(id.toObjectId(), why);
    }

    public CorruptObjectException(String why) {
        super(why);
    }
}
