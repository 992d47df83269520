package abcd;

/**
 * Listener for the result of a {@link Task} that completed successfully.
 */
public interface ContinuationListener<TResult> {

    void onSuccess(TResult result);
}
