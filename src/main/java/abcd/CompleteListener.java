package abcd;

/**
 * Called by a {@link Task} once it completes; the dispatchers implement it to hand the outcome
 * to their listener.
 */
public interface CompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
