package abcd;

import java.util.HashMap;
import java.util.Map;

/** Entries keyed by object id, each entry being its own key. */
public class KeyedCache<V extends KeyedCache.CacheNode> {

    /** An entry: the id it is kept under. */
    public static class CacheNode extends ObjectId {
        private static final long serialVersionUID = 1L;

        public CacheNode(AnnotationUtils key) {
            super(key.w1, key.w2, key.w3, key.w4, key.w5);
        }
    }

    private final Map<ObjectId, V> entries = new HashMap<>();

    /** The entry kept under id, or null. */
    public V get(AnnotationUtils id) {
        return entries.get(id.toObjectId());
    }

    /** Keeps node, replacing an entry with the same id. */
    public void add(V node) {
        entries.put(node, node);
    }

    /** Keeps node unless an entry with its id is there; gives the entry kept. */
    public V addIfAbsent(V node) {
        final V old = entries.putIfAbsent(node, node);
        return old != null ? old : node;
    }
}
