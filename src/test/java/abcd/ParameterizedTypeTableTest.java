package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterizedTypeTableTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void internsByClassArgumentsAndVariances() {
      ParameterizedTypeTable table = new ParameterizedTypeTable();
      // scratch arrays as EntitySpace.specialize passes them: longer than the parameter count
      int[] ids = {40, 41, 99};
      int[] variances = {0, 2, 7};
      table.put(30, ids, variances, 0, 2, 100);

      assertTrue(table.contains(30, new int[]{40, 41}, new int[]{0, 2}, 0, 2));
      assertEquals(100, table.get(30, new int[]{40, 41, 5}, new int[]{0, 2, 5}, 0, 2));
      // List<? extends T> is not List<T>, nor is another class with the same arguments
      assertFalse(table.contains(30, new int[]{40, 41}, new int[]{0, 0}, 0, 2));
      assertFalse(table.contains(31, new int[]{40, 41}, new int[]{0, 2}, 0, 2));
      assertEquals(-1, table.get(30, new int[]{41, 40}, new int[]{0, 2}, 0, 2));
   }

   @Test
   public void reusedScratchArraysDoNotChangeStoredKeys() {
      ParameterizedTypeTable table = new ParameterizedTypeTable();
      int[] ids = {40};
      int[] variances = {0};
      table.put(30, ids, variances, 0, 1, 100);
      ids[0] = 50;
      table.put(30, ids, variances, 0, 1, 101);

      assertEquals(100, table.get(30, new int[]{40}, new int[]{0}, 0, 1));
      assertEquals(101, table.get(30, new int[]{50}, new int[]{0}, 0, 1));
      assertEquals(2, table.size());
   }

   @Test
   public void storeAndLoadKeepEveryEntry() throws Exception {
      ParameterizedTypeTable table = new ParameterizedTypeTable();
      table.put(30, new int[]{40, 41}, new int[]{0, 3}, 0, 2, 100);
      table.put(31, new int[]{40}, new int[]{1}, 0, 1, 101);
      table.put(32, new int[0], new int[0], 0, 0, 102);

      File file = folder.newFile("types.store");
      StoreOutputStream out = new StoreOutputStream(file.getPath(), new Deflater());
      table.store(out);
      out.close();
      StoreInputStream in = new StoreInputStream(file.getPath(), new Inflater());
      ParameterizedTypeTable loaded = new ParameterizedTypeTable(in);
      in.close();

      assertEquals(3, loaded.size());
      assertEquals(100, loaded.get(30, new int[]{40, 41}, new int[]{0, 3}, 0, 2));
      assertEquals(101, loaded.get(31, new int[]{40}, new int[]{1}, 0, 1));
      assertEquals(102, loaded.get(32, new int[0], new int[0], 0, 0));
   }
}
