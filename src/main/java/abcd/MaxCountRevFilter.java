package abcd;

/** Lets maxCount commits through, then stops the walk. */
public class MaxCountRevFilter extends RevFilter {
    private final int maxCount;

    private int count;

    public static RevFilter create(int maxCount) {
        if (maxCount < 0)
            throw new IllegalArgumentException("maxCount must be >= 0");
        return new MaxCountRevFilter(maxCount);
    }

    private MaxCountRevFilter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public boolean include(CommitWalker walker, Arc c) {
        if (++count > maxCount)
            throw ConditionFailure.INSTANCE;
        return true;
    }

    @Override
    public boolean requiresBody() {
        return false;
    }

    @Override
    public RevFilter clone() {
        return new MaxCountRevFilter(maxCount);
    }
}
