/*
 * Implements the editor tool operations for a line-comment language, most of which only record a
 * trace entry and then do nothing or return null, false or an empty string. The operations that
 * act are these: insertLineBreak puts a "//" marker at the start of each row in a range, and
 * expandSelection strips the leading "//" from rows whose trimmed text begins with it, both by
 * issuing edits through the model's refactoring callback. collectTargets, collectMatches,
 * collectUsages and reportIssue forward to a ScopeHighlighter, and insertImport forwards to the
 * model's code completer. Every method shares one wrapper: trace the entry when traceEnabled is
 * set, and on any Throwable trace it when traceErrors is set, then rethrow it unchanged. The model
 * and the highlighter are assigned once in the constructor and are the only instance state.
 */
package com.bravirex.codemodel.language.java;

import abcd.ClassMeta;
import abcd.ScopeHighlighter;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.MethodMeta;
import abcd.PositionTracker;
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
 * Provides {@link Tools} for {@link JSharpCommentsLanguage}.
 */
@ClassMeta(clazz = 1749859680854032800L, container = 1749859680854032800L, 
        user = true)
public class JSharpCommentsTools implements Tools {
  
  /**
   * Checked at the top of every method and the constructor to decide whether an entry trace is
   * written and its arguments boxed; this class never assigns it, so its value comes from outside
   * the class or is the default false.
   */
  @TraceFlag
  private static boolean traceEnabled;
  /**
   * Checked only inside the catch blocks; when false a failure is rethrown without being traced.
   * Like traceEnabled, nothing in this class writes it.
   */
  @ErrorFlag
  private static boolean traceErrors;
  
  /**
   * Built once from the same model and language passed to the constructor; the three collect
   * methods and reportIssue hand their syntax tree, position tracker and first two ints straight
   * to it.
   */
  @FieldMeta(field = -3850479752689420925L)
  private final ScopeHighlighter commentHelper;
  /**
   * Supplies refactoringCallback, through which insertLineBreak and expandSelection make their
   * edits, and codeCompleterCallback, which insertImport uses.
   */
  @FieldMeta(field = 9261757548233744L)
  private final Model model;
  
  static {
    // Runs once when the class is initialised, so the class is registered with the tracer before
    // any constructor or method can emit a trace.
    Tracer.registerClass(JSharpCommentsTools.class);
  }

