/*
 * Passes arcs from an inner ArcSource through while rewriting each arc's parents. next takes an
 * arc, swaps every parent for what unwrapNode returns, and when any parent changed it compacts the
 * array with clearMarks to drop nulls and repeats. Setup goes straight to the inner source, and
 * the flags reported are the inner ones with the bit of value 4 cleared.
 */
package abcd;

public class CleanupFilter extends ArcSource {
    private final ArcSource inner;

    public CleanupFilter(ArcSource inner) {
        this.inner = inner;
    }

    @Override
    public int getFlags() {
        // -5 is ~4 in two's complement, so only the bit of value 4 is cleared; for example, inner
        // flags 13 become 9.
        return this.inner.getFlags() & -5;
    }

    @Override
    public void setup(ElementSink sink) {
        this.inner.setup(sink);
    }

    @Override
    public Arc next() throws java.io.IOException {
        Arc node = this.inner.next();
        if (node == null) {
            return null;
        }
        Arc[] inputChildren = node.parents;
        int inputLength = inputChildren.length;
        int i = 0;
        boolean modified = false;
        while (i < inputLength) {
            Arc child = inputChildren[i];
            Arc unwrapped = unwrapNode(child);
            if (child != unwrapped) {
                inputChildren[i] = unwrapped;
                modified = true;
            }
            i++;
        }
        // Compaction runs only when a parent was replaced, so repeats in an array that was not
        // touched stay as they are.
        if (modified) {
            node.parents = clearMarks(inputChildren);
        }
        return node;
    }

    private Arc[] clearMarks(Arc[] input) {
        // Phase 1: Mark unique Arc objects and drop duplicates
        int uniqueCount = 0;
        int i = 0;
        while (i < input.length) {
            MarkableNode node = input[i];
            if (node != null) {
                int flags = node.flags;
                // Bit 0x10 marks an arc already seen in this call, and both return paths clear it
                // again. For example, [A, B, A] nulls the third slot and counts 2, so the shorter
                // array [A, B] is built. Nulls from unwrapNode also lower the count, so they are
                // dropped too.
                if ((flags & 0x10) != 0) {
                    // Duplicate - drop it
                    input[i] = null;
                } else {
                    // First time seeing this Arc
                    node.flags = flags | 0x10;
                    uniqueCount += 1;
                }
            }
            i += 1;
        }

        // Phase 2: Build result array
        if (uniqueCount == input.length) {
            // No duplicates - reuse input directly
            i = 0;
            while (i < input.length) {
                input[i].flags &= ~0x10;
                i += 1;
            }
            return input;
        } else {
            Arc[] result = new Arc[uniqueCount];
            int pos = 0;
            for (Arc node : input) {
                if (node != null) {
                    result[pos] = node;
                    node.flags &= ~0x10;
                    pos += 1;
                }
            }
            return result;
        }
    }

    private Arc unwrapNode(Arc node) {
        // Follows the first parent while the arc has one parent, has bit 8 set and has bit 4
        // clear. For example, A (bit 8, parents [B]) over B (no bit 8) yields B.
        Arc current = node;
        while (true) {
            // Stop if node has multiple children
            if (current.parents.length > 1) {
                return current;
            }

            int flags = current.flags;
            // Stop if node has marker
            if ((flags & 4) != 0) {
                return current;
            }

            // Stop if node is not a pass-through
            if ((flags & 8) == 0) {
                return current;
            }

            // A pass-through node without children is dropped
            if (current.parents.length == 0) {
                return null;
            }

            // Continue unwrapping
            current = current.parents[0];
        }
    }
}
