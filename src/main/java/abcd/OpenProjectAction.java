/*
 * An action that opens the directory currently shown in the file browser as a project. run passes
 * that directory to openProject. If no files are open, the project opens at once; otherwise two
 * tasks go to MessageBox.showConfirm. One task closes all open files and then opens the project;
 * the other opens it without closing any. isVisible shows the action only for a project directory
 * that is not the current app home. All methods share the tracing wrapper, which reports entry and
 * rethrows any Throwable after optional reporting.
 */
package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = -1190281173621753128L, container = -1190281173621753128L, user = true)
public class OpenProjectAction implements ActionEnabler {
    /**
     * These static flags are read by the wrappers; nothing in this class assigns them, so both
     * start false.
     */
    @ErrorFlag
    private static boolean traceExceptions;
    @TraceFlag
    private static boolean traceEntry;

    static {
        Tracer.register(OpenProjectAction.class);
    }

    @MethodMeta(method = 224325951161843456L)
    public OpenProjectAction() {
        try {
            if (traceEntry) {
                Tracer.enter(3180787111569725985L, null);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, 3180787111569725985L, null);
            }
            throw e;
        }
    }

    @MethodMeta(method = -5396488992656185360L)
    private void openProject(String path) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(1222204451262130793L, this, path);
            }
            // The check is made each time the action runs, so the confirmation appears only while
            // files are open.
            if (App.getOpenFileService().hasOpenFiles()) {
                // Both tasks capture the same path at this moment, so a later change of directory
                // in the browser does not change which project opens.
                MessageBox.showConfirm(App.getMainActivity(), R.string.open_project_title, R.string.open_project_close_files_message, new CloseAndOpenTask(path), new OpenProjectTask(path));
            } else {
                App.getProjectService().openProject(path);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exceptionWithArg(e, 1222204451262130793L, this, path);
            }
            throw e;
        }
    }

    @Override // abcd.ActionEnabler
    @MethodMeta(method = -107748899651494215L)
    public int getIconResId() {
        try {
            if (traceEntry) {
                Tracer.enter(-3476290094914613852L, this);
            }
            return R.drawable.project_open;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -3476290094914613852L, this);
            }
            throw e;
        }
    }

    /**
     * The index comes from the project service for the browser's current directory, which is read
     * fresh on every call.
     */
    @MethodMeta(method = 946505528008808760L)
    public int getProjectIndex() {
        try {
            if (traceEntry) {
                Tracer.enter(1887549290019663435L, this);
            }
            String path = App.getFileBrowserService().getCurrentDirectory();
            return App.getProjectService().getProjectIndex(path);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, 1887549290019663435L, this);
            }
            throw e;
        }
    }

    @Override // abcd.ActionEnabler
    @MethodMeta(method = 95384088273986343L)
    public boolean run() {
        try {
            if (traceEntry) {
                Tracer.enter(-2346519617592191664L, this);
            }
            // The directory is read when run is called, not when the action is built.
            openProject(App.getFileBrowserService().getCurrentDirectory());
            return true;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.exception(e, -2346519617592191664L, this);
            }
            throw e;
        }
    }

    /**
     * The flag is only traced and does not affect the result.
     */
    @Override // abcd.ActionEnabler
    @MethodMeta(method = -698507040643562325L)
    public boolean isVisible(boolean flag) {
        try {
            if (traceEntry) {
                Tracer.enterWithBoolean(726024713292933120L, this, flag);
            }
            String path = App.getFileBrowserService().getCurrentDirectory();
            // A non-project directory gives false, and so does a project directory equal to the
            // current app home; only a project directory other than the app home gives true.
            if (!App.getProjectService().isProjectDirectory(path)) {
                return false;
            }
            return !path.equals(App.getProjectService().getCurrentAppHome());
        } catch (Throwable e) {
            if (traceExceptions) {
                // On failure the flag is boxed to a Boolean for the exception trace, while entry
                // tracing passes it as a plain boolean.
                Tracer.exceptionWithArg(e, 726024713292933120L, this, new Boolean(flag));
            }
            throw e;
        }
    }

    /**
     * Closes the files before opening the project, in that order; the two false arguments are
     * passed as they stand.
     */
    @ClassMeta(clazz = 2694179269054365581L, container = -1190281173621753128L, user = true)
    public class CloseAndOpenTask implements Runnable {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = -231503948555214351L)
        final String projectPath;

        static {
            Tracer.register(CloseAndOpenTask.class);
        }

        @MethodMeta(method = 8396316340871205957L)
        public CloseAndOpenTask(String path) {
            this.projectPath = path;
        }

        @Override // java.lang.Runnable
        @MethodMeta(method = 1205914294742455500L)
        public void run() {
            try {
                if (traceEntry) {
                    Tracer.enter(-511882028391170087L, this);
                }
                App.getOpenFileService().closeAllFiles(false, false);
                App.getProjectService().openProject(this.projectPath);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exception(e, -511882028391170087L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Opens the project and leaves the open files untouched.
     */
    @ClassMeta(clazz = 2694307442871912296L, container = -1190281173621753128L, user = true)
    public class OpenProjectTask implements Runnable {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntry;
        @FieldMeta(field = 2871731885290934371L)
        final String projectPath;

        static {
            Tracer.register(OpenProjectTask.class);
        }

        @MethodMeta(method = 6129824132232109407L)
        public OpenProjectTask(String path) {
            this.projectPath = path;
        }

        @Override // java.lang.Runnable
        @MethodMeta(method = 981809465564403168L)
        public void run() {
            try {
                if (traceEntry) {
                    Tracer.enter(-511893790282933068L, this);
                }
                App.getProjectService().openProject(this.projectPath);
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.exception(e, -511893790282933068L, this);
                }
                throw e;
            }
        }
    }
}
