package abcd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SSH sessions of a connection, against a local SSH server on 127.0.0.1 with password login. */
public class CachedConnectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SshServer server;

    private String home;

    @Before
    public void startServer() throws Exception {
        home = System.getProperty("user.home");
        // no known_hosts there: the host key is accepted by the credentials' answer only
        System.setProperty("user.home", folder.newFolder("home").getPath());
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(folder.getRoot().toPath().resolve("host.key"));
        keys.setAlgorithm("EC");
        server.setKeyPairProvider(keys);
        server.setPasswordAuthenticator((user, password, session) -> "git".equals(user) && "secret".equals(password));
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop(true);
        System.setProperty("user.home", home);
    }

    private static Style answers(String password, boolean trustHost) {
        return new Style() {
            @Override
            public boolean get(ConnectionSettings uri, CredentialItem... items) {
                for (CredentialItem item : items) {
                    if (item instanceof CredentialItem.Password)
                        ((CredentialItem.Password) item).setValue(password.toCharArray());
                    else if (item instanceof CredentialItem.YesNoItem)
                        ((CredentialItem.YesNoItem) item).setValue(trustHost);
                }
                return true;
            }
        };
    }

    private CachedConnection connect(Style credentials) throws Exception {
        return connect("git", credentials);
    }

    private CachedConnection connect(String userInfo, Style credentials) throws Exception {
        CachedConnection c = new CachedConnection(new Repository(folder.newFolder()),
                new ConnectionSettings("ssh://" + userInfo + "@127.0.0.1:" + server.getPort() + "/repo.git")) {
            @Override
            public Map<String, ObjectId> getRefs() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void fetch(Sink monitor, Collection<ObjectId> want) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Map<String, RefUpdate.State> push(Sink monitor, Map<String, ObjectId> updates, Set<String> forced) {
                throw new UnsupportedOperationException();
            }
        };
        c.putStyle(credentials);
        c.putIndex(5);
        return c;
    }

    @Test
    public void sessionIsKeptUntilReleased() throws Exception {
        CachedConnection c = connect(answers("secret", true));
        SshSession s = c.getSession();
        assertTrue(s.isConnected());
        assertSame(s, c.getSession());
        try {
            c.setFactory(new SessionFactory());
            fail("the factory changed under a live session");
        } catch (IllegalStateException expected) {
        }
        c.release();
        assertFalse(s.isConnected());
        SshSession again = c.getSession();
        assertTrue(again.isConnected() && again != s);
        c.release();
    }

    @Test
    public void wrongPasswordOrUntrustedHostIsRefused() throws Exception {
        for (Style refused : new Style[] { answers("wrong", true), answers("secret", false) }) {
            try {
                connect(refused).getSession();
                fail("connected");
            } catch (CommitException expected) {
            }
        }
    }

    @Test
    public void thePasswordOfTheAddressIsTriedFirst() throws Exception {
        CachedConnection c = connect("git:secret", answers("wrong", true));
        assertTrue(c.getSession().isConnected());
        c.release();
    }
}
