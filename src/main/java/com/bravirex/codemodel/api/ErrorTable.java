package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The errors, quick fixes and pattern matches that lexers, parsers and analyzers report for each
 * language of each file. A new parse of a file clears its entries first (clearErrors), so the table
 * holds the findings of the last parse. Positions are 1-based, ends exclusive.
 */
public class ErrorTable {
    private final Model model;
    private final Map<Long, List<Fix>> entries = new HashMap<Long, List<Fix>>();

    public ErrorTable(Model model) {
        this.model = model;
    }

    private long key(FileEntry file, Language language) {
        return (long) file.getID() << 32 | model.fileSpace.getLanguageId(language);
    }

    private Fix add(FileEntry file, Language language, int kind, int startLine, int startColumn, int endLine, int endColumn, String text) {
        Fix fix = new Fix();
        fix.kind = kind;
        fix.file = file;
        fix.language = language;
        fix.startLine = startLine;
        fix.startColumn = startColumn;
        fix.endLine = endLine;
        fix.endColumn = endColumn;
        fix.text = text;
        Long k = key(file, language);
        List<Fix> list = entries.get(k);
        if (list == null) {
            list = new ArrayList<Fix>();
            entries.put(k, list);
        }
        list.add(fix);
        return fix;
    }

    /** Drops every entry of the language of the file. */
    public void clearErrors(FileEntry file, Language language) {
        entries.remove(key(file, language));
    }

    /** An error message over the range; severity is 0 for an error. */
    public Fix addError(FileEntry file, Language language, int startLine, int startColumn, int endLine, int endColumn, String message, int severity) {
        Fix error = add(file, language, Fix.ERROR, startLine, startColumn, endLine, endColumn, message);
        error.severity = severity;
        return error;
    }

    /** Drops the entry (one an analyzer added, before it analyzes the file again). */
    public void remove(Fix fix) {
        List<Fix> list = entries.get(key(fix.file, fix.language));
        if (list != null) {
            list.remove(fix);
        }
    }

    /**
     * A quick fix for the range that replaces it with text (fix kind 0); label is what the user is
     * offered, e.g. "Delete" for an empty text.
     */
    public void addQuickFix(FileEntry file, Language language, int startLine, int startColumn, int endLine, int endColumn, String text, String label) {
        Fix fix = add(file, language, 0, startLine, startColumn, endLine, endColumn, text);
        fix.label = label;
    }

    /** A match of the pattern with the given index (e.g. a task tag in a literal). */
    public void addMatch(FileEntry file, Language language, int startLine, int startColumn, int endLine, int endColumn, String text, int pattern) {
        Fix match = add(file, language, Fix.MATCH, startLine, startColumn, endLine, endColumn, text);
        match.severity = pattern;
    }

    /**
     * The entries of the language of the file (errors, fixes and matches), in the order they were
     * added; empty when there are none.
     */
    public List<Fix> getEntries(FileEntry file, Language language) {
        List<Fix> list = entries.get(key(file, language));
        return list != null ? new ArrayList<Fix>(list) : new ArrayList<Fix>();
    }

    public void store(StoreOutputStream out) throws IOException {
        int n = 0;
        for (List<Fix> list : entries.values()) {
            n += list.size();
        }
        out.writeInt(n);
        for (List<Fix> list : entries.values()) {
            for (Fix fix : list) {
                out.writeInt(fix.file.getID());
                out.writeInt(model.fileSpace.getLanguageId(fix.language));
                out.writeInt(fix.kind);
                out.writeInt(fix.startLine);
                out.writeInt(fix.startColumn);
                out.writeInt(fix.endLine);
                out.writeInt(fix.endColumn);
                out.writeUTF(fix.text != null ? fix.text : "");
                out.writeUTF(fix.label != null ? fix.label : "");
                out.writeInt(fix.severity);
            }
        }
    }

    /** Replaces the content with what store(StoreOutputStream) wrote. */
    public void store(StoreInputStream in) throws IOException {
        entries.clear();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            FileEntry file = model.fileSpace.getFileEntry(in.readInt());
            Language language = model.fileSpace.getLanguage(in.readInt());
            Fix fix = add(file, language, in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readUTF());
            fix.label = in.readUTF();
            fix.severity = in.readInt();
        }
    }

    /**
     * One entry: an error, a match, or a fix the user can apply (Model.reportError). The kind of a
     * fix selects what is done: 0 replace the range with text, 1 remove lines, 2 add a reference to
     * target, 3 create a local variable, 4 a field, 5 a method, 7 swap two ranges, 8 comment out,
     * 9 a language's own quick fix, 10 change a type, 11 update references. Names and symbols are
     * identifier ids.
     */
    public static class Fix {
        /** Kind of a plain error message. */
        public static final int ERROR = -1;
        /** Kind of a pattern match. */
        public static final int MATCH = -2;

        public int kind;
        public FileEntry file;
        public Language language;
        public int startLine;
        public int startColumn;
        public int endLine;
        public int endColumn;
        public int otherStartLine;
        public int otherStartColumn;
        public int otherEndLine;
        public int otherEndColumn;
        /** The replacement text of a fix, the message of an error, the matched text of a match. */
        public String text;
        public String label;
        public int severity;
        public int name;
        public int symbol;
        public Object target;
        public int[] modifiers;
        public Type[] parameters;
        public int[] body;
    }
}
