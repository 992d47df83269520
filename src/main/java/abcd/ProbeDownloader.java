package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class ProbeDownloader {

    /**
     * Logs every header value. HttpURLConnection lists the status line under a null key.
     */
    private static void logHeaders(HttpURLConnection connection) {
        Map<String, List<String>> fields = connection.getHeaderFields();
        for (Map.Entry<String, List<String>> field: fields.entrySet()) {
            for (String value: field.getValue()) {
                Logger.info("Probes",
                        "H " + field.getKey() + ": " + value);
            }
        }
    }

    /**
     * Does nothing when offline or when the URL is malformed, leaving the file untouched. The file
     * is overwritten before the status is checked, so any outcome other than 200, including 304 or
     * a failed read, ends with it deleted.
     */
    @SuppressWarnings("ConstantConditions")
    public static void download(String url0, File file, long lastModified) {
        if (NetworkMonitor.isConnected()) {
            long start = System.currentTimeMillis();

            URL url;
            try {
                url = new URL(url0);
            } catch (MalformedURLException e) {
                return;
            }

            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Asks the server to answer 304 when nothing has changed since lastModified.
                connection.setIfModifiedSince(lastModified);
                try (InputStream in = connection.getInputStream()) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        int n;
                        byte[] buf = new byte[640 * 1024];
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                }

                switch (connection.getResponseCode()) {
                    case HttpURLConnection.HTTP_OK:
                        // Stores the server's Last-Modified as the file time. HttpURLConnection
                        // gives 0 when that header is absent.
                        file.setLastModified(connection.getLastModified());
                        Logger.info("Probes", "Probes download took " +
                                (System.currentTimeMillis() - start) + "ms");
                        logHeaders(connection);
                        break;
                    case HttpURLConnection.HTTP_NOT_MODIFIED:
                        file.delete();
                        break;
                    default:
                        Logger.info("Probes", "Probes download error - response: " +
                                connection.getResponseCode() + " " +
                                connection.getResponseMessage());
                        logHeaders(connection);
                        file.delete();
                }
            } catch (IOException e) {
                file.delete();
                Logger.error("Probes", "Probes download error", e);
            }
        }
    }

}
