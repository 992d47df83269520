package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CandidateListTest {
   @Test
   public void putReplacesAndRemoveForgets() {
      CandidateList<String> map = new CandidateList<String>();
      map.put(0, "zero");
      map.put(-7, "minus");
      map.put(7, "seven");
      map.put(7, "SEVEN");
      assertEquals(3, map.size());
      assertEquals("zero", map.get(0));
      assertEquals("SEVEN", map.get(7));
      assertEquals("minus", map.get(-7));
      map.remove(0);
      assertFalse(map.containsKey(0));
      assertNull(map.get(0));
      assertTrue(map.containsKey(7));
      assertEquals(2, map.size());
   }

   @Test
   public void growsAndWalksEveryEntryOnce() {
      CandidateList<Integer> map = new CandidateList<Integer>();
      Map<Integer, Integer> expected = new HashMap<Integer, Integer>();
      for (int i = -500; i < 500; i += 3) {
         map.put(i, i * 2);
         expected.put(i, i * 2);
      }
      for (int i = -500; i < 0; i += 6) {
         map.remove(i);
         expected.remove(i);
      }
      assertEquals(expected.size(), map.size());
      Map<Integer, Integer> seen = new HashMap<Integer, Integer>();
      map.cursor.rewind();
      while (map.cursor.hasNext()) {
         assertNull(seen.put(map.cursor.key(), map.cursor.value()));
      }
      assertEquals(expected, seen);
   }

   @Test
   public void putAllCopiesKeyZeroToo() {
      CandidateList<String> a = new CandidateList<String>();
      a.put(0, "a0");
      a.put(5, "a5");
      CandidateList<String> b = new CandidateList<String>();
      b.put(5, "b5");
      b.putAll(a);
      assertEquals("a0", b.get(0));
      assertEquals("a5", b.get(5));
      assertEquals(2, b.size());
      b.clear();
      assertEquals(0, b.size());
      b.cursor.rewind();
      assertFalse(b.cursor.next());
   }
}
