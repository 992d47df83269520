/*
 * Collects arcs from an ArcSource. The constructor copies the source's flags into count and lets
 * the source run setup with this sink. It then calls next until it returns null and passes each
 * arc to add. NodePool is a fixed 256-slot buffer that grows forward at tail and backward at head.
 * PoolHolder keeps a linked free list of such pools for reuse.
 */
package abcd;

public abstract class ElementSink extends Node2 {

    public static final class NodePool {
        final Arc[] items = new Arc[256];
        int head;
        int tail;
        NodePool next;

        public boolean isNotEmpty() {
            return this.head > 0;
        }

        public void clear() {
            this.tail = 0;
            this.head = 0;
            this.next = null;
        }

        public boolean isEmpty() {
            return this.tail == this.head;
        }

        public void setFullCapacity() {
            this.head = 256;
            this.tail = 256;
        }

        public Arc takeFirst() {
            Arc[] commits = this.items;
            int i = this.head;
            Arc commit = commits[i];
            this.head = i + 1;
            return commit;
        }

        /**
         * Starting both indices at 128 leaves room for 128 addFirst calls and 128 addLast calls.
         */
        public void setHalfCapacity() {
            this.head = 128;
            this.tail = 128;
        }

        public void addLast(Arc commit) {
            Arc[] commits = this.items;
            int i = this.tail;
            commits[i] = commit;
            this.tail = i + 1;
        }

        /**
         * There is no bounds check: head must be above 0, which isNotEmpty reports, or the array
         * access throws.
         */
        public void addFirst(Arc commit) {
            int i = this.head - 1;
            this.head = i;
            this.items[i] = commit;
        }

        public boolean isAtEnd() {
            return this.tail == 256;
        }
    }

    public static final class PoolHolder {
        private NodePool head;

        public NodePool obtain() {
            NodePool nodePool = this.head;
            if (nodePool == null) {
                return new NodePool();
            }
            this.head = nodePool.next;
            nodePool.clear();
            return nodePool;
        }

        public void recycle(NodePool nodePool) {
            nodePool.next = this.head;
            this.head = nodePool;
        }
    }

    protected PoolHolder pool = new PoolHolder();

    @Override
    public void setup(ElementSink parent) {
        // Shares the parent's free list, so a pool recycled by either sink can be obtained by the
        // other.
        this.pool = parent.pool;
    }

    public ElementSink(ArcSource source) throws java.io.IOException {
        this.count = source.getFlags();
        source.setup(this);
        while (true) {
            Arc nextNode = source.next();
            if (nextNode == null) {
                return;
            } else {
                add(nextNode);
            }
        }
    }

    public ElementSink() {
    }
}
