/*
 * Keeps recently used byte arrays per owner and key in a table of 1024 slots, each holding at most
 * one entry, plus a doubly linked recency list from tail (newest) to head (oldest). put reuses or
 * creates the slot's node, adds the array length to the running total, evicts from the head until
 * the total is within the limit, then moves the node to the tail. get returns a value only on an
 * exact owner and key match whose soft reference is not cleared, and marks it newest. The limit
 * comes from static state that init sets; the static initializer first calls init with a default
 * CacheConfig.
 */
package abcd;

import java.lang.ref.SoftReference;

public class ByteArrayCache {
    /**
     * Shared reference to nothing, given to new and released nodes so that ref is never null.
     */
    private static final SoftReference<CacheValue> EMPTY_REF;

    private final CacheNode[] buckets;

    private final int maxEntrySize;

    private CacheNode tail;

    private CacheNode head;

    private static volatile int hashSeed;

    private int totalSize;

    static {
        EMPTY_REF = new SoftReference<CacheValue>(null);
        init(new CacheConfig());
    }

    public ByteArrayCache() {
        // Copied once, so a later init call affects only caches built after it; this one value
        // caps both a single array and the total size.
        this.maxEntrySize = hashSeed;
        this.buckets = new CacheNode[1024];
    }

    private void release(CacheNode node) {
        this.totalSize -= node.size;
        node.owner = null;
        node.ref = EMPTY_REF;
        node.size = 0;
    }

    // Low ten bits of the key pick the bucket
    private static int bucketIndex(long key) {
        // The cast applies before the shifts; e.g. key 5121 (5*1024+1) gives slot 1, and the
        // unsigned shift keeps negative keys within 0..1023.
        return (int) key << 22 >>> 22;
    }

    // Drops the least recently used entries until the total fits the limit
    private void evict() {
        while (this.totalSize > this.maxEntrySize) {
            final CacheNode node = this.head;
            if (node == null) {
                break;
            }
            final CacheNode prev = node.prev;
            // release lowers totalSize by the node's size, which is what lets the loop end.
            this.release(node);
            node.prev = null;
            node.next = null;
            if (prev == null) {
                this.tail = null;
            } else {
                prev.next = null;
            }
            this.head = prev;
        }
    }

    public static void init(CacheConfig config) {
        hashSeed = config.getEntrySizeLimit();
    }

    public static SoftReference emptyRef() {
        return EMPTY_REF;
    }

    /**
     * A node that is not linked (both neighbours null, and neither tail nor head) is left as is,
     * so pushFront can call this on a fresh node.
     */
    private void detach(CacheNode node) {
        final CacheNode prev = node.prev;
        final CacheNode next = node.next;
        if (prev != null) {
            prev.next = next;
        } else if (this.tail == node) {
            this.tail = next;
        }
        if (next != null) {
            next.prev = prev;
        } else if (this.head == node) {
            this.head = prev;
        }
    }

    private void pushFront(CacheNode n) {
        this.detach(n);
        n.prev = null;
        n.next = this.tail;
        if (this.tail != null) {
            this.tail.prev = n;
        } else {
            this.head = n;
        }
        this.tail = n;
    }

    public CacheValue get(PackFile owner, long key) {
        final CacheNode node = this.buckets[bucketIndex(key)];
        if (node == null) {
            return null;
        }
        if (node.owner != owner || node.key != key) {
            return null;
        }
        // A cleared reference counts as a miss; the node stays linked and its size stays counted
        // until it is evicted or overwritten.
        final CacheValue value = node.ref.get();
        if (value == null) {
            return null;
        }
        this.pushFront(node);
        return value;
    }

    public void put(PackFile owner, long key, byte[] data, int offset) {
        // Arrays larger than the limit are never stored.
        if (data.length > this.maxEntrySize) {
            return;
        }
        CacheNode node = this.buckets[bucketIndex(key)];
        if (node == null) {
            node = new CacheNode();
            this.buckets[bucketIndex(key)] = node;
        } else {
            // A slot holds one node, so a different owner or key in the same slot replaces the old
            // entry; releasing first takes its size out of the total.
            this.release(node);
        }
        this.totalSize += data.length;
        // Runs before the node is filled; e.g. limit 100, total 90, putting 30 bytes gives 120 and
        // drops the oldest entries until 100 or less. The reused node has size 0 here, so evicting
        // it frees nothing and pushFront relinks it.
        this.evict();
        node.owner = owner;
        node.key = key;
        node.size = data.length;
        node.ref = new SoftReference<CacheValue>(new CacheValue(data, offset));
        this.pushFront(node);
    }

    private static class CacheNode {
        PackFile owner;

        long key;

        SoftReference<CacheValue> ref;

        int size;

        CacheNode prev;

        CacheNode next;

        private CacheNode() {
            this.ref = ByteArrayCache.emptyRef();
        }
    }

    public static class CacheValue {
        final byte[] data;

        final int offset;

        public CacheValue(byte[] data, int offset) {
            this.data = data;
            this.offset = offset;
        }
    }
}
