package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.callback.OpenFileCallback;
import com.bravirex.codemodel.api.callback.StopCallback;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The registry of files: one FileEntry per path, with ids from 0 in the order paths are first
 * seen, the code models and the file patterns that pick a file's code model, and the languages,
 * which get ids in the order they are first seen. A file together with one of its languages has
 * a key of its own (getFileLanguageId), under which syntax trees and per-file state are kept.
 */
public class FileSpace {
    /** Bits of a file-language key that hold the language id. */
    private static final int LANGUAGE_BITS = 8;

    private final IdentifierSpace identifiers;
    private final OpenFileCallback openFileCallback;
    private final StopCallback stopCallback;
    private final BomReaderFactory bomReaderFactory;

    private final List<FileEntry> entries = new ArrayList<FileEntry>();
    private final Map<String, FileEntry> entriesByPath = new HashMap<String, FileEntry>();
    private final List<Language> languages = new ArrayList<Language>();
    private CodeModel[] codeModels = new CodeModel[0];
    private final Map<CodeModel, List<String>> filePatterns = new HashMap<CodeModel, List<String>>();
    private final Set<FileEntry> attachedEntries = new HashSet<FileEntry>();
    private String location;

    public FileSpace(IdentifierSpace identifiers, OpenFileCallback openFileCallback, StopCallback stopCallback, BomReaderFactory bomReaderFactory) {
        this.identifiers = identifiers;
        this.openFileCallback = openFileCallback;
        this.stopCallback = stopCallback;
        this.bomReaderFactory = bomReaderFactory;
    }

    // ---- files ----

    /** The entry of the id, as handed out by this space. */
    public FileEntry getFileEntry(int id) {
        return entries.get(id);
    }

    /**
     * The entry of the path, made (with entries for its parent directories) when the path is
     * new. The path is taken as given, without normalizing.
     */
    public FileEntry getFileEntry(String path) {
        FileEntry entry = entriesByPath.get(path);
        if (entry == null) {
            String parentPath = new File(path).getParent();
            FileEntry parent = parentPath != null ? getFileEntry(parentPath) : null;
            String name = new File(path).getName();
            entry = new FileEntry(this, entries.size(), path, parent, name.length() > 0 ? name : path);
            entries.add(entry);
            entriesByPath.put(path, entry);
            entry.refresh();
            entry.codeModel = entry.isDirectory() ? null : findCodeModel(name);
            listArchive(entry);
        }
        return entry;
    }

    /**
     * Gives every entry the code model of an archive file lists (a jar's classes) an entry of its
     * own, below directory entries for its folders, read through the code model; entries it no
     * longer lists stop existing. A file the code model lists nothing of (null) is no archive.
     */
    private void listArchive(FileEntry archive) {
        if (archive.codeModel == null || !archive.codeModel.isSupportArchiveFile() || !archive.exists() || archive.isArchiveEntry()) {
            return;
        }
        String[] names = archive.codeModel.getArchiveEntries(archive.getPathString());
        archive.archiveFile = names != null;
        if (names == null) {
            return;
        }
        for (FileEntry entry : entries) {
            if (entry.archive == archive) {
                entry.listed = false;
            }
        }
        for (String name : names) {
            FileEntry parent = archive;
            String[] parts = name.split("/");
            for (int i = 0; i < parts.length; i++) {
                String path = parent.getPathString() + "/" + parts[i];
                FileEntry entry = entriesByPath.get(path);
                if (entry == null) {
                    entry = new FileEntry(this, entries.size(), path, parent, parts[i], archive);
                    entry.directory = i < parts.length - 1;
                    entry.codeModel = entry.directory ? null : archive.codeModel;
                    entries.add(entry);
                    entriesByPath.put(path, entry);
                    entry.listed = true;
                    entry.refresh();
                }
                entry.listed = true;
                parent = entry;
            }
        }
    }

    /**
     * Every entry that has a code model: the files the model works on (an archive through its
     * entries).
     */
    public SetOfFileEntry getSolutionFiles() {
        SetOfFileEntry files = new SetOfFileEntry(this);
        for (FileEntry entry : entries) {
            if (entry.getCodeModel() != null && !entry.archiveFile) {
                files.put(entry);
            }
        }
        return files;
    }

