package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * TreeParser: JSON text into maps, lists and values.
 */
public class TreeParserTest {

    @Test
    public void parsesNestedObjectsAndArrays() throws Exception {
        Object parsed = new TreeParser().parse("{\"name\": \"a\\\"b\\u0041\", \"n\": [1, -2.5, true, null, {\"x\": {}}], \"e\": []}");
        Map map = (Map) parsed;
        assertEquals("a\"bA", map.get("name"));
        List list = (List) map.get("n");
        assertEquals(5, list.size());
        assertEquals(Long.valueOf(1), list.get(0));
        assertEquals(Double.valueOf(-2.5), list.get(1));
        assertEquals(Boolean.TRUE, list.get(2));
        assertNull(list.get(3));
        assertTrue(((Map) ((Map) list.get(4)).get("x")).isEmpty());
        assertTrue(((List) map.get("e")).isEmpty());
    }

    @Test
    public void optionsChooseTheContainers() throws Exception {
        Object parsed = new TreeParser().parse("{\"b\": 1, \"a\": 2}", new ParseOptions() {
            @Override
            public Map createMap() {
                return new TreeMap();
            }

            @Override
            public List createList() {
                return null;
            }
        });
        assertTrue(parsed instanceof TreeMap);
        assertEquals("a", ((TreeMap) parsed).firstKey());
    }

    @Test
    public void topLevelValueAndErrors() throws Exception {
        assertEquals("plain", new TreeParser().parse("\"plain\""));
        try {
            new TreeParser().parse("{12: 2}");
            fail();
        } catch (ParseException e) {
            // A key must be a string; the position is just past the offending token.
            assertEquals(ParseException.UNEXPECTED_TOKEN, e.getErrorType());
            assertEquals(3, e.getPosition());
        }
        try {
            new TreeParser().parse("[1, @]");
            fail();
        } catch (ParseException e) {
            assertEquals(ParseException.UNEXPECTED_CHAR, e.getErrorType());
            assertEquals(4, e.getPosition());
        }
        try {
            new TreeParser().parse("[1, 2");
            fail();
        } catch (ParseException e) {
            assertEquals(ParseException.UNEXPECTED_TOKEN, e.getErrorType());
        }
        try {
            new TreeParser().parse("[1] 2");
            fail();
        } catch (ParseException e) {
            assertEquals(ParseException.UNEXPECTED_TOKEN, e.getErrorType());
        }
    }
}
