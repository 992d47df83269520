package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class ThreeWayMergerTest {

    /** Lines compare by their bytes, as written by LineBytes itself (without the line feed). */
    private static final Equivalence<LineBytes> LINES = new Equivalence<LineBytes>() {
        @Override
        public boolean equalAt(LineBytes a, int ai, LineBytes b, int bi) {
            return Arrays.equals(line(a, ai), line(b, bi));
        }

        @Override
        public int hashAt(LineBytes seq, int i) {
            return Arrays.hashCode(line(seq, i));
        }
    };

    private static byte[] line(LineBytes text, int i) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            text.writeLine(out, i);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    private static LineBytes text(String... lines) {
        StringBuilder b = new StringBuilder();
        for (String l : lines)
            b.append(l).append('\n');
        return new LineBytes(b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String render(MergeResult<LineBytes> result, LineBytes... sequences) {
        StringBuilder b = new StringBuilder();
        for (MergeResult.Chunk chunk : result) {
            if (chunk.kind == MergeConflicts.ConflictKind.FIRST_CONFLICTING_RANGE)
                b.append("<");
            if (chunk.kind == MergeConflicts.ConflictKind.NEXT_CONFLICTING_RANGE)
                b.append("=");
            for (int i = chunk.begin; i < chunk.end; i++)
                b.append(new String(line(sequences[chunk.sequenceIndex], i), StandardCharsets.UTF_8)).append('\n');
            if (chunk.kind == MergeConflicts.ConflictKind.NEXT_CONFLICTING_RANGE)
                b.append(">");
        }
        return b.toString();
    }

    @Test
    public void myersDiffFindsTheChangedLines() {
        LineBytes a = text("a", "b", "c", "d", "e", "f");
        LineBytes b = text("a", "x", "c", "d", "f", "g");
        EditList edits = MyersDiff.FACTORY.diff(LINES, a, b);
        assertEquals(Arrays.asList(new Range(1, 2, 1, 2), new Range(4, 5, 4, 4), new Range(6, 6, 5, 6)), edits);
        assertEquals(Range.Kind.REPLACE, edits.get(0).getType());
        assertEquals(Range.Kind.DELETE, edits.get(1).getType());
        assertEquals(Range.Kind.INSERT, edits.get(2).getType());
        assertTrue(MyersDiff.FACTORY.diff(LINES, a, text("a", "b", "c", "d", "e", "f")).isEmpty());
    }

    @Test
    public void changesInDifferentPlacesMergeCleanly() {
        LineBytes base = text("1", "2", "3", "4", "5");
        LineBytes ours = text("1", "two", "3", "4", "5");
        LineBytes theirs = text("1", "2", "3", "4", "five", "6");
        MergeResult<LineBytes> result = new ThreeWayMerger(MyersDiff.FACTORY).merge3(LINES, base, ours, theirs);
        assertFalse(result.containsConflicts());
        assertEquals("1\ntwo\n3\n4\nfive\n6\n", render(result, base, ours, theirs));
    }

    @Test
    public void sameLineChangedDifferentlyIsAConflict() {
        LineBytes base = text("1", "2", "3");
        LineBytes ours = text("1", "ours", "3");
        LineBytes theirs = text("1", "theirs", "3");
        MergeResult<LineBytes> result = new ThreeWayMerger(MyersDiff.FACTORY).merge3(LINES, base, ours, theirs);
        assertTrue(result.containsConflicts());
        assertEquals("1\n<ours\n=theirs\n>3\n", render(result, base, ours, theirs));
    }

    @Test
    public void sameChangeOnBothSidesIsNoConflict() {
        LineBytes base = text("1", "2", "3");
        LineBytes both = text("1", "new", "3");
        MergeResult<LineBytes> result = new ThreeWayMerger(MyersDiff.FACTORY).merge3(LINES, base, both, both);
        assertFalse(result.containsConflicts());
        assertEquals("1\nnew\n3\n", render(result, base, both, both));
    }

    @Test
    public void lineIndexCountsLinesWithoutTrailingNewline() {
        LineBytes t = new LineBytes("a\nb".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, t.size());
        assertTrue(t.lacksTrailingNewline());
        assertFalse(text("a").lacksTrailingNewline());
        assertEquals(0, LineBytes.EMPTY.size());
    }

    @Test
    public void histogramDiffSplitsAroundUniqueLines() {
        LineBytes a = text("{", "x", "}", "{", "y", "}", "unique", "{", "z", "}");
        LineBytes b = text("{", "x", "}", "unique", "{", "y", "}", "{", "z", "}");
        EditList edits = new EditDiffer().diff(LINES, a, b);
        // The common "{ x }" and "{ z }" ends are skipped; in the middle every line occurs once,
        // so the longest common run "{ y }" is kept and "unique" moves.
        assertEquals(Arrays.asList(new Range(3, 3, 3, 4), new Range(6, 7, 7, 7)), edits);
        assertEquals(Arrays.asList(new Range(1, 2, 1, 2)), new EditDiffer().diff(LINES, text("a", "b", "c"), text("a", "B", "c")));
    }

    @Test
    public void histogramDiffPrefersRareLinesOverLongerRuns() {
        LineBytes a = text("x", "x", "y");
        LineBytes b = text("y", "x", "x");
        // "y" occurs once in a and "x" twice, so "y" is matched although "x x" is longer.
        assertEquals(Arrays.asList(new Range(0, 2, 0, 0), new Range(3, 3, 1, 3)), new EditDiffer().diff(LINES, a, b));
        assertEquals(Arrays.asList(new Range(0, 0, 0, 1), new Range(2, 3, 3, 3)), MyersDiff.FACTORY.diff(LINES, a, b));
    }

    @Test
    public void histogramAndMyersMergesAgree() {
        LineBytes base = text("a", "b", "c", "d", "e", "f", "g");
        LineBytes ours = text("a", "B", "c", "d", "e", "f", "g", "h");
        LineBytes theirs = text("a", "b", "c", "D", "e", "f", "g");
        String myers = render(new ThreeWayMerger(MyersDiff.FACTORY).merge3(LINES, base, ours, theirs), base, ours, theirs);
        String histogram = render(new ThreeWayMerger(new EditDiffer()).merge3(LINES, base, ours, theirs), base, ours, theirs);
        assertEquals("a\nB\nc\nD\ne\nf\ng\nh\n", histogram);
        assertEquals(myers, histogram);
    }

    /** Applies edits (in order, non-overlapping) to a's lines, taking inserted lines from b. */
    private static java.util.List<String> apply(EditList edits, LineBytes a, LineBytes b) {
        java.util.List<String> out = new java.util.ArrayList<>();
        int pos = 0;
        for (Range e : edits) {
            assertTrue(pos <= e.getBaseBegin());
            for (; pos < e.getBaseBegin(); pos++)
                out.add(new String(line(a, pos), StandardCharsets.UTF_8));
            for (int i = e.getOtherBegin(); i < e.getOtherEnd(); i++)
                out.add(new String(line(b, i), StandardCharsets.UTF_8));
            pos = e.getBaseEnd();
        }
        for (; pos < a.size(); pos++)
            out.add(new String(line(a, pos), StandardCharsets.UTF_8));
        return out;
    }

    @Test
    public void editsOfBothAlgorithmsTurnAIntoB() {
        java.util.Random random = new java.util.Random(42);
        for (int round = 0; round < 300; round++) {
            String[] x = new String[random.nextInt(30)];
            String[] y = new String[random.nextInt(30)];
            for (int i = 0; i < x.length; i++)
                x[i] = String.valueOf((char) ('a' + random.nextInt(5)));
            for (int i = 0; i < y.length; i++)
                y[i] = String.valueOf((char) ('a' + random.nextInt(5)));
            LineBytes a = text(x);
            LineBytes b = text(y);
            assertEquals(Arrays.asList(y), apply(MyersDiff.FACTORY.diff(LINES, a, b), a, b));
            assertEquals(Arrays.asList(y), apply(new EditDiffer().diff(LINES, a, b), a, b));
        }
    }
}
