package abcd;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock on a file, shared (for readers) or exclusive (for writers), that holds across processes.
 * Within this process the threads take turns per file, since one process cannot hold two locks on
 * the same file. lock and unlock throw IOException without declaring it. Unlocking a lock that
 * this thread does not hold does nothing.
 */
public class FileLock {

    private static final Map<String, ReentrantLock> processLocks = new HashMap<String, ReentrantLock>();

    private final File file;
    private final boolean shared;
    private final ReentrantLock processLock;
    private RandomAccessFile lockFile;
    private java.nio.channels.FileLock fileLock;
    private Thread owner;

    public FileLock(File file, boolean shared) {
        this.file = file;
        this.shared = shared;
        synchronized (processLocks) {
            String key = file.getAbsolutePath();
            ReentrantLock lock = processLocks.get(key);
            if (lock == null) {
                lock = new ReentrantLock();
                processLocks.put(key, lock);
            }
            this.processLock = lock;
        }
    }

    public void lock() {
        processLock.lock();
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            lockFile = new RandomAccessFile(file, "rw");
            FileChannel channel = lockFile.getChannel();
            fileLock = channel.lock(0L, Long.MAX_VALUE, shared);
            owner = Thread.currentThread();
        } catch (IOException e) {
            close();
            processLock.unlock();
            throw FileLock.<RuntimeException>sneakyThrow(e);
        }
    }

    public void unlock() {
        if (owner != Thread.currentThread()) {
            return;
        }
        owner = null;
        try {
            if (fileLock != null) {
                fileLock.release();
            }
        } catch (IOException e) {
            throw FileLock.<RuntimeException>sneakyThrow(e);
        } finally {
            close();
            processLock.unlock();
        }
    }

    private void close() {
        fileLock = null;
        if (lockFile != null) {
            try {
                lockFile.close();
            } catch (IOException ignored) {
            }
            lockFile = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
