/*
 * Tracks the editor's open files as a path-to-model map kept in insertion order, and mirrors that
 * map to the engine service and to shared preferences. Opening runs from openAndShow through
 * loadFile to fileSupport.openFile and then addOpenFile, which registers an OpenFileBuffer with
 * the engine and evicts the least recently shown clean files once more than ten are open. Closing
 * always ends in closeOpenFile, which closes the model, unregisters it, tells the UI and rewrites
 * the saved list. setFileSupport must run before anything that opens, closes or asks for the
 * visible file, because fileSupport is used without a null check. Highlighting results from the
 * engine return through HighlightingForwarder, installed by registerAll, which hands each result
 * either to the matching model or to the registered listeners.
 */
package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.bravirex.common.AppLog;
import com.bravirex.engine.FileHighlightings;
import com.bravirex.engine.OpenFile;
import com.bravirex.engine.service.CharArray;
import com.bravirex.engine.service.IHighlightingListener;
import com.bravirex.engine.service.IOpenFileInterface;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 管理当前打开的文件，并持久化打开文件列表。
 */
@ClassMeta(
        clazz = -87904726456966265L,
        container = -87904726456966265L,
        user = true)
public class OpenFileService {


    /**
     * Callbacks into the UI that actually open, show and close files. This service asks openFile
     * for a model and calls visibleFile and closeFile to keep the UI in step with openFiles.
     * getVisibleFile is the only source of the visible path used by getVisibleModel,
     * hasVisibleFile and the isVisible* checks.
     */
    @ClassMeta(
            clazz = -5501362314978419643L,
            container = -5501362314978419643L,
            user = true)
    public interface OpenFileSupport {
        /**
         * Called by showFile and openAndShow, and only for paths that are already keys of
         * openFiles.
         */
        @MethodMeta(method = 7026828658127417040L)
        void visibleFile(String paramString);

        /**
         * Its IOException propagates out of loadFile and openModel; loadFiles, restoreFiles and
         * revertFile turn it into a toast.
         */
        @MethodMeta(method = 1623758294499353361L)
        OpenFileService.OpenFileModel openFile(String paramString) throws IOException;

        /**
         * Called from closeOpenFile after the model has been closed, removed from openFiles and
         * unregistered from the engine.
         */
        @MethodMeta(method = 875108763581857255L)
        void closeFile(String paramString);

        /**
         * May return null; hasVisibleFile treats null as no visible file, and getVisibleModel uses
         * the result as a key into openFiles.
         */
        @MethodMeta(method = 4899054856096615825L)
        String getVisibleFile();
    }

    /**
     * Receives highlighting resets whose revision is above zero; HighlightingForwarder calls each
     * registered listener in the order they were added.
     */
    @ClassMeta(
            clazz = 3487382253650770587L,
            container = 3487382253650770587L,
            user = true)
    public interface OpenFileListener {
        @MethodMeta(method = 3499385146968607632L)
        void onHighlightingsChanged(FileHighlightings paramFileHighlightings);
    }

    /**
     * The engine's view of one model's text, registered by attachModel. getLastModified pulls
     * fresh content from the model into file, and readChars and getCharCount then work on that
     * loaded copy. Their results therefore reflect only what the last getLastModified call loaded.
     */
    @ClassMeta(
            clazz = 555058604179105996L,
            container = -87904726456966265L,
            user = true)
    public class OpenFileBuffer extends IOpenFileInterface.Stub {
        /**
         * When set, each method reports its entry to Tracer under its own id before doing any
         * work.
         */
        @TraceFlag
        private static boolean traceEntry;
        /**
         * When set, a throwable is reported to Tracer with the method id and arguments before it
         * is rethrown.
         */
        @ErrorFlag
        private static boolean traceErrors;

        /**
         * Source of the content that loadContent copies into file, and of the size that
         * getFileSize reports.
         */
        @FieldMeta(field = 3695741989182360977L)
        final OpenFileService.OpenFileModel model;

        /**
         * One CharArray reused by every readChars call, so a result's contents are overwritten by
         * the next call on the same buffer.
         */
        @FieldMeta(field = -393744849814177100L)
        private CharArray buffer;

        /**
         * Holds the chars, length and lastModified read back after model.loadContent fills it.
         */
        @FieldMeta(field = 98836575055614671L)
        private OpenFile file = new OpenFile();

        static {
            // Registers the nested class's tracing flags with Tracer, the same way the outer class
            // does.
            Tracer.register(OpenFileBuffer.class);
        }

        @MethodMeta(method = -4671780895798902176L)
        public OpenFileBuffer(OpenFileService.OpenFileModel model) {
            this.model = model;
            // Caps each readChars result at 10000 chars. A 25000-char text therefore takes three
            // reads, at offsets 0, 10000 and 20000, which return 10000, 10000 and 5000 chars.
            this.buffer = new CharArray(10000);
        }

