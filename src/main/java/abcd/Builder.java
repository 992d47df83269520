package abcd;

import java.util.concurrent.Callable;

/**
 * Base of the commands bound to one repository. A command runs once: after call it refuses
 * further use.
 */
public abstract class Builder<T> implements Callable<T> {
    protected final Repository repo;

    private boolean callable = true;

    protected Builder(Repository repo) {
        this.repo = repo;
    }

    public Repository getRepository() {
        return repo;
    }

    protected void setCallable(boolean callable) {
        this.callable = callable;
    }

    /** Throws IllegalStateException once the command has been called. */
    protected void checkCallable() {
        if (!callable)
            throw new IllegalStateException(getClass().getName() + " can only be called once");
    }

    @Override
    public abstract T call() throws Exception;
}
