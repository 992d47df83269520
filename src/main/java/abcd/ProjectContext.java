package abcd;

import com.bravirex.codemodel.api.FileEntry;

/**
 * The host's side of the editor for one project (Model.provider): the language tools report the
 * pair of ranges that belong together at the caret (a bracket and its partner, an opening tag
 * and its closing tag), and clear it again when the caret leaves them. Lines and columns are
 * 1-based, ends exclusive.
 */
public interface ProjectContext {
    /** Shows the two ranges as a matching pair in the file; replaces a pair shown before. */
    void showMatchingRanges(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int otherStartLine, int otherStartColumn, int otherEndLine, int otherEndColumn);

    /** Removes the matching pair shown in the file, if any. */
    void clearMatchingRanges(FileEntry file);
}
