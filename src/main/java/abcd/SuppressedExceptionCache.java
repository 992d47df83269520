/*
 * Associates a list with each Throwable without keeping it alive: keys are weak references
 * registered with a queue, and every lookup first removes entries whose throwable has been
 * collected.
 */
package abcd;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {
    private final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> suppressedMap;
    private final ReferenceQueue<Throwable> referenceQueue;

    public SuppressedExceptionCache() {
        this.suppressedMap = new ConcurrentHashMap(16, 0.75f, 10);
        this.referenceQueue = new ReferenceQueue<>();
    }

    public final List<Throwable> getSuppressedList(Throwable throwable, boolean flag) {
        // Drop entries whose throwables have been garbage collected
        Reference poll = referenceQueue.poll();
        while (poll != null) {
            suppressedMap.remove(poll);
            poll = referenceQueue.poll();
        }
        // The probe key gets no queue, so it is never enqueued.
        List<Throwable> list = (List) suppressedMap.get(new ThrowableWeakReference(throwable, (ReferenceQueue) null));
        if (list != null) {
            return list;
        }
        Vector vector = new Vector(2);
        // putIfAbsent lets racing callers share one list: the first stored Vector wins and the
        // others are dropped.
        list = suppressedMap.putIfAbsent(new ThrowableWeakReference(throwable, referenceQueue), vector);
        return list == null ? vector : list;
    }
}
