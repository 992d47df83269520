package abcd;

/** A Dropbox request failed; the message says why. */
public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(String message, Throwable cause) {
		super(message, cause);
	}
}
