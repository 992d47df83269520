package abcd;

import java.nio.charset.StandardCharsets;

/** Accepts one path, the trees leading to it and everything below it. */
public class PathBytes extends TreeFilter {
    final String text;

    final byte[] bytes;

    /** Trailing slashes are dropped; an empty path is refused. */
    public static PathBytes create(String path) {
        while (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        if (path.length() == 0)
            throw new IllegalArgumentException("Empty path not permitted.");
        return new PathBytes(path);
    }

    private PathBytes(String path) {
        text = path;
        bytes = path.getBytes(StandardCharsets.UTF_8);
    }

    public String getPath() {
        return text;
    }

    @Override
    public boolean include(RevWalkReader reader) {
        return reader.comparePath(bytes, bytes.length) == 0;
    }

    /** A path below the top level is only reached by entering subtrees. */
    public boolean requiresRecursion() {
        return text.indexOf('/') >= 0;
    }

    @Override
    public boolean shouldBeRecursive() {
        return requiresRecursion();
    }

    @Override
    public TreeFilter clone() {
        return this;
    }

    @Override
    public String toString() {
        return "PATH(\"" + text + "\")";
    }
}
