package abcd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Writes the difference of two versions of a file as a unified diff ("git diff"), three lines of context. */
public final class DiffFormatter {
    private static final int CONTEXT = 3;

    private static final Equivalence<LineBytes> LINES = new Equivalence<LineBytes>() {
        @Override
        public boolean equalAt(LineBytes a, int ai, LineBytes b, int bi) {
            return line(a, ai).equals(line(b, bi));
        }

        @Override
        public int hashAt(LineBytes seq, int i) {
            return line(seq, i).hashCode();
        }
    };

    private DiffFormatter() {
    }

    static String line(LineBytes text, int i) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            text.writeLine(out, i);
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The diff of path from before to after; empty when they are the same. */
    public static String format(String path, byte[] before, byte[] after) {
        final StringBuilder out = new StringBuilder();
        if (LineBytes.isBinary(before) || LineBytes.isBinary(after)) {
            if (!java.util.Arrays.equals(before, after))
                out.append("Binary files a/").append(path).append(" and b/").append(path).append(" differ\n");
            return out.toString();
        }
        final LineBytes a = new LineBytes(before);
        final LineBytes b = new LineBytes(after);
        final EditList edits = MyersDiff.FACTORY.diff(LINES, a, b);
        if (edits.isEmpty())
            return "";
        out.append("--- a/").append(path).append('\n').append("+++ b/").append(path).append('\n');
        int i = 0;
        while (i < edits.size()) {
            // Edits whose contexts touch go into one hunk.
            int j = i;
            while (j + 1 < edits.size() && edits.get(j + 1).getBaseBegin() - edits.get(j).getBaseEnd() <= 2 * CONTEXT)
                j++;
            final int aStart = Math.max(0, edits.get(i).getBaseBegin() - CONTEXT);
            final int aEnd = Math.min(a.size(), edits.get(j).getBaseEnd() + CONTEXT);
            final int bStart = Math.max(0, edits.get(i).getOtherBegin() - CONTEXT);
            final int bEnd = Math.min(b.size(), edits.get(j).getOtherEnd() + CONTEXT);
            out.append("@@ -").append(aEnd == aStart ? aStart : aStart + 1).append(',').append(aEnd - aStart)
                    .append(" +").append(bEnd == bStart ? bStart : bStart + 1)
                    .append(',').append(bEnd - bStart).append(" @@\n");
            int ap = aStart;
            for (int k = i; k <= j; k++) {
                final Range e = edits.get(k);
                for (; ap < e.getBaseBegin(); ap++)
                    out.append(' ').append(line(a, ap)).append('\n');
                for (int x = e.getBaseBegin(); x < e.getBaseEnd(); x++)
                    out.append('-').append(line(a, x)).append('\n');
                for (int x = e.getOtherBegin(); x < e.getOtherEnd(); x++)
                    out.append('+').append(line(b, x)).append('\n');
                ap = e.getBaseEnd();
            }
            for (; ap < aEnd; ap++)
                out.append(' ').append(line(a, ap)).append('\n');
            i = j + 1;
        }
        return out.toString();
    }
}
