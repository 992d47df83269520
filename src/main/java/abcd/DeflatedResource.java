/*
 * Presents one delta entry in an archive as a streaming ByteSource whose content is rebuilt from
 * inflated delta data and a base object. openInflated reads the compressed bytes that start
 * headerLength past dataOffset, loads the base from entryOffset, and wraps both in the inner
 * SizedInputStream, which supplies the base to DeltaStream on demand. The intSize value and the
 * length are cached lazily, with -1 meaning unknown. openStream serves a cached copy from the
 * store when one exists; otherwise it copies everything the caller reads into a new deflated cache
 * file, which CacheFillStream hands to the store on close.
 */
package abcd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class DeflatedResource extends ByteSource {
    private final PackFile archive;
    private final long dataOffset;
    private final long entryOffset;
    private final int headerLength;
    private final ObjectStore store;
    /**
     * -1 marks each cached value as not yet known; intSize and length fill them, and openInflated
     * may fill them as a side effect.
     */
    private int cachedMode = -1;
    private long cachedLength = -1;

    public DeflatedResource(long dataOffset, long entryOffset, int headerLength, PackFile archive, ObjectStore store) {
        this.dataOffset = dataOffset;
        this.entryOffset = entryOffset;
        this.headerLength = headerLength;
        this.archive = archive;
        this.store = store;
    }

    private InputStream openInflated(ZipReader zipReader) throws IOException {
        ZipFileInputStream zipFileInputStream;
        try {
            // The delta data starts after the entry header: for example, dataOffset 1000 with a
            // 3-byte header starts reading at 1003.
            zipFileInputStream = new ZipFileInputStream(this.archive, this.dataOffset + this.headerLength, zipReader);
        } catch (java.io.UncheckedIOException e) {
            // Fall back to the object's own stream when the archive data cannot be read.
            return zipReader.getNode(getHeader(), -1).openStream();
        }
        InflaterInputStream inflaterInputStream = new InflaterInputStream(zipFileInputStream);
        ByteSource base = this.archive.load(zipReader, this.entryOffset);
        DeltaStream deltaStream = new SizedInputStream(inflaterInputStream, base, zipReader);
        // The value is copied from the base only when the base is not another DeflatedResource;
        // otherwise it stays unknown here, and intSize later reads it from the archive.
        if (this.cachedMode == -1 && !(base instanceof DeflatedResource)) {
            this.cachedMode = base.intSize();
        }
        if (this.cachedLength == -1) {
            this.cachedLength = deltaStream.getSize();
        }
        return deltaStream;
    }

    /**
     * Opens a DeflatedResource's delta stream under the given reader, without the cache lookup and
     * cache filling that openStream does; SizedInputStream uses it for chained bases.
     */
    public static InputStream openEntryStream(DeflatedResource deflatedResource, ZipReader zipReader) throws IOException {
        return deflatedResource.openInflated(zipReader);
    }

    public static ObjectStore getStore(DeflatedResource deflatedResource) {
        return deflatedResource.store;
    }

    /**
     * Reads the object id stored at dataOffset; the IOException is wrapped so that callers without
     * a throws clause, such as readAll, can use it.
     */
    private ObjectId getHeader() {
        try {
            return this.archive.readObjectId(this.dataOffset);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override // abcd.ByteSource
    public byte[] readAll() {
        // The content is only available as a stream.
        throw new ByteSourceErrors(getHeader());
    }

    @Override // abcd.ByteSource
    public int intSize() {
        // Each lookup uses its own reader, released in finally whatever the outcome. If the
        // archive read fails, the value comes from the store's node; if that fails too, -1 is
        // returned and the lookup is tried again on the next call.
        if (this.cachedMode == -1) {
            ZipReader zipReader = new ZipReader(this.store.getRepository());
            try {
                this.cachedMode = this.archive.readType(zipReader, this.dataOffset);
            } catch (IOException e) {
                try {
                    this.cachedMode = zipReader.getNode(getHeader(), -1).intSize();
                } catch (IOException e2) {
                    // the value stays unknown
                }
            } finally {
                zipReader.release();
            }
        }
        return this.cachedMode;
    }

    @Override // abcd.ByteSource
    public long length() {
        if (this.cachedLength == -1) {
            ZipReader zipReader = new ZipReader(this.store.getRepository());
            try {
                // The result size is decoded from the head of the delta data; a
                // DataFormatException leaves -1 without trying the node fallback.
                this.cachedLength = DeltaSizes.resultSize(this.archive.readHead(zipReader, this.dataOffset + this.headerLength));
            } catch (DataFormatException e) {
                // the length stays unknown
            } catch (IOException e) {
                try {
                    this.cachedLength = zipReader.getNode(getHeader(), -1).length();
                } catch (IOException e2) {
                    // the length stays unknown
                }
            } finally {
                zipReader.release();
            }
        }
        return this.cachedLength;
    }

    @Override // abcd.ByteSource
    public boolean isStreaming() {
        return true;
    }

    @Override // abcd.ByteSource
    public abcd.SizedInputStream openStream() throws IOException {
        ObjectId header = getHeader();
        ZipReader zipReader = new ZipReader(this.store.getRepository());
        // A cache hit is served directly, and the reader is released in finally once the cached
        // stream has been opened, so the returned stream does not keep it.
        ByteSource cached = this.store.openCached(zipReader, header.name(), header);
        if (cached != null) {
            try {
                return cached.openStream();
            } finally {
                zipReader.release();
            }
        }
        // On a miss, the reader belongs to the returned CacheFillStream, which releases it on
        // close. If setup throws, the file stream is closed, any close failure is attached as
        // suppressed, and the reader is released here before rethrowing.
        FileOutputStream fileOutputStream = null;
        try {
            InputStream openInflated = openInflated(zipReader);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(openInflated, 8192);
            // These are called after openInflated, which may already have cached both values.
            int intSize = intSize();
            long size = length();
            CacheWriter cacheWriter = this.store.getCacheWriter();
            File cacheFile = cacheWriter.newTempFile();
            fileOutputStream = new FileOutputStream(cacheFile);
            DeflaterOutputStream deflaterOutputStream = cacheWriter.deflate(fileOutputStream);
            // The intSize value and the length are written ahead of the content, so the cache file
            // starts with them.
            cacheWriter.writeHeader(deflaterOutputStream, intSize, size);
            // Each byte the caller reads is also written to the deflater, so the cache file
            // receives only content that passes through the returned stream.
            TeeInputStream teeInputStream = new TeeInputStream(bufferedInputStream, deflaterOutputStream);
            return new CacheFillStream(intSize, size, teeInputStream, cacheWriter, zipReader, cacheFile, header);
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e.addSuppressed(e2);
                }
            }
            zipReader.release();
            throw e;
        }
    }

    public class CacheFillStream extends abcd.SizedInputStream.LengthInputStream {
        private final CacheWriter cacheStore;
        private final File cacheFile;
        final DeflatedResource owner;
        private final ZipReader session;
        private final ObjectId header;

        public CacheFillStream(int mode, long length, InputStream inputStream, CacheWriter cacheStore, ZipReader session, File cacheFile, ObjectId header) {
            super(mode, length, inputStream);
            this.owner = DeflatedResource.this;
            this.cacheStore = cacheStore;
            this.session = session;
            this.cacheFile = cacheFile;
            this.header = header;
        }

        @Override // abcd.LengthInputStream.Wrapper, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
        public void close() throws IOException {
            super.close();
            this.cacheStore.finish();
            this.session.release();
            DeflatedResource.getStore(this.owner).storeCached(this.cacheFile, this.header, true);
        }
    }

    public class SizedInputStream extends DeltaStream {
        private final ByteSource source;
        private final ZipReader session;
        private long sourceLength = -1;

        public SizedInputStream(InputStream inputStream, ByteSource source, ZipReader session) {
            super(inputStream);
            this.source = source;
            this.session = session;
        }

        @Override // abcd.DeltaStream
        public long getBaseSize() {
            if (this.sourceLength == -1) {
                this.sourceLength = this.source.length();
            }
            return this.sourceLength;
        }

        @Override // abcd.DeltaStream
        public InputStream openBase() throws IOException {
            ByteSource byteSource = this.source;
            // A DeflatedResource base is opened through openEntryStream, so it shares this reader
            // and skips cache filling; any other base uses its own openStream.
            InputStream openEntryStream = byteSource instanceof DeflatedResource ? DeflatedResource.openEntryStream((DeflatedResource) byteSource, this.session) : byteSource.openStream();
            // If the base length is still unknown, it is taken from the opened stream when that
            // stream can report it, which saves a later source.length() call.
            if (this.sourceLength == -1) {
                if (openEntryStream instanceof DeltaStream) {
                    this.sourceLength = ((DeltaStream) openEntryStream).getSize();
                } else if (openEntryStream instanceof abcd.SizedInputStream) {
                    this.sourceLength = ((abcd.SizedInputStream) openEntryStream).length();
                }
            }
            return openEntryStream;
        }
    }
}
