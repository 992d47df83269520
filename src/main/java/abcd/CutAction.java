/*
 * Menu command that cuts in the editor, and it registers itself with AppRuntime when the class
 * loads. Every method wraps its body the same way. If the static logCalls flag is on, it reports
 * entry under its own numeric id. If logErrors is on, it reports any throwable under that id and
 * then rethrows it. The command shows only outside the context menu and only while enabled, which
 * needs a visible open file and a non-empty current span in the editor.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = -4638575969049598929L, container = -4638575969049598929L, user = true)
public class CutAction implements MenuAction, ActionMarker {

    @ErrorFlag
    private static boolean logErrors;

    @TraceFlag
    private static boolean logCalls;
    static {
        AppRuntime.registerClass(CutAction.class);
    }

    @MethodMeta(method = 1881260633356263675L)
    public CutAction() {
        try {
            // The constructor hands null instead of this to the entry hook.
            if (logCalls)
                AppRuntime.onEntry(4305526846198057389L, null);
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 4305526846198057389L, null);
            // Rethrowing a Throwable compiles without a throws clause because Java's precise
            // rethrow sees only unchecked exceptions from the try body.
            throw x;
        }
    }

    @Override
    @MethodMeta(method = -371181581494445824L)
    public boolean isVisible(boolean isContextMenu) {
        try {
            if (logCalls)
                AppRuntime.onEntryWithFlag(1220054993709577563L, this, isContextMenu);
            // In a context menu the command is always hidden; elsewhere its visibility follows
            // isEnabled, so the same editor checks run.
            return isContextMenu ? false : isEnabled();
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onErrorWithArgument(x, 1220054993709577563L, this, new Boolean(isContextMenu));
            throw x;
        }
    }

    @Override
    @MethodMeta(method = 1576743084443429824L)
    public int getId() {
        try {
            if (logCalls)
                AppRuntime.onEntry(2175513439979211903L, this);
            return R.id.command_cut;
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 2175513439979211903L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = -2994132037692415872L)
    public String getName() {
        try {
            if (logCalls)
                AppRuntime.onEntry(-1085562641442098799L, this);
            return "Cut";
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, -1085562641442098799L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = -2495425142483786772L)
    public boolean isEnabled() {
        try {
            if (logCalls)
                AppRuntime.onEntry(-3128853439440723907L, this);
            // This check comes first, so the editor span is queried only while a file is visible.
            if (!App.getOpenFileService().hasVisibleFile())
                return false;
            return !App.getMainActivity().getEditor().getCurrentFileSpan().isEmpty();
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, -3128853439440723907L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = -1675440486512718920L)
    public boolean run() {
        try {
            if (logCalls)
                AppRuntime.onEntry(293981054605533075L, this);
            App.getMainActivity().getEditor().cut();
            // Reports true whenever cut returns; a failure shows up only as a thrown exception.
            return true;
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 293981054605533075L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = -1427413712277938511L)
    public KeyStroke getShortcut() {
        try {
            if (logCalls)
                AppRuntime.onEntry(4119864936404274660L, this);
            return new KeyStroke(52, false, true, false);
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 4119864936404274660L, this);
            throw x;
        }
    }
}
