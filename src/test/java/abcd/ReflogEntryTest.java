package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ReflogEntryTest {

    private static final String OLD = "0000000000000000000000000000000000000000";

    private static final String NEW = "e69de29bb2d1d6434b8b29ae775ad8c2e48c5391";

    private static byte[] raw(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void parsesIdsIdentAndComment() {
        ReflogEntry e = new ReflogEntry(raw(OLD + " " + NEW + " J\u00fcrgen Doe <jd@example.org> 1700000000 -0130\tcommit (initial): first\n"), 0);
        assertEquals(NEW, e.getNewId().name());
        assertEquals("J\u00fcrgen Doe", e.getIdent().getName());
        assertEquals("jd@example.org", e.getIdent().getEmailAddress());
        assertEquals(1700000000000L, e.getIdent().getWhen().getTime());
        assertEquals(-90, e.getIdent().getTimeZoneOffset());
        assertEquals("commit (initial): first", e.getComment());
    }

    @Test
    public void entryWithoutCommentHasAnEmptyOne() {
        ReflogEntry e = new ReflogEntry(raw(OLD + " " + NEW + " A <a@b> 1 +0000\n"), 0);
        assertEquals("", e.getComment());
        assertEquals(0, e.getIdent().getTimeZoneOffset());
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingSeparatorIsRejected() {
        new ReflogEntry(raw(OLD + "-" + NEW + " A <a@b> 1 +0000\n"), 0);
    }

    @Test
    public void referenceCacheForgetsEverythingOnRemove() {
        ReferenceCache cache = new ReferenceCache();
        ObjectId a = ObjectId.fromString(raw(NEW), 0);
        ObjectId b = ObjectId.zeroId();
        cache.add(a);
        cache.add(b);
        assertTrue(cache.contains(ObjectId.fromString(raw(NEW), 0)));
        cache.remove(a);
        assertFalse(cache.contains(b));
        for (int i = 0; i < 5000; i++)
            cache.add(new ObjectId(i * 0x9e3779b9, i, 0, 0, 0));
        assertTrue(cache.contains(new ObjectId(4999 * 0x9e3779b9, 4999, 0, 0, 0)));
    }
}
