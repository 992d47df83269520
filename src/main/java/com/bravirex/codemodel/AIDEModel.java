/*
 * Extends the base Model with a set of helper objects, each built from this model, and routes
 * error fixes, file updates, rebuilds and saved state through them. Each lifecycle override calls
 * the superclass first and then runs its helper steps, checking stopCallback between stages so a
 * stop request ends the work early. reportError turns each fix kind into one edit, made through
 * refactoringCallback, a helper, or the fix's language tools. The two store overloads handle the
 * same sequence: superclass state, then lookup, then fileHandler, then an END marker, so they must
 * change together. Each overriding method can trace its call and any failure through Tracer, then
 * rethrows the failure.
 */
package com.bravirex.codemodel;

import abcd.ClassMeta;
import abcd.CompletionHandler;
import abcd.CodeMetricsCollector;
import abcd.DocHandler;
import abcd.EditHandler;
import abcd.FieldMeta;
import abcd.FileHandler;
import abcd.LintHandler;
import abcd.LookupTable;
import abcd.MetricsHandler;
import abcd.MethodMeta;
import abcd.MoveHandler;
import abcd.ReferenceHandler;
import abcd.Refactorer;
import abcd.ErrorFlag;
import abcd.SyntaxHighlighter;
import abcd.SymbolResolver;
import abcd.Tracer;
import abcd.SourceType;
import abcd.TemplateHandler;
import abcd.TextHandler;
import abcd.LanguageToolsDispatcher;
import abcd.TypeHandler;
import abcd.TraceFlag;
import abcd.ModelContext;
import abcd.SymbolSearcher;
import abcd.LiteralScanner;
import abcd.ToolsContext;
import abcd.ProjectContext;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.Type;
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
import java.util.Hashtable;

@ClassMeta(clazz = 2279591916065987725L,
container = 2279591916065987725L,
user = true)
public class AIDEModel extends Model
{

  /**
   * Static switch for the failure tracing in every catch block; with its declared value of false,
   * those Tracer.traceError calls are skipped.
   */
  @ErrorFlag private static boolean logExceptions = false;

  /**
   * Static switch for call tracing at the start of each method; with its declared value of false,
   * argument boxing and the Tracer.traceCall calls are skipped.
   */
  @TraceFlag private static boolean logCalls = false;

  @abcd.FieldMeta(field = -3738623174474533684L) final public LiteralScanner viewHandler;

  @abcd.FieldMeta(field = 2002054922203194160L) final public EditHandler editHandler;

  @abcd.FieldMeta(field = -2103181603432428432L) final public TextHandler    textHandler;

  @abcd.FieldMeta(field = -261945181015493552L) public final FileHandler fileHandler;

  @abcd.FieldMeta(field = -3039996474215004360L) final public SymbolResolver searchHandler;

  @abcd.FieldMeta(field = -1974038907071992773L) final public SyntaxHighlighter dirtyTracker;

  @abcd.FieldMeta(field = -1972951754647675725L) final public LanguageToolsDispatcher renameHandler;

  @abcd.FieldMeta(field = -1968220727163328767L) final public MoveHandler moveHandler;

  @abcd.FieldMeta(field = -4800507231993649427L) final public DocHandler     docHandler;

  @abcd.FieldMeta(field = 976456678424548209L) final public LintHandler     lintHandler;

  @abcd.FieldMeta(field = 4888844928041436012L) final public ReferenceHandler referenceHandler;

  @abcd.FieldMeta(field = 5660536101649447949L) public final SymbolSearcher outlineHandler;

  @abcd.FieldMeta(field = 1191955640810761628L) final public Refactorer       debugHandler;

  @abcd.FieldMeta(field = -4795572490875058332L) public final CompletionHandler completionHandler;

  @abcd.FieldMeta(field = -394079065369730279L) public final CodeMetricsCollector errorHandler;

  @abcd.FieldMeta(field = 1014321540655252480L) final public TypeHandler      typeHandler;

  @abcd.FieldMeta(field = -504512118090840832L) final public MetricsHandler   metricsHandler;

  @abcd.FieldMeta(field = 99027766062293328L) final public TemplateHandler   templateHandler;

  /**
   * Field initializers run after the superclass constructor returns but before the constructor
   * body, so when LookupTable's constructor receives this, the handler fields above are still
   * null.
   */
  @abcd.FieldMeta(field = -2136444450970538748L) final public LookupTable lookup = new LookupTable(this);

  static {
    // Runs once when the class is initialized, so Tracer knows the class before any instance makes
    // a traced call.
    Tracer.registerClass(AIDEModel.class);
  }

