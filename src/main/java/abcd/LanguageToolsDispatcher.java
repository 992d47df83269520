/*
 * Routes editor actions on a file to the tools of the language whose syntax tree covers a given
 * position. Each position-based method borrows a tree from model.syntaxTreeSpace with findTree,
 * calls one tools method when the tree's language has tools, and hands the tree back with release
 * in a finally block. runCommand skips the tree lookup and instead offers its string to each
 * language of the file's code model. Two static flags are shared by all methods: traceEnabled adds
 * an AppRuntime entry call before the work, and errorTraceEnabled adds an AppRuntime failure call
 * before any throwable is rethrown unchanged.
 */
package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;

import java.util.List;

@ClassMeta(
   clazz = -5789597647932032315L,
   container = -5789597647932032315L,
   user = true
)
public class LanguageToolsDispatcher {
   /**
    * Nothing in this class assigns either flag, so both start false and the AppRuntime calls run
    * only once something else sets them.
    */
   @TraceFlag
   private static boolean traceEnabled;
   @ErrorFlag
   private static boolean errorTraceEnabled;
   @FieldMeta(
      field = -343622854738159964L
   )
   private final Model model;

   static {
      // Runs once when the class is initialized, before any instance exists.
      AppRuntime.registerClass(LanguageToolsDispatcher.class);
   }

