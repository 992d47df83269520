/*
 * Buffers events in memory, has a writer thread batch them into JSON-lines files, and has a
 * networking thread POST those files to an endpoint and delete them once accepted. Events go from
 * the queue into a temp file, which is synced and then renamed into the outgoing directory; the
 * sender lists that directory and sends a size-capped batch per request. The threads share the
 * event queue, a shutdown flag set by HTTP 410, and a throttle deadline that is also persisted to
 * a file. flush waits on two conditions of one lock, writeMonitor wakes the sender when a file is
 * staged, and networkMonitor cuts its backoff short when connectivity returns. start must run
 * before any queued event is written or sent.
 */
package abcd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import java.net.HttpURLConnection;

public class EventCache implements EventSink {

    /**
     * Sentinel compared only by identity and never serialized; flush queues it so the writer
     * closes its current file.
     */
    private static final EventRecord FLUSH_MARKER = new EventRecord();

    /**
     * Unbounded; enqueue and flush add to it, and only the writer thread removes from it.
     */
    private final BlockingQueue<EventRecord> events = new LinkedBlockingQueue<>();

    /**
     * The writer notifies on this after staging a file; the sender waits on it while the outgoing
     * directory has no files.
     */
    private final Object writeMonitor = new Object();
    /**
     * The sender's backoff sleeps are timed waits on this monitor, so the connectivity listener
     * can end them early.
     */
    private final Object networkMonitor = new Object();
    /**
     * Guards both conditions; flush holds it while awaiting, and the threads take it only to
     * signal.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition queueDrained = lock.newCondition();
    private final Condition filesSent = lock.newCondition();

    /**
     * Set only by a 410 response; after that the writer loop exits at its next check and enqueue
     * drops events.
     */
    private AtomicBoolean shutdown = new AtomicBoolean(false);
    /**
     * -1 means not yet loaded from throttleStore, 0 means no throttle, and any other value is an
     * epoch-millisecond deadline.
     */
    private AtomicLong throttleUntil = new AtomicLong(-1);
    /**
     * Resolved while the object is constructed, so the context that outgoingDir reads is used at
     * that point.
     */
    private FileBasedInterProcessShare throttleStore = new FileBasedInterProcessShare(throttleFile());
    private Object throttleLock = new Object();


    /**
     * Holds the finished .json batches plus the throttle and lock files, which JsonFilter keeps
     * out of listings.
     */
    private File outgoingDir() {
        return RaldavioFiles.getSubDir(Tracer.getContext(),"logfiles-outgoing");
    }

    /**
     * Batches are written here and renamed into outgoingDir only when complete, so the sender
     * never lists a partly written file; the random UUID name keeps batches distinct and survives
     * the rename.
     */
    private File newTempFile() {
        File tmpDir = RaldavioFiles.getSubDir(Tracer.getContext(),"logfiles-tmp");

        return new File(tmpDir, UUID.randomUUID().toString() + ".json");
    }

    private File throttleFile() {
        return new File(outgoingDir(), "throttle");
    }

