package com.bravirex.ui.services;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file browser's state: the folder it shows and the entry selected in it. The browser view
 * moves it with openFolder and select; the commands read it.
 */
public class FileBrowserService {

	/** Told when the folder shown changed or its files may have (the browser view lists it again). */
	public interface Listener {
		void onFolderChanged();
	}

	private final String rootFolder;
	private String currentDirectory;
	private String selectedPath;
	private final List<Listener> listeners = new ArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	private void notifyListeners() {
		for (Listener listener : new ArrayList<>(listeners)) {
			listener.onFolderChanged();
		}
	}

	public FileBrowserService() {
		this(Environment.getExternalStorageDirectory().getPath());
	}

	public FileBrowserService(String rootFolder) {
		this.rootFolder = rootFolder;
		this.currentDirectory = rootFolder;
	}

	/** The folder the browser starts in and goes back to, the device's shared storage. */
	public String getRootFolder() {
		return rootFolder;
	}

	/** The folder shown. */
	public String getCurrentDirectory() {
		return currentDirectory;
	}

	/** The selected file or folder, or null when nothing is selected. */
	public String getSelectedPath() {
		return selectedPath;
	}

	/** Shows the folder; the selection is cleared. */
	public void openFolder(String path) {
		currentDirectory = path;
		selectedPath = null;
		notifyListeners();
	}

	/** Selects the entry, or clears the selection for null. */
	public void select(String path) {
		selectedPath = path;
	}

	/**
	 * Brings the state back in line with the disk after files changed: a selection that is gone
	 * is cleared, and a shown folder that is gone gives way to its nearest existing parent.
	 */
	public void refresh() {
		if (selectedPath != null && !new File(selectedPath).exists()) {
			selectedPath = null;
		}
		File dir = new File(currentDirectory);
		while (!dir.isDirectory() && dir.getParentFile() != null) {
			dir = dir.getParentFile();
		}
		if (!dir.getPath().equals(currentDirectory)) {
			currentDirectory = dir.getPath();
		}
		notifyListeners();
	}
}
