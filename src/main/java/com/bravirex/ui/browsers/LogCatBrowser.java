/*
 * A layout that hosts a logcat console, feeds it entries from the app's logcat service, and keeps
 * one saved filter across instances. On construction it inflates its layout, restores the filter
 * stored in the "Logcat" shared preferences, and registers itself as a listener of the service.
 * The filter dialogs, clearFilter and applyProjectFilter all go through saveFilter first and then
 * set the matching filter on the console. pause, unpause, refresh, onHide and visibility changes
 * all end in updateLogcatState, so the service is active only while the view is shown and not
 * paused. Each method reports calls and errors to Tracer when its static flags are set, then
 * rethrows.
 */
package com.bravirex.ui.browsers;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravirex.common.MessageBox;
import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.LogCatConsole;
import com.bravirex.ui.R;
import com.bravirex.ui.project.AndroidProjectSupport;
import com.bravirex.ui.services.LogcatService;

/**
 * Implements the service's listener callback and the Browsable hooks. Both constructors share
 * initViews, so a view built from XML and one built in code end up in the same state.
 */
@ClassMeta(clazz = 7477716827155690953L,container = 7477716827155690953L,user = true)
public class LogCatBrowser extends LinearLayout implements LogcatService.LogcatListener, Browsable {

    /**
     * When set, each method of this class reports its call and its arguments to Tracer before
     * doing its work.
     */
    @TraceFlag
    private static boolean logCalls;
    /**
     * When set, each catch block reports the Throwable to Tracer before rethrowing it. The
     * exception is never swallowed.
     */
    @ErrorFlag
    private static boolean logErrors;

    /**
     * True when the stored filter type is 0 or more. It is set only in initViews and saveFilter,
     * both with the same rule.
     */
    @FieldMeta(field = 818110698334428443L)
    private boolean filterEnabled;
    /**
     * Set only by pause and unpause. It is combined with isShown() in updateLogcatState to decide
     * whether the service runs.
     */
    @FieldMeta(field = 2213379967895764992L)
    private boolean paused;

    static {
        // Registered once, when the class is loaded, before any instance traces a call.
        Tracer.registerClass(LogCatBrowser.class);
    }

