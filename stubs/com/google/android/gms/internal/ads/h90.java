// Stand-in for com.google.android.gms.internal.ads.h90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public final class h90 {

    private final ByteBuffer buffer;

    public h90(byte[] out) {
        this.buffer = ByteBuffer.wrap(out);
    }

    public void yS(int field, int value) throws i90 {
        tag(field, 0);
        varint(value);
    }

    public void j3(int field, long value) throws i90 {
        tag(field, 0);
        varint(value);
    }

    public void EQ(int field, String value) throws i90 {
        tag(field, 2);
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        varint(bytes.length);
        raw(bytes);
    }

    public void DW(int field, p90 message) throws i90 {
        tag(field, 2);
        varint(message.gn());
        message.Hw(this);
    }

    // Lite messages need the protobuf-lite runtime, which is not here.
    public void tp(int field, b70 message) throws i90 {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public static int vy(int field, int value) {
        return tagSize(field) + J0(value);
    }

    public static int a8(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    public static int QX(int field, String value) {
        return tagSize(field) + Ws(value);
    }

    public static int v5(int field, p90 message) {
        int size = message.gn();
        return tagSize(field) + varintSize(size) + size;
    }

    // Size of an int32 without its tag; negative values take ten bytes.
    public static int J0(int value) {
        return value >= 0 ? varintSize(value) : 10;
    }

    // Size of a length-prefixed UTF-8 string without its tag.
    public static int Ws(String value) {
        int length = value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        return varintSize(length) + length;
    }

    private static int tagSize(int field) {
        return varintSize(field << 3);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void tag(int field, int wireType) throws i90 {
        varint((field << 3) | wireType);
    }

    private void varint(long value) throws i90 {
        while ((value & ~0x7fL) != 0) {
            put((byte) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        put((byte) value);
    }

    private void raw(byte[] bytes) throws i90 {
        for (byte b : bytes)
            put(b);
    }

    private void put(byte b) throws i90 {
        if (!buffer.hasRemaining())
            throw new i90("CodedOutputStream was writing to a flat byte array and ran out of space.");
        buffer.put(b);
    }
}
