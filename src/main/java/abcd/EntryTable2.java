package abcd;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Abstract table that holds documents keyed by name, accumulated text, and a property lookup
 * supplied from outside.
 */
public abstract class EntryTable2 {
    /** Entries indexed by their name. */
    final SortedMap<String, DocumentHandle> entriesByKey;

    /** Accumulated text; null until some text has been added. */
    StringBuilder text;
    Map<String, Property> lookup;

    /** Initialize a new table. */
    public EntryTable2() {
        // TreeMap keeps the entries sorted by name. A null name throws NullPointerException.
        entriesByKey = new TreeMap<String, DocumentHandle>();
        // Empty, unmodifiable map until setLookup is called, so getByName returns null instead of
        // failing.
        lookup = Collections.emptyMap();
    }

    /**
     * Add a document to the table.
     * 
     * @param doc
     *            the document to add to the table.
     */
    public void add(final DocumentHandle doc) {
        // A document with a name already present replaces the earlier one.
        entriesByKey.put(doc.getName(), doc);
    }

    /**
     * Retrieve the current contents of the content text.
     * 
     * @return current text contents, or an empty string if none was added.
     */
    public String getText() {
        return text != null ? text.toString() : "";
    }

    /**
     * Add text to the document content.
     * 
     * @param txt
     *            text to insert. Null or empty text is ignored; a newline is
     *            appended if the text does not already end with one.
     */
    public void appendText(final String txt) {
        if (txt != null && txt.length() > 0) {
            if (text == null)
                text = new StringBuilder();
            text.append(txt);
            // Each chunk ends its own line: appending "a" and then "b\n" gives "a\nb\n".
            if (!txt.endsWith("\n")) //$NON-NLS-1$
                text.append('\n');
        }
    }

    /**
     * Lookup a property by name.
     * 
     * @param name
     *            name of the property to retrieve, case sensitive.
     * @return the property referenced by the name; null if the name is not
     *         known.
     */
    public final Property getByName(final String name) {
        return lookup.get(name);
    }

    /** @return an unmodifiable view of every property in the lookup table. */
    public Collection<Property> getValues() {
        // A view of the stored map, so later changes to that map show through.
        return Collections.unmodifiableCollection(lookup.values());
    }

    /**
     * Set the property name lookup table for this database.
     * 
     * @param s
     *            the source connection settings; not stored.
     * @param map
     *            the property name lookup table. This will be treated
     *            immutable and only stored as-is, it is not copied.
     */
    public void setLookup(final ConnectionSettings s, final Map<String, Property> map) {
        // A null map here makes getByName and getValues throw NullPointerException.
        lookup = map;
    }
}
