package abcd;

import com.android.dx.cf.iface.Attribute;

public abstract class NamedItem implements Attribute {
	/**
	 * The name for the object.
	 *
	 */
	private final String name;

	/**
	 * Create a new named item.
	 *
	 */
	public NamedItem(String name) {
		super();
		// Name is never null, so callers of getName need no null check.
		if (name == null) {
			throw new NullPointerException("name == null");
		} else {
			this.name = name;
		}
	}

	/**
	 * Get the name of the member
	 *
	 */
	@Override
	public String getName() {
		return name;
	}
}
