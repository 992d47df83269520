// Stand-in for the Dropbox service (the Dropbox SDK and its servers are outside this tree and not
// reachable): the "Dropbox" is a folder of this machine named in the Dropbox settings
// (dropbox_folder). Listings and downloads read that folder; logging out forgets it.
package com.bravirex.ui.services;

import abcd.DropboxException;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bravirex.ui.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxService {

	public static final String KEY_FOLDER = "dropbox_folder";

	public interface ListFolderCallback {
		/** The folder's subfolders, as Dropbox paths ("/apps/demo"). */
		void onResult(List<String> folders);

		void onError(DropboxException error);
	}

	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(App.getContext());
	}

	private File getRoot() throws DropboxException {
		String folder = getPreferences().getString(KEY_FOLDER, "");
		if (folder.length() == 0) {
			throw new DropboxException("Not logged in: no Dropbox folder is set in the Dropbox settings");
		}
		File root = new File(folder);
		if (!root.isDirectory()) {
			throw new DropboxException("The Dropbox folder " + folder + " doesn't exist");
		}
		return root;
	}

	/** Lists the subfolders of the Dropbox path; the answer comes later on the main thread. */
	public void listFolder(String path, final ListFolderCallback callback) {
		try {
			File[] files = new File(getRoot(), path).listFiles();
			if (files == null) {
				throw new DropboxException("No such folder: " + path);
			}
			Arrays.sort(files);
			final List<String> folders = new ArrayList<String>();
			for (File file : files) {
				if (file.isDirectory()) {
					folders.add((path.endsWith("/") ? path : path + "/") + file.getName());
				}
			}
			App.post(new Runnable() {
				@Override
				public void run() {
					callback.onResult(folders);
				}
			});
		} catch (final DropboxException e) {
			App.post(new Runnable() {
				@Override
				public void run() {
					callback.onError(e);
				}
			});
		}
	}

	/** Copies the Dropbox folder to the local path in the background; the file browser shows it then. */
	public void downloadFolder(final String localPath, final String dropboxPath) {
		final File source;
		try {
			source = new File(getRoot(), dropboxPath);
		} catch (DropboxException e) {
			Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			return;
		}
		App.runWithProgress(App.getMainActivity(), "Downloading ...", new Runnable() {
			@Override
			public void run() {
				try {
					copy(source, new File(localPath));
				} catch (IOException e) {
					App.post(new ToastTask("Download failed: " + e.getMessage()));
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (App.getMainActivity() != null) {
					App.getMainActivity().refreshFileBrowser();
				}
			}
		});
	}

	private static void copy(File source, File target) throws IOException {
		if (source.isDirectory()) {
			target.mkdirs();
			for (String name : source.list()) {
				copy(new File(source, name), new File(target, name));
			}
			return;
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Forgets the folder: listing needs it set again. */
	public void logout() {
		getPreferences().edit().remove(KEY_FOLDER).commit();
	}

	private static class ToastTask implements Runnable {
		private final String message;

		ToastTask(String message) {
			this.message = message;
		}

		@Override
		public void run() {
			Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG).show();
		}
	}
}
