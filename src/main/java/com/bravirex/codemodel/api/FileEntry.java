package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or directory known to a FileSpace. Entries are made by the file space only, one per path,
 * and keep their id for the life of the space. Lines and columns are 1-based.
 * <p>
 * The version counts changes of the file as the file space saw them (FileSpace.update); the syntax
 * version is what syntax trees record, so a tree whose version differs is stale.
 */
public class FileEntry {
    private final FileSpace space;
    private final int id;
    private final String path;
    private final FileEntry parent;
    private final String name;
    private final List<FileEntry> children = new ArrayList<FileEntry>();
    /** The archive an entry inside an archive lies in; null for a file on disk. */
    final FileEntry archive;
    /** Whether the archive listed the entry at its last look (FileSpace.listArchive). */
    boolean listed;
    /** Whether the file is an archive, whose entries its code model lists. */
    boolean archiveFile;
    CodeModel codeModel;
    int version;
    int syntaxVersion;
    long lastModified;
    long size;
    boolean exists;
    boolean directory;

    FileEntry(FileSpace space, int id, String path, FileEntry parent, String name) {
        this(space, id, path, parent, name, null);
    }

    FileEntry(FileSpace space, int id, String path, FileEntry parent, String name, FileEntry archive) {
        this.archive = archive;
        this.space = space;
        this.id = id;
        this.path = path;
        this.parent = parent;
        this.name = name;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public int getID() {
        return id;
    }

    public String getPathString() {
        return path;
    }

    /**
     * The identifier id of the last path segment: a directory's name, a file's name without its
     * extension (Main.java gives Main, the name of the class the file declares).
     */
    public int getNameIdentifier() {
        int dot = name.lastIndexOf('.');
        return space.getIdentifiers().get(directory || dot <= 0 ? name : name.substring(0, dot));
    }

    public CodeModel getCodeModel() {
        return codeModel;
    }

    public int getVersion() {
        return version;
    }

    public int getSyntaxVersion() {
        return syntaxVersion;
    }

    /**
     * The key under which files record that they use this file. It is the id, as both are handed
     * out by the same file space.
     */
    public int getUsageKey() {
        return id;
    }

    public boolean exists() {
        return exists;
    }

    public boolean isDirectory() {
        return directory;
    }

    /** True for the entry of a file system root, which has no parent. */
    public boolean isRootDirectory() {
        return parent == null;
    }

    public FileEntry getParentDirectory() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public FileEntry getChildEntry(int index) {
        return children.get(index);
    }

    /** Whether the entry lies inside an archive (a class of a jar), listed by its code model. */
    public boolean isArchiveEntry() {
        return archive != null;
    }

    /** The archive holding an archive entry; null for a file on disk. */
    public FileEntry getParentArchive() {
        return archive;
    }

    /** The path of the entry inside its archive ("android/app/Activity.class"). */
    String getPathInArchive() {
        return path.substring(archive.path.length() + 1);
    }

    /**
     * The archive version the code model reports for this file (an entry: for its archive), 0
     * without a code model.
     */
    public long getArchiveVersion() {
        FileEntry file = archive != null ? archive : this;
        return codeModel != null ? codeModel.getArchiveVersion(file.path) : 0;
    }

    /**
     * The id of the unit the file is compiled into, for access that is granted within one unit:
     * the archive holding an archive entry, else the file itself.
     */
    public int getAssemblyId() {
        FileEntry archive = getParentArchive();
        return archive != null ? archive.getID() : id;
    }

    /** Whether a code model reads this file as text: an existing file, not a directory. */
    public boolean isParsable() {
        return exists && !directory;
    }

    /** No editor text is attached to entries, so they are read from disk. */
    public boolean isOpen() {
        return false;
    }

    public long getSize() {
        return size;
    }

    /** A reader of the file's text. The caller closes it. */
    public Reader getReader() throws IOException {
        return space.openReader(this);
    }

    /**
     * The lines of the file without line ends. The list is indexed by line number, so element 0
     * is an empty placeholder and line n is element n. An unreadable file gives just the
     * placeholder.
     */
    public List<String> getLines() {
        List<String> lines = new ArrayList<String>();
        lines.add("");
        try {
            BufferedReader reader = new BufferedReader(getReader());
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // an unreadable file has no lines
        }
        return lines;
    }

    /** The text of the line, "" for a line past the end. */
    public String getLineText(int line) {
        List<String> lines = getLines();
        return line >= 1 && line < lines.size() ? lines.get(line) : "";
    }

    /** The text of the line before the column (columns 1 to column - 1). */
    public String getLineTextBefore(int line, int column) {
        String text = getLineText(line);
        return text.substring(0, Math.max(0, Math.min(column - 1, text.length())));
    }

    /** The text of the line from the column on (columns column to the end). */
    public String getTextFrom(int line, int column) {
        String text = getLineText(line);
        return text.substring(Math.max(0, Math.min(column - 1, text.length())));
    }

    /**
     * The indentation of every line: line number to the column width of its leading blanks, a tab
     * advancing to the next multiple of tabSize.
     */
    public FunctionOfIntInt getLineIndents(int tabSize) {
        FunctionOfIntInt indents = new FunctionOfIntInt();
        List<String> lines = getLines();
        for (int line = 1; line < lines.size(); line++) {
            String text = lines.get(line);
            int width = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == ' ') {
                    width++;
                } else if (c == '\t') {
                    width = tabSize > 0 ? (width / tabSize + 1) * tabSize : width + 1;
                } else {
                    break;
                }
            }
            indents.put(line, width);
        }
        return indents;
    }

    /**
     * Whether what this file declares can be seen from the other file. Libraries (external
     * files) are seen from everywhere; the project's own files are seen from the project's files
     * but not from library files.
     */
    public boolean accepts(FileEntry other) {
        return other == this || space.isExternal(this) || !space.isExternal(other);
    }

    /** Reads the state of the file from disk; true when it changed since the last look. */
    boolean refresh() {
        boolean nowExists;
        boolean nowDirectory;
        long nowModified;
        long nowSize;
        if (archive != null) {
            // an entry of an archive changes with its archive, which the file space looks at first
            nowExists = archive.exists && listed;
            nowDirectory = directory;
            nowModified = archive.lastModified;
            nowSize = archive.size;
        } else {
            File file = new File(path);
            nowExists = file.exists();
            nowDirectory = file.isDirectory();
            nowModified = file.lastModified();
            nowSize = file.length();
        }
        boolean changed = nowExists != exists || nowDirectory != directory || nowModified != lastModified || nowSize != size;
        exists = nowExists;
        directory = nowDirectory;
        lastModified = nowModified;
        size = nowSize;
        return changed;
    }

    @Override
    public String toString() {
        return path;
    }
}
