package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Test;

public class IdentifierSpaceTest {

    @Test
    public void equalStringsGetOneIdAndTheEmptyStringIsZero() {
        IdentifierSpace ids = new IdentifierSpace();
        assertEquals(0, ids.get(""));
        int foo = ids.get("foo");
        assertEquals(foo, ids.get("foo"));
        assertEquals(foo, ids.getIdentifier("xfoox".toCharArray(), 1, 3));
        assertNotEquals(foo, ids.get("Foo"));
        assertEquals("foo", ids.getString(foo));
        assertEquals(3, ids.getLength(foo));
        char[] dest = new char[5];
        ids.getChars(foo, dest, 1);
        assertEquals("\u0000foo\u0000", new String(dest));
    }

    @Test
    public void idsCountUpAndSurviveGrowth() {
        IdentifierSpace ids = new IdentifierSpace();
        for (int i = 1; i <= 5000; i++) {
            assertEquals(i, ids.get("name" + i));
        }
        for (int i = 1; i <= 5000; i++) {
            assertEquals(i, ids.get("name" + i));
            assertEquals("name" + i, ids.getString(i));
        }
    }

    @Test
    public void foldCaseGivesTheIdOfTheLowerCaseSpelling() {
        IdentifierSpace ids = new IdentifierSpace();
        int upper = ids.get("HashMap");
        int lower = ids.get("hashmap");
        assertEquals(lower, ids.foldCase(upper));
        assertEquals(lower, ids.foldCase(lower));
        assertEquals(ids.foldCase(ids.get("HASHMAP")), ids.foldCase(upper));
        // a spelling that is only ever seen in upper case is interned in lower case on demand
        int other = ids.get("ONLYUPPER");
        assertEquals("onlyupper", ids.getString(ids.foldCase(other)));
    }

    @Test
    public void storedSpaceLoadsWithTheSameIds() throws Exception {
        IdentifierSpace ids = new IdentifierSpace();
        int a = ids.get("alpha");
        int b = ids.get("Beta");
        int f = ids.foldCase(b);
        File file = File.createTempFile("ids", ".store");
        try {
            StoreOutputStream out = new StoreOutputStream(file.getPath(), new Deflater());
            ids.store(out);
            out.close();
            IdentifierSpace loaded = new IdentifierSpace();
            loaded.get("zzz");
            StoreInputStream in = new StoreInputStream(file.getPath(), new Inflater());
            loaded.store(in);
            in.close();
            assertEquals(a, loaded.get("alpha"));
            assertEquals(b, loaded.get("Beta"));
            assertEquals(f, loaded.get("beta"));
            assertEquals(ids.size(), loaded.size());
        } finally {
            file.delete();
        }
    }
}
