/*
 * Walks a flow graph outward from its depth-zero nodes along parent arcs, giving each newly
 * reached node a depth one greater than the node that reached it and queuing it only while that
 * depth is within getMaxDepth. The constructor drains the given source to seed the work list. next
 * then pops nodes, loads the unloaded ones, spreads the targetSet flag to parents, and returns
 * only the nodes that pass the depth and flag filter.
 */
package abcd;

public class FilteredArcIterator extends ArcSource {
	private final int mask;
	private final CommitWalker visitor;
	private final Flag nodeSet;
	private final BlockList worklist;
	private final Flag targetSet;

	public FilteredArcIterator(final FlowGraph flowGraph, final ArcSource arcSource) throws java.io.IOException {
		this.worklist = new BlockList();
		this.visitor = (CommitWalker) flowGraph;
		this.mask = flowGraph.getMaxDepth();
		this.nodeSet = flowGraph.getNodeSet();
		this.targetSet = flowGraph.getTargetSet();
		arcSource.setup(this.worklist);
		// Seed the work list with the nodes at depth zero.
		while (true) {
			final Arc a = arcSource.next();
			if (a == null) {
				break;
			}
			if (((FlowGraph.FlowNode)a).getDepth() != 0) {
				continue;
			}
			this.worklist.add(a);
		}
	}

	@Override
	public int getFlags() {
		return this.worklist.getFlags() | 0x10;
	}

	@Override
	public void setup(final ElementSink sink) {
		this.worklist.setup(sink);
	}

	@Override
	public Arc next() throws java.io.IOException {
		while (true) {
			final FlowGraph.FlowNode wa = (FlowGraph.FlowNode)this.worklist.next();
			if (wa == null) {
				return null;
			}
			if ((wa.flags & 0x1) == 0x0) {
				wa.load(this.visitor);
			}
			final int x = wa.depth + 1;
			for (final Arc arc : wa.parents) {
				final FlowGraph.FlowNode wb = (FlowGraph.FlowNode)arc;
				// Depth -1 marks an unvisited node, so a node takes the depth of the first node
				// that reaches it and is queued at most once by this loop.
				if (wb.depth == -1) {
					wb.depth = x;
					if (x <= this.mask) {
						this.worklist.add(arc);
					}
				}
				if (wa.hasFlag(this.nodeSet) || wa.hasFlag(this.targetSet)) {
					arc.addFlag(this.targetSet);
					arc.flags &= 0xFFFFFFFB;
				}
			}
			boolean match = wa.depth <= this.mask;
			if ((wa.flags & 0x4) != 0x0 && !wa.hasFlag(this.nodeSet)) {
				match = false;
			}
			if (match) {
				return wa;
			}
		}
	}
}
