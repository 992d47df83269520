package com.bravirex.ui.services;

import java.io.File;

/**
 * Which folders the program can work in: local folders it can read.
 */
public class PathService {

	public boolean isSupported(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() && dir.canRead();
	}
}
