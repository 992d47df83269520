package abcd;

/**
 * The pending commits of a walk. next takes the commit with the newest commit time; commits
 * with equal times come out in the order they were added.
 */
public class FifoQueue extends Node2 {
    private static class Entry {
        Entry next;
        final Arc commit;

        Entry(Arc commit) {
            this.commit = commit;
        }
    }

    private Entry head;

    @Override
    public void add(Arc c) {
        final Entry e = new Entry(c);
        final int when = c.time;
        if (head == null || when > head.commit.time) {
            e.next = head;
            head = e;
            return;
        }
        // Goes after every commit at least as new, so equal times stay first in, first out.
        Entry p = head;
        while (p.next != null && p.next.commit.time >= when)
            p = p.next;
        e.next = p.next;
        p.next = e;
    }

    @Override
    public Arc next() {
        final Entry e = head;
        if (e == null)
            return null;
        head = e.next;
        return e.commit;
    }

    public Arc peek() {
        return head != null ? head.commit : null;
    }

    public void clear() {
        head = null;
    }

    /** True when some queued commit carries any bit of f. */
    @Override
    public boolean accepts(int f) {
        for (Entry e = head; e != null; e = e.next) {
            if ((e.commit.flags & f) != 0)
                return true;
        }
        return false;
    }

    /** True when every queued commit carries all bits of f (also when the queue is empty). */
    public boolean hasFlag(int f) {
        for (Entry e = head; e != null; e = e.next) {
            if ((e.commit.flags & f) != f)
                return false;
        }
        return true;
    }
}
