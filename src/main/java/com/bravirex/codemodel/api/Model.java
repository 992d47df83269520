/*
 * Builds a code model from caller-supplied callbacks and contexts and routes its operations to
 * component spaces it creates: an identifier space shared by the file and entity spaces, a syntax
 * tree space, a style pool used as a result cache, an error table, a workspace and a reference
 * index. Most public methods hand their arguments straight to the file space or entity space, each
 * inside the same entry-and-failure tracing wrapper. The multi-step operations updateFiles,
 * rebuild and updateModels run their phases in a fixed order, and the first two check the stop
 * callback between phases so that a stop request skips the later ones. Persistence moves each
 * component's section through a stream in one fixed sequence, and a static counter tracks
 * instances constructed but not yet finalized.
 */
package com.bravirex.codemodel.api;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.StylePool;
import abcd.Tracer;
import abcd.LanguageFormatOptions;
import abcd.ModelContext;
import abcd.ReferenceIndex;
import abcd.ToolsContext;
import abcd.ProjectContext;
import abcd.Workspace;
import abcd.TraceFlag;
import abcd.ErrorFlag;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.callback.APISearcherCallback;
import com.bravirex.codemodel.api.callback.CodeCompleterCallback;
import com.bravirex.codemodel.api.callback.CodeMetricsCallback;
import com.bravirex.codemodel.api.callback.DebugMetadataCallback;
import com.bravirex.codemodel.api.callback.HighlighterCallback;
import com.bravirex.codemodel.api.callback.OpenFileCallback;
import com.bravirex.codemodel.api.callback.RefactoringCallback;
import com.bravirex.codemodel.api.callback.StopCallback;
import com.bravirex.codemodel.api.callback.StructureCallback;
import com.bravirex.codemodel.api.callback.SymbolSearcherCallback;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.callback.UsageSearcherCallback;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.List;

/**
 * Holds the twelve callbacks and two contexts passed to the constructor together with the
 * components it builds; the public fields are final, so each is fixed for the life of the instance
 * and readable by any holder of it, including the components that receive this model during
 * construction.
 */
@ClassMeta(container = -787857324667714113L, user = true, clazz = -787857324667714113L)
public class Model
{
    // Enables reporting of thrown exceptions to the tracer
    @ErrorFlag
    private static boolean traceErrors;
    // Enables reporting of method entries to the tracer
    @TraceFlag
    private static boolean traceCalls;