    /**
     * The files of the project: the solution files that are not external (the code metrics
     * count these).
     */
    public SetOfFileEntry getProjectFiles() {
        SetOfFileEntry files = new SetOfFileEntry(this);
        for (FileEntry entry : entries) {
            if (entry.getCodeModel() != null && !isExternal(entry) && !entry.archiveFile) {
                files.put(entry);
            }
        }
        return files;
    }

    /**
     * Whether the file lies outside the project's own sources: an entry of an archive (a library)
     * or a file that no code model reads. Symbol searches skip the entities of such files, and a
     * reference into one counts as external.
     */
    public boolean isExternal(FileEntry entry) {
        return entry.isArchiveEntry() || entry.getCodeModel() == null;
    }

    /**
     * Whether, for names looked up from the file from, what the file first declares takes
     * precedence over what the file second declares: the file itself comes before every other
     * file, and the project's own files come before external ones.
     */
    public boolean precedes(FileEntry from, FileEntry first, FileEntry second) {
        if (first == second) {
            return false;
        }
        if (first == from || second == from) {
            return first == from;
        }
        return !isExternal(first) && isExternal(second);
    }

    /** Whether what the file with the id declares can be seen from the file with the id from. */
    public boolean isAccessible(int id, int from) {
        return getFileEntry(id).accepts(getFileEntry(from));
    }

    IdentifierSpace getIdentifiers() {
        return identifiers;
    }

    /** Every entry that is not a directory, with or without a code model. */
    public SetOfFileEntry allFiles() {
        SetOfFileEntry files = new SetOfFileEntry(this);
        for (FileEntry entry : entries) {
            if (!entry.isDirectory()) {
                files.put(entry);
            }
        }
        return files;
    }

    /** The file's text; an archive entry's as its code model presents it. */
    Reader openReader(FileEntry entry) throws IOException {
        if (entry.codeModel != null && entry.codeModel.isSupportArchiveFile()) {
            if (!entry.isArchiveEntry()) {
                // a file such a code model reads by itself (a class file): presented as it is
                Reader reader = entry.codeModel.getArchiveEntryReader(entry.getPathString(), "", "");
                if (reader == null) {
                    throw new IOException("Can't be read: " + entry.getPathString());
                }
                return reader;
            }
            String inArchive = entry.getPathInArchive();
            int slash = inArchive.lastIndexOf('/');
            Reader reader = entry.codeModel.getArchiveEntryReader(entry.archive.getPathString(), slash == -1 ? "" : inArchive.substring(0, slash), inArchive.substring(slash + 1));
            if (reader == null) {
                throw new IOException("Not in the archive: " + entry.getPathString());
            }
            return reader;
        }
        return bomReaderFactory.createReader(entry.getPathString());
    }

    /**
     * Looks at every entry on disk again. A changed file gets a new version and syntax version,
     * so its syntax trees become stale. Stops early when the stop callback says so.
     */
    public void update(boolean force) {
        if (openFileCallback != null) {
            openFileCallback.syncOpenFiles();
        }
        for (FileEntry entry : new ArrayList<FileEntry>(entries)) {
            if (stopCallback != null && stopCallback.isStopped()) {
                return;
            }
            boolean changed = entry.refresh();
            if (changed && !entry.isArchiveEntry()) {
                listArchive(entry);
            }
            if (changed || force) {
                entry.version++;
                entry.syntaxVersion++;
            }
        }
    }

    // ---- languages ----

    /** The id of the language, given when it is first seen (at most 256 languages). */
    public int getLanguageId(Language language) {
        int index = languages.indexOf(language);
        if (index == -1) {
            index = languages.size();
            languages.add(language);
        }
        return index;
    }

    public Language getLanguage(int id) {
        return languages.get(id);
    }

    /** The key of the file with one of its languages. */
    public int getFileLanguageId(FileEntry file, Language language) {
        return file.getID() << LANGUAGE_BITS | getLanguageId(language);
    }

    /** The file of a key from getFileLanguageId. */
    public FileEntry getFileOfId(int key) {
        return getFileEntry(key >>> LANGUAGE_BITS);
    }

    /** The language of a key from getFileLanguageId. */
    public Language getLanguageOfId(int key) {
        return getLanguage(key & ((1 << LANGUAGE_BITS) - 1));
    }

    // ---- code models ----

    public CodeModel[] getCodeModels() {
        return codeModels;
    }

