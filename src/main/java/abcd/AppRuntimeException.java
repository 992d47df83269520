/*
 * Unchecked exception carrying a message and, optionally, an underlying cause passed to
 * RuntimeException.
 */
package abcd;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public AppRuntimeException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

}
