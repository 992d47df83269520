package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.language.java.JavaLanguage;

/**
 * Writes a member's name over the places a rename found for it in a file: each place is a line, a
 * column, an end line, an end column and the length of the name that stood there.
 */
public class Renamer {
	private final Model model;

	public Renamer(Model model, JavaLanguage language) {
		this.model = model;
	}

	/** Whether the places can take the name: as many of each, every place on one line and as long as its length says. */
	public boolean checkLayout(TypeParameter member, ListOfInt lines, ListOfInt columns, ListOfInt endLines, ListOfInt endColumns, ListOfInt lengths) {
		int count = lines.size();
		if (columns.size() != count || endLines.size() != count || endColumns.size() != count || lengths.size() != count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (lines.get(i) != endLines.get(i) || endColumns.get(i) - columns.get(i) != lengths.get(i)) {
				return false;
			}
		}
		return true;
	}

	/** Writes the member's name over each place, last first so the places before stay where they are. */
	public void applyLayout(FileEntry file, TypeParameter member, ListOfInt lines, ListOfInt columns, ListOfInt endLines, ListOfInt endColumns, ListOfInt lengths) {
		String name = model.identifierSpace.getString(member.getNameIdentifier());
		model.refactoringCallback.beginChanges();
		for (int i = lines.size() - 1; i >= 0; i--) {
			model.refactoringCallback.replaceText(file, lines.get(i), columns.get(i), endLines.get(i), endColumns.get(i), name);
		}
		model.refactoringCallback.endChanges();
	}
}