        @Override
        @MethodMeta(method = 2235608365559036496L)
        public CharArray readChars(int offset) {
            try {
                if (traceEntry) {
                    Tracer.enterWithInt(-1061154994333155840L, this, offset);
                }
                // Copies from offset until either the loaded text or the buffer runs out. For a
                // text of length 25000, offset 20000 yields 5000 chars, and any offset at or past
                // 25000 yields size 0. A negative offset fails on the array index and is rethrown
                // after tracing.
                char[] chars = this.file.chars;
                char[] buffer = this.buffer.data;
                int size = this.file.length;

                int next = 0;
                int capacity = buffer.length;
                while (offset < size && next < capacity) {
                    buffer[next++] = chars[offset++];
                }
                // size must be set on every call, because data still holds chars from earlier
                // calls past position next.
                this.buffer.size = next;

                return this.buffer;
            } catch (Throwable E) {
                if (traceErrors) {
                    // The int is boxed only for the trace call; the original Throwable is rethrown
                    // unchanged.
                    Tracer.errorWithArg(E, -1061154994333155840L, this, new Integer(offset));
                }
                // Java's precise rethrow lets a caught Throwable be rethrown without a throws
                // clause here, because the try block can throw only unchecked exceptions; the same
                // pattern ends every traced method.
                throw E;
            }
        }

        @Override
        @MethodMeta(method = 2210754340865682671L)
        public int getCharCount() {
            try {
                if (traceEntry) {
                    Tracer.enter(1245703052780377183L, this);
                }
                // Counts the chars loaded by the last getLastModified call, which can differ from
                // the size the model reports through getFileSize.
                return this.file.length;
            } catch (Throwable E) {
                if (traceErrors) {
                    Tracer.error(E, 1245703052780377183L, this);
                }
                throw E;
            }
        }

        @Override
        @MethodMeta(method = -1667774281767890280L)
        public long getFileSize() {
            try {
                if (traceEntry) {
                    Tracer.enter(1635135770701214400L, this);
                }
                return this.model.getLength();
            } catch (Throwable E) {
                if (traceErrors) {
                    Tracer.error(E, 1635135770701214400L, this);
                }
                throw E;
            }
        }

        @Override
        @MethodMeta(method = 4312686639289931136L)
        public long getLastModified() {
            try {
                if (traceEntry) {
                    Tracer.enter(-96783880885932968L, this);
                }
                try {
                    // Refreshes file from the model. If this throws, length is set to 0, so
                    // readChars and getCharCount see empty text while lastModified keeps its
                    // earlier value.
                    this.model.loadContent(this.file);

                    this.file.chars = this.file.chars;
                    this.file.length = this.file.length;
                    this.file.lastModified = this.file.lastModified;
                } catch (IOException e) {
                    AppLog.error(e);
                    this.file.length = 0;
                }

                // Returns either the freshly loaded timestamp or, after a load failure, the one
                // left over from the previous load.
                return this.file.lastModified;
            } catch (Throwable E) {
                if (traceErrors) {
                    Tracer.error(E, -96783880885932968L, this);
                }
                throw E;
            }
        }
    }

    /**
     * The per-file editing state that the service holds. The service uses isDirty and isPinned to
     * choose files for eviction, isSaveable and save for saving, and release and close when
     * dropping a model. It also uses rename when paths move, loadContent to feed the engine, and
     * the two highlighting methods for engine results. copyText, moveText, applyLineChange,
     * replaceText, selectRange, getProblems and getFilePath are not called from this class.
     */
    @ClassMeta(
            clazz = 2869334960745628044L,
            container = 2869334960745628044L,
            user = true)
    public interface OpenFileModel {
        @MethodMeta(method = 4541138408438013340L)
        String getFilePath();

        /**
         * Called for the pending model by releasePending, and for dirty models by
         * handleUnsavedFiles while the project is not ready; neither caller removes the model from
         * openFiles.
         */
        @MethodMeta(method = -886982485565288640L)
        void release();

        /**
         * A pinned clean model is skipped by the first eviction pass but can still be closed by
         * the second one.
         */
        @MethodMeta(method = -2841867659354601427L)
        boolean isPinned();

        @MethodMeta(method = -2468156023929432192L)
        List<String> getProblems();

        @MethodMeta(method = -3318221199660220487L)
        long getLength();

        @MethodMeta(method = -120738776279898321L)
        void close();

        /**
         * Dirty models are never chosen for eviction, are kept by closeUnmodifiedFiles, and decide
         * the results of hasModifiedFiles, hasModifiedModels and handleUnsavedFiles.
         */
        @MethodMeta(method = 3888507071572318132L)
        boolean isDirty();

        /**
         * saveAllFiles saves only the models for which this returns true.
         */
        @MethodMeta(method = 8223017443690136724L)
        boolean isSaveable();

        /**
         * Called by renameFiles before the map entry is re-keyed to the new path.
         */
        @MethodMeta(method = 240792674885184741L)
        void rename(String paramString);

        @MethodMeta(method = 2870543733371807408L)
        void save();

        /**
         * OpenFileBuffer reads the chars, length and lastModified of the passed OpenFile once this
         * returns, and treats an IOException as empty text.
         */
        @MethodMeta(method = 4121210467465807640L)
        void loadContent(OpenFile paramOpenFile) throws IOException;

