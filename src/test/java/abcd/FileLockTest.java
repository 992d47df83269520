package abcd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileLockTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** SessionIds releases its read lock twice on one path: the second release must do nothing. */
    @Test
    public void releasingTwiceOrWithoutHoldingDoesNothing() {
        File file = new File(folder.getRoot(), "sessionid.txt.lock");
        FileLock readLock = new FileLock(file, true);
        FileLock writeLock = new FileLock(file, false);

        readLock.unlock();
        readLock.lock();
        readLock.unlock();
        writeLock.lock();
        readLock.unlock();
        writeLock.unlock();
        readLock.unlock();

        readLock.lock();
        readLock.unlock();
    }

    @Test
    public void otherThreadWaitsUntilTheLockIsReleased() throws Exception {
        File file = new File(folder.getRoot(), "share.lock");
        final FileLock lock = new FileLock(file, false);
        final FileLock other = new FileLock(file, false);
        final AtomicBoolean otherHeld = new AtomicBoolean();
        final CountDownLatch done = new CountDownLatch(1);

        lock.lock();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                other.lock();
                otherHeld.set(true);
                other.unlock();
                done.countDown();
            }
        });
        thread.start();

        assertFalse(done.await(200, TimeUnit.MILLISECONDS));
        assertFalse(otherHeld.get());
        lock.unlock();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(otherHeld.get());
        assertTrue(file.exists());
    }
}
