/*
 * Offers a menu command that is visible and enabled only when the editor's current span is in a
 * named file and a syntax error starts at the span's start line and column. Running it opens a
 * color picker seeded with that error's color. The nested listener keeps the error and replaces
 * the error's text range with the string the picker returns. Each method traces its entry when the
 * static logCalls flag is set, and traces any Throwable when logErrors is set, then rethrows it so
 * the caller sees the same failure.
 */
package abcd;

import com.bravirex.common.ColorPickerDialog;
import com.bravirex.common.MessageBox;
import com.bravirex.engine.SyntaxError;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.R;

@ClassMeta(clazz = 948594454268153085L, container = 948594454268153085L, user = true)
public class ChooseColorAction implements MenuAction {
    @TraceFlag
    private static boolean logCalls;
    @ErrorFlag
    private static boolean logErrors;

    static {
        // Runs once at class load, registering the class with Tracer before any traced method can
        // run.
        Tracer.registerClass(ChooseColorAction.class);
    }

    @MethodMeta(method = -1180775790964099131L)
    public ChooseColorAction() {
        try {
            if (logCalls) {
                Tracer.traceEntry(1268629210669716981L, null);
            }
            return;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 1268629210669716981L, null);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 739606713118148200L)
    public boolean isVisible(boolean enabled) {
        try {
            if (logCalls) {
                Tracer.traceBooleanEntry(797539222570667157L, this, enabled);
            }
            // Visibility ignores the passed flag and follows isEnabled, so the item is shown
            // exactly when it can run.
            return isEnabled();
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceOneArgException(th, 797539222570667157L, this,
                        new Boolean( enabled));
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 1507974202177530080L)
    public int getId() {
        try {
            if (logCalls) {
                Tracer.traceEntry(-4766759747867978091L, this);
            }
            return R.id.command_choose_color;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, -4766759747867978091L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -1240760403168845528L)
    public boolean isEnabled() {
        // Declared outside the try so the null test below runs after the traced region.
        SyntaxError error;
        try {
            if (logCalls) {
                Tracer.traceEntry(1915832745502106471L, this);
            }
            FileSpan currentFileSpan = App.getMainActivity().getEditor().getCurrentFileSpan();
            // A span with no file name disables the command before any syntax-error lookup is
            // made.
            if (currentFileSpan.fileName == null) {
                return false;
            }
            error = App.getMainActivity().getEditor().getSyntaxErrorAt(currentFileSpan.startLine, currentFileSpan.startColumn);
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 1915832745502106471L, this);
            }
            throw th;
        }
        if (error != null) {
            return true;
        }
        return false;
    }

    @Override
    @MethodMeta(method = 1346652926879671424L)
    public boolean run() {
        try {
            if (logCalls) {
                Tracer.traceEntry(145624849114677345L, this);
            }
            FileSpan currentFileSpan = App.getMainActivity().getEditor().getCurrentFileSpan();
            // Looks the error up again at the span start instead of reusing an earlier result, so
            // it reflects the span at the moment the command runs.
            SyntaxError error = App.getMainActivity().getEditor().getSyntaxErrorAt(currentFileSpan.startLine, currentFileSpan.startColumn);
            // The listener captures this error, so the later replacement targets the range
            // reported now even if the caret moves while the dialog is open.
            MessageBox.showDialog(App.getMainActivity(), new ColorPickerDialog("Choose Color", error.color, new ColorChosenListener(error)));
            return true;
        } catch (Throwable th) {
            if (logErrors) {
                Tracer.traceException(th, 145624849114677345L, this);
            }
            throw th;
        }
    }

    @ClassMeta(clazz = -1831212165505249560L, container = 948594454268153085L, user = true)
    public class ColorChosenListener implements ColorPickerDialog.ResultCallback {
        @FieldMeta(field = -1440593715397698136L)
        final SyntaxError error;
        @TraceFlag
        private static boolean logCalls;
        @ErrorFlag
        private static boolean logErrors;

        static {
            Tracer.registerClass(ColorChosenListener.class);
        }

        @MethodMeta(method = 4097210704915764792L)
        public ColorChosenListener(SyntaxError error) {
            this.error = error;
        }

        @Override
        @MethodMeta(method = -2534217892578675477L)
        public void onColorSelected(int color, String str) {
            try {
                if (logCalls) {
                    Tracer.traceTwoArgEntry(1562936434249538061L, this, new Integer(color), str);
                }
                // Replaces the text from the error's start line and column to its end line and
                // column with the picker's string form of the chosen color.
                App.getMainActivity().getEditor().replaceRange(error.startLine, error.startColumn, error.endLine, error.endColumn, str);
                return;
            } catch (Throwable th) {
                if (logErrors) {
                    Tracer.traceTwoArgException(th, 1562936434249538061L, this, new Integer(color), str);
                }
                throw th;
            }
        }
    }
}
