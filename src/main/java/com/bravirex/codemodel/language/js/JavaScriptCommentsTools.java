/*
 * Implements the Tools interface with a small set of working line-comment operations.
 * insertLineBreak writes "//" at column 1 of each line in a range, and expandSelection removes the
 * leading "//" from lines that begin with it. insertImport passes a file position to the model's
 * code completer, and four methods delegate to a CommentRangeCollector built in the constructor.
 * Every other operation only traces its arguments and then returns nothing, null or false. Each
 * method has the same shape: log the call when the static trace flag is on, run the body, and on
 * any throwable log it when the error flag is on and rethrow it unchanged.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.MethodMeta;
import abcd.PositionTracker;
import abcd.CommentRangeCollector;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;
import abcd.SourceType;
import abcd.EntityMap;
import abcd.Entity;
import abcd.TypeParameter;
import abcd.EntitySet;
import abcd.ScopeNode;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.List;
import java.util.Set;

/**
 * Holds only the two final fields, which are set in the constructor and never reassigned, so every
 * instance method reads the same model and collector for the life of the object.
 */
@ClassMeta( clazz = -857798532658097740L, container = -857798532658097740L, user = true)
public class JavaScriptCommentsTools implements Tools {

  /**
   * Checked at the top of each method before any argument is boxed, so when it is false tracing
   * costs a single branch. No code in this class assigns it, so it keeps its default false unless
   * it is changed from outside the class.
   */
  @TraceFlag
  private static boolean traceEnabled;

  /**
   * Guards only the logging inside each catch block. The throwable is rethrown whether or not this
   * flag is set, so turning it off never hides an exception.
   */
  @ErrorFlag
  private static boolean logErrors;

  static {
    // Runs once when the class is initialised, which the language guarantees happens before any
    // constructor or static access can read the two flags.
    Tracer.init(JavaScriptCommentsTools.class);
  }

  /**
   * Built from the same model and language that the constructor receives. collectTargets,
   * collectMatches, collectUsages and reportIssue pass their tree, tracker and position straight
   * to it.
   */
  @FieldMeta( field = 1381555221109728091L)
  private final CommentRangeCollector commentHelper;

  /**
   * Source of the refactoringCallback and codeCompleterCallback used by insertLineBreak,
   * expandSelection and insertImport. Those callbacks are read through this field on every call
   * rather than cached, so each call uses whatever callback objects the model holds at that
   * moment.
   */
  @FieldMeta( field = 568404940693527312L)
  private final Model model;

