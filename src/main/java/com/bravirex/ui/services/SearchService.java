/*
 * Resolves a selected source range in two stages and reports the outcome. startSearch stores the
 * selection and mode flags, shows progress and asks the engine to resolve the start position. The
 * engine answers through NavigationListener, which posts OpenFileTask or ShowHelpTask through
 * App.post. Those tasks read the stored flags and then show help, open the resolved element, start
 * a usage or text search, or show a toast. Usage results come back through UsageListener, which
 * stores them, clears the searching flag and posts FinishedNotifier to call the registered
 * SearchCallback. registerListeners must run first, since every answer reaches this object only
 * through those listeners.
 */
package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ContainerRef;
import abcd.Tracer;

import android.widget.Toast;

import com.bravirex.common.AIDEHelpActivityStarter;
import com.bravirex.engine.FindResult;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.INavigationListener;
import com.bravirex.engine.service.IUsageSearcherListener;
import com.bravirex.ui.App;
import com.bravirex.ui.activities.HelpSection;
import com.bravirex.ui.util.FileSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that runs usage and text searches and reports their results.
 */
@ClassMeta(clazz = -401236586759554245L, container = -401236586759554245L, user = true)
public class SearchService {

    /**
     * Callback interface for use in passing callback to the
     * search against UI component.
     */
    @ClassMeta(clazz = 577176079209589641L, container = 577176079209589641L, user = true)
    public static interface SearchCallback {

        /**
         * Called when a search starts or its results arrive.
         */
        @MethodMeta(method = 978801367642228288L)
        void onFinished();
    }

    /**
     * Static flag checked in every catch block below; when true, the caught Throwable is handed to
     * Tracer together with the receiver and arguments before it is rethrown unchanged.
     */
    @ErrorFlag
    private static boolean exceptionTraceEnabled;
    /**
     * Static flag checked on entry to each traced method; when true, the call and its arguments,
     * boxed as needed, are reported to Tracer before any real work runs.
     */
    @TraceFlag
    private static boolean traceEnabled;

    /**
     * Receiver of onFinished callbacks, set through setListener. It may stay null;
     * FinishedNotifier then skips the call, so searches still run without a listener.
     */
    @FieldMeta(field = -3413761660257400071L)
    private SearchCallback listener;

    /**
     * Set to true in beginSearch and back to false only when the engine delivers usages through
     * UsageListener.onUsagesFound. startSearch leaves it untouched, so it does not change while
     * only a position lookup is pending.
     */
    @FieldMeta(field = -3929665307059597609L)
    private boolean searching;

    /**
     * Mode flags written by startSearch and read later by the posted tasks when the engine
     * answers. A second startSearch before that answer overwrites them, so the pending answer is
     * handled with the newer settings.
     */
    @FieldMeta(field = 2983126752894608768L)
    private boolean isDefinition;
    /**
     * When true, OpenFileTask skips opening the resolved element and goes straight to a usage
     * search. findUsages and findReferences set it; findUsagesIn and findDeclarations clear it.
     */
    @FieldMeta(field = -2699332450921890160L)
    private boolean isSingleFile;
    /**
     * Start of the selected range. OpenFileTask uses it with the other three coordinates to build
     * a FileSpan for the navigate service before it jumps to the resolved element.
     */
    @FieldMeta(field = -1686215764559727121L)
    private int startLine;
    /**
     * Fallback text for ShowHelpTask. It stays null unless the text given to startSearch had at
     * least 3 characters.
     */
    @FieldMeta(field = 947675270592004360L)
    private String query;
    @FieldMeta(field = 4249362788529679787L)
    private int startColumn;
    /**
     * Latest usage list from the engine. It starts as an empty ArrayList and each onUsagesFound
     * call replaces it rather than appending to it. getResults hands out this same reference.
     */
    @FieldMeta(field = -1074014339816821968L)
    private List<FindResult> results;
    @FieldMeta(field = 3668638987906411680L)
    private int endColumn;
    @FieldMeta(field = 727527645743019660L)
    private int endLine;
    /**
     * Forwarded as the last argument of the engine's findUsages call in OpenFileTask.
     * findReferences passes false; the other range entry points pass true.
     */
    @FieldMeta(field = -1351764914835114384L)
    private boolean isAuto;

