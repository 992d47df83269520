package abcd;

import java.util.List;

import org.eclipse.jgit.JGitText;

/**
 * Basic implementation of {@link Transition}.
 *
 */
public abstract class AbstractTransition implements Transition {

    private final boolean negated;

    /**
     * The transitions reachable by visiting this node.
     */
    private List<Transition> transitions = null;

    public AbstractTransition(final boolean negated) {
        this.negated = negated;
    }

    public boolean isNegated() {
        return this.negated;
    }

    /**
     * May be set only once. A second call throws even with the same list. Passing null leaves it
     * unset, so a later call still succeeds.
     */
    public final void setTransitions(final List<Transition> transitions) {
        if (this.transitions == null) {
            this.transitions = transitions;
        } else {
            throw new IllegalStateException(
                    JGitText.get().propertyIsAlreadyNonNull);
        }
    }

    @Override
    public List<Transition> transitionsFor(final char path) {
        // An unmatched character yields NO_TRANSITIONS. A matched one yields null until
        // setTransitions has been called.
        return matches(path) ? this.transitions : SegmentMatcher.NO_TRANSITIONS;
    }

    /**
     * @param path
     *            a single path character
     * @return if the path character matches the definition of the transition
     */
    public abstract boolean matches(final char path);
}
