package abcd;

/** Decides whether elements of two sequences are the same, and hashes them consistently. */
public abstract class Equivalence<S extends AbstractText> {

    /** True when element ai of a equals element bi of b. */
    public abstract boolean equalAt(S a, int ai, S b, int bi);

    /** A hash of element i of seq; equal elements have equal hashes. */
    public abstract int hashAt(S seq, int i);
}
