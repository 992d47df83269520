/*
 * Tree node that reports the entry ranges it covers to one ScopeRecorder, shared by a root node
 * and every child copied from it; copy descends into the current subtree.
 */
package abcd;

public class ChildTreeNode extends TreeNode {
	private final ScopeRecorder recorder;

	public ChildTreeNode(ChildTreeNode parent, IndexNode config) {
		super(parent, config);
		this.recorder = parent.recorder;
	}

	public ChildTreeNode(ScopeRecorder recorder) {
		super(recorder.getIndex());
		this.recorder = recorder;
	}

	@Override
	public void release() {
		int leftBoundary = position;
		int rightBoundary = index.getEntryCount();
		// With position 3 and 10 entries this retains offset 3, length 7; at or past the end
		// nothing is retained.
		if (leftBoundary < rightBoundary) {
			recorder.retain(leftBoundary, rightBoundary - leftBoundary);
		}
	}

	@Override
	public TreeNodeBase copy(NodeTraversal nodeTraversal) {
		try {
			IndexNode subtree = this.currentSubtree;
			if (subtree != null) {
				return new ChildTreeNode(this, subtree);
			} else {
				throw new IncorrectObjectTypeException(this.getId(), "tree");
			}
		} catch (Throwable e) {
			// Rethrows the same exception unchanged, so the checked exception escapes without a
			// throws clause.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void finishNode() {
		IndexNode subtree = this.currentSubtree;
		if (subtree != null) {
			recorder.retain(position, subtree.getEntryCount());
		} else {
			recorder.retain(position, 1);
		}
		setDepth(1);
	}

	// Rethrows any exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
