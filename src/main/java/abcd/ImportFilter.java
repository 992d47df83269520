package abcd;

import java.util.HashSet;
import java.util.Set;

/** Lets each path hash through once. */
public class ImportFilter {
    private final Set<Integer> seen = new HashSet<>();

    /** True the first time pathHash is given, false after. */
    public boolean accepts(int pathHash) {
        return seen.add(Integer.valueOf(pathHash));
    }
}
