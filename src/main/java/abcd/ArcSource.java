package abcd;

import java.io.IOException;

/** A source of commits, one at a time, for a walk. */
public abstract class ArcSource {
    /** The flags describing what this source guarantees about its output order. */
    public abstract int getFlags();

    /** The next commit, or null when the source is exhausted. */
    public abstract Arc next() throws MissingObjectException, IncorrectObjectTypeException, IOException;
}
