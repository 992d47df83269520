package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LayeredMapTest {

    private static Property ref(final String name, final int w1) {
        return new Property() {
            public String getName() {
                return name;
            }

            public ObjectId getObjectId() {
                return new ObjectId(w1, 0, 0, 0, 0);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    private static SortedPropertyList<Property> list(Property... refs) {
        SortedPropertyList<Property> l = SortedPropertyList.empty();
        for (Property r : refs)
            l = l.withMerged(r);
        return l;
    }

    @Test
    public void sortedListKeepsNamesInOrderAndCopiesOnWrite() {
        SortedPropertyList<Property> empty = SortedPropertyList.empty();
        SortedPropertyList<Property> l = list(ref("refs/heads/b", 1), ref("refs/heads/a", 2), ref("refs/heads/c", 3));
        assertTrue(empty.isEmpty());
        assertEquals(3, l.size());
        assertEquals("refs/heads/a", l.at(0).getName());
        assertEquals(1, l.search("refs/heads/b"));
        assertEquals(-3, l.search("refs/heads/bb"));
        assertNull(l.find("refs/heads/x"));
        SortedPropertyList<Property> shorter = l.withRemoved(0);
        assertEquals(3, l.size());
        assertEquals("refs/heads/b", shorter.at(0).getName());
        assertEquals(7, l.withMerged(ref("refs/heads/b", 7)).find("refs/heads/b").getObjectId().w1);
    }

    @Test
    public void upperLayersShadowLowerOnesAndPrefixIsStripped() {
        Property packedMaster = ref("refs/heads/master", 1);
        Property looseMaster = ref("refs/heads/master", 2);
        LayeredMap map = new LayeredMap("refs/heads/",
                list(packedMaster, ref("refs/heads/dev", 3), ref("refs/tags/v1", 4)),
                list(looseMaster), SortedPropertyList.<Property>empty());
        assertSame(looseMaster, map.get("master"));
        assertNull(map.get("v1"));
        List<String> keys = new ArrayList<>(map.keySet());
        assertEquals(2, map.size());
        assertEquals("[dev, master]", keys.toString());

        Property topic = ref("refs/heads/topic", 5);
        assertNull(map.put("topic", topic));
        assertEquals(3, map.size());
        assertSame(looseMaster, map.remove("master"));
        assertNull(map.get("master"));
        assertEquals("[refs/heads/dev, refs/heads/topic]", map.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void putUnderAnotherNameIsRefused() {
        new LayeredMap("", SortedPropertyList.<Property>empty(), SortedPropertyList.<Property>empty(),
                SortedPropertyList.<Property>empty()).put("HEAD", ref("refs/heads/master", 1));
    }
}
