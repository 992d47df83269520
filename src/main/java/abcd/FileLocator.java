package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;

import java.io.File;

/**
 * Finds the files a document names in its DOCTYPE among the files of the solution: by file name
 * (findByName) or by path, absolute or relative to a solution folder (findByPath).
 */
public class FileLocator {
	private final Model model;

	public FileLocator(Model model) {
		this.model = model;
	}

	/** The solution file whose file name is name, or null. */
	public FileEntry findByName(String name) {
		SetOfFileEntry files = model.fileSpace.getSolutionFiles();
		for (files.iterator.reset(); files.iterator.hasNext();) {
			FileEntry file = files.iterator.next();
			if (new File(file.getPathString()).getName().equals(name)) {
				return file;
			}
		}
		return null;
	}

	/** The solution file at path, or whose path ends with the relative path; null if none. */
	public FileEntry findByPath(String path) {
		String relative = path.startsWith("/") ? path : "/" + path;
		SetOfFileEntry files = model.fileSpace.getSolutionFiles();
		for (files.iterator.reset(); files.iterator.hasNext();) {
			FileEntry file = files.iterator.next();
			if (file.getPathString().equals(path) || file.getPathString().endsWith(relative)) {
				return file;
			}
		}
		return null;
	}
}
