/*
 * Opens a repository on call(): the chained setters record whether it is bare and an explicit
 * directory, and call builds a RepositoryFacade, creating the repository first when its object
 * database is missing.
 */
package abcd;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class RepositoryFinder implements Callable<RepositoryFacade> {
    private File gitDir;
    private boolean bare;

    public RepositoryFinder setBare(boolean v) {
        bare = v;
        return this;
    }

    public RepositoryFinder setGitDir(File f) {
        gitDir = f;
        return this;
    }

    @Override
    public RepositoryFacade call() {
        try {
            RepositoryBuilder b = new CommandBuilder();
            if (bare) {
                b.setBare();
            }
            // The environment is read before the explicit directory is set, so setGitDir overrides
            // it; the fallback runs only when neither supplied a directory.
            b.readEnvironment();
            if (gitDir != null) {
                File d = gitDir;
                // A non-bare repository keeps its data in a .git subdirectory of the given
                // directory.
                if (!bare) {
                    d = new File(gitDir, ".git");
                }
                b.setGitDir(d);
            } else if (b.getGitDir() == null) {
                File d = new File(".");
                if (d.getParentFile() != null) {
                    d = d.getParentFile();
                }
                if (!bare) {
                    d = new File(d, ".git");
                }
                b.setGitDir(d);
            }
            Repository r = b.build();
            if (!r.getObjectDatabase().exists()) {
                // Creates the repository on disk when absent; an IOException becomes an
                // AppRuntimeException carrying the same message.
                r.create(bare);
            }
            return new RepositoryFacade(r);
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
    }
}
