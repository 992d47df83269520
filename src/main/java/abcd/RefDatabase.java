/*
 * Abstract contract for storing, looking up, peeling, creating, packing and clearing refs,
 * including fetching refs by name prefix.
 */
package abcd;

import java.util.Map;

public abstract class RefDatabase
{
	
	/**
	 * Ordered prefixes for subclasses, starting with the empty prefix.
	 */
	protected static final String[] REF_PREFIXES = new String[] {
		"",
		"refs/",
		"refs/tags/",
		"refs/heads/",
		"refs/remotes/",
	};
	
	public abstract Property getRef(String path);
	
	public abstract Property peel(Property startProp);
	
	public abstract boolean hasRef(String name);
	
	public abstract RefUpdate createRef(String path, boolean detach);

	public abstract Map<String, Property> getRefsByPrefix(String prefix);
	
	public abstract void pack();

	public abstract void clear();


}
