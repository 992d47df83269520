package abcd;

/** Drops the first skip commits that reach it. */
public class SkipRevFilter extends RevFilter {
    private final int skip;

    private int count;

    public static RevFilter create(int skip) {
        if (skip < 0)
            throw new IllegalArgumentException("skip must be >= 0");
        return new SkipRevFilter(skip);
    }

    private SkipRevFilter(int skip) {
        this.skip = skip;
    }

    @Override
    public boolean include(CommitWalker walker, Arc c) {
        return ++count > skip;
    }

    @Override
    public boolean requiresBody() {
        return false;
    }

    @Override
    public RevFilter clone() {
        return new SkipRevFilter(skip);
    }
}
