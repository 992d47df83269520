package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.Model;

import org.junit.Test;

/**
 * EntityHashMap: (key, value) pairs to entities, with sentinels that undo everything put since.
 */
public class EntityHashMapTest {

    private static EntitySpace space() {
        return new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory()).entitySpace;
    }

    @Test
    public void pairsMapToEntitiesAndSentinelsUndoLaterPuts() {
        EntitySpace space = space();
        Entity scope = space.getGlobalScope();
        EntityHashMap<Entity> map = new EntityHashMap<Entity>(space);

        map.put(7, scope, 1);
        assertTrue(map.containsEntry(7, 1));
        assertFalse(map.containsEntry(7, 2));
        assertSame(scope, map.get(7, 1));
        // no matching pair: the space's entity for id -1
        assertNull(map.get(7, 2));

        map.addSentinel();
        map.put(7, scope, 2);
        map.put(-5, scope, 3);
        assertTrue(map.containsEntry(7, 2));
        assertTrue(map.containsEntry(-5, 3));

        map.removeLast();
        assertFalse(map.containsEntry(7, 2));
        assertFalse(map.containsEntry(-5, 3));
        assertTrue(map.containsEntry(7, 1));
    }

    @Test
    public void growsPastItsFirstTableAndClears() {
        EntitySpace space = space();
        Entity scope = space.getGlobalScope();
        EntityHashMap<Entity> map = new EntityHashMap<Entity>(space);
        for (int i = 1; i <= 2500; i++) {
            map.put(i, scope, i * 3);
        }
        for (int i = 1; i <= 2500; i++) {
            assertTrue(map.containsEntry(i, i * 3));
        }
        assertEquals(false, map.containsEntry(2501, 7503));
        map.clear();
        assertFalse(map.containsEntry(1, 3));
    }
}
