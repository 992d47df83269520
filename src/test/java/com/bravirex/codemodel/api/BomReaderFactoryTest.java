package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Reader;

import org.junit.Test;

public class BomReaderFactoryTest {

    private static String read(byte[] bytes) throws Exception {
        File file = File.createTempFile("bom", ".txt");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            Reader reader = new BomReaderFactory().createReader(file.getPath());
            try {
                return new BufferedReader(reader).readLine();
            } finally {
                reader.close();
            }
        } finally {
            file.delete();
        }
    }

    @Test
    public void theByteOrderMarkSelectsTheEncodingAndIsSkipped() throws Exception {
        assertEquals("\u00e4b", read(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, (byte) 0xC3, (byte) 0xA4, 'b'}));
        assertEquals("ab", read(new byte[] {(byte) 0xFF, (byte) 0xFE, 'a', 0, 'b', 0}));
        assertEquals("ab", read(new byte[] {(byte) 0xFE, (byte) 0xFF, 0, 'a', 0, 'b'}));
    }

    @Test
    public void withoutAMarkTheFileIsUtf8() throws Exception {
        assertEquals("\u00e4", read(new byte[] {(byte) 0xC3, (byte) 0xA4}));
        assertNull(read(new byte[] {}));
    }
}