    /** Sets the code models; their default file patterns hold until configured otherwise. */
    public void configureCodeModels(CodeModel[] codeModels) {
        this.codeModels = codeModels;
        filePatterns.clear();
        for (CodeModel codeModel : codeModels) {
            List<String> patterns = new ArrayList<String>();
            for (String pattern : codeModel.getDefaultFilePatterns()) {
                patterns.add(pattern);
            }
            filePatterns.put(codeModel, patterns);
        }
        assignCodeModels();
    }

    /** Replaces the file patterns of one code model. */
    public void configureCodeModelFilePatterns(CodeModel codeModel, List<String> patterns) {
        filePatterns.put(codeModel, new ArrayList<String>(patterns));
        assignCodeModels();
    }

    private void assignCodeModels() {
        for (FileEntry entry : new ArrayList<FileEntry>(entries)) {
            if (entry.isDirectory() || attachedEntries.contains(entry)) {
                continue;
            }
            if (entry.isArchiveEntry()) {
                entry.codeModel = entry.archive.codeModel;
                continue;
            }
            entry.codeModel = findCodeModel(new File(entry.getPathString()).getName());
            entry.archiveFile = false;
            listArchive(entry);
        }
    }

    /**
     * The first code model with a pattern matching the file name. A pattern "*.ext" matches names
     * ending in ".ext"; any other pattern must equal the name.
     */
    private CodeModel findCodeModel(String name) {
        for (CodeModel codeModel : codeModels) {
            List<String> patterns = filePatterns.get(codeModel);
            if (patterns == null) {
                continue;
            }
            for (String pattern : patterns) {
                if (pattern.startsWith("*") ? name.endsWith(pattern.substring(1)) : name.equals(pattern)) {
                    return codeModel;
                }
            }
        }
        return null;
    }

    /** Sets the code model of one file, whatever its name. */
    public void attachModel(FileEntry entry, CodeModel codeModel) {
        attachedEntries.add(entry);
        entry.codeModel = codeModel;
        entry.syntaxVersion++;
    }

    /** Records the directory the model is stored in (Model.setLocation); nothing reads it yet. */
    public void setLocation(String location) {
        this.location = location;
    }

    /** Looks up the code model of every file again, after code models or patterns changed. */
    public void configure() {
        assignCodeModels();
    }

    /**
     * The solution's filter configuration as the engine hands it over (Model.configureFilters).
     * Nothing in the tree calls it yet and the project structure it describes (projects, their
     * paths and visibility) is not modelled here, so it is not kept.
     */
    public void configureFilters(int mode, String s1, String s2, String s3, String s4, String s5, List<String> list1, List<String> list2, List<String> list3, String s6, String s7, String s8, boolean b1, boolean b2, boolean b3, boolean b4) {
    }

    /**
     * Gives the file the code model, as the engine reports it (Model.attachEntry). The int and
     * boolean have no caller that shows their meaning, and are not kept.
     */
    public void attachEntry(FileEntry entry, int value, CodeModel codeModel, boolean flag) {
        attachModel(entry, codeModel);
    }

    /**
     * Model.setEntryName hands a name for the file over; no caller shows what it names, and the
     * entry keeps its path name.
     */
    public void setEntryName(FileEntry entry, int value, String name) {
    }

    /** Model.adjustRange hands a range over; no caller shows what it bounds, and it is not kept. */
    public void adjustRange(int start, int end) {
    }

    /** Forgets every file; languages keep their ids. */
    public void close() {
        entries.clear();
        entriesByPath.clear();
        attachedEntries.clear();
    }

    // ---- persistence ----

    /** Writes the paths in id order, so that loadEntries gives every path its id back. */
    public void storeEntries(StoreOutputStream out) throws IOException {
        out.writeInt(entries.size());
        for (FileEntry entry : entries) {
            out.writeUTF(entry.getPathString());
        }
    }

    public void loadEntries(StoreInputStream in) throws IOException {
        close();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            getFileEntry(in.readUTF());
        }
    }

    /** Writes the versions of the files. */
    public void store(StoreOutputStream out) throws IOException {
        out.writeInt(entries.size());
        for (FileEntry entry : entries) {
            out.writeInt(entry.version);
            out.writeInt(entry.syntaxVersion);
        }
    }

    public void store(StoreInputStream in) throws IOException {
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            FileEntry entry = entries.get(i);
            entry.version = in.readInt();
            entry.syntaxVersion = in.readInt();
        }
    }
}
