package abcd;

/**
 * A JSON text that {@link TreeParser} can't parse: where, what kind of error, and what was found.
 */
public class ParseException extends Exception {

    public static final int UNEXPECTED_CHAR = 0;
    public static final int UNEXPECTED_TOKEN = 1;
    public static final int UNEXPECTED_EXCEPTION = 2;

    private final int position;

    private final int errorType;

    private final Object unexpected;

    public ParseException(int position, int errorType, Object unexpected) {
        this.position = position;
        this.errorType = errorType;
        this.unexpected = unexpected;
    }

    public int getPosition() {
        return position;
    }

    public int getErrorType() {
        return errorType;
    }

    public Object getUnexpected() {
        return unexpected;
    }

    @Override
    public String getMessage() {
        switch (errorType) {
        case UNEXPECTED_CHAR:
            return "Unexpected character (" + unexpected + ") at position " + position + ".";
        case UNEXPECTED_TOKEN:
            return "Unexpected token " + unexpected + " at position " + position + ".";
        default:
            return "Unexpected exception at position " + position + ": " + unexpected;
        }
    }
}
