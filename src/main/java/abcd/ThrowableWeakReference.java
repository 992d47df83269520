/*
 * Weak reference to a Throwable whose hash and equality rest on identity, so it keeps working as a
 * hash key after its referent has been collected.
 */
package abcd;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {
    private final int identityHash;

    public ThrowableWeakReference(Throwable throwable, ReferenceQueue<Throwable> referenceQueue) {
        super(throwable, referenceQueue);
        if (throwable != null) {
            // Captured now because the referent can later be cleared, after which get() returns
            // null.
            this.identityHash = System.identityHashCode(throwable);
            return;
        }
        throw new NullPointerException("The referent cannot be null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == ThrowableWeakReference.class) {
            if (this == obj) {
                return true;
            }
            ThrowableWeakReference throwableWeakReference = (ThrowableWeakReference) obj;
            // Two cleared references with equal hashes compare equal, because both get() calls
            // return null.
            return this.identityHash == throwableWeakReference.identityHash && get() == throwableWeakReference.get();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