    @FieldMeta(field = 2278057609320939555L)
    public final ModelContext environment;
    @FieldMeta(field = 2409256838718354012L)
    public final SyntaxTreeSpace syntaxTreeSpace;
    @FieldMeta(field = -8475768342431271280L)
    public final UsageSearcherCallback usageSearcherCallback;
    /**
     * Target of most delegating methods; built from the shared identifier space, the file-opening
     * and stop callbacks and the bomReaderFactory, which is not stored on this class.
     */
    @FieldMeta(field = -127068211375846125L)
    public final FileSpace fileSpace;
    @FieldMeta(field = 1351398987618136580L)
    public final SymbolSearcherCallback symbolSearcherCallback;
    @FieldMeta(field = 3431506092116793656L)
    public final OpenFileCallback openFileCallback;
    /**
     * Polled between the phases of updateFiles and rebuild, and also handed to the file space and
     * entity space.
     */
    @FieldMeta(field = 3549539265012139152L)
    public final StopCallback stopCallback;
    /**
     * Set only by setOptions and returned by getNames as the same array, so it is null until
     * setOptions runs and any write through either reference is shared.
     */
    @FieldMeta(field = 2405580724168838096L)
    private String[] names;
    /**
     * Same lifecycle as names: null until setOptions, then returned by getFlags as the very array
     * the caller supplied.
     */
    @FieldMeta(field = -1232961108275137535L)
    private boolean[] flags;
    // Number of live Model instances, decremented on finalization
    @FieldMeta(field = -297157345615727183L)
    private static int modelCount;
    /**
     * Null until setOptions is called; getOptions returns it as stored.
     */
    @FieldMeta(field = 3084248353682701040L)
    private LanguageFormatOptions options;
    @FieldMeta(field = -871232467544494295L)
    public final ErrorTable errorTable;
    @FieldMeta(field = -3067487676089516493L)
    public final CodeCompleterCallback codeCompleterCallback;
    @FieldMeta(field = 5182978336112811972L)
    public final ProjectContext provider;
    @FieldMeta(field = 478934850841432559L)
    public final HighlighterCallback highlighterCallback;
    @FieldMeta(field = -2637505586273418511L)
    public final CodeMetricsCallback codeMetricsCallback;
    @FieldMeta(field = 934721403656943760L)
    public final RefactoringCallback refactoringCallback;
    /**
     * Receives this model at construction, has pending work flushed at the end of a full rebuild,
     * is cleared by updateModels when its flag is set, and is the last section in both store
     * overloads.
     */
    @FieldMeta(field = -6489986180207368587L)
    public final ReferenceIndex modelState;
    @FieldMeta(field = 925983138669546353L)
    public final DebugMetadataCallback debugMetadataCallback;
    /**
     * Created empty in the constructor; close resets it and updateModels clears it when its flag
     * is true.
     */
    @FieldMeta(field = 1399292846624697472L)
    public final StylePool resultCache;
    /**
     * Built over the identifier, file and syntax tree spaces, so it cannot be created until all
     * three exist.
     */
    @FieldMeta(field = 2358784863675969375L)
    public final EntitySpace entitySpace;
    @FieldMeta(field = 1364187937448080224L)
    public final Workspace workspace;
    @FieldMeta(field = 508644305467066525L)
    public final APISearcherCallback apiSearcherCallback;
    @FieldMeta(field = 506075858375509311L)
    public final StructureCallback structureCallback;
    @FieldMeta(field = -4075334873878460544L)
    public final TemplateEvaluatorCallback templateEvaluatorCallback;
    /**
     * Shared by the file space and the entity space, so both resolve identifiers through one
     * instance.
     */
    @FieldMeta(field = -3030371416500640275L)
    public final IdentifierSpace identifierSpace;

    /**
     * Stores each callback and both contexts as given, counts the new instance, then builds the
     * components; toolsContext appears only in the entry trace and is not kept.
     */
    @MethodMeta(method = -3184805400722893539L)
    public Model(final StructureCallback structureCallback, final HighlighterCallback highlighterCallback, final SymbolSearcherCallback symbolSearcherCallback, final CodeCompleterCallback codeCompleterCallback, final RefactoringCallback refactoringCallback, final UsageSearcherCallback usageSearcherCallback, final CodeMetricsCallback codeMetricsCallback, final APISearcherCallback apiSearcherCallback, final DebugMetadataCallback debugMetadataCallback, final StopCallback stopCallback, final OpenFileCallback openFileCallback, final TemplateEvaluatorCallback templateEvaluatorCallback, final ProjectContext provider, final ModelContext environment, final ToolsContext toolsContext, final BomReaderFactory bomReaderFactory) {
        // Entry tracing records all sixteen arguments with a null receiver, since no fields are
        // assigned yet.
        if (traceCalls) {
            Tracer.enterWithArgs(1815058150851763580L, null, new Object[]{structureCallback, highlighterCallback, symbolSearcherCallback, codeCompleterCallback, refactoringCallback, usageSearcherCallback, codeMetricsCallback, apiSearcherCallback, debugMetadataCallback, stopCallback, openFileCallback, templateEvaluatorCallback, provider, environment, toolsContext, bomReaderFactory});
        }
        this.structureCallback = structureCallback;
        this.highlighterCallback = highlighterCallback;
        this.symbolSearcherCallback = symbolSearcherCallback;
        this.codeCompleterCallback = codeCompleterCallback;
        this.refactoringCallback = refactoringCallback;
        this.usageSearcherCallback = usageSearcherCallback;
        this.codeMetricsCallback = codeMetricsCallback;
        this.apiSearcherCallback = apiSearcherCallback;
        this.debugMetadataCallback = debugMetadataCallback;
        this.stopCallback = stopCallback;
        this.openFileCallback = openFileCallback;
        this.templateEvaluatorCallback = templateEvaluatorCallback;
        this.provider = provider;
        this.environment = environment;
        // Incremented once per construction and decremented once per finalization, so the value
        // equals constructions minus finalized instances.
        ++Model.modelCount;
        // Created first because the file space and entity space both take it as a constructor
        // argument.
        this.identifierSpace = new IdentifierSpace();
        this.fileSpace = new FileSpace(this.identifierSpace, openFileCallback, stopCallback, bomReaderFactory);
        // SyntaxTreeSpace, ErrorTable, Workspace and ReferenceIndex each receive this model while
        // the constructor is still running; fields assigned after such a call are still null at
        // that moment, so for example a SyntaxTreeSpace that read resultCache or entitySpace
        // during its own construction would see null.
        this.syntaxTreeSpace = new SyntaxTreeSpace(this);
        this.resultCache = new StylePool();
        // Placed after the syntax tree space because it takes it as an argument, along with the
        // identifier and file spaces.
        this.entitySpace = new EntitySpace(this.identifierSpace, this.fileSpace, this.syntaxTreeSpace, stopCallback);
        this.errorTable = new ErrorTable(this);
        this.workspace = new Workspace(this);
        this.modelState = new ReferenceIndex(this);
    }

