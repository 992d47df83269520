package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Fetches the probes file of a session from the probes server of this machine, turns its events
 * into hooks of ActionDispatcher, and starts sending the recorded events to the report address
 * there. The build's own addresses only give the paths.
 */
class ProbesLoader implements Runnable {

	private final String server;
	private final String probesUrl;
	private final String reportUrl;

	ProbesLoader(String server, String probesUrl, String reportUrl) {
		this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		this.probesUrl = probesUrl;
		this.reportUrl = reportUrl;
	}

	/** Whether the address is an http server of this machine. */
	static boolean isLocal(String address) {
		if (address == null || address.length() == 0) {
			return false;
		}
		try {
			URI uri = new URI(address);
			String host = uri.getHost();
			return "http".equals(uri.getScheme()) && ("127.0.0.1".equals(host) || "localhost".equals(host));
		} catch (Exception e) {
			return false;
		}
	}

	/** The address's path on the server. */
	private String onServer(String address) {
		return server + URI.create(address).getRawPath();
	}

	@Override
	public void run() {
		try {
			File probes = new File(AppPrefs.getProbesFile(), "current.probes");
			fetch(onServer(probesUrl), probes);
			for (JobDefinition job : EventLoader.loadEvents(probes)) {
				for (JobBuilder hook : job.getJobs()) {
					ActionDispatcher.register(hook);
				}
			}
			EventCache cache = new EventCache();
			EventQueue.setSink(cache);
			cache.start(onServer(reportUrl));
		} catch (Exception e) {
			Logger.warn("Probes", "The probes can't be loaded from " + server, e);
		}
	}

	private static void fetch(String url, File target) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10 * 1000);
		connection.setReadTimeout(60 * 1000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("The probes server answered " + connection.getResponseCode());
			}
			File temp = new File(target.getPath() + ".tmp");
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
				byte[] buffer = new byte[16 * 1024];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			}
			if (!temp.renameTo(target)) {
				throw new IOException("The probes file can't be written: " + target);
			}
		} finally {
			connection.disconnect();
		}
	}
}
