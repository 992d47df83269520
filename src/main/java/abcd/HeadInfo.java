package abcd;

import java.util.Collections;
import java.util.Set;

/**
 * The state of a work tree against its index and HEAD, in git's terms, from what a
 * ReferenceScanner found.
 */
public class HeadInfo {
    private final ReferenceScanner scanner;

    private final boolean clean;

    public HeadInfo(ReferenceScanner scanner) {
        this.scanner = scanner;
        this.clean = getAdded().isEmpty() && getChanged().isEmpty() && getRemoved().isEmpty()
                && getMissing().isEmpty() && getModified().isEmpty() && getUntracked().isEmpty()
                && getConflicting().isEmpty();
    }

    /** True when nothing differs and nothing is untracked. */
    public boolean isClean() {
        return clean;
    }

    /** In the index, not in HEAD ("git add" of a new file). */
    public Set<String> getAdded() {
        return Collections.unmodifiableSet(scanner.getIgnoredNames());
    }

    /** In HEAD and the index, with another content or mode in the index. */
    public Set<String> getChanged() {
        return Collections.unmodifiableSet(scanner.getChangedNames());
    }

    /** In HEAD, not in the index ("git rm"). */
    public Set<String> getRemoved() {
        return Collections.unmodifiableSet(scanner.getMissingNames());
    }

    /** In the index, not in the work tree (deleted without "git rm"). */
    public Set<String> getMissing() {
        return Collections.unmodifiableSet(scanner.getUnreferencedNames());
    }

    /** In the index and the work tree, changed in the work tree. */
    public Set<String> getModified() {
        return Collections.unmodifiableSet(scanner.getMismatchedNames());
    }

    /** In the work tree only, and not ignored. */
    public Set<String> getUntracked() {
        return Collections.unmodifiableSet(scanner.getSuspectNames());
    }

    /** In conflict (entries of stage 1-3 in the index). */
    public Set<String> getConflicting() {
        return Collections.unmodifiableSet(scanner.getSkippedNames());
    }
}
