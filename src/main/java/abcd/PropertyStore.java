package abcd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The audience properties recorded in this process, oldest first. A property with history keeps
 * every value; any other property keeps only its latest.
 */
public class PropertyStore {

    public static class PropertyEntry {

        public final String propertyEventId;

        public final String name;

        public final ProbeBuilder probe;

        public final long timestamp;

        public PropertyEntry(String propertyEventId, String name, ProbeBuilder probe, long timestamp) {
            this.propertyEventId = propertyEventId;
            this.name = name;
            this.probe = probe;
            this.timestamp = timestamp;
        }
    }

    private static final List<PropertyEntry> properties = new ArrayList<PropertyEntry>();

    /**
     * Events that are not properties are not stored, and give null.
     */
    public static synchronized PropertyEntry add(String eventId, String name, ProbeBuilder probe, long timestamp) {
        if (!probe.enabled) {
            return null;
        }
        if (!probe.sticky) {
            for (Iterator<PropertyEntry> it = properties.iterator(); it.hasNext(); ) {
                if (it.next().name.equals(name)) {
                    it.remove();
                }
            }
        }
        PropertyEntry entry = new PropertyEntry(eventId, name, probe, timestamp);
        properties.add(entry);
        return entry;
    }

    /**
     * The latest entry of the named property, or null.
     */
    public static synchronized PropertyEntry find(String name) {
        for (int i = properties.size() - 1; i >= 0; i--) {
            if (properties.get(i).name.equals(name)) {
                return properties.get(i);
            }
        }
        return null;
    }

    public static synchronized List<PropertyEntry> getProperties() {
        return new ArrayList<PropertyEntry>(properties);
    }
}
