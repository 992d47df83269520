package abcd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A three-way merge's result: chunks that each name a span of one input sequence (0 base, 1 ours, 2
 * theirs), in output order. A conflict is a FIRST_CONFLICTING_RANGE chunk followed by its
 * NEXT_CONFLICTING_RANGE chunk.
 */
public class MergeResult<S extends AbstractText> implements Iterable<MergeResult.Chunk> {

    /** Elements begin to end (exclusive) of sequence sequenceIndex. */
    public static class Chunk {
        public final int sequenceIndex;

        public final int begin;

        public final int end;

        public final MergeConflicts.ConflictKind kind;

        Chunk(int sequenceIndex, int begin, int end, MergeConflicts.ConflictKind kind) {
            this.sequenceIndex = sequenceIndex;
            this.begin = begin;
            this.end = end;
            this.kind = kind;
        }
    }

    private final List<Chunk> chunks = new ArrayList<Chunk>();

    private boolean containsConflicts;

    public MergeResult(List<S> sequences) {
    }

    public void add(int sequenceIndex, int begin, int end, MergeConflicts.ConflictKind kind) {
        chunks.add(new Chunk(sequenceIndex, begin, end, kind));
        if (kind != MergeConflicts.ConflictKind.NO_CONFLICT)
            containsConflicts = true;
    }

    public boolean containsConflicts() {
        return containsConflicts;
    }

    @Override
    public Iterator<Chunk> iterator() {
        return chunks.iterator();
    }
}
