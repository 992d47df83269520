package abcd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A way to reach a remote repository (local path, SSH, HTTP, git daemon) and the addresses it serves. */
public abstract class GitTransport {

    private static final List<GitTransport> TRANSPORTS = Collections.unmodifiableList(Arrays.asList(
            new GitTransport("Local Git Repository") {
                @Override
                public boolean canHandle(ConnectionSettings uri) {
                    return uri.getPath() != null && uri.getHost() == null && uri.getUserInfo() == null
                            && (uri.getScheme() == null || uri.getScheme().equals("file"));
                }

                @Override
                public Emitter open(Repository local, ConnectionSettings uri) throws java.io.IOException {
                    return new Emitter.LocalConnection(local, uri);
                }
            },
            new GitTransport("SSH") {
                @Override
                public boolean canHandle(ConnectionSettings uri) {
                    final String s = uri.getScheme();
                    if (s == null)
                        return uri.getHost() != null && uri.getPath() != null;
                    return (s.equals("ssh") || s.equals("ssh+git") || s.equals("git+ssh")) && uri.getHost() != null
                            && uri.getPath() != null;
                }
            },
            new GitTransport("HTTP") {
                @Override
                public boolean canHandle(ConnectionSettings uri) {
                    return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null;
                }
            },
            new GitTransport("Anonymous Git") {
                @Override
                public boolean canHandle(ConnectionSettings uri) {
                    return "git".equals(uri.getScheme()) && uri.getHost() != null && uri.getPath() != null;
                }
            }));

    /** The transports this program knows, in the order they are tried. */
    public static List<GitTransport> getTransports() {
        return TRANSPORTS;
    }

    private final String name;

    protected GitTransport(String name) {
        this.name = name;
    }

    /** A name to show, e.g. "SSH". */
    public String getName() {
        return name;
    }

    /** Whether this transport can reach the repository at uri. */
    public abstract boolean canHandle(ConnectionSettings uri);

    /** Opens a connection from local to uri; only local repositories can be reached in this program. */
    public Emitter open(Repository local, ConnectionSettings uri) throws java.io.IOException {
        throw new CommitException(uri, getName() + " transport is not available");
    }
}
