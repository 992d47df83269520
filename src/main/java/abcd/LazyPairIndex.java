/*
 * Holds two texts and one Equivalence, and on first request builds an IndexedView for either text
 * pairing it with the equivalence hash of each element. Later calls return the cached view.
 */
package abcd;

public class LazyPairIndex<S extends AbstractText> {
	private final Equivalence<? super S> weigher;

	private final S first;

	private final S second;

	private IndexedView<S> firstCache;

	private IndexedView<S> secondCache;

	public LazyPairIndex(Equivalence<? super S> weigher, S first, S second) {
		this.weigher = weigher;
		this.first = first;
		this.second = second;
	}

	private IndexedView<S> buildIndex(S file) {
		// One slot per element, so an empty text gives an empty array.
		int[] idxValues = new int[file.size()];
		for (int i2 = 0; i2 < idxValues.length; i2++)
			idxValues[i2] = this.weigher.hashAt(file, i2);
		return new IndexedView<S>(file, idxValues);
	}

	public IndexedView<S> secondIndex() {
		if (this.secondCache == null)
			this.secondCache = buildIndex(this.second);
		return this.secondCache;
	}

	public PairEquivalence<S> newCursor() {
		// Each call returns a fresh PairEquivalence built from the weigher alone, without the
		// cached views.
		return new PairEquivalence<>(this.weigher);
	}

	public IndexedView<S> firstIndex() {
		if (this.firstCache == null)
			this.firstCache = buildIndex(this.first);
		return this.firstCache;
	}
}
