package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ConnectionSettingsTest {

    @Test
    public void parsesTheFormsGitAccepts() throws Exception {
        ConnectionSettings ssh = new ConnectionSettings("ssh://git@example.org:2222/srv/repo.git");
        assertEquals("ssh", ssh.getScheme());
        assertEquals("git", ssh.getUserInfo());
        assertEquals("example.org", ssh.getHost());
        assertEquals(2222, ssh.getPort());
        assertEquals("/srv/repo.git", ssh.getPath());
        assertEquals("ssh://git@example.org:2222/srv/repo.git", ssh.toString());

        ConnectionSettings scp = new ConnectionSettings("me@example.org:team/repo.git");
        assertNull(scp.getScheme());
        assertEquals("me", scp.getUserInfo());
        assertEquals("team/repo.git", scp.getPath());
        assertEquals("me@example.org:team/repo.git", scp.toString());

        ConnectionSettings https = new ConnectionSettings(" https://example.org/a/b ");
        assertNull(https.getUserInfo());
        assertEquals(-1, https.getPort());
        assertEquals("/a/b", https.getPath());

        assertEquals("/home/me/repo", new ConnectionSettings("/home/me/repo").getPath());
        assertEquals("/tmp/r", new ConnectionSettings("file:///tmp/r").getPath());
        assertEquals("C:\\work\\repo", new ConnectionSettings("C:\\work\\repo").getPath());
    }

    @Test
    public void userCanBeAddedAndPasswordIsNeverShown() throws Exception {
        ConnectionSettings s = new ConnectionSettings("ssh://example.org/repo");
        assertEquals("ssh://user@example.org/repo", s.withUsername("user").toString());
        assertEquals("ssh://example.org/repo", s.toString());
        ConnectionSettings withPass = new ConnectionSettings("https://me:secret@example.org/r.git");
        assertEquals("https://me@example.org/r.git", withPass.toString());
        Map<ObjectId, String> missing = new LinkedHashMap<>();
        missing.put(ObjectId.zeroId(), "tip");
        assertEquals("https://me@example.org/r.git: missing prerequisite commits:\n  "
                + ObjectId.zeroId().name() + " tip", new MissingPrerequisiteException(withPass, missing).getMessage());
    }

    @Test(expected = URISyntaxException.class)
    public void blankIsNotAnAddress() throws Exception {
        new ConnectionSettings("  ");
    }

    @Test(expected = URISyntaxException.class)
    public void schemeWithoutHostOrPathIsNotAnAddress() throws Exception {
        new ConnectionSettings("ssh://");
    }

    private static String transportFor(String address) throws Exception {
        ConnectionSettings s = new ConnectionSettings(address);
        for (GitTransport t : GitTransport.getTransports())
            if (t.canHandle(s))
                return t.getName();
        return null;
    }

    @Test
    public void eachAddressFindsItsTransport() throws Exception {
        assertEquals("SSH", transportFor("ssh://git@example.org/repo.git"));
        assertEquals("SSH", transportFor("git@example.org:repo.git"));
        assertEquals("HTTP", transportFor("https://example.org/repo.git"));
        assertEquals("Anonymous Git", transportFor("git://example.org/repo.git"));
        assertEquals("Local Git Repository", transportFor("/sdcard/repo"));
        assertNull(transportFor("ftp://example.org/repo.git"));
    }
}