        @MethodMeta(method = -82256725933723287L)
        void copyText(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);

        @MethodMeta(method = 549544528107989785L)
        void moveText(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6);

        /** Changes the indentation of the line by the given number of spaces. */
        void applyLineChange(int line, int change);

        @MethodMeta(method = -2403214791432891264L)
        void replaceText(int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString, boolean paramBoolean1, boolean paramBoolean2);

        @MethodMeta(method = -1405892366128979200L)
        void selectRange(int paramInt1, int paramInt2);

        /**
         * Receives highlighting resets whose revision is zero or below.
         */
        @MethodMeta(method = -3229083326078604893L)
        void updateHighlightings(FileHighlightings paramFileHighlightings);

        /**
         * Receives every highlighting update whose filePath is still open.
         */
        @MethodMeta(method = -5140144503519022935L)
        void applyHighlightings(FileHighlightings paramFileHighlightings);
    }

    /**
     * When set, each method of the service reports its entry to Tracer.
     */
    @TraceFlag
    private static boolean traceEntry;
    /**
     * When set, throwables are reported to Tracer before they are rethrown.
     */
    @ErrorFlag
    private static boolean traceErrors;

    /**
     * Null until setFileSupport runs; opening, closing, showing and every visible-file query
     * dereference it.
     */
    @FieldMeta(field = -1689585117634895104L)
    private OpenFileService.OpenFileSupport fileSupport;

    /**
     * A LinkedHashMap, so the saved list, registerAll and the eviction tie-breaks all follow the
     * order of opening. A renamed entry moves to the end.
     */
    @FieldMeta(field = 3341818493184479973L)
    private Map<String, OpenFileService.OpenFileModel> openFiles;

    /**
     * An ArrayList, so the same listener can be added twice and is then called twice;
     * removeListener removes one occurrence at a time.
     */
    @FieldMeta(field = 4284879620496039600L)
    private List<OpenFileService.OpenFileListener> listeners;

    /**
     * Written only by openAndShow, and entries are never removed on close or rename. A path with
     * no entry reads as 0 and therefore counts as the oldest.
     */
    @FieldMeta(field = -1878127403064568543L)
    private Map<String, Long> lastAccessTimes;

    /**
     * The path last opened through openModel. Its model is released when openModel next opens a
     * different file.
     */
    @FieldMeta(field = -4058998535535812919L)
    private String pendingPath;

    static {
        // Registers this class's trace flags with Tracer once, when the class is loaded.
        Tracer.register(OpenFileService.class);
    }

