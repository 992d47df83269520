package abcd;

/** A running checksum over bytes, as zlib streams carry (Adler-32). */
public interface Checksum {

    /** Adds len bytes of buf from off. */
    void update(byte[] buf, int off, int len);

    /** Back to the initial value. */
    void reset();

    /** Continues from a value reported earlier by getValue. */
    void setValue(long value);

    long getValue();
}
