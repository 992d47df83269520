/*
 * Holds fixed cache limits and a compression switch with no setters, so every getter returns the
 * value set here. Compression is off by default, the entry and file limits are equal, and the
 * total limit is five times either.
 */
package abcd;

public class CacheConfig {
    private boolean compressionEnabled;
    private int entrySizeLimit = 10485760;
    private long fileSizeLimit = 10485760;
    private int maxEntries = 128;
    private int bufferSize = 8192;
    private int totalSizeLimit = 52428800;

    public long getFileSizeLimit() {
        return this.fileSizeLimit;
    }

    public int getMaxEntries() {
        return this.maxEntries;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public boolean isCompressionEnabled() {
        return this.compressionEnabled;
    }

    public int getEntrySizeLimit() {
        return this.entrySizeLimit;
    }

    public int getTotalSizeLimit() {
        return this.totalSizeLimit;
    }
}
