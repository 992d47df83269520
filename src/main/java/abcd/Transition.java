package abcd;

import java.util.List;

/** One step of a SegmentMatcher's pattern: where matching can go on after a character. */
public interface Transition {

    /** The steps that may match the next character if this one accepts c; an empty list if not. */
    List<Transition> transitionsFor(char c);
}
