package abcd;

import java.io.IOException;

/** A source of commits, one at a time, for a walk. */
public abstract class ArcSource {
    /** The flags describing what this source guarantees about its output order. */
    public abstract int getFlags();

    /** Lets the sink share this source's storage of queued commits; most sources keep none. */
    public void setup(ElementSink sink) {
    }

    /** The next commit, or null when the source is exhausted. */
    public abstract Arc next() throws MissingObjectException, IncorrectObjectTypeException, IOException;
}