  /**
   * Stores the model and then builds the highlighter from the model and language; both fields are
   * final, so these are the only assignments, and a failure in either step leaves no instance.
   */
  @MethodMeta(method = -774895550289410000L)
  public JSharpCommentsTools(Model model, 
      JSharpCommentsLanguage language) {
    try {
      if (traceEnabled) {
        // Passes null where the methods pass this as the traced receiver, since this trace is
        // written before either field is set.
        Tracer.enterTwoArgs(-3888784245042688509L, null, model, language);
      }
      this.model = model;
      this.commentHelper = new ScopeHighlighter(model, language);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionTwoArgs(e, -3888784245042688509L, null, model, language);
      }
      // Rethrowing a Throwable compiles without a throws clause because the try body throws only
      // unchecked exceptions, and Java's precise rethrow keeps that type; callers see the same
      // exception, traced or not.
      throw e;
    }
  }
  
  /**
   * Only the entry trace runs; none of the nine arguments, including the arrays, is read or
   * changed.
   */
  @Override
  @MethodMeta(method = 4923902595029280681L)
  public void addTypeInfo(FileEntry fileEntry, int i, int j, int k, int l, 
      Type type, int[] ints, Type[] types, int[] moreInts) {
    try {
      if (traceEnabled) {
        // The ints are boxed only inside the traceEnabled branch because enterArgs takes an Object
        // array; with tracing off no boxes or array are made.
        Integer boxedI = new Integer( i);
        Integer boxedJ = new Integer( j);
        Integer boxedK = new Integer( k);
        Integer boxedL = new Integer( l);
        Tracer.enterArgs(-1035878725387793952L, this, new Object[]{fileEntry, boxedI, 
            boxedJ, boxedK, boxedL, type, ints, types, moreInts});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        // The exception path boxes the ints again because the boxed locals from the entry branch
        // are scoped to that block and may never have been made.
        Tracer.exceptionArgs(e, -1035878725387793952L, this, new Object[]{fileEntry, 
            new Integer( i), new Integer( j), new Integer( k), new Integer( l), 
            type, ints, types, moreInts});
      }
      throw e;
    }
  }

  /**
   * Comments out rows i through j inclusive by issuing one edit per row; with i = 3 and j = 5 it
   * makes three calls for rows 3, 4 and 5, and with i greater than j the loop does not run. The
   * rows are passed to the callback without checking them against the file's length.
   */
  @Override
  @MethodMeta(method = 5081619862286893591L)
  public void insertLineBreak(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(349919608242488064L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      // Prefix every line of the range with a line comment marker.
      for (int k = i; k <= j; k++) {
        // The start and end positions are identical at column 1, so the replaced span is empty and
        // "//" lands before the first character, ahead of any indentation.
        model.refactoringCallback.replaceText(fileEntry, k, 1, k, 1, "//");
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 349919608242488064L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns null for any node, and the node is read only by the tracer.
   */
  @Override
  @MethodMeta(method = -6125838688374337263L)
  public String formatHeader(ScopeNode repoNode) {
    try {
      if (traceEnabled) {
        Tracer.enterOneArg(-5788246595223769056L, this, repoNode);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionOneArg(e, -5788246595223769056L, this, repoNode);
      }
      throw e;
    }
  }

  /**
   * Returns false for every string, null included, since s is only passed to the tracer.
   */
  @Override
  @MethodMeta(method = 4413264235580129556L)
  public boolean isValidName(String s) {
    try {
      if (traceEnabled) {
        Tracer.enterOneArg(2104270309234241741L, this, s);
      }
      return false;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionOneArg(e, 2104270309234241741L, this, s);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the range and the flag change nothing.
   */
  @Override
  @MethodMeta(method = 752396920535263476L)
  public void markReadOnly(FileEntry fileEntry, int i, int j, boolean flag) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-5646722769824326137L, this, fileEntry, new Integer( i), 
            new Integer( j), new Boolean( flag));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -5646722769824326137L, this, fileEntry, new Integer( i), 
            new Integer( j), new Boolean( flag));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the four ints are not read.
   */
  @Override
  @MethodMeta(method = 116789414735215820L)
  public void highlightRange(FileEntry fileEntry, int i, int j, int k, int l) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(1556219909011975035L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 1556219909011975035L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; no region is recorded.
   */
  @Override
  @MethodMeta(method = 1098184464882740129L)
  public void foldRegion(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(1050444214111233920L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 1050444214111233920L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; neither the syntax tree nor the position tracker is read.
   */
  @Override
  @MethodMeta(method = 8204975459465118499L)
  public void applyEdit(SyntaxTree syntaxTree, PositionTracker positionTracker, 
      int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-1715157369665574120L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -1715157369665574120L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns null for any node, just as formatHeader and formatLabel do.
   */
  @Override
  @MethodMeta(method = -2480797704751964595L)
  public String formatSignature(ScopeNode repoNode) {
    try {
      if (traceEnabled) {
        Tracer.enterOneArg(1435738872970039872L, this, repoNode);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionOneArg(e, 1435738872970039872L, this, repoNode);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the file entry is not touched.
   */
  @Override
  @MethodMeta(method = -2453407849779561080L)
  public void selectWord(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(920875325466833943L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 920875325466833943L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns null regardless of the tree, map or set it receives.
   */
  @Override
  @MethodMeta(method = 447300520644515536L)
  public String buildCompletion(SyntaxTree syntaxTree, 
      EntityMap<SourceType, Entity> map, 
      EntitySet<ScopeNode> entitySet) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(-1593734627797292129L, this, syntaxTree, map, entitySet);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, -1593734627797292129L, this, syntaxTree, map, entitySet);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; row indentation is not changed here.
   */
  @Override
  @MethodMeta(method = -6466589852486494835L)
  public void indentLine(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(2415367035764316720L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 2415367035764316720L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns false for every file and position.
   */
  @Override
  @MethodMeta(method = 990303423561836495L)
  public boolean canRename(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(-108753809321780280L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      return false;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, -108753809321780280L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; this class's own text edits go through model.refactoringCallback
   * instead.
   */
  @Override
  @MethodMeta(method = -3760640822526838472L)
  public void replaceRange(FileEntry fileEntry, int i, int j, int k, int l) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(4923482112551890521L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 4923482112551890521L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the commenting edits made by this class are in insertLineBreak,
   * which works on a FileEntry rather than a SyntaxTree.
   */
  @Override
  @MethodMeta(method = -5059113752081387867L)
  public void commentOut(SyntaxTree syntaxTree, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(3839028558851341380L, this, syntaxTree, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 3839028558851341380L, this, syntaxTree, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns false for any input; the five int lists are neither read nor filled.
   */
  @Override
  @MethodMeta(method = 1162730332618340376L)
  public boolean checkLayout(TypeParameter typeParameter, ListOfInt listOfInt, 
      ListOfInt listOfInt1, ListOfInt listOfInt2, ListOfInt listOfInt3, 
      ListOfInt listOfInt4) {
    try {
      if (traceEnabled) {
        Tracer.enterArgs(2611948453713172155L, this, new Object[]{typeParameter, 
            listOfInt, listOfInt1, listOfInt2, listOfInt3, listOfInt4});
      }
      return false;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, 2611948453713172155L, this, new Object[]{typeParameter, 
            listOfInt, listOfInt1, listOfInt2, listOfInt3, listOfInt4});
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs.
   */
  @Override
  @MethodMeta(method = -1054067777523216668L)
  public void refreshFile(FileEntry fileEntry) {
    try {
      if (traceEnabled) {
        Tracer.enterOneArg(-3155736057310881681L, this, fileEntry);
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionOneArg(e, -3155736057310881681L, this, fileEntry);
      }
      throw e;
    }
  }

  /**
   * Returns an empty string instead of null, so callers get a non-null value here, unlike the
   * String methods that return null.
   */
  @Override
  @MethodMeta(method = -1250836740994794240L)
  public String getCompletionMarker() {
    try {
      if (traceEnabled) {
        Tracer.enterNoArgs(-438333092683494267L, this);
      }
      return "";
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionNoArgs(e, -438333092683494267L, this);
      }
      throw e;
    }
  }

  /**
   * Hands only i and j to the highlighter; k appears in the traces but does not reach the result.
   * Its body is the same as collectMatches, so both return what collect gives for the same tree,
   * tracker and positions.
   */
  @Override
  @MethodMeta(method = 94626344183984781L)
  public CandidateList<Candidate> 
      collectTargets(SyntaxTree syntaxTree, PositionTracker positionTracker, 
          int i, int j, int k) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(4921277141324755008L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      return commentHelper.collect(syntaxTree, positionTracker, i, j);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 4921277141324755008L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; no position is changed.
   */
  @Override
  @MethodMeta(method = -709365003865844400L)
  public void jumpTo(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(-440916657378119975L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, -440916657378119975L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the type argument is not stored.
   */
  @Override
  @MethodMeta(method = -413856151325673060L)
  public void setVariableType(FileEntry fileEntry, int i, int j, int k, Type type) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(-961918608885703701L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), type);
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, -961918608885703701L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), type);
      }
      throw e;
    }
  }

  /**
   * Returns null regardless of the range or the two entity sets.
   */
  @Override
  @MethodMeta(method = 3565659152407581083L)
  public String describeRange(SyntaxTree syntaxTree, int i, int j, 
      EntitySet<? extends Type> entitySet, EntitySet<Entity> entitySet1) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(-360809338002029432L, this, syntaxTree, new Integer( i), 
            new Integer( j), entitySet, entitySet1);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, -360809338002029432L, this, syntaxTree, new Integer( i), 
            new Integer( j), entitySet, entitySet1);
      }
      throw e;
    }
  }

  /**
   * Returns null for any node.
   */
  @Override
  @MethodMeta(method = -1767157259367701376L)
  public String formatLabel(ScopeNode repoNode) {
    try {
      if (traceEnabled) {
        Tracer.enterOneArg(-1243217042885874415L, this, repoNode);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionOneArg(e, -1243217042885874415L, this, repoNode);
      }
      throw e;
    }
  }

  /**
   * Returns null for any range and type.
   */
  @Override
  @MethodMeta(method = 1606817424791203896L)
  public String formatTypeRef(SyntaxTree syntaxTree, int i, int j, Type type) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-7657182064467333527L, this, syntaxTree, new Integer( i), 
            new Integer( j), type);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -7657182064467333527L, this, syntaxTree, new Integer( i), 
            new Integer( j), type);
      }
      throw e;
    }
  }

  /**
   * Removes one "//" marker from each row from i through j that is a line comment once whitespace
   * is trimmed, making one edit per matching row. Rows that are blank or hold code before a "//",
   * such as "x = 1; // note", are left alone.
   */
  @Override
  @MethodMeta(method = -5823238084139879452L)
  public void expandSelection(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(4063788174787413439L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      // The row indexes used in the loop index this list directly, so they are zero-based.
      List<String> lines = fileEntry.getLines();
      
      // Remove the leading line comment marker from each commented line.
      for (int l = i; l <= Math.min(lines.size() - 1, j); l++) {
        String line = lines.get(l);
        // trim drops only leading and trailing characters up to the space character, so when the
        // trimmed text starts with "//" the first "//" in the untrimmed row is that same marker,
        // right after the indentation.
        if (line.trim().startsWith("//")) {
          // For "    // foo" this is 4, the zero-based position of the first slash.
          int index = line.indexOf("//");
          
          // Adding one turns the string index into the callback's column, the same base
          // insertLineBreak uses when it treats column 1 as the row start; the end sits two
          // columns later to cover both slashes. For "    // foo", columns 5 to 7 are replaced
          // with nothing, giving "     foo". With "///" only the first two slashes are removed.
          model.refactoringCallback.replaceText(fileEntry, l, index + 1, l, 
              index + 3, "");
        }
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 4063788174787413439L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the callback is never invoked, and neither the string nor the list
   * is read.
   */
  @Override
  @MethodMeta(method = 257566734017769897L)
  public void evaluateTemplate(TemplateEvaluatorCallback templateEvaluatorCallback, 
      FileEntry fileEntry, int i, int j, String s, List<String> list) {
    try {
      if (traceEnabled) {
        Integer boxedI = new Integer( i);
        Integer boxedJ = new Integer( j);
        Tracer.enterArgs(7904415388375894188L, this, new Object[]{
          templateEvaluatorCallback, fileEntry, boxedI, boxedJ, s, list});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, 7904415388375894188L, this, new Object[]{
          templateEvaluatorCallback, fileEntry, new Integer( i), new Integer( j), 
          s, list});
      }
      throw e;
    }
  }

  /**
   * Returns null for any tree and map.
   */
  @Override
  @MethodMeta(method = 111903359531777424L)
  public String renderDoc(SyntaxTree syntaxTree, 
      EntityMap<SourceType, Entity> map) {
    try {
      if (traceEnabled) {
        Tracer.enterTwoArgs(-6746913509335782673L, this, syntaxTree, map);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionTwoArgs(e, -6746913509335782673L, this, syntaxTree, map);
      }
      throw e;
    }
  }

  /**
   * Returns null for any pair of strings, null included.
   */
  @Override
  @MethodMeta(method = 340366903188061617L)
  public String joinPaths(String first, String second) {
    try {
      if (traceEnabled) {
        Tracer.enterTwoArgs(3944837746859296304L, this, first, second);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionTwoArgs(e, 3944837746859296304L, this, first, second);
      }
      throw e;
    }
  }

  /**
   * Forwards only the file entry and the two ints to the model's code completer; the syntax tree
   * and language are read only by the tracer.
   */
  @Override
  @MethodMeta(method = 631994982479224584L)
  public void insertImport(SyntaxTree syntaxTree, FileEntry fileEntry, 
      Language language, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(3769784026069913553L, this, syntaxTree, fileEntry, language, 
            new Integer( i), new Integer( j));
      }
      model.codeCompleterCallback.completeAt(fileEntry, i, j);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 3769784026069913553L, this, syntaxTree, fileEntry, 
            language, new Integer( i), new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs.
   */
  @Override
  @MethodMeta(method = 1416558201120075709L)
  public void unwrapBlock(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(830244550125556000L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 830244550125556000L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the type parameter is not read.
   */
  @Override
  @MethodMeta(method = -3133290230172044800L)
  public void applyFix(FileEntry fileEntry, int i, int j, TypeParameter typeParameter) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-731892448682011923L, this, fileEntry, new Integer( i), 
            new Integer( j), typeParameter);
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -731892448682011923L, this, fileEntry, new Integer( i), 
            new Integer( j), typeParameter);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the text s is not inserted, and the boxed flag exists only for the
   * trace.
   */
  @Override
  @MethodMeta(method = -626305054001561825L)
  public void replaceText(FileEntry fileEntry, int i, int j, String s, int k, 
      int l, boolean flag) {
    try {
      if (traceEnabled) {
        Integer boxedI = new Integer( i);
        Integer boxedJ = new Integer( j);
        Integer boxedK = new Integer( k);
        Integer boxedL = new Integer( l);
        Boolean boxedFlag = new Boolean( flag);
        Tracer.enterArgs(-6122227723495732728L, this, new Object[]{fileEntry, boxedI, 
          boxedJ, s, boxedK, boxedL, boxedFlag});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, -6122227723495732728L, this, new Object[]{fileEntry, 
          new Integer( i), new Integer( j), s, new Integer( k), 
          new Integer( l), new Boolean( flag)});
      }
      throw e;
    }
  }

  /**
   * Returns null rather than an empty set, so a caller that iterates the result must check for
   * null first.
   */
  @Override
  @MethodMeta(method = -4686291481361430512L)
  public Set<? extends FormatOption> 
      getFormatOptions(SyntaxTree syntaxTree, int i) {
    try {
      if (traceEnabled) {
        Tracer.enterTwoArgs(197016206532340497L, this, syntaxTree, new Integer( i));
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionTwoArgs(e, 197016206532340497L, this, syntaxTree, new Integer( i));
      }
      throw e;
    }
  }

  /**
   * The same delegation as collectTargets: k is traced but not forwarded.
   */
  @Override
  @MethodMeta(method = 4541886588119248125L)
  public CandidateList<Candidate> 
      collectMatches(SyntaxTree syntaxTree, PositionTracker positionTracker, 
          int i, int j, int k) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(1081425006338382568L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      return commentHelper.collect(syntaxTree, positionTracker, i, j);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 1081425006338382568L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      throw e;
    }
  }

  /**
   * Forwards the tree, tracker and both ints to the highlighter's insertJavadocAsterisk and
   * returns nothing of its own.
   */
  @Override
  @MethodMeta(method = 3860158260541272481L)
  public void reportIssue(SyntaxTree syntaxTree, PositionTracker positionTracker, 
      int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-255916903688630976L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
      commentHelper.insertJavadocAsterisk(syntaxTree, positionTracker, i, j);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -255916903688630976L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Unlike collectTargets and collectMatches, this calls collectResults rather than collect; k is
   * again traced only.
   */
  @Override
  @MethodMeta(method = -2526121767069445248L)
  public CandidateList<Candidate> 
      collectUsages(SyntaxTree syntaxTree, PositionTracker positionTracker, 
          int i, int j, int k) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(-2865684552687841417L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      return commentHelper.collectResults(syntaxTree, positionTracker, i, j);
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, -2865684552687841417L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j), new Integer( k));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; neither file entry is read or edited.
   */
  @Override
  @MethodMeta(method = 1578165527414941184L)
  public void copyRange(FileEntry fileEntry, FileEntry fileEntry1, int i, 
      int j, int k, int l) {
    try {
      if (traceEnabled) {
        Integer boxedI = new Integer( i);
        Integer boxedJ = new Integer( j);
        Integer boxedK = new Integer( k);
        Integer boxedL = new Integer( l);
        Tracer.enterArgs(692689069043781057L, this, new Object[]{fileEntry, fileEntry1, 
          boxedI, boxedJ, boxedK, boxedL});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, 692689069043781057L, this, new Object[]{fileEntry, 
          fileEntry1, new Integer( i), new Integer( j), new Integer( k), 
          new Integer( l)});
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; s is not written to the file.
   */
  @Override
  @MethodMeta(method = 6015547719206831376L)
  public void insertText(FileEntry fileEntry, int i, int j, String s, 
      int k) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(1474489465296773575L, this, fileEntry, new Integer( i), 
            new Integer( j), s, new Integer( k));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 1474489465296773575L, this, fileEntry, new Integer( i), 
            new Integer( j), s, new Integer( k));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the encoding string is not stored.
   */
  @Override
  @MethodMeta(method = -1565683514503277715L)
  public void setEncoding(FileEntry fileEntry, String s) {
    try {
      if (traceEnabled) {
        Tracer.enterTwoArgs(-6465567812375713840L, this, fileEntry, s);
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionTwoArgs(e, -6465567812375713840L, this, fileEntry, s);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs, with the four ints boxed for the Object array that enterArgs takes.
   */
  @Override
  @MethodMeta(method = -673577484280602909L)
  public void setRangeType(FileEntry fileEntry, int i, int j, int k, int l, Type type) {
    try {
      if (traceEnabled) {
        Integer boxedI = new Integer( i);
        Integer boxedJ = new Integer( j);
        Integer boxedK = new Integer( k);
        Integer boxedL = new Integer( l);
        Tracer.enterArgs(6361552239453919756L, this, new Object[]{fileEntry, boxedI, 
          boxedJ, boxedK, boxedL, type});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, 6361552239453919756L, this, new Object[]{fileEntry, 
          new Integer( i), new Integer( j), new Integer( k), 
          new Integer( l), type});
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs.
   */
  @Override
  @MethodMeta(method = -2467523278552911897L)
  public void trimRange(FileEntry fileEntry, int i, int j, int k, int l) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(1396938891089973024L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 1396938891089973024L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; no range is marked.
   */
  @Override
  @MethodMeta(method = 45887166268793603L)
  public void markRange(FileEntry fileEntry, int i, int j, int k, int l) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(5535776785837833232L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, 5535776785837833232L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
      throw e;
    }
  }

  /**
   * Returns null, not an empty array, for any input.
   */
  @Override
  @MethodMeta(method = 469158655796854165L)
  public int[] 
      findOffsets(SyntaxTree syntaxTree, PositionTracker positionTracker, 
          int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(2622595860375386516L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, 2622595860375386516L, this, syntaxTree, positionTracker, 
            new Integer( i), new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Returns null for any range and type set.
   */
  @Override
  @MethodMeta(method = -3826404621598503624L)
  public String buildHint(SyntaxTree syntaxTree, int i, int j, 
      EntitySet<? extends Type> entitySet) {
    try {
      if (traceEnabled) {
        Tracer.enterFourArgs(-1257707483400736005L, this, syntaxTree, new Integer( i), 
            new Integer( j), entitySet);
      }
      return null;
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFourArgs(e, -1257707483400736005L, this, syntaxTree, new Integer( i), 
            new Integer( j), entitySet);
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the int lists passed in are not read or changed, matching
   * checkLayout.
   */
  @Override
  @MethodMeta(method = 2061758702168040L)
  public void applyLayout(FileEntry fileEntry, TypeParameter typeParameter, 
      ListOfInt listOfInt, ListOfInt listOfInt1, ListOfInt listOfInt2, 
      ListOfInt listOfInt3, ListOfInt listOfInt4) {
    try {
      if (traceEnabled) {
        Tracer.enterArgs(-140976700004241055L, this, new Object[]{fileEntry, 
          typeParameter, listOfInt, listOfInt1, listOfInt2, 
          listOfInt3, listOfInt4});
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionArgs(e, -140976700004241055L, this, new Object[]{fileEntry, 
          typeParameter, listOfInt, listOfInt1, listOfInt2, 
          listOfInt3, listOfInt4});
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs.
   */
  @Override
  @MethodMeta(method = -4126265146123934176L)
  public void focusLine(FileEntry fileEntry, int i, int j) {
    try {
      if (traceEnabled) {
        Tracer.enterThreeArgs(541267478251366827L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionThreeArgs(e, 541267478251366827L, this, fileEntry, new Integer( i), 
            new Integer( j));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; no text is moved.
   */
  @Override
  @MethodMeta(method = 84906443653571901L)
  public void moveRange(FileEntry fileEntry, int i, int j, int k, int l) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(-4125062304101570400L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, -4125062304101570400L, this, fileEntry, new Integer( i), 
            new Integer( j), new Integer( k), new Integer( l));
      }
      throw e;
    }
  }

  /**
   * Only the entry trace runs; the three ints and the flag affect nothing beyond the trace.
   */
  @Override
  @MethodMeta(method = 1098322565410180159L)
  public void setIndent(SyntaxTree syntaxTree, int i, int j, int k, boolean flag) {
    try {
      if (traceEnabled) {
        Tracer.enterFiveArgs(-7005442665192127128L, this, syntaxTree, new Integer( i), 
            new Integer( j), new Integer( k), new Boolean( flag));
      }
    } catch(Throwable e) {
      if ( traceErrors) {
        Tracer.exceptionFiveArgs(e, -7005442665192127128L, this, syntaxTree, new Integer( i), 
            new Integer( j), new Integer( k), new Boolean( flag));
      }
      throw e;
    }
  }

}
