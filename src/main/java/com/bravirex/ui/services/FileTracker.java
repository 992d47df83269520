package com.bravirex.ui.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the files the user opened, the latest first, in the settings "FileTracker" (at most 20).
 */
public class FileTracker {

	private static final int MAX_FILES = 20;

	private final SharedPreferences preferences;

	public FileTracker(Context context) {
		preferences = context.getSharedPreferences("FileTracker", Context.MODE_PRIVATE);
	}

	/** The file was opened in the editor. */
	public void fileOpened(String path) {
		List<String> files = new ArrayList<String>();
		String saved = preferences.getString("RecentFiles", "");
		if (saved.length() > 0) {
			files.addAll(Arrays.asList(saved.split(";")));
		}
		files.remove(path);
		files.add(0, path);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < files.size() && i < MAX_FILES; i++) {
			if (i > 0) {
				sb.append(';');
			}
			sb.append(files.get(i));
		}
		preferences.edit().putString("RecentFiles", sb.toString()).commit();
	}
}
