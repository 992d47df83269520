package abcd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Ignore rules as in .gitignore. */
public class PathPatternTest {

    @Test
    public void wildcardWithoutSlashMatchesAnySegment() {
        PathPattern p = new PathPattern("*.class");
        assertTrue(p.isIncluded());
        assertTrue(p.matches("Foo.class", false));
        assertTrue(p.matches("bin/a/Foo.class", false));
        assertFalse(p.matches("Foo.java", false));
        // The same matcher is used again after a match.
        assertTrue(p.matches("x/Y.class", false));
        assertFalse(p.matches("x/Y.classes", false));
    }

    @Test
    public void negationAndDirectoryOnly() {
        PathPattern p = new PathPattern("!build/");
        assertFalse(p.isIncluded());
        assertTrue(p.matches("app/build", true));
        assertFalse(p.matches("app/build", false));
        assertTrue(p.matches("build/out.txt", false));
    }

    @Test
    public void patternWithSlashIsAnchoredAndStarStopsAtSlash() {
        PathPattern p = new PathPattern("src/*.tmp");
        assertTrue(p.matches("src/a.tmp", false));
        assertFalse(p.matches("lib/src/a.tmp", false));
        assertFalse(p.matches("src/sub/a.tmp", false));
    }

    @Test
    public void bracketsQuestionMarkAndClasses() throws Exception {
        assertTrue(new PathPattern("file[0-9].?").matches("dir/file7.c", false));
        assertFalse(new PathPattern("file[!0-9].c").matches("file7.c", false));
        SegmentMatcher m = new SegmentMatcher("[[:upper:]]*", '/');
        m.feed("Readme");
        assertTrue(m.matched());
        m.reset();
        m.feed("readme");
        assertFalse(m.matched());
    }

    @Test(expected = PatternException.class)
    public void unclosedBracketIsRejected() throws Exception {
        new SegmentMatcher("[abc", '/');
    }

    @Test
    public void unparsablePatternFallsBackToLiteralComparison() {
        PathPattern p = new PathPattern("a[b*");
        assertTrue(p.matches("x/a[b*", false));
        assertFalse(p.matches("x/ab", false));
    }

    @Test
    public void directoryOnlyWildcardPatternLeavesFilesAlone() {
        PathPattern p = new PathPattern("libs/*/");
        assertTrue(p.matches("libs/arm", true));
        assertFalse(p.matches("libs/x.jar", false));
    }
}
