/*
 * Answers the code model's syntax questions for C++ by comparing integer kinds against fixed
 * numbers, while every tree-based query returns a constant. Eleven kind predicates test their
 * argument against one or two values; every other method returns false, 0 or null regardless of
 * input. Each method first reports entry to Tracer when the static traceEnabled flag is set. If
 * that step throws, the method reports the Throwable when errorLoggingEnabled is set and then
 * rethrows it. No instance state exists and the constructor's Model only reaches the tracer, so
 * instances are interchangeable and calls may come in any order.
 */
package com.bravirex.codemodel.language.cpp;

import abcd.ErrorFlag;
import abcd.TraceFlag;
import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.Tracer;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * C++ syntax answers for the code model. Six kind predicates each match exactly one kind: token
 * 2, class declaration 3, call 4, return 5, expression 6 and special 7. The colour questions
 * follow CppLexer's kinds (src/main/jflex/CppLexer.flex): 1 other char (operator), 2 keyword,
 * 3 string or char literal, 4 number, 5 identifier, 6 whitespace, 7 comment, 8 preprocessor line
 * (coloured as a keyword). Every other query returns a fixed false, 0 or null whatever tree, node,
 * kind or index it gets, so repeated calls always agree.
 */
@ClassMeta(
   container = -401508173060365203L,
   clazz = -401508173060365203L,
   user = true
)
public class CppSyntax implements Syntax {
   /**
    * Class-wide switch for exception reporting; it is static and starts false by Java default, so
    * unless it is assigned the catch blocks rethrow without calling Tracer.onException.
    */
   @ErrorFlag
   private static boolean errorLoggingEnabled;
   /**
    * Class-wide switch read at the start of every method; when false the entry call to Tracer is
    * skipped and the method goes straight to its result.
    */
   @TraceFlag
   private static boolean traceEnabled;

   static {
      // Runs once when the class is initialised, so registration happens before any constructor or
      // method of CppSyntax can run.
      Tracer.register(CppSyntax.class);
   }

   /**
    * Builds an instance with no fields to fill; model is neither stored nor read beyond the trace
    * call, so two instances built from different models answer every query identically.
    */
   @MethodMeta(
      method = -176849710611817269L
   )
   public CppSyntax(Model model) {
      try {
         // No instance is passed to the tracer while the object is being constructed
         if (traceEnabled) {
            Tracer.enter(641293556186275656L, null, model);
         }
      } catch (Throwable e) {
         // The catch can only see a Throwable raised by the tracer call itself, since the
         // constructor body does nothing else.
         if (errorLoggingEnabled) {
            Tracer.onException(e, 641293556186275656L, null, model);
         }
         // Rethrowing means a failure inside tracing aborts construction instead of returning an
         // object whose entry was never recorded.
         throw e;
      }
   }

   /**
    * Matches exactly kind 6. Example: isExpression(6) is true, isExpression(5) and isExpression(7)
    * are false.
    */
   @Override
   @MethodMeta(
      method = 2458775331379367223L
   )
   public boolean isExpression(int kind) {
      // The try wraps only the trace call; if Tracer throws, the error is reported when
      // errorLoggingEnabled is set and then rethrown, so the kind test after the block never runs.
      try {
         if (traceEnabled) {
            Tracer.enterInt(3317538229977002400L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            // Entry uses the int overload, but here the kind is boxed, so each failure report
            // creates a new Integer.
            Tracer.onException(e, 3317538229977002400L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 6;
   }

   /**
    * Returns false for every kind, including the kind 1 that isOperator accepts, so no token is
    * classed as a delimiter here.
    */
   @Override
   @MethodMeta(
      method = 174797693267374360L
   )
   public boolean isDelimiter(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(5481547325709807L, this, kind);
         }

         // The constant return sits inside the try but cannot throw, so the catch still handles
         // only tracer failures, the same as in the methods that return after the block.
         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 5481547325709807L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Gives 0 for any tree and node without reading either argument; node is boxed only so the
    * tree-and-int tracer overload can record it.
    */
   @Override
   @MethodMeta(
      method = -1941011237456478831L
   )
   public int getNameNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-4656387162459408888L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -4656387162459408888L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind, even 5, which isIdentifier accepts, so identifiers never count as type
    * identifiers through this method.
    */
   @Override
   @MethodMeta(
      method = 2877195086638550975L
   )
   public boolean isTypeIdentifier(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1907937729960662664L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1907937729960662664L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Matches only kind 4. Kind 4 is also a value isLiteral accepts, so a caller testing both gets
    * true from each for the same kind.
    */
   @Override
   @MethodMeta(
      method = 1275894229356927268L
   )
   public boolean isMethodDeclaration(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-3331925700431546251L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -3331925700431546251L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 4;
   }

   /**
    * Returns null rather than an empty ListOfInt, so a caller that iterates the result must check
    * for null first.
    */
   @Override
   @MethodMeta(
      method = 479606759412300481L
   )
   public ListOfInt getNamespaceNodePairs(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-2404494028531131264L, this, tree);
         }

         return null;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -2404494028531131264L, this, tree);
         }
         throw e;
      }
   }

