package abcd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jgit.JGitText;

/**
 * Settings in git's config syntax: "[section]" or "[section \"subsection\"]" headers followed by
 * "name = value" lines; "#" and ";" start comments. Section and name ignore case, subsections do
 * not. A value not found here is looked up in the base (e.g. the user's settings under a
 * repository's). The text is kept line by line, so toText gives back what fromText read.
 */
public abstract class RefBase {

    /** One line of the text; name is null for headers, comments and blank lines. */
    private static final class Line {
        final String text;

        String section;

        String subsection;

        String name;

        String value;

        Line(String text) {
            this.text = text;
        }
    }

    private final RefBase base;

    private volatile List<Line> lines = Collections.emptyList();

    protected RefBase(RefBase base) {
        this.base = base;
    }

    /** The last value of section.subsection.name, "" for a name without "=", or null. */
    public String getString(String section, String subsection, String name) {
        final List<Line> l = lines;
        for (int i = l.size() - 1; i >= 0; i--) {
            final Line e = l.get(i);
            if (e.name != null && e.name.equalsIgnoreCase(name) && e.section.equalsIgnoreCase(section)
                    && (subsection == null ? e.subsection == null : subsection.equals(e.subsection)))
                return e.value;
        }
        return base != null ? base.getString(section, subsection, name) : null;
    }

    /**
     * Sets section.subsection.name to value on this level: the last line that holds it is
     * rewritten, else the line goes at the end of its section, else a new section is added.
     */
    public void setString(String section, String subsection, String name, String value) {
        final List<Line> l = new ArrayList<Line>(lines);
        final Line e = new Line("\t" + name + " = " + quote(value));
        e.section = section;
        e.subsection = subsection;
        e.name = name;
        e.value = value;
        int last = -1;
        int found = -1;
        for (int i = 0; i < l.size(); i++) {
            final Line o = l.get(i);
            if (o.section != null && o.section.equalsIgnoreCase(section)
                    && (subsection == null ? o.subsection == null : subsection.equals(o.subsection))) {
                if (o.name != null && o.name.equalsIgnoreCase(name))
                    found = i;
                last = i;
            }
        }
        if (found >= 0) {
            l.set(found, e);
            lines = l;
            return;
        }
        if (last < 0) {
            final Line h = new Line("[" + section + (subsection != null ? " \"" + subsection.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : "") + "]");
            h.section = section;
            h.subsection = subsection;
            l.add(h);
            last = l.size() - 1;
        }
        l.add(last + 1, e);
        lines = l;
    }

    /** The value as a config line holds it: quoted when blanks at its ends or a comment sign would be lost. */
    private static String quote(String value) {
        final String v = value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t");
        if (v.length() > 0 && (v.startsWith(" ") || v.endsWith(" ") || v.indexOf('#') >= 0 || v.indexOf(';') >= 0))
            return '"' + v + '"';
        return v;
    }

    /** Forgets all settings of this level (not of the base). */
    public void clear() {
        lines = Collections.emptyList();
    }

