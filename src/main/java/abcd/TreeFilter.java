package abcd;

/**
 * Decides which entries a tree walk ({@link RevWalkReader}) returns. A filter may throw
 * ConditionFailure.INSTANCE when no later entry can match, which ends the walk.
 */
public abstract class TreeFilter {
    /** Accepts every entry. */
    public static final TreeFilter ALL = new TreeFilter() {
        @Override
        public boolean include(RevWalkReader reader) {
            return true;
        }

        @Override
        public boolean shouldBeRecursive() {
            return false;
        }

        @Override
        public TreeFilter clone() {
            return this;
        }

        @Override
        public String toString() {
            return "ALL";
        }
    };

    /**
     * Accepts entries that differ between the trees: another mode or another id than in tree 0.
     * With one tree every entry differs from nothing and is accepted.
     */
    public static final TreeFilter ANY_DIFF = new TreeFilter() {
        @Override
        public boolean include(RevWalkReader reader) {
            final int n = reader.getTreeCount();
            if (n == 1)
                return true;
            final int m = reader.getRawMode(0);
            for (int i = 1; i < n; i++) {
                if (reader.getRawMode(i) != m || !reader.idEqual(i, 0))
                    return true;
            }
            return false;
        }

        @Override
        public boolean shouldBeRecursive() {
            return false;
        }

        @Override
        public TreeFilter clone() {
            return this;
        }

        @Override
        public String toString() {
            return "ANY_DIFF";
        }
    };

    public abstract boolean include(RevWalkReader reader);

    /** True when the filter must see the entries inside subtrees, not just the subtrees. */
    public abstract boolean shouldBeRecursive();

    @Override
    public abstract TreeFilter clone();
}
