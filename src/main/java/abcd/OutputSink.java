package abcd;

/** Where raw pack bytes are copied to when a pack is written from another one. */
public interface OutputSink {

    void write(byte[] b, int off, int len);
}
