/*
 * Menu action that asks for a file name and creates that file in the file browser's current
 * directory. isVisible defers to isEnabled, which needs a current directory, no selected path and
 * a directory that FileSystem does not report as read-only. run only shows an input dialog. The
 * CreateFileCallback it hands over keeps the directory read at that moment, and when called it
 * builds the path, creates the file, refreshes the project, browser and watcher, and navigates to
 * the file. Except for the callback's constructor, each method reports entry and thrown exceptions
 * to AppRuntime when the matching static flag is set.
 */
package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.IOException;
import com.bravirex.ui.R;

@ClassMeta(clazz=-149619975250772417L, container=-149619975250772417L, user=true)
public class NewFileAction implements MenuAction {

    /**
     * Both flags are only read in this class. While they are false, the wrappers do nothing except
     * rethrow.
     */
    @ErrorFlag
    private static boolean exceptionTraceEnabled;
    @TraceFlag
    private static boolean entryTraceEnabled;

    @MethodMeta(method=2613144643630892625L)
    public NewFileAction() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(653338141658724560L, null);
            }
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, 653338141658724560L, null);
            }
            // The same exception is rethrown, so tracing never changes what the caller sees.
            throw e;
        }
    }

    @Override
    @MethodMeta(method=360419081743460072L)
    public boolean isVisible(boolean z) {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnterBoolean(-429239192454032532L, this, z);
            }
            return isEnabled();
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceExceptionWithArg(e, -429239192454032532L, this, new Boolean(z));
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=-1215493011474918352L)
    public int getId() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-2321885194573773240L, this);
            }
            return R.id.command_new_file;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -2321885194573773240L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=401783222355945216L)
    public boolean isEnabled() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(-538128461102951040L, this);
            }
            String s = App.getFileBrowserService().getCurrentDirectory();
            // The null check comes first, so isReadOnly is never called with a null directory. A
            // selected path also disables the action.
            return s != null && App.getFileBrowserService().getSelectedPath() == null && !FileSystem.isReadOnly(s);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, -538128461102951040L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method=875897846038005760L)
    public boolean run() {
        try {
            if (entryTraceEnabled) {
                AppRuntime.traceEnter(1304556673993876200L, this);
            }
            // The directory is captured now, so changing directory while the dialog is open does
            // not move where the file is created.
            String directory = App.getFileBrowserService().getCurrentDirectory();
            MessageBox.showInput(App.getMainActivity(), R.string.new_file_title, R.string.new_file_message, "", new CreateFileCallback(directory));
            // Returns as soon as the dialog is shown; the file is created later in
            // CreateFileCallback.run.
            return true;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                AppRuntime.traceException(e, 1304556673993876200L, this);
            }
            throw e;
        }
    }

    @ClassMeta(clazz=-469788443675121908L, container=-149619975250772417L, user=true)
    public static class CreateFileCallback implements ValueRunnable<String> {

        @TraceFlag
        private static boolean entryTraceEnabled;
        @ErrorFlag
        private static boolean exceptionTraceEnabled;

        @FieldMeta(field=359749686946700799L)
        final String directory;


        @MethodMeta(method=4222534242608511988L)
        public CreateFileCallback(String s) {
            directory = s;
        }

        // Creates the named file in the directory, refreshes the views and opens it
        @Override
        @MethodMeta(method=-5359679873219174468L)
        public void run(String s) {
            try {
                if (entryTraceEnabled) {
                    AppRuntime.traceEnterWithArg(247270443696710409L, this, s);
                }
                try {
                    // The path is the directory, the platform separator and the entered name. For
                    // example, /src and A.java give /src/A.java where the separator is '/'.
                    String file = (new StringBuilder()).append(directory).append(File.separator).append(s).toString();
                    FileSystem.createFile(file);
                    // These steps run only after createFile returns. An IOException anywhere in
                    // this block skips the remaining steps and shows an error dialog instead of
                    // propagating.
                    App.getProjectService().reloadProject();
                    App.getFileBrowserService().refresh();
                    App.getFileWatcher().fileCreated(file);
                    App.getMainActivity().navigateTo(new FileSpan(file, 1, 1, 1, 1));
                }
                catch(IOException ioException) {
                    MessageBox.showError(App.getMainActivity(), "Create File", ioException);
                }
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    AppRuntime.traceExceptionWithArg(e, 247270443696710409L, this, s);
                }
                throw e;
            }
        }

        static {
            // Registration runs once, when the class is initialized.
            AppRuntime.registerClass(CreateFileCallback.class);
        }
    }

    static {
        AppRuntime.registerClass(NewFileAction.class);
    }
}
