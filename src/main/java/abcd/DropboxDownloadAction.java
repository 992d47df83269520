/*
 * Menu action that is usable only while the file browser has no selected path and is not already
 * showing its root folder. Running it opens the root folder and refreshes the main file browser.
 * Visibility mirrors the enabled check. Each method reports its entry to Tracer when logCalls is
 * set, and reports any Throwable when logErrors is set, before rethrowing it unchanged.
 */
package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = -406891414349159904L, container = -406891414349159904L, user = true)
public class DropboxDownloadAction implements MenuAction {
    /**
     * When true, each method passes a caught Throwable to Tracer before rethrowing it.
     */
    @ErrorFlag
    private static boolean logErrors;
    /**
     * When true, each method reports its entry to Tracer.
     */
    @TraceFlag
    private static boolean logCalls;

    static {
        Tracer.registerClass(DropboxDownloadAction.class);
    }

    @MethodMeta(method = -2368933842574108800L)
    public DropboxDownloadAction() {
        try {
            if (logCalls) {
                Tracer.traceEnter(5091492293488307728L, null);
            }
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, 5091492293488307728L, null);
            }
            throw error;
        }
    }

    @MethodMeta(method = 1266010741856399733L)
    @Override
    public boolean isVisible(boolean flag) {
        try {
            if (logCalls) {
                Tracer.traceCallBool(-247169531932488183L, this, flag);
            }

            // The flag is ignored; the item is shown exactly when it is enabled.
            return isEnabled();
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceErrorCall(error, -247169531932488183L, this, new Boolean(flag));
            }
            throw error;
        }
    }

    @MethodMeta(method = 1810043603273074965L)
    @Override
    public int getId() {
        try {
            if (logCalls) {
                Tracer.traceEnter(1560034947901991625L, this);
            }

            return R.id.command_dropbox_download;
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, 1560034947901991625L, this);
            }
            throw error;
        }
    }

    @MethodMeta(method = 2295411865137466887L)
    @Override
    public boolean isEnabled() {
        try {
            if (logCalls) {
                Tracer.traceEnter(-3443874539975018357L, this);
            }

            // Any selection disables the action, whatever directory is open.
            if ((App.getFileBrowserService().getSelectedPath() != null)) {
                return false;
            }

            // With nothing selected, the action is enabled only when the current directory differs
            // from the root folder. For example, this is false right after run() has opened the
            // root.
            return !App.getFileBrowserService().getRootFolder().equals(App.getFileBrowserService().getCurrentDirectory());

        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, -3443874539975018357L, this);
            }
            throw error;
        }
    }

    @MethodMeta(method = -2418136908134465375L)
    @Override
    public boolean run() {
        try {
            if (logCalls) {
                Tracer.traceEnter(-421737792662913675L, this);
            }

            // Open the root first so the refresh below redraws the browser with the root listing.
            App.getFileBrowserService().openFolder(App.getFileBrowserService().getRootFolder());
            App.getMainActivity().refreshFileBrowser();
            return true;
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, -421737792662913675L, this);
            }
            throw error;
        }
    }
}
