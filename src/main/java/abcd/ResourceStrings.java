/*
 * Builds a lookup from visible UI text to a short resource-style name, and uses it to decide which
 * text can be shown as is and which must be anonymized. The constructor starts a background
 * LoadTask that holds the lock while loadStrings reads a table of resource ids from a class-path
 * file. It gathers literal texts from strings, string arrays, menus, dialogs, layouts and the
 * framework's string classes, and turns strings with format placeholders into prefix/suffix
 * patterns. The merged map is published through the volatile resourceNames only at the end, so
 * getResourceName and getAnonymousText see null until then and wait on the same lock. loadKeys can
 * add caller keys before or after loading, and both paths merge them over the resource names.
 */
package abcd;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Pair;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatPrecisionException;
import java.util.List;
import java.util.Map;
import java.util.UnknownFormatConversionException;

public class ResourceStrings {

    /**
     * Texts supplied through loadKeys, each mapped to toResourceId of itself; merged last, so they
     * win over resource names for the same text.
     */
    private HashMap<CharSequence, String> keyNames;
    /**
     * Text-to-name map built from resources by loadStrings; kept separately so loadKeys can
     * rebuild the merged map without reloading.
     */
    private HashMap<CharSequence, String> baseNames = new HashMap<>();
    /**
     * Merged map read by the lookups; null until loadStrings finishes, and replaced wholesale
     * rather than changed in place, so a reader of the volatile field sees a complete map.
     */
    private volatile HashMap<CharSequence, String> resourceNames;
    /**
     * Placeholder strings as prefix/suffix matchers paired with their entry names; scanned in
     * order, so the first match wins.
     */
    private List<Pair<FormatText, String>> patterns;
    /**
     * Held by LoadTask for the whole load; lookups and loadKeys synchronize on it, so they wait
     * for a running load.
     */
    private Object lock = new Object();

    public ResourceStrings() {
        this.keyNames = new HashMap<CharSequence, String>();
        this.patterns = new ArrayList<Pair<FormatText, String>>();
        // Loading starts here on its own thread, so lookups right after construction may find
        // resourceNames still null.
        new Thread(new LoadTask()).start();
    }

    /**
     * Replaces a few entry names with shorter ones; any other name is returned unchanged.
     */
    private String toShortName(String resName) {
        switch (resName) {
            case "action_bar_up_description": {
                return "up";
            }
            case "floating_toolbar_open_overflow_description":
            case "abc_action_menu_overflow_description": {
                return "more";
            }
        }
        return resName;
    }

