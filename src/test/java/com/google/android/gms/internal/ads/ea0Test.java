package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ea0Test {

    private static byte[] serialize(p90 message) throws i90 {
        byte[] out = new byte[message.gn()];
        message.Hw(new h90(out));
        return out;
    }

    @Test
    public void messageSurvivesARoundTrip() throws Exception {
        ea0 message = new ea0();
        message.FH = 5;
        message.Hw = "unit";
        message.v5 = new ba0();
        message.tp = 2;
        message.EQ = new String[] {"first", null, "second"};

        byte[] bytes = serialize(message);
        ea0 read = new ea0();
        read.j6(new g90(bytes, 0, bytes.length));

        assertEquals(Integer.valueOf(5), read.FH);
        assertEquals("unit", read.Hw);
        assertNotNull(read.v5);
        assertEquals(Integer.valueOf(2), read.tp);
        // Null entries are not written.
        assertArrayEquals(new String[] {"first", "second"}, read.EQ);
        assertArrayEquals(bytes, serialize(read));
    }

    @Test
    public void outOfRangeEnumAndUnknownFieldsAreSkipped() throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(new byte[] {8, 7});              // field 1 = 7
        raw.write(new byte[] {64, 9});             // field 8 = 9, not an AdResourceType
        raw.write(new byte[] {122, 2, 'h', 'i'});  // field 15, unknown string
        raw.write(new byte[] {74, 1, 'z'});        // field 9 = "z"
        byte[] bytes = raw.toByteArray();

        ea0 read = new ea0();
        read.j6(new g90(bytes, 0, bytes.length));

        assertEquals(Integer.valueOf(7), read.FH);
        assertNull(read.tp);
        assertArrayEquals(new String[] {"z"}, read.EQ);
    }

    @Test
    public void packedAndUnpackedIntsAreAppendedInOrder() throws Exception {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(new byte[] {48, 1, 48, 2});       // field 6, unpacked 1, 2
        raw.write(new byte[] {50, 2, 3, 4});        // field 6, packed 3, 4
        raw.write(new byte[] {8, 0});               // field 1 = 0
        byte[] bytes = raw.toByteArray();

        ea0 read = new ea0();
        read.j6(new g90(bytes, 0, bytes.length));

        // Written back unpacked: field 1, then one tag per element of field 6.
        assertArrayEquals(new byte[] {8, 0, 48, 1, 48, 2, 48, 3, 48, 4}, serialize(read));
    }
}
