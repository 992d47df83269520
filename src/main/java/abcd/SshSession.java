package abcd;

import com.jcraft.jsch.Session;

/** A connected SSH session (jsch) to a remote host. */
public class SshSession {
    private final Session session;

    public SshSession(Session session) {
        this.session = session;
    }

    public boolean isConnected() {
        return session.isConnected();
    }

    /** Closes the connection. */
    public void disconnect() {
        if (session.isConnected())
            session.disconnect();
    }
}
