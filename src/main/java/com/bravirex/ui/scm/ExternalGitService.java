package com.bravirex.ui.scm;

import abcd.AddCommand;
import abcd.BranchCommand;
import abcd.CloneCommand;
import abcd.FetchCommand;
import abcd.FileRef;
import abcd.HeadInfo;
import abcd.MergeCommand;
import abcd.ObjectId;
import abcd.Property;
import abcd.Repository;
import abcd.RepositoryFacade;
import abcd.RepositoryLocator;
import abcd.Sink;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The git service: runs the git engine for the program behind IExternalGitService. Calls that
 * change a repository run one after another on a worker thread and report to their listener
 * (progress, then onCompleted, onError or onCancelled, then onFinished); calls that answer a value
 * run at once. cancel() stops the running call at its next progress report.
 */
public class ExternalGitService extends Service {
    private final GitBinder binder = new GitBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.executor.shutdownNow();
        super.onDestroy();
    }

    /** The folder holding the repository that path lies in (its work tree), or null. */
    public static File findRepositoryRoot(String path) {
        for (File dir = new File(path).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            if (RepositoryLocator.isGitDirectory(new File(dir, ".git")))
                return dir;
        }
        return null;
    }

    /** One call's work, run on the worker thread. */
    private interface Job {
        void run(Progress progress) throws Exception;
    }

    /** Reports a call's progress to its listener in percent, and tells the engine of a cancel. */
    static final class Progress implements Sink {
        private final IExternalGitServiceListener listener;

        private volatile boolean cancelled;

        private int total;

        private int done;

        Progress(IExternalGitServiceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCount(int count) {
        }

        @Override
        public void onEvent(String name, int payload) {
            total = payload;
            done = 0;
            if (listener != null && name != null && name.length() > 0)
                listener.onMessage(name);
        }

        @Override
        public void enqueue(int n) {
            done += n;
            if (listener != null && total > 0)
                listener.onProgressUpdate(Math.min(100, done * 100 / total));
        }

        @Override
        public void onFlush() {
            if (listener != null && total > 0)
                listener.onProgressUpdate(100);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    static final class GitBinder extends IExternalGitService.Stub {
        final ExecutorService executor = Executors.newSingleThreadExecutor();

        private volatile Progress running;

        private void submit(final IExternalGitServiceListener listener, final Job job) {
            final Progress progress = new Progress(listener);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    running = progress;
                    try {
                        job.run(progress);
                        if (listener != null) {
                            if (progress.isCancelled())
                                listener.onCancelled();
                            else
                                listener.onCompleted();
                        }
                    } catch (Throwable e) {
                        if (listener != null) {
                            if (progress.isCancelled())
                                listener.onCancelled();
                            else
                                listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                        }
                    } finally {
                        running = null;
                        if (listener != null)
                            listener.onFinished();
                    }
                }
            });
        }

        private static RepositoryFacade open(String path) {
            final File root = findRepositoryRoot(path);
            return RepositoryFacade.open(root != null ? root : new File(path));
        }

        @Override
        public void cloneRepository(final GitConfiguration configuration, final String url, final String targetDir,
                final String branch, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    new CloneCommand().setURI(url).setDirectory(new File(targetDir)).setBranch(branch)
                            .setProgressMonitor(progress).call();
                }
            });
        }

        @Override
        public void addFiles(GitConfiguration configuration, final String repoPath, String repoRoot,
                final List<String> relativePaths, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    final AddCommand add = open(repoPath).newAddCommand();
                    for (String p : relativePaths)
                        add.addFilepattern(p);
                    add.call();
                }
            });
        }

        @Override
        public void initRepository(GitConfiguration configuration, final String path, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    RepositoryFacade.newInitCommand().setGitDir(new File(path)).call();
                }
            });
        }

        @Override
        public void pull(final GitConfiguration configuration, final String repoPath, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    final RepositoryFacade git = open(repoPath);
                    final Repository repo = git.getRepository();
                    final String branch = repo.getBranch();
                    final FileRef config = repo.getConfig();
                    String remote = configuration != null && configuration.remote != null ? configuration.remote
                            : config.getString("branch", branch, "remote");
                    if (remote == null)
                        remote = "origin";
                    String merge = configuration != null && configuration.branch != null ? configuration.branch
                            : config.getString("branch", branch, "merge");
                    if (merge == null)
                        merge = "refs/heads/" + branch;
                    final FetchCommand fetch = git.newFetchCommand().setRemote(remote).setProgressMonitor(progress);
                    fetch.call();
                    if (progress.isCancelled())
                        return;
                    final String tracking = "refs/remotes/" + remote + "/" + Repository.shortenRefName(merge);
                    final ObjectId upstream = repo.resolve(tracking);
                    if (upstream == null)
                        throw new java.io.IOException("Nothing to pull: " + tracking + " does not exist");
                    final MergeCommand.Status status = git.newMergeCommand().include(tracking, upstream).call();
                    if (status == MergeCommand.Status.CONFLICTING)
                        throw new java.io.IOException("Merge of " + tracking + ": " + status);
                }
            });
        }

        @Override
        public GitStatus getStatus(String repoPath, IExternalGitServiceListener listener) {
            try {
                final HeadInfo info = open(repoPath).newHeadTask().call();
                final List<ModifiedFile> files = new ArrayList<>();
                for (String p : info.getConflicting())
                    files.add(new ModifiedFile(p, ModifiedFile.Change.CONFLICTING));
                for (String p : info.getAdded())
                    files.add(new ModifiedFile(p, ModifiedFile.Change.ADDED));
                for (String p : info.getUntracked()) {
                    if (!info.getRemoved().contains(p))
                        files.add(new ModifiedFile(p, ModifiedFile.Change.ADDED));
                }
                for (String p : info.getChanged()) {
                    if (!info.getConflicting().contains(p))
                        files.add(new ModifiedFile(p, ModifiedFile.Change.MODIFIED));
                }
                for (String p : info.getModified()) {
                    if (!info.getChanged().contains(p) && !info.getAdded().contains(p) && !info.getConflicting().contains(p))
                        files.add(new ModifiedFile(p, ModifiedFile.Change.MODIFIED));
                }
                for (String p : info.getRemoved())
                    files.add(new ModifiedFile(p, ModifiedFile.Change.REMOVED));
                for (String p : info.getMissing()) {
                    if (!info.getAdded().contains(p) && !info.getConflicting().contains(p))
                        files.add(new ModifiedFile(p, ModifiedFile.Change.REMOVED));
                }
                java.util.Collections.sort(files, (a, b) -> a.path.compareTo(b.path));
                return new GitStatus(open(repoPath).getRepository().getBranch(), files);
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                return null;
            }
        }

        @Override
        public void commit(final GitConfiguration configuration, final String repoPath, final List<ModifiedFile> files,
                final String message, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    final RepositoryFacade git = open(repoPath);
                    final AddCommand add = git.newAddCommand();
                    final AddCommand remove = git.newAddCommand().setUpdate(true);
                    boolean adds = false;
                    boolean removes = false;
                    for (ModifiedFile f : files) {
                        if (f.change == ModifiedFile.Change.REMOVED) {
                            remove.addFilepattern(f.path);
                            removes = true;
                        } else {
                            add.addFilepattern(f.path);
                            adds = true;
                        }
                    }
                    if (adds)
                        add.call();
                    if (removes)
                        remove.call();
                    git.newCommitCommand().setMessage(message).call();
                    if (configuration != null && configuration.autoPush) {
                        final Map<String, abcd.RefUpdate.State> pushed = git.newPushCommand()
                                .setRemote(configuration.remote != null ? configuration.remote : "origin")
                                .setProgressMonitor(progress).call();
                        for (Map.Entry<String, abcd.RefUpdate.State> e : pushed.entrySet()) {
                            if (e.getValue() == abcd.RefUpdate.State.REJECTED)
                                throw new java.io.IOException("Push of " + e.getKey() + " refused: not a fast-forward");
                        }
                    }
                }
            });
        }

        @Override
        public void discardChanges(final String repoPath, final List<ModifiedFile> files, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    final abcd.CheckoutCommand checkout = open(repoPath).newCheckoutCommand();
                    for (ModifiedFile f : files)
                        checkout.addPath(f.path);
                    checkout.call();
                }
            });
        }

        @Override
        public String diffFile(String repoPath, String filePath, IExternalGitServiceListener listener) {
            try {
                final Repository repo = open(repoPath).getRepository();
                final ObjectId blob = abcd.CheckoutCommand.blobAt(repo, "HEAD", filePath);
                final File file = new File(repo.getWorkTree(), filePath);
                final byte[] before = blob != null ? repo.open(blob, "blob") : new byte[0];
                final byte[] after = file.isFile() ? java.nio.file.Files.readAllBytes(file.toPath()) : new byte[0];
                return abcd.DiffFormatter.format(filePath, before, after);
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                return null;
            }
        }

        @Override
        public String getRepositoryRoot(String path, IExternalGitServiceListener listener) {
            final File root = findRepositoryRoot(path);
            return root != null ? root.getPath() : null;
        }

        @Override
        public List<String> listBranches(String repoPath, IExternalGitServiceListener listener) {
            try {
                final List<String> names = new ArrayList<>();
                for (Property p : open(repoPath).newBranchCommand().call())
                    names.add(Repository.shortenRefName(p.getName()));
                return names;
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                return null;
            }
        }

        @Override
        public void createBranch(final String repoPath, final String branchName, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    open(repoPath).newBranchCommand().setMode(BranchCommand.Mode.CREATE).setName(branchName).call();
                }
            });
        }

        @Override
        public void addRemote(final String repoPath, final String remoteName, final String url, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    final FileRef config = open(repoPath).getRepository().getConfig();
                    config.setString("remote", remoteName, "url", url);
                    config.setString("remote", remoteName, "fetch", "+refs/heads/*:refs/remotes/" + remoteName + "/*");
                    config.save();
                }
            });
        }

        @Override
        public void checkout(final String repoPath, final String branchName, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    open(repoPath).newCheckoutCommand().setName(branchName).call();
                }
            });
        }

        @Override
        public void deleteBranch(final String repoPath, final String branchName, IExternalGitServiceListener listener) {
            submit(listener, new Job() {
                @Override
                public void run(Progress progress) throws Exception {
                    open(repoPath).newBranchCommand().setMode(BranchCommand.Mode.DELETE).setName(branchName).call();
                }
            });
        }

        @Override
        public void cancel() {
            final Progress p = running;
            if (p != null)
                p.cancelled = true;
        }
    }
}
