package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;

import org.junit.Test;

public class ObjectIdTest {

    private static final String NAME = "0a1b2c3d4e5f60718293a4b5c6d7e8f90123abcd";

    @Test
    public void parseFormatAndAbbreviateRoundTrip() {
        ObjectId id = ObjectId.fromString(Latin1Codec.encode(NAME), 0);
        assertEquals(NAME, id.name());
        assertEquals(0x0a, id.getFirstByte());

        byte[] raw = new byte[22];
        id.copyRawTo(raw, 2);
        assertEquals(id, ObjectId.fromRaw(raw, 2));

        AbbreviatedObjectId shortId = id.abbreviate(10);
        assertEquals("0a1b2c3d4e", shortId.name());
        assertEquals(0, shortId.compareTo(id));
        assertEquals(shortId, AbbreviatedObjectId.fromString("0a1b2c3d4e"));
        assertNull(shortId.toObjectId());

        AbbreviatedObjectId full = AbbreviatedObjectId.fromString(NAME.toUpperCase());
        assertEquals(id, full.toObjectId());
    }

    @Test
    public void idOfGitBlobIsTheSha1OfHeaderAndContent() throws Exception {
        // git hash-object of an empty file
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(Latin1Codec.encode("blob 0\0"));
        assertEquals("e69de29bb2d1d6434b8b29ae775ad8c2e48c5391", ObjectId.fromRaw(sha).name());
        assertEquals("0000000000000000000000000000000000000000", ObjectId.zeroId().name());
    }

    @Test
    public void comparisonIsUnsignedAndAbbreviationMatchesByPrefix() {
        ObjectId low = ObjectId.fromString(Latin1Codec.encode("7fffffff" + NAME.substring(8)), 0);
        ObjectId high = ObjectId.fromString(Latin1Codec.encode("80000000" + NAME.substring(8)), 0);
        int[] words = { high.w1, high.w2, high.w3, high.w4, high.w5 };
        assertTrue(low.compareTo(words, 0) < 0);
        assertEquals(0, high.compareTo(words, 0));
        assertTrue(AbbreviatedObjectId.fromString("8").compareTo(low) > 0);
        assertEquals(0, AbbreviatedObjectId.fromString("80").compareTo(high));
    }

    @Test(expected = InvalidIdException.class)
    public void badDigitIsAnInvalidId() {
        ObjectId.fromString(Latin1Codec.encode(NAME.substring(0, 39) + "g"), 0);
    }

    @Test
    public void validAbbreviationsHaveTwoToFortyHexDigits() {
        assertTrue(AbbreviatedObjectId.isValid("ab"));
        assertTrue(AbbreviatedObjectId.isValid(NAME));
        assertFalse(AbbreviatedObjectId.isValid("a"));
        assertFalse(AbbreviatedObjectId.isValid(NAME + "0"));
        assertFalse(AbbreviatedObjectId.isValid("abz"));
        assertFalse(AbbreviatedObjectId.isValid("ab\u00e9"));
    }
}