    /**
     * Collects every text into a local map first and assigns the fields only at the end, so
     * lookups never see a half-built map. Sources are read in a fixed order, and later ones mostly
     * check containsKey first, so app strings take precedence over menu, dialog, layout, reference
     * and framework texts with the same wording. Each resource has its own catch, so one bad id is
     * skipped without stopping the rest.
     */
    private void loadStrings() {
        HashMap<CharSequence, String> base = new HashMap<CharSequence, String>();
        List<Pair<FormatText, String>> patterns = new ArrayList<Pair<FormatText, String>>();
        List<Integer> string = new ArrayList<Integer>();
        List<Integer> strings_array = new ArrayList<Integer>();
        List<String> resIds = new ArrayList<String>();
        List<Integer> dialog_entries = new ArrayList<Integer>();
        List<Integer> layout_ids = new ArrayList<Integer>();
        List<Integer> menu_ids = new ArrayList<Integer>();
        // Fills the six id lists from the packaged table; if it cannot be read, the lists stay
        // empty or partly filled and only framework strings are loaded.
        readResourceIds("res.dat.jet", string, strings_array, menu_ids, dialog_entries, layout_ids, resIds);
        Resources resources = Tracer.getContext().getResources();
        for (int resId : string) {
            try {
                String resName = toShortName(resources.getResourceEntryName(resId));
                String text = resources.getString(resId);
                FormatText format = new FormatText(text);
                // Strings with a placeholder never enter the exact-match map; they become patterns
                // only if their fixed text has at least five characters, so a string like "%s:
                // %s", with no fixed prefix or suffix, is dropped.
                if (format.hasPlaceholder()) {
                    if (format.isLongEnough()) {
                        patterns.add(Pair.create(format, resName));
                    }
                    continue;
                }
                // When two entries share a text, the shorter name is kept: for the text "OK" under
                // both ok and dialog_ok, ok wins whichever comes first.
                if (!base.containsKey(text)
                        || base.get(text).length() > resName.length()) {
                    base.put(text, resName);
                }
            } catch (Throwable e) {
            }
        }
        for (int resId : strings_array) {
            try {
                String resName = resources.getResourceEntryName(resId);
                String[] array = resources.getStringArray(resId);
                for (int i=0 ; i<array.length ; i++) {
                    String item = array[i];
                    try {
                        // Array items are named by entry name and index, so the third item of
                        // colors becomes colors:2; the same shortest-name rule applies.
                        String entryName = resName + ":" + i;
                        if (!base.containsKey(item)
                                || base.get(item).length() > entryName.length()) {
                            base.put(item, entryName);
                        }
                    } catch (Throwable e) {
                        break;
                    }
                }
            } catch (Throwable e) {
                continue;
            }
        }
        for (int id : menu_ids) {
            try {
                ArrayList<Pair<String, String>> keys = new ArrayList<>();
                ArrayList<String> menu_titles = new ArrayList<>();
                // Key/title pairs are stored unconditionally, overwriting any earlier name for
                // that text, while loose titles only fill gaps with a name derived from the text
                // itself.
                collectKeyTitlePairs(resources, id, keys, menu_titles);
                for (Pair<String, String> key : keys) {
                    base.put(key.second, key.first);
                }
                for (String text : menu_titles) {
                    if (!base.containsKey(text)) {
                        base.put(text, toResourceId(text));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        for (int id : dialog_entries) {
            try {
                ArrayList<String> titles = new ArrayList<>();
                collectXmlTitles(resources, id, titles);
                for (String text : titles) {
                    if (!base.containsKey(text)) {
                        base.put(text, toResourceId(text));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        for (int id : layout_ids) {
            try {
                ArrayList<String> texts = new ArrayList<>();
                collectLayoutTexts(resources, id, texts);
                for (String text : texts) {
                    if (!base.containsKey(text)) {
                        base.put(text, toResourceId(text));
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // References from the table are texts themselves; each gets a derived name unless it is
        // already known.
        for (String resName : resIds) {
            if (!base.containsKey(resName)) {
                base.put(resName, toResourceId(resName));
            }
        }
        List<Integer> framework_strings = new ArrayList<>();
        // Framework string ids are gathered by reflection from the public and internal R classes;
        // a class that cannot be loaded adds nothing.
        collectStaticIntFields("android.R$string", framework_strings);
        collectStaticIntFields("com.android.internal.R$string", framework_strings);
        for (int resId : framework_strings) {
            try {
                String resName = toShortName(resources.getResourceEntryName(resId));
                String text = resources.getString(resId);
                FormatText format = new FormatText(text);
                if (format.hasPlaceholder()) {
                    if (format.isLongEnough()) {
                        patterns.add(Pair.create(format, resName));
                    }
                    continue;
                }
                // Unlike app strings, framework strings never replace an existing name, not even a
                // longer one.
                if (!base.containsKey(text)) {
                    base.put(text, resName);
                }
            } catch (Throwable e) {
            }
        }
        // resourceNames is assigned last; since it is volatile and the lookups test it first, a
        // reader that sees it non-null also sees baseNames and patterns.
        this.baseNames = base;
        HashMap<CharSequence, String> names = new HashMap<CharSequence, String>();
        names.putAll(this.baseNames);
        // keyNames goes in after the base map, so a caller key overrides a resource name for the
        // same text.
        names.putAll(this.keyNames);
        this.patterns = new ArrayList<Pair<FormatText, String>>(patterns);
        this.resourceNames = names;
    }

    /**
     * Walks every start tag of a compiled XML resource. A literal title and every other literal
     * attribute value go to titles, while values starting with @ are references and are skipped.
     * When a tag has both key and title, the pair is added, with the title resolved to text first
     * if it is a reference.
     */
    private void collectKeyTitlePairs(Resources resources, int key_res_id, ArrayList<Pair<String, String>> keys, ArrayList<String> titles)
            throws XmlPullParserException, IOException {
        XmlResourceParser xml = resources.getXml(key_res_id);
        try {
        int event = xml.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String mapping_key = null, mapping_value = null;
                for (int i = 0; i < xml.getAttributeCount(); i++) {
                    if ("key".equals(xml.getAttributeName(i))) {
                        mapping_key = xml.getAttributeValue(i);
                    } else if ("title".equals(xml.getAttributeName(i))) {
                        mapping_value = xml.getAttributeValue(i);
                        if (!mapping_value.startsWith("@")) {
                            titles.add(mapping_value);
                        }
                    } else {
                        String text = xml.getAttributeValue(i);
                        if (!text.startsWith("@")) {
                            titles.add(text);
                        }
                    }
                }
                if (mapping_key != null && mapping_value != null) {
                    // "@<id>" references are resolved to the string they point to
                    if (mapping_value.startsWith("@")) {
                        try {
                            mapping_value = resources.getString(Integer.parseInt(mapping_value.substring(1)));
                        } catch (Throwable e) {
                            // An unresolvable reference leaves the pair with a null text.
                            mapping_value = null;
                        }
                    }
                    keys.add(new Pair<String, String>(mapping_key, mapping_value));
                }
            }
            event = xml.next();
        }
        } finally {
            xml.close();
        }
    }

    /**
     * Collects literal title attribute values from any tag of the XML resource, skipping @
     * references; the parser is closed even when parsing throws.
     */
    private void collectXmlTitles(Resources resources, int xml_id, ArrayList<String> titles)
            throws XmlPullParserException, IOException {
        XmlResourceParser xml = resources.getXml(xml_id);
        try {
        int event = xml.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                for (int i = 0; i < xml.getAttributeCount(); i++) {
                    if ("title".equals(xml.getAttributeName(i))) {
                        String mapping_title = xml.getAttributeValue(i);
                        if (!mapping_title.startsWith("@")) {
                            titles.add(mapping_title);
                        }
                    }
                }
            }
            event = xml.next();
        }
        } finally {
            xml.close();
        }
    }

    /**
     * Same walk as collectXmlTitles, but over a layout resource and collecting literal text
     * attributes.
     */
    private void collectLayoutTexts(Resources resources, int xml_id, ArrayList<String> texts)
            throws XmlPullParserException, IOException {
        XmlResourceParser xml = resources.getLayout(xml_id);
        try {
        int event = xml.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                for (int i = 0; i < xml.getAttributeCount(); i++) {
                    if ("text".equals(xml.getAttributeName(i))) {
                        String text = xml.getAttributeValue(i);
                        if (!text.startsWith("@")) {
                            texts.add(text);
                        }
                    }
                }
            }
            event = xml.next();
        }
        } finally {
            xml.close();
        }
    }

    /**
     * Adds the value of each static int field declared by the named class. An Exception on one
     * field skips only that field, while an Error ends the scan, keeping the ids already added.
     */
    private void collectStaticIntFields(String className, List<Integer> ids) {
        final Field[] fields;
        try {
            fields = Class.forName(className).getDeclaredFields();
        } catch (Throwable e) {
            return;
        }
        for (Field field : fields) {
            try {
                if ((field.getModifiers() & Modifier.STATIC) != 0) {
                    if (field.getType() == int.class) {
                        // Static fields are read with a null receiver, and the int comes back
                        // boxed as an Integer.
                        Integer id = (Integer) field.get(null);
                        if (id != null) {
                            ids.add(id);
                        }
                    }
                }
            } catch (Exception ignored) {
            } catch (Throwable e) {
                break;
            }
        }
    }

    /**
     * Returns the text unchanged when it is a known resource string, the pattern's fixed parts
     * around an ellipsis when a placeholder pattern matches, and otherwise the anonymized text.
     * With a pattern built from "Deleted %d files", the text "Deleted 12 files" comes back as
     * "Deleted … files".
     */
    public String getAnonymousText(CharSequence text){
        if (text == null)
            return null;
        if (resourceNames == null) {
            Logger.log("String resources", "getAnonymousText() before loading strings");
            // Waits for a running load to release the lock, then either returns null or retries
            // now that the map is published.
            synchronized (lock) {
                if (resourceNames == null)
                    return null;
                return getAnonymousText(text);
            }
        }
        String name = resourceNames.get(text);
        if (name != null) {
            return text.toString();
        }
        String text_str = text.toString();
        for (Pair<FormatText, String> pair : patterns) {
            if (pair.first.matches(text_str)) {
                return pair.first.getDisplayText();
            }
        }
        return TextSanitizer.anonymize(text);
    }

    /**
     * Replaces any earlier keys entirely. Each key maps to its derived name, so "Sign in" maps to
     * sign_in. If loading has not finished, loadStrings merges the new keys at its end; otherwise
     * the merged map is rebuilt here under the lock.
     */
    public void loadKeys(List<String> keys) {
        HashMap<CharSequence, String> customBaseNames = new HashMap<>();
        for (String key : keys) {
            if (!customBaseNames.containsKey(key)) {
                customBaseNames.put(key, toResourceId(key));
            }
        }
        this.keyNames = customBaseNames;
        synchronized (lock) {
            if (resourceNames != null) {
                HashMap<CharSequence, String> names = new HashMap<CharSequence, String>();
                names.putAll(baseNames);
                names.putAll(keyNames);
                resourceNames = names;
            }
        }
    }

    /**
     * Same lookup order as getAnonymousText, but returns the name: exact text first, then the
     * entry name of the first matching pattern, else null. Null and empty text give null.
     */
    public String getResourceName(CharSequence text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        if (resourceNames == null) {
            Logger.log("String resources", "getResourceName() before loading strings");
            synchronized (lock) {
                if (resourceNames == null)
                    return null;
                return getResourceName(text);
            }
        }
        String name = resourceNames.get(text);
        if (name != null) {
            return name;
        }
        String text_str = text.toString();
        for (Pair<FormatText, String> pair : patterns) {
            if (pair.first.matches(text_str)) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Reads the table as six big-endian sections, each an int count followed by that many entries:
     * string ids, string-array ids, menu ids, dialog ids, layout ids, then modified UTF-8 strings.
     * Any failure stops reading silently; the lists keep what was read so far, and later sections
     * stay empty.
     */
    private void readResourceIds(String filename, List<Integer> string,
                                List<Integer> strings_array, List<Integer> menu_ids, List<Integer> dialog_entries, List<Integer> layout_ids, List<String> refs) {
        try {
            DataInputStream in =
                    new DataInputStream(
                            new BufferedInputStream(
                                    Tracer.getContext().getClassLoader().getResourceAsStream(filename)));
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    string.add(in.readInt());
                }
            }
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    strings_array.add(in.readInt());
                }
            }
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    menu_ids.add(in.readInt());
                }
            }
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    dialog_entries.add(in.readInt());
                }
            }
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    layout_ids.add(in.readInt());
                }
            }
            {
                int len = in.readInt();
                for (int i = 0; i < len; i++) {
                    refs.add(in.readUTF());
                }
            }
            in.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Reduces a format string to its fixed text before the first placeholder (prefix) and after
     * the last one (suffix); text between placeholders is discarded.
     */
    private static class FormatText {

