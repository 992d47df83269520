package abcd;

import java.io.File;

/**
 * Gathers where a repository lives (git directory, work tree, bare or not, file system) and
 * builds it. The setters return the builder itself so calls can be chained.
 */
public abstract class RepositoryBuilder<B extends RepositoryBuilder, R extends Repository> {
    private FileSystem fs;

    private File gitDir;

    private File workTree;

    private boolean bare;

    private boolean mustExist;

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setFS(FileSystem fs) {
        this.fs = fs;
        return self();
    }

    public FileSystem getFileSystem() {
        return fs;
    }

    public B setGitDir(File gitDir) {
        this.gitDir = gitDir;
        return self();
    }

    public File getGitDir() {
        return gitDir;
    }

    public B setWorkTree(File workTree) {
        this.workTree = workTree;
        return self();
    }

    public File getWorkTree() {
        return workTree;
    }

    /** The repository has no work tree. */
    public B setBare() {
        this.bare = true;
        this.workTree = null;
        return self();
    }

    public boolean isBare() {
        return bare;
    }

    /** With true, build refuses a directory that holds no repository. */
    public B setMustExist(boolean mustExist) {
        this.mustExist = mustExist;
        return self();
    }

    public boolean isMustExist() {
        return mustExist;
    }

    /** Takes GIT_DIR and GIT_WORK_TREE from the environment where they are set and nothing was given. */
    public B readEnvironment() {
        if (gitDir == null) {
            final String d = System.getenv("GIT_DIR");
            if (d != null)
                gitDir = new File(d);
        }
        if (workTree == null && !bare) {
            final String w = System.getenv("GIT_WORK_TREE");
            if (w != null)
                workTree = new File(w);
        }
        return self();
    }

    /**
     * Fills in what follows from what was given: the git directory from the work tree (its .git),
     * the work tree from a non-bare git directory (its parent), the file system of the device.
     */
    protected B validate() {
        if (gitDir == null && workTree == null)
            throw new IllegalArgumentException("Neither the git directory nor the work tree is set");
        if (fs == null)
            fs = FileSystem.DETECTED;
        if (gitDir == null)
            gitDir = new File(workTree, ".git");
        if (!bare && workTree == null && ".git".equals(gitDir.getName()))
            workTree = gitDir.getAbsoluteFile().getParentFile();
        if (workTree == null)
            bare = true;
        return self();
    }

    public abstract R build();
}
