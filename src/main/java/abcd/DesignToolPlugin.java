/*
 * Menu and mode action that opens the design view through the project service, visible only when
 * that service allows it, the main view is not blocking and the debugger is idle. Every method
 * runs its body inside the same wrapper: when traceCalls is set it reports entry to Tracer with a
 * fixed per-method id, and when traceExceptions is set it reports any Throwable with that id
 * before rethrowing it.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = 2575926123815778819L, container = 2575926123815778819L, user = true)
public class DesignToolPlugin implements ModeAction, ActionMarker, MenuAction {
    /**
     * Both flags are read on each call, so tracing follows their current value.
     */
    @ErrorFlag
    private static boolean traceExceptions;
    @TraceFlag
    private static boolean traceCalls;

    static {
        // Runs once when the class is initialized, before any instance exists.
        Tracer.registerClass(DesignToolPlugin.class);
    }

    @MethodMeta(method = -3062077182897312600L)
    public DesignToolPlugin() {
        try {
            if (traceCalls) {
                // The constructor reports null instead of this as the receiver.
                Tracer.onEnter(-121569919966439069L, null);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, -121569919966439069L, null);
            }
            // Rethrowing a caught Throwable compiles without a throws clause because the try body
            // throws no checked exception, which Java's precise rethrow allows.
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 678311632017110889L)
    public boolean isVisible(boolean z) {
        try {
            if (traceCalls) {
                Tracer.onEnterWithArg(946717883108831509L, this, z);
            }
            // The argument does not affect the result; it is only passed to Tracer, boxed when an
            // exception is reported.
            return isVisible();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onExceptionWithArg(e, 946717883108831509L, this, new Boolean(z));
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 4858409252666808561L)
    public int getId() {
        try {
            if (traceCalls) {
                Tracer.onEnter(1881908017845375377L, this);
            }
            // resource id
            return R.id.command_design;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 1881908017845375377L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 529533882330382371L)
    public String getName() {
        try {
            if (traceCalls) {
                Tracer.onEnter(3057354125074720991L, this);
            }
            return "Design";
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 3057354125074720991L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 6785116028272804519L)
    public int getMode() {
        try {
            if (traceCalls) {
                Tracer.onEnter(1176472735497618223L, this);
            }
            // resource id
            return R.id.command_design_tool;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 1176472735497618223L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2288422686126280635L)
    public boolean isEnabled() {
        try {
            if (traceCalls) {
                Tracer.onEnter(400029239688446935L, this);
            }
            // Enabled state comes wholly from the project service on each call, with nothing
            // cached.
            return App.getProjectService().canOpenDesign();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 400029239688446935L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2191409029643821912L)
    public boolean isVisible() {
        try {
            if (traceCalls) {
                Tracer.onEnter(300273226448969680L, this);
            }
            // Short-circuit order: if isEnabled is false, the main view and the debugger are never
            // queried.
            return isEnabled() && !App.getMainActivity().getMainView().isBlocking() && !App.getDebugger().isDebugging();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 300273226448969680L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = 2295253568815595520L)
    public String getCategory() {
        try {
            if (traceCalls) {
                Tracer.onEnter(-2004409503053032452L, this);
            }
            return "Design";
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, -2004409503053032452L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 1365224698265232525L)
    public boolean run() {
        try {
            if (traceCalls) {
                Tracer.onEnter(-1506304257380643275L, this);
            }
            // Returns the boolean openDesign gives back unchanged.
            return App.getProjectService().openDesign();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, -1506304257380643275L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -2498174956502342832L)
    public KeyStroke getShortcut() {
        try {
            if (traceCalls) {
                Tracer.onEnter(3102024004396039640L, this);
            }
            // A new KeyStroke is built on each call.
            return new KeyStroke(32, false, true, false);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.onException(e, 3102024004396039640L, this);
            }
            throw e;
        }
    }
}
