package abcd;

import java.util.ArrayDeque;

/** Commits in the order they were added (first in, first out). */
public class BlockList extends ElementSink {
    private final ArrayDeque<Arc> items = new ArrayDeque<>();

    @Override
    public void add(Arc c) {
        items.addLast(c);
    }

    /** Puts c back at the front, to be taken by the next call to next. */
    public void requeue(Arc c) {
        items.addFirst(c);
    }

    @Override
    public Arc next() {
        return items.pollFirst();
    }

    /** Clears the bits f of every queued commit (the marks of a pass over them). */
    public void setFlags(int f) {
        for (Arc c : items)
            c.flags &= ~f;
    }

    /** True when some queued commit carries any bit of f. */
    @Override
    public boolean accepts(int f) {
        for (Arc c : items) {
            if ((c.flags & f) != 0)
                return true;
        }
        return false;
    }
}
