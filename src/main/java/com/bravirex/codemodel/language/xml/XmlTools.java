/*
 * Adapts XML editing to the model's Tools interface. A few operations do their own work on line
 * text or on the syntax tree, several hand off to one of three helpers built in the constructor,
 * and the rest only trace; those with a result return null, false or the empty string. Comment
 * toggling works on raw line text: insertLineBreak wraps lines in <!-- and -->, expandSelection
 * strips those markers, and both write through model.refactoringCallback. commentOut finds the
 * node at a position and asks model.provider to show it paired with a counterpart node, or clears
 * the shown pairs. The constructor and every method share one shape: an optional entry trace, then
 * the work, then on any Throwable an optional error trace before the same Throwable is rethrown.
 */
package com.bravirex.codemodel.language.xml;

import abcd.ClassMeta;
import abcd.DtdCompleter;
import abcd.EntitySet;
import abcd.EntityMap;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.PositionTracker;
import abcd.Entity;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.Tracer;
import abcd.TypeParameter;
import abcd.XmlFormatter;
import abcd.XmlMoveHelper;
import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.CandidateList;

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
 * Holds no mutable state of its own. The model and the three helpers are final and set once in the
 * constructor, and the only static state is the two trace switches.
 */
@ClassMeta(clazz = 1010501436938537065L, container = 1010501436938537065L, user = true)
public class XmlTools implements Tools {
   /**
    * Static switch read in every catch block. When it is true, the failing Throwable and the
    * call's arguments go to Tracer before the rethrow. It is not assigned in this class, so as a
    * static boolean it starts false.
    */
   @ErrorFlag
   private static boolean traceErrors;
   /**
    * Static switch read at the top of every method. When it is true, the call's identifier and
    * arguments go to Tracer on entry, before any work, so they are logged even if the method then
    * fails.
    */
   @TraceFlag
   private static boolean traceEnabled;
   /**
    * Backs applyEdit, collectTargets, collectMatches, collectUsages, getFormatOptions and
    * findOffsets, which return its results directly.
    */
   @FieldMeta(field = -1332211849537951909L)
   private final XmlFormatter completionHelper;
   /**
    * The only helper built with the xmlMode flag. insertImport and setIndent delegate to it.
    */
   @FieldMeta(field = -3010890552775801696L)
   private final DtdCompleter indentHelper;
   /**
    * Used only by copyRange.
    */
   @FieldMeta(field = -503388224877062583L)
   private final XmlMoveHelper moveHelper;
   /**
    * Shared model. This class reaches the editor through model.provider for match highlighting and
    * through model.refactoringCallback for text edits.
    */
   @FieldMeta(field = 102912974583382600L)
   private final Model model;
   static {
      // Registers the class with Tracer once, when the class is initialised, before any instance
      // exists.
      Tracer.register(XmlTools.class);
   }

