/*
 * Wraps one non-null Repository and hands out command objects bound to it, with each factory
 * method returning a new object. Static methods open a repository from a directory by locating its
 * git dir and building it so that it must already exist, or wrap a Repository the caller already
 * has.
 */
package abcd;

import java.io.File;

public class RepositoryFacade {
    private final Repository repository;

    public RepositoryFacade(Repository repository) {
        // A null repository fails here with NullPointerException rather than later inside a
        // command.
        java.util.Objects.requireNonNull(repository);
        this.repository = repository;
    }

    public static RepositoryFacade open(File gitDir) {
        // Same as openWithFormat with FileSystem.DETECTED.
        return RepositoryFacade.openWithFormat(gitDir, FileSystem.DETECTED);
    }

    public static RepositoryFacade openWithFormat(File gitDirOrParent, FileSystem format) {
        // locate resolves the git dir from the given directory and file system; only that result
        // is passed to the builder.
        RepositoryLocator.Location location = RepositoryLocator.Location.locate(gitDirOrParent, format);
        CommandBuilder builder = new CommandBuilder();
        builder.setFS(format);
        builder.setGitDir(location.getGitDir());
        // Requires the repository to exist when build runs.
        builder.setMustExist(true);
        return wrap(builder.build());
    }

    /**
     * Returns a new RepositoryFinder, just as newFinder does.
     */
    public static RepositoryFinder newInitCommand() {
        return new RepositoryFinder();
    }

    public static RepositoryFacade wrap(Repository repository) {
        return new RepositoryFacade(repository);
    }

    public static RepositoryFinder newFinder() {
        return new RepositoryFinder();
    }

    public AddCommand newAddCommand() {
        return new AddCommand(repository);
    }

    public LogCommand newLogCommand() {
        return new LogCommand(repository);
    }

    public MergeCommand newMergeCommand() {
        return new MergeCommand(repository);
    }

    public CheckoutCommand newCheckoutCommand() {
        return new CheckoutCommand(repository);
    }

    public RebaseCommand newRebaseCommand() {
        return new RebaseCommand(repository);
    }

    public PushCommand newPushCommand() {
        return new PushCommand(repository);
    }

    public HeadTask newHeadTask() {
        return new HeadTask(repository);
    }

    public FetchCommand newFetchCommand() {
        return new FetchCommand(repository);
    }

    /**
     * Returns a new HeadTask, the same as newHeadTask.
     */
    public HeadTask newStatusCommand() {
        return new HeadTask(repository);
    }

    public CommitCommand newCommitCommand() {
        return new CommitCommand(repository);
    }

    public BranchCommand newBranchCommand() {
        return new BranchCommand(repository);
    }

    public Repository getRepository() {
        return repository;
    }

    public TagCommand newTagCommand() {
        return new TagCommand(repository);
    }

    public ResetCommand newResetCommand() {
        return new ResetCommand(repository);
    }
}
