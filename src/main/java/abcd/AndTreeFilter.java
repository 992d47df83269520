/*
 * Builds a tree filter that accepts an entry only when every sub-filter accepts it. combine copies
 * the collection into an array and chooses between a two-filter form and a list form. combinePair
 * skips the wrapper when either operand is TreeFilter.ALL. Both forms stop at the first rejection,
 * ask for recursion if any sub-filter does, and clone each sub-filter.
 */
package abcd;

import java.util.Collection;

import org.eclipse.jgit.JGitText;

public abstract class AndTreeFilter extends TreeFilter {
	public static TreeFilter combine(final Collection<TreeFilter> list) {
		// A one-element collection is rejected here instead of being returned as its sole filter.
		if (list.size() < 2)
			throw new IllegalArgumentException(JGitText.get().atLeastTwoFiltersNeeded);

		final TreeFilter[] subfilters = new TreeFilter[list.size()];
		list.toArray(subfilters);
		// Exactly two filters go through combinePair so an ALL operand can be dropped; with three
		// or more, every filter is kept, ALL included.
		if (subfilters.length == 2)
			return combinePair(subfilters[0], subfilters[1]);
		return new ListAndFilter(subfilters);
	}

	public static TreeFilter combinePair(final TreeFilter a, final TreeFilter b) {
		// Returns the other operand unwrapped, so no pair is allocated.
		if (a == TreeFilter.ALL)
			return b;
		if (b == TreeFilter.ALL)
			return a;
		return new PairAndFilter(a, b);
	}

	private static class PairAndFilter extends AndTreeFilter {
		private final TreeFilter a;

		private final TreeFilter b;

		public PairAndFilter(final TreeFilter one, final TreeFilter two) {
			a = one;
			b = two;
		}

		@Override
		public boolean include(final RevWalkReader reader) {
			// The && stops early, so b is not asked when a rejects.
			return a.include(reader) && b.include(reader);
		}

		@Override
		public boolean shouldBeRecursive() {
			return a.shouldBeRecursive() || b.shouldBeRecursive();
		}

		@Override
		public TreeFilter clone() {
			return new PairAndFilter(a.clone(), b.clone());
		}

		@Override
		public String toString() {
			final StringBuilder r = new StringBuilder();
			r.append("(");
			r.append(a.toString());
			r.append(" AND ");
			r.append(b.toString());
			r.append(")");
			return r.toString();
		}
	}

	private static class ListAndFilter extends AndTreeFilter {
		private final TreeFilter[] filters;

		public ListAndFilter(final TreeFilter[] f) {
			filters = f;
		}

		@Override
		public boolean include(final RevWalkReader reader) {
			// An empty array would accept everything, but combine only builds this class with
			// three or more filters.
			for (final TreeFilter f : filters)
				if (!f.include(reader))
					return false;
			return true;
		}

		@Override
		public boolean shouldBeRecursive() {
			for (final TreeFilter f : filters)
				if (f.shouldBeRecursive())
					return true;
			return false;
		}

		@Override
		public TreeFilter clone() {
			// A fresh array receives each sub-filter's clone() result, so the copy never shares
			// this array.
			final TreeFilter[] n = new TreeFilter[filters.length];
			for (int i = 0; i < n.length; i++)
				n[i] = filters[i].clone();
			return new ListAndFilter(n);
		}

		@Override
		public String toString() {
			// Example: filters x, y and z print as "(x AND y AND z)".
			final StringBuilder r = new StringBuilder();
			r.append("(");
			for (int i = 0; i < filters.length; i++) {
				if (i > 0)
					r.append(" AND ");
				r.append(filters[i].toString());
			}
			r.append(")");
			return r.toString();
		}
	}
}
