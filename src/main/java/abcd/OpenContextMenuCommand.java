/*
 * A key-stroke action that opens the file browser's context menu. getKeyStrokes returns the single
 * stroke that triggers it, and getShortcut returns a separate stroke; both are fixed. isEnabled is
 * always true, and run reports success after asking the main activity's file browser to open its
 * menu. Each method uses the tracing wrapper, reporting entry when traceEntry is set and any
 * Throwable when traceExceptions is set before rethrowing it.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;

import java.util.Arrays;
import java.util.List;

@ClassMeta(clazz = -1715340921930816664L, container = -1715340921930816664L, user = true)
public class OpenContextMenuCommand implements KeyStrokeAction {
    /**
     * These static flags are read by the wrappers; nothing in this class assigns them, so both
     * start false.
     */
    @ErrorFlag
    private static boolean traceExceptions;
    @TraceFlag
    private static boolean traceEntry;

    static {
        Tracer.register(OpenContextMenuCommand.class);
    }

    @MethodMeta(method = 2771554746051570773L)
    public OpenContextMenuCommand() {
        try {
            if (traceEntry) {
                Tracer.enter(-3596485110093511845L, null);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -3596485110093511845L, null);
            }
            throw e;
        }
    }

    @Override // abcd.KeyStrokeAction
    @MethodMeta(method = 218212810704557905L)
    public List<KeyStroke> getKeyStrokes() {
        try {
            if (traceEntry) {
                Tracer.enter(-296570423580104947L, this);
            }
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove strokes; a
            // new KeyStroke is built on each call.
            return Arrays.asList(new KeyStroke(100, false, false, false));
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -296570423580104947L, this);
            }
            throw e;
        }
    }

    @Override // abcd.KeyStrokeAction
    @MethodMeta(method = -2606269388259786040L)
    public String getName() {
        try {
            if (traceEntry) {
                Tracer.enter(-3093791374289369424L, this);
            }
            return "Files - Open Context Menu";
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -3093791374289369424L, this);
            }
            throw e;
        }
    }

    @Override // abcd.KeyStrokeAction
    @MethodMeta(method = -6314762003535689665L)
    public KeyStroke getShortcut() {
        try {
            if (traceEntry) {
                Tracer.enter(-2230236819848731245L, this);
            }
            // Like the trigger stroke, this value is rebuilt on every call rather than shared.
            return new KeyStroke(66, false, false, true);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -2230236819848731245L, this);
            }
            throw e;
        }
    }

    @Override // abcd.KeyStrokeAction
    @MethodMeta(method = 557322159421574096L)
    public boolean isEnabled() {
        try {
            if (traceEntry) {
                Tracer.enter(-1231647817897824392L, this);
            }
            // No condition applies, so the action is enabled in every state.
            return true;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -1231647817897824392L, this);
            }
            throw e;
        }
    }

    @Override // abcd.KeyStrokeAction
    @MethodMeta(method = 2129169434976156700L)
    public boolean run() {
        try {
            if (traceEntry) {
                Tracer.enter(-491102756582862528L, this);
            }
            // true is returned only once openContextMenu has returned; any exception from the call
            // chain is traced and rethrown instead.
            App.getMainActivity().getFileBrowser().openContextMenu();
            return true;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -491102756582862528L, this);
            }
            throw e;
        }
    }
}
