package com.bravirex.ui.scm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.common.AppLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's side of the git service: binds ExternalGitService and sends it requests, queued
 * until it is connected. Results come back to the listener given; runnables passed here run on
 * the main thread.
 */
public class VersionControlService {

    /** The git service, as the manifest declares it. */
    static final String SERVICE_CLASS = "com.bravirex.ui.scm.ExternalGitService";

    /** One request to the service, sent when it is connected. */
    public interface Request {
        void send(IExternalGitService git) throws RemoteException;
    }

    /** A listener that does nothing; callers override what they need. onFinished ends every call. */
    public static class Listener extends IExternalGitServiceListener.Stub {
        @Override
        public void onProgressUpdate(int progress) {
        }

        @Override
        public void onCancelled() {
        }

        @Override
        public String getRemoteUrl(String projectPath) {
            return null;
        }

        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onFileChanged(String filePath, int changeType) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onError(String message) {
            AppLog.error("git: " + message);
        }

        @Override
        public String askPassword(String prompt) {
            return null;
        }

        @Override
        public String askUsername(String prompt) {
            return null;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onMessage(String message) {
        }
    }

    private final Context context;

    private IExternalGitService git;

    private final List<Request> pending = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder == null)
                return;
            final IExternalGitService service = IExternalGitService.Stub.asInterface(binder);
            final List<Request> requests;
            synchronized (VersionControlService.this) {
                git = service;
                requests = new ArrayList<>(pending);
                pending.clear();
            }
            for (Request r : requests)
                send(service, r);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (VersionControlService.this) {
                git = null;
            }
        }
    };

    /** Binds the git service; it is created if it isn't running. */
    public VersionControlService(Context context) {
        this.context = context;
        final Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), SERVICE_CLASS);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            AppLog.error("The git service can't be bound");
    }

    private static void send(IExternalGitService git, Request request) {
        try {
            request.send(git);
        } catch (RemoteException e) {
            AppLog.error(e);
        }
    }

    /** Sends the request now when connected, else when the service connects. */
    public void request(Request request) {
        final IExternalGitService service;
        synchronized (this) {
            service = git;
            if (service == null) {
                pending.add(request);
                return;
            }
        }
        send(service, request);
    }

    /** True when path lies in the work tree of a git repository. */
    public boolean isUnderVersionControl(String path) {
        return path != null && ExternalGitService.findRepositoryRoot(path) != null;
    }

    /**
     * The git settings of the repository path lies in: its current branch, the remote that branch
     * tracks (origin by default) with its url, and whether to push after a commit (the auto_push
     * setting, when the remote has a url).
     */
    public static GitConfiguration getConfiguration(String path) {
        final File root = ExternalGitService.findRepositoryRoot(path);
        if (root == null)
            return new GitConfiguration(null, null, null, false);
        final abcd.Repository repo = abcd.RepositoryFacade.open(root).getRepository();
        final String branch = repo.getBranch();
        String remote = repo.getConfig().getString("branch", branch, "remote");
        if (remote == null)
            remote = "origin";
        final String url = repo.getConfig().getString("remote", remote, "url");
        return new GitConfiguration(remote, url, branch, url != null && AppPreferences.isAutoPushEnabled());
    }

    /**
     * Makes path a repository holding all its files in a first commit with message. The globs
     * become its .gitignore, one a line (the list ends in "" so the file ends in a line break).
     * done runs on the main thread when it is over.
     */
    public void initRepository(final String path, final String message, List<String> globs, final Runnable done) {
        if (globs != null && !globs.isEmpty()) {
            try (OutputStream out = new FileOutputStream(new File(path, ".gitignore"))) {
                out.write(String.join("\n", globs).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                AppLog.error(e);
            }
        }
        request(new Request() {
            @Override
            public void send(final IExternalGitService git) throws RemoteException {
                git.initRepository(null, path, new Listener() {
                    @Override
                    public void onCompleted() {
                        final GitStatus status = git.getStatus(path, this);
                        if (status == null || status.files.isEmpty()) {
                            finish(done);
                            return;
                        }
                        git.commit(getConfiguration(path), path, status.files, message, new Listener() {
                            @Override
                            public void onFinished() {
                                finish(done);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        finish(done);
                    }
                });
            }
        });
    }

    private static void finish(Runnable done) {
        if (done != null)
            App.post(done);
    }
}
