/*
 * Passes arcs through from a source, collecting each parent flagged 4 into a pending list. When
 * the source runs out, pending blocks not yet marked 0x10 are parsed if flag 1 is clear, marked,
 * and replayed from a new list. That list replaces inner, so later next calls read from it
 * directly. getFlags always adds 0x10 to the inner flags.
 */
package abcd;

public class FlowWrapper extends ArcSource {

	ArcSource inner;

	public FlowWrapper(CommitWalker context, ArcSource inner) {
		this.inner = new Merger(context, inner);
	}

	@Override
	public int getFlags() {
		return this.inner.getFlags() | 0x10;
	}

	@Override
	public void setup(ElementSink builder) {
		this.inner.setup(builder);
	}

	@Override
	public Arc next() throws java.io.IOException {
		return this.inner.next();
	}

	private class Merger extends ArcSource {

		private final CommitWalker context;
		private final BlockList pending;
		private final ArcSource source;

		public Merger(CommitWalker context, ArcSource source) {
			this.context = context;
			pending = new BlockList();
			this.source = source;
			source.setup(pending);
		}

		@Override
		public int getFlags() {
			return this.source.getFlags();
		}

		@Override
		public void setup(ElementSink builder) {
			// Builders are set up against pending, the same list the source was set up against in
			// the constructor.
			builder.setup(pending);
		}

		@Override
		public Arc next() throws java.io.IOException {
			Arc taken = source.next();
			if (taken != null) {
				for (Arc child : taken.parents) {
					if ( (child.flags & 4) != 0)
						pending.add(child);
				}
				return taken;
			}
			BlockList resume = new BlockList();
			resume.setup(pending);
			for (;;) {
				Arc blk = pending.next();
				if (blk == null)
					break;
				// Skips blocks already marked, so a block added to pending twice is replayed only
				// once.
				if ((blk.flags & 0x10) != 0)
					continue;
				if ((blk.flags & 1) == 0)
					blk.parse(context);

				blk.flags |= 0x10;
				resume.add(blk);
			}
			resume.setFlags(16);
			// Later next calls on the wrapper bypass this Merger and read the replay list.
			inner = resume;
			return resume.next();
		}
	}
}
