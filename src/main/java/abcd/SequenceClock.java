package abcd;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Clock whose values are seconds * 1000 plus a sequence number
 * <p>
 * Each call of "advance" for the same second returns the next value in that second,
 * up to a sequence of 999; after that the same value is returned until the second changes.
 * A later second starts a new sequence at 0, an earlier second resets the clock to it.
 * 
 */
public class SequenceClock 
{
    // seconds * 1000 + sequence of the last value handed out
    private AtomicLong value = new AtomicLong(0L);
    
    /**
     * Whether the clock's current second is later than the given one
     * 
     */
    public boolean isAheadOf(long seconds)
    {
        long val = value.get();

        return (val / 1000) > seconds;
    }
    
    /**
     * Returns the next value for the given second, as described for this class
     */
    public long advance(long seconds)
    {
        long old_val, new_val;
        
        // Retries until the compare-and-set wins, so concurrent callers in one second each get a
        // distinct value, e.g. 5000, 5001, 5002.
        do 
        {
            old_val = value.get();
            
            long sequence_secs = old_val / 1000;
            
            if (sequence_secs == seconds)
            {
                long intra_secs = old_val % 1000;
                // At sequence 999 nothing is written, so every further call in that second shares
                // 5999 for second 5.
                if (intra_secs >= 999)
                {
                    return seconds * 1000 + 999;
                }
                new_val = old_val + 1;
            } 
            else if (seconds > sequence_secs)
            {
                new_val = seconds * 1000;
            }
            else
            {
                // An earlier second overwrites the stored value outright, without compare-and-set.
                value.set(seconds * 1000);
                return seconds * 1000;
            }
        } 
        while (!value.compareAndSet(old_val, new_val));
        
        return new_val;
    }
}
