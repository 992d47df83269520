/*
 * Presents three sorted property lists as one string-keyed map, where each key is a property's
 * name with a fixed prefix cut off. Lookups try the top layer, then the write layer, then the base
 * layer, so an upper layer masks a lower one with the same name. Puts go to the write layer after
 * the top layer is folded into it, and removals strike the name from every layer. Iteration merges
 * base and write in PropertyOrder within the prefix range, and a cached count serves size and
 * isEmpty until an inserting put or a remove clears its valid flag.
 */
package abcd;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class LayeredMap extends AbstractMap<String, Property> {

	/**
	 * Derives its key from the property's name on every call, so key and value cannot drift apart.
	 */
	private class Entry implements Map.Entry<String, Property> {
		public Entry(Property property) {
			this.value = property;
		}

		@Override
		public String getKey() {
			return stripPrefix(value);
		}

		@Override
		public Property getValue() {
			return value;
		}

		/**
		 * Writes through the owning map first, which rejects a property whose name does not match
		 * this key, and only then updates the local value.
		 */
		@Override
		public Property setValue(Property value) {
			Property old = LayeredMap.this.put(getKey(), value);
			this.value = value;
			return old;
		}

		@Override
		public String toString() {
			return value.toString();
		}

		@Override
		public int hashCode() {
			return getKey().hashCode();
		}

		/**
		 * Equal when both hold the same instance, or when names match and both object ids are
		 * non-null and match by AnnotationUtils.matches; a property with a null object id equals
		 * only itself.
		 */
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof Map.Entry)) return false;

			Map.Entry e = (Map.Entry) other;
			Object thatKey = e.getKey();
			Object thatValue = e.getValue();

			if (!(thatKey instanceof String) || !(thatValue instanceof Property)) return false;

			Property thatProperty = (Property) thatValue;
			if (thatProperty == value) return true;
			if (!thatProperty.getName().equals(value.getName())) return false;

			ObjectId thatOid = thatProperty.getObjectId();
			ObjectId thisOid = value.getObjectId();
			if (thatOid != null && thisOid != null) {
				if (AnnotationUtils.matches(thatOid, thisOid)) return true;
			}

			return false;
		}

		private Property value;
	}

	public class EntrySet extends AbstractSet<Map.Entry<String, Property>> {
		public EntrySet() {}

		@Override
		public Iterator<Map.Entry<String, Property>> iterator() {
			return new EntryIterator();
		}
		
		/**
		 * Counts by one full iteration and keeps the result until an inserting put or a remove
		 * clears sizeValid; replacing an existing name leaves the count valid.
		 */
		@Override
		public int size() {
			if (!sizeValid) {
				cachedSize = 0;
				Iterator<Map.Entry<String, Property>> it = LayeredMap.this.entrySet().iterator();
				while (it.hasNext()) {
					++cachedSize;
					it.next();
				}
				sizeValid = true;
			}
			return cachedSize;
		}

		/**
		 * Empties all three layers of the owning map, so the map itself becomes empty and a zero
		 * count is known to be correct.
		 */
		@Override
		public void clear() {
			owner.baseLayer = SortedPropertyList.empty();
			owner.writeLayer = SortedPropertyList.empty();
			owner.topLayer = SortedPropertyList.empty();
			cachedSize = 0;
			sizeValid = true;
		}
		
		@Override
		public boolean isEmpty() {
			if (sizeValid) return cachedSize == 0;
			return !iterator().hasNext();
		}

		final LayeredMap owner = LayeredMap.this;
	}

	private class EntryIterator implements Iterator<Map.Entry<String, Property>> {

		public EntryIterator() {
			// Start each layer at the insertion point of the prefix.
			if (prefix.length() > 0) {
				// Turning a search result r into -(r+1) maps, for example, -4 to index 3; with an
				// empty prefix every index stays at 0.
				baseIndex = -(baseLayer.search(prefix) + 1);
				writeIndex = -(writeLayer.search(prefix) + 1);
				topIndex = -(topLayer.search(prefix) + 1);
			}
		}

		/**
		 * While both base and write have elements, the smaller by PropertyOrder is returned; on a
		 * tie the base element is skipped, so write masks base. Example: base [a, c] and write [c]
		 * yield a, then write's c. Returns null when all layers are used up.
		 */
		private Map.Entry<String, Property> advance() {
			if (baseIndex < baseLayer.size() && writeIndex < writeLayer.size()) {
				Property left = baseLayer.at(baseIndex);
				Property right = writeLayer.at(writeIndex);

				int c = PropertyOrder.compare(left, right);
				if (c < 0) {
					++baseIndex;
					return makeEntry(left);
				} else {
					if (c == 0) {
						++baseIndex;
					}
					++writeIndex;
					return makeEntry(takeTopIfEqual(right));
				}
			}

			if (writeIndex < writeLayer.size()) {
				return makeEntry(takeTopIfEqual(writeLayer.at(writeIndex++)));
			}

			if (baseIndex < baseLayer.size()) {
				return makeEntry(baseLayer.at(baseIndex++));
			}

			return null;
		}

		/**
		 * Substitutes the top layer's property when it matches right. A top element ordered before
		 * right has no write-layer partner, and that raises IllegalStateException.
		 */
		private Property takeTopIfEqual(Property right) {
			if (topIndex < topLayer.size()) {
				Property top = topLayer.at(topIndex);
				int ordTop = PropertyOrder.compare(right, top);
				if (ordTop == 0) {
					++topIndex;
					return top;
				} else {
					if (ordTop > 0) {
						throw new IllegalStateException();
					}
					return right;
				}
			} else {
				return right;
			}
		}

		/**
		 * Because layers are sorted, the first name lacking the prefix ends the range; moving
		 * every index to its layer's size makes later advance calls return null.
		 */
		private Entry makeEntry(Property p) {
			String name = p.getName();
			
			if (name.startsWith(prefix)) return new Entry(p);

			// Past the prefixed range: exhaust all layers.
			baseIndex = baseLayer.size();
			writeIndex = writeLayer.size();
			topIndex = topLayer.size();

			return null;
		}

		@Override
		public boolean hasNext() {
			// Looks one entry ahead and keeps it in pending, so repeated hasNext calls do not skip
			// entries.
			if (pending == null) {
				pending = advance();
			}

			return (pending != null);
		}

		@Override
		public Map.Entry<String, Property> next() {
			if (!hasNext()) throw new NoSuchElementException();

			Map.Entry<String, Property> entry = pending;
			pending = advance();
			return entry;
		}

		@Override
		public void remove() {
			throw new java.lang.UnsupportedOperationException();
		}

		private Map.Entry<String, Property> pending;
		private int baseIndex;
		private int writeIndex;
		private int topIndex;
		/**
		 * Captured at construction; put and remove reassign the map's fields, which leaves an open
		 * iterator on the lists it started with.
		 */
		private final SortedPropertyList<Property> baseLayer = LayeredMap.this.baseLayer;
		private final SortedPropertyList<Property> writeLayer = LayeredMap.this.writeLayer;
		private final SortedPropertyList<Property> topLayer = LayeredMap.this.topLayer;
	}

	public LayeredMap(String prefix, SortedPropertyList<? extends Property> baseLayer, SortedPropertyList<? extends Property> writeLayer, SortedPropertyList<? extends Property> topLayer) {
		this.prefix = prefix;

		this.baseLayer = (SortedPropertyList<Property>) baseLayer;
		this.writeLayer = (SortedPropertyList<Property>) writeLayer;
		this.topLayer = (SortedPropertyList<Property>) topLayer;
	}

	private String addPrefix(String key) {
		String name = key;

		if (prefix.length() > 0) {
			name = prefix + key; // concat
		}

		return name;
	}

	private String stripPrefix(Property p) {
		String name = p.getName();

		String key = name;
		if (prefix.length() > 0) {
			key = name.substring(prefix.length());
		}

		return key;
	}

	@Override
	public Property get(Object k) {
		// A key that is not a String throws ClassCastException here instead of yielding null.
		String name = addPrefix((String) k);

		Property p = null;

		if (p == null) p = topLayer.find(name);
		if (p == null) p = writeLayer.find(name);
		if (p == null) p = baseLayer.find(name);

		return p;
	}

	@Override
	public Property put(String k, Property v) {
		String name = addPrefix(k);

		// The property must carry the full name, e.g. prefix "cfg." with key "port" needs a
		// property named "cfg.port".
		if (!name.equals(v.getName())) {
			throw new IllegalArgumentException();
		}

		// get reads the top layer first, so an unmerged top entry with this name would hide the
		// value written below.
		if (!topLayer.isEmpty()) {
			// Merge the top layer into the write layer.
			for (Property p : topLayer) {
				writeLayer = writeLayer.withMerged(p);
			}
			topLayer = SortedPropertyList.empty();
		}

		int unmasked = writeLayer.search(name);
		// Replacing keeps the entry count, so sizeValid is left alone.
		if (unmasked >= 0) {
			Property old = writeLayer.find(name);
			writeLayer = writeLayer.withReplaced(unmasked, v);
			return old;
		}

		// Read before the insert, so the base layer's property, if any, is returned as the value
		// now masked.
		Property past = get(k);
		
		// copy-on-write
		int writeLayerInsertionPoint = unmasked;
		writeLayer = writeLayer.withInserted(writeLayerInsertionPoint, v);
		sizeValid = false;

		return past;
	}

	@Override
	public Property remove(Object k) {
		String name = addPrefix((String) k);

		Property old = null;

		// Each layer is checked in turn and later hits overwrite old, so the result comes from the
		// highest layer holding the name.
		int baseDeleted = baseLayer.search(name);
		if (baseDeleted >= 0) {
			old = baseLayer.find(name);
			baseLayer = baseLayer.withRemoved(baseDeleted);
			sizeValid = false;
		}

		// copy-on-write
		int writeDeleted = writeLayer.search(name);
		if (writeDeleted >= 0) {
			old = writeLayer.find(name);
			writeLayer = writeLayer.withRemoved(writeDeleted);
			sizeValid = false;
		}

		int topDeleted = topLayer.search(name);
		if (topDeleted >= 0) {
			old = topLayer.find(name);
			topLayer = topLayer.withRemoved(topDeleted);
			sizeValid = false;
		}

		return old;
	}

	@Override
	public boolean containsKey(Object k) {
		Property v = get(k);
		// True when any layer holds the prefixed name, since it goes through get.
		return v != null ? true : false;
	}

	@Override
	public Set<Map.Entry<String, Property>> entrySet() {
		if (entrySetView == null) {
			entrySetView = new EntrySet();
		}
		return entrySetView;
	}

	@Override
	public boolean isEmpty() {
		return entrySet().isEmpty();
	}

	private Set<Map.Entry<String, Property>> entrySetView;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		boolean first = true;
		sb.append('[');
		// values() walks entrySet, so output lists only prefixed entries in merge order, e.g.
		// "[p1, p2]".
		for (Property p : values()) {
			if (!first) sb.append(", ");
			first = false;
			sb.append(p);
		}
		sb.append(']');

		return sb.toString();
	}

	/**
	 * Added to keys on the way in and cut from names on the way out; an empty prefix makes keys
	 * equal names.
	 */
	final private String prefix;

	private SortedPropertyList<Property> baseLayer;
	private SortedPropertyList<Property> writeLayer;
	private SortedPropertyList<Property> topLayer;

	/**
	 * Starts false, so the first size call counts by iteration.
	 */
	private boolean sizeValid;
	private int cachedSize;
}
