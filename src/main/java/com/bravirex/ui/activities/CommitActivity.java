package com.bravirex.ui.activities;

import abcd.CommitDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.scm.GitStatus;
import com.bravirex.ui.scm.IExternalGitService;
import com.bravirex.ui.scm.ModifiedFile;
import com.bravirex.ui.scm.VersionControlService;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the changes of a repository (new, modified, removed, in conflict) and commits them with
 * the message CommitDialog asks for. The repository is the folder of EXTRA_PATH.
 */
public class CommitActivity extends Activity {
    /** The path of the repository's folder, or of a file in it. */
    public static final String EXTRA_PATH = "com.bravirex.ui.activities.CommitActivity.path";

    private String path;

    private GitStatus status;

    private ArrayAdapter<ModifiedFile> adapter;

    /** Opens the list of changes of the repository path lies in. */
    public static void show(Context context, String path) {
        context.startActivity(new Intent(context, CommitActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commitbrowser);
        path = getIntent().getStringExtra(EXTRA_PATH);
        adapter = new ArrayAdapter<ModifiedFile>(this, R.layout.commitbrowser_modifiedfile_entry) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null)
                    view = LayoutInflater.from(getContext()).inflate(R.layout.commitbrowser_modifiedfile_entry, parent, false);
                final ModifiedFile file = getItem(position);
                ((ImageView) view.findViewById(R.id.commitbrowser_entry_icon)).setImageResource(iconOf(file.change));
                ((TextView) view.findViewById(R.id.commitbrowser_entry_path)).setText(file.path);
                return view;
            }
        };
        ((ListView) findViewById(R.id.commitbrowser_list)).setAdapter(adapter);
        refresh();
    }

    static int iconOf(ModifiedFile.Change change) {
        switch (change) {
        case ADDED:
            return R.drawable.file_new;
        case REMOVED:
            return R.drawable.file_removed;
        case CONFLICTING:
            return R.drawable.file_conflict;
        default:
            return R.drawable.file_modfieid;
        }
    }

    /** Reads the changes again from the git service. */
    public void refresh() {
        App.getVersionControlService().request(new VersionControlService.Request() {
            @Override
            public void send(IExternalGitService git) throws RemoteException {
                final GitStatus s = git.getStatus(path, new VersionControlService.Listener());
                App.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(s);
                    }
                });
            }
        });
    }

    private void show(GitStatus s) {
        status = s;
        adapter.clear();
        if (s != null) {
            adapter.addAll(s.files);
            ((TextView) findViewById(R.id.commitbrowser_branch)).setText(s.name);
        }
        findViewById(R.id.commitbrowser_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    /** The changes shown. */
    public List<ModifiedFile> getChanges() {
        final List<ModifiedFile> files = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            files.add(adapter.getItem(i));
        return files;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.commit_options_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.commit_options_menu_commit).setEnabled(status != null && !status.isClean());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.commit_options_menu_commit) {
            MessageBox.showDialog(this, new CommitDialog());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Commits the changes shown with message, then shows what is left. */
    public void commit(final String message) {
        final List<ModifiedFile> files = getChanges();
        if (files.isEmpty())
            return;
        App.getVersionControlService().request(new VersionControlService.Request() {
            @Override
            public void send(IExternalGitService git) throws RemoteException {
                git.commit(VersionControlService.getConfiguration(path), path, files, message, new VersionControlService.Listener() {
                    @Override
                    public void onError(final String error) {
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommitActivity.this, error, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFinished() {
                        refresh();
                    }
                });
            }
        });
    }
}
