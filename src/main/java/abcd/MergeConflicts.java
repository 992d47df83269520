package abcd;

/** Conflict states of a merge's chunks. */
public final class MergeConflicts {

    private MergeConflicts() {
    }

    public static enum ConflictKind {
        /** The chunk is taken as it is. */
        NO_CONFLICT,
        /** Ours' side of a conflict; the next chunk holds theirs. */
        FIRST_CONFLICTING_RANGE,
        /** Theirs' side of a conflict, following ours'. */
        NEXT_CONFLICTING_RANGE;
    }
}