    @MethodMeta(method = -668346200913231456L)
    public OpenFileService() {
        try {
            if (traceEntry) {
                Tracer.enter(-1338968642929473196L, null);
            }
            this.openFiles = new LinkedHashMap<String, OpenFileService.OpenFileModel>();
            this.lastAccessTimes = new HashMap<String, Long>();
            this.listeners = new ArrayList<OpenFileService.OpenFileListener>();
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -1338968642929473196L, null);
            }
            throw E;
        }
    }

    @MethodMeta(method = -21142779532829293L)
    private void addOpenFile(String filePath, OpenFileService.OpenFileModel model) {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(5124669159317979600L, this, filePath, model);
            }
            // put would replace an existing model without closing it, but both callers reach this
            // only for paths that are not yet in openFiles.
            this.openFiles.put(filePath, model);
            // Registers the new model with the engine before any eviction, so the engine sees the
            // added file even if others are closed right after.
            attachModel(filePath, model);
            // keep at most 10 files open, evicting the least recently used ones
            while (this.openFiles.size() > 10) {
                // filePath is excluded from eviction, so the file just added always stays open. A
                // false return means no other clean file is left, and more than ten files can then
                // remain open, for example when the other ten are all dirty.
                if (!evictLeastRecent(filePath)) {
                    return;
                }
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, 5124669159317979600L, this, filePath, model);
            }
            throw E;
        }
    }

    @MethodMeta(method = -1203837560873770563L)
    private boolean isSourceFile(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(5085031610605026512L, this, filePath);
            }
            // Lower-casing makes the suffix test case-insensitive, so "Main.JAVA" matches. A null
            // path throws here.
            filePath = filePath.toLowerCase();
            if (filePath.endsWith(".java")) {
                return true;
            }
            if (filePath.endsWith(".class")) {
                return true;
            }
            if (filePath.endsWith(".xml")) {
                return true;
            }
            if (filePath.endsWith(".c")) {
                return true;
            }
            if (filePath.endsWith(".cpp")) {
                return true;
            }
            if (filePath.endsWith(".cc")) {
                return true;
            }
            if (filePath.endsWith(".h")) {
                return true;
            }
            if (filePath.endsWith(".hh")) {
                return true;
            }
            if (filePath.endsWith(".hpp")) {
                return true;
            }
            if (filePath.endsWith(".html")) {
                return true;
            }
            if (filePath.endsWith(".htm")) {
                return true;
            }
            if (filePath.endsWith(".css")) {
                return true;
            }
            if (!filePath.endsWith(".js")) {
                return false;
            }
            return true;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 5085031610605026512L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1778526216650971260L)
    private void attachModel(String key, OpenFileService.OpenFileModel model) {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(1352180520473043677L, this, key, model);
            }
            // Each registration wraps the model in a fresh OpenFileBuffer with its own 10000-char
            // buffer.
            App.getEngineService().registerOpenFile(key, new OpenFileService.OpenFileBuffer(model));
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, 1352180520473043677L, this, key, model);
            }
            throw E;
        }
    }

    @MethodMeta(method = 82251575639683184L)
    private boolean evictLeastRecent(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(6381402056394372825L, this, filePath);
            }

            // The first pass picks the clean, unpinned file other than filePath with the smallest
            // access time. The strict comparison keeps the earlier-opened file on ties. For
            // example, A never shown (0) and B shown at 500 gives A.
            String candidate = null;
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                if (!path.equals(filePath)) {
                    OpenFileService.OpenFileModel model = entry.getValue();
                    if (!model.isDirty()) {
                        if (!model.isPinned()) {
                            if (candidate == null) {
                                candidate = path;

                                continue;
                            }
                            if (getLastAccessTime(candidate) > getLastAccessTime(path)) {
                                candidate = path;
                            }
                        }
                    }
                }
            }
            // Only when no unpinned candidate exists does the second pass allow pinned clean
            // files; dirty files are excluded from both passes.
            if (candidate == null) {
                for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                    String path = entry.getKey();
                    if (!path.equals(filePath)) {
                        OpenFileService.OpenFileModel model = entry.getValue();
                        if (!model.isDirty()) {
                            if (candidate == null) {
                                candidate = path;

                                continue;
                            }
                            if (getLastAccessTime(candidate) > getLastAccessTime(path)) {
                                candidate = path;
                            }
                        }
                    }
                }
            }
            if (candidate == null) {
                return false;
            }
            // closeOpenFile removes the entry from openFiles, so the caller's size check sees one
            // fewer file. Both loops have already finished, so the map is not changed during
            // iteration.
            closeOpenFile(candidate);
            return true;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 6381402056394372825L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = -1576652306346077805L)
    private long getLastAccessTime(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-382766286572144000L, this, filePath);
            }

            // Missing paths read as 0, which makes files that were never shown through openAndShow
            // the first to be evicted.
            if (!this.lastAccessTimes.containsKey(filePath)) {
                return 0L;
            }

            return this.lastAccessTimes.get(filePath).longValue();
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -382766286572144000L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1054231785885552081L)
    public void removeListener(OpenFileListener listener) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(125863297883366576L, this, listener);
            }
            // Removes the first equal listener, or does nothing if the listener was never added.
            this.listeners.remove(listener);
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 125863297883366576L, this, listener);
            }
            throw E;
        }
    }

    @MethodMeta(method = -1287166786632189360L)
    public void registerAll() {
        try {
            if (traceEntry) {
                Tracer.enter(2627275423547542415L, this);
            }

            // Registers a fresh buffer for every open model, then installs a new forwarder, so
            // engine registrations are rebuilt from openFiles alone.
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String key = entry.getKey();
                OpenFileService.OpenFileModel model = entry.getValue();
                attachModel(key, model);
            }
            App.getEngineService().setHighlightingListener(new HighlightingForwarder());
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 2627275423547542415L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 108950434663617360L)
    public void closeOpenFile(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-6692914938708381609L, this, filePath);
            }
            // Requires filePath to be open, since get returns null otherwise; closeFile adds that
            // check for outside callers. The model is closed first, then the map entry, engine
            // registration, UI and engine list are updated, and finally the saved list is
            // rewritten.
            this.openFiles.get(filePath).close();
            this.openFiles.remove(filePath);
            App.getEngineService().unregisterOpenFile(filePath);
            this.fileSupport.closeFile(filePath);
            App.getEngineService().openFilesChanged();

            saveCurrentFiles();
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -6692914938708381609L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 3510523215668886344L)
    public void closeFilesUnder(String prefix) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-5343616341563854331L, this, prefix);
            }
            // Paths are collected first because closeOpenFile removes entries, and removing them
            // while iterating the entry set would throw ConcurrentModificationException.
            Set<String> matches = new HashSet<String>();
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                // Selects each open path for which FileSystem.containsPath reports a match against
                // prefix.
                if (FileSystem.containsPath(prefix, path)) {
                    matches.add(path);
                }
            }
            for (String path : matches) {
                closeOpenFile(path);
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -5343616341563854331L, this, prefix);
            }
            throw E;
        }
    }

    @MethodMeta(method = -2345962177439264776L)
    public void saveAllFiles(boolean silent) {
        try {
            if (traceEntry) {
                Tracer.enterWithBoolean(-510165287874117215L, this, silent);
            }
            List<String> savedPaths = new ArrayList<String>();

            // Saves every saveable model in opening order and collects its path.
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                OpenFileService.OpenFileModel model = entry.getValue();
                if (model.isSaveable()) {
                    model.save();
                    savedPaths.add(path);
                }
            }
            if (!savedPaths.isEmpty()) {
                if (silent) {
                    App.getProjectService().notifyFilesChanged(savedPaths, false);
                }
            }
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -510165287874117215L, this, new Boolean(silent));
            }
            throw E;
        }
    }

    @MethodMeta(method = -5801821723264021936L)
    public void closeFiles(boolean promptSave, boolean silent) {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(-1984351752503026935L, this, new Boolean(promptSave), new Boolean(silent));
            }
            // Only delegates to handleUnsavedFiles and discards its result; no entry is removed
            // from openFiles here.
            handleUnsavedFiles(promptSave, silent);
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, -1984351752503026935L, this, new Boolean(promptSave), new Boolean(silent));
            }
            throw E;
        }
    }

    @MethodMeta(method = -1666598869827987073L)
    public void closeUnmodifiedFiles() {
        try {
            if (traceEntry) {
                Tracer.enter(2373430768077397904L, this);
            }
            // Clean paths are collected before closing for the same reason as in closeFilesUnder;
            // dirty models stay open.
            HashSet<String> cleanPaths = new HashSet<String>();

            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                OpenFileService.OpenFileModel model = entry.getValue();
                if (!model.isDirty()) {
                    cleanPaths.add(entry.getKey());
                }
            }

            for (String path : cleanPaths) {
                closeOpenFile(path);
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 2373430768077397904L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 922088855067616243L)
    private OpenFileService.OpenFileModel getVisibleModel() {
        try {
            if (traceEntry) {
                Tracer.enter(-2756931129524890112L, this);
            }
            // Returns null when no file is visible or when the visible path is not in openFiles;
            // getVisibleLength dereferences the result, so it needs an open visible file.
            return this.openFiles.get(this.fileSupport.getVisibleFile());
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -2756931129524890112L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = -1881146956694600824L)
    public long getVisibleLength() {
        try {
            if (traceEntry) {
                Tracer.enter(-4887642519519075669L, this);
            }
            return getVisibleModel().getLength();
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -4887642519519075669L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = -3163396658726539785L)
    public OpenFileService.OpenFileModel getOpenFileModel(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(2839078665596249356L, this, filePath);
            }
            return this.openFiles.get(filePath);
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 2839078665596249356L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 3894485389268610240L)
    public boolean hasVisibleFile() {
        try {
            if (traceEntry) {
                Tracer.enter(4231070054278013269L, this);
            }
            return getVisibleFilePath() != null;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 4231070054278013269L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 6634629141239548732L)
    public void addListener(OpenFileListener listener) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-6231401113002562809L, this, listener);
            }
            this.listeners.add(listener);
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -6231401113002562809L, this, listener);
            }
            throw E;
        }
    }

    @MethodMeta(method = -995188733161922000L)
    public boolean hasOpenFiles() {
        try {
            if (traceEntry) {
                Tracer.enter(2841200173454170325L, this);
            }
            // True when at least one model is in openFiles, whether it is dirty or not.
            return !this.openFiles.isEmpty();
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 2841200173454170325L, this);
            }
            throw E;
        }
    }

    /**
     * A pendingPath that is no longer open is only cleared, since there is no model to release.
     */
    @MethodMeta(method = 2665456214952796365L)
    public void releasePending() {
        try {
            if (traceEntry) {
                Tracer.enter(-2613001169087778920L, this);
            }
            if (this.pendingPath != null) {
                if (this.openFiles.containsKey(this.pendingPath)) {
                    // The model is released but stays in openFiles and registered with the engine.
                    this.openFiles.get(this.pendingPath).release();
                }
                this.pendingPath = null;
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -2613001169087778920L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = -3040893391667015655L)
    public void showFile(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-2253935147280698560L, this, filePath);
            }
            // Paths that are not open are ignored and are not opened here.
            if (isOpen(filePath)) {
                this.fileSupport.visibleFile(filePath);
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -2253935147280698560L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1805660968862256172L)
    public boolean isVisibleJavaFileInProject() {
        try {
            if (traceEntry) {
                Tracer.enter(-31092515674709195L, this);
            }
            if (hasVisibleFile()) {
                // The ".java" test is case-insensitive, and the result also needs an open project.
                if (!getVisibleFilePath().toLowerCase().endsWith(".java")) {
                    return false;
                }
                return App.getProjectService().isProjectOpen();
            }
            return false;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -31092515674709195L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 241473647587646243L)
    public boolean isVisibleSourceFile() {
        try {
            if (traceEntry) {
                Tracer.enter(-601302454056802264L, this);
            }
            if (hasVisibleFile()) {
                // Accepts the suffixes listed in isSourceFile, again only while a project is open.
                if (!isSourceFile(getVisibleFilePath())) {
                    return false;
                }
                return App.getProjectService().isProjectOpen();
            }
            return false;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -601302454056802264L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 8243882200354719000L)
    public boolean isVisibleRegularFile() {
        try {
            if (traceEntry) {
                Tracer.enter(4036160922200731011L, this);
            }
            if (getVisibleFilePath() != null) {
                // True only for a visible path that FileSystem.isSpecialFile rejects.
                return FileSystem.isSpecialFile(getVisibleFilePath()) ? false : true;
            }
            return false;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 4036160922200731011L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1549887291517917616L)
    public String getVisibleFilePath() {
        try {
            if (traceEntry) {
                Tracer.enter(2053160169550986925L, this);
            }
            return this.fileSupport.getVisibleFile();
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 2053160169550986925L, this);
            }
            throw E;
        }
    }

    /**
     * The version of the visible file's text, as loadContent gives it to the engine (which echoes
     * it with its answers); 0 with no visible text file.
     */
    public long getCurrentFileId() {
        OpenFileService.OpenFileModel model = getVisibleModel();
        return model instanceof TextFileModel ? ((TextFileModel) model).getVersion() : 0;
    }

    @MethodMeta(method = -1541043584752258559L)
    public void renameFiles(String from, String to) {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(-1216992331299820640L, this, from, to);
            }
            // New names are computed before the map is touched, because the second loop adds and
            // removes keys.
            Map<String, String> renames = new HashMap<String, String>();
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                if (FileSystem.containsPath(from, path)) {
                    renames.put(path, FileSystem.replacePathPrefix(path, from, to));
                }
            }
            for (Map.Entry<String, String> renamed : renames.entrySet()) {
                String oldPath = renamed.getKey();
                String newPath = renamed.getValue();

                // The engine is told first, then the model, then the entry is re-keyed. The new
                // key goes to the end of the order, and its access time reads as 0 because
                // lastAccessTimes still holds the old key.
                App.getEngineService().renameOpenFile(oldPath, newPath);
                this.openFiles.get(oldPath).rename(newPath);
                this.openFiles.put(newPath, this.openFiles.get(oldPath));
                this.openFiles.remove(oldPath);
            }
            // Persists the list with the new paths, even when nothing matched.
            saveCurrentFiles();
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, -1216992331299820640L, this, from, to);
            }
            throw E;
        }
    }

    @MethodMeta(method = -6750680117419217893L)
    public boolean hasModifiedFiles() {
        try {
            if (traceEntry) {
                Tracer.enter(5859948262588820232L, this);
            }
            // Reports false while the project service is not ready, whatever the models say;
            // hasModifiedModels checks the models without this condition.
            if (!App.getProjectService().isReady()) {
                return false;
            }
            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                OpenFileService.OpenFileModel model = entry.getValue();
                if (model.isDirty()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 5859948262588820232L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 883029123832978996L)
    public void placeholder() {
        try {
            if (traceEntry) {
                Tracer.enter(-2115440843655470981L, this);
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -2115440843655470981L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1538069650075800276L)
    public void setFileSupport(OpenFileSupport supplier) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-392602682715779349L, this, supplier);
            }
            // Replaces any earlier support object; buffers and models that are already open are
            // left as they are.
            this.fileSupport = supplier;
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -392602682715779349L, this, supplier);
            }
            throw E;
        }
    }


    @MethodMeta(method = 1080353077996835385L)
    public void loadFiles(List<String> paths) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-581308408511950144L, this, paths);
            }
            // Only the first path is made visible; later ones open in the background. A file that
            // fails to load shows a toast, and the loop continues with the rest.
            for (int i = 0; i < paths.size(); i++) {
                try {
                    String path = paths.get(i);
                    openAndShow(path, (i == 0));
                } catch (IOException e) {
                    Context context = App.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(paths.get(i));
                    builder.append(" could not be loaded!");
                    Toast.makeText(context, builder.toString(), Toast.LENGTH_LONG).show();
                }
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -581308408511950144L, this, paths);
            }
            throw E;
        }
    }

    @MethodMeta(method = -3551084097076412835L)
    public OpenFileService.OpenFileModel openModel(String filePath) throws IOException {
        OpenFileService.OpenFileModel model;


        try {
            if (traceEntry) {
                Tracer.enterWithArg(5049133857911600640L, this, filePath);
            }
            // An already open model is returned without changing pendingPath, lastAccessTimes or
            // the saved list.
            model = getOpenFileModel(filePath);
            if (model != null) {
                return model;
            }
            // The previous pending model is released before the new path is recorded. If openFile
            // then throws, pendingPath names a path that is not open, and the next releasePending
            // only clears it.
            releasePending();
            this.pendingPath = filePath;
            model = this.fileSupport.openFile(filePath);
            addOpenFile(filePath, model);
            return model;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 5049133857911600640L, this, filePath);
            }
            throw E;
        }

    }


    @MethodMeta(method = 2504189976209374225L)
    public void openAndShow(String filePath, boolean makeVisible) throws IOException {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(-106975686406521920L, this, filePath, new Boolean(makeVisible));
            }
            // A path that is already visible is skipped entirely, so its access time is not
            // refreshed.
            if (!filePath.equals(getVisibleFilePath())) {

                // Checked before loadFile, so the file tracker hears of the opening only when this
                // call actually opened the file.
                boolean existed = isOpen(filePath);

                loadFile(filePath);

                if (isOpen(filePath)) {
                    if (!existed) {
                        App.getFileTracker().fileOpened(filePath);
                    }
                    if (makeVisible) {
                        this.fileSupport.visibleFile(filePath);
                    }
                    // Records the time in milliseconds for evictLeastRecent; openAndShow is the
                    // only place that sets it.
                    this.lastAccessTimes.put(filePath, System.currentTimeMillis());

                    saveCurrentFiles();
                }
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, -106975686406521920L, this, filePath, new Boolean(makeVisible));
            }
            throw E;
        }
    }

    @MethodMeta(method = -7147144284661230064L)
    private void loadFile(String filePath) throws IOException {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-197953105390214241L, this, filePath);
            }
            // Opens through fileSupport only when not already open, so calling it again for an
            // open path does nothing.
            if (!isOpen(filePath)) {
                addOpenFile(filePath, this.fileSupport.openFile(filePath));
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -197953105390214241L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = -395904413518019872L)
    public void restoreFiles(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(-5779111451015901571L, this, filePath);
            }
            // Nothing is restored in trainer mode or without the external storage write
            // permission.
            if (App.isTrainerMode()) {
                return;
            }
            if (!App.getMainActivity().isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                return;
            }
            // A null path restores the whole saved list; any other path is opened on its own
            // through the same error handling.
            if (filePath == null) {

                String files = App.getContext().getSharedPreferences("OpenFileService", 0).getString("CurrentFiles", null);
                if (files == null) {
                    return;
                }
                // Splits on the same separator that saveCurrentFiles joins with. Paths that do not
                // exist are skipped, and seen drops repeats, so "a;b;a" opens a and b once each.
                // Files are opened without being shown or given access times.
                String[] list = files.split(";");
                Set<String> seen = new HashSet<String>();
                for (int i = 0, l = list.length; i < l; i++) {
                    String file = list[i];

                    if (FileSystem.exists(file) &&
                            !seen.contains(file)) {
                        seen.add(file);
                        try {
                            // Opening more than ten clean files triggers eviction, and
                            // closeOpenFile then rewrites the saved list. That does not affect
                            // this loop, because list was read beforehand.
                            loadFile(file);
                        } catch (IOException ioe) {
                            Context context = App.getContext();
                            StringBuilder builder = new StringBuilder();
                            builder.append(file);
                            builder.append(" could not be loaded!");
                            Toast.makeText(context, builder.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                try {
                    loadFile(filePath);
                } catch (IOException ioe) {
                    Context context = App.getContext();
                    StringBuilder builder = new StringBuilder();
                    builder.append(filePath);
                    builder.append(" could not be loaded!");
                    Toast.makeText(context, builder.toString(), Toast.LENGTH_LONG).show();
                }
            }
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, -5779111451015901571L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 1494067517719136712L)
    private void saveCurrentFiles() {
        try {
            if (traceEntry) {
                Tracer.enter(4002116798050869483L, this);
            }
            // Joins the keys in opening order with ';', so /a.java and then /b.xml become
            // "/a.java;/b.xml", and an empty map stores "".
            String files = "";
            for (String path : this.openFiles.keySet()) {
                if (files.length() > 0) {
                    StringBuilder append = new StringBuilder();
                    append.append(files);
                    append.append(";");
                    files = append.toString();
                }
                StringBuilder append = new StringBuilder();
                append.append(files);
                append.append(path);
                files = append.toString();
            }

            // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, and its result is
            // ignored.
            SharedPreferences prefs = App.getContext().getSharedPreferences("OpenFileService", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("CurrentFiles", files);
            editor.commit();
            return;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, 4002116798050869483L, this);
            }
            throw E;
        }
    }

    /** Closes the file when it is open, as after it was deleted. */
    public void closeFile(String filePath) {
        // The isOpen check keeps closeOpenFile from looking up a path with no model.
        if (isOpen(filePath)) {
            closeOpenFile(filePath);
        }
    }

    /**
     * Deals with the unsaved files as closeFiles does, saves those it left untouched, as on leaving
     * the window, then closes every open file; used before another project is opened or the
     * project is reloaded.
     */
    public void closeAllFiles(boolean promptSave, boolean silent) {
        // saveAllFiles runs only when handleUnsavedFiles returns false, that is, when the project
        // is ready and some model is dirty.
        if (!handleUnsavedFiles(promptSave, silent)) {
            saveAllFiles(false);
        }
        // Iterates over a copy of the keys, because each closeOpenFile removes one of them from
        // openFiles.
        for (String path : new ArrayList<String>(this.openFiles.keySet())) {
            closeOpenFile(path);
        }
    }

    /** Throws away the changes to the open file and loads it again from disk. */
    public void revertFile(String filePath) {
        // Visibility is read before closing, so the reopened file is made visible only if it was
        // visible before.
        boolean visible = filePath.equals(getVisibleFilePath());
        closeFile(filePath);
        try {
            openAndShow(filePath, visible);
        } catch (IOException e) {
            Toast.makeText(App.getContext(), filePath + " could not be loaded!", Toast.LENGTH_LONG).show();
        }
    }

    /** Whether text is selected in the visible file. */
    public boolean hasSelection() {
        // Returns false without asking the editor when no file is visible; otherwise it tests
        // whether the editor's current span is empty.
        return hasVisibleFile() && !App.getMainActivity().getEditor().getCurrentFileSpan().isEmpty();
    }

    /** Writes every changed open file to disk. */
    public void saveAll() throws IOException {
        // Calls saveAllFiles without the silent flag, so the project-service notification in that
        // method is not sent from here.
        saveAllFiles(false);
    }

    @MethodMeta(method = 559534731199110784L)
    public boolean isOpen(String filePath) {
        try {
            if (traceEntry) {
                Tracer.enterWithArg(1947299949793172135L, this, filePath);
            }
            // Matches only exact keys; a path spelled differently counts as not open.
            return this.openFiles.containsKey(filePath);
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArg(E, 1947299949793172135L, this, filePath);
            }
            throw E;
        }
    }

    @MethodMeta(method = 4086424358669999925L)
    public boolean hasModifiedModels() {
        try {
            if (traceEntry) {
                Tracer.enter(-1302760480657514416L, this);
            }
            // Unlike hasModifiedFiles, this ignores whether the project service is ready.
            for (OpenFileService.OpenFileModel model : this.openFiles.values()) {
                if (model.isDirty()) {
                    return true;
                }
            }
            return false;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.error(E, -1302760480657514416L, this);
            }
            throw E;
        }
    }

    @MethodMeta(method = 88231999029303243L)
    public boolean handleUnsavedFiles(boolean promptSave, boolean silent) {
        try {
            if (traceEntry) {
                Tracer.enterWithArgs(5473762685545180000L, this, new Boolean(promptSave), new Boolean(silent));
            }
            // While the project is not ready, each dirty model is released and, if promptSave is
            // set, listed for notification, and the result stays true. Once ready, dirty models
            // are left alone and the result becomes false. With two dirty files, ready false and
            // promptSave true, both are released, both paths are reported with silent, and the
            // method returns true.
            boolean ready = App.getProjectService().isReady();
            boolean handled = true;
            List<String> savedPaths = new ArrayList<String>();

            for (Map.Entry<String, OpenFileService.OpenFileModel> entry : this.openFiles.entrySet()) {
                String path = entry.getKey();
                OpenFileService.OpenFileModel model = entry.getValue();
                if (model.isDirty()) {
                    if (!ready) {
                        if (promptSave) {
                            savedPaths.add(path);
                        }
                        model.release();
                    } else {
                        handled = false;
                    }
                }
            }
            if (!savedPaths.isEmpty()) {
                App.getProjectService().notifyFilesChanged(savedPaths, silent);
            }
            return handled;
        } catch (Throwable E) {
            if (traceErrors) {
                Tracer.errorWithArgs(E, 5473762685545180000L, this, new Boolean(promptSave), new Boolean(silent));
            }
            throw E;
        }
    }

    /**
     * Installed on the engine by registerAll; it resolves each result's filePath through
     * getOpenFileModel on the outer service.
     */
    @ClassMeta(
            clazz = 554937690635364480L,
            container = -87904726456966265L,
            user = true)
    public class HighlightingForwarder extends IHighlightingListener.Stub {
        @TraceFlag
        private static boolean traceEntry;
        @ErrorFlag
        private static boolean traceErrors;

        static {
            Tracer.register(HighlightingForwarder.class);
        }

        @MethodMeta(method = -123807193581482112L)
        public HighlightingForwarder() {
        }

        @Override
        @MethodMeta(method = 792450795134967057L)
        public void onHighlightingUpdate(FileHighlightings data) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(5853831219500207107L, this, data);
                }
                // A result for a file that was closed after the engine sent it finds no model and
                // is dropped.
                OpenFileService.OpenFileModel model = OpenFileService.this.getOpenFileModel(data.filePath);
                if (model != null) {
                    model.applyHighlightings(data);
                }
                return;
            } catch (Throwable E) {
                if (traceErrors) {
                    Tracer.errorWithArg(E, 5853831219500207107L, this, data);
                }
                throw E;
            }
        }

        @Override
        @MethodMeta(method = 2297041829484256296L)
        public void onHighlightingReset(FileHighlightings data) {
            try {
                if (traceEntry) {
                    Tracer.enterWithArg(-1837750657338508176L, this, data);
                }
                // A positive revision goes only to the listeners and leaves the model untouched.
                // Revision 0 or below goes only to the model, and only if the file is still open.
                // For example, revision 3 reaches the listeners, while revision 0 reaches the
                // model.
                if (data.revision > 0) {
                    for (OpenFileService.OpenFileListener listener : OpenFileService.this.listeners) {
                        listener.onHighlightingsChanged(data);
                    }
                } else {
                    OpenFileService.OpenFileModel model = OpenFileService.this.getOpenFileModel(data.filePath);
                    if (model != null) {
                        model.updateHighlightings(data);
                    }
                }
                return;
            } catch (Throwable E) {
                if (traceErrors) {
                    Tracer.errorWithArg(E, -1837750657338508176L, this, data);
                }
                throw E;
            }
        }
    }

}
