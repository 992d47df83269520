package abcd;

import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

/** An object too large to be held in one byte array; its ByteSource must be read as a stream. */
public class ByteSourceErrors extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ObjectId objectId;

    /** For an object whose id is not known. */
    public ByteSourceErrors() {
        this(null);
    }

    public ByteSourceErrors(ObjectId id) {
        objectId = id;
    }

    /** The object's name, or the class name when the id is not known. */
    protected String getObjectName() {
        return objectId != null ? objectId.name() : getClass().getName();
    }

    @Override
    public String getMessage() {
        return MessageFormat.format(JGitText.get().largeObjectException, getObjectName());
    }

    /** The object is bigger than the limit the caller set. */
    public static class Truncated extends ByteSourceErrors {

        private static final long serialVersionUID = 1L;

        private final long limit;

        private final long size;

        public Truncated(long limit, long size) {
            this.limit = limit;
            this.size = size;
        }

        @Override
        public String getMessage() {
            return MessageFormat.format(JGitText.get().largeObjectExceedsLimit, getObjectName(), limit, size);
        }
    }

    /** The object is bigger than the largest byte array. */
    public static class TooLarge extends ByteSourceErrors {

        private static final long serialVersionUID = 1L;

        @Override
        public String getMessage() {
            return MessageFormat.format(JGitText.get().largeObjectExceedsByteArray, getObjectName());
        }
    }

    /** Memory ran out while the object's bytes were allocated. */
    public static class OutOfMemory extends ByteSourceErrors {

        private static final long serialVersionUID = 1L;

        public OutOfMemory(OutOfMemoryError cause) {
            initCause(cause);
        }

        @Override
        public String getMessage() {
            return MessageFormat.format(JGitText.get().largeObjectOutOfMemory, getObjectName());
        }
    }
}
