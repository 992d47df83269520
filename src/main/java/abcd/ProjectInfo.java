package abcd;

/**
 * A ref spec, "[+]source:destination" as in remote.origin.fetch: which references of one side
 * go to which of the other. A "*" in both names matches any rest of a name. The erasure key is
 * the source, the name the destination, and the zero-buffer flag the leading "+" (force).
 */
public class ProjectInfo {
    private final String source;

    private final String destination;

    private final boolean force;

    public ProjectInfo(String spec) {
        String s = spec.trim();
        boolean f = false;
        if (s.startsWith("+")) {
            f = true;
            s = s.substring(1);
        }
        final int colon = s.lastIndexOf(':');
        if (colon < 0) {
            source = s;
            destination = null;
        } else {
            source = colon == 0 ? null : s.substring(0, colon);
            destination = s.substring(colon + 1);
        }
        force = f;
        if (isWildcard(source) != (destination != null && isWildcard(destination)) && destination != null)
            throw new IllegalArgumentException("Invalid wildcards " + spec);
    }

    public ProjectInfo(String source, String destination, boolean force) {
        this.source = source;
        this.destination = destination;
        this.force = force;
    }

    private static boolean isWildcard(String s) {
        return s != null && s.indexOf('*') >= 0;
    }

    /** The source side. */
    public String getErasureKey() {
        return source;
    }

    /** The destination side (null when the spec names no destination). */
    public String getName() {
        return destination;
    }

    /** True when the update is forced ("+"). */
    public boolean isZeroBuffer() {
        return force;
    }

    public boolean isWildcard() {
        return isWildcard(source);
    }

    /** True when name matches the source side. */
    public boolean matchSource(String name) {
        return match(source, name);
    }

    /** True when name matches the destination side. */
    public boolean matchDestination(String name) {
        return match(destination, name);
    }

    private static boolean match(String pattern, String name) {
        if (pattern == null || name == null)
            return false;
        final int star = pattern.indexOf('*');
        if (star < 0)
            return pattern.equals(name);
        final String pre = pattern.substring(0, star);
        final String post = pattern.substring(star + 1);
        return name.length() >= pre.length() + post.length() && name.startsWith(pre) && name.endsWith(post);
    }

    /** This spec for one source name: the "*" of the destination takes the part the source's "*" matched. */
    public ProjectInfo expandFromSource(String name) {
        if (!isWildcard())
            return this;
        return new ProjectInfo(name, expand(source, destination, name), force);
    }

    /** This spec for one destination name. */
    public ProjectInfo expandFromDestination(String name) {
        if (!isWildcard())
            return this;
        return new ProjectInfo(expand(destination, source, name), name, force);
    }

    private static String expand(String from, String to, String name) {
        final int star = from.indexOf('*');
        final String middle = name.substring(star, name.length() - (from.length() - star - 1));
        final int toStar = to.indexOf('*');
        return to.substring(0, toStar) + middle + to.substring(toStar + 1);
    }

    @Override
    public String toString() {
        return (force ? "+" : "") + (source != null ? source : "") + (destination != null ? ":" + destination : "");
    }
}
