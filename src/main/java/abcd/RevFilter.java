package abcd;

import java.io.IOException;

/** Decides which commits a walk returns. Filters with state must give a fresh copy in clone. */
public abstract class RevFilter {
    public static final RevFilter ALL = new RevFilter() {
        @Override
        public boolean include(CommitWalker walker, Arc c) {
            return true;
        }

        @Override
        public RevFilter clone() {
            return this;
        }

        @Override
        public boolean requiresBody() {
            return false;
        }

        @Override
        public String toString() {
            return "ALL";
        }
    };

    public abstract boolean include(CommitWalker walker, Arc c) throws IOException;

    public boolean requiresBody() {
        return true;
    }

    @Override
    public abstract RevFilter clone();
}