   @MethodMeta(
      method = 39722526165248445L
   )
   public LanguageToolsDispatcher(Model iam) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            // null stands where the other methods pass this.
            AppRuntime.enterWithArg(-631071523601909440L, null, iam);
         }

         this.model = iam;
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithArg(e, -631071523601909440L, null, iam);
         }

         // throw e needs no throws clause because the try body throws no checked exceptions, so
         // Java's precise rethrow keeps the caught unchecked type.
         throw e;
      }
   }

   @MethodMeta(
      method = -674590455039405865L
   )
   public void onRangeInserted(FileEntry fileEntry, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            // The boxed copies of the int arguments are built only on this traced path; the same
            // id goes to the failure call below, so both events name one method.
            AppRuntime.enterWithFiveArgs(368125975785454093L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         // findTree hands out a tree that must be given back through release.
         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         // findTree sits outside this try, so if it throws, no tree is held and release is not
         // called.
         try {
            // A language without tools turns the method into a no-op apart from the lookup and
            // release; getTools is read again on the next line rather than kept in a local.
            if (st.getLanguage().getTools() != null) {
               // All four ints go to markRange, while only i and i2 chose the tree.
               st.getLanguage().getTools().markRange(fileEntry, i, i2, i3, i4);
            }
         } finally {
            // This release pairs with the findTree call above and runs on every exit from the
            // block, returns and exceptions included.
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            // The argument boxes are rebuilt here since the traced entry path may not have run.
            AppRuntime.failWithFiveArgs(e, 368125975785454093L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -1076821064962735456L
   )
   public void insertSymbolAt(FileEntry fileEntry, int i, int i2, TypeParameter se) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithFourArgs(2050448549426892960L, this, fileEntry, new Integer(i), new Integer(i2), se);
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // applyFix gets the TypeParameter as passed; i and i2 serve both for the tree
               // lookup and for the tools call.
               st.getLanguage().getTools().applyFix(fileEntry, i, i2, se);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithFourArgs(e, 2050448549426892960L, this, fileEntry, new Integer(i), new Integer(i2), se);
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 550627771077896068L
   )
   public void uncommentRange(FileEntry fileEntry, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithFiveArgs(7456417034316059576L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // Only i and i3 reach expandSelection; i2 takes part solely in the tree lookup and
               // i4 only in tracing.
               st.getLanguage().getTools().expandSelection(fileEntry, i, i3);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithFiveArgs(e, 7456417034316059576L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -21430916247422440L
   )
   public void inlineAt(FileEntry fileEntry, int i, int i2) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithThreeArgs(-2878928566989807524L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // selectWord receives exactly the position that was used to find the tree.
               st.getLanguage().getTools().selectWord(fileEntry, i, i2);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithThreeArgs(e, -2878928566989807524L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1800628771856562585L
   )
   public void extractVariableAt(FileEntry fileEntry, int i, int i2) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithThreeArgs(-4764089217219285389L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // The same i, i2 pair is passed as both ranges of replaceRange.
               st.getLanguage().getTools().replaceRange(fileEntry, i, i2, i, i2);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithThreeArgs(e, -4764089217219285389L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -887450800282237848L
   )
   public void addImportAt(FileEntry fileEntry, int i, int i2) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithThreeArgs(-1556730536092197408L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // unwrapBlock is handed the lookup position unchanged.
               st.getLanguage().getTools().unwrapBlock(fileEntry, i, i2);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithThreeArgs(e, -1556730536092197408L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 1639090864385822669L
   )
   public void organizeImports(FileEntry fileEntry, int i, int i2) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithThreeArgs(521978568430302539L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         // the position only selects the syntax tree; the tools work on the whole file
         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               st.getLanguage().getTools().refreshFile(fileEntry);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithThreeArgs(e, 521978568430302539L, this, fileEntry, new Integer(i), new Integer(i2));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 550866331014310160L
   )
   public void moveRange(FileEntry fileEntry, FileEntry fe2, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            // With six arguments, the array forms of the entry and failure calls are used instead
            // of the fixed-arity ones.
            Object[] args = new Object[]{fileEntry, fe2, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)};
            AppRuntime.enterWithArgs(1335862760388672872L, this, args);
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            // The tree is looked up in fileEntry alone, even though fe2 and all four ints are
            // passed on to copyRange.
            if (st.getLanguage().getTools() != null) {
               st.getLanguage().getTools().copyRange(fileEntry, fe2, i, i2, i3, i4);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithArgs(e, 1335862760388672872L, this, new Object[]{fileEntry, fe2, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -6426815220750652200L
   )
   public void indentRange(FileEntry fileEntry, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithFiveArgs(-1457993501159387168L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // indentLine gets i and i3; i2 only picks the tree and i4 reaches tracing but not
               // the tools.
               st.getLanguage().getTools().indentLine(fileEntry, i, i3);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithFiveArgs(e, -1457993501159387168L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = -914339061885203695L
   )
   public void commentRange(FileEntry fileEntry, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithFiveArgs(3829046797111465167L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // insertLineBreak receives i and i3, the same pair indentRange passes to
               // indentLine.
               st.getLanguage().getTools().insertLineBreak(fileEntry, i, i3);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithFiveArgs(e, 3829046797111465167L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 3003095935305940683L
   )
   public void formatRange(FileEntry fileEntry, int i, int i2, int i3, int i4) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithFiveArgs(-2122021433677005871L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         SyntaxTree st = this.model.syntaxTreeSpace.findTree(fileEntry, i, i2);
         try {
            if (st.getLanguage().getTools() != null) {
               // trimRange receives all four ints, as markRange does in onRangeInserted.
               st.getLanguage().getTools().trimRange(fileEntry, i, i2, i3, i4);
            }
         } finally {
            this.model.syntaxTreeSpace.release(st);
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithFiveArgs(e, -2122021433677005871L, this, fileEntry, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4));
         }

         throw e;
      }
   }

   @MethodMeta(
      method = 988012249620242425L
   )
   public void runCommand(FileEntry fileEntry, String s) {
      try {
         if (!traceEnabled) {
            ;
         } else {
            AppRuntime.enterWithTwoArgs(1603355071752699051L, this, fileEntry, s);
         }

         // every language of the file's code model that supports the command runs it
         if (fileEntry.getCodeModel() != null) {
            // Unlike the other methods, no syntax tree is borrowed here, so there is nothing to
            // release.
            List<Language> langs = fileEntry.getCodeModel().getLanguages();

            // An empty list leaves the loop with nothing to do, and no error is raised.
            for (Language lang : langs) {
               // Null entries and languages without tools are skipped, and isValidName must accept
               // the string before setEncoding is called with it.
               if (lang != null && lang.getTools() != null && lang.getTools().isValidName(s)) {
                  lang.getTools().setEncoding(fileEntry, s);
               }
            }
         }
      } catch (Throwable e) {
         if (errorTraceEnabled) {
            AppRuntime.failWithTwoArgs(e, 1603355071752699051L, this, fileEntry, s);
         }

         throw e;
      }
   }
}
