package abcd;

import java.util.Collection;
import java.util.Map;

/** An open connection to a remote repository, with the references it advertised. */
public interface RemoteConnection {

    /** The advertised references by name. */
    Map<String, Property> getRefMap();

    Collection<Property> getAllRefs();

    /** The advertised reference named name, or null. */
    Property getRef(String name);

    /** Messages the remote side sent while working, or "". */
    String getOutputText();

    /** Closes the connection and gives back what it used. */
    void release();
}