    static {
        // Runs once when the class is loaded, so the class is registered with Tracer before any
        // instance exists.
        Tracer.registerClass(SearchService.class);
    }

    @MethodMeta(method = -2104508201414093640L)
    public SearchService() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(943162524528792723L, null);
            }
            // An empty list makes getResults return a list rather than null before the first
            // onUsagesFound call replaces it.
            results = new ArrayList<FindResult>();
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, 943162524528792723L, null);
            }
            // Rethrowing the caught Throwable as is leaves the caller's view of the failure
            // unchanged; the catch only adds the optional trace. Every method below follows the
            // same pattern.
            throw e;
        }
    }

    /**
     * Registers the listeners that receive the engine's search and navigation callbacks.
     */
    @MethodMeta(method = -2344868191897008512L)
    public void registerListeners() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(-2526652222906125328L, this);
            }
            // Each call builds new listener objects bound to this instance, the navigation
            // listener through its outer field. The results of startSearch and of usage searches
            // arrive only through these two objects.
            App.getEngine().setUsageSearcherListener(new UsageListener());
            App.getEngine().setNavigationListener(new NavigationListener());
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, -2526652222906125328L, this);
            }
            throw e;
        }
    }

    /**
     * Starts a search for the element at the selected range.
     * @param filePath the selected file
     * @param start_line start line number
     * @param start_column start column
     * @param end_line end line number
     * @param end_column end column
     */
    @MethodMeta(method = -46033162193218680L)
    public void findUsages(String filePath, int start_line, int start_column,
            int end_line, int end_column) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithFiveArgs(5506611013244720784L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            // With singleFile true and isDefinition false, OpenFileTask goes straight to a usage
            // search with isAuto true. With no fallback text, a position the engine cannot
            // identify ends in the toast.
            startSearch(filePath,
                    start_line, start_column, end_line, end_column,
                    null,
                    true, false, true);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithFiveArgs(e, 5506611013244720784L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            throw e;
        }
    }

    /**
     * Starts a search for the element at the selected range, falling back
     * to a text search if the element can not be identified.
     * @param filePath the selected file
     * @param start_line start line number
     * @param start_column start column
     * @param end_line end line number
     * @param end_column end column
     * @param searchText text to search for if the element can not be identified
     */
    @MethodMeta(method = -2873371885625484000L)
    public void findUsagesIn(String filePath, int start_line, int start_column,
            int end_line, int end_column,
            String searchText) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithArgs(-2618739448797595976L, this, new Object[]{filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column), searchText});
            }
            // singleFile is false here, so an element with a file path outside a library is opened
            // rather than searched; library elements and those without a path still get a usage
            // search. If the position is not identified, searchText of 3 or more characters starts
            // a text search.
            startSearch(filePath,
                    start_line, start_column, end_line, end_column,
                    searchText,
                    false, false, true);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithArgs(e, -2618739448797595976L, this, new Object[]{filePath,
                        new Integer(start_line), new Integer(start_column), new Integer(end_line),
                        new Integer(end_column), searchText});
            }
            throw e;
        }
    }

    /**
     * Shows the help for the element at the selected range.
     * @param filePath the selected file
     * @param start_line start line number
     * @param start_column start column
     * @param end_line end line number
     * @param end_column end column
     */
    @MethodMeta(method = 971427376947084080L)
    public void findDeclarations(String filePath, int start_line, int start_column,
            int end_line, int end_column) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithFiveArgs(4268466649707687900L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            // isDefinition true makes both posted tasks show the help screen instead of navigating
            // or searching. The null text means there is no text-search fallback.
            startSearch(filePath,
                    start_line, start_column, end_line, end_column,
                    null,
                    false, true, true);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithFiveArgs(e, 4268466649707687900L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            throw e;
        }
    }

    /**
     * Starts a search for the element at the selected range.
     * @param filePath the selected file
     * @param start_line start line number
     * @param start_column start column
     * @param end_line end line number
     * @param end_column end column
     */
    @MethodMeta(method = 1000090675711606621L)
    public void findReferences(String filePath, int start_line, int start_column,
            int end_line, int end_column) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithFiveArgs(2215858010610177441L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            // Same flags as findUsages except isAuto, which is false, so the engine's findUsages
            // call receives false as its last argument.
            startSearch(filePath,
                    start_line, start_column, end_line, end_column,
                    null,
                    true, false, false);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithFiveArgs(e, 2215858010610177441L, this, filePath, new Integer(start_line),
                        new Integer(start_column), new Integer(end_line), new Integer(end_column));
            }
            throw e;
        }
    }

    /**
     * Starts a text search for the given text.
     * @param text text to search for
     */
    @MethodMeta(method = -44206888589462475L)
    public void startTextSearch(String text) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithArg(-4706379728078244075L, this, text);
            }
            // beginSearch runs before the engine call, so the running flag, the listener
            // notification and the results view are all set up before the text search is
            // requested.
            beginSearch();
            App.getEngine().findText(text);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithArg(e, -4706379728078244075L, this, text);
            }
            throw e;
        }
    }

    /**
     * Stores the search settings and asks the engine to identify the
     * element at the selected position.
     * @param filePath the selected file
     * @param startLine start line number
     * @param startColumn start column
     * @param endLine end line number
     * @param endColumn end column
     * @param searchText text used for a text search if the element can not be
     *                   identified; ignored if shorter than 3 characters
     * @param singleFile true if a found element is searched for instead of
     *                   being opened
     * @param isDefinition true if the help for the found element is shown
     * @param isAuto passed on to the usage search
     */
    @MethodMeta(method = 3712063703949270008L)
    private void startSearch(String filePath, int startLine, int startColumn,
            int endLine, int endColumn,
            String searchText,
            boolean singleFile, boolean isDefinition, boolean isAuto) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithArgs(1358185863777172344L, this, new Object[]{filePath, new Integer(startLine),
                        new Integer(startColumn), new Integer(endLine), new Integer(endColumn), searchText,
                        new Boolean(singleFile), new Boolean(isDefinition), new Boolean(isAuto)});
            }
            // All settings are stored before requestNavigation, because the answer is handled
            // later by tasks that read these fields instead of receiving them as arguments.
            this.isDefinition = isDefinition;
            this.isSingleFile = singleFile;
            this.isAuto = isAuto;

            this.startLine = startLine;
            this.startColumn = startColumn;
            this.endLine = endLine;
            this.endColumn = endColumn;
            // Example: "ab" gives null, so an unidentified position ends in the toast; "abc" is
            // kept and leads to a text search; a null argument stays null.
            this.query = searchText != null && searchText.length() >= 3 ? searchText : null;
            // Progress is hidden again by the first line of whichever task, OpenFileTask or
            // ShowHelpTask, handles the engine's answer.
            App.getMainActivity().showProgress();
            // Only the start position is sent to the engine; the end coordinates stored above are
            // used only for the FileSpan built in OpenFileTask.
            App.getEngine().requestNavigation(filePath, startLine, startColumn);
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithArgs(e, 1358185863777172344L, this, new Object[]{filePath,
                        new Integer(startLine), new Integer(startColumn), new Integer(endLine),
                        new Integer(endColumn), searchText, new Boolean(singleFile), new Boolean(isDefinition),
                        new Boolean(isAuto)});
            }
            throw e;
        }
    }

    /**
     * Posts a notification of the search listener.
     */
    @MethodMeta(method = -665385804484466045L)
    private void notifyListener() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(602290304690186899L, this);
            }
            // The listener is not called here; App.post receives a FinishedNotifier, which reads
            // the listener field when it runs.
            App.post(new FinishedNotifier());
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, 602290304690186899L, this);
            }
            throw e;
        }
    }

    /**
     * Marks a search as running and notifies the listener and the main activity.
     */
    @MethodMeta(method = 3893593419164041488L)
    private void beginSearch() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(-2023513627252101024L, this);
            }
            // Set before notifyListener, so a listener that checks isSearching in onFinished sees
            // true unless usages arrive before the posted notifier runs.
            searching = true;

            notifyListener();

            // The results view is shown at the start of a search, before any results exist, so it
            // must handle an empty or earlier result list.
            App.getMainActivity().showSearchResults();
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, -2023513627252101024L, this);
            }
            throw e;
        }
    }

    /**
     * Static accessors like this one let the inner task classes read private state through an
     * explicit instance. Unlike the instance methods, they do no tracing and throw
     * NullPointerException for a null argument.
     */
    @MethodMeta(method = -59059268693541263L)
    public static SearchCallback getListener(SearchService value) {
        return value.listener;
    }

    @MethodMeta(method = 4721012128103982553L)
    public void setListener(SearchCallback v) {
        try {
            if (traceEnabled) {
                Tracer.traceMethodWithArg(-1037406692596609511L, this, v);
            }
            // Replaces any earlier listener; only one SearchCallback is kept.
            listener = v;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceExceptionWithArg(e, -1037406692596609511L, this, v);
            }
            throw e;
        }
    }

    @MethodMeta(method = 3025318450854182028L)
    public boolean isSearching() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(-2757678240363661664L, this);
            }
            return searching;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, -2757678240363661664L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -5680515551968317387L)
    public List<FindResult> getResults() {
        try {
            if (traceEnabled) {
                Tracer.traceMethod(1631899450615509L, this);
            }
            // Returns the stored reference itself, which may be the list the engine passed to
            // onUsagesFound.
            return results;
        } catch (Throwable e) {
            if (exceptionTraceEnabled) {
                Tracer.traceException(e, 1631899450615509L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -1813829702933197995L)
    public static List setResults(SearchService value, List v) {
        // Stores the list as given, through a raw List type, so a null from the engine is stored
        // as null. The assigned value is also returned.
        return value.results = v;
    }

    @MethodMeta(method = 636886052937246012L)
    public static void triggerNotify(SearchService parent) {
        // Delegates to the private notifyListener so UsageListener can request a posted
        // notification.
        parent.notifyListener( );
    }

    @MethodMeta(method = -1029573199860089984L)
    public static boolean getIsSingleFile(SearchService value) {
        return value.isSingleFile;
    }

    @MethodMeta(method = -110150731539402257L)
    public static boolean setSearching(SearchService value, boolean v) {
        // Returns the value just assigned, as the assignment expression does.
        return value.searching = v;
    }

    @ClassMeta(clazz = 734512739559549760L, container = -401236586759554245L, user = true)
    public class UsageListener extends IUsageSearcherListener.Stub {
        @TraceFlag
        private static boolean traceEnabled;
        @ErrorFlag
        private static boolean exceptionTraceEnabled;

        static {
            Tracer.registerClass(UsageListener.class);
        }

        @MethodMeta(method = 22556427339833825L)
        public UsageListener() {
            super();
        }

        @MethodMeta(method = 558561059612356285L)
        @Override public void onSearchCompleted() {
            try {
                if (traceEnabled) {
                    Tracer.traceMethod(-1384285799974031136L, this);
                }
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceException(e, -1384285799974031136L, this);
                }
                throw e;
            }
        }

        @MethodMeta(method = -7194704036833799856L)
        @Override public void onUsagesFound(List results) {
            try {
                if (traceEnabled) {
                    Tracer.traceMethodWithArg(4586329287168792899L, this, results);
                }
                // The order matters: searching is cleared and the results are stored before the
                // notification is posted, so onFinished sees the finished state and the new list.
                setSearching(SearchService.this, false);
                setResults(SearchService.this, results);
                triggerNotify(SearchService.this);
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceExceptionWithArg(e, 4586329287168792899L, this, results);
                }
                throw e;
            }
        }

        @MethodMeta(method = -4504921885972580007L)
        @Override public void onFileSearched(String path) {
            try {
                if (traceEnabled) {
                    Tracer.traceMethodWithArg(-263397874878363728L, this, path);
                }
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceExceptionWithArg(e, -263397874878363728L, this, path);
                }
                throw e;
            }
        }
    }

    @ClassMeta(clazz = 734537118833445603L, container = -401236586759554245L, user = true)
    public class NavigationListener extends INavigationListener.Stub {
        @TraceFlag
        private static boolean traceEnabled;
        @ErrorFlag
        private static boolean exceptionTraceEnabled;
        @FieldMeta(field = -2499605362958270268L)
        @ContainerRef final SearchService outer;

        static {
            Tracer.registerClass(NavigationListener.class);
        }

        @MethodMeta(method = 323992431885811087L)
        public NavigationListener() {
            super();
            outer = SearchService.this;
        }

        @MethodMeta(method = -259520904408550301L)
        @Override public void navigateTo(String path, long offset, int line, int column, SourceEntity entity) {
            try {
                if (traceEnabled) {
                    Tracer.traceMethodWithFiveArgs(-676943212371502384L, this, path, new Long(offset),
                            new Integer(line), new Integer(column), entity);
                }
                // Path, line and column come from the engine's answer, not from the selection, and
                // are used for a usage search if one follows.
                App.post(new OpenFileTask(entity,
                        path, line, column));
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceExceptionWithFiveArgs(e, -676943212371502384L, this, path, new Long(offset),
                            new Integer(line), new Integer(column), entity);
                }
                throw e;
            }
        }

        @MethodMeta(method = -260283126860098132L)
        @Override public void reportPosition(String url, long offset, int line, int column) {
            try {
                if (traceEnabled) {
                    Tracer.traceMethodWithFourArgs(-5290269232867291451L, this, url, new Long(offset),
                            new Integer(line), new Integer(column));
                }
                // This answer carries only a location string; ShowHelpTask decides between help, a
                // text search or a toast based on the stored flags.
                App.post(new ShowHelpTask(url));
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceExceptionWithFourArgs(e, -5290269232867291451L, this, url, new Long(offset),
                            new Integer(line), new Integer(column));
                }
                throw e;
            }
        }

        @ClassMeta(clazz = 261301897325065700L, container = -401236586759554245L, user = true)
        public class OpenFileTask implements Runnable {
            @TraceFlag
            private static boolean traceEnabled;
            @ErrorFlag
            private static boolean exceptionTraceEnabled;
            @FieldMeta(field = -476689498592868171L)
            final SourceEntity entity;
            @FieldMeta(field = -4080708779860925532L)
            final int column;
            @FieldMeta(field = 1137027552600069424L)
            final int line;
            @FieldMeta(field = 306994270957850775L)
            final String path;
            @FieldMeta(field = -1693216852959432880L)
            final NavigationListener outer;

            static {
                Tracer.registerClass(OpenFileTask.class);
            }

            @MethodMeta(method = -2519849461259803395L)
            public OpenFileTask(SourceEntity entity,String path,int line,int column) {
                super();
                outer = NavigationListener.this;
                this.entity = entity;
                this.path = path;
                this.line = line;
                this.column = column;
            }

            @MethodMeta(method = 2583730432165164029L)
            @Override public void run() {
                try {
                    if (traceEnabled) {
                        Tracer.traceMethod(3937505682889801296L, this);
                    }
                    // Hides the progress shown by startSearch, whichever branch follows.
                    App.getMainActivity().hideProgress();

                    // The definition mode wins over all other flags; the help topic comes from the
                    // resolved entity and the default help section is used.
                    if ( getIsDefinition(outer.outer) ) {
                        String topic = entity.getHelpTopic();

                        App.getMainActivity().closeMenus();
                        AIDEHelpActivityStarter.showHelp(App.getMainActivity(),
                                topic,
                                HelpSection.getDefault().toString() );
                    }
                    else if (!(getIsSingleFile(outer.outer)) && !entity.isInLibrary() && entity.getFilePath() != null) {
                        // Passes the original selection, including both end coordinates, to the
                        // navigate service before the jump, so the span from the starting point is
                        // recorded first.
                        App.getMainActivity().getNavigateService().visit( new FileSpan(path, getStartLine(outer.outer), getStartColumn(outer.outer), getEndLine(outer.outer), getEndColumn(outer.outer)) );

                        // The target span stays on a single line: start and end both use
                        // entity.getLine(), with the entity's start and end columns.
                        App.getMainActivity().navigateTo(new FileSpan(entity.getFilePath(),
                                entity.getLine(), entity.getStartColumn(), entity.getLine(), entity.getEndColumn()));
                    }
                    else {
                        // beginSearch marks the search as running and shows the results view
                        // before the engine is asked; usages then return through
                        // UsageListener.onUsagesFound.
                        triggerBeginSearch(outer.outer);
                        App.getEngine().findUsages(path, line, column, getIsAuto(outer.outer));
                    }
                } catch (Throwable e) {
                    if (exceptionTraceEnabled) {
                        Tracer.traceException(e, 3937505682889801296L, this);
                    }
                    throw e;
                }
            }
        }

        @ClassMeta(clazz = 261308709286701219L, container = -401236586759554245L, user = true)
        public class ShowHelpTask implements Runnable {
            @ErrorFlag
            private static boolean exceptionTraceEnabled;
            @TraceFlag
            private static boolean traceEnabled;
            @FieldMeta(field = 4514735904538449720L)
            final String text;
            @FieldMeta(field = 1619679537791668115L)
            final NavigationListener outer;

            static {
                Tracer.registerClass(ShowHelpTask.class);
            }

            @MethodMeta(method = -97714316439801393L)
            public ShowHelpTask(String text) {
                super();
                outer = NavigationListener.this;
                this.text = text;
            }

            @MethodMeta(method = 1323919716449883600L)
            @Override public void run() {
                try {
                    if (traceEnabled) {
                        Tracer.traceMethod(3940962073233995015L, this);
                    }
                    App.getMainActivity().hideProgress();

                    if (getIsDefinition(outer.outer) ) {
                        // The check ignores case because of toLowerCase, so "Main.JS" and
                        // "main.js" both open the PHONEGAP_API section; any other ending uses the
                        // default section.
                        if (text.toLowerCase().endsWith(".js")) {
                            App.getMainActivity().closeMenus();
                            AIDEHelpActivityStarter
                                    .showHelp(App.getMainActivity(), null,
                                            HelpSection.PHONEGAP_API.toString());
                        }
                        else {
                            App.getMainActivity().closeMenus();
                            AIDEHelpActivityStarter
                                    .showHelp(App.getMainActivity(), null,
                                            HelpSection.getDefault().toString());
                        }
                    }
                    else if (getQuery( outer.outer ) != null) {
                        outer.outer.startTextSearch(getQuery(outer.outer));
                    }
                    else {
                        // The duration argument 0 is Toast.LENGTH_SHORT. The searching flag is
                        // left as it was, because no search was started.
                        Toast.makeText(App.getMainActivity(), "The selected code can not be identified", 0).show();
                    }
                } catch (Throwable e) {
                    if (exceptionTraceEnabled) {
                        Tracer.traceException(e, 3940962073233995015L, this);
                    }
                    throw e;
                }
            }
        }
    }

    @MethodMeta(method = 1275031764538661836L)
    public static boolean getIsAuto(SearchService value) {
        // Read by OpenFileTask when the engine answers, so it reflects the most recent startSearch
        // call.
        return value.isAuto;
    }

    @MethodMeta(method = 758805749915641613L)
    public static int getEndLine(SearchService value) {
        return value.endLine;
    }

    @MethodMeta(method = -399867127508613600L)
    public static int getStartColumn(SearchService value) {
        return value.startColumn;
    }

    @MethodMeta(method = 1953505726182615545L)
    public static int getEndColumn(SearchService value) {
        return value.endColumn;
    }

    @MethodMeta(method = -1448241230775747852L)
    public static String getQuery(SearchService value) {
        return value.query;
    }

    @MethodMeta(method = -1554950619502159947L)
    public static int getStartLine(SearchService value) {
        return value.startLine;
    }

    @MethodMeta(method = 120934589623931493L)
    public static void triggerBeginSearch(SearchService parent) {
        // Delegates to the private beginSearch so OpenFileTask can start the running state before
        // calling the engine.
        parent.beginSearch( );
    }

    @ClassMeta(clazz = 734561498111404740L, container = -401236586759554245L, user = true)
    public class FinishedNotifier implements Runnable {
        @ErrorFlag
        private static boolean exceptionTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        @FieldMeta(field = 803421216056708933L)
        @ContainerRef final SearchService outer;

        static {
            Tracer.registerClass(FinishedNotifier.class);
        }

        @MethodMeta(method = 445748313577674740L)
        public FinishedNotifier() {
            super();
            outer = SearchService.this;
        }

        @MethodMeta(method = 244530054151070079L)
        @Override public void run() {
            try {
                if (traceEnabled) {
                    Tracer.traceMethod(644979709064516700L, this);
                }
                // The listener is read when the task runs, not when it was posted. A listener set
                // or cleared in between is the one that gets called or skipped.
                if (getListener( outer ) != null) {
                    getListener( outer ).onFinished();
                }
            } catch (Throwable e) {
                if (exceptionTraceEnabled) {
                    Tracer.traceException(e, 644979709064516700L, this);
                }
                throw e;
            }
        }
    }

    @MethodMeta(method = 1786407525342451485L)
    public static boolean getIsDefinition(SearchService value) {
        return value.isDefinition;
    }
}
