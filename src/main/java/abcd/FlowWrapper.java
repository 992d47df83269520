package abcd;

public class FlowWrapper extends ArcSource {

	ArcSource inner;

	public FlowWrapper(CommitWalker context, ArcSource inner) {
		// Merger later replaces this field with a plain list, so later calls skip merging.
		this.inner = new Merger(context, inner);
	}

	@Override
	public int getFlags() {
		return this.inner.getFlags() | 0x10;
	}

	@Override
	public void accept(GraphBuilder builder) {
		this.inner.accept(builder);
	}

	@Override
	public Arc takeBlocks() {
		return this.inner.takeBlocks();
	}

	private class Merger extends ArcSource {

		private final CommitWalker context;
		private final BlockList pending;
		private final ArcSource source;

		public Merger(CommitWalker context, ArcSource source) {
			this.context = context;
			pending = new BlockList();
			this.source = source;
			source.accept(pending);
		}

		@Override
		public int getFlags() {
			return this.source.getFlags();
		}

		@Override
		public void accept(GraphBuilder builder) {
			builder.accept(pending);
		}

		@Override
		public Arc takeBlocks() {
			Arc taken = source.takeBlocks();
			if (taken != null) {
				for (Arc child : taken.children) {
					// Children flagged 4 are kept back for a pass once the source runs dry.
					if ( (child.flags & 4) != 0)
						pending.add(child);
				}
				return taken;
			}
			BlockList resume = new BlockList();
			resume.accept(pending);
			for (;;) {
				Arc blk = pending.takeBlocks();
				if (blk == null)
					break;
				// Blocks already marked 0x10 are dropped, so each is resolved and re-queued at
				// most once.
				if ((blk.flags & 0x10) != 0)
					continue;
				// Only blocks without flag 1 are resolved.
				if ((blk.flags & 1) == 0)
					blk.resolve(context);

				blk.flags |= 0x10;
				resume.add(blk);
			}
			resume.setFlags(16);
			inner = resume;
			return resume.takeBlocks();
		}
	}
}
