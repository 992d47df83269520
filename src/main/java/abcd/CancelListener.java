package abcd;

/**
 * Listener for a {@link Task} that was canceled.
 */
public interface CancelListener {

    void onCanceled();
}
