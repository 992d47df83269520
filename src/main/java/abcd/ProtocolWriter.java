/*
 * Writes to an OutputStream and counts the bytes in written against an optional limit; a limit of
 * 0 or less means no limit. The constructor emits capabilities and version as varints. writeChunks
 * and writeBytes send data as length-prefixed chunks. writeRange sends an id and a count as
 * compact headers, which writeHeader builds in the shared 32-byte buffer. The boolean methods
 * return false, without writing their pending bytes, when those bytes would pass the limit.
 */
package abcd;

import java.io.IOException;
import java.io.OutputStream;

public class ProtocolWriter {
    private final byte[] buffer = new byte[32];
    private final int limit;
    private final OutputStream out;
    private int written;

    public ProtocolWriter(OutputStream out, long capabilities, long version, int limit) throws IOException {
        this.out = out;
        this.limit = limit;
        writeVarint(capabilities);
        writeVarint(version);
    }

    /**
     * The flag byte always has bit 0x80 set. Bits 1, 2, 4 and 8 mark which id bytes follow, and
     * bits 0x10, 0x20 and 0x40 mark which size bytes follow. Bytes go low first, and zero bytes
     * are left out. For example, id 0x1234 with size 16 gives 147, 0x34, 0x12, 16 and returns
     * offset + 4. A header takes at most 8 bytes.
     */
    private int writeHeader(int offset, long id, int size) {
        // The flag byte at offset is followed by the non-zero bytes of id and size
        int pos = offset + 1;
        long byte0 = id & 255;
        int flags;
        if (byte0 != 0) {
            flags = 129;
            buffer[pos++] = (byte) byte0;
        } else {
            flags = 128;
        }

        long byte1 = (65280 & id);
        if (byte1 != 0) {
            flags |= 2;
            buffer[pos++] = (byte) (byte1 >>> 8 & 255);
        }

        long byte2 = (16711680 & id);
        if (byte2 != 0) {
            flags |= 4;
            buffer[pos++] = (byte) (byte2 >>> 16 & 255);
        }

        long byte3 = (~0xffffffL) & id;
        if (byte3 != 0) {
            flags |= 8;
            buffer[pos++] = (byte) (byte3 >>> 24 & 255);
        }

        // A size of 65536 is written without any size bytes
        if (size != 65536) {
            int byte0Size = size & 255;
            if (byte0Size != 0) {
                flags |= 0x10;
                buffer[pos++] = (byte) byte0Size;
            }

            int byte1Size = size & 65280;
            if (byte1Size != 0) {
                flags |= 0x20;
                buffer[pos++] = (byte) (byte1Size >>> 8 & 255);
            }

            int byte2Size = size & 16711680;
            if (byte2Size != 0) {
                flags |= 64;
                buffer[pos++] = (byte) (byte2Size >>> 16 & 255);
            }
        }

        buffer[offset] = (byte) flags;
        return pos;
    }

    private void writeVarint(long value) throws IOException {
        int i = 0;
        while (true) {
            // Each byte carries seven bits, low group first, and every byte but the last has its
            // high bit set; 300 becomes 0xAC then 0x02. A negative value is below 128 at once, so
            // it gives a single byte holding its low seven bits.
            if (value < 128) {
                buffer[i++] = (byte) (value & 127);
                // The count grows even when the write is skipped for passing the limit.
                written += i;
                if (limit <= 0 || written <= limit) {
                    out.write(buffer, 0, i);
                }
                return;
            } else {
                buffer[i++] = (byte) ((value & 127) | 128);
                value >>>= 7;
            }
        }
    }

    public boolean writeBytes(byte[] data) throws IOException {
        return writeChunks(data, 0, data.length);
    }

    public boolean writeChunks(byte[] data, int offset, int length) throws IOException {
        int remaining = length;
        if (remaining <= 0) {
            return true;
        }
        if (limit > 0) {
            int expectedChunks;
            // Each chunk costs one length byte. For example, 300 bytes need 3 chunks (127, 127 and
            // 46), which is 303 bytes in all.
            int numChunks = remaining / 127;
            if (remaining % 127 != 0) {
                expectedChunks = numChunks + 1;
            } else {
                expectedChunks = numChunks;
            }
            if (limit < written + expectedChunks + remaining) {
                return false;
            }
        }
        while (true) {
            int chunkSize = Math.min(127, remaining);
            out.write((byte) chunkSize);
            out.write(data, offset, chunkSize);
            offset += chunkSize;
            remaining -= chunkSize;
            written += chunkSize + 1;
            if (remaining <= 0) {
                return true;
            }
        }
    }

    public boolean writeRange(long id, int count) throws IOException {
        if (count == 0) {
            return true;
        }

        // Headers are collected in the buffer and flushed when it is nearly full
        int bufferPos = 0;
        while (true) {
            if (count <= 65536) {
                bufferPos = writeHeader(bufferPos, id, count);
                if (limit > 0 && limit < written + bufferPos) {
                    return false;
                }
                out.write(buffer, 0, bufferPos);
                written += bufferPos;
                return true;
            }
            // A full run of 65536 carries no size bytes. For example, id 0 with count 70000 gives
            // a header for id 0, then one for id 65536 with size 4464.
            bufferPos = writeHeader(bufferPos, id, 65536);
            id += 65536;
            count -= 65536;
            // A header can take 8 bytes, so the buffer is flushed before it could overflow.
            // Headers flushed earlier stay written if a later limit check returns false.
            if (buffer.length < bufferPos + 8) {
                if (limit > 0 && limit < written + bufferPos) {
                    return false;
                }
                out.write(buffer, 0, bufferPos);
                written += bufferPos;
                bufferPos = 0;
            }
        }
    }
}
