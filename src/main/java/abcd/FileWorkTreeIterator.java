package abcd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Walks the work tree of a repository on disk, and the repository's info/exclude rules. */
public class FileWorkTreeIterator extends WorkTreeIterator {
    private final File directory;

    public FileWorkTreeIterator(Repository repository) {
        this.directory = repository.getWorkTree();
        final File exclude = new File(repository.getDirectory(), "info/exclude");
        if (exclude.isFile()) {
            try (InputStream in = new FileInputStream(exclude)) {
                addIgnoreRules(in);
            } catch (IOException ignored) {
                // Unreadable rules ignore nothing.
            }
        }
        init(list(directory));
    }

    private FileWorkTreeIterator(FileWorkTreeIterator p, File directory) {
        super(p);
        this.directory = directory;
        init(list(directory));
    }

    /** The folder this level walks. */
    public File getDirectory() {
        return directory;
    }

    /** The current entry as a file. */
    public File getEntryFile() {
        return new File(directory, current().getName());
    }

    @Override
    public TreeNodeBase copy(NodeTraversal traversal) {
        return new FileWorkTreeIterator(this, getEntryFile());
    }

    private static Entry[] list(File dir) {
        final File[] files = dir != null ? dir.listFiles() : null;
        if (files == null)
            return new Entry[0];
        final Entry[] r = new Entry[files.length];
        for (int i = 0; i < files.length; i++)
            r[i] = new FileEntry(files[i]);
        return r;
    }

    private static final class FileEntry extends Entry {
        private final File file;

        private final int mode;

        FileEntry(File file) {
            this.file = file;
            if (Files.isSymbolicLink(file.toPath()))
                mode = FileModes.SYMLINK;
            else if (file.isDirectory())
                mode = new File(file, ".git").exists() ? FileModes.GITLINK : FileModes.TREE;
            else
                mode = file.canExecute() ? FileModes.EXECUTABLE_FILE : FileModes.REGULAR_FILE;
        }

        @Override
        public String getName() {
            return file.getName();
        }

        @Override
        public int getMode() {
            return mode;
        }

        @Override
        public long getLength() {
            return mode == FileModes.SYMLINK ? linkTarget().length : file.length();
        }

        @Override
        public long getLastModified() {
            return file.lastModified();
        }

        private byte[] linkTarget() {
            try {
                return Files.readSymbolicLink(file.toPath()).toString().getBytes(StandardCharsets.UTF_8);
            } catch (IOException e) {
                return new byte[0];
            }
        }

        @Override
        public InputStream openInputStream() throws IOException {
            if (mode == FileModes.SYMLINK)
                return new java.io.ByteArrayInputStream(linkTarget());
            return new FileInputStream(file);
        }
    }
}
