package abcd;

import java.io.IOException;

/** Includes a commit when both filters do; b is asked only when a accepts. */
public class AndRevFilter extends Condition2 {
    private final Condition2 a;

    private final Condition2 b;

    public static Condition2 create(Condition2 a, Condition2 b) {
        if (a == ALL)
            return b;
        if (b == ALL)
            return a;
        return new AndRevFilter(a, b);
    }

    private AndRevFilter(Condition2 a, Condition2 b) {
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
    public Condition2 clone() {
        return new AndRevFilter(a.clone(), b.clone());
    }
}
