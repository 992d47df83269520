package abcd;

/** A configuration file's text does not follow git's config syntax. */
public class ReadFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReadFailedException(String message) {
        super(message);
    }

    public ReadFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
