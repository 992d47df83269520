/*
 * Parses a stream of CSS tokens into a tree by recursive descent, building nodes on the node stack
 * it inherits. Each parse method pushes its children, then calls reduce with a node kind and a
 * child count. parseCompilationUnit drives the loop: it sends token 23 to parseRuleList and any
 * other token to parseStyleRule, which reads a selector list and then declarations between a 76
 * and a 64 token. For recovery, nodeTop is saved before a risky parse and restored when a
 * ParseException escapes, so a broken rule or declaration leaves no nodes behind; a missing closer
 * is reported and then pushed. Each parse and skip method reports its entry and any exception to
 * Tracer when the matching flag is set.
 */
package com.bravirex.codemodel.language.css;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Parser;
import com.bravirex.codemodel.api.abstraction.Syntax;

@ClassMeta(
   clazz = -35527017984877453L,
   container = -35527017984877453L,
   user = true
)
public class CssParser extends Parser {
   /**
    * When set, each wrapped method calls Tracer.traceEnter on entry.
    */
   @TraceFlag
   private static boolean traceEnabled;
   /**
    * When set, each wrapped method passes any Throwable to Tracer before rethrowing it, so callers
    * still receive ParseException unchanged.
    */
   @ErrorFlag
   private static boolean logErrors;

   @MethodMeta(
      method = -3834884428695985785L
   )
   public CssParser(IdentifierSpace identifierSpace, ErrorTable errorTable, EntitySpace entitySpace, Syntax syntax) {
      super(identifierSpace, errorTable, entitySpace, syntax, 100, 0);
   }

