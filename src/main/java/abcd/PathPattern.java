/*
 * Parses an ignore-style path pattern once and then tests paths against it. normalize strips a
 * leading "!" (exclusion) and a trailing "/" (directory only), marks slash-free patterns to match
 * by basename, and builds a SegmentMatcher for wildcard patterns. matches uses that matcher when
 * present, and otherwise compares the pattern with the path as plain strings.
 */
package abcd;

public class PathPattern {

  private String pattern;

  private boolean included;
  private boolean matchBasename;
  private boolean dirOnly;
  private SegmentMatcher matcher;

  public PathPattern(String pattern) {
    this.pattern = pattern;
    this.included = true;
    this.matchBasename = false;
    this.dirOnly = false;
    this.matcher = null;
    this.normalize();
  }

  private void normalize() {
    int startPos = 0;
    int endPos = this.pattern.length();
    if (this.pattern.startsWith("!")) {
      this.included = false;
      startPos = 1;
    }
    if (this.pattern.endsWith("/")) {
      --endPos;
      this.dirOnly = true;
    }
    this.pattern = this.pattern.substring(startPos, endPos);
    // For example, "build/" becomes "build" with dirOnly set and basename matching, while
    // "src/gen" becomes "/src/gen".
    if (!this.pattern.contains("/")) this.matchBasename = true;
    else if (!this.pattern.startsWith("/")) this.pattern = "/" + this.pattern;

    if (this.pattern.contains("*")
      || this.pattern.contains("?")
      || this.pattern.contains("[")) {
      // If compiling fails, matcher stays null, so matches falls back to plain string comparison
      // of the pattern text.
      try {
        this.matcher = new SegmentMatcher(this.pattern, '/');
      } catch (PatternException e) {
        // erroneous patterns are ignored
      }
    }
  }

  private boolean acceptsAt(boolean isDir, int index, int max) {
    // Under dirOnly, only the last segment must be a directory, because earlier segments are
    // always parents.
    if (index < max - 1) return true; // intermediate segment
    if (this.dirOnly && !isDir) return false; // last segment is not a directory
    return true;
  }

  public boolean isIncluded() {
    return this.included;
  }

  public boolean matches(String path, boolean isDir) {
    if (!path.startsWith("/")) path = "/" + path;
    if (this.matcher != null) {
      this.matcher.reset();
      this.matcher.feed(path);
      if (this.matcher.matched() && (!this.dirOnly || isDir)) return true;
      String[] segments = path.split("/");
      if (this.matchBasename) {
        for (int i = 0; i < segments.length; ++i) {
          this.matcher.reset();
          this.matcher.feed(segments[i]);
          if (this.matcher.matched() && this.acceptsAt(isDir, i, segments.length)) return true;
        }
        return false;
      }
      this.matcher.reset();
      // Feeds growing prefixes such as "/a", then "/a/b", so the pattern can match any leading
      // part of the path.
      for (int i = 0; i < segments.length; ++i) {
        if (segments[i].length() > 0) this.matcher.feed("/" + segments[i]);
        if (this.matcher.matched() && this.acceptsAt(isDir, i, segments.length)) return true;
      }
      return false;
    }
    if (path.equals(this.pattern)) {
      if (this.dirOnly && !isDir) return false;
      return true;
    }
    // A literal pattern also matches everything beneath it: "/src" matches "/src/Main.java"
    // whatever isDir is.
    if (path.startsWith(this.pattern + "/")) return true;
    if (this.matchBasename) {
      String[] segments = path.split("/");
      for (int i = 0; i < segments.length; ++i) {
        if (segments[i].equals(this.pattern) && this.acceptsAt(isDir, i, segments.length))
          return true;
      }
    }
    return false;
  }
}
