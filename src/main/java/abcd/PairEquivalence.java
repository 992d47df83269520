package abcd;

/**
 * Pair equivalence defines equivalence between pairs of parallel indices. That is, this equivalence assumes that indexes and source are
 * of equal length. Each index will be compared at that offset
 * 
 * 
 *
 * @param <S> The type of the contents
 */
public final class PairEquivalence<S extends AbstractText> extends Equivalence<IndexedView<S>> {
	/**
	 * The delegate equivalence
	 */
	private final Equivalence<? super S> delegate;

	/**
	 * Creates a pair equivalence from the given delegate
	 */
	public PairEquivalence(Equivalence<? super S> delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public boolean equalAt(IndexedView<S> x, int xi, IndexedView<S> y, int yi) {
		// Equal only when the indexes at both positions agree and the delegate agrees on the
		// sources at the same offsets.
		if(x.indexes[xi] == y.indexes[yi] && this.delegate.equalAt(x.source, xi, y.source, yi)) {
			return true;
		}
		return false;
	}
	@Override
	public int hashAt(IndexedView<S> x, int i) {
		// Hashes only the index, which agrees with equalAt because equal pairs share their index.
		return x.indexes[i];
	}
}
