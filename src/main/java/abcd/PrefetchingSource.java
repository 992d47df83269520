/*
 * Wraps an ArcSource and keeps up to six arcs pulled ahead into a buffer, handing them out one per
 * next call.
 */
package abcd;

public final class PrefetchingSource extends ArcSource {

	private static final int FETCH_AHEAD = 6;
	private final ArcSource source;
	private final BlockList buffer;
	private int count;

	public PrefetchingSource(ArcSource inputSource) {
		source = inputSource;
		buffer = new BlockList();
	}

	@Override
	public int getFlags() {
		return source.getFlags();
	}

	@Override
	public Arc next() throws java.io.IOException {
		// count tracks buffered arcs; once the source returns null, the arcs still buffered are
		// drained before null is returned.
		while (count < FETCH_AHEAD) {
			Arc arc = source.next();
			if (arc == null) {
				break;
			}
			buffer.add(arc);
			count++;
		}
		Arc arc = buffer.next();
		if (arc == null) {
			return null;
		}
		count--;
		return arc;
	}
}
