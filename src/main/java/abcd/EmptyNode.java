package abcd;

/**
 * Node representing an empty level that has no entries.
 */
public class EmptyNode extends TreeNodeBase {

	public EmptyNode() {
	}

	/**
	 * Create an empty node below the given parent.
	 */
	public EmptyNode(TreeNodeBase p) {
		super(p);
		// End equal to start gives a zero-length span.
		endOffset = startOffset;
	}

	/**
	 * Create an empty node below the given parent at the given buffer offset.
	 */
	public EmptyNode(TreeNodeBase p, byte[] buf, int o) {
		super(p, buf, o);
		// End one before the start marks an empty range at offset o.
		endOffset = o - 1;
	}

	@Override
	public void release() {
		if (parent != null) {
			// Has nothing of its own to release, so only passes the call up.
			parent.release();
		}
	}

	@Override
	public void setDepth(int d) {
	}

	@Override
	public TreeNodeBase copy(NodeTraversal traversal) {
		// The copy sits below this node rather than sharing its parent.
		return new EmptyNode(this);
	}

	@Override
	public void setFlag(int b) {
	}

	@Override
	public byte[] getRawBytes() {
		return EMPTY_BYTES;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public ObjectId getId() {
		return ObjectId.zeroId();
	}
}
