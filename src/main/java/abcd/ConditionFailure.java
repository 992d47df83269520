package abcd;

/** Thrown by a filter to stop the walk: no later commit can match. */
public class ConditionFailure extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public static final ConditionFailure INSTANCE = new ConditionFailure();

    /** The user cancelled the walk. */
    public static final ConditionFailure CANCELLED = new ConditionFailure();

    private ConditionFailure() {
        super(null, null, false, false);
    }
}
