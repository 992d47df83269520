package abcd;

/**
 * Strategy reported as "resolve"; each createMerger call returns a new DefaultResolver.
 */
public class ResolveStep extends MergeStrategy {
    @Override
    public String getName() {
        return "resolve";
    }

    @Override
    public Merger createMerger(Repository repo) {
        return new DefaultResolver(repo, false);
    }
}