    /**
     * The inflation constructor; all setup happens in initViews.
     */
    @MethodMeta(method = -8894555743536720705L)
    public LogCatBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            if (logCalls) {
                Tracer.traceCallWithArgs(4840727608924488435L, null, context, attrs);
            }
            initViews();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceErrorWithArgs(e, 4840727608924488435L, null, context, attrs);
            }
            // Plain rethrow of a Throwable compiles here because the try block throws no checked
            // exceptions, so callers see the original error unchanged.
            throw e;
        }
    }

    /**
     * The constructor for creating the view in code; it runs the same setup as the XML path.
     */
    @MethodMeta(method = 340326867897008000L)
    public LogCatBrowser(Context context) {
        super(context);
        try {
            if (logCalls) {
                Tracer.traceCallWithArg(3391270462590117360L, null, context);
            }
            initViews();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceErrorWithArg(e, 3391270462590117360L, null, context);
            }
            throw e;
        }
    }

    /**
     * The order of steps matters: the layout must be in place before the console is looked up. The
     * listener is added last, so onLogEntry cannot reach a console that findViewById would not yet
     * find.
     */
    @MethodMeta(method = -154818912667366899L)
    private void initViews() {
        try {
            if (logCalls) {
                Tracer.traceCall(-234241693491009035L, this);
            }
            // -1 is MATCH_PARENT, so the browser fills its parent in both directions.
            setLayoutParams(new LayoutParams(-1, -1));
            // Inflated with no root, so the layout's own root params are not applied. The result
            // is then added as the only child.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.logcatbrowser, null);
            // Ensures the inflated tree is the single child even if views were already present.
            removeAllViews();
            addView(view);
            final ImageView menuButton = (ImageView) view.findViewById(R.id.browser_logcat_menu);
            menuButton.setOnClickListener(new ButtonClickListener(menuButton));
            // Mode 0 is private. saveFilter writes the same file and keys.
            SharedPreferences pref = getContext().getSharedPreferences("Logcat", 0);
            // With nothing saved, the default is -1: filterEnabled becomes false and no case below
            // matches, so the console keeps no filter.
            int filterType = pref.getInt("FilterType", -1);
            String filterValue = pref.getString("FilterValue", "");
            // For example, a saved type of 2 with value "system" gives filterEnabled true, and
            // case 2 sets a process filter of "system".
            filterEnabled = (filterType >= 0);
            // Restore the saved filter: 0 priority, 1 tag, 2 process, 3 message; -1 means none
            switch (filterType) {
                case 0:
                    getConsole().setPriorityFilter(filterValue);
                    break;
                case 1:
                    getConsole().setTagFilter(filterValue);
                    break;
                case 2:
                    getConsole().setProcessFilter(filterValue);
                    break;
                case 3:
                    getConsole().setMessageFilter(filterValue);
                    break;
            }
            // A restored filter is named in the header, as one set now is.
            if (filterEnabled) {
                clearView();
            }
            // From here on, each new entry from the service reaches onLogEntry.
            App.getLogcatService().addListener(this);
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -234241693491009035L, this);
            }
            throw e;
        }
    }

    /**
     * The active flag is recomputed before the service is asked to refresh.
     */
    @MethodMeta(method = 3049936414248735089L)
    public void refresh() {
        try {
            if (logCalls) {
                Tracer.traceCall(-2240505120460587047L, this);
            }
            updateLogcatState();
            App.getLogcatService().refresh();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -2240505120460587047L, this);
            }
            throw e;
        }
    }

    /**
     * Delegates to the console, which looks up the view each time.
     */
    @MethodMeta(method = 1112033654621593713L)
    public void scrollToEnd() {
        try {
            if (logCalls) {
                Tracer.traceCall(-2534558566514297031L, this);
            }
            getConsole().scrollToEnd();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -2534558566514297031L, this);
            }
            throw e;
        }
    }

    /**
     * Delegates to the console; it pairs with scrollToEnd and scrollToTop.
     */
    @MethodMeta(method = -228461589162173529L)
    public void stopScrolling() {
        try {
            if (logCalls) {
                Tracer.traceCall(3706890429276918991L, this);
            }
            getConsole().stopScrolling();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, 3706890429276918991L, this);
            }
            throw e;
        }
    }

    /**
     * Clearing the flag lets updateLogcatState reactivate the service, but only if the view is
     * also shown.
     */
    @MethodMeta(method = -1590113433712439416L)
    public void unpause() {
        try {
            if (logCalls) {
                Tracer.traceCall(836057295500169096L, this);
            }
            paused = false;
            updateLogcatState();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, 836057295500169096L, this);
            }
            throw e;
        }
    }

    /**
     * Marks the browser paused, which stops the service whatever the view's visibility.
     */
    @MethodMeta(method = 1524495452378622989L)
    public void pause() {
        try {
            if (logCalls) {
                Tracer.traceCall(-2186967230605215707L, this);
            }
            paused = true;
            updateLogcatState();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -2186967230605215707L, this);
            }
            throw e;
        }
    }

    /**
     * Stores type -1, which turns filterEnabled off, then removes every filter from the console.
     * clearView is not called on this path.
     */
    @MethodMeta(method = -1621415586408853272L)
    public void clearFilter() {
        try {
            if (logCalls) {
                Tracer.traceCall(385753486758046632L, this);
            }
            saveFilter(-1, "");
            getConsole().clearFilters();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, 385753486758046632L, this);
            }
            throw e;
        }
    }

    /**
     * The list comes from the console's known priorities. PriorityFilterCallback saves and applies
     * the chosen value as type 0.
     */
    @MethodMeta(method = -2527078742703146520L)
    public void showPriorityDialog() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3641153637260431752L, this);
            }
            MessageBox.showListDialog(App.getMainActivity(), "Priority", getConsole().getAllPriortities(), new PriorityFilterCallback());
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3641153637260431752L, this);
            }
            throw e;
        }
    }

    /**
     * The tag list comes from the console; the chosen value is saved as type 1 by
     * TagFilterCallback.
     */
    @MethodMeta(method = 4246548946701607620L)
    public void showTagDialog() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3258842333447503116L, this);
            }
            MessageBox.showListDialog(App.getMainActivity(), "Tag", getConsole().getAllTags(), new TagFilterCallback());
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3258842333447503116L, this);
            }
            throw e;
        }
    }

    /**
     * The process list comes from the console; the chosen value is saved as type 2 by
     * ProcessFilterCallback.
     */
    @MethodMeta(method = 3328125019043283081L)
    public void showProcessDialog() {
        try {
            if (logCalls) {
                Tracer.traceCall(2216493261410518929L, this);
            }
            MessageBox.showListDialog(App.getMainActivity(), "Process", getConsole().getAllProcesses(), new ProcessFilterCallback());
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, 2216493261410518929L, this);
            }
            throw e;
        }
    }

    /**
     * Delegates to the console, the counterpart of scrollToEnd.
     */
    @MethodMeta(method = -162421642667544016L)
    public void scrollToTop() {
        try {
            if (logCalls) {
                Tracer.traceCall(-240674225994284784L, this);
            }
            getConsole().scrollToTop();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -240674225994284784L, this);
            }
            throw e;
        }
    }

    /**
     * Filters by the current project's package name, looked up for the active build variant.
     */
    @MethodMeta(method = 4243112327804280421L)
    public void applyProjectFilter() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3258117951479065443L, this);
            }
            String appHome = App.getProjectService().getCurrentAppHome();
            // For a project that is not an Android project, nothing is saved and the console's
            // filter is left as it was.
            if (AndroidProjectSupport.isAndroidProject(appHome)) {
                String projectFilter = AndroidProjectSupport.getPackageName(appHome, App.getProjectService().getBuildVariant());
                // Stored as type 3, so the next initViews restores it through setMessageFilter as
                // a message filter, not as a process filter.
                saveFilter(3, projectFilter);
                getConsole().setMessageFilter(projectFilter);
            }
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3258117951479065443L, this);
            }
            throw e;
        }
    }

    /**
     * Reports the flag kept by initViews and saveFilter. It does not query the console.
     */
    @MethodMeta(method = -1744784372956744576L)
    public boolean getFilterEnabled() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3874567268021625792L, this);
            }
            return filterEnabled;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3874567268021625792L, this);
            }
            throw e;
        }
    }

    /**
     * True between pause() and unpause().
     */
    @MethodMeta(method = 2377984418875603295L)
    public boolean getPaused() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3205440259059028185L, this);
            }
            return paused;
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3205440259059028185L, this);
            }
            throw e;
        }
    }

    /**
     * Only the console's entries are touched; the preferences and filterEnabled are left
     * unchanged.
     */
    @MethodMeta(method = 1897166901448677705L)
    public void clearConsole() {
        try {
            if (logCalls) {
                Tracer.traceCall(-131349981993044319L, this);
            }
            // The entries so far are dropped; the filter stays set.
            getConsole().clearLog();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -131349981993044319L, this);
            }
            throw e;
        }
    }

    /**
     * Invoked for each entry the service delivers once initViews has registered this view. Each
     * entry is added to the console as it arrives.
     */
    @Override
    @MethodMeta(method = 1602208028153535760L)
    public void onLogEntry(LogcatService.Entry entry) {
        try {
            if (logCalls) {
                Tracer.traceCallWithArg(-4444229387523971408L, this, entry);
            }
            getConsole().addEntry(entry);
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceErrorWithArg(e, -4444229387523971408L, this, entry);
            }
            throw e;
        }
    }

    /** Brought up: the log is read again and shows its newest entries. */
    @Override
    public void focusBrowser() {
        // Refreshing first also reactivates the service if the view is shown and not paused.
        // Scrolling then moves to the end of the log.
        refresh();
        scrollToEnd();
    }

    /** Put away: the log stops being read while it isn't shown. */
    @Override
    public void onHide() {
        // The service's active flag is computed again from isShown() and paused.
        updateLogcatState();
    }

    /**
     * Despite its name, it only tells the console to show its header; log entries are not removed.
     */
    @MethodMeta(method = 382305012951961373L)
    public void clearView() {
        try {
            if (logCalls) {
                Tracer.traceCall(-2005681202283578379L, this);
            }
            getConsole().showHeader();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -2005681202283578379L, this);
            }
            throw e;
        }
    }

    /**
     * Called when this view or one of its ancestors changes visibility. This keeps the service's
     * active state in step with what is on screen.
     */
    @Override
    @MethodMeta(method = 238041878469925768L)
    protected void onVisibilityChanged(View changedView, int visibility) {
        try {
            if (logCalls) {
                Tracer.traceCallWithArgs(-286682196272051320L, this, changedView, new Integer(visibility));
            }
            // The superclass runs first. isShown() is then read to set the service's state.
            super.onVisibilityChanged(changedView, visibility);
            updateLogcatState();
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceErrorWithArgs(e, -286682196272051320L, this, changedView, new Integer(visibility));
            }
            throw e;
        }
    }

    // Logcat only runs while this view is shown and not paused
    @MethodMeta(method = 364511122984474760L)
    private void updateLogcatState() {
        try {
            if (logCalls) {
                Tracer.traceCall(-3598202661913812744L, this);
            }
            // isShown() needs this view and every ancestor to be visible and attached. For
            // example, shown and not paused gives true, while shown and paused gives false.
            App.getLogcatService().setActive(isShown() && !paused);
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -3598202661913812744L, this);
            }
            throw e;
        }
    }

    /**
     * Not cached: each call searches the child tree for the console's id. The cast fails if that
     * id names another view type.
     */
    @MethodMeta(method = 882312505897087104L)
    private LogCatConsole getConsole() {
        try {
            if (logCalls) {
                Tracer.traceCall(-1552867225769129280L, this);
            }
            return (LogCatConsole) findViewById(R.id.browser_logcat_log);
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceError(e, -1552867225769129280L, this);
            }
            throw e;
        }
    }

    /**
     * Stores the filter type and its value, and updates filterEnabled with the same rule initViews
     * uses, showing the header while a filter is set. Callers apply the filter to the console
     * themselves after this.
     */
    @MethodMeta(method = -1044960461859182555L)
    private void saveFilter(int filterType, String filterValue) {
        try {
            if (logCalls) {
                Tracer.traceCallWithArgs(1816673659634517117L, this, new Integer(filterType), filterValue);
            }
            // Same file and keys that initViews reads, so the value written here is the one
            // restored next time.
            SharedPreferences pref = getContext().getSharedPreferences("Logcat", 0);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("FilterType", filterType);
            editor.putString("FilterValue", filterValue);
            // commit() writes synchronously before returning, so the saved filter is on disk
            // before the console is updated. Its boolean result is not checked.
            editor.commit();
            // For example, type 0 gives true and -1 gives false.
            filterEnabled = (filterType >= 0);
            // The header shows which filter is set ("LogCat - E").
            if (filterEnabled) {
                clearView();
            }
        } catch (Throwable e) {
            if (logErrors) {
                Tracer.traceErrorWithArgs(e, 1816673659634517117L, this, new Integer(filterType), filterValue);
            }
            throw e;
        }
    }

    /**
     * Passed to the tag dialog; its run receives the chosen string.
     */
    @ClassMeta(clazz = -153794130887206992L,container = 7477716827155690953L,user = true)
    public class TagFilterCallback implements ValueRunnable<String> {

        @ErrorFlag
        private static boolean logErrors;
        @TraceFlag
        private static boolean logCalls;
        @FieldMeta(field = 806806325165534304L)
        @ContainerRef
        final LogCatBrowser owner;

        static {
            Tracer.registerClass(TagFilterCallback.class);
        }

        @MethodMeta(method = -370408332297940839L)
        TagFilterCallback() {
            // Keeps an explicit reference to the enclosing browser. run reaches the outer methods
            // through the inner-class link.
            owner = LogCatBrowser.this;
        }

        @Override
        @MethodMeta(method = 5903198995169523032L)
        public void run(String value) {
            try {
                if (logCalls) {
                    Tracer.traceCallWithArg(-5773722507881654125L, this, value);
                }
                // Saving first keeps the stored filter and filterEnabled in step before the
                // console changes.
                saveFilter(1, value);
                getConsole().setTagFilter(value);
            } catch (Throwable e) {
                if (logErrors) {
                    Tracer.traceErrorWithArg(e, -5773722507881654125L, this, value);
                }
                throw e;
            }
        }
    }

    /**
     * The process dialog's callback: the chosen value is saved as type 2 and then set as the
     * console's process filter.
     */
    @ClassMeta(clazz = -153710958860074547L,container = 7477716827155690953L,user = true)
    public class ProcessFilterCallback implements ValueRunnable<String> {

        @ErrorFlag
        private static boolean logErrors;
        @TraceFlag
        private static boolean logCalls;
        @FieldMeta(field = -959233996540523179L)
        @ContainerRef
        final LogCatBrowser owner;

        static {
            Tracer.registerClass(ProcessFilterCallback.class);
        }

        @MethodMeta(method = -116852146288126392L)
        ProcessFilterCallback() {
            owner = LogCatBrowser.this;
        }

        @Override
        @MethodMeta(method = -226374247970761303L)
        public void run(String value) {
            try {
                if (logCalls) {
                    Tracer.traceCallWithArg(-137603247206014620L, this, value);
                }
                saveFilter(2, value);
                getConsole().setProcessFilter(value);
            } catch (Throwable e) {
                if (logErrors) {
                    Tracer.traceErrorWithArg(e, -137603247206014620L, this, value);
                }
                throw e;
            }
        }
    }

    /**
     * Opens the console's header menu when the browser's menu button is tapped.
     */
    @ClassMeta(clazz = -153627786828878808L,container = 7477716827155690953L,user = true)
    public class ButtonClickListener implements View.OnClickListener {

        @ErrorFlag
        private static boolean logErrors;
        @TraceFlag
        private static boolean logCalls;
        @FieldMeta(field = 2686986254598538928L)
        final ImageView button;
        @FieldMeta(field = -3390294152955554547L)
        @ContainerRef
        final LogCatBrowser owner;

        static {
            Tracer.registerClass(ButtonClickListener.class);
        }

        @MethodMeta(method = 395710455355549976L)
        ButtonClickListener(ImageView imageView) {
            owner = LogCatBrowser.this;
            // The menu is shown next to this button.
            button = imageView;
        }

        @Override
        @MethodMeta(method = 412114772980334500L)
        public void onClick(View view) {
            try {
                if (logCalls) {
                    Tracer.traceCallWithArg(3171283024174060605L, this, view);
                }
                // The second argument is passed as false; it is not used anywhere else in this
                // class.
                owner.getConsole().showHeaderMenu(button, false);
            } catch (Throwable e) {
                if (logErrors) {
                    Tracer.traceErrorWithArg(e, 3171283024174060605L, this, view);
                }
                throw e;
            }
        }
    }

    /**
     * The priority dialog's callback, using type 0, the same code initViews maps to
     * setPriorityFilter.
     */
    @ClassMeta(clazz = -153877302910276143L,container = 7477716827155690953L,user = true)
    public class PriorityFilterCallback implements ValueRunnable<String> {

        @TraceFlag
        private static boolean logCalls;
        @ErrorFlag
        private static boolean logErrors;
        @FieldMeta(field = -3328919676646466040L)
        @ContainerRef
        final LogCatBrowser owner;

        static {
            Tracer.registerClass(PriorityFilterCallback.class);
        }

        @MethodMeta(method = -20639818822962153L)
        PriorityFilterCallback() {
            owner = LogCatBrowser.this;
        }

        @Override
        @MethodMeta(method = -3381115934500031820L)
        public void run(String value) {
            try {
                if (logCalls) {
                    Tracer.traceCallWithArg(595725316876507713L, this, value);
                }
                // Persists before applying, as the tag and process callbacks do.
                saveFilter(0, value);
                getConsole().setPriorityFilter(value);
            } catch (Throwable e) {
                if (logErrors) {
                    Tracer.traceErrorWithArg(e, 595725316876507713L, this, value);
                }
                throw e;
            }
        }
    }
}
