package abcd;

import java.io.IOException;

/** Talking to a remote repository failed. */
public class CommitException extends IOException {

    private static final long serialVersionUID = 1L;

    public CommitException(String message) {
        super(message);
    }

    /** The message starts with the address (without password). */
    public CommitException(ConnectionSettings uri, String message) {
        super(uri.getDisplayName(null) + ": " + message);
    }
}
