package abcd;

// Returns an arc only after all arcs that list it in their parents have been returned.
public class DependencyOrderedSource extends ArcSource {

	private final BlockList queue;
	private final int flags;

	public DependencyOrderedSource(ArcSource inputSource) throws java.io.IOException {
		queue = new BlockList();
		flags = inputSource.getFlags() | 8;
		inputSource.setup(queue);
		while (true) {
			Arc arc = inputSource.next();
			if (arc == null) {
				break;
			}
			for (Arc target : arc.parents) {
				// pendingCount counts how many arcs list this one as a parent.
				target.pendingCount++;
			}
			queue.add(arc);
		}
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public void setup(ElementSink graphBuilder) {
		graphBuilder.setup(queue);
	}

	@Override
	public Arc next() {
		while (true) {
			Arc current = queue.next();
			if (current == null) {
				return null;
			}
			// An arc still referenced leaves the queue. It only returns through requeue once its
			// last referrer has been returned. Arcs in a cycle never reach zero and are never
			// returned.
			if (current.pendingCount > 0) {
				//Still referenced by arcs not yet returned; mark it as waiting.
				current.flags = current.flags | 0x20;
				continue;
			}
			for (Arc target : current.parents) {
				target.pendingCount--;
				// Only arcs already polled and marked waiting are requeued. Those still in the
				// queue are returned when they are next polled.
				if (target.pendingCount == 0 && (target.flags & 0x20) != 0) {
					//Last reference returned: clear the waiting bit and queue it again.
					target.flags = target.flags & ~0x20;
					queue.requeue(target);
				}
			}
			return current;
		}
	}
}