   /**
    * False for every kind, so none of the values accepted elsewhere in this class (1 to 8) is
    * treated as a statement.
    */
   @Override
   @MethodMeta(
      method = -1346651726502874400L
   )
   public boolean isStatement(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-1315998106870246629L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -1315998106870246629L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Matches kind 7, the single value isComment also accepts, so every kind answers the same to
    * both questions. Example: isDocComment(7) and isComment(7) are true; isDocComment(8) is false.
    */
   @Override
   @MethodMeta(
      method = -429037742638682547L
   )
   public boolean isDocComment(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(892014163871073040L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 892014163871073040L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 7;
   }

   /**
    * Returns 0 whatever node it is asked about; the tree is never inspected, so a null tree yields
    * 0 when tracing is off.
    */
   @Override
   @MethodMeta(
      method = 571514877478043859L
   )
   public int getTypeNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(6009111475554019560L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 6009111475554019560L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for any tree and node; no node is read, so modifiers play no part in the answer.
    */
   @Override
   @MethodMeta(
      method = -1464245437077429392L
   )
   public boolean isStatic(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(2585352884925158527L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 2585352884925158527L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Gives the constant 0, so a caller moving from any declaration to its body receives the same 0
    * every time.
    */
   @Override
   @MethodMeta(
      method = 495043998024671348L
   )
   public int getBodyNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-2393311639334993881L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -2393311639334993881L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every node, so no declaration in a tree is reported as final by this class.
    */
   @Override
   @MethodMeta(
      method = -5092325361799308496L
   )
   public boolean isFinal(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(4466039245848312133L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 4466039245848312133L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for any tree or node; the try guards only the optional trace call.
    */
   @Override
   @MethodMeta(
      method = -4053428137719004317L
   )
   public boolean isAbstract(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(2079552520140752960L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 2079552520140752960L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for all nodes. With isPrivate and isProtected also returning false, no node reports any
    * of the three access levels.
    */
   @Override
   @MethodMeta(
      method = -635240656141640640L
   )
   public boolean isPublic(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(1679149812858406185L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 1679149812858406185L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Returns 0 for any node and index; neither value is range-checked, so negative or out-of-range
    * numbers give the same 0.
    */
   @Override
   @MethodMeta(
      method = 4277133249351158059L
   )
   public int findNodeAt(SyntaxTree tree, int node, int index) {
      try {
         if (traceEnabled) {
            // Both ints are boxed for the range-style tracer overload and boxed again in the
            // exception report.
            Tracer.enterRange(2898540560778123612L, this, tree, new Integer(node), new Integer(index));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionRange(e, 2898540560778123612L, this, tree, new Integer(node), new Integer(index));
         }
         throw e;
      }
   }

   /**
    * Constant 0 for any declaration node; isParameters likewise returns false for every kind.
    */
   @Override
   @MethodMeta(
      method = -7027505960717213273L
   )
   public int getParametersNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(5138679371040574944L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 5138679371040574944L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Returns false for any node, matching isPublic and isProtected.
    */
   @Override
   @MethodMeta(
      method = -1580737935046652823L
   )
   public boolean isPrivate(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(1167846688673842104L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 1167846688673842104L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind, consistent with getArgumentsNode giving 0 for every node.
    */
   @Override
   @MethodMeta(
      method = 2107270770020510697L
   )
   public boolean isArguments(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1334699274540387200L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1334699274540387200L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Matches only kind 1. Example: isOperator(1) is true; isOperator(0) and isOperator(2) are
    * false. The comparison runs inside the try here, unlike in isToken, but it cannot throw, so
    * the results are the same either way.
    */
   @Override
   @MethodMeta(
      method = -2817642278309216544L
   )
   public boolean isOperator(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-256690570011478481L, this, kind);
         }

         // Any char that starts no other token: operators and punctuation.
         return kind == 1;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -256690570011478481L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Two kinds pass. Example: isKeyword(2) and isKeyword(8) are true, isKeyword(3) is false. Kind
    * 2 also satisfies isToken, so a keyword kind answers true to both.
    */
   @Override
   @MethodMeta(
      method = 1450384348788773559L
   )
   public boolean isKeyword(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(2721161682444848148L, this, kind);
         }

         // Keywords (2) and preprocessor lines (8).
         return kind == 2 || kind == 8;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 2721161682444848148L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * False for every kind, including 1, so assignment operators are not set apart from other
    * operators.
    */
   @Override
   @MethodMeta(
      method = -1634893358473530327L
   )
   public boolean isAssignment(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-2055485585300778400L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -2055485585300778400L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Returns false for any kind.
    */
   @Override
   @MethodMeta(
      method = 2637039132327260925L
   )
   public boolean isParenthesized(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-5510572119950524896L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -5510572119950524896L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Same shape as findNodeAt: node and index are only traced, and the result is 0 for every
    * input, negative indexes included.
    */
   @Override
   @MethodMeta(
      method = -6377746069926077413L
   )
   public int findEnclosingNode(SyntaxTree tree, int node, int index) {
      try {
         if (traceEnabled) {
            Tracer.enterRange(-1174731941428375668L, this, tree, new Integer(node), new Integer(index));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionRange(e, -1174731941428375668L, this, tree, new Integer(node), new Integer(index));
         }
         throw e;
      }
   }

   /**
    * 0 for any node; no tree lookup happens, so the only cost is the optional trace.
    */
   @Override
   @MethodMeta(
      method = -6864283618353234055L
   )
   public int getArgumentsNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(4732498950664469200L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 4732498950664469200L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Only kind 3 matches, and 3 is also a value isLiteral accepts. Example: isClassDeclaration(3)
    * is true, isClassDeclaration(4) is false.
    */
   @Override
   @MethodMeta(
      method = -2501351174866696440L
   )
   public boolean isClassDeclaration(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-2711600301776450391L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -2711600301776450391L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 3;
   }

   /**
    * Constant 0, consistent with isModifier rejecting every kind.
    */
   @Override
   @MethodMeta(
      method = 3330451280435476480L
   )
   public int getModifiersNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(4707406622823467829L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 4707406622823467829L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind.
    */
   @Override
   @MethodMeta(
      method = 682171256667076548L
   )
   public boolean isBlock(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(102026800117149309L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 102026800117149309L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * False for any node; with isPublic and isPrivate also false, access level is never reported.
    */
   @Override
   @MethodMeta(
      method = -4150600979000711040L
   )
   public boolean isProtected(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(3455909834486261935L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 3455909834486261935L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind, like each other hasAttr predicate in this class.
    */
   @Override
   @MethodMeta(
      method = -6462875812227950912L
   )
   public boolean hasAttrVariableSlot(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-3523353472737315783L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -3523353472737315783L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Takes only the tree and returns 0; the tree-only tracer overload records the call.
    */
   @Override
   @MethodMeta(
      method = -25631450054698240L
   )
   public int getPackageNode(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-8007147734631793245L, this, tree);
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -8007147734631793245L, this, tree);
         }
         throw e;
      }
   }

   /**
    * 0 for any tree, the same value getRootNode returns, so both entry points give the same node
    * number.
    */
   @Override
   @MethodMeta(
      method = -4097535185984351579L
   )
   public int getCompilationUnitNode(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-1121490397558665680L, this, tree);
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -1121490397558665680L, this, tree);
         }
         throw e;
      }
   }

   /**
    * Returns null, not an empty string, for every node, including nodes whose kind isDocComment
    * accepts.
    */
   @Override
   @MethodMeta(
      method = -207090256796716896L
   )
   public String getDocumentation(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(7682744911374473495L, this, tree, new Integer(node));
         }

         return null;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 7682744911374473495L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Returns false for any kind.
    */
   @Override
   @MethodMeta(
      method = 407178210976917533L
   )
   public boolean isParameters(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1828151493115995440L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1828151493115995440L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Null for any tree, as in getNamespaceNodePairs; callers must handle null before reading
    * pairs.
    */
   @Override
   @MethodMeta(
      method = 6084941414937950071L
   )
   public ListOfInt getImportNodePairs(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-2490707240603648620L, this, tree);
         }

         return null;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -2490707240603648620L, this, tree);
         }
         throw e;
      }
   }

   /**
    * False for every kind.
    */
   @Override
   @MethodMeta(
      method = 951789143606985808L
   )
   public boolean isModifier(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-30178640526156509L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -30178640526156509L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Returns 0 for every kind, operator kind 1 included, so all operators share one precedence and
    * any ordering by it leaves them tied.
    */
   @Override
   @MethodMeta(
      method = 754705674565113376L
   )
   public int getPrecedence(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1874688482348752161L, this, kind);
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1874688482348752161L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Matches only kind 5. The same value makes isStringLiteralPart true, so kind 5 answers true to
    * both. Example: isIdentifier(5) is true, isIdentifier(4) is false.
    */
   @Override
   @MethodMeta(
      method = -1405652772225689472L
   )
   public boolean isIdentifier(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(357475236142200855L, this, kind);
         }

         return kind == 5;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 357475236142200855L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Kind 8 is not a comment here, even though isKeyword accepts it.
    */
   @Override
   @MethodMeta(
      method = 2009811973184698375L
   )
   public boolean isComment(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(4053799303679597400L, this, kind);
         }

         // Line and block comments.
         return kind == 7;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 4053799303679597400L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Returns null for every node, so callers that show the result must handle null.
    */
   @Override
   @MethodMeta(
      method = -604777026272599755L
   )
   public String getDisplayName(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(4778856272136843024L, this, tree, new Integer(node));
         }

         return null;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, 4778856272136843024L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind.
    */
   @Override
   @MethodMeta(
      method = 500850533053272215L
   )
   public boolean hasAttrDAIndex(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1571741926308294836L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1571741926308294836L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Matches exactly kind 2, with the comparison after the try, as in isExpression. Example:
    * isToken(2) is true; isToken(1) and isToken(5) are false, so the operator and identifier kinds
    * do not count as tokens here.
    */
   @Override
   @MethodMeta(
      method = 2355559672891704105L
   )
   public boolean isToken(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(3264688885555668024L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 3264688885555668024L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 2;
   }

   /**
    * False for any kind, including the comment kind 7 and the string kind 3.
    */
   @Override
   @MethodMeta(
      method = -2333239086211627356L
   )
   public boolean isMultilineToken(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(407643555806736367L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 407643555806736367L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Null for every kind; the class holds no table from kinds to text.
    */
   @Override
   @MethodMeta(
      method = 730511117012212808L
   )
   public String getString(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-177243166810693533L, this, kind);
         }

         return null;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -177243166810693533L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Accepts only kind 5, not the kind 3 that isLiteral accepts. Example: isStringLiteralPart(5)
    * is true, isStringLiteralPart(3) is false.
    */
   @Override
   @MethodMeta(
      method = 2397025223755609705L
   )
   public boolean isStringLiteralPart(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(4613951891994869088L, this, kind);
         }
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 4613951891994869088L, this, new Integer(kind));
         }
         throw e;
      }

      return kind == 5;
   }

   /**
    * 0 for any tree.
    */
   @Override
   @MethodMeta(
      method = 7054416433991378764L
   )
   public int getImportsNode(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-1709081618238894405L, this, tree);
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -1709081618238894405L, this, tree);
         }
         throw e;
      }
   }

   /**
    * False for every kind, matching getValueNode's constant 0.
    */
   @Override
   @MethodMeta(
      method = -2857173797420208621L
   )
   public boolean hasAttrValue(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-809495965369130148L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -809495965369130148L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * 0 for any node; hasAttrTarget also returns false for every kind.
    */
   @Override
   @MethodMeta(
      method = 3827961437052090455L
   )
   public int getTargetNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-795148914874462416L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -795148914874462416L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * Returns false for any kind.
    */
   @Override
   @MethodMeta(
      method = -1610029205297612659L
   )
   public boolean hasAttrTarget(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(3112208649195471360L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 3112208649195471360L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Constant 0 without reading the tree.
    */
   @Override
   @MethodMeta(
      method = -6027059535903253701L
   )
   public int getValueNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-2754733947171525712L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -2754733947171525712L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every kind; getTypeNode also returns 0 regardless of input.
    */
   @Override
   @MethodMeta(
      method = 2015188767462724128L
   )
   public boolean hasAttrType(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1261323553995034915L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1261323553995034915L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * False for every kind, even 3 and 4, which isClassDeclaration and isMethodDeclaration accept,
    * so a caller relying on this general test alone sees no declarations.
    */
   @Override
   @MethodMeta(
      method = -606318347150294103L
   )
   public boolean isDeclaration(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(1927638579936815264L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 1927638579936815264L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Returns 0 for any node.
    */
   @Override
   @MethodMeta(
      method = -2158733092321964543L
   )
   public int getConditionNode(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-482989599954149120L, this, tree, new Integer(node));
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -482989599954149120L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for any tree and node.
    */
   @Override
   @MethodMeta(
      method = -1494839409908704029L
   )
   public boolean isVarArgs(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-2448632922433238976L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -2448632922433238976L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for every node; no documentation is consulted, and getDocumentation yields null in any
    * case.
    */
   @Override
   @MethodMeta(
      method = 493920727774056261L
   )
   public boolean isDeprecated(SyntaxTree tree, int node) {
      try {
         if (traceEnabled) {
            Tracer.enterTreeInt(-84180256732887600L, this, tree, new Integer(node));
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onExceptionTreeInt(e, -84180256732887600L, this, tree, new Integer(node));
         }
         throw e;
      }
   }

   /**
    * False for any kind.
    */
   @Override
   @MethodMeta(
      method = -2939716441440768815L
   )
   public boolean isFieldDeclaration(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(2115357447812301408L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 2115357447812301408L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Example: isLiteral(3) and isLiteral(4) are true, isLiteral(5) is false. Kinds 3 and 4 also
    * satisfy isClassDeclaration and isMethodDeclaration respectively.
    */
   @Override
   @MethodMeta(
      method = 403667470113909600L
   )
   public boolean isLiteral(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(-367203751017926733L, this, kind);
         }

         // String and char literals (3) and numbers (4), as CppLexer returns them.
         return kind == 3 || kind == 4;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -367203751017926733L, this, new Integer(kind));
         }
         throw e;
      }
   }

   /**
    * Returns 0 for any tree, the same as getCompilationUnitNode.
    */
   @Override
   @MethodMeta(
      method = 3014860490437071681L
   )
   public int getRootNode(SyntaxTree tree) {
      try {
         if (traceEnabled) {
            Tracer.enter(-5206916928461060736L, this, tree);
         }

         return 0;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, -5206916928461060736L, this, tree);
         }
         throw e;
      }
   }

   /**
    * False for every kind. Like every query in this class it reads no shared state, so its answer
    * does not depend on earlier calls.
    */
   @Override
   @MethodMeta(
      method = -2082930041541621995L
   )
   public boolean isTypeArguments(int kind) {
      try {
         if (traceEnabled) {
            Tracer.enterInt(3871557689835414000L, this, kind);
         }

         return false;
      } catch (Throwable e) {
         if (errorLoggingEnabled) {
            Tracer.onException(e, 3871557689835414000L, this, new Integer(kind));
         }
         throw e;
      }
   }
}
