package abcd;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The address of a git repository as git accepts it: a URL ("ssh://user@host:22/path",
 * "https://host/path"), the scp-like form "user@host:path", or a local path. Instances do not
 * change; with* methods return a changed copy.
 */
public class ConnectionSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    /** scheme://[user[:pass]@][host[:port]][/path] */
    private static final Pattern FULL_URI = Pattern.compile(
            "^([a-zA-Z][a-zA-Z0-9+.-]*)://(?:([^/?#@:]*)(?::([^/?#@]*))?@)?(\\[[0-9a-fA-F:.]+\\]|[^/?#:\\[\\]]*)(?::(\\d*))?(/.*)?$");

    /** [user@]host:path, where host is more than one character (so "C:\dir" stays a local path). */
    private static final Pattern SCP_LIKE = Pattern.compile("^(?:([^@/:]+)@)?([^/\\\\:@]{2,}):(?!//)(.+)$");

    private String scheme;

    private String user;

    private String pass;

    private String host;

    private int port = -1;

    private String path;

    public ConnectionSettings(String s) throws URISyntaxException {
        if (s == null || s.trim().length() == 0)
            throw new URISyntaxException(String.valueOf(s), "Cannot parse Git URI-ish");
        s = s.trim();
        Matcher m = FULL_URI.matcher(s);
        if (m.matches()) {
            scheme = m.group(1);
            user = emptyToNull(m.group(2));
            pass = emptyToNull(m.group(3));
            host = emptyToNull(m.group(4));
            if (m.group(5) != null && m.group(5).length() > 0)
                port = Integer.parseInt(m.group(5));
            path = m.group(6);
            if (host == null && path == null)
                throw new URISyntaxException(s, "Cannot parse Git URI-ish");
            return;
        }
        if (s.contains("://"))
            throw new URISyntaxException(s, "Cannot parse Git URI-ish");
        m = SCP_LIKE.matcher(s);
        if (m.matches()) {
            user = m.group(1);
            host = m.group(2);
            path = m.group(3);
            return;
        }
        path = s;
    }

    private ConnectionSettings(ConnectionSettings o) {
        scheme = o.scheme;
        user = o.user;
        pass = o.pass;
        host = o.host;
        port = o.port;
        path = o.path;
    }

    private static String emptyToNull(String s) {
        return s == null || s.length() == 0 ? null : s;
    }

    /** "ssh", "https", ...; null for the scp-like form and local paths. */
    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    /** The port, or -1 when none is given. */
    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    /** The user name, or null. */
    public String getUserInfo() {
        return user;
    }

    /** The password of the address, or null. */
    public String getPass() {
        return pass;
    }

    /** A copy with another user name. */
    public ConnectionSettings withUsername(String n) {
        final ConnectionSettings r = new ConnectionSettings(this);
        r.user = n;
        return r;
    }

    /** A copy with another password; null gives one without password, fit to show. */
    public ConnectionSettings getDisplayName(String password) {
        final ConnectionSettings r = new ConnectionSettings(this);
        r.pass = password;
        return r;
    }

    /** The address in git's form, without the password. */
    @Override
    public String toString() {
        final StringBuilder r = new StringBuilder();
        if (scheme != null)
            r.append(scheme).append("://");
        if (user != null)
            r.append(user).append('@');
        if (host != null) {
            r.append(host);
            if (scheme != null && port > 0)
                r.append(':').append(port);
        }
        if (path != null) {
            if (scheme != null) {
                if (!path.startsWith("/"))
                    r.append('/');
            } else if (host != null)
                r.append(':');
            r.append(path);
        }
        return r.toString();
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionSettings))
            return false;
        final ConnectionSettings b = (ConnectionSettings) o;
        return toString().equals(b.toString()) && (pass == null ? b.pass == null : pass.equals(b.pass));
    }
}
