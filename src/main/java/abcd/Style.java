package abcd;

/** Gives the user name, password or other answers a remote asks for. */
public abstract class Style {

    /** Fills the items for uri; false when they cannot be given (nothing is asked again then). */
    public abstract boolean get(ConnectionSettings uri, CredentialItem... items);
}
