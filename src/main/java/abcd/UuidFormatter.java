package abcd;

import java.util.UUID;

/**
 * Writes the ids of events and sessions.
 */
public class UuidFormatter {

    /** The all-zero id, written where no session id could be had. */
    public static final UUID EMPTY = new UUID(0L, 0L);

    public static String format(UUID uuid) {
        return uuid.toString();
    }
}
