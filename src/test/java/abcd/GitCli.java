package abcd;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Map;

/** Runs the git command line for the git engine's tests, in a folder with no user or system config. */
final class GitCli {

    private GitCli() {
    }

    static String run(File dir, File stdin, String... cmd) throws Exception {
        return run(dir, stdin, Collections.<String, String>emptyMap(), cmd);
    }

    /** Fails the test unless the command exits 0; returns what it printed. */
    static String run(File dir, File stdin, Map<String, String> env, String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        pb.environment().put("GIT_CONFIG_NOSYSTEM", "1");
        pb.environment().put("HOME", dir.getAbsolutePath());
        pb.environment().putAll(env);
        if (stdin != null)
            pb.redirectInput(stdin);
        Process p = pb.start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
            for (String l; (l = r.readLine()) != null;)
                out.append(l).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString();
    }
}
