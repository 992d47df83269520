/*
 * Presents C++ sources to the surrounding code-model framework under the name "C++" and exposes a
 * single language object built from the model. The constructor creates that language and, only
 * when a model is given, a lexer helper around a fresh C++ lexer. The styling overload of
 * fillSyntaxTree streams a file through that helper, while the tree overload only installs an
 * empty root for this language. Archive, compiler, debugger and preprocessor queries answer with
 * null, 0 or false, and isDirty always answers true. Every method traces entry and, on any
 * Throwable, logs it with the same arguments and rethrows it unchanged when the matching static
 * flag is set.
 */
package com.bravirex.codemodel.language.cpp;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.LexerHelper;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Debugger;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Preprocessor;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ClassMeta(clazz = 1400786892746236824L, user = true, container = 1400786892746236824L)
public class CppCodeModel
  implements CodeModel
{
  /**
   * Guards every entry trace; a false value skips the trace call entirely.
   */
  @TraceFlag
  private static boolean traceCalls;
  
  /**
   * Guards every error log in the catch blocks; the exception is rethrown whether or not this is
   * set.
   */
  @ErrorFlag
  private static boolean traceErrors;
  /**
   * Created once in the constructor; it is the key used to pick this model's entry out of the
   * style and syntax tree maps, and the only element getLanguages returns.
   */
  @FieldMeta(field=272273693822924057L)
  private final CppLanguage language;
  /**
   * Stays null when the constructor receives a null model, so the styling fillSyntaxTree overload,
   * which dereferences it, needs a model given at construction.
   */
  @FieldMeta(field=2512915026456585633L)
  private LexerHelper lexerHelper;
  
  static
  {
    // Registers this class with the tracer once, when the class is loaded and before any instance
    // exists.
    Tracer.init(CppCodeModel.class);
  }
  
  @MethodMeta(method = 520535294439925520L)
  public CppCodeModel(Model model)
  {
    try
    {
      if (traceCalls) Tracer.enterWithArg(-1838827975378558773L, null, model);
      // The language is built even for a null model, so getLanguages and the map lookups still
      // have a key in that case.
      this.language = new CppLanguage(model);
      if (model != null) {
        // The helper shares the model's identifier space and error table with this language, so
        // tokens and errors it records land in the model's own tables.
        this.lexerHelper = new LexerHelper(model.identifierSpace, model.errorTable, this.language, new CppLexer(null));
      }
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithArg(e, -1838827975378558773L, null, model);
      // Rethrowing Throwable needs no throws clause here because the try body throws only
      // unchecked exceptions, and Java's precise rethrow allows it.
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-3296782796024332911L)
  public void closeArchive()
  {
    try
    {
      if (traceCalls) Tracer.enter(2652561390273588801L, this);
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, 2652561390273588801L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-670459218388257091L)
  public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> styles)
  {
    try
    {
      if (traceCalls) Tracer.enterWithThreeArgs(-932552768815360623L, this, fileEntry, reader, styles);
      // Only the style map entry keyed by this language is passed on; if the map has no such key,
      // get yields null and that null goes straight to tokenize.
      this.lexerHelper.tokenize(fileEntry, reader, false, false, styles.get(this.language));
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithThreeArgs(e, -932552768815360623L, this, fileEntry, reader, styles);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-1329604110907685436L)
  public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTree, boolean isEdit)
  {
    try
    {
      if (traceCalls) Tracer.enterWithFourArgs(1035648560303963648L, this, fileEntry, reader, syntaxTree, new Boolean(isEdit));
      // When the map has no tree for this language, the call leaves every tree untouched.
      if (syntaxTree.containsKey(this.language))
      {
        SyntaxTree syntaxTree2 = syntaxTree.get(this.language);
        // The node is declared by the tree itself and then set as its root, replacing any earlier
        // root, so repeated calls reset the tree rather than adding to it.
        syntaxTree2.setRoot(syntaxTree2.declareParentNode(0, true, new int[0], 0, 0, 1, 1));
      }
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithFourArgs(e, 1035648560303963648L, this, fileEntry, reader, syntaxTree, new Boolean(isEdit));
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=1840473985209349237L)
  public String[] getArchiveEntries(String archivePath)
  {
    try
    {
      if (traceCalls) Tracer.enterWithArg(-3254501230968907367L, this, archivePath);
      // Paired with isSupportArchiveFile returning false, so callers get no entries for any path.
      return null;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithArg(e, -3254501230968907367L, this, archivePath);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-404004222905153148L)
  public Reader getArchiveEntryReader(String archivePath, String entryName, String encoding)
  {
    try
    {
      if (traceCalls) Tracer.enterWithThreeArgs(2971588647099852160L, this, archivePath, entryName, encoding);
      return null;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithThreeArgs(e, 2971588647099852160L, this, archivePath, entryName, encoding);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-2238661230357489983L)
  public long getArchiveVersion(String archivePath)
  {
    try
    {
      if (traceCalls) Tracer.enterWithArg(-6765166123785771075L, this, archivePath);
      // A constant 0 for every path, so every archive reports the same version.
      return 0L;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithArg(e, -6765166123785771075L, this, archivePath);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-2090692570099256064L)
  public com.bravirex.codemodel.api.abstraction.Compiler getCompiler()
  {
    try
    {
      if (traceCalls) Tracer.enter(-3340496093919218080L, this);
      return null;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -3340496093919218080L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method = 749790877300387696L)
  public Debugger getDebugger()
  {
    try
    {
      if (traceCalls) Tracer.enter(-874083922840307304L, this);
      return null;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -874083922840307304L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=61653940334309835L)
  public String[] getDefaultFilePatterns()
  {
    try
    {
      if (traceCalls) Tracer.enter(-3751821775393259913L, this);
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -3751821775393259913L, this);
      throw e;
    }
    // Built after the try block, so an error while creating this array is not logged by the error
    // flag path; each call returns a new array.
    return new String[] { "*.cpp", "*.cc", "*.c", "*.h", "*.hh", "*.hpp", "*.inl", "*.gradle" };
  }
  
  @Override
  @MethodMeta(method=317795703734187052L)
  public String[] getExtendFilePatterns()
  {
    try
    {
      if (traceCalls) Tracer.enter(1303781324614649920L, this);
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, 1303781324614649920L, this);
      throw e;
    }
    // An empty array rather than null, so callers can iterate it without a null check.
    return new String[0];
  }
  
  @Override
  @MethodMeta(method=-3314902247915630256L)
  public List<Language> getLanguages()
  {
    try
    {
      if (traceCalls) { Tracer.enter(2624924067834447288L, this);
      }
      // A new list is built on each call, so a caller that changes the returned list does not
      // affect this model or later calls.
      List localList = new ArrayList();
      localList.add(this.language);
      
      return localList;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, 2624924067834447288L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=4094043018736057233L)
  public String getName()
  {
    try
    {
      if (traceCalls) Tracer.enter(-4728981447678416435L, this);
      // Fixed display name, independent of the model passed to the constructor.
      return "C++";
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -4728981447678416435L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=2958366620650538396L)
  public Preprocessor getPreprocessor()
  {
    try
    {
      if (traceCalls) Tracer.enter(-3708901743114322080L, this);
      return null;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -3708901743114322080L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=5854249987644187584L)
  public boolean isSupportArchiveFile()
  {
    try
    {
      if (traceCalls) Tracer.enter(1230499389895354660L, this);
      return false;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, 1230499389895354660L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=-2261962940207636008L)
  public void processVersion(FileEntry fileEntry, Language language)
  {
    try
    {
      // Only the entry trace runs; neither the file entry nor the language changes.
      if (traceCalls) Tracer.enterWithTwoArgs(-1745299973853108920L, this, fileEntry, language);
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logErrorWithTwoArgs(e, -1745299973853108920L, this, fileEntry, language);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=2198037707343366000L)
  public boolean isDirty()
  {
    try
    {
      if (traceCalls) Tracer.enter(-1992949407207825088L, this);
      // Always true, so anything that checks before calling update sees this model as needing an
      // update every time.
      return true;
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -1992949407207825088L, this);
      throw e;
    }
  }
  
  @Override
  @MethodMeta(method=2800283428527664904L)
  public void update()
  {
    try
    {
      // Like closeArchive and processVersion, the body holds nothing but the entry trace.
      if (traceCalls) Tracer.enter(-2013583876481469224L, this);
    }
    catch (Throwable e)
    {
      if (traceErrors) Tracer.logError(e, -2013583876481469224L, this);
      throw e;
    }
  }
}
