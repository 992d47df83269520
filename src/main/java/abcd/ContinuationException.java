package abcd;

/**
 * Thrown by {@link Task#getResult()} when the task failed; the cause is the task's exception.
 */
public class ContinuationException extends RuntimeException {

    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