        private String prefix, suffix;
        private boolean anyFormatted = false;

        /**
         * Alternates between literal runs and specifiers. For "%1$s of %2$s", prefix becomes "",
         * then " of " becomes the suffix, then the second specifier resets the suffix to "", so
         * nothing fixed remains. A parse error keeps what was found so far; for "50%", the
         * trailing percent throws before anyFormatted is set, so the string counts as plain text.
         */
        public FormatText(String spec) {
            try {
                int n = spec.length();
                for (int i = 0; i < n; ) {
                    int di = spec.indexOf('%', i);
                    if (spec.charAt(i) != '%') {
                        if (di == -1) {
                            di = n;
                        }
                        String text = spec.substring(i, di);
                        if (prefix == null) {
                            prefix = text;
                        } else {
                            suffix = text;
                        }
                        i = di;
                    } else {
                        // Parsing starts just after the percent sign, and the specifier's end
                        // position is where the next run starts.
                        FormatSpecifier fs = new FormatSpecifier(spec, di + 1);
                        anyFormatted = true;
                        if (prefix == null) {
                            prefix = "";
                        } else {
                            suffix = "";
                        }
                        i = fs.getEndPosition();
                    }
                }
            } catch (Throwable e) {
            }
            if (prefix == null) {
                prefix = "";
            }
            if (suffix == null) {
                suffix = "";
            }
        }

