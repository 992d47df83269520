/*
 * Shows captured logcat entries in a read-only editor view. addEntry may be called from a thread
 * other than the handler's. It stores each entry in a 10000-slot ring buffer and posts an
 * AppendEntryTask to the handler made at construction. That task hands the entry to the inner
 * LogModel, which keeps at most 200 entries passing the current filter, with their formatted
 * lines, and serves them to the editor as lines, characters and styles. The filter setters,
 * clearFilters and clearLog rebuild the model from the buffer while holding the buffer's monitor,
 * and a rebuild counter lets a stale posted append skip itself. Tapping a Java stack frame line
 * opens its source file in the open Android project.
 */
package com.bravirex.ui;

import abcd.ActionMarker;
import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.RingBuffer;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.ui.project.AndroidProjectSupport;
import com.bravirex.ui.services.LogcatService;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.views.CodeEditText;
import com.bravirex.ui.views.editor.EditorModel;
import com.bravirex.ui.views.editor.OConsole;
import com.bravirex.ui.views.editor.TextStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A CodeEditText whose content comes only from the LogModel installed in initialize. The outer
 * instance owns the entry buffer, the handler, the two menus and the rebuild counter that the
 * inner classes read through their owner field.
 */
@ClassMeta(
        container = -3643350297993287765L,
        clazz = -3643350297993287765L,
        user = true
)
public class LogCatConsole extends CodeEditText {
    /**
     * These two flags are read by each method and constructor of the outer class. tracingEnabled
     * reports entry to Tracer, and tracingErrors reports a failure before the same throwable is
     * rethrown.
     */
    @TraceFlag
    private static boolean tracingEnabled;
    @ErrorFlag
    private static boolean tracingErrors;
    /**
     * Created in initialize on the thread that builds the view. addEntry posts every
     * AppendEntryTask through it, so model appends run on that thread's looper.
     */
    @FieldMeta(
            field = -3109630105064670124L
    )
    private Handler uiHandler;
    /**
     * Holds up to 10000 received entries whether or not they pass a filter, and is the source for
     * every filter rebuild. Its monitor guards the buffer itself, rebuildCount, and the filter
     * changes made through the setters below.
     */
    @FieldMeta(
            field = 4338252878867198361L
    )
    private RingBuffer<LogcatService.Entry> entries;
    // Number of model rebuilds so far. Guarded by the entries monitor.
    private int rebuildCount;
    /**
     * Refreshed by ContentChangeListener each time the user selects a range.
     */
    @FieldMeta(
            field = -5191424561062524288L
    )
    private QuickActionMenu contextMenu;
    /**
     * Shown by showHeaderMenu. Like contextMenu, it is built against the main activity, so one
     * must already exist when any constructor runs.
     */
    @FieldMeta(
            field = 4316204482976094932L
    )
    private QuickActionMenu headerMenu;

