/*
 * Keeps one random UUID as the session id, stored as text in sessionid.txt and treated as valid
 * while the file's modification time is under fifteen minutes old. getSessionInfo is the entry
 * point. Once its in-memory check window runs out, it calls refreshSessionFile, which either reads
 * the file or replaces it with a new UUID. It then calls touchSessionFile, which bumps the file's
 * modification time about once a minute so continued use keeps the id alive. Disk work runs inside
 * the shared monitor plus read and write locks built on a separate lock file, and any disk error
 * puts the class into a failed state.
 */
package abcd;

import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.UUID;

public class SessionIds {

    /**
     * Result of getSessionInfo; threshold is the timestamp minus the session length, so timestamp
     * 1,000,000 gives 100,000, while the timestamp-0 results for fallback and failed cases get
     * -900,000.
     */
    public static class SessionInfo {

        public final String value;

        public final boolean isNew;

        public final long threshold;

        public final long timestamp;

        public SessionInfo(String value, boolean isNew, boolean isFallback, long timestamp) {

            this.value = value;
            this.isNew = isNew;
            this.timestamp = timestamp;
            this.threshold = timestamp - SESSION_DURATION_MILLIS;

        }

    }

    /**
     * Set only when getSessionInfo created a new id in this process, so it stays null while the id
     * was merely loaded from disk.
     */
    public static SessionInfo getCachedInfo() {
        return cachedInfo;
    }

