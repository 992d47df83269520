package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.TypeSystem;
import com.bravirex.codemodel.language.java.JavaLanguage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

/** Writes a Java file's text (as the model reads it) back to its file in another character encoding. */
public class SourceFileWriter {
	private final Model model;

	public SourceFileWriter(Model model, JavaLanguage language, TypeSystem typeSystem) {
		this.model = model;
	}

	public void setEncoding(FileEntry file, String encoding) {
		if (!Charset.isSupported(encoding)) {
			model.refactoringCallback.showError("Unknown encoding " + encoding);
			return;
		}
		List<String> lines = file.getLines();
		StringBuilder text = new StringBuilder();
		for (int line = 1; line < lines.size(); line++) {
			text.append(lines.get(line)).append(line + 1 < lines.size() ? "\n" : "");
		}
		try {
			OutputStream out = new FileOutputStream(new File(file.getPathString()));
			try {
				out.write(text.toString().getBytes(encoding));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			model.refactoringCallback.showError("Can't write " + file.getPathString() + ": " + e.getMessage());
		}
	}
}
