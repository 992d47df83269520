/*
 * Editor action that runs the refactoring service's organize-imports on the visible file. It is
 * enabled only when a file is visible and that file is a Java file in the project. run first
 * prepares the main activity for refactoring, then passes the visible file's path with a new empty
 * Hashtable. getName and getShortcut supply the label and the key binding. Every method reports
 * entry and thrown exceptions to AppRuntime when its static flag is set, then rethrows.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;

import java.util.Hashtable;
import com.bravirex.ui.R;

@ClassMeta(clazz=-2636757006992616960L, container=-2636757006992616960L, user=true)
public class OrganizeImportsAction implements Action, ActionMarker {

    @ErrorFlag
    private static boolean exceptionTraceEnabled;
    @TraceFlag
    private static boolean entryTraceEnabled;

    @MethodMeta(method=1737799759605337856L)
    public OrganizeImportsAction() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-455097972512812629L, null);
            }
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -455097972512812629L, null);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=4795792475376140679L)
    public int getId() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(1966275430226869720L, this);
            }
            return R.id.command_organize_imports;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, 1966275430226869720L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=-540995331099226179L)
    public String getName() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-3100185794547637020L, this);
            }
            return "Organize Imports";
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -3100185794547637020L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=2861888996350133265L)
    public boolean isEnabled() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(1877506555689493824L, this);
            }
            // && short-circuits, so isVisibleJavaFileInProject is asked only when a file is
            // visible.
            return App.getOpenFileService().hasVisibleFile() && App.getOpenFileService().isVisibleJavaFileInProject();
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, 1877506555689493824L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=1988482231293159875L)
    public boolean run() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-1534878061815036200L, this);
            }
            App.getMainActivity().prepareRefactoring();
            // A fresh table is made on each run, so nothing carries over between calls.
            Hashtable hashtable = new Hashtable<>();
            App.getRefactoringService().organizeImports(App.getOpenFileService().getVisibleFilePath(), hashtable);
            // true is returned once organizeImports returns. If it throws, the exception is traced
            // and rethrown instead.
            return true;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -1534878061815036200L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=-7370324586624280160L)
    public KeyStroke getShortcut() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-539148444469165047L, this);
            }
            // A new KeyStroke is built from constant arguments on every call.
            return new KeyStroke(43, false, true, false);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -539148444469165047L, this);
            }
            throw e;
        }
    }

    static {
        // Registration runs once, when the class is initialized.
        AppRuntime.registerClass(OrganizeImportsAction.class);
    }
}
