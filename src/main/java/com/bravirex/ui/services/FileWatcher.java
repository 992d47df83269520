package com.bravirex.ui.services;

import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;

/**
 * Passes on the changes the program itself makes on disk to the parts that show files: the file
 * browser and the open project.
 */
public class FileWatcher {

	/** Files in the folder were added, removed or renamed. */
	public void notifyDirectoryChanged(String directory) {
		App.getFileBrowserService().refresh();
		String appHome = App.getProjectService().getCurrentAppHome();
		if (appHome != null && FileSystem.containsPath(appHome, directory)) {
			App.getProjectService().reloadProject();
		}
	}

	/** The file was created. */
	public void fileCreated(String path) {
		notifyDirectoryChanged(FileSystem.getParent(path));
	}
}
