package abcd;

/**
 * Lets at most max acquisitions through per window of windowMs milliseconds; the window starts at
 * the first acquisition after the previous one ended.
 */
public class RateLimiter {

    private final long windowMs;
    private final long max;
    private long windowStart;
    private long count;

    public RateLimiter(long windowMs, long max) {
        this.windowMs = windowMs;
        this.max = max;
        this.windowStart = -1;
    }

    public synchronized boolean tryAcquire() {
        long now = System.currentTimeMillis();
        if (windowStart < 0 || now - windowStart >= windowMs || now < windowStart) {
            windowStart = now;
            count = 0;
        }
        if (count >= max) {
            return false;
        }
        count++;
        return true;
    }
}