    /**
     * Lets listings pick up only staged batch files and skip the throttle and networking.lock
     * files.
     */
    public class JsonFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".json");
        }
    }

    /**
     * Double-checked lazy load: the first caller reads the persisted deadline under throttleLock,
     * and a missing, empty or non-numeric value becomes 0, which is never ahead of the clock. For
     * example, a stored deadline 5,000 ms ahead of now makes this return true for the next five
     * seconds.
     */
    private boolean isThrottledNow() {
        if (throttleUntil.get() == -1) {
            synchronized (throttleLock) {
                if (throttleUntil.get() == -1) {
                    String throttleUntilStr = throttleStore.get();
                    if (throttleUntilStr == null || throttleUntilStr.length() == 0) {
                        throttleUntil.set(0);
                    } else {
                        try {
                            throttleUntil.set(Long.parseLong(throttleUntilStr));
                        } catch (NumberFormatException ex) {
                            throttleUntil.set(0);
                        }
                    }
                }
            }
        }
        return System.currentTimeMillis() < throttleUntil.get();
    }

    /**
     * Turns seconds into an absolute deadline: 120 seconds at time T gives T + 120,000 ms. It
     * updates the in-memory copy and persists the value for later loads.
     */
    private void setThrottle(long throttleSecs) {
        long throttleUntil = System.currentTimeMillis() + throttleSecs * 1000;
        this.throttleUntil.set(throttleUntil);
        throttleStore.put(Long.toString(throttleUntil));
    }

    /**
     * Runs on its own thread and is the only consumer of the events queue.
     */
    public class CacheWriter implements Runnable {
        @Override
        public void run() {
            Logger.debug("Cache", "Writing thread started");
            // Events not yet staged; kept across write errors so they are retried.
            List<EventRecord> evs = new ArrayList<>();
            while (true) {
                // Checked only at the top of each pass, so a thread blocked in take stays blocked
                // until the next event or marker.
                if (shutdown.get()) {
                    Logger.debug("Cache", "HTTP GONE encountered - exiting thread");
                    break;
                }

                try {
                    try {
                        // The lock is taken only because signalAll requires the owning lock to be
                        // held.
                        lock.lock();
                        // Signals only when no events are held back from a failed write and no
                        // flush marker is still queued. A flush
                        // waiter therefore wakes once its marker has been taken and everything
                        // before it has been staged.
                        if (evs.isEmpty() && !events.contains(FLUSH_MARKER)) {
                            queueDrained.signalAll();
                        }
                    } finally {
                        lock.unlock();
                    }

                    Logger.debug("Cache", "Waiting for next event.");
                    // Blocks with no timeout, so each new batch starts only when an event or
                    // marker arrives.
                    EventRecord ev = events.take();

                    // A marker with nothing pending creates no file; the loop returns to the top,
                    // where the drained signal is re-evaluated.
                    if (ev == FLUSH_MARKER) {
                        continue;
                    }

                    evs.add(ev);

                    File tempFile = newTempFile();

                    try (FileOutputStream out = new FileOutputStream(tempFile);
                         Writer writer = new BufferedWriter(new OutputStreamWriter(out))) {

                        // Counts characters, not encoded bytes, including one for each newline.
                        int lineSize = 0;
                        int numDumped = 0;

                        long start = System.currentTimeMillis();
                        // The file is closed once 10 seconds of collecting have passed, over
                        // 1,000,000 characters are written, 1 second passes with no new event, or
                        // a marker is seen. The time and size checks run only once everything
                        // collected has been written.
                        while (true) {
                            if (evs.size() == numDumped) {
                                long dur = System.currentTimeMillis() - start;

                                if (dur >= 10_000) {
                                    Logger.debug("Cache", "Collected events for " + dur + "ms. Finishing up file.");
                                    break;
                                }

                                if (lineSize > 1_000_000) {
                                    Logger.debug("Cache", "Wrote events amounting to " + lineSize + " chars. Finishing up file.");
                                    break;
                                }

                                EventRecord moreEv = events.poll(1000, TimeUnit.MILLISECONDS);

                                if (moreEv == null) {
                                    Logger.debug("Cache", "No events for 1000ms. Finishing up file.");
                                    break;
                                }

                                evs.add(moreEv);
                            }

                            // Takes whatever else is queued without blocking, so a burst lands in
                            // the same file.
                            events.drainTo(evs);

                            boolean flushReceived = false;
                            // numDumped persists across passes so each entry is written once: with
                            // 3 written and 2 newly drained, this pass writes indices 3 and 4.
                            for (; numDumped < evs.size(); numDumped++) {
                                EventRecord ep = evs.get(numDumped);
                                if (ep != FLUSH_MARKER) {
                                    String jsonLine = ep.toJson().toString();
                                    writer.write(jsonLine);
                                    writer.write('\n');
                                    // Add one for the newline char
                                    lineSize += jsonLine.length() + 1;
                                } else {
                                    // The marker is not written, but entries drained after it in
                                    // the same pass still go into this file before the break.
                                    flushReceived = true;
                                }
                            }

                            if (flushReceived) {
                                Logger.debug("Cache", "Received flush. Finishing up file.");
                                break;
                            }
                        }

                        // Flushing and fsyncing before the rename means a file visible in
                        // outgoingDir already has its full contents on disk.
                        writer.flush();
                        out.getFD().sync();
                    }

                    File outgoingFile = new File(outgoingDir(), tempFile.getName());


                    // renameTo reports failure by returning false, so this turns it into an
                    // exception that reaches the catch below.
                    if (tempFile.renameTo(outgoingFile)) {
                        // Notify the networking thread.
                        synchronized (writeMonitor) {
                            // Wakes the sender if it is parked in writeMonitor.wait.
                            writeMonitor.notify();
                        }
                        Logger.debug("Cache", "Staged file with " + evs.size() + " events for network I/O: " + tempFile.getName());
                    } else {
                        throw new IOException("Could not move file to outgoing directory");
                    }

                    // Cleared only after a successful stage, so a failed pass keeps its events in
                    // evs.
                    evs.clear();

                } catch (Throwable t) {
                    Logger.error("Error writing events to disk", t);
                    try {
                        Thread.sleep(10_000);
                    } catch (InterruptedException ex) {
                        Logger.warn("Cache", "Unexpected InterruptedException", ex);
                    }
                }
            }
        }
    }

    /**
     * Runs on its own thread and sends batches until a 410 response ends it.
     */
    public class NetworkSender implements Runnable {
        final String endpoint;
        /**
         * Starts at 4,000 ms and doubles after each sleep while below 128,000, giving 4, 8, 16,
         * 32, 64, then 128 seconds, each plus 0 to 999 ms of jitter.
         */
        private int backoffMs;
        private Random random;

        public NetworkSender(String endpoint) {
            this.endpoint = endpoint;
            this.backoffMs = 4_000;
            this.random = new Random();
        }

        private void sleepBackoff() {
            Logger.debug("Networking", "Sleeping for " + backoffMs / 1000 + " seconds.");
            try {
                synchronized (networkMonitor) {
                    networkMonitor.wait(backoffMs + random.nextInt(1000));
                }
            } catch (InterruptedException ex) {
                Logger.warn("Networking", "Unexpected InterruptedException", ex);
            }
            if (backoffMs < 128_000) {
                backoffMs = backoffMs * 2;
            }
        }

        @Override
        public void run() {
            Logger.debug("Networking", "Thread started");
            while (true) {
                // While throttled, nothing is sent; the thread sleeps with growing backoff and
                // checks again.
                if (isThrottledNow()) {
                    sleepBackoff();
                    continue;
                }
                // Each pass either keeps waiting for files or makes one send attempt and breaks
                // back to the throttle check.
                while (true) {
                    try {
                        File[] files = listOutgoingFiles();
                        if (files.length == 0) {
                            try {
                                lock.lock();
                                // An empty outgoing directory lets a flush waiter return true.
                                filesSent.signalAll();
                            } finally {
                                lock.unlock();
                            }
                            synchronized (writeMonitor) {
                                // Rechecked under the monitor the writer notifies on, so a file
                                // staged after the first listing is seen here instead of being
                                // waited through.
                                if (listOutgoingFiles().length == 0) {
                                    Logger.debug("Networking", "No files ready for transmission - sleeping...");
                                    writeMonitor.wait();
                                }
                            }
                            continue;
                        }

                        Logger.debug("Networking", "Found " + files.length + " files ready for transmission.");

                        // Both gates loop with growing backoff; a connectivity change can end the
                        // connection wait early.
                        while (!NetworkMonitor.isConnected()) {
                            Logger.debug("Networking", "No internet");
                            sleepBackoff();
                        }

                        while (!OptInStore.isOptInValid()) {
                            Logger.debug("Networking", "Opt-out");
                            sleepBackoff();
                        }

                        // Held across the second listing, the send and the deletes.
                        FileLock fileLock = new FileLock(networkingLockFile(), false);
                        HttpURLConnection connection = null;
                        fileLock.lock();
                        try {
                            // Listed again under the lock, since the files may have been sent and
                            // deleted while the lock was awaited.
                            files = listOutgoingFiles();
                            if (files.length == 0) {
                                break;
                            }

                            Logger.debug("Networking", "Starting transmission of " + files.length + " network files.");
                            String reportId = UuidFormatter.format(UUID.randomUUID());
                            String url = endpoint + "?clientTime=" + System.currentTimeMillis() + "&formatVersion=" + 2 + "&deviceId=" + SessionIds.getDeviceId() + "&reportId=" + reportId + "&currentSessionId=" + SessionIds.getSessionId();
                            connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setDoOutput(true);
                            connection.setConnectTimeout(10 * 1000);
                            connection.setReadTimeout(60 * 1000);
                            connection.setRequestMethod("POST");
                            connection.setRequestProperty("Content-Type", "application/stream+json");
                            // Files are copied back to back into one body, and each ends in a
                            // newline, so the body stays one JSON record per line. An empty file
                            // is logged but still sent and adds nothing.
                            byte[] copyBuffer = new byte[64 * 1024];

                            try (OutputStream out = connection.getOutputStream()) {
                                for (int i = 0; i < files.length; i++) {
                                    if (files[i].length() == 0) {
                                        Logger.error("Empty file encountered sending log files", new IOException("Empty file encountered"));
                                    }
                                    try (FileInputStream in = new FileInputStream(files[i])) {
                                        while (true) {
                                            int read = in.read(copyBuffer, 0, copyBuffer.length);
                                            if (read < 0) {
                                                break;
                                            }
                                            out.write(copyBuffer, 0, read);
                                        }
                                    }
                                }
                            }

                            // Reading the code completes the request and decides whether the files
                            // are deleted, kept or retried.
                            int code = connection.getResponseCode();
                            // Both 200 and 202 count as success. A failed delete throws into the
                            // IOException handler and backs off, and success resets the backoff.
                            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_ACCEPTED) {
                                Logger.debug("Networking", "Reported " + files.length + " event files");
                                for (int i = 0; i < files.length; i++) {
                                    File f = files[i];
                                    if (!f.delete()) {
                                        throw new IOException("Could not delete network file: " + f.getName());
                                    }
                                }
                                backoffMs = 4_000;
                            } else if (code == 410) {
                                Logger.debug("Networking", "HTTP GONE encountered: exiting thread.");
                                shutdown.set(true);
                                File goneFile = RaldavioFiles.getFileForUrl(Tracer.getContext(), endpoint);
                                if (goneFile == null) {
                                    Logger.error("Could not calculate gone file path", new Exception());
                                } else {
                                    try {
                                        new FileOutputStream(goneFile).close();
                                    } catch (IOException ex) {
                                        Logger.error("Could not write gone file", ex);
                                    }
                                }
                                return;
                            } else if (code == 429) {
                                String retryAfter = connection.getHeaderField("Retry-After");
                                if (retryAfter != null) {
                                    try {
                                        long retrySeconds = Long.parseLong(retryAfter);
                                        Logger.debug("Networking", "Received 429 return code, throttling until: " + new Date(System.currentTimeMillis() + retrySeconds * 1000));
                                        setThrottle(retrySeconds);
                                    } catch (NumberFormatException ex) {
                                        Logger.debug("Networking", "Received unparseable Retry-After value: " + retryAfter);
                                        setThrottle(86_400);
                                    }
                                } else {
                                    Logger.debug("Networking", "Received HTTP 429 return code without Retry-After header.");
                                    setThrottle(86_400);
                                }
                                backoffMs = 4_000;
                            } else {
                                throw new IOException("Reporting error: Received non-OK status code: " + code);
                            }
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                            fileLock.unlock();
                        }
                        // After one attempt, control returns to the outer loop so the throttle is
                        // checked again.
                        break;

                    } catch (IOException ex) {
                        Logger.warn("Networking", "Reporting I/O error", ex);
                        sleepBackoff();
                        break;
                    } catch (Throwable t) {
                        Logger.error("Reporting error", t);
                        sleepBackoff();
                        break;
                    }
                }
            }
        }
    }

    public class NetworkListener implements NetworkMonitor.ConnectivityListener {
        @Override
        public void onConnectivityChanged(boolean connected) {
            if (connected) {
                Logger.debug("Networking", "Network became available - notifying networking thread...");
                // notify wakes one thread waiting on networkMonitor, which ends its backoff wait
                // early.
                synchronized (networkMonitor) {
                    networkMonitor.notify();
                }
            }
        }
    }

    private File networkingLockFile() {
        return new File(outgoingDir(), "networking.lock");
    }

    /**
     * Returns a prefix of the listing capped at 8,000,000 bytes, always including the first file
     * even if it is larger. Sizes 5M, 2M and 3M give the first two, because adding the third makes
     * 10M. The scan stops at the first file over the cap even if later ones would fit.
     */
    private File[] listOutgoingFiles() {
        File outDir = outgoingDir();
        File[] outFiles = outDir.listFiles(new JsonFilter());

        if (outFiles == null || outFiles.length == 0) {
            return new File[]{};
        } else {
            // Attempt to send max 8 MB.
            List<File> outList = new ArrayList<>();
            outList.add(outFiles[0]);

            long cumSize = outFiles[0].length();

            for (int i = 1; i < outFiles.length; i++) {
                File f = outFiles[i];
                cumSize += f.length();
                if (cumSize > 8_000_000) {
                    break;
                }
                outList.add(f);
            }

            File[] out = new File[outList.size()];
            outList.toArray(out);
            return out;
        }
    }

    @Override
    public void enqueue(EventRecord ev) {
        if (shutdown.get()) {
            return;
        }

        if (isThrottledNow()) {
            return;
        }

        events.add(ev);
    }

    @Override
    public boolean flush(long timeoutMs) {
        try {
            lock.lock();
            // The lock is held from here until await releases it, and signalling needs the same
            // lock, so no signal can land between queueing and waiting.
            events.add(FLUSH_MARKER);

            if (timeoutMs > 0) {
                long start = System.currentTimeMillis();

                Logger.debug("Flush", "Waiting for all events written to disk.");

                if (queueDrained.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    // If nothing is left to send after the drain, the flush succeeds without
                    // waiting for the sender.
                    if (listOutgoingFiles().length == 0) {
                        return true;
                    }
                    // Subtracts the time already spent waiting for the drain.
                    timeoutMs -= System.currentTimeMillis() - start;
                    if (timeoutMs > 0) {
                        Logger.debug("Flush", "Waiting for all files reported.");
                        return filesSent.await(timeoutMs, TimeUnit.MILLISECONDS);
                    }
                }
            }

            return false;
        } catch (InterruptedException e) {
            Logger.warn("Flush", "Unexpected InterruptedException", e);
            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void start(String endpoint) {
        // Each call starts a new writer thread and a new sender thread and registers another
        // listener.
        new Thread(new CacheWriter(), "raldavio disk writer").start();
        new Thread(new NetworkSender(endpoint), "raldavio networking").start();

        NetworkMonitor.addListener(new NetworkListener());
    }
}
