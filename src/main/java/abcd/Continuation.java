package abcd;

/**
 * Work that runs once a {@link Task} completes and turns it into a new result.
 */
public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