  /**
   * Every helper is built from this model after the superclass is set up, so each helper sees
   * initialized superclass state, including the callbacks.
   */
  @abcd.MethodMeta(method = 3311077794997201460L) public AIDEModel(OpenFileCallback openFileCallback,
      StopCallback stopCallback, StructureCallback structureCallback, HighlighterCallback highlighterCallback,
      SymbolSearcherCallback symbolSearcherCallback, CodeCompleterCallback codeCompleterCallback,
      RefactoringCallback refactoringCallback, UsageSearcherCallback usageSearcherCallback,
      CodeMetricsCallback codeMetricsCallback, APISearcherCallback apiSearcherCallback,
      DebugMetadataCallback debugMetadataCallback, TemplateEvaluatorCallback templateEvaluatorCallback,
      ProjectContext projectContext, ModelContext modelContext, ToolsContext toolsContext,
      BomReaderFactory bomReaderFactory)
  {
    // The superclass takes the callbacks in a different order than this constructor, for example
    // structureCallback first and openFileCallback eleventh, so any change to the parameters must
    // follow Model's own signature.
    super(structureCallback, highlighterCallback, symbolSearcherCallback, codeCompleterCallback,
        refactoringCallback, usageSearcherCallback, codeMetricsCallback, apiSearcherCallback,
        debugMetadataCallback, stopCallback, openFileCallback, templateEvaluatorCallback, projectContext,
        modelContext, toolsContext, bomReaderFactory);
    // Tracing has to come after super, because the superclass call must be the constructor's first
    // statement; null stands for the target because this is a constructor.
    if (logCalls) {
      Tracer.traceCall(
          3863360683362688128L,
          null,
          new Object[]{
            openFileCallback,
            stopCallback,
            structureCallback,
            highlighterCallback,
            symbolSearcherCallback,
            codeCompleterCallback,
            refactoringCallback,
            usageSearcherCallback,
            codeMetricsCallback,
            apiSearcherCallback,
            debugMetadataCallback,
            templateEvaluatorCallback,
            projectContext,
            modelContext,
            toolsContext,
            bomReaderFactory});
    }
    this.fileHandler = new FileHandler(this);
    this.outlineHandler = new SymbolSearcher(this);
    this.completionHandler = new CompletionHandler(this);
    this.searchHandler = new SymbolResolver(this);
    this.editHandler = new EditHandler(this);
    this.errorHandler = new CodeMetricsCollector(this);
    this.docHandler = new DocHandler(this);
    this.metricsHandler = new MetricsHandler(this);
    this.moveHandler = new MoveHandler(this);
    this.lintHandler = new LintHandler(this);
    this.typeHandler = new TypeHandler(this);
    this.referenceHandler = new ReferenceHandler(this);
    this.dirtyTracker = new SyntaxHighlighter(this);
    this.templateHandler = new TemplateHandler(this);
    this.textHandler = new TextHandler(this);
    this.debugHandler = new Refactorer(this);
    this.viewHandler = new LiteralScanner(this);
    this.renameHandler = new LanguageToolsDispatcher(this);
  }

