package abcd;

/**
 * The producer side of a {@link Task}: completes it once with a result, an exception or a
 * cancellation.
 */
public class CompletionSource<TResult> {

    private final Task<TResult> task = new Task<TResult>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    public void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("exception");
        }
        task.complete(null, exception, false);
    }

    public void setCanceled() {
        task.complete(null, null, true);
    }
}