   /**
    * All three helpers receive the same model and language as this instance. If any helper
    * constructor throws, the exception is traced and rethrown, so no partly built instance is
    * returned.
    */
   @MethodMeta(method = 883946881387392499L)
   public XmlTools(Model model, XmlLanguage language, boolean xmlMode) {
      try {
         if (XmlTools.traceEnabled) {
            // Passes null where other methods pass this, because the instance is still being
            // constructed.
            Tracer.enterThreeArgs(-1574519301101311920L, null, model, language, new Boolean(xmlMode));
         }
         this.model=model;
         completionHelper=new XmlFormatter(model, language);
         indentHelper=new DtdCompleter(model, language, xmlMode);
         moveHelper=new XmlMoveHelper(model, language);
         return;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, -1574519301101311920L, null, model, language, new Boolean(xmlMode));
         }
         // Rethrows the same Throwable. The try body throws only unchecked exceptions, so Java
         // allows this without a throws clause.
         throw t;
      }
   }

   // Returns the 1-based column of the first non-whitespace character.
   @MethodMeta(method = 1849110850037684793L)
   private int firstNonBlankIndex(String s) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(1869820821095322120L, this, s);
         }
         int i;
         // Stops at the first non-whitespace character, leaving i as its 0-based index. For "
         // <a>" i is 2 and the result is 3.
         for (i=0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
               break;
            }
         }
         // On an all-whitespace line the loop runs off the end and the result is length + 1, one
         // past the last column. An empty line gives 1.
         return i + 1;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, 1869820821095322120L, this, s);
         }
         throw t;
      }
   }

   /**
    * Shows two nodes as a matching pair: child 1 of the node's child 0, and child 1 of its child
    * 2, both passed to selectNodeRange. It assumes the node has at least three children and that
    * those two children have at least two children each.
    */
   @MethodMeta(method = -5341401720954772L)
   private void selectChildNodes(SyntaxTree syntaxTree, int node) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterTwoArgs(2366403061129824853L, this, syntaxTree, new Integer(node));
         }
         int s=syntaxTree.getChildNode(syntaxTree.getChildNode(node, 0), 1);
         int e=syntaxTree.getChildNode(syntaxTree.getChildNode(node, 2), 1);
         selectNodeRange(syntaxTree, s, e);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionTwoArgs(t, 2366403061129824853L, this, syntaxTree, new Integer(node));
         }
         throw t;
      }
   }

   /**
    * Sends the full start and end positions of both nodes to model.provider.showMatchingRanges, s
    * first and then e. If either node is synthetic, nothing is sent and nothing is cleared, so
    * whatever was shown before stays.
    */
   @MethodMeta(method = -205019711792590435L)
   private void selectNodeRange(SyntaxTree syntaxTree, int s, int e) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(289467232685241160L, this, syntaxTree, new Integer(s), new Integer(e));
         }
         if (!syntaxTree.isSyntheticNode(s) && !syntaxTree.isSyntheticNode(e)) {
            model.provider.showMatchingRanges(syntaxTree.getFile(), syntaxTree.getStartLine(s), syntaxTree.getStartColumn(s), syntaxTree.getEndLine(s), syntaxTree.getEndColumn(s), syntaxTree.getStartLine(e), syntaxTree.getStartColumn(e), syntaxTree.getEndLine(e), syntaxTree.getEndColumn(e));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 289467232685241160L, this, syntaxTree, new Integer(s), new Integer(e));
         }
         throw t;
      }
   }

   // Returns the 1-based column of the last non-whitespace character.
   @MethodMeta(method = -603203008029866595L)
   private int lastNonBlankIndex(String s) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(-472086351111739140L, this, s);
         }
         int i;
         // The loop stops at index 0 without testing it, so an all-whitespace line gives 1 as if
         // its first character were non-blank. An empty line starts at -1 and gives 0.
         for (i=s.length() - 1; i > 0; i--) {
            if (!Character.isWhitespace(s.charAt(i))) {
               break;
            }
         }
         // For "<a> " the loop stops at index 2 (the '>') and the result is 3.
         return i + 1;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, -472086351111739140L, this, s);
         }
         throw t;
      }
   }

   /**
    * Accepts type information for a range and does nothing with it beyond the entry trace.
    */
   @Override
   @MethodMeta(method = 1935292057003135779L)
   public void addTypeInfo(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type, int[] values, Type[] types, int[] otherValues) {
      try {
         if (XmlTools.traceEnabled) {
            // More than five arguments go through enterArgs as one Object array, with the ints
            // boxed.
            Tracer.enterArgs(-478182998222750076L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type, values, types, otherValues});
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, -478182998222750076L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type, values, types, otherValues});
         }
         throw t;
      }
   }

   /**
    * Wraps lines startLine..endLine in an XML comment. It inserts "<!--" before the first
    * non-blank character of the first line and "-->" after the last non-blank character of the
    * last line, as two separate edits, opening marker first.
    */
   @Override
   @MethodMeta(method = 1876528946961052293L)
   public void insertLineBreak(FileEntry fileEntry, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(2517929480133794496L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
         // Column for the opening marker. Replacing the empty range sc..sc with text inserts it
         // without removing anything.
         int sc=firstNonBlankIndex(fileEntry.getLineText(startLine));
         model.refactoringCallback.replaceText(fileEntry, startLine, sc, startLine, sc, "<!--");
         // The +1 puts the closing marker just after the last non-blank character rather than
         // before it. For example, a last non-blank column of 6 gives ec = 7.
         int ec=lastNonBlankIndex(fileEntry.getLineText(endLine)) + 1;
         int c=ec;
         // On a one-line range the opening marker went onto this same line, so the column moves
         // right by 4, the length of "<!--". With ec = 7 this gives c = 11.
         if (startLine == endLine) {
            c=ec + 4;
         }
         model.refactoringCallback.replaceText(fileEntry, endLine, c, endLine, c, "-->");
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 2517929480133794496L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Returns null for every scope node, so callers get no header text from this class.
    */
   @Override
   @MethodMeta(method = -210262551515310173L)
   public String formatHeader(ScopeNode scopeNode) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(-2320507863624455712L, this, scopeNode);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, -2320507863624455712L, this, scopeNode);
         }
         throw t;
      }
   }

   /**
    * Rejects every name, including empty or null ones, without reading the string.
    */
   @Override
   @MethodMeta(method = -1820970197408715600L)
   public boolean isValidName(String string) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(-1454639518865758733L, this, string);
         }
         return false;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, -1454639518865758733L, this, string);
         }
         throw t;
      }
   }

   /**
    * Ignores the position and the flag; only the entry trace runs.
    */
   @Override
   @MethodMeta(method = -172196600892424800L)
   public void markReadOnly(FileEntry fileEntry, int startLine, int startColumn, boolean bool) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(711241113394162617L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Boolean(bool));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 711241113394162617L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Boolean(bool));
         }
         throw t;
      }
   }

   /**
    * Draws no highlight for the range. Match highlighting in this class goes through commentOut
    * and selectNodeRange instead.
    */
   @Override
   @MethodMeta(method = -697987332493010456L)
   public void highlightRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(-1807382166699742947L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, -1807382166699742947L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
         throw t;
      }
   }

   /**
    * No folding is done; the call only traces.
    */
   @Override
   @MethodMeta(method = 42898433896070795L)
   public void foldRegion(FileEntry fileEntry, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(-3941912067738213900L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, -3941912067738213900L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Hands the tree, the position tracker and both line values to completionHelper.adjustRange and
    * adds nothing of its own.
    */
   @Override
   @MethodMeta(method = 850503756133767229L)
   public void applyEdit(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(6166254513527951040L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
         completionHelper.adjustRange(syntaxTree, positionTracker, startLine, endLine);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 6166254513527951040L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Returns null for every scope node, like formatHeader and formatLabel.
    */
   @Override
   @MethodMeta(method = -3423625244721236153L)
   public String formatSignature(ScopeNode scopeNode) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(-1670892993668847816L, this, scopeNode);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, -1670892993668847816L, this, scopeNode);
         }
         throw t;
      }
   }

   /**
    * Traces the call and leaves the selection as it is.
    */
   @Override
   @MethodMeta(method = -1538128047908935252L)
   public void selectWord(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(961919751465946021L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 961919751465946021L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Returns null whatever the tree and the entity collections hold; no completion text is built
    * here.
    */
   @Override
   @MethodMeta(method = 26074865959995440L)
   public String buildCompletion(SyntaxTree syntaxTree, EntityMap<SourceType, Entity> entityMap, EntitySet<ScopeNode> entityHashSet) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(7770089407291155249L, this, syntaxTree, entityMap, entityHashSet);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 7770089407291155249L, this, syntaxTree, entityMap, entityHashSet);
         }
         throw t;
      }
   }

   /**
    * Makes no change to the line; only the entry trace runs.
    */
   @Override
   @MethodMeta(method = -2667032265719758321L)
   public void indentLine(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(-3943172402235690720L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, -3943172402235690720L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Returns false for every file and position.
    */
   @Override
   @MethodMeta(method = -549618688145959687L)
   public boolean canRename(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(164711689744161792L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         return false;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 164711689744161792L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Traces only; the range in the file is left untouched.
    */
   @Override
   @MethodMeta(method = 6040358655584040628L)
   public void replaceRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(-474093140711396373L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, -474093140711396373L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
         throw t;
      }
   }

   // Highlights the counterpart of the node before the given position, or clears the highlight.
   @Override
   @MethodMeta(method = 7394975738996654347L)
   public void commentOut(SyntaxTree syntaxTree, int s, int e) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(-1922970941579436048L, this, syntaxTree, new Integer(s), new Integer(e));
         }
         // n1 is the node at (s, e - 1), one before the given e. A result of -1 means no node,
         // which skips straight to clearing the shown ranges.
         int n1=syntaxTree.getNodeAt(s, e - 1);
         if (n1 != -1) {
            int tag=syntaxTree.getSyntaxTag(n1);
            // Each listed tag pairs n1 with a sibling. Tags 7, 11, 100 and 70 to 74 pair it with
            // the parent's last child, and tags 8, 12 and 76 pair it with the parent's first
            // child. Every case returns, so a matched tag never reaches the clear call below, even
            // when selectNodeRange shows nothing.
            switch (tag) {
                case 7:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), (syntaxTree.getChildCount(syntaxTree.getParentNode(n1))) - 1));
                   return;
                case 8:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), 0));
                   return;
                case 11:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), (syntaxTree.getChildCount(syntaxTree.getParentNode(n1))) - 1));
                   return;
                case 12:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), 0));
                   return;
                case 76:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), 0));
                   return;
                case 100:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), (syntaxTree.getChildCount(syntaxTree.getParentNode(n1))) - 1));
                   return;
                case 70:
                case 71:
                case 72:
                case 73:
                case 74:
                   selectNodeRange(syntaxTree, n1, syntaxTree.getChildNode(syntaxTree.getParentNode(n1), (syntaxTree.getChildCount(syntaxTree.getParentNode(n1))) - 1));
                   return;
            }
            // Tags 25 and 49 are judged by n1's grandparent n2. When n2 has tag 200 or 207, the
            // pair comes from n2's parent through selectChildNodes. Any other grandparent tag
            // falls through to clearing.
            if (tag == 25 || tag == 49) {
               int n2=syntaxTree.getParentNode(syntaxTree.getParentNode(n1));
               switch (syntaxTree.getSyntaxTag(n2)) {
                   case 200:
                      selectChildNodes(syntaxTree, syntaxTree.getParentNode(n2));
                      return;
                   case 207:
                      selectChildNodes(syntaxTree, syntaxTree.getParentNode(n2));
                      return;
               }
            }
         }
         // Reached for no node, for an unlisted tag, or for tag 25 or 49 under another
         // grandparent. Removes the matching ranges shown for this file.
         model.provider.clearMatchingRanges(syntaxTree.getFile());
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, -1922970941579436048L, this, syntaxTree, new Integer(s), new Integer(e));
         }
         throw t;
      }
   }

   /**
    * Returns false and reads none of the lists.
    */
   @Override
   @MethodMeta(method = -43198577290465440L)
   public boolean checkLayout(TypeParameter typeParameter, ListOfInt listOfInt, ListOfInt secondList, ListOfInt thirdList, ListOfInt fourthList, ListOfInt fifthList) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(673448448851259525L, this, new Object[]{typeParameter, listOfInt, secondList, thirdList, fourthList, fifthList});
         }
         return false;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, 673448448851259525L, this, new Object[]{typeParameter, listOfInt, secondList, thirdList, fourthList, fifthList});
         }
         throw t;
      }
   }

   /**
    * Does no refresh work; only the entry trace runs.
    */
   @Override
   @MethodMeta(method = -2669549799577149896L)
   public void refreshFile(FileEntry fileEntry) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(489926657373165753L, this, fileEntry);
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, 489926657373165753L, this, fileEntry);
         }
         throw t;
      }
   }

   /**
    * Returns the empty string, not null, on every call.
    */
   @Override
   @MethodMeta(method = -948992896901749640L)
   public String getCompletionMarker() {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterNoArgs(-193302768788419601L, this);
         }
         return "";
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionNoArgs(t, -193302768788419601L, this);
         }
         throw t;
      }
   }

   /**
    * Returns completionHelper.formatSelection's candidate list for the same lines and index, as it
    * is.
    */
   @Override
   @MethodMeta(method = 380036968820665415L)
   public CandidateList<Tools.Candidate> collectTargets(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine, int index) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(6193409928459745912L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         return completionHelper.formatSelection(syntaxTree, positionTracker, startLine, endLine, index);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 6193409928459745912L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         throw t;
      }
   }

   /**
    * Moves nothing; it only traces the position.
    */
   @Override
   @MethodMeta(method = 214053975399753776L)
   public void jumpTo(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(1937374321911848967L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 1937374321911848967L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Ignores the type and the column span; they are only traced.
    */
   @Override
   @MethodMeta(method = -1035640015185759440L)
   public void setVariableType(FileEntry fileEntry, int startLine, int startColumn, int endColumn, Type type) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(175451714998947989L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endColumn), type);
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 175451714998947989L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endColumn), type);
         }
         throw t;
      }
   }

   /**
    * Returns null whatever range and sets are passed; neither set is read.
    */
   @Override
   @MethodMeta(method = -1915276579839177275L)
   public String describeRange(SyntaxTree syntaxTree, int startLine, int endLine, EntitySet<? extends Type> entityHashSet, EntitySet<Entity> repoNodes) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(-5063898020577652512L, this, syntaxTree, new Integer(startLine), new Integer(endLine), entityHashSet, repoNodes);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, -5063898020577652512L, this, syntaxTree, new Integer(startLine), new Integer(endLine), entityHashSet, repoNodes);
         }
         throw t;
      }
   }

   /**
    * Returns null for every scope node.
    */
   @Override
   @MethodMeta(method = 1857745155074430240L)
   public String formatLabel(ScopeNode scopeNode) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterOneArg(587188576794522675L, this, scopeNode);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionOneArg(t, 587188576794522675L, this, scopeNode);
         }
         throw t;
      }
   }

   /**
    * Returns null for every type and line range.
    */
   @Override
   @MethodMeta(method = 932825605355784000L)
   public String formatTypeRef(SyntaxTree syntaxTree, int startLine, int endLine, Type type) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(1174241279949807279L, this, syntaxTree, new Integer(startLine), new Integer(endLine), type);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 1174241279949807279L, this, syntaxTree, new Integer(startLine), new Integer(endLine), type);
         }
         throw t;
      }
   }

   /**
    * Undoes insertLineBreak's wrapping. It removes a trailing "-->" from endLine and a leading
    * "<!--" from startLine, each only when the trimmed line ends or starts with that marker. The
    * two checks are independent, so a range with only one marker loses just that one.
    */
   @Override
   @MethodMeta(method = -957246043705995520L)
   public void expandSelection(FileEntry fileEntry, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(4588557452633736513L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
         String ls=fileEntry.getLineText(endLine);
         // i is the column of the final '>', so columns i - 2 up to i + 1 cover the three marker
         // characters. For "  <!-- x -->" i is 12 and the removed range is 10..13.
         if (ls.trim().endsWith("-->")) {
            int i=lastNonBlankIndex(ls);
            model.refactoringCallback.replaceText(fileEntry, endLine, i - 2, endLine, i + 1, "");
         }
         // The end marker goes first. On a one-line range, deleting at the end of the line leaves
         // the columns of the opening marker unchanged.
         String fls=fileEntry.getLineText(startLine);
         if (fls.trim().startsWith("<!--")) {
            // i is the column of the '<', so i..i + 4 spans the four characters of "<!--". In "
            // <!-- x -->" that range is 3..7.
            int i=firstNonBlankIndex(fls);
            model.refactoringCallback.replaceText(fileEntry, startLine, i, startLine, i + 4, "");
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 4588557452633736513L, this, fileEntry, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Uses neither the callback nor the template string and list; they are only traced.
    */
   @Override
   @MethodMeta(method = -1424110521107083377L)
   public void evaluateTemplate(TemplateEvaluatorCallback templateEvaluatorCallback, FileEntry fileEntry, int startLine, int endLine, String string, List<String> list) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(-1806681135341169032L, this, new Object[]{templateEvaluatorCallback, fileEntry, new Integer(startLine), new Integer(endLine), string, list});
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, -1806681135341169032L, this, new Object[]{templateEvaluatorCallback, fileEntry, new Integer(startLine), new Integer(endLine), string, list});
         }
         throw t;
      }
   }

   /**
    * Returns null; no documentation text is rendered for any tree.
    */
   @Override
   @MethodMeta(method = 290705001482214000L)
   public String renderDoc(SyntaxTree syntaxTree, EntityMap<SourceType, Entity> entityMap) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterTwoArgs(1302591888364909185L, this, syntaxTree, entityMap);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionTwoArgs(t, 1302591888364909185L, this, syntaxTree, entityMap);
         }
         throw t;
      }
   }

   /**
    * Returns null for any two strings, so nothing is joined.
    */
   @Override
   @MethodMeta(method = 20700770702123435L)
   public String joinPaths(String string, String otherString) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterTwoArgs(-1508917702694676332L, this, string, otherString);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionTwoArgs(t, -1508917702694676332L, this, string, otherString);
         }
         throw t;
      }
   }

   /**
    * Passes only the tree and the two line values to indentHelper.completeAtCursor. The file entry
    * and the language are traced but not otherwise used.
    */
   @Override
   @MethodMeta(method = -4187378338475526656L)
   public void insertImport(SyntaxTree syntaxTree, FileEntry fileEntry, Language language, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(389169130374868327L, this, syntaxTree, fileEntry, language, new Integer(startLine), new Integer(endLine));
         }
         indentHelper.completeAtCursor(syntaxTree, startLine, endLine);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 389169130374868327L, this, syntaxTree, fileEntry, language, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Leaves the file as it is; the call is only traced.
    */
   @Override
   @MethodMeta(method = 798800699461541531L)
   public void unwrapBlock(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(-110986418908970752L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, -110986418908970752L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Applies no fix; the type parameter is only traced.
    */
   @Override
   @MethodMeta(method = 2326812980610753624L)
   public void applyFix(FileEntry fileEntry, int startLine, int startColumn, TypeParameter typeParameter) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(-689291171790965577L, this, fileEntry, new Integer(startLine), new Integer(startColumn), typeParameter);
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, -689291171790965577L, this, fileEntry, new Integer(startLine), new Integer(startColumn), typeParameter);
         }
         throw t;
      }
   }

   /**
    * Does not change the file; the string, range and flag are only traced. Text edits made by this
    * class go through model.refactoringCallback.replaceText instead.
    */
   @Override
   @MethodMeta(method = -58893939509177463L)
   public void replaceText(FileEntry fileEntry, int startLine, int startColumn, String string, int endLine, int endColumn, boolean flag) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(5752809181914140160L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), string, new Integer(endLine), new Integer(endColumn), new Boolean(flag)});
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, 5752809181914140160L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), string, new Integer(endLine), new Integer(endColumn), new Boolean(flag)});
         }
         throw t;
      }
   }

   /**
    * Returns the option set from completionHelper.resolveOptions for the given line, as it is.
    */
   @Override
   @MethodMeta(method = -8447035395833887728L)
   public Set<? extends FormatOption> getFormatOptions(SyntaxTree syntaxTree, int startLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterTwoArgs(432655876143943519L, this, syntaxTree, new Integer(startLine));
         }
         return completionHelper.resolveOptions(syntaxTree, startLine);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionTwoArgs(t, 432655876143943519L, this, syntaxTree, new Integer(startLine));
         }
         throw t;
      }
   }

   /**
    * Delegates to completionHelper.formatRange with the same arguments and returns its list.
    */
   @Override
   @MethodMeta(method = -3351302122152298281L)
   public CandidateList<Tools.Candidate> collectMatches(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine, int index) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(-2491723192358478388L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         return completionHelper.formatRange(syntaxTree, positionTracker, startLine, endLine, index);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, -2491723192358478388L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         throw t;
      }
   }

   /**
    * Reports nothing; only the entry trace runs.
    */
   @Override
   @MethodMeta(method = -767545810677393845L)
   public void reportIssue(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(2551865586770273140L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 2551865586770273140L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Returns completionHelper.formatOnPaste's result for the same range and index.
    */
   @Override
   @MethodMeta(method = -3178642003810158888L)
   public CandidateList<Tools.Candidate> collectUsages(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine, int index) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(-595394456226193827L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         return completionHelper.formatOnPaste(syntaxTree, positionTracker, startLine, endLine, index);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, -595394456226193827L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine), new Integer(index));
         }
         throw t;
      }
   }

   /**
    * Forwards both entries and the range, in the same order, to moveHelper.moveRange and does
    * nothing else.
    */
   @Override
   @MethodMeta(method = 1050824880808639112L)
   public void copyRange(FileEntry fileEntry, FileEntry otherEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(303297395368493435L, this, new Object[]{fileEntry, otherEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn)});
         }
         moveHelper.moveRange(fileEntry, otherEntry, startLine, startColumn, endLine, endColumn);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, 303297395368493435L, this, new Object[]{fileEntry, otherEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn)});
         }
         throw t;
      }
   }

   /**
    * Inserts nothing; the arguments are only traced.
    */
   @Override
   @MethodMeta(method = -4699296146883237552L)
   public void insertText(FileEntry fileEntry, int startLine, int startColumn, String string, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(2882729295617150265L, this, fileEntry, new Integer(startLine), new Integer(startColumn), string, new Integer(endLine));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 2882729295617150265L, this, fileEntry, new Integer(startLine), new Integer(startColumn), string, new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Ignores the encoding string beyond the trace.
    */
   @Override
   @MethodMeta(method = 806193065571415259L)
   public void setEncoding(FileEntry fileEntry, String string) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterTwoArgs(4810940132383529120L, this, fileEntry, string);
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionTwoArgs(t, 4810940132383529120L, this, fileEntry, string);
         }
         throw t;
      }
   }

   /**
    * Ignores the type and the range; they are only traced.
    */
   @Override
   @MethodMeta(method = -825742011188314467L)
   public void setRangeType(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(-1027558388378482368L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type});
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, -1027558388378482368L, this, new Object[]{fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type});
         }
         throw t;
      }
   }

   /**
    * Does no trimming; the range is left as it is.
    */
   @Override
   @MethodMeta(method = 4565195334714288281L)
   public void trimRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(2812181874164000208L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 2812181874164000208L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
         throw t;
      }
   }

   /**
    * Makes no mark; the call is only traced.
    */
   @Override
   @MethodMeta(method = 72907893810149585L)
   public void markRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(7185132023099642640L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 7185132023099642640L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
         throw t;
      }
   }

   /**
    * Returns the int array from completionHelper.completeTag for the same tree, tracker and lines.
    */
   @Override
   @MethodMeta(method = -200784898361836957L)
   public int[] findOffsets(SyntaxTree syntaxTree, PositionTracker positionTracker, int startLine, int endLine) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(3093121321746811992L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
         return completionHelper.completeTag(syntaxTree, positionTracker, startLine, endLine);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 3093121321746811992L, this, syntaxTree, positionTracker, new Integer(startLine), new Integer(endLine));
         }
         throw t;
      }
   }

   /**
    * Returns null for every range and type set.
    */
   @Override
   @MethodMeta(method = 2840716618265864548L)
   public String buildHint(SyntaxTree syntaxTree, int startLine, int endLine, EntitySet<? extends Type> entityHashSet) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFourArgs(604909140766229025L, this, syntaxTree, new Integer(startLine), new Integer(endLine), entityHashSet);
         }
         return null;
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFourArgs(t, 604909140766229025L, this, syntaxTree, new Integer(startLine), new Integer(endLine), entityHashSet);
         }
         throw t;
      }
   }

   /**
    * Applies nothing; the file and the lists are only traced.
    */
   @Override
   @MethodMeta(method = 7371643825471659648L)
   public void applyLayout(FileEntry fileEntry, TypeParameter typeParameter, ListOfInt listOfInt, ListOfInt secondList, ListOfInt thirdList, ListOfInt fourthList, ListOfInt fifthList) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterArgs(-367586317134423465L, this, new Object[]{fileEntry, typeParameter, listOfInt, secondList, thirdList, fourthList, fifthList});
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionArgs(t, -367586317134423465L, this, new Object[]{fileEntry, typeParameter, listOfInt, secondList, thirdList, fourthList, fifthList});
         }
         throw t;
      }
   }

   /**
    * Traces the position and moves no focus.
    */
   @Override
   @MethodMeta(method = -221080045737326908L)
   public void focusLine(FileEntry fileEntry, int startLine, int startColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterThreeArgs(389873193327982233L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionThreeArgs(t, 389873193327982233L, this, fileEntry, new Integer(startLine), new Integer(startColumn));
         }
         throw t;
      }
   }

   /**
    * Leaves the range in place. Unlike copyRange, this does not reach moveHelper.
    */
   @Override
   @MethodMeta(method = -5377772060070500945L)
   public void moveRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(3941994839119065900L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 3941994839119065900L, this, fileEntry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
         }
         throw t;
      }
   }

   /**
    * Passes the tree, both line values, the int and the flag unchanged to
    * indentHelper.handleTyping.
    */
   @Override
   @MethodMeta(method = 307561860626465197L)
   public void setIndent(SyntaxTree syntaxTree, int startLine, int endLine, int value, boolean flag) {
      try {
         if (XmlTools.traceEnabled) {
            Tracer.enterFiveArgs(6349940832521391900L, this, syntaxTree, new Integer(startLine), new Integer(endLine), new Integer(value), new Boolean(flag));
         }
         indentHelper.handleTyping(syntaxTree, startLine, endLine, value, flag);
      } catch (Throwable t) {
         if (XmlTools.traceErrors) {
            Tracer.logExceptionFiveArgs(t, 6349940832521391900L, this, syntaxTree, new Integer(startLine), new Integer(endLine), new Integer(value), new Boolean(flag));
         }
         throw t;
      }
   }
}
