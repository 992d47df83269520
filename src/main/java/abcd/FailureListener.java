package abcd;

/**
 * Listener for the exception of a {@link Task} that failed.
 */
public interface FailureListener {

    void onFailure(Exception exception);
}
