/*
 * Unchecked exception whose message is the connection's display name, then ": ", then the given
 * text.
 */
package abcd;

public class PrefixedException extends RuntimeException
{
	public PrefixedException(ConnectionSettings connection, String message)
	{
		super(connection.getDisplayName(null) + ": " + message);
	}

}
