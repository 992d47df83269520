package abcd;

/** Settings of one config section, read once per config through RefBase.get. */
public final class ConfigKey {

    /** Reads the settings from a config. */
    public interface Parser<T> {
        T parse(RefBase config);
    }

    /** The core settings git reads for object storage. */
    public static final Parser<ConfigKey> CORE = ConfigKey::new;

    private final int indexVersion;

    private ConfigKey(RefBase rc) {
        final String v = rc.getString("pack", null, "indexversion");
        this.indexVersion = v == null || v.trim().isEmpty() ? 2 : Integer.parseInt(v.trim());
    }

    /** The pack index format to write (pack.indexversion, 2 by default; 0 or less lets the writer choose). */
    public int getIndexVersion() {
        return indexVersion;
    }
}
