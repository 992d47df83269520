package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AbstractConnectionTest {

    static class Connection extends AbstractConnection {
        public void release() {
        }
    }

    private static Property ref(final String name) {
        return new Property() {
            public String getName() {
                return name;
            }

            public ObjectId getObjectId() {
                return ObjectId.zeroId();
            }
        };
    }

    @Test
    public void advertisedRefsAreKeptReadOnly() throws Exception {
        Connection c = new Connection();
        Map<String, Property> refs = new HashMap<>();
        Property master = ref("refs/heads/master");
        refs.put(master.getName(), master);
        c.setRefs(refs);
        assertSame(master, c.getRef("refs/heads/master"));
        assertNull(c.getRef("HEAD"));
        assertEquals(1, c.getAllRefs().size());
        assertEquals("", c.getOutputText());
        c.getWriter().write("remote: done");
        assertEquals("remote: done", c.getOutputText());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void refMapCannotBeChanged() {
        Connection c = new Connection();
        c.setRefs(new HashMap<String, Property>());
        c.getRefMap().put("HEAD", ref("HEAD"));
    }

    @Test(expected = CommitException.class)
    public void onlyOneOperationPerConnection() throws Exception {
        Connection c = new Connection();
        c.startOperation();
        c.startOperation();
    }
}
