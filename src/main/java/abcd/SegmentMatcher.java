package abcd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Matches names against a shell-style pattern: "*" any run of characters, "?" one character, both
 * never matching the separator; "[a-z]", "[!a-z]" and "[[:digit:]]" a character set; anything else
 * itself. Text is fed in pieces; matched() tells whether all text fed so far matches the whole
 * pattern.
 */
public class SegmentMatcher {

    /** No way on: the pattern cannot match any more. */
    public static final List<Transition> NO_TRANSITIONS = Collections.emptyList();

    /** The end of the pattern; reaching it means a match. */
    private static final Transition END = new Transition() {
        public List<Transition> transitionsFor(char c) {
            return NO_TRANSITIONS;
        }
    };

    /** One literal character. */
    private static final class CharTransition extends AbstractTransition {
        private final char expected;

        CharTransition(char expected) {
            super(false);
            this.expected = expected;
        }

        @Override
        public boolean matches(char c) {
            return c == expected;
        }
    }

    /** A bracket expression. */
    private static final class SetTransition extends AbstractTransition {
        private final StringBuilder chars = new StringBuilder();

        private final List<char[]> ranges = new ArrayList<char[]>();

        private final List<String> classes = new ArrayList<String>();

        private boolean inverted;

        SetTransition() {
            super(false);
        }

        @Override
        public boolean matches(char c) {
            boolean in = chars.indexOf(String.valueOf(c)) >= 0;
            for (int i = 0; !in && i < ranges.size(); i++)
                in = ranges.get(i)[0] <= c && c <= ranges.get(i)[1];
            for (int i = 0; !in && i < classes.size(); i++)
                in = inClass(classes.get(i), c);
            return in != inverted;
        }

        private static boolean inClass(String name, char c) {
            if (name.equals("alpha"))
                return Character.isLetter(c);
            if (name.equals("digit"))
                return '0' <= c && c <= '9';
            if (name.equals("alnum"))
                return Character.isLetterOrDigit(c);
            if (name.equals("upper"))
                return Character.isUpperCase(c);
            if (name.equals("lower"))
                return Character.isLowerCase(c);
            if (name.equals("space"))
                return Character.isWhitespace(c);
            if (name.equals("xdigit"))
                return ('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F');
            if (name.equals("punct"))
                return c < 128 && !Character.isLetterOrDigit(c) && c > ' ' && c != 127;
            return name.equals("word") && (Character.isLetterOrDigit(c) || c == '_');
        }
    }

    private final List<Transition> start;

    private List<Transition> current;

    /** separator is never matched by "*" or "?". */
    public SegmentMatcher(String pattern, char separator) throws PatternException {
        final List<AbstractTransition> steps = parse(pattern, separator);
        // Built from the end: each step leads to the steps after it; a "*" also leads to itself.
        List<Transition> following = new ArrayList<Transition>(2);
        following.add(END);
        for (int i = steps.size() - 1; i >= 0; i--) {
            final AbstractTransition step = steps.get(i);
            if (step.isNegated()) {
                following.add(step);
                step.setTransitions(following);
            } else {
                step.setTransitions(following);
                following = new ArrayList<Transition>(2);
                following.add(step);
            }
        }
        start = following;
        current = new ArrayList<Transition>(start);
    }

    private static List<AbstractTransition> parse(String pattern, char separator) throws PatternException {
        final List<AbstractTransition> steps = new ArrayList<AbstractTransition>();
        int i = 0;
        while (i < pattern.length()) {
            final char c = pattern.charAt(i);
            if (c == '*') {
                // Runs of "*" mean the same as one.
                if (steps.isEmpty() || !steps.get(steps.size() - 1).isNegated())
                    steps.add(new CharNotEqualsMatcher(separator, true));
                i++;
            } else if (c == '?') {
                steps.add(new CharNotEqualsMatcher(separator, false));
                i++;
            } else if (c == '[') {
                i = parseSet(pattern, i + 1, steps);
            } else {
                steps.add(new CharTransition(c));
                i++;
            }
        }
        return steps;
    }

    /** Parses a bracket expression starting after its "["; returns the position after its "]". */
    private static int parseSet(String pattern, int i, List<AbstractTransition> steps) throws PatternException {
        final SetTransition set = new SetTransition();
        if (i < pattern.length() && (pattern.charAt(i) == '!' || pattern.charAt(i) == '^')) {
            set.inverted = true;
            i++;
        }
        boolean first = true;
        while (i < pattern.length()) {
            final char c = pattern.charAt(i);
            if (c == ']' && !first) {
                steps.add(set);
                return i + 1;
            }
            first = false;
            if (c == '[' && pattern.startsWith("[:", i)) {
                final int end = pattern.indexOf(":]", i + 2);
                if (end < 0)
                    throw new PatternException("Character class is not closed", pattern);
                set.classes.add(pattern.substring(i + 2, end));
                i = end + 2;
            } else if (i + 2 < pattern.length() && pattern.charAt(i + 1) == '-' && pattern.charAt(i + 2) != ']') {
                set.ranges.add(new char[] { c, pattern.charAt(i + 2) });
                i += 3;
            } else {
                set.chars.append(c);
                i++;
            }
        }
        throw new PatternException("No closing ] for [", pattern);
    }

    /** Feeds more text to match. */
    public void feed(String text) {
        for (int i = 0; i < text.length() && !current.isEmpty(); i++) {
            final char c = text.charAt(i);
            final List<Transition> next = new ArrayList<Transition>(current.size());
            List<Transition> lastAdded = null;
            for (Transition t : current) {
                final List<Transition> add = t.transitionsFor(c);
                // Steps before and at a "*" hand on the same list; adding it once is enough.
                if (add != lastAdded) {
                    next.addAll(add);
                    lastAdded = add;
                }
            }
            current = next;
        }
    }

    /** True when the text fed since the last reset matches the whole pattern. */
    public boolean matched() {
        return current.contains(END);
    }

    /** Forgets the text fed so far. */
    public void reset() {
        current = new ArrayList<Transition>(start);
    }
}