    /**
     * Updates files through the file space with the flag passed through unchanged, then discards
     * stale syntax trees.
     */
    @MethodMeta(method = -152150573700677969L)
    public void updateFiles(final boolean b) {
        try {
            if (traceCalls) {
                Tracer.enterWithFlag(7839533577462325173L, this, b);
            }
            this.fileSpace.update(b);
            // A stop requested during the file update skips invalidation, leaving existing syntax
            // trees in place until a later call.
            if (!this.stopCallback.isStopped()) {
                this.syntaxTreeSpace.invalidateStale();
            }
        }
        catch (final Throwable t) {
            if (traceErrors) {
                // The boolean is boxed so the failure report has the same argument shape as the
                // entry trace.
                Tracer.failWithArg(t, 7839533577462325173L, this, new Boolean(b));
            }
            throw t;
        }
    }

    /**
     * Forwards both integers to the file space unchanged; their meaning and valid range are
     * settled there.
     */
    @MethodMeta(method = 2112481451888046235L)
    public void adjustRange(final int n, final int n2) {
        try {
            if (traceCalls) {
                Tracer.enterWithTwoArgs(156826960381140849L, this, new Integer(n), new Integer(n2));
            }
            this.fileSpace.adjustRange(n, n2);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(t, 156826960381140849L, this, new Integer(n), new Integer(n2));
            }
            throw t;
        }
    }

    /**
     * Runs three phases in order: update entities for changed files, index the solution, then
     * refresh the workspace and flush pending reference-index work.
     */
    @MethodMeta(method = -104503266126316552L)
    public void rebuild(final boolean b) {
        try {
            if (traceCalls) {
                Tracer.enterWithFlag(8709988134405467200L, this, b);
            }
            this.entitySpace.updateChangedFiles();
            // Checked after each of the first two phases, so a stop after phase one leaves
            // indexing undone, and a stop after phase two skips both the workspace refresh and the
            // flush.
            if (!this.stopCallback.isStopped()) {
                this.entitySpace.indexSolution();
                if (!this.stopCallback.isStopped()) {
                    // No stop check sits between refresh and flush, so within one call the
                    // reference index is flushed only after the workspace has been refreshed.
                    this.workspace.refresh();
                    this.modelState.flushPending();
                }
            }
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, 8709988134405467200L, this, new Boolean(b));
            }
            throw t;
        }
    }

    @MethodMeta(method = -1133863808004169128L)
    public void syncState() {
        try {
            if (traceCalls) {
                Tracer.enter(140549261344165952L, this);
            }
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 140549261344165952L, this);
            }
            throw t;
        }
    }

    /**
     * Reconfigures the file space, then clears the entity space's flags; the second step runs only
     * if the first returns normally.
     */
    @MethodMeta(method = -6819099348098825865L)
    public void configure() {
        try {
            if (traceCalls) {
                Tracer.enter(-1887691084329117839L, this);
            }
            this.fileSpace.configure();
            this.entitySpace.clearFlags();
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, -1887691084329117839L, this);
            }
            throw t;
        }
    }

    /**
     * Releases syntax trees, then resets the result cache, then closes the file space; entity data
     * is untouched here and is dropped separately through releaseEntities.
     */
    @MethodMeta(method = -999582030702460440L)
    public void close() {
        try {
            if (traceCalls) {
                Tracer.enter(1774768161856496128L, this);
            }
            this.syntaxTreeSpace.releaseAll();
            this.resultCache.reset();
            this.fileSpace.close();
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 1774768161856496128L, this);
            }
            throw t;
        }
    }

    /**
     * Resets the entity space outright, unlike purgeEntities, which only shrinks it when the
     * entity space decides to.
     */
    @MethodMeta(method = -3776055050887955927L)
    public void releaseEntities() {
        try {
            if (traceCalls) {
                Tracer.enter(3776008435935614799L, this);
            }
            this.entitySpace.reset();
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 3776008435935614799L, this);
            }
            throw t;
        }
    }

    /**
     * Keeps the three references as passed, without copying the arrays, so later edits by the
     * caller show through getNames and getFlags.
     */
    @MethodMeta(method = -1331826716585705805L)
    public void setOptions(final LanguageFormatOptions options, final String[] array, final boolean[] array2) {
        try {
            if (traceCalls) {
                Tracer.enterWithThreeArgs(-651754720024320627L, this, options, array, array2);
            }
            this.options = options;
            this.names = array;
            this.flags = array2;
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithThreeArgs(t, -651754720024320627L, this, options, array, array2);
            }
            throw t;
        }
    }

    /**
     * Passes the location string to the file space unchanged.
     */
    @MethodMeta(method = 202873364517677413L)
    public void setLocation(final String s) {
        try {
            if (traceCalls) {
                Tracer.enterWithArg(-5737771849868104725L, this, s);
            }
            this.fileSpace.setLocation(s);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, -5737771849868104725L, this, s);
            }
            throw t;
        }
    }

    /**
     * Returns null until setOptions has been called, and afterwards the last options object passed
     * to it.
     */
    @MethodMeta(method = 1890366122203298669L)
    public LanguageFormatOptions getOptions() {
        try {
            if (traceCalls) {
                Tracer.enter(3420824051349040903L, this);
            }
            return this.options;
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 3420824051349040903L, this);
            }
            throw t;
        }
    }

    /**
     * Returns the stored array itself rather than a copy, so writing an element changes what later
     * callers see.
     */
    @MethodMeta(method = 4806580230355370364L)
    public boolean[] getFlags() {
        try {
            if (traceCalls) {
                Tracer.enter(3895051370148098960L, this);
            }
            return this.flags;
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 3895051370148098960L, this);
            }
            throw t;
        }
    }

    /**
     * Lets the file space associate the given patterns with one code model; nothing else on this
     * class is touched.
     */
    @MethodMeta(method = -5510653467034480400L)
    public void configureFilePatterns(final CodeModel codeModel, final List<String> list) {
        try {
            if (traceCalls) {
                Tracer.enterWithTwoArgs(690225804178315152L, this, codeModel, list);
            }
            this.fileSpace.configureCodeModelFilePatterns(codeModel, list);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(t, 690225804178315152L, this, codeModel, list);
            }
            throw t;
        }
    }

    /**
     * Always drops the syntax tree cache and all entities. With the flag true it also empties the
     * result cache, updates every code model the file space reports, shrinks each model's
     * languages and finally clears the reference index; with the flag false those four steps are
     * skipped, so a call with false changes only the first two.
     */
    @MethodMeta(method = 302354938931103240L)
    public void updateModels(final boolean b) {
        try {
            if (traceCalls) {
                Tracer.enterWithFlag(-3652523988958257952L, this, b);
            }
            this.syntaxTreeSpace.clearCache();
            this.entitySpace.clearAll();
            if (b) {
                this.resultCache.clear();
                // Walks the array as returned; if it is empty, the loop does nothing and the
                // reference index is still cleared.
                final CodeModel[] codeModels = this.fileSpace.getCodeModels();
                for (int length = codeModels.length, i = 0; i < length; ++i) {
                    final CodeModel codeModel = codeModels[i];
                    // getLanguages is called after update, so the inner loop shrinks the languages
                    // as they stand once the model has been updated.
                    codeModel.update();
                    for (final Language language : codeModel.getLanguages()) {
                        language.shrink();
                    }
                }
                this.modelState.clear();
            }
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, -3652523988958257952L, this, new Boolean(b));
            }
            throw t;
        }
    }

    /**
     * Returns the array last given to setOptions, or null before the first call.
     */
    @MethodMeta(method = -2390739826820528785L)
    public String[] getNames() {
        try {
            if (traceCalls) {
                Tracer.enter(-2018689583198889719L, this);
            }
            return this.names;
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, -2018689583198889719L, this);
            }
            throw t;
        }
    }

    /**
     * Runs only when the garbage collector finalizes the instance, which can happen late or not at
     * all, so the counter can stay above the number of reachable models.
     */
    @Override
    @MethodMeta(method = -3291956921872520560L)
    public void finalize() {
        try {
            if (traceCalls) {
                Tracer.enter(-2792552407929697520L, this);
            }
            --Model.modelCount;
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, -2792552407929697520L, this);
            }
            throw t;
        }
    }

    /**
     * Returns whatever array the file space gives, the same source updateModels iterates.
     */
    @MethodMeta(method = -3145090007008306125L)
    public CodeModel[] getCodeModels() {
        try {
            if (traceCalls) {
                Tracer.enter(2058530673972959425L, this);
            }
            return this.fileSpace.getCodeModels();
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 2058530673972959425L, this);
            }
            throw t;
        }
    }

    /**
     * Forwards the entry, index, code model and flag to the file space unchanged; the int and
     * boolean are boxed only for tracing.
     */
    @MethodMeta(method = 54776476174519152L)
    public void attachEntry(final FileEntry fileEntry, final int n, final CodeModel codeModel, final boolean b) {
        try {
            if (traceCalls) {
                Tracer.enterWithFourArgs(-3490074369668191140L, this, fileEntry, new Integer(n), codeModel, new Boolean(b));
            }
            this.fileSpace.attachEntry(fileEntry, n, codeModel, b);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithFourArgs(t, -3490074369668191140L, this, fileEntry, new Integer(n), codeModel, new Boolean(b));
            }
            throw t;
        }
    }

    @MethodMeta(method = -1126158519061204605L)
    public void reportError(final ErrorTable.Fix c) {
        try {
            if (traceCalls) {
                Tracer.enterWithArg(173146863858714385L, this, c);
            }
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, 173146863858714385L, this, c);
            }
            throw t;
        }
    }

    /**
     * Asks the entity space to shrink itself when it judges that necessary, leaving its contents
     * otherwise as they were.
     */
    @MethodMeta(method = -3355079578344816465L)
    public void purgeEntities() {
        try {
            if (traceCalls) {
                Tracer.enter(1219994492508685245L, this);
            }
            this.entitySpace.shrinkIfNeeded();
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.fail(t, 1219994492508685245L, this);
            }
            throw t;
        }
    }

    /**
     * This overload reads from the stream: it loads file entries and entities, then gives the
     * stream to the identifier space, file space, entity state, error table, workspace and
     * reference index in that order.
     */
    @MethodMeta(method = 5737125262547365248L)
    public void store(final StoreInputStream storeInputStream) throws IOException {
        try {
            if (traceCalls) {
                Tracer.enterWithArg(-6809010327389246760L, this, storeInputStream);
            }
            // The eight steps correspond one for one with the output overload (loadEntries with
            // storeEntries, loadEntities with storeEntities, loadState with storeState, the rest
            // by the same call), so keep the two sequences in step when adding, removing or moving
            // a section.
            this.fileSpace.loadEntries(storeInputStream);
            this.entitySpace.loadEntities(storeInputStream);
            this.identifierSpace.store(storeInputStream);
            this.fileSpace.store(storeInputStream);
            this.entitySpace.loadState(storeInputStream);
            this.errorTable.store(storeInputStream);
            this.workspace.store(storeInputStream);
            this.modelState.store(storeInputStream);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, -6809010327389246760L, this, storeInputStream);
            }
            throw t;
        }
    }

    /**
     * Writes the model's persistent state: file entries, entities, identifiers, file space, entity
     * state, error table, workspace and reference index, in the order the input overload reads
     * them.
     */
    @MethodMeta(method = 8444089411569894456L)
    public void store(final StoreOutputStream storeOutputStream) throws IOException {
        try {
            if (traceCalls) {
                Tracer.enterWithArg(-1212167359429543260L, this, storeOutputStream);
            }
            // Entries and entities are written before the identifier space, matching where the
            // input overload loads them.
            this.fileSpace.storeEntries(storeOutputStream);
            this.entitySpace.storeEntities(storeOutputStream);
            this.identifierSpace.store(storeOutputStream);
            this.fileSpace.store(storeOutputStream);
            this.entitySpace.storeState(storeOutputStream);
            this.errorTable.store(storeOutputStream);
            this.workspace.store(storeOutputStream);
            this.modelState.store(storeOutputStream);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, -1212167359429543260L, this, storeOutputStream);
            }
            throw t;
        }
    }

    /**
     * Replaces the file space's set of code models with the given array; getCodeModels and
     * updateModels then read from the file space.
     */
    @MethodMeta(method = 1463745099766294125L)
    public void setCodeModels(final CodeModel[] codeModels) {
        try {
            if (traceCalls) {
                Tracer.enterWithArg(389027141930299275L, this, codeModels);
            }
            this.fileSpace.configureCodeModels(codeModels);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArg(t, 389027141930299275L, this, codeModels);
            }
            throw t;
        }
    }

    /**
     * Attaches the code model to the given entry inside the file space.
     */
    @MethodMeta(method = -4386212683662165160L)
    public void attachModel(final FileEntry fileEntry, final CodeModel codeModel) {
        try {
            if (traceCalls) {
                Tracer.enterWithTwoArgs(-969471045406294644L, this, fileEntry, codeModel);
            }
            this.fileSpace.attachModel(fileEntry, codeModel);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithTwoArgs(t, -969471045406294644L, this, fileEntry, codeModel);
            }
            throw t;
        }
    }

    /**
     * Forwards all sixteen arguments in their original order to the file space; tracing boxes the
     * int and the four booleans into one argument array.
     */
    @MethodMeta(method = -3386702777635319745L)
    public void configureFilters(final int n, final String s, final String s2, final String s3, final String s4, final String s5, final List<String> list, final List<String> list2, final List<String> list3, final String s6, final String s7, final String s8, final boolean b, final boolean b2, final boolean b3, final boolean b4) {
        try {
            if (traceCalls) {
                Tracer.enterWithArgs(756837817182860721L, this, new Object[]{new Integer(n), s, s2, s3, s4, s5, list, list2, list3, s6, s7, s8, new Boolean(b), new Boolean(b2), new Boolean(b3), new Boolean(b4)});
            }
            this.fileSpace.configureFilters(n, s, s2, s3, s4, s5, list, list2, list3, s6, s7, s8, b, b2, b3, b4);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithArgs(t, 756837817182860721L, this, new Object[]{new Integer(n), s, s2, s3, s4, s5, list, list2, list3, s6, s7, s8, new Boolean(b), new Boolean(b2), new Boolean(b3), new Boolean(b4)});
            }
            throw t;
        }
    }

    /**
     * Sets the name for the entry at the given index through the file space.
     */
    @MethodMeta(method = -185538657795423200L)
    public void setEntryName(final FileEntry fileEntry, final int n, final String s) {
        try {
            if (traceCalls) {
                Tracer.enterWithThreeArgs(-2573524592151979680L, this, fileEntry, new Integer(n), s);
            }
            this.fileSpace.setEntryName(fileEntry, n, s);
        }
        catch (final Throwable t) {
            if (traceErrors) {
                Tracer.failWithThreeArgs(t, -2573524592151979680L, this, fileEntry, new Integer(n), s);
            }
            throw t;
        }
    }

    static {
        try {
            // Registers the class with the tracer before the flags are read for the initializer's
            // own entry trace.
            Tracer.register(Model.class);
            if (Model.traceCalls) {
                Tracer.enter(237003205571965700L, null);
            }
            // Starts the instance count at zero when the class initializes, before any constructor
            // can increment it.
            Model.modelCount = 0;
        }
        catch (final Throwable t) {
            if (Model.traceErrors) {
                Tracer.fail(t, 237003205571965700L, null);
            }
            throw t;
        }
    }
}
