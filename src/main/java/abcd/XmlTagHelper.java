/*
 * Auto-indents XML in an AIDEEditor. indentNewLine sets the indentation of the line after a given
 * line from the indent and tag shape of the nearest non-blank line at or above it, splitting the
 * line when an opening tag is directly followed by a closing tag. isClosingTagStart reports false
 * only for a '/' when the line text before column i2 - 2 ends with '<'.
 */
package abcd;

import com.bravirex.ui.AIDEEditor;

@ClassMeta(clazz = -4017425034701772000L, container = -4017425034701772000L, user = true)
public class XmlTagHelper {
    @TraceFlag
    private static boolean traceEntry;
    @ErrorFlag
    private static boolean traceErrors;
    static {
        AppRuntime.registerClass(XmlTagHelper.class);
    }

    @MethodMeta(method = 2589208813969029945L)
    public XmlTagHelper() {
        try {
            if (traceEntry) {
                AppRuntime.traceConstructorEntry(-4961938369225738495L, null);
            }
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceConstructorError(th, -4961938369225738495L, null);
            }
            throw th;
        }
    }

    /**
     * i is the reference line and i3 the indent step added or removed; the result is always true
     * once the indents are set.
     */
    @MethodMeta(method = 4846910023700514592L)
    public static boolean indentNewLine(AIDEEditor aIDEEditor, int i, int i2, int i3) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryFourArgs(612751912263510320L, null, aIDEEditor, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
            }
            // Find the nearest non-blank line at or above the given one
            int i4 = i;
            while (i4 > 1 && aIDEEditor.getLineText(i4).trim().length() == 0) {
                i4--;
            }
            int indent = aIDEEditor.getLineIndent(i4);
            String line = aIDEEditor.getLineText(i);
            String lastTextLine = aIDEEditor.getLineText(i4);
            String nextLine = aIDEEditor.getLineText(i + 1);
            // Example: line i "<a>", line i+1 "</a>", indent 4, step 4. A line break is inserted
            // at the start of line i+1, the caret moves there with indent 8, and "</a>", now line
            // i+2, gets indent 4.
            if (line.endsWith(">") && nextLine.startsWith("</")) {
                int i5 = i + 1;
                aIDEEditor.insertLineBreak(i5, 1);
                aIDEEditor.moveCaret(i5, 1);
                aIDEEditor.setLineIndent(i5, indent + i3);
                aIDEEditor.setLineIndent(i + 2, indent);
            } else {
                String trim = lastTextLine.trim();
                int i6 = 0;
                // Opening tag on the last text line: more than one '>' (for example "<b>x</b>" has
                // two) means it closes on the same line and keeps the indent; a single '>' adds
                // one step.
                if (trim.startsWith("<") && !trim.startsWith("</")) {
                    for (int i7 = 0; i7 < trim.length(); i7++) {
                        if (trim.charAt(i7) == '>') {
                            i6++;
                        }
                    }
                    if (i6 > 1) {
                        aIDEEditor.setLineIndent(i + 1, indent);
                    } else {
                        aIDEEditor.setLineIndent(i + 1, indent + i3);
                    }
                } else if (!trim.endsWith("/>") || trim.contains("<")) {
                    aIDEEditor.setLineIndent(i + 1, indent);
                } else {
                    aIDEEditor.setLineIndent(i + 1, Math.max(0, indent - i3));
                }
            }
            return true;
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorFourArgs(th, 612751912263510320L, null, aIDEEditor, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
            }
            throw th;
        }
    }

    /**
     * The line is read only when c is '/', because of the short-circuit test. i2 must lie between
     * 2 and the line length plus 2, or substring throws; for example, with the line "  <" and i2
     * 5, the first three characters end with '<', so the result is false.
     */
    @MethodMeta(method = -5387550354125239883L)
    public static boolean isClosingTagStart(AIDEEditor aIDEEditor, char c, int i, int i2) {
        try {
            if (traceEntry) {
                AppRuntime.traceEntryFourArgs(-3378796766957865981L, null, aIDEEditor, Character.valueOf(c), Integer.valueOf(i), Integer.valueOf(i2));
            }
            if (c == '/' && aIDEEditor.getLineText(i).substring(0, i2 - 2).endsWith("<")) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            if (traceErrors) {
                AppRuntime.traceErrorFourArgs(th, -3378796766957865981L, null, aIDEEditor, Character.valueOf(c), Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw th;
        }
    }
}
