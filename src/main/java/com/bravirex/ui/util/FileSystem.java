package com.bravirex.ui.util;

import com.bravirex.ui.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Static helpers for the paths the IDE works with. Paths are plain strings with '/' as separator;
 * the helpers work on the local file system through java.io.
 */
public class FileSystem {

	/** Characters a file name may not hold: they break the sdcard file systems or the shell. */
	private static final String INVALID_CHARS = "\\:*?\"<>|\0";

	private FileSystem() {
	}

	/** The last segment of the path, for example "A.java" for "/sdcard/p/A.java". */
	public static String getName(String path) {
		int end = path.length();
		while (end > 1 && path.charAt(end - 1) == '/') {
			end--;
		}
		int slash = path.lastIndexOf('/', end - 1);
		return path.substring(slash + 1, end);
	}

	/** The path without its last segment, or null for the root or a bare name. */
	public static String getParent(String path) {
		int end = path.length();
		while (end > 1 && path.charAt(end - 1) == '/') {
			end--;
		}
		int slash = path.lastIndexOf('/', end - 1);
		if (slash < 0 || end <= 1) {
			return null;
		}
		if (slash == 0) {
			return "/";
		}
		return path.substring(0, slash);
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Joins path to base with one separator between them. An absolute path is returned unchanged.
	 */
	public static String combinePath(String base, String path) {
		if (path.startsWith("/") || base == null || base.length() == 0) {
			return path;
		}
		if (base.endsWith("/")) {
			return base + path;
		}
		return base + "/" + path;
	}

	/**
	 * Resolves path against the directory base and removes "." and ".." segments, so
	 * ("/p/app", "../libs") gives "/p/libs".
	 */
	public static String getAbsolutePath(String base, String path) {
		return normalize(combinePath(base, path));
	}

	/** The path of path relative to the directory base, with ".." where path lies outside it. */
	public static String getRelativePath(String base, String path) {
		String[] from = split(normalize(base));
		String[] to = split(normalize(path));
		int common = 0;
		while (common < from.length && common < to.length && from[common].equals(to[common])) {
			common++;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = common; i < from.length; i++) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append("..");
		}
		for (int i = common; i < to.length; i++) {
			if (sb.length() > 0) {
				sb.append('/');
			}
			sb.append(to[i]);
		}
		return sb.length() == 0 ? "." : sb.toString();
	}

	/** True when path is dir itself or lies anywhere below it. */
	public static boolean containsPath(String dir, String path) {
		if (path.equals(dir)) {
			return true;
		}
		String prefix = dir.endsWith("/") ? dir : dir + "/";
		return path.startsWith(prefix);
	}

	/** Replaces the directory prefix from (which contains path) by to. */
	public static String replacePathPrefix(String path, String from, String to) {
		if (!containsPath(from, path)) {
			return path;
		}
		return to + path.substring(from.length());
	}

	/**
	 * True when the path can't be written: an existing file or folder without write access, or a
	 * new one whose nearest existing parent folder can't be written.
	 */
	public static boolean isReadOnly(String path) {
		File file = new File(path);
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		return file == null || !file.canWrite();
	}

	/**
	 * True for a well formed absolute file path: it starts with '/', has no empty segment, does
	 * not end with a separator and holds none of the characters \ : * ? " < > |.
	 */
	public static boolean isValidPath(String path) {
		if (path == null || path.length() < 2 || path.charAt(0) != '/' || path.endsWith("/")) {
			return false;
		}
		if (path.contains("//")) {
			return false;
		}
		for (int i = 0; i < path.length(); i++) {
			if (INVALID_CHARS.indexOf(path.charAt(i)) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True for a path that does not name a regular file on disk, such as a folder, a device or a
	 * path that does not exist (an entry shown from an archive or a generated view).
	 */
	public static boolean isSpecialFile(String path) {
		return !new File(path).isFile();
	}

	/** Creates the folder and any missing parent folders. */
	public static void mkdirs(String path) throws IOException {
		File dir = new File(path);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Could not create directory " + path);
		}
	}

	/** Creates a new empty file; fails if the file exists already or can't be made. */
	public static void createFile(String path) throws IOException {
		File file = new File(path);
		if (file.exists()) {
			throw new IOException("File " + path + " already exists");
		}
		if (!file.createNewFile()) {
			throw new IOException("Could not create file " + path);
		}
	}

	/** Writes text to the file as UTF-8, replacing what was there. */
	public static void writeFile(String path, String text) throws IOException {
		Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	/** Renames or moves the file or folder; fails if the target exists. */
	public static void rename(String from, String to) throws IOException {
		File target = new File(to);
		if (target.exists()) {
			throw new IOException("File " + to + " already exists");
		}
		if (!new File(from).renameTo(target)) {
			throw new IOException("Could not rename " + from + " to " + to);
		}
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void deleteFile(String path) throws IOException {
		File file = new File(path);
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		if (!file.delete() && file.exists()) {
			throw new IOException("Could not delete " + path);
		}
	}

	/** The authority of the app's FileProvider, as the manifest declares it. */
	public static String getFileProviderAuthority() {
		return App.getContext().getPackageName() + ".fileprovider";
	}

	private static String normalize(String path) {
		boolean absolute = path.startsWith("/");
		String[] parts = split(path);
		String[] out = new String[parts.length];
		int n = 0;
		for (String part : parts) {
			if (part.equals(".")) {
				continue;
			}
			if (part.equals("..") && n > 0 && !out[n - 1].equals("..")) {
				n--;
			} else if (part.equals("..") && absolute) {
				continue;
			} else {
				out[n++] = part;
			}
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			if (i > 0 || absolute) {
				sb.append('/');
			}
			sb.append(out[i]);
		}
		if (sb.length() == 0) {
			return absolute ? "/" : ".";
		}
		return sb.toString();
	}

	private static String[] split(String path) {
		String[] raw = path.split("/");
		int n = 0;
		for (String s : raw) {
			if (s.length() > 0) {
				n++;
			}
		}
		String[] parts = new String[n];
		n = 0;
		for (String s : raw) {
			if (s.length() > 0) {
				parts[n++] = s;
			}
		}
		return parts;
	}
}
