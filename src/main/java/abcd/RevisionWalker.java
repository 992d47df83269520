package abcd;

import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

/**
 * Walks from a set of starting commits, given to {@link #enqueueAll(Node2)},
 * and returns the commits reachable from all of them.
 */
public class RevisionWalker extends ArcSource {

	private final CommitWalker source;

	private final FifoQueue queue;

	private int flags;

	private int tailFlags;

	private int cutoffFlags;

	/**
	 * Initialize a new revision walker.
	 * 
	 * @param source
	 *            the walker that supplies flags and loads commits
	 */
	public RevisionWalker(final CommitWalker source) {
		this.source = source;
		this.queue = new FifoQueue();
	}

	/**
	 * Reads commits until getNode returns null. The finally block sets the masks even if marking
	 * throws.
	 */
	public void enqueueAll(Node2 commitIds) {
		try {
			for (;;) {
				Arc c = commitIds.next();
				if (c == null) {
					break;
				}
				markSeen(c);
			}
		} finally {
			source.clearFlags(flags);
			// tailFlags is every start flag plus 0x10; cutoffFlags also includes 8, so the match
			// in tryPropagate holds only while 8 is clear.
			tailFlags = flags | 0x10;
			cutoffFlags = flags | 0x10 | 8;
		}
	}

	private void markSeen(Arc c) {
		// Each start commit gets a fresh flag from the source. A commit already holding any
		// gathered flag is rejected.
		int cf = source.getFlags();
		flags |= cf;
		if ((flags & c.flags) != 0)
			throw new IllegalStateException(MessageFormat.format(
					JGitText.get().staleRevFlagsOn, c.getId()));
		c.flags |= cf;
		queue.add(c);
	}

	private boolean tryPropagate(Arc c, int flag) {
		// True when c already held every bit of flag, which stops further propagation.
		boolean inDegree = true;
		if ((c.flags & flag) != flag)
			inDegree = false;
		c.flags |= flag;
		// A commit that was already passed over (0x10) but now has every start flag without 8 is
		// queued again and marks its ancestors with 8.
		if ((c.flags & cutoffFlags) == tailFlags) {
			c.flags &= ~0x10;
			queue.add(c);
			propagateFlags(c, flags | 8);
			return true;
		}
		return inDegree;
	}

	private void propagateFlags(Arc c, int flag) {
		while (c.parents != null) {
			final int pCount = c.parents.length;
			if (pCount == 0)
				return;
			// Parents after the first are handled recursively, while the first parent is followed
			// in the loop, so long first-parent chains do not deepen the stack.
			for (int i = 1; i < pCount; i++) {
				final Arc p = c.parents[i];
				if (!tryPropagate(p, flag)) {
					propagateFlags(p, flag);
				}
			}
			c = c.parents[0];
			if (tryPropagate(c, flag))
				return;
		}
	}

	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public Arc next() throws IOException {
		for (;;) {
			Arc c = queue.next();
			if (c == null) {
				// Objects are read one at a time, so nothing is held open to release here.
				return null;
			}
			for (Arc p2 : c.parents) {
				// Flag 2 means already queued; a parent without flag 1 is loaded before it is
				// queued.
				if ((p2.flags & 2) == 0) {
					if ((p2.flags & 1) == 0)
						p2.parse(source);
					p2.flags |= 2;
					queue.add(p2);
				}
			}
			int pf = c.flags & flags;
			// a commit carrying every starting flag is reachable from all of them
			boolean produce = pf == flags;
			if (produce)
				pf |= 8;
			propagateFlags(c, pf);
			if ((c.flags & 8) != 0) {
				if (queue.hasFlag(8))
					break;
				continue;
			}
			c.flags |= 0x10;
			// Flag 8 is set on return, so each commit is produced at most once.
			if (produce) {
				c.flags |= 8;
				return c;
			}
		}
		return null;
	}
}
