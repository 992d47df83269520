package abcd;

import java.io.File;
import java.io.IOException;

/** No repository was found where one had to be. */
public class RepositoryException extends IOException {
    private static final long serialVersionUID = 1L;

    public RepositoryException(File location) {
        super("repository not found: " + location);
    }
}
