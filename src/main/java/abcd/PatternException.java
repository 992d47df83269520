package abcd;

/** A file name pattern that cannot be parsed, such as "[abc" without its closing bracket. */
public class PatternException extends Exception {

    private static final long serialVersionUID = 1L;

    public PatternException(String message, String pattern) {
        super(message + " (pattern: " + pattern + ")");
    }
}