  /**
   * The trace call receives null in the instance position where the other methods pass this. Both
   * final fields are assigned inside the try, so if building the collector fails, the catch logs
   * both arguments and rethrows, and no instance is produced.
   */
  @MethodMeta( method = 6903291413442884087L)
  public JavaScriptCommentsTools(Model model, JavaScriptCommentsLanguage language) {
    try {
      if (traceEnabled) {
        Tracer.logCallTwoArgs(2662848768878641383L, null, model, language);
      }

      this.model = model;
      // Created after the model is stored. Any failure here leaves the half-built object
      // unreachable, because the rethrow aborts construction.
      this.commentHelper = new CommentRangeCollector(model, language);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorTwoArgs(t, 2662848768878641383L, null, model, language);
      }

      // Rethrowing the caught Throwable compiles without a throws clause because the try body can
      // throw only unchecked exceptions. The caller therefore receives the very same exception or
      // error object.
      throw t;
    }
  }

  /**
   * Only traces the call. The type and the positions, types and endPositions arrays are neither
   * read nor stored, and the file is not changed.
   */
  @Override
  @MethodMeta( method = -1884227981770301597L)
  public void addTypeInfo(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type, int[] positions, Type[] types, int[] endPositions) {
    try {
      if (traceEnabled) {
        // The four ints are boxed into locals only inside the trace branch. Those locals are out
        // of scope in the catch, which is why the error path boxes the same values again.
        Integer boxedStartLine = new Integer(startLine);
        Integer boxedStartColumn = new Integer(startColumn);
        Integer boxedEndLine = new Integer(endLine);
        Integer boxedEndColumn = new Integer(endColumn);
        // The Object-array form of the tracer is used for calls with six or more arguments.
        // Methods with up to five arguments use the fixed-arity helpers, logCallOneArg through
        // logCallFiveArgs.
        Tracer.logCall(-260473180073222144L, this, new Object[]{fileEntry, boxedStartLine, boxedStartColumn, boxedEndLine, boxedEndColumn, type, positions, types, endPositions});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, -260473180073222144L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type, positions, types, endPositions});
      }

      throw t;
    }
  }

  @Override
  @MethodMeta( method = -3023548199442978323L)
  public void insertLineBreak(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(-3142346099228762400L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      // Prefixes every line of the range with a line comment marker
      for(int line = startLine; line <= endLine; ++line) {
        // The start and end positions are equal, so the replaced span is empty and the text is
        // inserted in front of the line's content. Each edit touches only its own line, so the
        // line numbers still to be visited stay valid as the loop advances.
        this.model.refactoringCallback.replaceText(fileEntry, line, 1, line, 1, "//");
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, -3142346099228762400L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Returns null on every call that does not throw, so no header text is produced for any node.
   */
  @Override
  @MethodMeta( method = -799109807231797413L)
  public String formatHeader(ScopeNode node) {
    try {
      if (traceEnabled) {
        Tracer.logCallOneArg(-2292972518207487600L, this, node);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorOneArg(t, -2292972518207487600L, this, node);
      }

      throw t;
    }
  }

  /**
   * Returns false for every name, including null or empty ones, because the argument is only
   * passed to the tracer.
   */
  @Override
  @MethodMeta( method = -2943480986133191192L)
  public boolean isValidName(String name) {
    try {
      if (traceEnabled) {
        Tracer.logCallOneArg(1258788561460622643L, this, name);
      }

      return false;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorOneArg(t, 1258788561460622643L, this, name);
      }

      throw t;
    }
  }

  /**
   * Traces the line, the column and the flag, then returns without touching fileEntry.
   */
  @Override
  @MethodMeta( method = -3707650452218584424L)
  public void markReadOnly(FileEntry fileEntry, int line, int column, boolean enabled) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(4699400854240495473L, this, fileEntry, new Integer(line), new Integer(column), new Boolean(enabled));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, 4699400854240495473L, this, fileEntry, new Integer(line), new Integer(column), new Boolean(enabled));
      }

      throw t;
    }
  }

  /**
   * Only traces the five arguments. No highlighting state is kept in this class.
   */
  @Override
  @MethodMeta( method = -21048217510164624L)
  public void highlightRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(1555077529978430205L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 1555077529978430205L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }

      throw t;
    }
  }

  /**
   * Only traces. The line range is neither validated nor stored.
   */
  @Override
  @MethodMeta( method = -2949657446514090389L)
  public void foldRegion(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(2205071228402722944L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 2205071228402722944L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Only traces the tree, tracker and position. Unlike reportIssue, this method does not hand the
   * tracker to the collector.
   */
  @Override
  @MethodMeta( method = -4849879443518792291L)
  public void applyEdit(SyntaxTree tree, PositionTracker tracker, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(2440738996763923956L, this, tree, tracker, new Integer(line), new Integer(column));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, 2440738996763923956L, this, tree, tracker, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Returns null whenever it returns normally, as formatHeader and formatLabel do for the same
   * ScopeNode argument.
   */
  @Override
  @MethodMeta( method = 2378549183628919375L)
  public String formatSignature(ScopeNode node) {
    try {
      if (traceEnabled) {
        Tracer.logCallOneArg(-374228919169039440L, this, node);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorOneArg(t, -374228919169039440L, this, node);
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry and the two line numbers.
   */
  @Override
  @MethodMeta( method = -2943852168276226100L)
  public void selectWord(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(-394546488747149431L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, -394546488747149431L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Returns null without reading the map or the scopes, so a caller receives null rather than an
   * empty string.
   */
  @Override
  @MethodMeta( method = -717380743987060736L)
  public String buildCompletion(SyntaxTree tree, EntityMap<SourceType, Entity> map, EntitySet<ScopeNode> scopes) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(260599747559030765L, this, tree, map, scopes);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 260599747559030765L, this, tree, map, scopes);
      }

      throw t;
    }
  }

  /**
   * Only traces. No indentation is applied to the range.
   */
  @Override
  @MethodMeta( method = 5610694222812581111L)
  public void indentLine(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(4527910638403601928L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 4527910638403601928L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Returns false for every file and position.
   */
  @Override
  @MethodMeta( method = -29515125618363575L)
  public boolean canRename(FileEntry fileEntry, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(-175604648275483956L, this, fileEntry, new Integer(line), new Integer(column));
      }

      return false;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, -175604648275483956L, this, fileEntry, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Only traces the range. No callback is invoked, so the file is left as it was.
   */
  @Override
  @MethodMeta( method = -7885717608600212780L)
  public void replaceRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(-4135009200813783513L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, -4135009200813783513L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }

      throw t;
    }
  }

  /**
   * Only traces. The "//" insertion in this class is done by insertLineBreak, which takes a
   * FileEntry rather than a SyntaxTree.
   */
  @Override
  @MethodMeta( method = 5280184615056025875L)
  public void commentOut(SyntaxTree tree, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(5496068381559964488L, this, tree, new Integer(startLine), new Integer(endLine));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 5496068381559964488L, this, tree, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Returns false without reading the parameter or any of the five lists. Because there are six
   * arguments, they reach the tracer as one Object array.
   */
  @Override
  @MethodMeta( method = 4341195810998234048L)
  public boolean checkLayout(TypeParameter parameter, ListOfInt firstList, ListOfInt secondList, ListOfInt thirdList, ListOfInt fourthList, ListOfInt fifthList) {
    try {
      if (traceEnabled) {
        Tracer.logCall(-1971796633214259159L, this, new Object[]{parameter, firstList, secondList, thirdList, fourthList, fifthList});
      }

      return false;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, -1971796633214259159L, this, new Object[]{parameter, firstList, secondList, thirdList, fourthList, fifthList});
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry.
   */
  @Override
  @MethodMeta( method = -905795970720816912L)
  public void refreshFile(FileEntry fileEntry) {
    try {
      if (traceEnabled) {
        Tracer.logCallOneArg(-459564483177463023L, this, fileEntry);
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorOneArg(t, -459564483177463023L, this, fileEntry);
      }

      throw t;
    }
  }

  /**
   * Returns null on each normal return. It uses the no-argument trace helper, since there is
   * nothing but the instance to log.
   */
  @Override
  @MethodMeta( method = 791169296500117744L)
  public String getCompletionMarker() {
    try {
      if (traceEnabled) {
        Tracer.logCallNoArgs(-347784501017078225L, this);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorNoArgs(t, -347784501017078225L, this);
      }

      throw t;
    }
  }

  /**
   * Delegates to commentHelper.collectRanges with the tree, tracker, line and column. The option
   * value is traced but not forwarded, so two calls that differ only in option give the collector
   * identical input. collectMatches makes the same call.
   */
  @Override
  @MethodMeta( method = -623265926864680113L)
  public CandidateList<Candidate> collectTargets(SyntaxTree tree, PositionTracker tracker, int line, int column, int option) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(6858030146740938480L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      // The list comes straight from the collector, with no filtering or wrapping here. Whatever
      // result the collector produces, including null or an empty list, reaches the caller as is.
      return this.commentHelper.collectRanges(tree, tracker, line, column);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 6858030146740938480L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry and the position.
   */
  @Override
  @MethodMeta( method = -4300566606277049856L)
  public void jumpTo(FileEntry fileEntry, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(7792731537992331355L, this, fileEntry, new Integer(line), new Integer(column));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 7792731537992331355L, this, fileEntry, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Only traces. Neither the offset nor the type is applied to the file.
   */
  @Override
  @MethodMeta( method = -1079136862252321384L)
  public void setVariableType(FileEntry fileEntry, int line, int column, int offset, Type type) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(56388989274131941L, this, fileEntry, new Integer(line), new Integer(column), new Integer(offset), type);
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 56388989274131941L, this, fileEntry, new Integer(line), new Integer(column), new Integer(offset), type);
      }

      throw t;
    }
  }

  /**
   * Returns null without reading either set.
   */
  @Override
  @MethodMeta( method = -5874914676884218619L)
  public String describeRange(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types, EntitySet<Entity> nodes) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(643918855617722052L, this, tree, new Integer(line), new Integer(column), types, nodes);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 643918855617722052L, this, tree, new Integer(line), new Integer(column), types, nodes);
      }

      throw t;
    }
  }

  /**
   * Returns null for every node.
   */
  @Override
  @MethodMeta( method = -1847769176183264568L)
  public String formatLabel(ScopeNode node) {
    try {
      if (traceEnabled) {
        Tracer.logCallOneArg(333070663348972395L, this, node);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorOneArg(t, 333070663348972395L, this, node);
      }

      throw t;
    }
  }

  /**
   * Returns null for any type and position.
   */
  @Override
  @MethodMeta( method = -492361178035769328L)
  public String formatTypeRef(SyntaxTree tree, int line, int column, Type type) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(-35865479978108221L, this, tree, new Integer(line), new Integer(column), type);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, -35865479978108221L, this, tree, new Integer(line), new Integer(column), type);
      }

      throw t;
    }
  }

  /**
   * Reverses insertLineBreak: for each line in the range whose trimmed text starts with "//", it
   * deletes that first "//" and leaves every other line alone. Line numbers index the list from
   * getLines directly, so they count from 0 here.
   */
  @Override
  @MethodMeta( method = 5967063110568253720L)
  public void expandSelection(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(-2921191166131190839L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      // Fetched once before the loop. The column of each edit is computed from this list's text
      // for the line being edited.
      List lines = fileEntry.getLines();

      // Removes the leading line comment marker from every commented line of the range
      for(int line = startLine; line <= Math.min(lines.size() - 1, endLine); ++line) {
        String text = (String)lines.get(line);
        // trim strips only leading and trailing characters up to the space character, so when the
        // test passes, everything before the first "//" is whitespace and indexOf finds the
        // leading marker. "  // x" passes, while "x = 1; // y" fails and stays untouched.
        if (text.trim().startsWith("//")) {
          // indexOf counts from 0, while the edit columns count from 1, the column insertLineBreak
          // writes to. For "  // x", indexOf gives 2, so the marker spans columns 3 to 5, and
          // removing it leaves "   x".
          int column = text.indexOf("//") + 1;
          // Replacing the span with the empty string deletes only the two slashes. A space that
          // followed them stays, so "// a" becomes " a", while "//a", as written by
          // insertLineBreak, becomes "a".
          this.model.refactoringCallback.replaceText(fileEntry, line, column, line, column + 2, "");
        }
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, -2921191166131190839L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Only traces. The callback is never invoked and the values list is not read.
   */
  @Override
  @MethodMeta( method = 406368556716957639L)
  public void evaluateTemplate(TemplateEvaluatorCallback callback, FileEntry fileEntry, int line, int column, String name, List<String> values) {
    try {
      if (traceEnabled) {
        Integer boxedLine = new Integer(line);
        Integer boxedColumn = new Integer(column);
        Tracer.logCall(514405037999471112L, this, new Object[]{callback, fileEntry, boxedLine, boxedColumn, name, values});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, 514405037999471112L, this, new Object[]{callback, fileEntry, new Integer(line), new Integer(column), name, values});
      }

      throw t;
    }
  }

  /**
   * Returns null without reading the tree or the map.
   */
  @Override
  @MethodMeta( method = 33953503500415744L)
  public String renderDoc(SyntaxTree tree, EntityMap<SourceType, Entity> map) {
    try {
      if (traceEnabled) {
        Tracer.logCallTwoArgs(-8409618419542026723L, this, tree, map);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorTwoArgs(t, -8409618419542026723L, this, tree, map);
      }

      throw t;
    }
  }

  /**
   * Returns null for any two strings, including when either one is null or empty.
   */
  @Override
  @MethodMeta( method = -2611081927479221L)
  public String joinPaths(String first, String second) {
    try {
      if (traceEnabled) {
        Tracer.logCallTwoArgs(1652307894451329408L, this, first, second);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorTwoArgs(t, 1652307894451329408L, this, first, second);
      }

      throw t;
    }
  }

  /**
   * Forwards only fileEntry, line and column to the model's code completer. The tree and language
   * are traced but not used, so the completer sees just the file and the position.
   */
  @Override
  @MethodMeta( method = 4926855238799812784L)
  public void insertImport(SyntaxTree tree, FileEntry fileEntry, Language language, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(-5088948103357395925L, this, tree, fileEntry, language, new Integer(line), new Integer(column));
      }

      // Any exception from completeAt goes through the catch, is logged when logErrors is set, and
      // reaches the caller unchanged.
      this.model.codeCompleterCallback.completeAt(fileEntry, line, column);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, -5088948103357395925L, this, tree, fileEntry, language, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry and the line range.
   */
  @Override
  @MethodMeta( method = -1552856401504742085L)
  public void unwrapBlock(FileEntry fileEntry, int startLine, int endLine) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(-656387035979091956L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, -656387035979091956L, this, fileEntry, new Integer(startLine), new Integer(endLine));
      }

      throw t;
    }
  }

  /**
   * Only traces. The TypeParameter is not read.
   */
  @Override
  @MethodMeta( method = 794722682389926960L)
  public void applyFix(FileEntry fileEntry, int line, int column, TypeParameter parameter) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(-68123470886690841L, this, fileEntry, new Integer(line), new Integer(column), parameter);
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, -68123470886690841L, this, fileEntry, new Integer(line), new Integer(column), parameter);
      }

      throw t;
    }
  }

  /**
   * Only traces its seven arguments as an Object array. Unlike the model's
   * refactoringCallback.replaceText, which insertLineBreak and expandSelection call, this method
   * performs no edit.
   */
  @Override
  @MethodMeta( method = 4658388497090146585L)
  public void replaceText(FileEntry fileEntry, int line, int column, String text, int targetLine, int targetColumn, boolean enabled) {
    try {
      if (traceEnabled) {
        Integer boxedLine = new Integer(line);
        Integer boxedColumn = new Integer(column);
        Integer boxedTargetLine = new Integer(targetLine);
        Integer boxedTargetColumn = new Integer(targetColumn);
        Boolean boxedEnabled = new Boolean(enabled);
        Tracer.logCall(-4598320566836522772L, this, new Object[]{fileEntry, boxedLine, boxedColumn, text, boxedTargetLine, boxedTargetColumn, boxedEnabled});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, -4598320566836522772L, this, new Object[]{fileEntry, new Integer(line), new Integer(column), text, new Integer(targetLine), new Integer(targetColumn), new Boolean(enabled)});
      }

      throw t;
    }
  }

  /**
   * Returns null rather than an empty set, so iterating the result without a null check throws
   * NullPointerException.
   */
  @Override
  @MethodMeta( method = -4637555804058034176L)
  public Set<? extends FormatOption> getFormatOptions(SyntaxTree tree, int line) {
    try {
      if (traceEnabled) {
        Tracer.logCallTwoArgs(5594293009263998851L, this, tree, new Integer(line));
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorTwoArgs(t, 5594293009263998851L, this, tree, new Integer(line));
      }

      throw t;
    }
  }

  /**
   * Makes the same collectRanges call as collectTargets, again without forwarding option. Only the
   * trace identifier differs, which lets the two calls be told apart in trace output.
   */
  @Override
  @MethodMeta( method = 945234451888234375L)
  public CandidateList<Candidate> collectMatches(SyntaxTree tree, PositionTracker tracker, int line, int column, int option) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(4021197879830818336L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      return this.commentHelper.collectRanges(tree, tracker, line, column);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 4021197879830818336L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      throw t;
    }
  }

  /**
   * Hands the tree, tracker and line to commentHelper.prepare. The column is traced but not
   * forwarded, so any two columns on the same line reach the collector as the same request.
   */
  @Override
  @MethodMeta( method = 4086941860965120811L)
  public void reportIssue(SyntaxTree tree, PositionTracker tracker, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(-1062599156501344384L, this, tree, tracker, new Integer(line), new Integer(column));
      }

      this.commentHelper.prepare(tree, tracker, line);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, -1062599156501344384L, this, tree, tracker, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Calls collectAllRanges, whereas collectTargets and collectMatches call collectRanges. As
   * there, the option argument is only traced.
   */
  @Override
  @MethodMeta( method = -3168067159953033360L)
  public CandidateList<Candidate> collectUsages(SyntaxTree tree, PositionTracker tracker, int line, int column, int option) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(-1051778192815009275L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      return this.commentHelper.collectAllRanges(tree, tracker, line, column);
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, -1051778192815009275L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(option));
      }

      throw t;
    }
  }

  /**
   * Only traces. Neither the source file nor the target file is read or changed.
   */
  @Override
  @MethodMeta( method = -1877942979453095024L)
  public void copyRange(FileEntry source, FileEntry target, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Integer boxedStartLine = new Integer(startLine);
        Integer boxedStartColumn = new Integer(startColumn);
        Integer boxedEndLine = new Integer(endLine);
        Integer boxedEndColumn = new Integer(endColumn);
        Tracer.logCall(-1283257035408767773L, this, new Object[]{source, target, boxedStartLine, boxedStartColumn, boxedEndLine, boxedEndColumn});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, -1283257035408767773L, this, new Object[]{source, target, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn)});
      }

      throw t;
    }
  }

  /**
   * Only traces. The text and length are not inserted or checked.
   */
  @Override
  @MethodMeta( method = -4756232688019518592L)
  public void insertText(FileEntry fileEntry, int line, int column, String text, int length) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(2538764962017166181L, this, fileEntry, new Integer(line), new Integer(column), text, new Integer(length));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 2538764962017166181L, this, fileEntry, new Integer(line), new Integer(column), text, new Integer(length));
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry and the text.
   */
  @Override
  @MethodMeta( method = 5199177287289079227L)
  public void setEncoding(FileEntry fileEntry, String text) {
    try {
      if (traceEnabled) {
        Tracer.logCallTwoArgs(930042766240757708L, this, fileEntry, text);
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorTwoArgs(t, 930042766240757708L, this, fileEntry, text);
      }

      throw t;
    }
  }

  /**
   * Only traces. The type is not recorded for the range.
   */
  @Override
  @MethodMeta( method = 18183204850202613L)
  public void setRangeType(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type) {
    try {
      if (traceEnabled) {
        Integer boxedStartLine = new Integer(startLine);
        Integer boxedStartColumn = new Integer(startColumn);
        Integer boxedEndLine = new Integer(endLine);
        Integer boxedEndColumn = new Integer(endColumn);
        Tracer.logCall(2123311774058055000L, this, new Object[]{fileEntry, boxedStartLine, boxedStartColumn, boxedEndLine, boxedEndColumn, type});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, 2123311774058055000L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type});
      }

      throw t;
    }
  }

  /**
   * Only traces the five arguments.
   */
  @Override
  @MethodMeta( method = 2632704386616377225L)
  public void trimRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(2157639681277701612L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 2157639681277701612L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }

      throw t;
    }
  }

  /**
   * Only traces the five arguments.
   */
  @Override
  @MethodMeta( method = -522281001395306263L)
  public void markRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(-1955338289724757080L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, -1955338289724757080L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }

      throw t;
    }
  }

  /**
   * Returns null instead of an int array, so reading the length of the result without a null check
   * throws NullPointerException.
   */
  @Override
  @MethodMeta( method = 117288696611266827L)
  public int[] findOffsets(SyntaxTree tree, PositionTracker tracker, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(959246328396122112L, this, tree, tracker, new Integer(line), new Integer(column));
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, 959246328396122112L, this, tree, tracker, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Returns null without reading the type set.
   */
  @Override
  @MethodMeta( method = -1125688614142182892L)
  public String buildHint(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types) {
    try {
      if (traceEnabled) {
        Tracer.logCallFourArgs(3663932536661489133L, this, tree, new Integer(line), new Integer(column), types);
      }

      return null;
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFourArgs(t, 3663932536661489133L, this, tree, new Integer(line), new Integer(column), types);
      }

      throw t;
    }
  }

  /**
   * Only traces. The seven arguments go to logCall as an array, and none of the lists is modified
   * here.
   */
  @Override
  @MethodMeta( method = 3781704879503348976L)
  public void applyLayout(FileEntry fileEntry, TypeParameter parameter, ListOfInt firstList, ListOfInt secondList, ListOfInt thirdList, ListOfInt fourthList, ListOfInt fifthList) {
    try {
      if (traceEnabled) {
        Tracer.logCall(2969653215507633531L, this, new Object[]{fileEntry, parameter, firstList, secondList, thirdList, fourthList, fifthList});
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logError(t, 2969653215507633531L, this, new Object[]{fileEntry, parameter, firstList, secondList, thirdList, fourthList, fifthList});
      }

      throw t;
    }
  }

  /**
   * Only traces fileEntry and the position.
   */
  @Override
  @MethodMeta( method = 1401488034317119540L)
  public void focusLine(FileEntry fileEntry, int line, int column) {
    try {
      if (traceEnabled) {
        Tracer.logCallThreeArgs(307875245350495749L, this, fileEntry, new Integer(line), new Integer(column));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorThreeArgs(t, 307875245350495749L, this, fileEntry, new Integer(line), new Integer(column));
      }

      throw t;
    }
  }

  /**
   * Only traces. The range is not moved.
   */
  @Override
  @MethodMeta( method = -2706684598085070625L)
  public void moveRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(380116852492566912L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, 380116852492566912L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
      }

      throw t;
    }
  }

  /**
   * Only traces the tree, position, indent and flag.
   */
  @Override
  @MethodMeta( method = -680843417982461811L)
  public void setIndent(SyntaxTree tree, int line, int column, int indent, boolean enabled) {
    try {
      if (traceEnabled) {
        Tracer.logCallFiveArgs(-2176341338786848080L, this, tree, new Integer(line), new Integer(column), new Integer(indent), new Boolean(enabled));
      }
    } catch (Throwable t) {
      if (logErrors) {
        Tracer.logErrorFiveArgs(t, -2176341338786848080L, this, tree, new Integer(line), new Integer(column), new Integer(indent), new Boolean(enabled));
      }

      throw t;
    }
  }
}
