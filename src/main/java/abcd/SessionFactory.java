package abcd;

import java.io.File;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

/**
 * Makes SSH sessions with jsch. The user comes from the address or the credentials; a password
 * from the address or the credentials; host keys are checked against ~/.ssh/known_hosts, and an
 * unknown host is accepted only when the credentials answer yes.
 */
public class SessionFactory {
    private static SessionFactory instance = new SessionFactory();

    public static SessionFactory getInstance() {
        return instance;
    }

    public static void setInstance(SessionFactory factory) {
        instance = factory != null ? factory : new SessionFactory();
    }

    /** Connects to uri's host; tms is the connect timeout in milliseconds (0: none). */
    public SshSession getSession(ConnectionSettings uri, Style credentials, FileSystem fs, int tms)
            throws CommitException {
        try {
            final JSch jsch = new JSch();
            final File knownHosts = new File(System.getProperty("user.home"), ".ssh/known_hosts");
            if (knownHosts.isFile())
                jsch.setKnownHosts(knownHosts.getPath());
            String user = uri.getUserInfo();
            if (user == null && credentials != null) {
                final CredentialItem.Username u = new CredentialItem.Username();
                if (credentials.get(uri, u))
                    user = u.getValue();
            }
            final Session session = jsch.getSession(user, uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 22);
            if (uri.getPass() != null)
                session.setPassword(uri.getPass());
            session.setUserInfo(new AskingUserInfo(uri, credentials));
            session.connect(tms);
            return new SshSession(session);
        } catch (JSchException e) {
            throw new CommitException(uri, e.getMessage());
        }
    }

    /** Closes a session this factory made. */
    public void releaseSession(SshSession session) {
        session.disconnect();
    }

    /** Passes jsch's questions on to the credentials. */
    private static class AskingUserInfo implements UserInfo {
        private final ConnectionSettings uri;

        private final Style credentials;

        private String password;

        private String passphrase;

        AskingUserInfo(ConnectionSettings uri, Style credentials) {
            this.uri = uri;
            this.credentials = credentials;
        }

        private String ask(String prompt) {
            if (credentials == null)
                return null;
            final CredentialItem.Password p = new CredentialItem.Password(prompt);
            if (!credentials.get(uri, p) || p.getValue() == null)
                return null;
            final String v = new String(p.getValue());
            p.clear();
            return v;
        }

        @Override
        public String getPassphrase() {
            return passphrase;
        }

        @Override
        public String getPassword() {
            return password;
        }

        @Override
        public boolean promptPassword(String message) {
            password = ask(message);
            return password != null;
        }

        @Override
        public boolean promptPassphrase(String message) {
            passphrase = ask(message);
            return passphrase != null;
        }

        @Override
        public boolean promptYesNo(String message) {
            if (credentials == null)
                return false;
            final CredentialItem.YesNoItem yes = new CredentialItem.YesNoItem(message);
            return credentials.get(uri, yes) && yes.getValue();
        }

        @Override
        public void showMessage(String message) {
        }
    }
}
