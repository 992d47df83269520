package abcd;

import java.io.IOException;

/** Includes a commit when both filters do; b is asked only when a accepts. */
public class AndRevFilter extends RevFilter {
    private final RevFilter a;

    private final RevFilter b;

    public static RevFilter create(RevFilter a, RevFilter b) {
        if (a == ALL)
            return b;
        if (b == ALL)
            return a;
        return new AndRevFilter(a, b);
    }

    private AndRevFilter(RevFilter a, RevFilter b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean include(CommitWalker walker, Arc c) throws IOException {
        return a.include(walker, c) && b.include(walker, c);
    }

    @Override
    public boolean requiresBody() {
        return a.requiresBody() || b.requiresBody();
    }

    @Override
    public RevFilter clone() {
        return new AndRevFilter(a.clone(), b.clone());
    }
}
