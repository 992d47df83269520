package abcd;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/** Writes one loose object to a temporary file of the object store: header, then content, deflated. */
public class CacheWriter {
    private final ObjectStore store;

    private OutputStream out;

    public CacheWriter(ObjectStore store) {
        this.store = store;
    }

    public File newTempFile() throws IOException {
        return File.createTempFile("noz", null, store.getDirectory());
    }

    public DeflaterOutputStream deflate(OutputStream dst) {
        final DeflaterOutputStream d = new DeflaterOutputStream(dst);
        out = d;
        return d;
    }

    /** "type length\0", as a loose object starts. */
    public void writeHeader(OutputStream dst, int type, long length) throws IOException {
        dst.write((ObjectIdFactory.typeName(type) + " " + length + "\0").getBytes(StandardCharsets.US_ASCII));
    }

    /** Ends the deflated stream, so the file is complete. */
    public void finish() throws IOException {
        if (out != null)
            out.close();
        out = null;
    }
}
