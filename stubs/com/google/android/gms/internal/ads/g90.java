// Stand-in for com.google.android.gms.internal.ads.g90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class g90 {

    private final byte[] buffer;
    private final int bufferStart;
    private int bufferSize;
    private int bufferSizeAfterLimit;
    private int pos;
    private int currentLimit = Integer.MAX_VALUE;

    public g90(byte[] data, int offset, int length) {
        this.buffer = data;
        this.bufferStart = offset;
        this.bufferSize = offset + length;
        this.pos = offset;
    }

    // Next field tag, or 0 at the end of the input or limit.
    public int Zo() {
        if (pos == bufferSize)
            return 0;
        int tag = tp();
        if (tag == 0)
            throw new IllegalStateException("Protocol message contained an invalid tag (zero).");
        return tag;
    }

    // Skips the field whose tag was just read; false for an end-group tag.
    boolean DW(int tag) {
        switch (tag & 7) {
            case 0:
                EQ();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(tp());
                return true;
            case 3:
                int next;
                do {
                    next = Zo();
                } while (next != 0 && DW(next));
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new IllegalStateException("Protocol message tag had invalid wire type.");
        }
    }

    public int gn() {
        return tp();
    }

    public String FH() {
        int size = tp();
        if (size < 0 || size > bufferSize - pos)
            throw new IllegalStateException("Truncated message.");
        String value = new String(buffer, pos, size, java.nio.charset.StandardCharsets.UTF_8);
        pos += size;
        return value;
    }

    public void v5(p90 message) {
        int oldLimit = j3(tp());
        message.j6(this);
        Mr(oldLimit);
    }

    // Lite messages need the protobuf-lite runtime, which is not here.
    public <T> T Hw(k70<T> parser) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public int tp() {
        return (int) EQ();
    }

    public long EQ() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos == bufferSize)
                throw new IllegalStateException("Truncated message.");
            byte b = buffer[pos++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0)
                return result;
        }
        throw new IllegalStateException("Malformed varint.");
    }

    public int j3(int byteLimit) {
        int limit = byteLimit + pos - bufferStart;
        int old = currentLimit;
        if (limit > old)
            throw new IllegalStateException("Truncated message.");
        currentLimit = limit;
        recomputeBufferSize();
        return old;
    }

    public void Mr(int oldLimit) {
        currentLimit = oldLimit;
        recomputeBufferSize();
    }

    public int QX() {
        if (currentLimit == Integer.MAX_VALUE)
            return -1;
        return currentLimit - (pos - bufferStart);
    }

    public int j6() {
        return pos - bufferStart;
    }

    public void a8(int position) {
        pos = bufferStart + position;
    }

    private void skip(int size) {
        if (size < 0 || size > bufferSize - pos)
            throw new IllegalStateException("Truncated message.");
        pos += size;
    }

    private void recomputeBufferSize() {
        bufferSize += bufferSizeAfterLimit;
        int end = bufferSize;
        if (currentLimit != Integer.MAX_VALUE && end > bufferStart + currentLimit) {
            bufferSizeAfterLimit = end - (bufferStart + currentLimit);
            bufferSize -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }
}
