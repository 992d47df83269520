package abcd;

/**
 * Tells whether the user allows usage data to be collected right now.
 */
public interface ConsentSource {

	boolean isAllowed();
}
