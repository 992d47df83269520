package abcd;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Telemetry: a probes file fetched from the probes server of this machine becomes hooks. */
@RunWith(RobolectricTestRunner.class)
public class ProbesTest {

	private static final String HOOK = "{\"type\":\"on_method_enter\",\"variants\":[\"all\"],"
			+ "\"parameterExpressions\":[{\"name\":\"path\",\"code\":[[\"aload\",1]]}],"
			+ "\"outcomeExpression\":{},\"outcomeCurrencyExpression\":{},\"conditionExpression\":{},"
			+ "\"valueExpression\":{\"code\":[[\"aload\",1],[\"invokevirtual\",\"java/lang/String length ()I\"]]},"
			+ "\"member\":{\"containerHash\":\"123\",\"methodHash\":\"%d\"}}";
	private static final String PROBES = "{\"buildTime\":1,\"events\":["
			+ "{\"eventName\":\"Open file\",\"hooks\":[" + String.format(HOOK, 4567) + "]},"
			+ "{\"eventName\":\"Off\",\"disabled\":true,\"hooks\":[" + String.format(HOOK, 4568) + "]},"
			+ "{\"eventName\":\"Broken\",\"hooks\":[{\"type\":\"on_nothing\",\"variants\":[\"all\"],\"parameterExpressions\":[],"
			+ "\"outcomeExpression\":{},\"outcomeCurrencyExpression\":{},\"conditionExpression\":{},\"valueExpression\":{}}]}]}";

	private HttpServer server;
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
				byte[] body = PROBES.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void startSession() {
		Tracer.init(RuntimeEnvironment.getApplication(), 1L, "androidRelease", "1", true, false,
				"https://probes.example.com/project/P/audience/dev/current.probes",
				"https://probes.example.com/project/P/audience/public/current.probes",
				"https://ingest.example.com/api/report/project/P");
	}

	@Test
	public void probesFromTheLocalServerBecomeHooks() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Tracer.KEY_PROBES_SERVER, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
		startSession();
		for (int i = 0; i < 250 && !HookRegistry.onEnterMethods.contains(4567L); i++) {
			Thread.sleep(20);
		}
		assertTrue(HookRegistry.onEnterMethods.contains(4567L));
		assertEquals("GET /project/P/audience/public/current.probes", requests.get(0));

		// Disabled events and events with an unknown hook are left out.
		List<JobDefinition> jobs = EventLoader.loadEvents(new File(AppPrefs.getProbesFile(), "current.probes"));
		assertEquals(1, jobs.size());
		assertEquals("Open file", jobs.get(0).getName());
		assertTrue(!HookRegistry.onEnterMethods.contains(4568L));

		// The hooked method runs: its event is reported to the server.
		ActionDispatcher.onEnter(4567L, null, "/sdcard/a.txt");
		for (int i = 0; i < 500 && requests.size() < 2; i++) {
			Thread.sleep(20);
		}
		assertEquals(requests.toString(), "POST /api/report/project/P", requests.get(1));
	}

	@Test
	public void withoutTheSettingNothingIsContacted() throws Exception {
		startSession();
		Thread.sleep(300);
		assertEquals(Collections.emptyList(), requests);
	}

	@Test
	public void programsRunBranchesAndMembersAndFailOnMissingOnes() throws Exception {
		// args[1] == null ? "none" : args[1].length()
		BytecodeProgram program = new BytecodeProgram(new JSONArray("[[\"aload\",1],[\"ifnull\",5],[\"aload\",1],"
				+ "[\"invokevirtual\",\"java/lang/String length ()I\"],[\"areturn\"],[\"ldc\",\"none\"]]"));
		assertEquals(5, program.execute(new Object[] {null, "hello"}));
		assertEquals("none", program.execute(new Object[] {null, null}));
		assertTrue(new BytecodeProgram(new JSONArray()).isEmpty());
		try {
			new BytecodeProgram(new JSONArray("[[\"getstatic\",\"java/lang/String NOTHING\"]]"));
			fail();
		} catch (NoSuchFieldException expected) {
		}
	}

	@Test
	public void flushWithNothingToSendSucceeds() throws Exception {
		startSession();
		EventCache cache = new EventCache();
		cache.start("http://127.0.0.1:" + server.getAddress().getPort() + "/api/report/project/P");
		// Both threads are parked before the flush starts.
		Thread.sleep(300);
		assertTrue(cache.flush(2000));
	}
}
