package abcd;

import java.io.File;

/** Lets the tests outside abcd run the git command line of GitCli. */
public final class GitTestSupport {
    private GitTestSupport() {
    }

    public static String git(File dir, String... args) throws Exception {
        return HeadTaskTest.git(dir, args);
    }

    public static void write(File dir, String path, String content) throws Exception {
        HeadTaskTest.write(dir, path, content);
    }
}
