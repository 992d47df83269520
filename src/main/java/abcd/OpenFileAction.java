/*
 * Menu action that reverts the file currently shown by the open-file service: if that file's model
 * reports dirty, a confirmation dialog is shown with an OpenFileTask as its callback, otherwise
 * the revert runs at once. Each method body uses the same wrapper: when traceEnabled is set it
 * reports entry to AppRuntime with a fixed id, and any Throwable is reported when errorLogEnabled
 * is set and then rethrown unchanged. Both classes register themselves with AppRuntime in static
 * initializers.
 */
package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = 86708045681377899L, container = 86708045681377899L, user = true)
public class OpenFileAction implements MenuAction {
    @ErrorFlag
    private static boolean errorLogEnabled;
    @TraceFlag
    private static boolean traceEnabled;

    @MethodMeta(method = -916581491354567880L)
    public OpenFileAction() {
        // Rethrowing the caught Throwable needs no throws clause because the try body can only
        // throw unchecked exceptions.
        try {
            if (traceEnabled) {
                AppRuntime.traceEnter(1376884223088937673L, null);
            }
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceError(e, 1376884223088937673L, null);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -1753991153725538283L)
    public boolean isVisible(boolean flag) {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnterFlag(349285953593365035L, this, flag);
            }
            // Shown only when flag is false, a file is visible and the app is not in trainer mode.
            return (!flag && this.isEnabled() && !App.isTrainerMode());
        } catch (Throwable e) {
            if (errorLogEnabled) {
                // The primitive flag is boxed so the trace hook can take it as an object.
                AppRuntime.traceErrorArg(e, 349285953593365035L, this, new Boolean(flag));
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -1244672243985340035L)
    public int getId() {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnter(2377579153998010299L, this);
            }
            // The id returned is the menu icon drawable resource.
            return R.drawable.app_icon_in_menu;
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceError(e, 2377579153998010299L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 2138998518187795287L)
    public boolean isEnabled() {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnter(-610495631830798875L, this);
            }
            // Enablement follows whether the open-file service has a visible file; isVisible
            // depends on this as well.
            return App.getOpenFileService().hasVisibleFile();
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceError(e, -610495631830798875L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = 1976056353873077049L)
    public boolean run() {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnter(723512440035809655L, this);
            }
            String path = App.getOpenFileService().getVisibleFilePath();
            // Unsaved changes need a confirmation first
            if (App.getOpenFileService().getOpenFileModel(path).isDirty()) {
                // OpenFileTask captures the path now, so confirming reverts the file that was
                // visible at this moment.
                MessageBox.showConfirm(App.getMainActivity(), R.string.open_file_restore_title, R.string.open_file_restore_message, new OpenFileTask(path), null);
            } else {
                App.getOpenFileService().revertFile(path);
            }

            // true is returned whether the revert already ran or is waiting on the dialog.
            return true;
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceError(e, 723512440035809655L, this);
            }
            throw e;
        }
    }

    /**
     * Inner class used as the dialog callback; it holds one path and reverts that file when run.
     */
    @ClassMeta(clazz = -1189220646211328416L, container = 86708045681377899L, user = true)
    public class OpenFileTask implements Runnable {
        @ErrorFlag
        private static boolean errorLogEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        @FieldMeta(field = 2453235966670505600L)
        final String path;

        @MethodMeta(method = -7472540496870064088L)
        public OpenFileTask(String path) {
            this.path = path;
        }

        @Override
        @MethodMeta(method = -527660456972033104L)
        public void run() {
            try {
                if (traceEnabled) {
                    AppRuntime.traceEnter(2669563068590898432L, this);
                }
                App.getOpenFileService().revertFile(this.path);
            } catch (Throwable e) {
                if (errorLogEnabled) {
                    AppRuntime.traceError(e, 2669563068590898432L, this);
                }
                throw e;
            }
        }

        static {
            // Registration happens when the class is initialized, at the latest on the first task
            // creation.
            AppRuntime.registerClass(OpenFileTask.class);
        }
    }

    static {
        AppRuntime.registerClass(OpenFileAction.class);
    }
}
