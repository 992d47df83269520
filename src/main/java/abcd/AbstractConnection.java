/*
 * Keeps the refs and output writer shared by remote connection implementations, and allows one
 * operation per connection. setRefs replaces the whole ref map with a read-only view, which
 * getRef, getAllRefs and getRefMap then read. getWriter creates a StringWriter on demand, and
 * getOutputText returns that writer's text, or an empty string if no writer exists.
 */
package abcd;

import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jgit.JGitText;

public abstract class AbstractConnection implements RemoteConnection {
    private boolean operationStarted;
    private Writer writer;

    private Map<String, Property> refs = Collections.emptyMap();

    @Override // abcd.RemoteConnection
    public final Property getRef(String name) {
        return this.refs.get(name);
    }

    public void setRefs(Map<String, Property> map) {
        // The view still reflects later changes the caller makes to the passed map, but rejects
        // changes made through getRefMap or getAllRefs.
        this.refs = Collections.unmodifiableMap(map);
    }

    @Override // abcd.RemoteConnection
    public String getOutputText() {
        Writer writer = this.writer;
        return writer != null ? writer.toString() : "";
    }

    public void startOperation() throws CommitException {
        // The flag is never cleared, so a second call on the same connection always throws.
        if (this.operationStarted) {
            throw new CommitException(JGitText.get().onlyOneOperationCallPerConnectionIsSupported);
        }
        this.operationStarted = true;
    }

    public void setWriter(Writer writer) {
        // A writer can be set once: after setWriter or getWriter has stored one, any further
        // setWriter throws.
        if (this.writer == null) {
            this.writer = writer;
            return;
        }
        throw new IllegalStateException(JGitText.get().writerAlreadyInitialized);
    }

    @Override // abcd.RemoteConnection
    public final Collection<Property> getAllRefs() {
        return this.refs.values();
    }

    @Override // abcd.RemoteConnection
    public Map<String, Property> getRefMap() {
        return this.refs;
    }

    public Writer getWriter() {
        if (this.writer == null) {
            setWriter(new StringWriter());
        }
        return this.writer;
    }
}