        public boolean hasPlaceholder() {
            return anyFormatted;
        }

        public boolean isLongEnough() {
            // Counts fixed characters only: "Deleted %d files" has 8 + 6 = 14, while "%d%%" has
            // none.
            return prefix.length() + suffix.length() >= 5;
        }

        public boolean matches(String text) {
            // The two ends are checked independently, so with prefix "ab" and suffix "bc" the text
            // "abc" matches even though the parts overlap.
            return text.startsWith(prefix) && text.endsWith(suffix);
        }

        public String getDisplayText() {
            return prefix + "\u2026" + suffix;
        }

        /**
         * Walks one java.util.Formatter-style specifier to find where it ends; argument index,
         * flags, width and precision are consumed but play no part in matching.
         */
        private class FormatSpecifier {
            private final String input;
            private int pos;

            private String flags;
            private String width;

            public FormatSpecifier(String spec, int i) {
                this.input = spec;
                this.pos = i;
                // Leading digits are an argument index when followed by $, otherwise a width,
                // unless they begin with 0.
                if (peekIsDigit()) {
                    String n1 = readDigits();
                    if (peekChar() == '$') {
                        nextChar();
                    } else {
                        if (n1.charAt(0) == '0') {
                            // a leading zero is a flag, step back so it is read as one
                            advance(n1.length());
                        } else {
                            width = n1;
                        }
                    }
                }
                flags = "";
                while (true) {
                    // Flags are read only when no width was taken above. For "%05d", the digits 05
                    // are rewound, 0 is read here as a flag, 5 becomes the width below, and d ends
                    // the specifier.
                    if (width == null && ",-(+# 0<".indexOf(peekChar()) >= 0) {
                        flags += nextChar();
                    } else {
                        break;
                    }
                }
                if (width == null && peekIsDigit()) {
                    width = readDigits();
                }
                // A precision point must be followed by digits; "%.f" throws, and FormatText
                // catches it.
                if (peekChar() == '.') {
                    nextChar();
                    if (peekIsDigit()) {
                        readDigits();
                    } else {
                        throw new IllegalFormatPrecisionException(peekChar());
                    }
                }
                // t or T introduces a date/time conversion, whose suffix character is consumed on
                // the next line.
                if ((peekChar() == 't') || (peekChar() == 'T')) {
                    nextChar();
                }
                nextChar(); // conversion
            }

