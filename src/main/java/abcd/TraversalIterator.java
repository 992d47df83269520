/*
 * Walks arcs taken from a queue, returning those the filter accepts and queuing each arc's parents
 * once. Arcs carrying flag 4 are skipped. A look-ahead budget ends the walk early when several
 * such arcs in a row are followed by arcs older than the last one returned.
 */
package abcd;

public class TraversalIterator extends ArcSource {
	private static final Arc SENTINEL;
	private final FifoQueue source;
	private final RevFilter filter;
	private final CommitWalker context;
	private final int flags;

	private Arc lastNode;

	// Remaining look-ahead steps before the walk gives up
	private int budget;

	boolean recycle;

	public TraversalIterator(CommitWalker context, FifoQueue source,
					   RevFilter filter, int flags) {
		// The sentinel's time is Integer.MAX_VALUE, so until an arc is returned only a peeked time
		// equal to that value resets the budget.
		this.lastNode = SENTINEL;
		this.budget = 6;
		this.context = context;
		this.source = source;
		this.filter = filter;
		this.flags = flags;
		this.recycle = true;
	}

	@Override
	public int getFlags() {
		return this.flags | 1;
	}

	@Override
	public Arc next() throws java.io.IOException {
		while (true) {
			Arc p;
			try {
				p = this.source.next();
				if (p == null) {
					this.context.cursor.release();
					return null;
				}

				boolean include = false;
				if ((p.flags & 4) == 0) {
					if (this.filter.requiresBody()) {
						p.parseBody(this.context);
					}

					include = this.filter.include(this.context, p);
				}

				Arc[] parents = p.parents;
				int count = parents.length;

				for (int i = 0; i < count; ++i) {
					Arc c = parents[i];
					// Flag 2 marks a parent as queued, so a parent shared by several arcs is added
					// once; flag 1 clear means it still needs parsing.
					if ((c.flags & 2) == 0) {
						if ((c.flags & 1) == 0) {
							c.parse(this.context);
						}

						c.flags |= 2;
						this.source.add(c);
					}
				}

				this.context.markVisited(p);
				if ((p.flags & 4) != 0) {
					if (this.source.hasFlag(4)) {
						Arc peeked = this.source.peek();
						if (peeked != null && peeked.time >= this.lastNode.time) {
							this.budget = 6;
						} else if (--this.budget == 0) {
							throw ConditionFailure.INSTANCE;
						}
					} else {
						this.budget = 6;
					}

					// With recycle set, each skipped arc is released before the loop moves on.
					if (this.recycle) {
						p.release();
					}

					continue;
				}

				if (!include) {
					if (this.recycle) {
						p.release();
					}
					continue;
				}

				this.lastNode = p;
				return p;
			} catch (ConditionFailure e) {
				this.context.cursor.release();
				this.source.clear();
				return null;
			}
		}
	}

	static {
		(SENTINEL = new Arc(ObjectId.zeroId())).time = Integer.MAX_VALUE;
	}
}
