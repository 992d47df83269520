/*
 * Defines the Extract Method command. It is enabled only when a file is visible and text is
 * selected. Running it takes the editor's current span, closes the menus, and asks the refactoring
 * service to extract that range. Its id, label and shortcut are fixed values. Every method traces
 * its entry when logCalls is set, and traces then rethrows any Throwable when logErrors is set.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.R;

@ClassMeta(clazz = 1383477999349039455L, container = 1383477999349039455L, user = true)
public class ExtractMethodAction implements Action, ActionMarker {
    @ErrorFlag
    private static boolean logErrors;
    @TraceFlag
    private static boolean logCalls;

    static {
        // Runs once at class load, registering the class with Tracer before any traced method
        // runs.
        Tracer.registerClass(ExtractMethodAction.class);
    }

    @MethodMeta(method = -1795447630989031824L)
    public ExtractMethodAction() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-5257108180500863505L, null);
            }
            return;
        } catch (Throwable th) {
            // Constructor traces pass null where the instance methods pass this.
            if (logErrors) {
                Tracer.traceException(th, -5257108180500863505L, null);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -1708497352804577993L)
    public int getId() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-1919099203794918167L, this);
            }
            return R.id.command_extract_method;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -1919099203794918167L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -2535710727850381611L)
    public String getName() {
        try {
            if (logCalls) {
                Tracer.traceEntry(1646496174255303267L, this);
            }
            return "Extract Method";
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 1646496174255303267L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -1853501618239333335L)
    public boolean isEnabled() {
        boolean hasSelection;
        try {
            if (logCalls) {
                Tracer.traceEntry(-1886567579053952517L, this);
            }
            // Checked first, so the selection query is made only when a file is visible.
            if (!App.getOpenFileService().hasVisibleFile()) {
                return false;
            }
            hasSelection = App.getOpenFileService().hasSelection();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -1886567579053952517L, this);
            }
            throw th;
        }
        // The result is decided after the try, so only the service calls are inside the traced
        // region.
        if (hasSelection) {
            return true;
        }
        return false;
    }

    @Override
    @MethodMeta(method = 2314297309002214051L)
    public boolean run() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-582816060370787339L, this);
            }
            // The span is read before closeMenus, and its file name and start and end line and
            // column are passed unchanged as the range to extract.
            FileSpan currentFileSpan = App.getMainActivity().getEditor().getCurrentFileSpan();
            App.getMainActivity().closeMenus();
            App.getRefactoringService().extractMethod(currentFileSpan.fileName, currentFileSpan.startLine, currentFileSpan.startColumn, currentFileSpan.endLine, currentFileSpan.endColumn);
            return true;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -582816060370787339L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 141760792487190240L)
    public KeyStroke getShortcut() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-1833314099865848040L, this);
            }
            // Builds a new KeyStroke on each call from a fixed key code and three fixed modifier
            // flags.
            return new KeyStroke(41, true, true, false);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -1833314099865848040L, this);
            }
            throw th;
        }
    }
}