    /**
     * Each of the three constructors does the same work after its super call: build both menus,
     * create the buffer and run initialize. The try/catch around that work only reports to Tracer
     * and rethrows, so a caller sees the original failure.
     */
    @MethodMeta(
            method = -104299375583338416L
    )
    public LogCatConsole(Context context) {
        super(context);

        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-685576631655635029L, null, context);
            }

            // App.getMainActivity() is used directly as the menu's host; building this view before
            // the main activity is available would fail here.
            this.headerMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_menu);
            this.contextMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_context_menu);
            this.entries = new RingBuffer<>(10000);
            // Runs after the menus and buffer are set, and installs the model, listeners and
            // display settings.
            this.initialize();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -685576631655635029L, null, context);
            }

            throw e;
        }
    }

    /**
     * The two-argument form is the one Android layout inflation calls; it does the same work as
     * the single-argument constructor.
     */
    @MethodMeta(
            method = -117021012354230425L
    )
    public LogCatConsole(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            if (tracingEnabled) {
                Tracer.enterWithTwoArgs(-3991601548306025280L, null, context, attrs);
            }

            this.headerMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_menu);
            this.contextMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_context_menu);
            this.entries = new RingBuffer<>(10000);
            this.initialize();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithTwoArgs(e, -3991601548306025280L, null, context, attrs);
            }

            throw e;
        }
    }

    /**
     * Three-argument form with a default style attribute; otherwise identical to the other
     * constructors.
     */
    @MethodMeta(
            method = -1810960031923389952L
    )
    public LogCatConsole(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            if (tracingEnabled) {
                Tracer.enterWithThreeArgs(-73371350780186399L, null, context, attrs, new Integer(defStyle));
            }

            this.headerMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_menu);
            this.contextMenu = new QuickActionMenu(App.getMainActivity(), R.menu.logcatbrowser_context_menu);
            this.entries = new RingBuffer<>(10000);
            this.initialize();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithThreeArgs(e, -73371350780186399L, null, context, attrs, new Integer(defStyle));
            }

            throw e;
        }
    }

    /**
     * Wires the view once per construction: handler, model, read-only mode, listeners and
     * preferences. A second call would replace the model and drop every visible line.
     */
    @MethodMeta(
            method = -2966324543769245095L
    )
    private void initialize() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-1419905485765560195L, this);
            }

            // A Handler built with no arguments binds to the current thread's Looper, so the
            // constructing thread must have one (normally the main thread); otherwise this throws.
            this.uiHandler = new Handler();
            // The LogModel constructor taking a ContentChangeListener ignores its argument, so
            // null is fine here.
            this.getOEditorView().setModel(new LogModel((ContentChangeListener)null));
            ((OConsole)this.getOEditorView()).setHidden(false);
            // The log is not editable. Selection and taps are the only interactions, handled by
            // the two listeners installed next.
            this.getOEditorView().setEditable(false);
            // Selections drag out a range and open the context menu, while taps collapse the
            // selection and may jump to source.
            this.setSelectionListener(new ContentChangeListener());
            this.setTapListener(new LineTapListener());
            this.applyPreferences();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -1419905485765560195L, this);
            }

            throw e;
        }
    }

    /**
     * Public so it can be called again after settings change. Each call reads theme, tab size,
     * tab-as-spaces and font size from AppPreferences and pushes them to the OConsole view. The
     * casts fail if the editor view is not an OConsole.
     */
    @MethodMeta(
            method = -2391228594651976599L
    )
    public void applyPreferences() {
        try {
            if (tracingEnabled) {
                Tracer.enter(607781048857928097L, this);
            }

            this.setIsLightTheme(AppPreferences.isLightTheme());
            ((OConsole)this.getOEditorView()).setTabSize(AppPreferences.getTabSize());
            ((OConsole)this.getOEditorView()).setInsertTabsAsSpaces(AppPreferences.isInsertTabsAsSpaces());
            ((OConsole)this.getOEditorView()).setFontSize(AppPreferences.getFontSize());
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 607781048857928097L, this);
            }

            throw e;
        }
    }

    /**
     * Casts the editor view's model back to LogModel. This holds as long as nothing replaces the
     * model initialize installed; any other model type makes every caller throw
     * ClassCastException.
     */
    @MethodMeta(
            method = -4277866530002708876L
    )
    private LogCatConsole.LogModel getLogCatModel() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-2153899854821870176L, this);
            }

            return (LogCatConsole.LogModel)((OConsole)this.getOEditorView()).getModel();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -2153899854821870176L, this);
            }

            throw e;
        }
    }

    /**
     * Always false for this view.
     */
    @Override
    @MethodMeta(
            method = 223825901452050816L
    )
    protected boolean isCodeEditor() {
        try {
            if (tracingEnabled) {
                Tracer.enter(6640775518227927012L, this);
            }

            return false;
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 6640775518227927012L, this);
            }

            throw e;
        }
    }

    /**
     * Key bindings are the application's global ones, not specific to this console.
     */
    @Override
    @MethodMeta(
            method = -1901723705427247732L
    )
    public List<KeyStroke> getKeyStrokes(ActionMarker command) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-810841701614928320L, this, command);
            }

            return App.getKeyBindings().getKeyStrokes(command);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -810841701614928320L, this, command);
            }

            throw e;
        }
    }

    /**
     * Shares the main activity's detector, so key handling here follows the rest of the app.
     */
    @Override
    @MethodMeta(
            method = -4410887105804847336L
    )
    public KeyStrokeDetector getKeyStrokeDetector() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-1195023969372518416L, this);
            }

            return App.getMainActivity().getKeyStrokeDetector();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -1195023969372518416L, this);
            }

            throw e;
        }
    }

    /**
     * The command list is the shared panel command set from AppCommands.
     */
    @Override
    @MethodMeta(
            method = -513283819491358263L
    )
    public List<ActionMarker> getCustomEditorCommands() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-139750305018865863L, this);
            }

            return AppCommands.getPanelCommands();
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -139750305018865863L, this);
            }

            throw e;
        }
    }

    /**
     * The buffer write and the capture of rebuildCount inside the task constructor happen under
     * one lock. Any rebuild that starts later therefore sees this entry in the buffer and bumps
     * the counter, and the posted task then skips the entry instead of adding it twice.
     */
    @MethodMeta(
            method = 252924873097806784L
    )
    public void addEntry(LogcatService.Entry entry) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(710538411134095124L, this, entry);
            }

            // Lock order is entries first, then the model's visibleEntries, which the filter calls
            // take inside rebuildLines. No shown path takes them the other way round. Only the
            // buffer update and the task creation are locked here; the screen update is posted.
            AppendEntryTask task;
            synchronized(this.entries) {
                this.entries.add(entry);
                // The task snapshots rebuildCount now, while the lock is held, so the snapshot
                // matches the buffer state that includes this entry.
                task = new AppendEntryTask(entry);
            }

            // Posting happens after the lock is released. The model append itself waits for the
            // handler's thread.
            this.uiHandler.post(task);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, 710538411134095124L, this, entry);
            }

            throw e;
        }
    }

    /**
     * The filter setters all hold the buffer's monitor while the model rebuilds, so no entry can
     * be added to the buffer mid-scan. They also make rebuildCount change under that same monitor.
     * Setting one filter clears the other three, so only one filter is active at a time.
     */
    @MethodMeta(
            method = -5299123809816304281L
    )
    public void setProcessFilter(String processName) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-2635555264285180557L, this, processName);
            }

            synchronized(this.entries) {
                this.getLogCatModel().filterProcesses(processName, this.entries);
            }

            // The header shows the chosen value after a fixed prefix, e.g. "LogCat -
            // com.example.app" for that process name.
            this.setHeader("LogCat - " + processName);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -2635555264285180557L, this, processName);
            }

            throw e;
        }
    }

    /**
     * Like setProcessFilter, but keeps only entries whose tag equals the argument exactly.
     */
    @MethodMeta(
            method = 3425281048864431992L
    )
    public void setTagFilter(String tag) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(345424038760917944L, this, tag);
            }

            synchronized(this.entries) {
                this.getLogCatModel().filterTags(tag, this.entries);
            }

            this.setHeader("LogCat - " + tag);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, 345424038760917944L, this, tag);
            }

            throw e;
        }
    }

    /**
     * Like setProcessFilter, but matches the entry's priority string exactly; getAllPriortities
     * lists the values offered.
     */
    @MethodMeta(
            method = 4430296123789020660L
    )
    public void setPriorityFilter(String priority) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-6250329773944750944L, this, priority);
            }

            synchronized(this.entries) {
                this.getLogCatModel().filterPriorities(priority, this.entries);
            }

            this.setHeader("LogCat - " + priority);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -6250329773944750944L, this, priority);
            }

            throw e;
        }
    }

    /**
     * Like setProcessFilter, but the test is delegated to Entry.matches with the given text.
     */
    @MethodMeta(
            method = -1695149531278885657L
    )
    public void setMessageFilter(String message) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(2853888219823191747L, this, message);
            }

            synchronized(this.entries) {
                this.getLogCatModel().filterMessages(message, this.entries);
            }

            this.setHeader("LogCat - " + message);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, 2853888219823191747L, this, message);
            }

            throw e;
        }
    }

    /**
     * Drops all four filters and rebuilds from the whole buffer, so the model again shows the
     * newest 200 entries. The header text goes back to plain "LogCat".
     */
    @MethodMeta(
            method = 4099547056021400152L
    )
    public void clearFilters() {
        try {
            if (tracingEnabled) {
                Tracer.enter(3669529684739791840L, this);
            }

            synchronized(this.entries) {
                this.getLogCatModel().resetFilters(this.entries);
            }

            this.setHeader("LogCat");
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 3669529684739791840L, this);
            }

            throw e;
        }
    }

    /**
     * Empties the buffer and the visible model but keeps the current filters and header. Both
     * steps share one lock so no append can fall between them.
     */
    @MethodMeta(
            method = -1584977620317494004L
    )
    public void clearLog() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-1702557619388754272L, this);
            }

            synchronized(this.entries) {
                this.entries.clear();
                // reloadEntries rebuilds from an empty buffer. That clears the model and bumps
                // rebuildCount, so tasks already posted for entries that were just cleared do
                // nothing when they run.
                this.getLogCatModel().reloadEntries();
            }
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -1702557619388754272L, this);
            }

            throw e;
        }
    }

    /**
     * Builds a new list on each call from the buffer's current contents; the result does not track
     * later entries.
     */
    @MethodMeta(
            method = 5517687616021003539L
    )
    public List<String> getAllProcesses() {
        try {
            if (tracingEnabled) {
                Tracer.enter(3949294376043856407L, this);
            }

            ArrayList<String> out;
            synchronized(this.entries) {
                HashSet<String> processes = new HashSet<>();
                for (int i = 0; i < this.entries.size(); i++) {
                    LogcatService.Entry entry = this.entries.get(i);
                    // Entries with an empty process name are left out of the list.
                    if (entry.process.length() > 0) {
                        processes.add(entry.process);
                    }
                }

                out = new ArrayList<>(processes);
                // Sorted case-insensitively. For example, "com.b", "Com.a" and "com.b" again give
                // ["Com.a", "com.b"], since the HashSet removes duplicates before sorting.
                Collections.sort(out, String.CASE_INSENSITIVE_ORDER);
            }

            return out;
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 3949294376043856407L, this);
            }

            throw e;
        }
    }

    /**
     * Same approach as getAllProcesses, but over tags: empty tags are skipped, duplicates merged
     * and the result sorted case-insensitively.
     */
    @MethodMeta(
            method = -4401075558467638935L
    )
    public List<String> getAllTags() {
        try {
            if (tracingEnabled) {
                Tracer.enter(2065450672828709181L, this);
            }

            ArrayList<String> out;
            synchronized(this.entries) {
                HashSet<String> tags = new HashSet<>();
                for (int i = 0; i < this.entries.size(); i++) {
                    LogcatService.Entry entry = this.entries.get(i);
                    if (entry.tag.length() > 0) {
                        tags.add(entry.tag);
                    }
                }

                out = new ArrayList<>(tags);
                Collections.sort(out, String.CASE_INSENSITIVE_ORDER);
            }

            return out;
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 2065450672828709181L, this);
            }

            throw e;
        }
    }

    /**
     * A fixed list in this order. Arrays.asList returns a fixed-size list, so callers cannot add
     * or remove items.
     */
    @MethodMeta(
            method = 2733233702169658928L
    )
    public List<String> getAllPriortities() {
        try {
            if (tracingEnabled) {
                Tracer.enter(6167495559102190200L, this);
            }

            return Arrays.asList("E", "W", "I", "D", "V");
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, 6167495559102190200L, this);
            }

            throw e;
        }
    }

    /**
     * bottom is passed straight through to QuickActionMenu.show with the anchor view.
     */
    @MethodMeta(
            method = 2248413463465041795L
    )
    public void showHeaderMenu(View anchor, boolean bottom) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithTwoArgs(-5495744820131307257L, this, anchor, new Boolean(bottom));
            }

            this.headerMenu.show(anchor, bottom);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithTwoArgs(e, -5495744820131307257L, this, anchor, new Boolean(bottom));
            }

            throw e;
        }
    }

    /**
     * Writes the text into the header view's logcat_header_text TextView. That view must exist in
     * the scroll view's header, or the findViewById result is null and setText throws.
     */
    @MethodMeta(
            method = 65008566491412760L
    )
    private void setHeader(String headerText) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-82111632252358800L, this, headerText);
            }

            TextView headerTextView = (TextView)this.getScrollView().getHeaderView().findViewById(R.id.logcat_header_text);
            headerTextView.setText(headerText);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -82111632252358800L, this, headerText);
            }

            throw e;
        }
    }

    /**
     * The argument 0 is View.VISIBLE.
     */
    @MethodMeta(
            method = -663721780820779671L
    )
    public void showHeader() {
        try {
            if (tracingEnabled) {
                Tracer.enter(-3109667150796251635L, this);
            }

            this.getScrollView().getHeaderView().setVisibility(0);
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.fail(e, -3109667150796251635L, this);
            }

            throw e;
        }
    }

    // Opens the source file named by a stack trace line such as "at pkg.Outer$Inner.method(Outer.java:42)".
    @MethodMeta(
            method = 6716249590159796412L
    )
    private void openStackTraceLine(LogcatService.Entry entry) {
        try {
            if (tracingEnabled) {
                Tracer.enterWithArg(-4277607793179753088L, this, entry);
            }

            // Each guard that fails ends the method quietly: no project open, not an Android
            // project, not a stack frame line, or no matching source file.
            if (App.getProjectService().isProjectOpen()) {
                String appHome = App.getProjectService().getCurrentAppHome();
                if (AndroidProjectSupport.isAndroidProject(appHome)) {
                    if (entry.message.startsWith("at ")) {
                        // Finds the opening parenthesis (char 40). The message starts with "at ",
                        // so a match here is never before index 3.
                        int endofMethodRef = entry.message.indexOf(40);
                        if (endofMethodRef > 0) {
                            String methodRef = entry.message.substring(3, endofMethodRef);
                            // Cuts at the last dot (char 46), which separates the method name from
                            // the class. In "pkg.Outer$Inner.method" this leaves
                            // "pkg.Outer$Inner".
                            int lastDot = methodRef.lastIndexOf(46);
                            if (lastDot > 0) {
                                String className = methodRef.substring(0, lastDot);
                                // Drops everything from the first dollar sign (char 36), so an
                                // inner class maps to its top-level source file: "pkg.Outer$Inner"
                                // becomes "pkg.Outer".
                                int firstDollar = className.indexOf(36);
                                if (firstDollar > 0) {
                                    className = className.substring(0, firstDollar);
                                }

                                // "pkg.Outer" becomes "pkg/Outer.java", which the project service
                                // resolves to a real path or null.
                                String classPath = className.replace('.', '/') + ".java";
                                String path = App.getProjectService().findSourcePath(classPath);
                                if (path != null) {
                                    int lineNumber = 1;
                                    int lastColon = entry.message.lastIndexOf(58);
                                    if (lastColon > 0) {
                                        try {
                                            lineNumber = Integer.parseInt(entry.message.substring(lastColon + 1, entry.message.length() - 1));
                                        } catch (Exception invalidNumber) {
                                            lineNumber = 1;
                                        }
                                    }

                                    // Start and end are the same point, column 1 of the parsed
                                    // line. The panel makes way for the file.
                                    App.getMainActivity().hideBrowser();
                                    App.getMainActivity().navigateTo(new FileSpan(path, lineNumber, 1, lineNumber, 1));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (tracingErrors) {
                Tracer.failWithArg(e, -4277607793179753088L, this, entry);
            }

            throw e;
        }
    }

    static {
        // Registers the outer class with Tracer when the class loads. Each inner class does the
        // same for itself.
        Tracer.registerClass(LogCatConsole.class);
    }

    /**
     * The editor model behind the view. It holds at most 200 entries that passed the filter,
     * oldest first, with each entry's formatted text at the same index in lineTexts. It also holds
     * the four filter strings, of which the shown setters leave at most one non-null. Its own
     * monitor is visibleEntries, taken after the owner's entries monitor wherever both are held.
     */
    @ClassMeta(
            container = -190089136410662853L,
            clazz = -190089136410662853L,
            user = true
    )
    private class LogModel extends EditorModel {
        @TraceFlag
        private static boolean tracingEnabled;
        @ErrorFlag
        private static boolean tracingErrors;
        /**
         * Same object as LogCatConsole.this, used to reach the view, the theme and the rebuild
         * counter.
         */
        @FieldMeta(
                field = 1665625570900677551L
        )
        @ContainerRef
        final LogCatConsole owner;
        /**
         * Formatted text for each visible entry. Both buffers are created with capacity 200 and
         * are always added to and cleared together, so index i in one matches index i in the
         * other.
         */
        @FieldMeta(
                field = 1993501496039044960L
        )
        private RingBuffer<CharSequence> lineTexts;
        /**
         * The entries currently shown. Its capacity also caps how many matches rebuildLines keeps.
         */
        @FieldMeta(
                field = -2414098544799711273L
        )
        private RingBuffer<LogcatService.Entry> visibleEntries;
        /**
         * The four filter fields use null to mean no filter for that field.
         */
        @FieldMeta(
                field = -488254138348913907L
        )
        private String priorityFilter;
        @FieldMeta(
                field = -2719369476068567056L
        )
        private String messageFilter;
        @FieldMeta(
                field = 2721951416661405005L
        )
        private String processFilter;
        @FieldMeta(
                field = -2654179849536441807L
        )
        private String tagFilter;
        /**
         * Widest formatted line seen so far. It starts at 0 until the first rebuild, which resets
         * it to at least 10. Appends only ever raise it, so it does not shrink when the longest
         * line scrolls out.
         */
        @FieldMeta(
                field = -4619310223678231935L
        )
        private int maxLineWidth;

        /**
         * Creates both buffers with room for 200 lines. Filters start null, so everything passes
         * until a filter is set.
         */
        @MethodMeta(
                method = 382444491516858376L
        )
        private LogModel() {
            super();

            try {
                if (tracingEnabled) {
                    Tracer.enterWithArg(1767246146162564769L, null, LogCatConsole.this);
                }

                this.owner = LogCatConsole.this;
                this.visibleEntries = new RingBuffer<>(200);
                this.lineTexts = new RingBuffer<>(200);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 1767246146162564769L, null, LogCatConsole.this);
                }

                throw e;
            }
        }

        /**
         * The listener argument is not used; this constructor only adds tracing around the
         * no-argument one.
         */
        @MethodMeta(
                method = 299050530743059641L
        )
        LogModel(LogCatConsole.ContentChangeListener ignored) {
            this();

            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(2036567014628253632L, null, LogCatConsole.this, ignored);
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, 2036567014628253632L, null, LogCatConsole.this, ignored);
                }

                throw e;
            }
        }

        // Style ids 0-3 are plain, 4-7 the bold variants of the same colors.
        @Override
        @MethodMeta(
                method = -780608268084545511L
        )
        public int getStyleIndex(int x, int y) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(885996928058718332L, this, new Integer(x), new Integer(y));
                }

                // Out-of-range rows, including the single placeholder row of an empty model, use
                // style 0. Info is tested before error and error before warning, so an entry
                // reporting more than one of these gets the first match.
                synchronized(this.visibleEntries) {
                    if (y >= 0 && y < this.visibleEntries.size()) {
                        LogcatService.Entry entry = this.visibleEntries.get(y);
                        // isBoldAt decides per column x, so parts of one line can be bold while
                        // the rest is plain.
                        if (entry.isBoldAt(x)) {
                            if (entry.isInfo()) {
                                return 5;
                            } else if (entry.isError()) {
                                return 7;
                            } else {
                                return entry.isWarning() ? 6 : 4;
                            }
                        } else if (entry.isInfo()) {
                            return 1;
                        } else if (entry.isError()) {
                            return 3;
                        } else {
                            return entry.isWarning() ? 2 : 0;
                        }
                    } else {
                        return 0;
                    }
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, 885996928058718332L, this, new Integer(x), new Integer(y));
                }

                throw e;
            }
        }

        /**
         * The line shown when no entries are visible: "<" + a resource string + ">". The string
         * used depends on whether a filter is active, so an empty filtered view reads differently
         * from an empty log.
         */
        @MethodMeta(
                method = -6367332142765307616L
        )
        private String placeholderText() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(2226875937256018193L, this);
                }

                // Goes through the owner's installed model, which is this instance once initialize
                // has run.
                if (this.owner.getLogCatModel().hasActiveFilter()) {
                    return "<" + ((ViewGroup)this.owner).getContext().getResources().getString(R.string.logcat_filtered) + ">";
                } else {
                    return "<" + ((ViewGroup)this.owner).getContext().getResources().getString(R.string.logcat_all) + ">";
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, 2226875937256018193L, this);
                }

                throw e;
            }
        }

        /**
         * Rows beyond the stored lines, such as row 0 of an empty model, report the placeholder's
         * length, so the placeholder row lays out like a real line.
         */
        @Override
        @MethodMeta(
                method = 2462324800202266675L
        )
        public int getLineLength(int line) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithIntArg(-1449416696112694800L, this, line);
                }

                synchronized(this.visibleEntries) {
                    // The bound checked is lineTexts, which is safe because lineTexts always has
                    // the same size as visibleEntries.
                    return line >= 0 && line < this.lineTexts.size() ? this.lineTexts.get(line).length() : this.placeholderText().length();
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, -1449416696112694800L, this, new Integer(line));
                }

                throw e;
            }
        }

        /**
         * Callers are expected to keep x below getLineLength(y). Within a real line, columns past
         * the end read as a space.
         */
        @Override
        @MethodMeta(
                method = -717764823121731216L
        )
        public char getCharAt(int x, int y) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(-4122406925871701597L, this, new Integer(x), new Integer(y));
                }

                synchronized(this.visibleEntries) {
                    if (y >= 0 && y < this.lineTexts.size()) {
                        CharSequence line = this.lineTexts.get(y);
                        return x < line.length() ? line.charAt(x) : ' ';
                    } else {
                        // For the placeholder row there is no padding: an x at or past its length
                        // makes charAt throw.
                        return this.placeholderText().charAt(x);
                    }
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, -4122406925871701597L, this, new Integer(x), new Integer(y));
                }

                throw e;
            }
        }

        /**
         * Fills the start of chars with the line (or placeholder) text, copying min(chars.length,
         * line length) characters. With a 10-char array and a 25-char line, only the first 10 are
         * copied. The rest of the array is left as it was.
         */
        @Override
        @MethodMeta(
                method = -2869179543573570157L
        )
        public void copyLine(int lineIndex, char[] chars) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(1673013995458542332L, this, new Integer(lineIndex), chars);
                }

                synchronized(this.visibleEntries) {
                    CharSequence line;
                    if (lineIndex >= 0 && lineIndex < this.lineTexts.size()) {
                        line = this.lineTexts.get(lineIndex);
                    } else {
                        line = this.placeholderText();
                    }

                    int len = Math.min(chars.length, line.length());

                    for(int i = 0; i < len; ++i) {
                        chars[i] = line.charAt(i);
                    }
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, 1673013995458542332L, this, new Integer(lineIndex), chars);
                }

                throw e;
            }
        }

        /**
         * Maps the eight style ids from getStyleIndex to TextStyle values. Only styles 0 and 4
         * depend on the owner's theme, and the second argument is 0 for ids 0-3 and 1 for ids 4-7.
         */
        @Override
        @MethodMeta(
                method = -5283798537473392912L
        )
        public TextStyle getTextStyle(int style) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithIntArg(2157105801270817917L, this, style);
                }

                if (style == 0) {
                    return new TextStyle(this.owner.isLightTheme() ? -16777216 : -3355444, 0);
                } else if (style == 1) {
                    return new TextStyle(-16738048, 0);
                } else if (style == 2) {
                    return new TextStyle(-48128, 0);
                } else if (style == 3) {
                    return new TextStyle(-65536, 0);
                } else if (style == 4) {
                    return new TextStyle(this.owner.isLightTheme() ? -16777216 : -3355444, 1);
                } else if (style == 5) {
                    return new TextStyle(-16738048, 1);
                } else {
                    // Any id other than 0 to 6 gets the last style, including 7 and any
                    // out-of-range value.
                    return style == 6 ? new TextStyle(-48128, 1) : new TextStyle(-65536, 1);
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 2157105801270817917L, this, new Integer(style));
                }

                throw e;
            }
        }

        @Override
        @MethodMeta(
                method = 3319974157180106985L
        )
        public int getLineCount() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(1569120911265108672L, this);
                }

                synchronized(this.visibleEntries) {
                    // Never less than 1, so an empty model still has one row, which the
                    // placeholder text fills.
                    return Math.max(1, this.visibleEntries.size());
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, 1569120911265108672L, this);
                }

                throw e;
            }
        }

        /**
         * Read under the same lock that appendEntry and rebuildLines use to update the value.
         */
        @Override
        @MethodMeta(
                method = 5831280427337596728L
        )
        public int getMaxLineLength() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(5355508575918082297L, this);
                }

                synchronized(this.visibleEntries) {
                    return this.maxLineWidth;
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, 5355508575918082297L, this);
                }

                throw e;
            }
        }

        /**
         * Matches the ids 0 to 7 that getStyleIndex returns.
         */
        @Override
        @MethodMeta(
                method = 1416570764153201960L
        )
        public int getStyleCount() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(-2354106764602153899L, this);
                }

                return 8;
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, -2354106764602153899L, this);
                }

                throw e;
            }
        }

        /**
         * Marks a line whose entry has a different pid from the line above it. Row 0, or any row
         * without an entry or without a neighbour above, is never marked because getEntry returns
         * null there.
         */
        @Override
        @MethodMeta(
                method = -1261444221839732740L
        )
        public boolean isLineMarked(int line) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithIntArg(1997144178375150675L, this, line);
                }

                LogcatService.Entry prev = this.getEntry(line - 1);
                LogcatService.Entry cur = this.getEntry(line);
                return prev != null && cur != null ? prev.pid != cur.pid : false;
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 1997144178375150675L, this, new Integer(line));
                }

                throw e;
            }
        }

        /**
         * Called from AppendEntryTask.run while the owner's entries monitor is held. The filter
         * fields it reads are only changed under that monitor in the shown code.
         */
        @MethodMeta(
                method = -1229277814819216387L
        )
        public void appendEntry(LogcatService.Entry entry) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithArg(88516656248203880L, this, entry);
                }

                if (this.matchesFilters(entry)) {
                    synchronized(this.visibleEntries) {
                        // When the 200-slot buffer is full, add returns a non-null entry. That is
                        // treated as the top line scrolling off, and the view is told with
                        // onFirstLineRemoved.
                        LogcatService.Entry replaced = this.visibleEntries.add(entry);
                        CharSequence output = entry.format();
                        this.lineTexts.add(output);
                        // For example, with maxLineWidth 80 and a 120-character line, the width
                        // becomes 120; a shorter line leaves it unchanged.
                        this.maxLineWidth = Math.max(this.maxLineWidth, output.length());
                        if (replaced != null) {
                            ((OConsole)this.owner.getOEditorView()).onFirstLineRemoved();
                        }

                        // notifyChanged is called while visibleEntries is still locked, after both
                        // buffers and the width are updated.
                        this.notifyChanged();
                    }
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 88516656248203880L, this, entry);
                }

                throw e;
            }
        }

        /**
         * Returns the visible entry at row x, or null for any row outside 0 to size - 1.
         * isLineMarked and LineTapListener rely on that null.
         */
        @MethodMeta(
                method = -272153989329789575L
        )
        public LogcatService.Entry getEntry(int x) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithIntArg(547272239235404952L, this, x);
                }

                synchronized(this.visibleEntries) {
                    return x >= 0 && x < this.visibleEntries.size() ? this.visibleEntries.get(x) : null;
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 547272239235404952L, this, new Integer(x));
                }

                throw e;
            }
        }

        /**
         * Rebuilds from a new, empty buffer, so the model ends with no lines and width 10 but
         * keeps its filters. The rebuild counter also moves on, making pending appends skip.
         */
        @MethodMeta(
                method = -1182155265343046519L
        )
        public void reloadEntries() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(1126356008378719104L, this);
                }

                this.rebuildLines(new RingBuffer<>(1));
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, 1126356008378719104L, this);
                }

                throw e;
            }
        }

        /**
         * Replaces the visible lines with the newest entries of sourceEntries that pass the
         * current filters. Every shown caller holds the owner's entries monitor, which is what
         * guards rebuildCount and keeps the source from changing mid-scan.
         */
        @MethodMeta(
                method = 1244727379411648000L
        )
        private void rebuildLines(RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithArg(-800200258202867547L, this, sourceEntries);
                }

                synchronized(this.visibleEntries) {
                    // Bumping the counter invalidates every AppendEntryTask created before this
                    // point; their entries are either in sourceEntries already or were cleared
                    // with it.
                    this.owner.rebuildCount++;
                    ArrayList<LogcatService.Entry> newVisible = new ArrayList<>();

                    // Scans from the newest entry backwards and stops once 200 matches are found.
                    // With 10000 buffered entries of which 500 match, only the newest 200 matches
                    // are kept.
                    for(int i = sourceEntries.size() - 1; i >= 0 && newVisible.size() < this.visibleEntries.capacity(); --i) {
                        LogcatService.Entry entry = sourceEntries.get(i);
                        if (this.matchesFilters(entry)) {
                            newVisible.add(entry);
                        }
                    }

                    // Both buffers are cleared before refilling, so the old lines are gone even
                    // when nothing matches.
                    this.visibleEntries.clear();
                    this.lineTexts.clear();
                    // 10 is the floor for the widest line after a rebuild. With no matches the
                    // width is 10, and with lines of 5 and 30 characters it is 30.
                    this.maxLineWidth = 10;

                    // newVisible is newest first, so walking it backwards adds entries oldest
                    // first, giving the same order appendEntry produces.
                    for(int i = newVisible.size() - 1; i >= 0; --i) {
                        LogcatService.Entry entry = newVisible.get(i);
                        this.visibleEntries.add(entry);
                        CharSequence output = entry.format();
                        this.lineTexts.add(output);
                        this.maxLineWidth = Math.max(this.maxLineWidth, output.length());
                    }

                    // One change notification for the whole rebuild, sent with the lock still
                    // held.
                    this.notifyChanged();
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, -800200258202867547L, this, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * An entry passes when every non-null filter accepts it. Process, tag and priority must be
         * equal strings, while the message filter uses Entry.matches. With all four null, every
         * entry passes.
         */
        @MethodMeta(
                method = -966048692930667249L
        )
        public boolean matchesFilters(LogcatService.Entry entry) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithArg(-505482065664382028L, this, entry);
                }

                if ((this.processFilter == null || entry.process.equals(this.processFilter)) && (this.tagFilter == null || entry.tag.equals(this.tagFilter)) && (this.priorityFilter == null || entry.priority.equals(this.priorityFilter))) {
                    return this.messageFilter == null ? true : entry.matches(this.messageFilter);
                } else {
                    return false;
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, -505482065664382028L, this, entry);
                }

                throw e;
            }
        }

        /**
         * Sets the process filter, clears the other three, then rebuilds from sourceEntries. The
         * caller must hold the monitor of the buffer passed in, as setProcessFilter does.
         */
        @MethodMeta(
                method = 570650789519121355L
        )
        public void filterProcesses(String processName, RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(-5687070894142221012L, this, processName, sourceEntries);
                }

                this.messageFilter = null;
                this.priorityFilter = null;
                this.processFilter = processName;
                this.tagFilter = null;
                this.rebuildLines(sourceEntries);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, -5687070894142221012L, this, processName, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * Sets the tag filter alone and rebuilds. Earlier process, priority or message filters are
         * dropped, not combined.
         */
        @MethodMeta(
                method = 4883823520621563192L
        )
        public void filterTags(String tag, RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(-2252435674725849835L, this, tag, sourceEntries);
                }

                this.messageFilter = null;
                this.priorityFilter = null;
                this.tagFilter = tag;
                this.processFilter = null;
                this.rebuildLines(sourceEntries);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, -2252435674725849835L, this, tag, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * Sets the priority filter alone and rebuilds from sourceEntries.
         */
        @MethodMeta(
                method = -943875658457719256L
        )
        public void filterPriorities(String priority, RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(-1010032137716609L, this, priority, sourceEntries);
                }

                this.messageFilter = null;
                this.priorityFilter = priority;
                this.tagFilter = null;
                this.processFilter = null;
                this.rebuildLines(sourceEntries);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, -1010032137716609L, this, priority, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * Sets the message filter alone and rebuilds from sourceEntries.
         */
        @MethodMeta(
                method = -4147756172488890365L
        )
        public void filterMessages(String message, RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithTwoArgs(-330249648793530240L, this, message, sourceEntries);
                }

                this.messageFilter = message;
                this.priorityFilter = null;
                this.processFilter = null;
                this.tagFilter = null;
                this.rebuildLines(sourceEntries);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithTwoArgs(e, -330249648793530240L, this, message, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * Clears all four filters and rebuilds, so the model shows the newest 200 entries of
         * sourceEntries.
         */
        @MethodMeta(
                method = -735658588128645864L
        )
        public void resetFilters(RingBuffer<LogcatService.Entry> sourceEntries) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithArg(2133783066557640713L, this, sourceEntries);
                }

                this.messageFilter = null;
                this.priorityFilter = null;
                this.processFilter = null;
                this.tagFilter = null;
                this.rebuildLines(sourceEntries);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithArg(e, 2133783066557640713L, this, sourceEntries);
                }

                throw e;
            }
        }

        /**
         * Used by placeholderText to choose which empty-view text to show.
         */
        @MethodMeta(
                method = -2756155064600250300L
        )
        public boolean hasActiveFilter() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(1329474583749133703L, this);
                }

                // Counts the priority, process, tag and message filters.
                return this.priorityFilter != null || this.processFilter != null || this.tagFilter != null || this.messageFilter != null;
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, 1329474583749133703L, this);
                }

                throw e;
            }
        }

        static {
            Tracer.registerClass(LogCatConsole.LogModel.class);
        }
    }

    /**
     * Installed as the selection listener. It turns a selected range into the view's selection and
     * opens the context menu for it.
     */
    @ClassMeta(
            container = -3643350297993287765L,
            clazz = -3595284357750274048L,
            user = true
    )
    public class ContentChangeListener implements CodeEditText.RangeListener {
        @TraceFlag
        private static boolean tracingEnabled;
        @ErrorFlag
        private static boolean tracingErrors;
        @FieldMeta(
                field = -2957967364753999851L
        )
        @ContainerRef
        final LogCatConsole owner;

        @MethodMeta(
                method = 136144534617752904L
        )
        ContentChangeListener() {
            // Only records the owner; this constructor has no tracing wrapper.
            this.owner = LogCatConsole.this;
        }

        @Override
        @MethodMeta(
                method = 4366418025266196576L
        )
        public void onRange(int startLine, int startChar, int endLine, int endChar) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithFourArgs(-2449561142953668516L, this, new Integer(startLine), new Integer(startChar), new Integer(endLine), new Integer(endChar));
                }

                // The range arrives as start and end line and character, and is applied unchanged
                // before entering selection mode.
                this.owner.selectRange(startLine, startChar, endLine, endChar);
                this.owner.enterSelectionMode();
                this.owner.redraw();
                // Refreshing the context menu after the redraw lets its items reflect the new
                // selection.
                this.owner.contextMenu.refresh(true);
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithFourArgs(e, -2449561142953668516L, this, new Integer(startLine), new Integer(startChar), new Integer(endLine), new Integer(endChar));
                }

                throw e;
            }
        }

        static {
            Tracer.registerClass(LogCatConsole.ContentChangeListener.class);
        }
    }

    /**
     * Installed as the tap listener. A tap clears any selection and, when the tapped row has an
     * entry, tries to open it as a stack frame.
     */
    @ClassMeta(
            container = -3643350297993287765L,
            clazz = -3595379456126245581L,
            user = true
    )
    public class LineTapListener implements CodeEditText.RangeListener {
        @TraceFlag
        private static boolean tracingEnabled;
        @ErrorFlag
        private static boolean tracingErrors;
        @FieldMeta(
                field = 374811923720392749L
        )
        @ContainerRef
        final LogCatConsole owner;

        @MethodMeta(
                method = 228537528843484296L
        )
        LineTapListener() {
            this.owner = LogCatConsole.this;
        }

        @Override
        @MethodMeta(
                method = 52016834124934820L
        )
        public void onRange(int startLine, int startChar, int endLine, int endChar) {
            try {
                if (tracingEnabled) {
                    Tracer.enterWithFourArgs(2843317905926363565L, this, new Integer(startLine), new Integer(startChar), new Integer(endLine), new Integer(endChar));
                }

                // Only the start point is used; the selection collapses to the tapped position and
                // selection mode ends.
                this.owner.selectRange(startLine, startChar, startLine, startChar);
                this.owner.leaveSelectionMode();
                this.owner.redraw();
                // The entry is read at startLine - 1. getEntry returns null outside the visible
                // range, and in that case nothing is opened.
                LogcatService.Entry entry = this.owner.getLogCatModel().getEntry(startLine - 1);
                if (entry != null) {
                    this.owner.openStackTraceLine(entry);
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.failWithFourArgs(e, 2843317905926363565L, this, new Integer(startLine), new Integer(startChar), new Integer(endLine), new Integer(endChar));
                }

                throw e;
            }
        }

        static {
            Tracer.registerClass(LogCatConsole.LineTapListener.class);
        }
    }

    /**
     * One posted append for one buffered entry. It carries the rebuild count current when the
     * entry was buffered, so run can tell whether a rebuild has already covered the entry.
     */
    @ClassMeta(
            container = -3643350297993287765L,
            clazz = -3595474554498153820L,
            user = true
    )
    public class AppendEntryTask implements Runnable {
        @ErrorFlag
        private static boolean tracingErrors;
        @TraceFlag
        private static boolean tracingEnabled;
        @FieldMeta(
                field = -2804131945612048984L
        )
        final LogcatService.Entry entry;
        @FieldMeta(
                field = 2854981392770895993L
        )
        @ContainerRef
        final LogCatConsole owner;
        /**
         * Copied from the owner in the constructor. Constructed only inside addEntry's locked
         * block, so the value matches the buffer state that includes this entry.
         */
        final int rebuildCount;

        @MethodMeta(
                method = 3341927332237525920L
        )
        AppendEntryTask(LogcatService.Entry entry) {
            this.owner = LogCatConsole.this;
            this.entry = entry;
            this.rebuildCount = LogCatConsole.this.rebuildCount;
        }

        @Override
        @MethodMeta(
                method = 1909090655777661525L
        )
        public void run() {
            try {
                if (tracingEnabled) {
                    Tracer.enter(-4401853760120742387L, this);
                }

                // Runs on the handler's thread, so model changes and view notifications happen
                // there. A rebuild since the entry was buffered already covered it.
                synchronized(this.owner.entries) {
                    // Equal counts mean no rebuild happened since buffering, so the entry still
                    // needs appending. For example, if the entry was buffered at count 3 and the
                    // user then set a tag filter (count 4), the rebuild already considered it and
                    // this task does nothing.
                    if (this.rebuildCount == this.owner.rebuildCount) {
                        this.owner.getLogCatModel().appendEntry(this.entry);
                    }
                }
            } catch (Throwable e) {
                if (tracingErrors) {
                    Tracer.fail(e, -4401853760120742387L, this);
                }

                throw e;
            }
        }

        static {
            Tracer.registerClass(LogCatConsole.AppendEntryTask.class);
        }
    }
}
