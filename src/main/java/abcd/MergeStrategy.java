package abcd;

/** A way of merging trees, by name ("resolve", "ours", "theirs", ...); each merge gets its own Merger. */
public abstract class MergeStrategy {

    /** The strategy a merge uses when none is chosen. */
    public static final MergeStrategy RESOLVE = new ResolveStep();

    public static final MergeStrategy OURS = new NamedCursorFactory("ours", 0);

    public static final MergeStrategy THEIRS = new NamedCursorFactory("theirs", 1);

    /** Takes whole files from the side that changed them; a file both sides changed is a conflict. */
    public static final MergeStrategy SIMPLE_TWO_WAY_IN_CORE = new SimpleTwoWayInCoreMergeStrategy();

    public abstract String getName();

    public abstract Merger createMerger(Repository repo);
}