  /**
   * Deletes two ranges of a file by replacing each with an empty string, as one grouped change;
   * used by fix kind 7.
   */
  @abcd.MethodMeta(method = 42167173407433120L) private void replaceRanges(FileEntry file, int startLine,
      int startColumn, int endLine, int endColumn, int otherStartLine, int otherStartColumn, int otherEndLine,
      int otherEndColumn)
  {
    try {
      if (logCalls) {
        Integer boxedStartLine = new Integer(startLine);
        Integer boxedStartColumn = new Integer(startColumn);
        Integer boxedEndLine = new Integer(endLine);
        Integer boxedEndColumn = new Integer(endColumn);
        Integer boxedOtherStartLine = new Integer(otherStartLine);
        Integer boxedOtherStartColumn = new Integer(otherStartColumn);
        Integer boxedOtherEndLine = new Integer(otherEndLine);
        Integer boxedOtherEndColumn = new Integer(otherEndColumn);
        Tracer.traceCall(5637667256845105171L, this,
            new Object[]{file, boxedStartLine, boxedStartColumn, boxedEndLine, boxedEndColumn,
              boxedOtherStartLine, boxedOtherStartColumn, boxedOtherEndLine, boxedOtherEndColumn});
      }
      // beginChanges and endChanges bracket both replacements, so the callback receives the two
      // deletions as one change set.
      this.refactoringCallback.beginChanges();
      this.refactoringCallback.replaceText(file, startLine, startColumn, endLine, endColumn, "");
      // The second range's coordinates are passed exactly as the fix gave them, after the first
      // deletion has been sent.
      this.refactoringCallback.replaceText(file, otherStartLine, otherStartColumn, otherEndLine, otherEndColumn, "");
      this.refactoringCallback.endChanges();
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorArgs(
            e,
            5637667256845105171L,
            this,
            new Object[]{
              file,
              new Integer(startLine),
              new Integer(startColumn),
              new Integer(endLine),
              new Integer(endColumn),
              new Integer(otherStartLine),
              new Integer(otherStartColumn),
              new Integer(otherEndLine),
              new Integer(otherEndColumn)});
      }

      // Rethrowing a Throwable without a throws clause compiles because the try body can only
      // throw unchecked exceptions, so callers see the original failure unchanged.
      throw e;
    }
  }

  /**
   * Replaces a range with text and, when the text spans several lines, asks the callback to indent
   * the lines it now covers; used by fix kind 0.
   */
  @abcd.MethodMeta(method = 7915963616176754880L) private void replaceTextLines(FileEntry file, int startLine,
      int startColumn, int endLine, int endColumn, String text)
  {
    try {
      if (logCalls) {
        Integer boxedStartLine = new Integer(startLine);
        Integer boxedStartColumn = new Integer(startColumn);
        Integer boxedEndLine = new Integer(endLine);
        Integer boxedEndColumn = new Integer(endColumn);
        Tracer.traceCall(-2419398472279382199L, this,
            new Object[]{file, boxedStartLine, boxedStartColumn, boxedEndLine, boxedEndColumn, text});
      }
      this.refactoringCallback.beginChanges();
      // Counts newline characters (code 10); for example "a\nb\n" gives 2, while an empty string
      // or text with no newline gives 0.
      int lineBreaks = 0;

      for (int index = 0; index < text.length(); ++index) {
        if (text.charAt(index) == 10) {
          ++lineBreaks;
        }
      }

      // Multi-line replacements also get the inserted lines indented
      if (lineBreaks > 0) {
        this.refactoringCallback.replaceText(file, startLine, startColumn, endLine, endColumn, text);
        this.refactoringCallback.indentLines(file, startLine, startLine + lineBreaks);
      } else {
        this.refactoringCallback.replaceText(file, startLine, startColumn, endLine, endColumn, text);
      }

      this.refactoringCallback.endChanges();
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorArgs(
            e,
            -2419398472279382199L,
            this,
            new Object[]{
              file,
              new Integer(startLine),
              new Integer(startColumn),
              new Integer(endLine),
              new Integer(endColumn),
              text});
      }

      throw e;
    }
  }

  /**
   * Syncs open files with the callback before the superclass update, so the update works on
   * current editor content.
   */
  @Override
  @abcd.MethodMeta(method = -286113302555949644L) public void updateFiles(boolean force)
  {
    try {
      if (logCalls) {
        Tracer.traceCallBoolean(-8147823915921646701L, this, force);
      }
      this.openFileCallback.syncOpenFiles();
      super.updateFiles(force);
      // A stop request during the superclass update returns early and skips pruning; nothing else
      // is done.
      if (this.stopCallback.isStopped()) {
        return;
      }
      this.dirtyTracker.pruneClosedFiles();
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorObject(e, -8147823915921646701L, this, new Boolean(force));
      }

      throw e;
    }
  }

  /**
   * Rebuilds in three stages: superclass, then the fileHandler index, then lookup. A stop is
   * checked after each of the first two, so a stopped rebuild leaves the later stages undone.
   */
  @Override
  @abcd.MethodMeta(method = -236532805802532207L) public void rebuild(boolean force)
  {
    try {
      if (logCalls) {
        Tracer.traceCallBoolean(-7276263762339462400L, this, force);
      }
      super.rebuild(force);
      if (this.stopCallback.isStopped()) {
        return;
      }
      this.fileHandler.rebuildIndex();
      if (this.stopCallback.isStopped()) {
        return;
      }
      // lookup is rebuilt last, after the file index it may build on has been refreshed.
      this.lookup.rebuild();
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorObject(e, -7276263762339462400L, this, new Boolean(force));
      }

      throw e;
    }
  }

  /**
   * Resets fileHandler only after the superclass has applied its configuration.
   */
  @Override
  @abcd.MethodMeta(method = -6573193995524749600L) public void configure()
  {
    try {
      if (logCalls) {
        Tracer.traceCallNoArgs(-654916933165171885L, this);
      }
      super.configure();
      this.fileHandler.reset();
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorNoArgs(e, -654916933165171885L, this);
      }

      throw e;
    }
  }

  @Override
  @abcd.MethodMeta(method = 121858541712644793L) public void updateModels(boolean refresh)
  {
    try {
      if (logCalls) {
        Tracer.traceCallBoolean(-1910926696224652848L, this, refresh);
      }
      super.updateModels(refresh);
      // fileHandler refreshes its models only when refresh is true; when it is false, only the
      // superclass update runs.
      if (refresh) {
        this.fileHandler.refreshModels();
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorObject(e, -1910926696224652848L, this, new Boolean(refresh));
      }

      throw e;
    }
  }

  /**
   * Applies a fix chosen by fix.kind. Kinds 0 to 5 and 7 to 11 each make one edit, while kind 6
   * and any other value match no case and do nothing. A target that is not the cast type throws
   * ClassCastException, which is traced and rethrown.
   */
  @Override
  @abcd.MethodMeta(method = -502031125944242648L) public void reportError(ErrorTable.Fix fix)
  {
    try {
      if (logCalls) {
        Tracer.traceCallObject(190734768727981791L, this, fix);
      }
      switch (fix.kind) {
      case 0:
        replaceTextLines(fix.file, fix.startLine, fix.startColumn, fix.endLine, fix.endColumn, fix.text);
        break;
      case 1:
        this.renameHandler.organizeImports(fix.file, fix.startLine, fix.startColumn);
        break;
      case 2:
        // For kind 2, target must be a SourceType; kinds 3, 4, 5 and 10 need a Type.
        this.referenceHandler.addReference(fix.file, (SourceType) fix.target);
        break;
      case 3:
        // Kinds 3, 4, 5 and 9 go to the tools of the fix's own language rather than to a helper on
        // this model.
        fix.language.getTools().setVariableType(fix.file, fix.startLine, fix.startColumn, fix.name,
            (Type) fix.target);
        break;
      case 4:
        fix.language.getTools().setRangeType(fix.file, fix.startLine, fix.startColumn, fix.symbol, fix.name,
            (Type) fix.target);
        break;
      case 5:
        fix.language.getTools().addTypeInfo(fix.file, fix.startLine, fix.startColumn, fix.symbol, fix.name,
            (Type) fix.target, fix.modifiers, fix.parameters, fix.body);
        break;
      case 7:
        replaceRanges(fix.file, fix.startLine, fix.startColumn, fix.endLine, fix.endColumn, fix.otherStartLine,
            fix.otherStartColumn, fix.otherEndLine, fix.otherEndColumn);
        break;
      case 8:
        this.renameHandler.commentRange(fix.file, fix.startLine, fix.startColumn, fix.endLine,
            fix.endColumn);
        break;
      case 9:
        fix.language.getTools().foldRegion(fix.file, fix.startLine, fix.startColumn);
        break;
      case 10:
        this.typeHandler.changeType(fix.file, fix.startLine, fix.startColumn, fix.name, (Type) fix.target);
        break;
      case 11:
        // Kind 11 passes a new empty Hashtable and uses no range from the fix.
        this.referenceHandler.updateReferences(fix.file, new Hashtable());
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.traceErrorObject(e, 190734768727981791L, this, fix);
      }

      throw e;
    }
  }

  /**
   * Loads state in exactly the order the StoreOutputStream overload writes it. The trailing "END"
   * check detects a stream that is cut short or out of step, for example when a section reads
   * fewer bytes than were written.
   */
  @Override
  @abcd.MethodMeta(method = 4493231418774204701L) public void store(StoreInputStream stream)
  {
    try {
      try {
        if (logCalls) {
          Tracer.traceCallObject(-5188025578806382080L, this, stream);
        }
        super.store(stream);
        this.lookup.store(stream);
        this.fileHandler.store(stream);
        // The stored state is terminated by an "END" marker
        if (!"END".equals(stream.readUTF())) {
          // IOException is checked, and this method declares none, so the outer catch passes it
          // out through rethrow.
          throw new IOException("END not found");
        }
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.traceErrorObject(e, -5188025578806382080L, this, stream);
        }

        throw e;
      }
    } catch (Throwable thrown) {
      // Every failure, checked or not, leaves through rethrow unchanged, so the method needs no
      // throws clause.
      throw rethrow(thrown);
    }
  }

  /**
   * Writes superclass state, lookup, fileHandler and then the "END" marker that the reading
   * overload requires as its last value.
   */
  @Override
  @abcd.MethodMeta(method = -958775136637121147L) public void store(StoreOutputStream stream)
  {
    try {
      try {
        if (logCalls) {
          Tracer.traceCallObject(2033028285795577816L, this, stream);
        }
        super.store(stream);
        this.lookup.store(stream);
        this.fileHandler.store(stream);
        stream.writeUTF("END");
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.traceErrorObject(e, 2033028285795577816L, this, stream);
        }

        throw e;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    // The unchecked cast to T does nothing at runtime, so the original throwable is thrown as it
    // is. The RuntimeException return type never produces a value; it lets callers write throw
    // rethrow(x) so the compiler treats that path as ending.
    throw (T) thrown;
  }
}
