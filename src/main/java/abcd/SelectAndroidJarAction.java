/*
 * Menu action that appears only when the file browser's selected path names a file called
 * android.jar. Running it stores that path as the project's Android jar. Each method reports its
 * entry to Tracer when logCalls is set, and reports any Throwable when logErrors is set, before
 * rethrowing it unchanged.
 */
package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.ui.R;

@ClassMeta(clazz = -453632352654033387L, container = -453632352654033387L, user = true)
public class SelectAndroidJarAction implements MenuAction {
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
        Tracer.registerClass(SelectAndroidJarAction.class);
    }

    @MethodMeta(method = -1215624804467032260L)
    public SelectAndroidJarAction() {
        try {
            if (logCalls) {
                Tracer.traceEnter(6210403129055366840L, null);
            }
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, 6210403129055366840L, null);
            }
            throw error;
        }
    }

    @MethodMeta(method = 86078112920930583L)
    @Override
    public boolean isVisible(boolean flag) {
        String str;
        try {
            if (logCalls) {
                Tracer.traceCallBool(-839799634759797400L, this, flag);
            }

            str = App.getFileBrowserService().getSelectedPath();
            // With no selection there is nothing to store, so the item is hidden.
            if (str == null) {
                return false;
            } else {
                // Only the file name is compared, exactly and case-sensitively. For example,
                // "/sdk/platforms/x/android.jar" matches, while "Android.jar" or "android.jar.bak"
                // does not.
                return FileSystem.getName(str).equals("android.jar");
            }
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceErrorCall(error, -839799634759797400L, this, new Boolean(flag));
            }
            throw error;
        }
    }

    @MethodMeta(method = 487612066036989483L)
    @Override
    public int getId() {
        try {
            if (logCalls) {
                Tracer.traceEnter(1438123426384469920L, this);
            }

            return R.id.command_select_android_jar;
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, 1438123426384469920L, this);
            }
            throw error;
        }
    }

    @MethodMeta(method = 2711400971280571065L)
    @Override
    public boolean isEnabled() {
        try {
            if (logCalls) {
                Tracer.traceEnter(-236840090287573368L, this);
            }

            // The flag has no effect in isVisible, so enabled and visible always agree.
            return isVisible(false);
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, -236840090287573368L, this);
            }
            throw error;
        }
    }

    @MethodMeta(method = -2170820179304828065L)
    @Override
    public boolean run() {
        try {
            if (logCalls) {
                Tracer.traceEnter(2151287117413257984L, this);
            }

            // Reads the selection again at run time and passes the full path, not just the name,
            // to the project service.
            App.getProjectService().setAndroidJar(App.getFileBrowserService().getSelectedPath());
            // Always reports the action as handled.
            return true;
        } catch (Throwable error) {
            if (logErrors) {
                Tracer.traceError(error, 2151287117413257984L, this);
            }
            throw error;
        }
    }
}
