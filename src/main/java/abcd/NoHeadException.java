package abcd;

/** The repository has no HEAD commit, and the command needed one. */
public class NoHeadException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoHeadException(String message) {
        super(message);
    }
}
