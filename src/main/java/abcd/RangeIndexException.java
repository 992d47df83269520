package abcd;

/**
 * Thrown by RangeMap when no range starts after the position asked about.
 */
public class RangeIndexException extends IndexOutOfBoundsException {

	public RangeIndexException() {
		super("No range start after the given position");
	}
}