    /** Replaces the settings of this level by those in text. */
    public void fromText(String text) throws ReadFailedException {
        final List<Line> parsed = new ArrayList<Line>();
        final String[] raw = text.split("\n", -1);
        String section = null;
        String subsection = null;
        int n = raw.length;
        if (n > 0 && raw[n - 1].length() == 0)
            n--;
        for (int i = 0; i < n; i++) {
            String t = raw[i];
            // A value may go on over a line ending in a backslash.
            while (endsInContinuation(t) && i + 1 < n)
                t = t + "\n" + raw[++i];
            final Line e = new Line(t);
            int p = 0;
            while (p < t.length() && Character.isWhitespace(t.charAt(p)))
                p++;
            if (p == t.length() || t.charAt(p) == '#' || t.charAt(p) == ';') {
                parsed.add(e);
                continue;
            }
            if (t.charAt(p) == '[') {
                p++;
                final int start = p;
                while (p < t.length() && (Character.isLetterOrDigit(t.charAt(p)) || t.charAt(p) == '.' || t.charAt(p) == '-'))
                    p++;
                section = t.substring(start, p);
                subsection = null;
                if (p < t.length() && t.charAt(p) == ' ') {
                    while (p < t.length() && t.charAt(p) == ' ')
                        p++;
                    if (p >= t.length() || t.charAt(p) != '"')
                        throw new ReadFailedException(JGitText.get().badGroupHeader);
                    final StringBuilder sub = new StringBuilder();
                    p++;
                    while (p < t.length() && t.charAt(p) != '"') {
                        if (t.charAt(p) == '\\' && p + 1 < t.length())
                            p++;
                        sub.append(t.charAt(p++));
                    }
                    if (p >= t.length())
                        throw new ReadFailedException(JGitText.get().badGroupHeader);
                    p++;
                    subsection = sub.toString();
                }
                if (section.length() == 0 || p >= t.length() || t.charAt(p) != ']')
                    throw new ReadFailedException(JGitText.get().badGroupHeader);
                e.section = section;
                e.subsection = subsection;
                parsed.add(e);
                continue;
            }
            if (section == null)
                throw new ReadFailedException(JGitText.get().invalidLineInConfigFile);
            final int start = p;
            while (p < t.length() && (Character.isLetterOrDigit(t.charAt(p)) || t.charAt(p) == '-'))
                p++;
            if (p == start)
                throw new ReadFailedException(MessageFormat.format(JGitText.get().badSectionEntry, t));
            e.section = section;
            e.subsection = subsection;
            e.name = t.substring(start, p);
            while (p < t.length() && (t.charAt(p) == ' ' || t.charAt(p) == '\t'))
                p++;
            if (p == t.length() || t.charAt(p) == '#' || t.charAt(p) == ';')
                e.value = "";
            else if (t.charAt(p) == '=')
                e.value = readValue(t, p + 1);
            else
                throw new ReadFailedException(MessageFormat.format(JGitText.get().badSectionEntry, t));
            parsed.add(e);
        }
        lines = parsed;
    }

    private static boolean endsInContinuation(String t) {
        int k = 0;
        for (int i = t.length() - 1; i >= 0 && t.charAt(i) == '\\'; i--)
            k++;
        return k % 2 == 1;
    }

    /**
     * The value after "=": quotes group, backslash escapes, a comment or the line end stops it.
     * Outside quotes a run of blanks counts as one space, and blanks at either end are dropped.
     */
    private static String readValue(String t, int p) throws ReadFailedException {
        final StringBuilder v = new StringBuilder();
        boolean quoted = false;
        boolean space = false;
        for (; p < t.length(); p++) {
            final char c = t.charAt(p);
            if (!quoted && (c == ' ' || c == '\t')) {
                space = v.length() > 0;
                continue;
            }
            if (!quoted && (c == '#' || c == ';'))
                break;
            if (c == '\\' && p + 1 < t.length() && t.charAt(p + 1) == '\n') {
                p++;
                continue;
            }
            if (space) {
                v.append(' ');
                space = false;
            }
            if (c == '"') {
                quoted = !quoted;
                continue;
            }
            if (c == '\\') {
                if (++p >= t.length())
                    throw new ReadFailedException(JGitText.get().endOfFileInEscape);
                final char x = t.charAt(p);
                switch (x) {
                case 'n':
                    v.append('\n');
                    break;
                case 't':
                    v.append('\t');
                    break;
                case 'b':
                    v.append('\b');
                    break;
                case '\\':
                case '"':
                    v.append(x);
                    break;
                default:
                    throw new ReadFailedException(MessageFormat.format(JGitText.get().badEscape, String.valueOf(x)));
                }
                continue;
            }
            if (c == '\n' && quoted)
                throw new ReadFailedException(JGitText.get().newlineInQuotesNotAllowed);
            v.append(c);
        }
        return v.toString();
    }

    /** The text of this level, as read by fromText. */
    public String toText() {
        final StringBuilder out = new StringBuilder();
        for (Line e : lines)
            out.append(e.text).append('\n');
        return out.toString();
    }

    /** The settings parser reads from this config. */
    public <T> T get(ConfigKey.Parser<T> parser) {
        return parser.parse(this);
    }

    /** Called after the settings were written; nothing in this program listens yet. */
    protected void notifyChanged() {
    }

    /** Writes the settings to where they are stored. */
    public abstract void save();

    /** True when the settings are kept inside another file rather than in their own. */
    public abstract boolean isPacked();
}
