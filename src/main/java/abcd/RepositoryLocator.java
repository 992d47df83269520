package abcd;

import java.io.File;

/** Finds the git directory that a given directory stands for. */
public class RepositoryLocator {

    /** A located git directory. */
    public static class Location {
        private final File gitDir;

        private final FileSystem fs;

        private Location(File gitDir, FileSystem fs) {
            this.gitDir = gitDir;
            this.fs = fs;
        }

        /**
         * The directory itself when it is a git directory, else its ".git" child when that is
         * one; else the directory as given, which the builder then refuses if it must exist.
         */
        public static Location locate(File directory, FileSystem fs) {
            if (isGitDirectory(directory))
                return new Location(directory, fs);
            final File dotGit = new File(directory, ".git");
            if (isGitDirectory(dotGit))
                return new Location(dotGit, fs);
            return new Location(directory, fs);
        }

        public File getGitDir() {
            return gitDir;
        }

        public FileSystem getFileSystem() {
            return fs;
        }
    }

    /** A git directory has objects/, refs/ and a HEAD. */
    public static boolean isGitDirectory(File dir) {
        return new File(dir, "objects").isDirectory() && new File(dir, "refs").isDirectory()
                && new File(dir, "HEAD").isFile();
    }
}