    /**
     * Whether the last known modification time of the session file is more than a minute old.
     */
    private static boolean isFileStale() {
        // fileTimestamp starts at 0, which always counts as stale, so the first touch goes to
        // disk.
        return fileTimestamp < System.currentTimeMillis() - 60 * 1000L;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    private static File getSessionFile() {
        return new File(RaldavioFiles.getStorageDir(AppRuntime.getContext()), "sessionid.txt");
    }

    public static void loadDeviceId() {
        final String newDeviceId = Settings.Secure.getString(AppRuntime.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        synchronized (lock) {
            deviceId = newDeviceId;
        }
    }

    /**
     * Whether the session was checked within the session lifetime.
     */
    private static boolean isRecentlyUpdated() {
        // lastUpdate starts at 0, so the first getSessionInfo call always refreshes from disk.
        return System.currentTimeMillis() < lastUpdate + SESSION_DURATION_MILLIS;
    }

    private static File getSessionLockFile() {
        return new File(RaldavioFiles.getStorageDir(AppRuntime.getContext()), "sessionid.txt.lock");
    }

    private static void touchSessionFile() {
        // This unlocked check lets most calls skip the locks and disk access entirely.
        if (!isFileStale()) {
            return;
        }

        Logger.info(TAG, "Session ID file may be outdated.");

        try {
            synchronized (lock) {
                writeLock.lock();

                try {
                    final File file = getSessionFile();

                    // The on-disk time is re-read under the locks because the file may have been
                    // touched or replaced since fileTimestamp was recorded; lastModified returns 0
                    // when the file is missing.
                    final long checkTimestamp = file.lastModified();
                    if (checkTimestamp == 0) {
                        throw new IOException("Session file vanished");
                    }

                    fileTimestamp = checkTimestamp;

                    if (!isFileStale()) {
                        return;
                    }

                    Logger.info(TAG, "Session ID file is outdated - touching");

                    final long timestamp = System.currentTimeMillis();
                    if (file.setLastModified(timestamp)) {
                        fileTimestamp = timestamp;
                    } else {
                        throw new IOException("Could not touch session file");
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        } catch (final IOException e) {
            Logger.error("Error touching session ID file", e);
            // Nothing in this class clears failed, so from here on getSessionInfo answers
            // near-current timestamps with the EMPTY id.
            failed = true;
            sessionId = null;
        }

    }

    private static boolean refreshSessionFile() {
        Logger.info(TAG, "Loading/updating session ID from/on disk");

        final File sessionFile = getSessionFile();
        boolean isCreatingNewId = false;

        try {
            // Check if it exists on disk, then load it
            readLock.lock();

            try {

                final long checkTimestamp = sessionFile.lastModified();
                // A file last modified at 1,000,000 is accepted while the current time is below
                // 1,900,000.
                if (checkTimestamp != 0 && System.currentTimeMillis() < checkTimestamp + SESSION_DURATION_MILLIS) {
                    Logger.info(TAG, "Session ID file on disk seems to be valid, loading from disk");

                    readSessionFile();
                    fileTimestamp = checkTimestamp;

                    // An existing id was loaded, so the caller is told it is not new.
                    return false;
                }

                // The read lock is released before taking the write lock; the outer finally releases it again
                readLock.unlock();
                writeLock.lock();
                try {

                    // Checked again after swapping locks, since a fresh file may have been written
                    // in the gap between releasing the read lock and taking the write lock.
                    final long checkTimestamp2 = sessionFile.lastModified();
                    if (checkTimestamp2 != 0 && System.currentTimeMillis() < checkTimestamp2 + SESSION_DURATION_MILLIS) {
                        Logger.info(TAG, "Session ID file on disk seems to be valid, loading from disk (2)");

                        readSessionFile();
                        fileTimestamp = checkTimestamp2;

                        return isCreatingNewId;
                    }

                    Logger.info(TAG, "Session ID file on disk does not exist or is outdated - updating");

                    // The temp file is created beside the session file so renameTo moves it within
                    // the same directory.
                    final File tmpFile = File.createTempFile("tmp", "txt", sessionFile.getParentFile());
                    try {
                        // Atomically update file
                        final UUID uuid;
                        try (FileOutputStream outputStream = new FileOutputStream(tmpFile); Writer writer = new OutputStreamWriter(outputStream, "UTF-8")) {

                            uuid = UUID.randomUUID();
                            writer.write(uuid.toString());
                            writer.flush();
                            // Forcing the bytes to storage before the rename keeps the session
                            // file from being replaced by one whose contents were never written
                            // out.
                            outputStream.getFD().sync();

                        }

                        if (tmpFile.renameTo(sessionFile)) {
                            // sessionId changes only after the rename succeeded, so a failed write
                            // leaves no id that is missing from disk.
                            sessionId = uuid;
                            final long checkTimestamp3 = sessionFile.lastModified();
                            if (checkTimestamp3 == 0) {
                                throw new IOException("Session file vanished after creation");
                            }

                            fileTimestamp = checkTimestamp3;

                        } else {
                            throw new IOException("Could not rename temp file over session ID file");
                        }

                        isCreatingNewId = true;
                    } finally {
                        // After a successful rename the temp path no longer exists; after a
                        // failure this removes the leftover temp file.
                        tmpFile.delete();
                    }
                } finally {
                    writeLock.unlock();
                }
            } finally {
                readLock.unlock();
            }

        } catch (final IOException e) {
            Logger.error("Error reading, creating or updating session ID file", e);
            failed = true;
            sessionId = null;
        }

        return isCreatingNewId;
    }

    public static SessionInfo getSessionInfo(long timestamp, boolean needValidId) {

        // Timestamp far from the current time: use a separate fallback id
        if (Math.abs(timestamp - System.currentTimeMillis()) > SESSION_DURATION_MILLIS) {

            // With now at 10,000,000 and timestamp 8,000,000 this branch is taken; a fallbackTime
            // of 8,500,000 is within 900,000 and reuses the id, while 7,000,000 creates a new one.
            if (Math.abs(fallbackTime - timestamp) > SESSION_DURATION_MILLIS || fallbackId == null) {
                fallbackTime = timestamp;
                fallbackId = UUID.randomUUID();
                return new SessionInfo(UuidFormatter.format(fallbackId), true, true, 0);
            }

            return new SessionInfo(UuidFormatter.format(fallbackId), false, true, 0);
        }

        if (failed) {
            // Failed state yields the formatted EMPTY id with isNew false rather than touching
            // disk again.
            return new SessionInfo(UuidFormatter.format(UuidFormatter.EMPTY), false, false, 0);
        }

        boolean needRefresh = false;
        boolean isNewId = false;
        if (!isRecentlyUpdated()) {
            needRefresh = true;
        } else if (needValidId) {
            // A caller that needs a valid id pushes the next disk refresh fifteen minutes further
            // out.
            lastUpdate = System.currentTimeMillis();
        }

        if (needRefresh) {
            // The monitor keeps refreshes, touches and device-id updates in this process from
            // interleaving.
            synchronized (lock) {
                isNewId = refreshSessionFile();
            }
            lastUpdate = System.currentTimeMillis();
        }

        // Runs on every non-fallback call but only does disk work when the last known file time is
        // over a minute old.
        touchSessionFile();

        final SessionInfo info = new SessionInfo(UuidFormatter.format(sessionId), isNewId, false, timestamp);
        // Only newly created ids are cached, so getSessionId reports the last id this process
        // created.
        if (isNewId) {
            cachedInfo = info;
        }

        return info;
    }

    public static String getSessionId() {
        return cachedInfo == null
                ? UuidFormatter.format(UuidFormatter.EMPTY)
                : cachedInfo.value;
    }

    private static void readSessionFile() throws IOException {
        try (FileInputStream inputStream = new FileInputStream(getSessionFile()); BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            try {
                // Only the first line is parsed; malformed text is rethrown as IOException so the
                // caller handles it like a disk error.
                sessionId = UUID.fromString(reader.readLine());
            } catch (IllegalArgumentException e) {
                throw new IOException(e);
            }
        }
    }

    private static final String TAG = "SessionIds";

    /**
     * Fifteen minutes, used both for file validity and for the in-memory recheck window.
     */
    private static final long SESSION_DURATION_MILLIS = 900000L;

    private static final FileLock readLock;

    private static final FileLock writeLock;

    private static final Object lock = new Object();

    private static volatile SessionInfo cachedInfo = null;

    private static volatile String deviceId = null;

    private static volatile long fallbackTime = 0;

    /**
     * Last known modification time of the session file, used by the once-a-minute touch check.
     */
    private static volatile long fileTimestamp = 0;

    /**
     * Wall-clock time when the session was last checked against disk or kept open by needValidId.
     */
    private static volatile long lastUpdate = 0;

    private static volatile UUID fallbackId = null;

    private static volatile boolean failed = false;

    private static volatile UUID sessionId = null;

    static {
        // Both locks use the same lock file; the read lock is created with true and the write lock
        // with false.
        readLock = new FileLock(getSessionLockFile(), true);
        writeLock = new FileLock(getSessionLockFile(), false);
    }

}
