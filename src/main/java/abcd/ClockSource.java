/*
 * A static initializer starts a minimum-priority daemon thread that stores
 * System.currentTimeMillis() in a shared static field under a shared lock and then sleeps 100 ms,
 * repeating until it is interrupted. getTime reads that field under the same lock, so callers get
 * a value at most about one sleep period old without calling the system clock themselves.
 */
package abcd;

/**
 * Provides a cached current time in milliseconds since epoch, refreshed by a
 * background thread every 100 ms.
 */
public class ClockSource
{
    private static long currentTime;
    private static Object lock = new Object();

    public static final class ClockThread extends Thread
    {
        public ClockThread(String name)
        {
            super(name);
        }

        @Override
        public void run()
        {
            try
            {
                // An interrupt during sleep throws InterruptedException, which the empty catch
                // below absorbs, so the thread ends quietly.
                while (!this.isInterrupted()) // method of Thread
                {
                    synchronized (getLock())
                    {
                        setTime(System.currentTimeMillis());
                    }
                    sleep(100);
                }
            }
            catch (InterruptedException ex)
            {
            }
        }
    }

    /**
     * Takes no lock itself; the clock thread calls it inside getLock()'s monitor, the same monitor
     * getTime uses.
     */
    public static long setTime(long inTime)
    {
        return currentTime = inTime;
    }

    public static long getTime()
    {
        synchronized (lock)
        {
            return currentTime;
        }
    }

    public static Object getLock()
    {
        return lock;
    }

    static
    {
        Thread thread = new ClockThread("Time getter");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setDaemon(true);
        thread.start();
    }
}
