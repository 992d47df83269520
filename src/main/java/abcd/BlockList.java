package abcd;

import java.util.ArrayDeque;

/** Commits in the order they were added (first in, first out). */
public class BlockList extends Node2 {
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
