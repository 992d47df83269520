package abcd;

/** A sequence of elements (lines, tokens) that a diff compares by position through an Equivalence. */
public abstract class AbstractText {

    /** Number of elements. */
    public abstract int size();
}
