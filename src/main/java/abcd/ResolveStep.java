package abcd;

/**
 * Step reported as "resolve"; each createResolver call returns a new DefaultResolver.
 */
public class ResolveStep extends Step {
    @Override
    public String getName() {
        return "resolve";
    }

    @Override
    public Resolver createResolver(Repository repo) {
        return new DefaultResolver(repo, false);
    }
}
