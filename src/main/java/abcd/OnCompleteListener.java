package abcd;

/**
 * Listener for the completion of a {@link Task}, whatever its outcome.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