            /**
             * Moves the position back by i characters, not forward.
             */
            private void advance(int i) {
                pos -= i;
            }

            private boolean atEnd() {
                return pos == input.length();
            }

            /**
             * Running off the end throws, which is how a specifier that is cut short, such as a
             * trailing %, is reported.
             */
            private char peekChar() {
                if (!atEnd()) {
                    return input.charAt(pos);
                } else {
                    throw new UnknownFormatConversionException("End of String");
                }
            }

            private boolean peekIsDigit() {
                return !atEnd() && Character.isDigit(peekChar());
            }

            private char nextChar() {
                if (!atEnd()) {
                    return input.charAt(pos++);
                } else {
                    throw new UnknownFormatConversionException("End of String");
                }
            }

            /**
             * Returns the run of digits at the current position and leaves pos after it; the
             * result is empty if there are none.
             */
            private String readDigits() {
                int s = pos;
                while (peekIsDigit()) {
                    nextChar();
                }
                return input.substring(s, pos);
            }

            public int getEndPosition() {
                return pos;
            }
        }
    }

    /**
     * Lowercases letters and digits and turns each run of other characters into one underscore,
     * dropping such runs at the ends, so "Save & Exit!" becomes save_exit. Text with no letter or
     * digit is named after its symbols instead, so "..." gives dotdotdot, and text with no known
     * symbol gives chars.
     */
    public String toResourceId(String text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char chat = text.charAt(i);
            if (Character.isLetterOrDigit(chat)) {
                sb.append(Character.toLowerCase(chat));
            } else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                sb.append(' ');
            }
        }
        String id = sb.toString().trim();
        if (id.length() > 0) {
            return id.replace(' ', '_');
        } else {
            sb = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                char chat = text.charAt(i);
                String name = symbolMap.get(chat);
                if (name != null) {
                    sb.append(name);
                }
            }
            if (sb.length() > 0) {
                return sb.toString();
            } else {
                return "chars";
            }
        }
    }

    /**
     * Alternating character and name entries; the static block reads them in pairs, so the order
     * and the even length must be kept.
     */
    private static final Object[] symbolNames = new Object[]{
            '.', "dot",
            ':', "colon",
            ';', "semicolon",
            '/', "slash",
            '&', "and",
            '|', "or",
            '!', "exclamation",
            '?', "question",
            '%', "percentage",
            '+', "plus",
            '-', "minus",
            '*', "start",
    };

    /**
     * Built once from symbolNames and afterwards only read by toResourceId.
     */
    private static final Map<Character, String> symbolMap;

    static {
        symbolMap = new HashMap<Character, String>();
        for (int i = 0; i < symbolNames.length; i += 2) {
            symbolMap.put((Character) symbolNames[i], (String) symbolNames[i + 1]);
        }
    }

    /**
     * Static entry points that LoadTask uses to reach the private loader and the lock.
     */
    public static void startLoading(ResourceStrings rs) {
        rs.loadStrings();
    }

    public static Object getLock(ResourceStrings rs) {
        return rs.lock;
    }

    /**
     * Runs the load while holding the lock, so lookups that find no map yet block until it is
     * done, then logs how long the load took in milliseconds.
     */
    public class LoadTask implements Runnable {
        @Override
        public void run() {
            synchronized (getLock(ResourceStrings.this)) {
                long before = System.currentTimeMillis();
                startLoading(ResourceStrings.this);
                Logger.log("String resources", "Loading strings took " + (System.currentTimeMillis() - before));
            }
        }
    }
}
