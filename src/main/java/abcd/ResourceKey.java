package abcd;

public class ResourceKey {
	private final String name;

	/**
	 * The reference id defaults to null.
	 */
	public ResourceKey(ResourceContext resourceContext, String name, ObjectId id) {
		this(resourceContext, name, id, null);
	}

	/**
	 * Only the name is kept; the other arguments are ignored.
	 */
	public ResourceKey(ResourceContext resourceContext, String name, ObjectId id, ObjectId referenceId) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

}
