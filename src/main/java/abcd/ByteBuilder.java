/*
 * Growable byte buffer: add appends one byte, size and byteAt read back what was stored, clear
 * empties it and toString prints it. The backing array is created on the first add and grows to
 * twice its size plus one, while length counts the bytes in use, so slots from length up are spare
 * capacity. Every method and the constructor report entry to AppRuntime when the static tracing
 * flag is set. On any throwable they report it when tracingErrors is set and rethrow the same
 * throwable.
 */
package abcd;

@ClassMeta(clazz = -3349069187241974240L, container = -3349069187241974240L, user = true)
public class ByteBuilder {
    @TraceFlag
    private static boolean tracing;
    @ErrorFlag
    private static boolean tracingErrors;

    @FieldMeta(field = -2651427494889758640L)
    private byte[] data;
    @FieldMeta(field = -2467269698413904613L)
    private int length;

    static {
        AppRuntime.register(ByteBuilder.class);
    }

    @MethodMeta(method = 1576583322985104323L)
    public ByteBuilder() {
        try {
            if (tracing) {
                AppRuntime.enter(-1751609472981479907L, null);
            }
            data = null;
            length = 0;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -1751609472981479907L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method = 2648059829438877104L)
    public void clear() {
        try {
            if (tracing) {
                AppRuntime.enter(599327288808253981L, this);
            }
            // The array is kept, so capacity survives and later adds overwrite the old bytes from
            // index 0.
            length = 0;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, 599327288808253981L, this);
            }
            throw th;
        }
    }

    @MethodMeta(method = 2653067417511244136L)
    public byte byteAt(int index) {
        try {
            if (tracing) {
                AppRuntime.enterWithInt(6996295454910378435L, this, index);
            }
            // Before any add, or at an index at or past size, the result is -1 rather than an
            // exception.
            if (data == null || index >= data.length || index >= length) {
                return (byte) -1;
            }
            return data[index];
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.failWith(th, 6996295454910378435L, this, new Integer(index));
            }
            throw th;
        }
    }

    @MethodMeta(method = 1019033619329811176L)
    public int size() {
        try {
            if (tracing) {
                AppRuntime.enter(-135701201584273917L, this);
            }
            return length;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -135701201584273917L, this);
            }
            throw th;
        }
    }

    @MethodMeta(method = 309324531364612632L)
    public void add(byte b) {
        byte[] newData;
        int i;
        try {
            if (tracing) {
                AppRuntime.enterWith(4703055853686906183L, this, new Byte(b));
            }
            if (data == null) {
                // The first add allocates 10 slots.
                data = new byte[10];
            } else if (length >= data.length) {
                // A full array grows to twice plus one, so 10 becomes 21 and then 43, with the old
                // bytes copied across.
                newData = new byte[((data.length * 2) + 1)];
                System.arraycopy(data, 0, newData, 0, data.length);
                data = newData;
            }
            // The slot to write is the old length; length is bumped inside the try and the store
            // itself follows after it.
            newData = data;
            i = length;
            length = i + 1;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.failWith(th, 4703055853686906183L, this, new Byte(b));
            }
            throw th;
        }
        newData[i] = b;
    }

    @Override
    @MethodMeta(method = 2477026435988484965L)
    public String toString() {
        try {
            if (tracing) {
                AppRuntime.enter(-3474877270558346880L, this);
            }
            // Each byte is printed as a signed decimal followed by ", ", so bytes 1 and -2 give
            // "{1, -2, }" and an empty builder gives "{}".
            String str = "{";
            for (int i = 0; i < length; i++) {
                str = new StringBuilder(String.valueOf(str)).append(data[i]).append(", ").toString();
            }
            return new StringBuilder(String.valueOf(str)).append("}").toString();
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -3474877270558346880L, this);
            }
            throw th;
        }
    }
}
