/*
 * Provides the Run command, whose behavior depends on the app's mode. In trainer mode it runs the
 * current lesson, while debugging it resumes the debugger, and otherwise it builds and runs the
 * project. The enabled state and status text follow the same split, so the trainer hint appears
 * only in trainer mode. It also supplies a mode value, key strokes and a shortcut. Every method
 * traces its entry and any rethrown error through Tracer when the static flags are set.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;

import java.util.Arrays;
import java.util.List;
import com.bravirex.ui.R;

@ClassMeta(clazz = -1125690028135099520L, container = -1125690028135099520L, user = true)
public class RunAction implements TrainerAction ,KeyStrokeAction, ModeAction {
    @ErrorFlag
    private static boolean logErrors;
    @TraceFlag
    private static boolean logCalls;

    static {
        Tracer.registerClass(RunAction.class);
    }

    @MethodMeta(method = 801317467946054205L)
    public RunAction() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-2638462132660542075L, null);
            }
            return;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -2638462132660542075L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method = -31569097604827244L)
    public int getIconResId() {
        try {
            if (logCalls) {
                Tracer.traceEntry(1863889511366854400L, this);
            }
            // The same resource id serves as the icon id and, through getMode, as the mode value.
            return R.id.command_run;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 1863889511366854400L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -8302637192170167L)
    public List < KeyStroke > getKeyStrokes() {
        try {
            if (logCalls) {
                Tracer.traceEntry(556447499286812773L, this);
            }
            // Arrays.asList returns a fixed-size list, and a new list holding two fresh key
            // strokes is built on each call; both strokes have all modifier flags false.
            return Arrays.asList(
                    new KeyStroke(99, false, false, false),
                    new KeyStroke(85, false, false, false));
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 556447499286812773L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 3069035956408865624L)
    public String getName() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-1702832135242633248L, this);
            }
            return "Run";
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -1702832135242633248L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 7388896763249733632L)
    public int getMode() {
        try {
            if (logCalls) {
                Tracer.traceEntry(897958784390176188L, this);
            }
            // Delegates to getIconResId so the mode value and the icon id cannot drift apart.
            return getIconResId();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 897958784390176188L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -3794792800973230896L)
    public boolean isEnabled() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-2542090874942896328L, this);
            }
            // Trainer mode is tested first, so a debugging session has no effect there; for
            // example, trainer mode while debugging still defers to canRun.
            if (App.isTrainerMode() || !App.getDebugger().isDebugging()) {
                return App.getProjectService().canRun();
            }
            // Reached only outside trainer mode while debugging, where run resumes the debugger,
            // so the command stays enabled regardless of canRun.
            return true;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -2542090874942896328L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -3932681689752813625L)
    public boolean isVisible() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-2665797303696077493L, this);
            }
            // Always visible; only isEnabled varies.
            return true;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -2665797303696077493L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 1888671495371131847L)
    public String getStatusText() {
        try {
            if (logCalls) {
                Tracer.traceEntry(629406644637682615L, this);
            }
            if (!App.isTrainerMode()) {
                // Returns null outside trainer mode, so no status text is supplied there.
                return null;
            }
            return App.getTrainerService().getRunHint();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 629406644637682615L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -1231227424295352180L)
    public boolean run() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-1310977944150341376L, this);
            }
            // The branch order matches isEnabled: trainer mode first, then an active debug
            // session, then a normal build and run.
            if (App.isTrainerMode()) {
                App.getTrainerService().runLesson();
            } else if (App.getDebugger().isDebugging()) {
                App.getDebugger().resume();
            } else {
                // Passes false to buildAndRun; what that flag selects is defined by the project
                // service.
                App.getProjectService().buildAndRun(false);
            }
            return true;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -1310977944150341376L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -467854576522763625L)
    public KeyStroke getShortcut() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-6894358151434349013L, this);
            }
            // Separate from getKeyStrokes: one key code with only the middle flag set, built fresh
            // on each call.
            return new KeyStroke(33, false, true, false);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -6894358151434349013L, this);
            }
            throw th;
        }
    }


}
