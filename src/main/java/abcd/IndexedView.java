/*
 * Pairs a source text with an index array and reports the source's size as its own.
 */
package abcd;

public final class IndexedView<S extends AbstractText> extends AbstractText {

	public IndexedView(S source, int[] indexes) {
		this.source = source;
		this.indexes = indexes;
	}

	final S source;

	final int[] indexes;

	@Override
	public int size() {
		return source.size();
	}

}
