/*
 * Reuse pool for SyntaxTreeStyles: obtain hands out the first free entry and resets it, creating a
 * new one only when every entry is busy. release moves an entry back to the free part by swapping,
 * which keeps busy entries at the front of the list. reset frees every entry at once but keeps the
 * objects, and clear throws them away.
 */
package abcd;

import com.bravirex.codemodel.api.SyntaxTreeStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * Pool of reusable SyntaxTreeStyles. Entries below count are handed out, and entries from count up
 * are free for obtain to reuse.
 */
@ClassMeta(clazz = 194263197534240451L, container = 194263197534240451L, user = true)
public class StylePool {
    @TraceFlag
    private static boolean tracing;
    @ErrorFlag
    private static boolean tracingErrors;

    @FieldMeta(field = -2696649783064052893L)
    private List<SyntaxTreeStyles> styles;
    @FieldMeta(field = 1693061698741961180L)
    private int count;

    @MethodMeta(method = -2242123349507704592L)
    public StylePool() {
        try {
            if (tracing) {
                AppRuntime.enter(1562215453158520237L, null);
            }
            styles = new ArrayList();
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, 1562215453158520237L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method = 816718980247228087L)
    public void release(SyntaxTreeStyles style) {
        try {
            if (tracing) {
                AppRuntime.enterWith(-650273815977840081L, this, style);
            }
            // With nothing handed out, a release is ignored.
            if (count == 0) {
                return;
            }
            // Styles below count are in use; swap the released one to the end of that range.
            if (styles.get(count - 1) != style) {
                // Example: with count 3 over [a, b, c, d], releasing a swaps it with c, giving [c,
                // b, a, d] and count 2.
                int i = styles.indexOf(style);
                if (i < count) {
                    styles.set(i, styles.get(count - 1));
                    styles.set(count - 1, style);
                }
            }
            // When style already sits at count - 1, the decrement alone frees it.
            count--;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.failWith(th, -650273815977840081L, this, style);
            }
            throw th;
        }
    }

    @MethodMeta(method = -2828991106010388544L)
    public void reset() {
        try {
            if (tracing) {
                AppRuntime.enter(-1350132719847053308L, this);
            }
            // Every pooled object is kept; later obtain calls reuse them from index 0 and reset
            // each one first.
            count = 0;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -1350132719847053308L, this);
            }
            throw th;
        }
    }

    @MethodMeta(method = 123128041706176313L)
    public void clear() {
        try {
            if (tracing) {
                AppRuntime.enter(204149820666787325L, this);
            }
            // Drops all pooled objects and resets count.
            styles = new ArrayList();
            count = 0;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, 204149820666787325L, this);
            }
            throw th;
        }
    }

    @MethodMeta(method = 1655291701001287872L)
    public SyntaxTreeStyles obtain() {
        try {
            if (tracing) {
                AppRuntime.enter(-1159943479191456264L, this);
            }
            // The list grows only when no free entry remains, so its size is the highest number
            // handed out at once since the last clear.
            if (count == styles.size()) {
                styles.add(new SyntaxTreeStyles());
            }
            List<SyntaxTreeStyles> list = styles;
            int i = count;
            count = i + 1;
            SyntaxTreeStyles result = list.get(i);
            // Reused entries still hold their old state, so each is reset before it is handed out.
            result.reset();
            return result;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -1159943479191456264L, this);
            }
            throw th;
        }
    }

    static {
        AppRuntime.register(StylePool.class);
    }
}