   @Override
   @MethodMeta(
      method = -1527870343152858165L
   )
   public void parseCompilationUnit() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(5017299769638107541L, this);
         }
         // Counts only rules that parsed without an exception, because the increment comes after
         // the parse call.
         int count = 0;

         while(true) {
            if(this.token != 0) {
               int savedStackSize = this.nodeTop;
               try {
                  this.skipWhitespace();
                  // If only whitespace was left, the token is now 0; continue goes back to the
                  // loop test, which then falls through to the final reduce.
                  if(this.token == 0) {
                     continue;
                  }
                  if(this.token == 23) {
                     this.parseRuleList();
                  } else {
                     this.parseStyleRule();
                  }

                  ++count;
                  continue;
               } catch (Parser.ParseException e) {
                  // drop what the failed rule left behind and go on
                  this.nodeTop = savedStackSize;
                  continue;
               }
            }

            // For example, three rules of which one fails give reduce(100, 2).
            this.reduce(100, count);
            return;
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 5017299769638107541L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -2760622014071098188L
   )
   private void parseRuleList() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(1126227490517726768L, this);
         }
         // The 4 counts the 23 token, the node from skipToValueEnd, the 76 token and the 64 token,
         // whether consumed or pushed; each parsed style rule adds one more.
         int childCount = 4;
         this.nextToken();

         this.skipWhitespace();
         // Gathers the tokens before the opening brace into one node, so the 76 check below sees
         // the stop token that was left in place.
         this.skipToValueEnd();
         if(this.token != 76) {
            throw new Parser.ParseException();
         } else {
            this.nextToken();

            while(this.token != 0 && this.token != 64) {
               int savedStackSize = this.nodeTop;
               try {
                  this.skipWhitespace();
                  if(this.token == 64 || this.token == 0) {
                     break;
                  }
                  this.parseStyleRule();
                  ++childCount;
               } catch (Parser.ParseException e) {
                  // A failed rule's nodes are discarded and childCount is not raised.
                  this.nodeTop = savedStackSize;
               }
            }

            if(this.token == 64) {
               this.nextToken();
            } else {
               // Pushing the missing 64 keeps the child count that reduce expects correct.
               this.reportExpected(64); this.pushToken(64);
            }

            this.reduce(120, childCount);
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 1126227490517726768L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -774925528889004840L
   )
   private void parseStyleRule() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(4610748321169200L, this);
         }
         this.parseSelector();
         if(this.token != 76) {
            // The selector runs to the end of the file.
            this.reportExpected(76);
            throw new Parser.ParseException();
         } else {
            // The four children are the selector node, the 76 token, the declarations node and the
            // 64 token, either consumed or pushed.
            int childCount = 4;
            this.nextToken();

            this.skipWhitespace();
            this.parseDeclarations();
            if(this.token == 64) {
               this.nextToken();
            } else {
               this.reportExpected(64); this.pushToken(64);
            }

            this.skipWhitespace();
            this.reduce(110, childCount);
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 4610748321169200L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -1446468863627325900L
   )
   private void parseSelector() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(2262806336927513496L, this);
         }
         int childCount = 1;
         this.parseSimpleSelector();

         this.skipWhitespace();
         // For example, "a, b" gives one simple selector, then a 68 token and a second simple
         // selector, so childCount is 3 and reduce(111, 3) follows.
         while(this.token == 68) {
            this.nextToken();

            this.skipWhitespace();
            this.parseSimpleSelector();
            childCount += 2;
         }

         this.reduce(111, childCount);
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 2262806336927513496L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -2036879940253513245L
   )
   private void parseSimpleSelector() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(700902723543341841L, this);
         }
         int count = 0;

         while(true) {
            // Stops only at 68, 76 or end of input, so whitespace-separated parts stay in one
            // simple selector.
            while(this.token != 68 && this.token != 76 && this.token != 0) {
               // A 75 token directly followed by a 2 token is merged into one 151 node and counted
               // once.
               if(this.token == 75 && this.peek(1) == 2) {
                  this.nextToken();

                  this.nextToken();
                  this.reduce(151, 2);
               } else if(this.token == 3) {
                  // Whitespace is consumed without being counted, and continue skips the
                  // increment.
                  this.skipToken();
                  continue;
               } else {
                  this.nextToken();
               }

               ++count;
            }

            // A selector made of exactly one 151 node stays as that node instead of being wrapped;
            // an empty selector still gets a 150 node with zero children.
            if(count != 1 || this.lastNodeKind() != 151) {
               this.reduce(150, count);
            }

            return;
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 700902723543341841L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 249465315781534812L
   )
   private void skipToValueEnd() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(-325168739796516416L, this);
         }
         // For example, the tokens 2, 3, 2 before a 76 give reduce(121, 2), because whitespace is
         // not counted.
         this.reduce(121, this.skipUntilAnyOf(new int[]{76, 64, 0}));
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, -325168739796516416L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -251585751189991875L
   )
   private void parseAtRule() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(2230732711193913255L, this);
         }
         // Blanks may stand between the name and its ':'.
         if(this.token == 2 && (this.peek(1) == 74 || this.peek(1) == 3 && this.peek(2) == 74)) {
            this.nextToken();
            this.skipWhitespace();
            // Consumes the ':' token.
            this.nextToken();
            this.parseAtPrelude();
            if(this.token == 77) {
               this.nextToken();
            } else {
               this.reportExpected(77); this.pushToken(77);
            }

            // The four children are the name, the ':', the value node 200 and the 77 token, either
            // consumed or pushed.
            this.reduce(113, 4);
         } else {
            // One token is consumed before failing; parseDeclarations reports the missing ':'
            // there and goes on after the declaration.
            this.skipToken();
            throw new Parser.ParseException();
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 2230732711193913255L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -3527090711535205152L
   )
   private void parseAtPrelude() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(-1270653116071995264L, this);
         }
         // The value also stops at 76 and 64, so a declaration that lacks its ';' before the
         // closing brace does not swallow the end of the rule.
         this.reduce(200, this.skipUntilAnyOf(new int[]{77, 76, 64, 0}));
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, -1270653116071995264L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -1046178714232922781L
   )
   private void parseDeclarations() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(866435946951919545L, this);
         }
         int count = 0;

         while(true) {
            while(this.token == 64 || this.token == 0) {
               // This is the only way out of the loop.
               this.reduce(112, count);
               return;
            }

            // Stray 77 tokens are dropped and not counted as declarations.
            if(this.token == 77) {
               this.skipToken();
               this.skipWhitespace();
               continue;
            }

            int savedStackSize = this.nodeTop;
            try {
               this.parseAtRule();
               ++count;
            } catch (Parser.ParseException e) {
               // A declaration without its ':' is reported and dropped up to its ';'; the rule goes on.
               this.reportExpected(74);
               // The stop token is left current, so the 77 check below can consume it and the
               // outer loop still sees a 64 or 0.
               this.skipUntilAnyOf(77, 64, 0);
               // nodeTop is restored after the skip, so whatever the failed declaration and the
               // skipped tokens pushed is dropped together.
               this.nodeTop = savedStackSize;
               if(this.token == 77) {
                  this.skipToken();
               }
            }
            this.skipWhitespace();
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 866435946951919545L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -5711222559405290200L
   )
   private void skipWhitespace() {
      try {
         if(traceEnabled) {
            Tracer.traceEnter(1127329339544755280L, this);
         }
         // Stops at the first other token, including 0, so at end of input it does nothing.
         while(this.token == 3) {
            this.skipToken();
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceException(e, 1127329339544755280L, this);
         }
         throw e;
      }
   }

   /**
    * Returns how many non-whitespace tokens it consumed before reaching one of stopTokens, and
    * leaves that stop token current; every caller includes 0, so the scan ends at end of input.
    */
   @MethodMeta(
      method = -869502290934957939L
   )
   private int skipUntilAnyOf(int ... stopTokens) {
      try {
         if(traceEnabled) {
            Tracer.traceEnterWithArgs(112952985355783707L, this, stopTokens);
         }
         int count = 0;

         while(true) {
            int current = this.token;

            for(int index = 0; index < stopTokens.length; ++index) {
               if(current == stopTokens[index]) {
                  return count;
               }
            }

            // whitespace is skipped without being counted
            if(current == 3) {
               this.skipToken();
            } else {
               // Only tokens taken with nextToken are counted, which matches the child counts that
               // callers pass to reduce.
               this.nextToken();
               ++count;
            }
         }
      } catch (Throwable e) {
         if(logErrors) {
            Tracer.traceExceptionWithArgs(e, 112952985355783707L, this, stopTokens);
         }
         throw e;
      }
   }

   static {
      // Registers the class with Tracer when the class is loaded, before any parser method runs.
      Tracer.registerClass(CssParser.class);
   }
}
