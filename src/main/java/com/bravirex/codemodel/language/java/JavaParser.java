/*
 * Parses the tokens of one Java source file into a syntax tree by recursive descent. Tokens are
 * shifted as they are read, and tagged reductions then fold a counted number of entries into a
 * node, so every count handed to reduce must match exactly what was pushed since the construct
 * began. parseCompilationUnit reads the header, imports and file-level types. From there, class
 * bodies, members, statements, unary operands and binary operators each have their own method, and
 * the is...Ahead predicates scan forward through the shared lookahead cursor without consuming
 * tokens. Enum bodies are built in plain class form: constants become fields initialised by
 * creations that carry the name and ordinal, constructors gain $name and $ordinal parameters, and
 * $VALUES, values() and valueOf() are synthesized. Failures are caught close to where they happen
 * by restoring nodeTop and skipping tokens, so a file with errors still yields a tree.
 */
package com.bravirex.codemodel.language.java;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.ModifierFlags;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Parser;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * Every method uses the same frame: it traces its entry when traceCalls is set, and it passes any
 * throwable to Tracer when reportErrors is set before rethrowing it unchanged. Declaration nodes
 * get ids from four counters that parse resets for each file.
 */
@ClassMeta(clazz = 277617187986446665L, container = 277617187986446665L, user = true)
public class JavaParser extends Parser {

  /**
   * Supplies the ids for declarations tagged 128, 129, 177 or 222. parse restarts it at 100000000,
   * which keeps these ids clear of the other counters' starting values.
   */
  @FieldMeta(field = 946447519380039103L)
  private int specialIdCounter;

  /**
   * Number of slots of operatorStack in use. Nested parseExpressionTail calls share it, and each
   * call reduces only the operators it pushed itself.
   */
  @FieldMeta(field = -1950271001052347673L)
  private int operatorStackSize;

  /**
   * Provides the operator precedence values and the member/type tag classification that emitNode
   * uses to pick a counter.
   */
  @FieldMeta(field = -1696882216662126824L)
  private final JavaSyntax syntax;

  /**
   * Offset from the current token that peek reads in the lookahead predicates. Entry predicates
   * reset it, to 0 or, in isLocalClassAhead, to 1. isTypeStart and isTypeArgsAhead continue from
   * wherever it stands, so a caller can check the token right after the type they skipped.
   */
  @FieldMeta(field = 2086522813858354893L)
  private int lookahead;

  /**
   * Supplies ids for member declarations that emitNode receives with refCount false. It restarts
   * at 1 for each file.
   */
  @FieldMeta(field = -16078950737832696L)
  private int memberIdCounter;

  /**
   * Supplies ids for type declarations other than the four special tags, and for file-level types
   * through emitMemberNode. It restarts at 1 for each file.
   */
  @FieldMeta(field = -6918732029585617056L)
  private int methodIdCounter;

  /**
   * Interns names. Fixed names such as "enum", "String", "$name" or "$VALUES" are looked up in it
   * whenever synthetic nodes are built.
   */
  @FieldMeta(field = 2406033534835030017L)
  private final IdentifierSpace identifiers;

  /**
   * Identifier id of "enum". The parser recognises enum declarations by comparing
   * currentIdentifier() on an identifier token (1) with this id, not by a token code of its own.
   */
  @FieldMeta(field = 922787716145191247L)
  private int enumKeywordId;

  /**
   * When set, a type named like the file takes declaration id 0, and parse adds an empty type of
   * that name if the file declares none.
   */
  @FieldMeta(field = 5922760972586565200L)
  private final boolean emitDeclarations;

  /**
   * Pending binary operator tokens. It starts with 1000 slots and grows to twice its length plus
   * one when full.
   */
  @FieldMeta(field = -2908697561775152004L)
  private int[] operatorStack;

  /**
   * Supplies ids for member declarations emitted with refCount true. It restarts at 1000000 for
   * each file.
   */
  @FieldMeta(field = 2114795296967345517L)
  private int localIdCounter;

  /**
   * These static switches are read by every method of the class: the first one turns on entry
   * tracing, and the second turns on error reporting before a rethrow.
   */
  @TraceFlag
  private static boolean traceCalls;

  @ErrorFlag
  private static boolean reportErrors;

  @MethodMeta(method = -728662837833175856L)
  public JavaParser(IdentifierSpace identifiers, ErrorTable errors, EntitySpace entities, JavaSyntax syntax, boolean emitDecls) {
    super(identifiers, errors, entities, syntax, 223, 0);
    try {
      if (traceCalls) { Tracer.enterFiveArgs(744195345605966711L, null, identifiers, errors, entities, syntax, new Boolean(emitDecls)); }
      operatorStack = new int[1000];
      operatorStackSize = 0;
      this.identifiers = identifiers;
      this.syntax = syntax;
      this.emitDeclarations = emitDecls;
      // Looked up once here, because the keyword reaches the parser as an ordinary identifier
      // token.
      enumKeywordId = identifiers.get("enum");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorFiveArgs(t, 744195345605966711L, null, identifiers, errors, entities, syntax, new Boolean(emitDecls)); }
      // The rethrow of a Throwable compiles without a throws clause because the try block throws
      // no checked exception, so Java's precise rethrow lets it pass as unchecked.
      throw t;
    }
  }

  /**
   * Parses one type parameter into tag 208: a name (token 1), optionally followed by token 91 and
   * a list of bounds separated by token 41. The count is 3 for token 91, the first bound and the
   * name, plus 2 for each further token 41 and bound. Two bounds give 5, and a bare name gives 1.
   */
  @MethodMeta(method = -5552019638076652631L)
  private void parseArrayType() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-2562189612274064773L, this); }
      if (this.token != 1) throw new Parser.ParseException();
      nextToken();
      // The bound list is only parsed when token 91 comes right after the name.
      if (this.token == 91) {
        int length = 3;
        nextToken();
        parseTypeName();
        while (this.token == 41) {
          nextToken();
          parseTypeName();
          length += 2;
        }
        emitNode(208, false, length, false);
      } else
        emitNode(208, false, 1, false);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -2562189612274064773L, this); }
      throw t;
    }
  }

  /**
   * Parses a braced list of initializer elements into tag 196. Each element is an expression or a
   * nested brace group parsed recursively. A token 15 directly before the closing token 9 is
   * accepted.
   */
  @MethodMeta(method = -876581708949802145L)
  private void parseBlock() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(663286020550934165L, this); }
      expect(8);
      if (this.token == 9) {
        nextToken();
        reduce(196, 2);
      } else {
        // accum starts at 2 for the opening and closing tokens and grows by one per element and
        // one per separator token 15. Two elements with a trailing separator give 2 + 2 + 2 = 6.
        int accum = 2;
        while (true) {
          if (this.token != 8) parseExpression();
          else parseBlock();
          accum = accum + 1;
          if (!(this.token == 15)) break;
          nextToken();
          accum = accum + 1;
          if (this.token == 9) break;
        }
        expect(9);
        reduce(196, accum);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 663286020550934165L, this); }
      throw t;
    }
  }

  /**
   * Checks, starting at the current token, for token 21 followed by token 2, repeated. A first
   * pair that does not match returns false at once, and the scan stops when the token after a pair
   * is not 21.
   */
  @MethodMeta(method = -1293865170788439645L)
  private boolean isDoubledTokenRun() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(4777857888378173865L, this); }
      this.lookahead = 0;
      int count = 0;
      int next;
      do {
        if (peek(this.lookahead++) != 21) return false;
        if (peek(this.lookahead++) != 2) return false;
        count = count + 1;
        next = peek(this.lookahead);
      } while (next == 21);
      // The run only counts with 100 pairs or more. For a shorter run, parseStatement leaves its
      // tokens to the binary operator loop, where token 21 is one of the operators.
      return count < 100 ? false : true;
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 4777857888378173865L, this); }
      throw t;
    }
  }

  /**
   * Steps lookahead over something shaped like a type and reports whether one was found, leaving
   * lookahead on the first token after it. One shape is a name, qualified through token 16, whose
   * type arguments are checked by isTypeArgsAhead. The other is one of ten single-token type
   * codes. Either shape may end in token 10/11 pairs, with any tokens 15 between the two.
   */
  @MethodMeta(method = -128509606035414276L)
  private boolean isTypeStart() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2221904993577665400L, this); }
      switch (peek(this.lookahead)) {
        case 1:
          while (peek(this.lookahead) == 1) {
            this.lookahead++;
            if (peek(this.lookahead) == 44) {
              if (!isTypeArgsAhead()) return false;
            }
            switch (peek(this.lookahead)) {
              // Once bracket pairs begin, the type is over. A pair that is not closed by token 11
              // makes the answer false.
              case 10:
                while (peek(this.lookahead) == 10) {
                  this.lookahead++;
                  while (peek(this.lookahead) == 15) this.lookahead++;
                  if (peek(this.lookahead) != 11) return false;
                  this.lookahead++;
                }
                return true;
              // Token 16 joins another name segment. The outer loop then requires token 1 and
              // returns false otherwise.
              case 16:
                this.lookahead++;
                break;
              default:
                return true;
            }
          }
          return false;
        case 57:
        case 60:
        case 62:
        case 65:
        case 69:
        case 77:
        case 76:
        case 89:
        case 81:
        case 114:
          this.lookahead++;
          while (peek(this.lookahead) == 10) {
            this.lookahead++;
            while (peek(this.lookahead) == 15) this.lookahead++;
            if (peek(this.lookahead) != 11) return false;
            this.lookahead++;
          }
          return true;
        default:
          return false;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2221904993577665400L, this); }
      throw t;
    }
  }

  /**
   * Reduces the top length entries into a node of the given tag. Declarations also receive an id:
   * member declarations take localIdCounter when refCount is set and memberIdCounter otherwise,
   * and type declarations take specialIdCounter for tags 128, 129, 177 and 222 and methodIdCounter
   * for the rest. Because the counters are post-incremented, the first refCount member after parse
   * gets 1000000 and the next gets 1000001. Any other tag is reduced with no id.
   */
  @MethodMeta(method = 532632915878541664L)
  private void emitNode(int tags, boolean details, int length, boolean refCount) {
    try {
      if (traceCalls) { Tracer.enterFourArgs(-6317993549927158528L, this, new Integer(tags), new Boolean(details), new Integer(length), new Boolean(refCount)); }
      if (syntax.isMemberDeclaration(tags)) {
        if (refCount) reduceDeclaration(tags, details, length, localIdCounter++);
        else reduceDeclaration(tags, details, length, memberIdCounter++);
      }
      else if (syntax.isTypeDeclaration(tags)) {
        if (tags == 128 || tags == 129 || tags == 177 || tags == 222) reduceDeclaration(tags, details, length, specialIdCounter++);
        else reduceDeclaration(tags, details, length, methodIdCounter++);
      }
      else
        reduce(tags, details, length);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorFourArgs(t, -6317993549927158528L, this, new Integer(tags), new Boolean(details), new Integer(length), new Boolean(refCount)); }
      throw t;
    }
  }

  /**
   * Parses one member of a class body, starting at its modifiers. The token that follows the
   * modifiers selects the form: an enum type, a constructor, a method, a field, an initializer
   * block (tag 127), a generic constructor or method after token 44, a nested type for tokens 72,
   * 99 or 107, or a tag 246 declaration for tokens 118 and 119. anyAnnotation is true inside enum
   * bodies, where constructors get the synthetic $name and $ordinal parameters. Any other token
   * throws, so that parseClassBody can recover.
   */
  @MethodMeta(method = 8601706439218500L)
  private void parseMemberDeclaration(boolean anyAnnotation, boolean packageNotStmtStart) {
    try {
      if (traceCalls) { Tracer.enterTwoArgs(-8657167527436880L, this, new Boolean(anyAnnotation), new Boolean(packageNotStmtStart)); }
      // The returned flags carry bit 0x20000000 when a token 115 was not followed by a name. That
      // bit travels on as the now argument of parseTypeDeclaration.
      int annotations = parseModifierFlags();
      switch (this.token) {
        case 1:
          if (currentIdentifier() == enumKeywordId) {
            parseTypeDeclaration(false, true, (annotations & 0x20000000) != 0);
            break;
          }
          // A name directly followed by token 12 starts a constructor. reduce(207, 0) supplies the
          // empty type parameter node, so the result has the same six children as the token-44
          // form: 199, 207, name, 190, 195 and the body.
          if (peek(1) == 12) {
            reduce(207, 0);
            nextToken();
            if (anyAnnotation) emitEnumConstructor();
            else parseFormalParameters();
            parseThrowsClause();
            // A token 14 ends a constructor that has no body and serves as the sixth child.
            if (this.token == 14) nextToken();
            else {
              if (!(this.token == 8)) throw new Parser.ParseException();
              parseEnumBody(anyAnnotation);
            }
            // Private members, and members of bodies flagged packageNotStmtStart, draw their ids
            // from localIdCounter through emitNode.
            emitNode(123, false, 6, ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
            break;
          }
          // A type, a name and token 12 make a method. The empty 207 gives it the same child
          // layout as the token-44 path, where parseTypeParameters builds that node.
          if (isLocalDeclarationAhead()) {
            reduce(207, 0);
            parseTypeReference();
            parseArrayDimensions();
            if (this.token == 1) parseForHeader(ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
            else throw new Parser.ParseException();
            break;
          }
          // A field has no 207 node; parseVariableInitializers counts its children without one.
          parseTypeReference();
          parseArrayDimensions();
          if (this.token == 1) parseVariableInitializers(ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
          else throw new Parser.ParseException();
          break;
        case 8:
          // An initializer block always takes its id from localIdCounter.
          parseBlockStatement();
          emitNode(127, false, 2, true);
          break;
        case 44:
          parseTypeParameters();
          if (this.token == 1 && peek(1) == 12) {
            nextToken();
            if (anyAnnotation) emitEnumConstructor();
            else parseFormalParameters();
            parseThrowsClause();
            if (this.token == 14) nextToken();
            else {
              if (!(this.token == 8)) throw new Parser.ParseException();
              parseEnumBody(anyAnnotation);
            }
            emitNode(123, false, 6, ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
            break;
          }
          parseTypeReference();
          parseArrayDimensions();
          if (this.token == 1) parseForHeader(ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
          else throw new Parser.ParseException();
          break;
        case 57:
        case 60:
        case 62:
        case 65:
        case 69:
        case 76:
        case 77:
        case 81:
        case 89:
        case 114:
          if (isLocalDeclarationAhead()) {
            reduce(207, 0);
            parseTypeReference();
            parseArrayDimensions();
            if (this.token == 1) parseForHeader(ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
            else throw new Parser.ParseException();
            break;
          }
          parseTypeReference();
          parseArrayDimensions();
          if (this.token == 1) parseVariableInitializers(ModifierFlags.isPrivate(annotations) || packageNotStmtStart);
          else throw new Parser.ParseException();
          break;
        case 72:
        case 99:
        case 107:
          parseTypeDeclaration(false, true, (annotations & 0x20000000) != 0);
          break;
        case 118:
          parseLoopVarDecl(true);
          break;
        case 119:
          // Token 119 is dropped, and the rest is parsed exactly as for token 118.
          skipToken();
          parseLoopVarDecl(true);
          break;
        default:
          throw new Parser.ParseException();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorTwoArgs(t, -8657167527436880L, this, new Boolean(anyAnnotation), new Boolean(packageNotStmtStart)); }
      throw t;
    }
  }

  /**
   * Like the other expect...End methods, this reports one fixed message through reportError and
   * consumes nothing. The caller restores nodeTop or pushes tokens itself so that counts stay
   * right.
   */
  @MethodMeta(method = -3802598320733010855L)
  private void expectImportEnd() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(793209033671432711L, this); }
      reportError("Unexpected end of import");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 793209033671432711L, this); }
      throw t;
    }
  }

  /**
   * Parses a type body from its opening token up to token 9 into tag 122. top counts the opening
   * and closing tokens plus one per member. In enum bodies (semiAllowed) the constants, together
   * with the three members parseEnumConstants adds, come first. A member that fails is reported
   * and its nodes are dropped.
   */
  @MethodMeta(method = -2124704030308968516L)
  private void parseClassBody(boolean anyAnnotation, boolean packageNotStmtStart, boolean booleanStmtTermOpt, boolean specialNotEntityOut, boolean semiAllowed, final int elseID) {
    try {
      if (traceCalls) { Tracer.enterArgs(993423432125094344L, this, new Object[]{new Boolean(anyAnnotation), new Boolean(packageNotStmtStart), new Boolean(booleanStmtTermOpt), new Boolean(specialNotEntityOut), new Boolean(semiAllowed), new Integer(elseID)}); }
      // Consumes the opening token. Every caller has already checked that it is token 8.
      nextToken();
      int top;
      if (semiAllowed) {
        // Three constants give 3 + 3 + 2 = 8 entries before the first written member.
        top = parseEnumConstants(elseID) + 2;
      } else {
        top = 2;
      }
      // Set once a constructor member has been parsed
      boolean hasConstructor = false;
      while (true) {
        while (this.token == 14) skipToken();
        // At the end of input the error is reported and the body is still reduced after expect(9).
        // The implicit constructor rule applies on this path just as it does at token 9.
        if (this.token == 0) {
          expectDeclarationEnd();
          int ct = top;
          // A body with no tag 123 member gets the constructor from emitEnumMethods. This is
          // skipped when packageNotStmtStart is set, which creation bodies pass, or when
          // specialNotEntityOut is set, which parseTypeDeclaration passes for types not led by
          // token 72 or enum.
          if (!hasConstructor && !packageNotStmtStart && !specialNotEntityOut) {
            emitEnumMethods(elseID, semiAllowed, booleanStmtTermOpt);
            ct = top + 1;
          }
          expect(9);
          reduce(122, ct);
          return;
        }
        if (this.token == 9) {
          // In a file-level body, a token 9 closes the body only if isLocalClassAhead sees another
          // declaration or the end after it. Otherwise the token is reported, skipped, and the
          // body stays open.
          if (anyAnnotation && !isLocalClassAhead()) {
            reportSyntaxError();
            skipToken();
          } else {
            int ct = top;
            if (!hasConstructor && !packageNotStmtStart && !specialNotEntityOut) {
              emitEnumMethods(elseID, semiAllowed, booleanStmtTermOpt);
              ct = top + 1;
            }
            nextToken();
            reduce(122, ct);
            return;
          }
        } else {
          // ref and oldPos let a failed member be undone: nodeTop returns to oldPos and, if no
          // token was consumed, one token is skipped so the loop always advances.
          int ref = this.tokenIndex;
          final int oldPos = this.nodeTop;
          // Either flag sends the ids of members into localIdCounter; booleanStmtTermOpt is true
          // for types declared inside statements.
          boolean bodyOnly = packageNotStmtStart || booleanStmtTermOpt;
          try {
            parseMemberDeclaration(semiAllowed, bodyOnly);
            // The member just reduced sits at nodeTop, and tag 123 identifies it as a constructor.
            if (this.syntaxTree.getSyntaxTag(this.nodes[this.nodeTop]) == 123) hasConstructor = true;
            top = top + 1;
          } catch (Parser.ParseException p) {
            expectDeclarationEnd();
            this.nodeTop = oldPos;
          }
          if (this.tokenIndex == ref) skipToken();
        }
        while (this.token == 14) skipToken();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorArgs(t, 993423432125094344L, this, new Object[]{new Boolean(anyAnnotation), new Boolean(packageNotStmtStart), new Boolean(booleanStmtTermOpt), new Boolean(specialNotEntityOut), new Boolean(semiAllowed), new Integer(elseID)}); }
      throw t;
    }
  }

  @MethodMeta(method = 2393899361795304132L)
  private void expectExpressionEnd() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-1921885820597681688L, this); }
      reportError("Unexpected end of expression");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -1921885820597681688L, this); }
      throw t;
    }
  }

  // Adds the implicit constructor of a type body that declared none
  @MethodMeta(method = 2925455495307172289L)
  private void emitEnumMethods(int nameID, boolean anyAnnotation, boolean booleanStmtTermOpt) {
    // The constructor node has the same six children as a written one: 199 holding token 84, an
    // empty 207, the type's name, 190, an empty 195, and a 133 body that holds a single call
    // statement led by token 78. booleanStmtTermOpt decides whether its id comes from
    // localIdCounter.
    try {
      if (traceCalls) { Tracer.enterThreeArgs(1588800861007449243L, this, new Integer(nameID), new Boolean(anyAnnotation), new Boolean(booleanStmtTermOpt)); }
      // In enum bodies the constructor takes String $name and a token-57 $ordinal, and its call
      // passes both along. reduceSynthetic(190, 5) folds token 12, the first parameter, token 15,
      // the second parameter and token 13. Otherwise the parameter list and the argument list each
      // hold only tokens 12 and 13.
      if (anyAnnotation) {
        pushToken(84);
        reduceSynthetic(199, 1);
        reduceSynthetic(207, 0);
        emitNameRef(nameID);
        pushToken(12);
        reduceSynthetic(199, 0);
        emitNameRef(identifiers.get("String"));
        reduceSynthetic(206, 0);
        reduceSynthetic(180, 2);
        reduceSynthetic(198, 0);
        emitNameRef(identifiers.get("$name"));
        reduceSynthetic(198, 0);
        reduceSynthetic(191, 5);
        pushToken(15);
        reduceSynthetic(199, 0);
        pushToken(57);
        reduceSynthetic(180, 1);
        reduceSynthetic(198, 0);
        emitNameRef(identifiers.get("$ordinal"));
        reduceSynthetic(198, 0);
        reduceSynthetic(191, 5);
        pushToken(13);
        reduceSynthetic(190, 5);
        reduceSynthetic(195, 0);
        pushToken(8);
        reduceSynthetic(206, 0);
        pushToken(78);
        pushToken(12);
        emitNameRef(identifiers.get("$name"));
        reduceSynthetic(161, 1);
        pushToken(15);
        emitNameRef(identifiers.get("$ordinal"));
        reduceSynthetic(161, 1);
        pushToken(13);
        reduceSynthetic(197, 5);
        // The call node 164 needs four children: the empty 206, token 78, the 197 argument list
        // and this identifier.
        emitEmptyIdentifier();
        reduceSynthetic(164, 4);
        pushToken(14);
        reduceSynthetic(146, 2);
        pushToken(9);
        reduceSynthetic(133, 3);
        emitNode(123, true, 6, booleanStmtTermOpt);
      } else {
        pushToken(84);
        reduceSynthetic(199, 1);
        reduceSynthetic(207, 0);
        emitNameRef(nameID);
        pushToken(12);
        pushToken(13);
        reduceSynthetic(190, 2);
        reduceSynthetic(195, 0);
        pushToken(8);
        reduceSynthetic(206, 0);
        pushToken(78);
        pushToken(12);
        pushToken(13);
        reduceSynthetic(197, 2);
        emitEmptyIdentifier();
        reduceSynthetic(164, 4);
        pushToken(14);
        reduceSynthetic(146, 2);
        pushToken(9);
        reduceSynthetic(133, 3);
        emitNode(123, true, 6, booleanStmtTermOpt);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorThreeArgs(t, 1588800861007449243L, this, new Integer(nameID), new Boolean(anyAnnotation), new Boolean(booleanStmtTermOpt)); }
      throw t;
    }
  }

  /**
   * Consumes the tokens 15 inside one dimension and reduces just them into tag 240. Two commas
   * give a 240 node of 2 entries, and none gives an empty one.
   */
  @MethodMeta(method = 458665429311085424L)
  private void parseCommaList() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-2429819084893907700L, this); }
      int newTp = 0;
      while (this.token == 15) {
        nextToken();
        newTp++;
      }
      reduce(240, newTp);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -2429819084893907700L, this); }
      throw t;
    }
  }

  /**
   * An expression is a unary operand from parseStatements and its postfix forms, followed by any
   * binary operators with their operands, which parseExpressionTail handles.
   */
  @MethodMeta(method = 4190776133480007600L)
  private void parseExpression() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2762746196233328280L, this); }
      parseStatements();
      parsePostfixOps();
      parseExpressionTail();
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2762746196233328280L, this); }
      throw t;
    }
  }

  /**
   * Parses statements up to the closing token 9 and reduces the block into tag 133. stmtCt is the
   * number of entries already counted: 2 covers the opening and closing tokens, and 3 also covers
   * a synthetic statement pushed by parseEnumBody.
   */
  @MethodMeta(method = -1654796464935681424L)
  private void parseTypeBody(int stmtCt) {
    // Declared outside the try so that the error trace reports how many entries had been counted.
    int count = stmtCt;
    try {
      if (traceCalls) { Tracer.enterInt(93327402155698560L, this, stmtCt); }
      while (true) {
        // Token 0 and the modifier-like codes 83, 84, 86, 94, 97, 98, 100 and 101 are never parsed
        // as statements here. They end the block through expect(9) and are left for the enclosing
        // parser.
        switch (this.token) {
          case 0:
          case 83:
          case 84:
          case 86:
          case 94:
          case 97:
          case 98:
          case 100:
          case 101:
            expect(9);
            reduce(133, count);
            return;
          case 9:
            nextToken();
            reduce(133, count);
            return;
        }
        // oldPos is the first node slot the statement will fill. After a failure, every node from
        // there to nodeTop belongs to that statement.
        final int ref = this.tokenIndex;
        final int oldPos = this.nodeTop + 1;
        try {
          parseControlStatement();
          count = count + 1;
        } catch (Parser.ParseException p) {
          // ParseFailure comes from parseControlStatement when no statement can start at the
          // token. Any other ParseException arose inside a statement that had already begun.
          if (p instanceof ParseFailure) reportSyntaxError();
          else expectStatementEnd();
          // Keep the complete expressions and declarations of the failed statement as statements of their own
          int top = this.nodeTop;
          // Salvaged nodes are copied above top. Expression tags from the list get a synthetic
          // token 14 and become 146 statements through reduce(146, 2), while the 201–203 parts of
          // a token-56 header give up their child 0. Each salvaged node adds one to count.
          for (int k = oldPos; k <= top; k++) {
            int tag = this.syntaxTree.getSyntaxTag(this.nodes[k]);
            switch (tag) {
              case 155:
              case 156:
              case 157:
              case 159:
              case 161:
              case 162:
              case 165:
              case 166:
              case 167:
              case 168:
              case 169:
              case 170:
              case 171:
              case 172:
              case 173:
              case 175:
              case 176:
              case 177:
                this.nodeTop = this.nodeTop + 1;
                // The node array grows to twice its length plus one when the copy would run past
                // its end.
                if (this.nodeTop >= this.nodes.length) {
                  int[] grown = new int[this.nodes.length * 2 + 1];
                  System.arraycopy(this.nodes, 0, grown, 0, this.nodes.length);
                  this.nodes = grown;
                }
                this.nodes[this.nodeTop] = this.nodes[k];
                pushToken(14);
                reduce(146, 2);
                count = count + 1;
                break;
              case 201:
              case 202:
              case 203:
                // Parts with more than one child, or a 202 with exactly one, hold an expression or
                // a declaration at child 0. A tag 151 declaration is already a statement and is
                // kept without wrapping.
                if (this.syntaxTree.getChildCount(this.nodes[k]) > 1
                    || this.syntaxTree.getChildCount(this.nodes[k]) == 1
                    && this.syntaxTree.getSyntaxTag(this.nodes[k]) == 202) {
                  int vdef = this.syntaxTree.getChildNode(this.nodes[k], 0);
                  if (this.syntaxTree.getSyntaxTag(vdef) == 151) {
                    this.nodeTop = this.nodeTop + 1;
                    if (this.nodeTop >= this.nodes.length) {
                      int[] grown = new int[this.nodes.length * 2 + 1];
                      System.arraycopy(this.nodes, 0, grown, 0, this.nodes.length);
                      this.nodes = grown;
                    }
                    this.nodes[this.nodeTop] = vdef;
                  } else {
                    this.nodeTop = this.nodeTop + 1;
                    if (this.nodeTop >= this.nodes.length) {
                      int[] grown = new int[this.nodes.length * 2 + 1];
                      System.arraycopy(this.nodes, 0, grown, 0, this.nodes.length);
                      this.nodes = grown;
                    }
                    this.nodes[this.nodeTop] = vdef;
                    pushToken(14);
                    reduce(146, 2);
                  }
                  count = count + 1;
                }
                break;
              default:
                break;
            }
          }
          // The salvaged nodes slide down over the failed statement's nodes. For example, with
          // oldPos 10, top 12 and two salvaged nodes at 13 and 14, the salvaged nodes move to 10
          // and 11 and nodeTop becomes 14 - 3 = 11.
          System.arraycopy(this.nodes, top + 1, this.nodes, oldPos, this.nodeTop - top);
          this.nodeTop = this.nodeTop - (top - oldPos + 1);
        }
        // Skipping one token when nothing was consumed keeps the loop from stalling on a token
        // that no statement accepts.
        if (ref == this.tokenIndex) skipToken();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, 93327402155698560L, this, new Integer(count)); }
      throw t;
    }
  }

  /**
   * Builds the modifier node of an enum constant. Synthetic tokens 84, 86 and 75 come first,
   * followed by every written modifier token and annotation, and all of them fold into a single
   * 199 node. auxCt starts at 3 for the synthetic tokens, so a constant with one annotation gets
   * 4.
   */
  @MethodMeta(method = -62695594692864495L)
  private void parseLocalDeclHeader() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2296329360506266875L, this); }
      pushToken(84);
      pushToken(86);
      pushToken(75);
      int auxCt = 3;
      while (true) {
        switch (this.token) {
          case 86:
          case 104:
          case 75:
            nextToken();
            auxCt = auxCt + 1;
            continue;
          case 83:
          case 84:
          case 94:
            nextToken();
            auxCt = auxCt + 1;
            continue;
          case 98:
          case 101:
          case 100:
          case 97:
          case 95:
            nextToken();
            auxCt = auxCt + 1;
            continue;
          case 115:
            nextToken();
            auxCt = auxCt + 1;
            parseAnnotationValue();
            continue;
          default:
            reduce(199, false, auxCt);
            return;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2296329360506266875L, this); }
      throw t;
    }
  }

  /**
   * Parses a parenthesised parameter list into tag 190. Each parameter (modifiers, type,
   * dimensions, name, dimensions) becomes a five-child 191 node. o counts tokens 12 and 13, each
   * parameter and each token 15: two parameters give 2 + 2 + 1 = 5, and an empty list gives 2.
   */
  @MethodMeta(method = -2392231897887714880L)
  private void parseFormalParameters() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-2972453656314406628L, this); }
      // Consumes the token 12 that every caller has checked for.
      nextToken();
      int o = 2;
      if (this.token == 13) {
        nextToken();
        reduce(190, 2);
      } else {
        while (true) {
          parseModifiers();
          parseTypeReference();
          parseArrayDimensions();
          if (!(this.token == 1)) throw new Parser.ParseException();
          nextToken();
          parseArrayDimensions();
          reduce(191, 5);
          o = o + 1;
          switch (this.token) {
            case 15:
              nextToken();
              o = o + 1;
              break;
            case 13:
              nextToken();
              reduce(190, o);
              return;
            default:
              // Any other token after a parameter is handed to expect(13), and the list is reduced
              // either way.
              expect(13);
              reduce(190, o);
              return;
          }
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -2972453656314406628L, this); }
      throw t;
    }
  }

  /**
   * Tests for an optional token 75, a type, a name, any token 10/11 pairs and then token 26,
   * without consuming anything. After tokens 56 and 12, parseControlStatement uses it to choose
   * the eleven-child 211 form over the three-part header.
   */
  @MethodMeta(method = 100512887942456144L)
  private boolean isLambdaParamsAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-123843248274489600L, this); }
      this.lookahead = 0;
      if (peek(0) == 75) this.lookahead = this.lookahead + 1;
      if (!isTypeStart()) return false;
      if (peek(this.lookahead) != 1) return false;
      this.lookahead++;
      while (true) {
        if (peek(this.lookahead) != 10) {
          switch (peek(this.lookahead)) {
            case 26:
              return true;
            default:
              return false;
          }
        }
        this.lookahead++;
        if (peek(this.lookahead) != 11) return false;
        this.lookahead++;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -123843248274489600L, this); }
      throw t;
    }
  }

  /**
   * Pushes an identifier token (kind 1) for an id that does not come from the input; every
   * synthetic name and every use of a type's own name in generated members is written this way.
   */
  @MethodMeta(method = -4505630396703671697L)
  private void emitNameRef(int identifierId) {
    try {
      if (traceCalls) { Tracer.enterInt(-4402275378258328711L, this, identifierId); }
      pushIdentifier(1, identifierId);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, -4402275378258328711L, this, new Integer(identifierId)); }
      throw t;
    }
  }

  /**
   * Asked when a file-level body meets token 9: reports whether what follows looks like the start
   * of another file-level declaration. That holds for token 115 or 14 right after it, for the end
   * of input, or for modifier tokens 95, 84 and 75 followed by the enum name or one of 107, 99,
   * 72, 118, 119 and 115.
   */
  @MethodMeta(method = -119967971830161687L)
  private boolean isLocalClassAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(778568379022940015L, this); }
      this.lookahead = 1;
      // Offset 1 is the token after the token 9 itself.
      if (peek(1) == 115) return true;
      if (peek(1) == 14) return true;
      while (true) {
        switch (peek(this.lookahead)) {
          case 95:
          case 84:
          case 75:
            this.lookahead++;
            break;
          case 1:
            // A name is accepted only when it is the enum keyword.
            return peekIdentifier(this.lookahead) == enumKeywordId;
          case 0:
            return true;
          default:
            switch (peek(this.lookahead)) {
              case 107:
              case 99:
              case 72:
              case 118:
              case 119:
              case 115:
                return true;
              default:
                return false;
            }
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 778568379022940015L, this); }
      throw t;
    }
  }

  // Binary operators are parsed with an explicit operator stack ordered by precedence
  @MethodMeta(method = 173384695799399800L)
  private void parseExpressionTail() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(3432620278663082964L, this); }
      // ct is the stack size on entry and is restored if anything below throws. from and to bound
      // the operators this call has pushed (from stays 0), so a nested call through
      // parseExpression, for instance inside token 25, never reduces its caller's operators.
      int ct = operatorStackSize;
      int from = 0;
      int to = 0;
      while (true) {
        try {
          switch (this.token) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
              // The operator goes onto the stack before its right operand is parsed, and `to`
              // records that this call owns it.
              if (operatorStackSize >= operatorStack.length) {
                int[] grown = new int[operatorStack.length * 2 + 1];
                System.arraycopy(operatorStack, 0, grown, 0, operatorStack.length);
                operatorStack = grown;
              }
              operatorStack[operatorStackSize] = this.token;
              operatorStackSize = operatorStackSize + 1;
              to = to + 1;
              // Token 25 is followed by a whole middle expression and token 26, which reduce to a
              // three-child tag 210 node, and then by the right operand.
              if (this.token == 25) {
                nextToken();
                parseExpression();
                expect(26);
                reduce(210, 3);
                parseStatements();
              } else if (this.token == 17) {
                nextToken();
                int prev = this.nodeTop;
                try {
                  parseStatements();
                } catch (Parser.ParseException p) {
                  this.nodeTop = prev;
                  pushToken(66);
                  operatorStackSize = operatorStackSize - 1;
                  to = to - 1;
                  reduce(172, 3);
                  expectExpressionEnd();
                  continue;
                }
              } else {
                nextToken();
                parseStatements();
              }
              break;
            default:
              // When no further operator follows, each operator this call still holds is reduced,
              // the most recent first, into a 172 node of left operand, operator and right
              // operand.
              for (int i2 = from; i2 < to; i2++) {
                operatorStackSize = operatorStackSize - 1;
                reduce(172, 3);
              }
              return;
          }
          parsePostfixOps();
          switch (this.token) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
              // Before the next operator is pushed, stacked operators are reduced while their
              // precedence value is lower than the incoming one, so lower values bind tighter. A
              // stacked 3 facing an incoming 5 is reduced; a stacked 5 facing an incoming 3 is
              // not. With equal values, the listed tokens stop the loop and so group to the right,
              // while all other operators reduce and group to the left.
              reduceLoop:
              while (to > 0) {
                if (syntax.getPrecedence(operatorStack[operatorStackSize - 1]) == syntax.getPrecedence(this.token)) {
                  switch (this.token) {
                    case 17:
                    case 20:
                    case 23:
                    case 25:
                    case 29:
                    case 31:
                    case 33:
                    case 37:
                    case 40:
                    case 43:
                    case 47:
                    case 52:
                    case 53:
                      break reduceLoop;
                    default:
                      operatorStackSize = operatorStackSize - 1;
                      to = to - 1;
                      reduce(172, 3);
                      continue reduceLoop;
                  }
                }
                // A stacked operator with a higher value stays put, and the incoming operator is
                // pushed above it.
                if (syntax.getPrecedence(operatorStack[operatorStackSize - 1]) > syntax.getPrecedence(this.token)) break;
                operatorStackSize = operatorStackSize - 1;
                to = to - 1;
                reduce(172, 3);
              }
              break;
            default:
              break;
          }
        } catch (Parser.ParseException p) {
          // Without this reset, operators pushed before the failure would remain on the shared
          // stack and be reduced by the next expression.
          operatorStackSize = ct;
          throw p;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 3432620278663082964L, this); }
      throw t;
    }
  }

  /**
   * True when a type and a name are followed by token 14, 17, 15 or 10, which are the shapes a
   * local variable declaration can take. Nothing is consumed.
   */
  @MethodMeta(method = -2435937727682904064L)
  private boolean isTypedDeclarationAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(281266808461263408L, this); }
      this.lookahead = 0;
      if (!isTypeStart()) return false;
      if (peek(this.lookahead) != 1) return false;
      switch (peek(this.lookahead + 1)) {
        case 14:
        case 17:
        case 15:
        case 10:
          return true;
        default:
          return false;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 281266808461263408L, this); }
      throw t;
    }
  }

  /**
   * Pushes the identifier that identifiers returns for the empty string; call nodes 163 and 164
   * take it as their last child.
   */
  @MethodMeta(method = -4403877573339863685L)
  private void emitEmptyIdentifier() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-114178272724183335L, this); }
      pushIdentifier(1, identifiers.get(""));
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -114178272724183335L, this); }
      throw t;
    }
  }

  /**
   * Parses a local declaration through parseFieldDeclarators. zeroDim true requires the closing
   * token 14, while false, used for the resources after token 59, pushes a synthetic 14 when it is
   * missing.
   */
  @MethodMeta(method = -3326427228964181405L)
  private void parseLocalVarDecl(boolean zeroDim) {
    try {
      if (traceCalls) { Tracer.enterBoolean(-7157686034584457751L, this, zeroDim); }
      parseModifiers();
      parseTypeReference();
      parseArrayDimensions();
      parseFieldDeclarators(zeroDim);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, -7157686034584457751L, this, new Boolean(zeroDim)); }
      throw t;
    }
  }

  @MethodMeta(method = -610657614383829360L)
  private void expectPackageEnd() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2500851335219758300L, this); }
      reportError("Unexpected end of package declaration");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2500851335219758300L, this); }
      throw t;
    }
  }

  /**
   * Parses a constructor body so that it begins with a token-78 or token-67 call, and reduces the
   * block into 133 through parseTypeBody. Enum constructors are completed with $name and $ordinal,
   * either added to a written token-67 call or passed by a synthetic token-78 call.
   */
  @MethodMeta(method = 2115993663460835824L)
  private void parseEnumBody(boolean anyAnnotation) {
    try {
      if (traceCalls) { Tracer.enterBoolean(1201807773023073768L, this, anyAnnotation); }
      // Consumes the token 8 that the caller has checked for.
      nextToken();
      // When isEnumConstantAhead finds no such call at the start, a complete token-78 call
      // statement is pushed, and parseTypeBody starts at 3 so that it counts that statement.
      if (!isEnumConstantAhead()) {
        reduceSynthetic(206, 0);
        pushToken(78);
        if (anyAnnotation) {
          pushToken(12);
          emitNameRef(identifiers.get("$name"));
          reduceSynthetic(161, 1);
          pushToken(15);
          emitNameRef(identifiers.get("$ordinal"));
          reduceSynthetic(161, 1);
          pushToken(13);
          reduceSynthetic(197, 5);
        } else {
          pushToken(12);
          pushToken(13);
          reduceSynthetic(197, 2);
        }
        emitEmptyIdentifier();
        reduceSynthetic(164, 4);
        pushToken(14);
        reduceSynthetic(146, 2);
        parseTypeBody(3);
        return;
      }
      // Non-enum bodies, and enum bodies whose first call is led by token 78, are kept as written.
      if (!anyAnnotation || this.token != 67 || peek(1) != 12) {
        parseTypeBody(2);
        return;
      }
      // The empty 206 comes before token 67 so that the 163 node gets its four children: 206,
      // token 67, the 197 list and the empty identifier.
      reduce(206, 0);
      nextToken();
      nextToken();
      emitNameRef(identifiers.get("$name"));
      reduce(161, 1);
      pushToken(15);
      emitNameRef(identifiers.get("$ordinal"));
      reduce(161, 1);
      if (this.token == 13) {
        nextToken();
        reduce(197, 5);
      } else {
        pushToken(15);
        // The 7 counts token 12, $name, token 15, $ordinal, the pushed token 15, the first written
        // argument and token 13. Each further argument adds 2 for its separator and itself.
        int count = 7;
        int prev = this.nodeTop;
        try {
          parseExpression();
        } catch (Parser.ParseException p) {
          // A failed argument is dropped and token 66 is pushed in its position, so count still
          // matches what was pushed.
          this.nodeTop = prev;
          pushToken(66);
          expectExpressionEnd();
        }
        while (true) {
          if (this.token != 15) {
            expect(13);
            reduce(197, count);
            break;
          }
          nextToken();
          prev = this.nodeTop;
          try {
            parseExpression();
          } catch (Parser.ParseException p) {
            this.nodeTop = prev;
            pushToken(66);
            expectExpressionEnd();
          }
          count = count + 2;
        }
      }
      emitEmptyIdentifier();
      reduce(163, 4);
      expect(14);
      reduce(146, 2);
      parseTypeBody(3);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, 1201807773023073768L, this, new Boolean(anyAnnotation)); }
      throw t;
    }
  }

  /**
   * Parses a qualified name, where every segment may carry type arguments, into tag 180. count is
   * 2 for the first name and its 206 node, plus 3 for each token 16, name and 206, so three
   * segments give 8.
   */
  @MethodMeta(method = -1794212023883728035L)
  private void parseTypeName() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(763874096969067147L, this); }
      if (!(this.token == 1)) throw new Parser.ParseException();
      nextToken();
      parseTypeArguments();
      int count = 2;
      while (this.token == 16) {
        nextToken();
        if (!(this.token == 1)) throw new Parser.ParseException();
        nextToken();
        parseTypeArguments();
        count = count + 3;
      }
      reduce(180, count);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 763874096969067147L, this); }
      throw t;
    }
  }

  /**
   * Parses what follows token 58. The ten single-token type codes must be followed by token 10 and
   * give an array creation (175). A name gives an array creation, or with token 12 an instance
   * creation reduced into 176, or into 177 when a type body follows. Token 44 leads an instance
   * creation with type arguments.
   */
  @MethodMeta(method = 2656224958311300717L)
  private void parseCreator() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1557105241011491075L, this); }
      nextToken();
      // td counts token 58 and the type, then adds 2 for each empty token 10/11 pair, 3 for each
      // pair holding an expression, and 1 for a brace initializer. A filled pair followed by an
      // empty one gives 2 + 3 + 2 = 7.
      int td = 2;
      switch (this.token) {
        case 57:
        case 60:
        case 62:
        case 65:
        case 69:
        case 77:
        case 76:
        case 89:
        case 81:
        case 114:
          nextToken();
          reduce(180, 1);
          if (!(this.token == 10)) throw new Parser.ParseException();
          while (this.token == 10) {
            nextToken();
            td = td + 1;
            if (this.token == 11) {
              nextToken();
              td = td + 1;
            } else {
              parseExpression();
              expect(11);
              td = td + 1 + 1;
            }
          }
          if (this.token == 8) {
            parseBlock();
            td = td + 1;
          }
          reduce(175, td);
          break;
        case 1:
          parseTypeName();
          switch (this.token) {
            case 10:
              while (this.token == 10) {
                nextToken();
                td = td + 1;
                if (this.token == 11) {
                  nextToken();
                  td = td + 1;
                } else {
                  parseExpression();
                  expect(11);
                  td = td + 1 + 1;
                }
              }
              if (this.token == 8) {
                parseBlock();
                td = td + 1;
              }
              reduce(175, td);
              break;
            case 12:
              // reduceAt adds the empty 206 so that this 176 has the same four children as the
              // token-44 form, where parseTypeArguments builds it: token 58, 206, 180 and 197.
              reduceAt(206, 1, 0);
              parseParameterList();
              if (this.token == 8) {
                parseClassBody(false, true, false, false, false, 0);
                // A type body adds a fifth child and turns the node into a declaration with an id
                // from emitNode.
                emitNode(177, false, 5, false);
              } else reduce(176, 4);
              break;
            default:
              // Without token 12, the error is reported and an empty argument list is built from
              // synthetic tokens 12 and 13, so the 176 node is still complete.
              expectStatementEnd();
              reduceAt(206, 1, 0);
              pushToken(12);
              pushToken(13);
              reduce(197, 2);
              reduce(176, 4);
          }
          break;
        case 44:
          parseTypeArguments();
          parseTypeName();
          if (this.token == 12) {
            parseParameterList();
            if (this.token == 8) {
              parseClassBody(false, true, false, false, false, 0);
              emitNode(177, false, 5, false);
            } else reduce(176, 4);
          } else {
            expectStatementEnd();
            pushToken(12);
            pushToken(13);
            reduce(197, 2);
            reduce(176, 4);
          }
          break;
        default:
          throw new Parser.ParseException();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1557105241011491075L, this); }
      throw t;
    }
  }

  // Parses the constants and adds the $VALUES field and the values() and valueOf() methods
  @MethodMeta(method = -1904767449677594493L)
  private int parseEnumConstants(int elseID) {
    try {
      if (traceCalls) { Tracer.enterInt(2344851205007438629L, this, elseID); }
      // ret counts the constants, and fieldSignature keeps their name ids in order for $VALUES.
      // prevTop marks the end of the last complete constant, so that a failure drops only the
      // unfinished one.
      int ret = 0;
      ListOfInt fieldSignature = new ListOfInt();
      int prevTop = this.nodeTop;
      // A body that starts with token 14 or 9 has no constants, but the three synthetic members
      // are built all the same.
      if (this.token != 14 && this.token != 9) {
        int ordinal = 0;
        try {
          while (true) {
            // Each constant becomes a field of the enum's own type (elseID), initialised by a
            // token-58 creation of that same type.
            parseLocalDeclHeader();
            if (this.token != 1) throw new Parser.ParseException();
            emitNameRef(elseID);
            reduceSynthetic(206, 0);
            reduceSynthetic(180, 2);
            reduceSynthetic(198, 0);
            int name = currentIdentifier();
            fieldSignature.add(name);
            nextToken();
            reduceSynthetic(198, 0);
            pushToken(17);
            pushToken(58);
            reduceSynthetic(206, 0);
            emitNameRef(elseID);
            reduceSynthetic(206, 0);
            reduceSynthetic(180, 2);
            // The creation's arguments start with the constant's name as a quoted string literal
            // (kind 2) and its position as an integer literal (kind 4), so a constant X at
            // position 0 gets "\"X\"" and "0". Written arguments follow after a pushed token 15.
            if (!(this.token == 12)) {
              pushToken(12);
              {
                // The quote marks are added around the name before interning, so the literal's
                // text is a complete string literal.
                String nameAsString = "\"" + identifiers.getString(name) + "\"";
                pushLiteralToken(2, syntaxTree.internLiteral(nameAsString.toCharArray(), 0, nameAsString.length()));
              }
              pushToken(15);
              {
                String ordinalAsString = Integer.toString(ordinal);
                pushLiteralToken(4, syntaxTree.internLiteral(ordinalAsString.toCharArray(), 0, ordinalAsString.length()));
              }
              pushToken(13);
              reduce(197, 5);
            } else {
              nextToken();
              {
                String nameAsString = "\"" + identifiers.getString(name) + "\"";
                pushLiteralToken(2, syntaxTree.internLiteral(nameAsString.toCharArray(), 0, nameAsString.length()));
              }
              pushToken(15);
              {
                String ordinalAsString = Integer.toString(ordinal);
                pushLiteralToken(4, syntaxTree.internLiteral(ordinalAsString.toCharArray(), 0, ordinalAsString.length()));
              }
              if (this.token == 13) {
                nextToken();
                reduce(197, 5);
              } else {
                pushToken(15);
                // The 7 counts token 12, the two literals with their separator, the pushed token
                // 15, the first written argument and token 13. Each further argument adds 2.
                int count2 = 7;
                int prev = this.nodeTop;
                try {
                  parseExpression();
                } catch (Parser.ParseException p) {
                  this.nodeTop = prev;
                  pushToken(66);
                  expectExpressionEnd();
                }
                while (true) {
                  if (this.token != 15) {
                    expect(13);
                    reduce(197, count2);
                    break;
                  }
                  nextToken();
                  prev = this.nodeTop;
                  try {
                    parseExpression();
                  } catch (Parser.ParseException p) {
                    this.nodeTop = prev;
                    pushToken(66);
                    expectExpressionEnd();
                  }
                  count2 = count2 + 2;
                }
              }
            }
            // A constant with a body becomes a 177 declaration with its own id; otherwise the
            // initializer is a plain 176 creation.
            if (this.token == 8) {
              parseClassBody(false, true, false, false, false, 0);
              emitNode(177, false, 5, false);
            } else {
              reduce(176, 4);
            }
            // The 194 declarator (name, 198, token 17, initializer) and a synthetic token 14
            // complete a five-child field 126: the header, type, dimensions, declarator and 14.
            emitNode(194, false, 4, false);
            pushToken(14);
            reduce(126, 5);
            ret = ret + 1;
            ordinal = ordinal + 1;
            prevTop = this.nodeTop;
            // Constants must be separated by token 15, and a separator directly before token 14 or
            // 9 is accepted.
            if (this.token == 14 || this.token == 9) break;
            if (this.token != 15) throw new Parser.ParseException();
            skipToken();
            if (this.token == 14 || this.token == 9) break;
          }
        } catch (Parser.ParseException p) {
          // The error is reported and the unfinished constant's nodes are dropped, while constants
          // that were already reduced stay.
          expectDeclarationEnd();
          this.nodeTop = prevTop;
        }
      }
      // $VALUES is a field with modifiers 94 and 86 whose type is elseID with one token 10/11
      // pair, initialised with a brace list that names every constant in order.
      pushToken(94);
      pushToken(86);
      reduceSynthetic(199, 2);
      emitNameRef(elseID);
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      pushToken(10);
      pushToken(11);
      reduceSynthetic(198, 2);
      emitNameRef(identifiers.get("$VALUES"));
      reduceSynthetic(198, 0);
      pushToken(17);
      pushToken(8);
      for (int k = 0; k < fieldSignature.size(); k++) {
        emitNameRef(fieldSignature.get(k));
        reduceSynthetic(161, 1);
        pushToken(15);
      }
      pushToken(9);
      // The list holds 2 entries per constant (its name and a token 15) plus the two braces, so
      // three constants give 8.
      reduceSynthetic(196, fieldSignature.size() * 2 + 2);
      emitNode(194, true, 4, false);
      pushToken(14);
      reduceSynthetic(126, 5);
      // values() has modifiers 84, 86 and 75, returns elseID with one 10/11 pair, takes no
      // parameters, and its body is a single token-85 statement (141) over $VALUES.clone().
      pushToken(84);
      pushToken(86);
      pushToken(75);
      reduceSynthetic(199, 3);
      reduceSynthetic(207, 0);
      emitNameRef(elseID);
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      pushToken(10);
      pushToken(11);
      reduceSynthetic(198, 2);
      emitNameRef(identifiers.get("values"));
      pushToken(12);
      pushToken(13);
      reduceSynthetic(190, 2);
      reduceSynthetic(198, 0);
      reduceSynthetic(195, 0);
      pushToken(8);
      pushToken(85);
      emitNameRef(identifiers.get("$VALUES"));
      pushToken(16);
      reduceSynthetic(206, 0);
      emitNameRef(identifiers.get("clone"));
      pushToken(12);
      pushToken(13);
      reduceSynthetic(197, 2);
      reduceSynthetic(156, 5);
      pushToken(14);
      reduceSynthetic(141, 3);
      pushToken(9);
      reduceSynthetic(133, 3);
      emitNode(124, true, 9, false);
      // valueOf(String name) loops with e over $VALUES in the eleven-child 211 form that
      // parseControlStatement also builds. A token-55 statement tests e.name().equals(name) and
      // hands e to a token-85 statement, and after the loop a token-79 statement with a new
      // IllegalArgumentException closes the four-child body.
      pushToken(84);
      pushToken(86);
      reduceSynthetic(199, 2);
      reduceSynthetic(207, 0);
      emitNameRef(elseID);
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      reduceSynthetic(198, 0);
      emitNameRef(identifiers.get("valueOf"));
      pushToken(12);
      reduceSynthetic(199, 0);
      emitNameRef(identifiers.get("String"));
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      reduceSynthetic(198, 0);
      emitNameRef(identifiers.get("name"));
      reduceSynthetic(198, 0);
      reduceSynthetic(191, 5);
      pushToken(13);
      reduceSynthetic(190, 3);
      reduceSynthetic(198, 0);
      reduceSynthetic(195, 0);
      pushToken(8);
      pushToken(56);
      pushToken(12);
      reduceSynthetic(199, 0);
      emitNameRef(elseID);
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      reduceSynthetic(198, 0);
      emitNameRef(identifiers.get("e"));
      reduceSynthetic(198, 0);
      pushToken(26);
      emitNameRef(identifiers.get("$VALUES"));
      reduceSynthetic(161, 1);
      pushToken(13);
      pushToken(55);
      pushToken(12);
      emitNameRef(identifiers.get("e"));
      pushToken(16);
      reduceSynthetic(206, 0);
      emitNameRef(identifiers.get("name"));
      pushToken(12);
      pushToken(13);
      reduceSynthetic(197, 2);
      reduceSynthetic(156, 5);
      pushToken(16);
      reduceSynthetic(206, 0);
      emitNameRef(identifiers.get("equals"));
      pushToken(12);
      emitNameRef(identifiers.get("name"));
      reduceSynthetic(161, 1);
      pushToken(13);
      reduceSynthetic(197, 3);
      reduceSynthetic(155, 5);
      pushToken(13);
      pushToken(85);
      emitNameRef(identifiers.get("e"));
      reduceSynthetic(161, 1);
      pushToken(14);
      reduceSynthetic(141, 3);
      reduceSynthetic(135, 5);
      reduceSynthetic(211, 11);
      pushToken(79);
      pushToken(58);
      reduceSynthetic(206, 0);
      emitNameRef(identifiers.get("IllegalArgumentException"));
      reduceSynthetic(206, 0);
      reduceSynthetic(180, 2);
      pushToken(12);
      pushToken(13);
      reduceSynthetic(197, 2);
      reduceSynthetic(176, 4);
      pushToken(14);
      reduceSynthetic(142, 3);
      pushToken(9);
      reduceSynthetic(133, 4);
      emitNode(124, true, 9, false);
      // The three synthetic members are included in the count, which parseClassBody then adds to
      // its own child count.
      return ret + 3;
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, 2344851205007438629L, this, new Integer(elseID)); }
      throw t;
    }
  }

  /**
   * Parses a primary operand: literals, names with field accesses and calls, creations, the
   * token-67 and token-78 forms with or without a call, and the forms that end in token 16
   * followed by token 72 (167). Index and member selectors after the primary are left to
   * parseArrayDims, which parseStatements calls.
   */
  @MethodMeta(method = 399557154822248608L)
  private void parseStatement() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-3688922368045698592L, this); }
      switch (this.token) {
        case 44:
          parseTypeArguments();
          switch (this.token) {
            case 67:
              nextToken();
              if (this.token != 12) throw new Parser.ParseException();
              parseParameterList();
              emitEmptyIdentifier();
              reduce(163, 4);
              break;
            case 78:
              nextToken();
              if (this.token != 12) throw new Parser.ParseException();
              parseParameterList();
              emitEmptyIdentifier();
              reduce(164, 4);
              break;
            default:
              throw new Parser.ParseException();
          }
          break;
        case 57:
        case 60:
        case 62:
        case 65:
        case 69:
        case 76:
        case 77:
        case 81:
        case 89:
        case 114:
          nextToken();
          reduce(180, 1);
          parseArrayDimensions();
          expect(16);
          expect(72);
          reduce(167, 4);
          break;
        case 74:
          nextToken();
          break;
        case 58:
          parseCreator();
          break;
        case 1:
          // isGenericTypeAhead matches a qualified name that ends in token 16 plus 67, 72 or 78,
          // or a name with token 10/11 pairs followed by tokens 16 and 72. Such names are first
          // built as type names (180) in the loop below.
          if (isGenericTypeAhead()) {
            nextToken();
            reduce(206, 0);
            int count = 2;
            while (true) {
              if (this.token != 16) {
                reduce(180, count);
                if (this.token == 10) {
                  parseArrayDimensions();
                  expect(16);
                  expect(72);
                  reduce(167, 4);
                  return;
                }
                throw new Parser.ParseException();
              }
              nextToken();
              switch (this.token) {
                case 1:
                  nextToken();
                  reduce(206, 0);
                  count = count + 3;
                  break;
                case 67:
                  nextToken();
                  reduceAt(180, 2, count);
                  reduce(166, 3);
                  return;
                case 72:
                  nextToken();
                  reduceAt(180, 2, count);
                  reduceAt(198, 2, 0);
                  reduce(167, 4);
                  return;
                case 78:
                  nextToken();
                  reduceAt(180, 2, count);
                  expect(16);
                  if (peek(1) == 12) parseTypeArguments();
                  if (this.token != 1) throw new Parser.ParseException();
                  nextToken();
                  if (this.token == 12) {
                    parseParameterList();
                    reduce(157, 7);
                    return;
                  }
                  reduce(162, 5);
                  return;
                default:
                  break;
              }
            }
          }
          // Otherwise the name starts a chain. count begins at 1 for the name and grows by 2 for
          // each token 16 and name, plus 1 when an empty 206 is inserted before a name that token
          // 12 follows. a.b gives reduce(161, 3), and a.b(c) reaches 4 and gives reduce(156, 5)
          // with the argument list.
          nextToken();
          {
            int count = 1;
            while (this.token == 16) {
              nextToken();
              int next;
              if (this.token == 1) {
                next = count;
                if (peek(1) == 12) {
                  reduce(206, 0);
                  next = count + 1;
                }
                nextToken();
              } else if (this.token == 44) {
                parseTypeArguments();
                next = count + 1;
                if (this.token != 1) throw new Parser.ParseException();
                nextToken();
                if (this.token != 12) throw new Parser.ParseException();
              } else if (this.token == 58) {
                reduceAt(161, 1, count);
                parseMethodReference();
                return;
              } else {
                throw new Parser.ParseException();
              }
              count = next + 2;
            }
            if (this.token == 12) {
              parseParameterList();
              reduce(156, count + 1);
              return;
            }
            reduce(161, count);
          }
          break;
        case 2:
          nextToken();
          // Only a run of at least 100 pairs is folded here (see isDoubledTokenRun), and each pair
          // adds 2 to the node's count.
          if (isDoubledTokenRun()) {
            int accum = 1;
            while (this.token == 21) {
              nextToken();
              nextToken();
              accum = accum + 2;
            }
            reduce(178, accum);
          }
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 66:
        case 68:
          nextToken();
          break;
        case 67:
          // The empty 206 is added only when a call follows, since the 163 and 164 call nodes need
          // it as their first child.
          if (peek(1) == 12) reduce(206, false, 0);
          nextToken();
          if (this.token == 12) {
            parseParameterList();
            emitEmptyIdentifier();
            reduce(163, 4);
          } else reduce(166, 1);
          break;
        case 78:
          if (peek(1) == 12) reduce(206, false, 0);
          nextToken();
          if (this.token == 12) {
            parseParameterList();
            emitEmptyIdentifier();
            reduce(164, 4);
          } else if (this.token == 16) {
            nextToken();
            if (peek(1) == 12) parseTypeArguments();
            if (this.token == 1) {
              nextToken();
              if (this.token == 12) {
                parseParameterList();
                reduce(157, 5);
              } else reduce(162, 3);
            } else throw new Parser.ParseException();
          } else throw new Parser.ParseException();
          break;
        default:
          throw new Parser.ParseException();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -3688922368045698592L, this); }
      throw t;
    }
  }

  /**
   * Works like parseBlock but for annotation element values, where an element may also be a nested
   * annotation led by token 115. The count is 2 for the braces plus one per element and one per
   * separator, so two elements give 5.
   */
  @MethodMeta(method = -3443616099300585080L)
  private void parseAnnotationBody() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(4182095312344793712L, this); }
      expect(8);
      if (this.token == 9) {
        nextToken();
        reduce(196, 2);
      } else {
        int ct = 2;
        while (true) {
          switch (this.token) {
            case 115:
              nextToken();
              parseAnnotationValue();
              break;
            case 8:
              parseAnnotationBody();
              break;
            default:
              parseExpression();
              break;
          }
          ct = ct + 1;
          if (this.token != 15) break;
          nextToken();
          ct = ct + 1;
          if (this.token == 9) break;
        }
        expect(9);
        reduce(196, ct);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 4182095312344793712L, this); }
      throw t;
    }
  }

  /**
   * Used by parseStatement to tell a type name from a value chain. It resets lookahead to 0 and
   * consumes nothing.
   */
  @MethodMeta(method = 302380482476699121L)
  private boolean isGenericTypeAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(67245984787185479L, this); }
      this.lookahead = 0;
      if (peek(0) != 1) return false;
      this.lookahead++;
      while (true) {
        if (peek(this.lookahead) != 16) {
          if (peek(this.lookahead) == 10) {
            while (true) {
              if (peek(this.lookahead) != 10) {
                if (peek(this.lookahead) != 16) return false;
                this.lookahead++;
                return peek(this.lookahead) == 72;
              }
              this.lookahead++;
              if (peek(this.lookahead) != 11) return false;
              this.lookahead++;
            }
          }
          return false;
        }
        this.lookahead++;
        int next = peek(this.lookahead);
        if (next == 1) {
          this.lookahead++;
          continue;
        }
        if (next == 67 || next == 72 || next == 78) return true;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 67245984787185479L, this); }
      throw t;
    }
  }

  /**
   * Parses one statement and throws ParseFailure when the token cannot begin one. Tokens that can
   * start an expression lead to a local declaration when isTypedDeclarationAhead agrees, and
   * otherwise to an expression statement reduced with its token 14 into 146. Every other leading
   * token has its own fixed shape, and each reduce counts that shape's tokens and subnodes in
   * order.
   */
  @MethodMeta(method = 2398062348730397671L)
  private void parseControlStatement() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-759865962108590775L, this); }
      switch (this.token) {
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 12:
        case 21:
        case 22:
        case 24:
        case 27:
        case 28:
        case 34:
        case 44:
        case 57:
        case 58:
        case 60:
        case 62:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 74:
        case 76:
        case 77:
        case 78:
        case 81:
        case 89:
        case 114:
          if (isTypedDeclarationAhead()) parseLocalVarDecl(true);
          else {
            parseExpression();
            expect(14);
            reduce(146, 2);
          }
          break;
        case 1:
          if (currentIdentifier() == enumKeywordId && peek(1) == 1) {
            reduce(199, false, 0);
            parseTypeDeclaration(true, false, false);
          } else if (peek(1) == 26) {
            nextToken();
            nextToken();
            parseControlStatement();
            reduce(148, 3);
          } else if (isTypedDeclarationAhead()) parseLocalVarDecl(true);
          else {
            parseExpression();
            expect(14);
            reduce(146, 2);
          }
          break;
        case 8:
          parseBlockStatement();
          break;
        case 14:
          nextToken();
          reduce(134, 1);
          break;
        case 54:
          nextToken();
          parseControlStatement();
          if (this.token == 80) {
            nextToken();
            expect(12);
            parseExpression();
            expect(13);
            expect(14);
            reduce(145, 7);
          } else throw new Parser.ParseException();
          break;
        case 55:
          nextToken();
          expect(12);
          parseExpression();
          expect(13);
          parseControlStatement();
          if (this.token == 63) {
            nextToken();
            parseControlStatement();
            reduce(136, 7);
          } else reduce(135, 5);
          break;
        case 56:
          nextToken();
          expect(12);
          // The header has three parts: 201 holds the first section with its token 14, 203 the
          // second with its 14, and 202 the third (1 plus 2 per token 15, or 0 when empty). With
          // tokens 56 and 12, the three parts, token 13 and the body, the statement has seven
          // children (149).
          if (this.token == 14) {
            nextToken();
            reduce(201, 1);
          } else {
            // The other form has 11 children: 56, 12, 199, 180, 198, the name, 198, 26, the
            // expression, 13 and the body.
            if (isLambdaParamsAhead()) {
              parseModifiers();
              parseTypeReference();
              parseArrayDimensions();
              if (this.token == 1) {
                nextToken();
                parseArrayDimensions();
                expect(26);
                parseExpression();
                expect(13);
                parseControlStatement();
                reduce(211, 11);
                return;
              }
              throw new Parser.ParseException();
            }
            // Token 75, or a typed declaration, makes the first section a local declaration that
            // already includes its own token 14.
            if (this.token != 75 && !isTypedDeclarationAhead()) {
              parseExpression();
              int count = 2;
              while (this.token == 15) {
                nextToken();
                parseExpression();
                count = count + 2;
              }
              expect(14);
              reduce(201, count);
            } else {
              parseLocalVarDecl(true);
              reduce(201, 1);
            }
          }
          if (this.token == 14) {
            nextToken();
            reduce(203, 1);
          } else {
            parseExpression();
            expect(14);
            reduce(203, 2);
          }
          if (this.token == 13) {
            reduce(202, 0);
          } else {
            parseExpression();
            int ct = 1;
            while (this.token == 15) {
              nextToken();
              parseExpression();
              ct = ct + 2;
            }
            reduce(202, ct);
          }
          expect(13);
          parseControlStatement();
          reduce(149, 7);
          break;
        case 59:
          nextToken();
          // With token 12, the resources are local declarations whose token 14 may be omitted.
          // count 5 covers token 59, token 12, the first resource, token 13 and the block, plus
          // one per further resource.
          if (this.token == 12) {
            nextToken();
            parseLocalVarDecl(false);
            int count = 5;
            while (isTypedDeclarationAhead()) {
              parseLocalVarDecl(false);
              count = count + 1;
            }
            expect(13);
            parseBlockStatement();
            reduce(212, count);
          } else if (this.token == 8) {
            parseBlockStatement();
            int count2 = 2;
            // Each catch clause has seven children: 71, 12, modifiers, a 216 node of types
            // separated by token 38 (1 plus 2 per extra type), the name, 13 and the block. count2
            // starts at 2 for token 59 and the block, and an optional token-92 clause adds one.
            while (this.token == 71) {
              nextToken();
              expect(12);
              parseModifiers();
              if (this.token == 1) parseTypeName();
              else throw new Parser.ParseException();
              int cc = 1;
              while (this.token == 38) {
                nextToken();
                parseTypeName();
                cc = cc + 2;
              }
              reduce(216, cc);
              if (this.token == 1) nextToken();
              else throw new Parser.ParseException();
              expect(13);
              if (this.token == 8) parseBlockStatement();
              else throw new Parser.ParseException();
              reduce(204, 7);
              count2++;
            }
            int total = count2;
            if (this.token == 92) {
              nextToken();
              if (this.token == 8) parseBlockStatement();
              else throw new Parser.ParseException();
              reduce(205, 2);
              total = count2 + 1;
            }
            reduce(150, total);
          } else throw new Parser.ParseException();
          break;
        case 61:
          nextToken();
          parseExpression();
          expect(26);
          reduce(143, 3);
          break;
        case 70:
          nextToken();
          if (this.token == 1) {
            nextToken();
            expect(14);
            reduce(138, 3);
          } else {
            expect(14);
            reduce(138, 2);
          }
          break;
        case 72:
        case 99:
        case 107:
          // The empty 199 gives a type declared here the modifier child that a parsed modifier
          // list provides elsewhere.
          reduce(199, false, 0);
          parseTypeDeclaration(true, false, false);
          break;
        case 75:
        case 95:
        case 115:
          parseModifiers();
          if (this.token == 1) {
            if (currentIdentifier() == enumKeywordId) {
              reduce(199, false, 0);
              parseTypeDeclaration(true, false, false);
            } else {
              parseTypeReference();
              parseArrayDimensions();
              parseFieldDeclarators(true);
            }
          } else if (this.token == 72 || this.token == 99 || this.token == 107) {
            parseTypeDeclaration(true, false, false);
          } else {
            parseTypeReference();
            parseArrayDimensions();
            parseFieldDeclarators(true);
          }
          break;
        case 79:
          nextToken();
          parseExpression();
          expect(14);
          reduce(142, 3);
          break;
        case 80:
          nextToken();
          expect(12);
          parseExpression();
          expect(13);
          parseControlStatement();
          reduce(137, 5);
          break;
        case 85:
          nextToken();
          if (this.token == 14) {
            nextToken();
            reduce(141, 2);
          } else {
            parseExpression();
            expect(14);
            reduce(141, 3);
          }
          break;
        case 87:
          nextToken();
          expect(12);
          parseExpression();
          expect(13);
          if (this.token == 8) {
            parseBlockStatement();
            reduce(147, 5);
          } else throw new Parser.ParseException();
          break;
        case 90:
          nextToken();
          expect(26);
          reduce(144, 2);
          break;
        case 96:
          nextToken();
          if (this.token == 1) {
            nextToken();
            expect(14);
            reduce(139, 3);
          } else {
            expect(14);
            reduce(139, 2);
          }
          break;
        case 104:
          nextToken();
          expect(12);
          parseExpression();
          expect(13);
          if (this.token == 8) {
            parseBlockStatement();
            reduce(140, 5);
          } else throw new Parser.ParseException();
          break;
        case 105:
          nextToken();
          parseExpression();
          if (this.token == 26) {
            nextToken();
            parseExpression();
            expect(14);
            reduce(209, 5);
          } else {
            expect(14);
            reduce(209, 3);
          }
          break;
        default:
          // Unlike a plain ParseException, ParseFailure makes parseTypeBody report a syntax error
          // rather than an unfinished statement.
          throw new ParseFailure(null);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -759865962108590775L, this); }
      throw t;
    }
  }

  @MethodMeta(method = -597913365873825000L)
  private void expectDeclarationEnd() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-1987035373696308060L, this); }
      reportError("Unexpected end of declaration");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -1987035373696308060L, this); }
      throw t;
    }
  }

  /**
   * Parses call arguments from token 12 to 13 into tag 197: 2 for an empty list, otherwise 3 for
   * the brackets and first argument plus 2 per further argument. A failed argument's nodes are
   * dropped, token 66 is pushed in its position, the error is reported, and parsing continues at
   * the next token 15.
   */
  @MethodMeta(method = -2972192816927663424L)
  private void parseParameterList() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1835998371495299392L, this); }
      nextToken();
      if (this.token == 13) {
        nextToken();
        reduce(197, 2);
      } else {
        int ct = 3;
        int prev = this.nodeTop;
        try {
          parseExpression();
        } catch (Parser.ParseException p) {
          this.nodeTop = prev;
          pushToken(66);
          expectExpressionEnd();
        }
        while (true) {
          if (this.token != 15) {
            expect(13);
            reduce(197, ct);
            break;
          }
          nextToken();
          prev = this.nodeTop;
          try {
            parseExpression();
          } catch (Parser.ParseException p) {
            this.nodeTop = prev;
            pushToken(66);
            expectExpressionEnd();
          }
          ct = ct + 2;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1835998371495299392L, this); }
      throw t;
    }
  }

  /**
   * Parses a unary operand. Leading prefix tokens (21, 22, 24, 34, 27, 28) are consumed and
   * counted, and then either a primary with its selectors or a parenthesised form follows.
   */
  @MethodMeta(method = -6365792064835667067L)
  private void parseStatements() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1632780866703727527L, this); }
      int count1 = 0;
      int count2 = 0;
      while (this.token == 21 || this.token == 22 || this.token == 24 || this.token == 34 || this.token == 27 || this.token == 28) {
        nextToken();
        count2 += 1;
      }
      // Selectors apply only when token 10 or 16 follows the primary or the closing token 13.
      if (this.token != 12) {
        parseStatement();
        if (this.token == 10 || this.token == 16) parseArrayDims();
      } else {
        nextToken();
        switch (this.token) {
          case 1:
          case 57:
          case 60:
          case 62:
          case 65:
          case 69:
          case 77:
          case 76:
          case 89:
          case 81:
          case 114:
            // isVariableDeclAhead chooses between a type in parentheses followed by an operand
            // (169, five children: 12, 180, 198, 13 and the operand) and a parenthesised
            // expression (168, three children).
            if (isVariableDeclAhead()) {
              parseTypeReference();
              parseArrayDimensions();
              expect(13);
              parseStatements();
              // Postfix tokens 22 and 28 are applied to the operand before the 169 node is built,
              // so they belong to the operand.
              while (this.token == 22 || this.token == 28) {
                nextToken();
                reduce(171, 2);
              }
              reduce(169, 5);
            } else {
              parseExpression();
              expect(13);
              reduce(168, 3);
              if (this.token == 10 || this.token == 16) parseArrayDims();
            }
            break;
          default:
            parseExpression();
            expect(13);
            reduce(168, 3);
            if (this.token == 10 || this.token == 16) parseArrayDims();
            break;
        }
      }
      // One reduce(170, 2) per prefix token wraps the operand, so the last prefix ends up
      // innermost; two prefixes give two nested 170 nodes.
      while (count1 < count2) {
        reduce(170, 2);
        count1 = count1 + 1;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1632780866703727527L, this); }
      throw t;
    }
  }

  /**
   * Continues from lookahead, which must stand on token 44, over type arguments separated by token
   * 15. An argument is a type, or token 25 optionally followed by 91 or 78 and a type.
   */
  @MethodMeta(method = -122628701751967528L)
  private boolean isTypeArgsAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1849541421039797364L, this); }
      if (peek(this.lookahead) != 44) return false;
      this.lookahead++;
      if (peek(this.lookahead) == 25) {
        this.lookahead++;
        switch (peek(this.lookahead)) {
          case 91:
          case 78:
            this.lookahead++;
            if (!isTypeStart()) return false;
            break;
          default:
            break;
        }
      } else if (!isTypeStart()) return false;
      while (peek(this.lookahead) == 15) {
        this.lookahead++;
        if (peek(this.lookahead) == 25) {
          this.lookahead++;
          switch (peek(this.lookahead)) {
            case 91:
            case 78:
              this.lookahead++;
              if (!isTypeStart()) return false;
              break;
            default:
              break;
          }
        } else if (!isTypeStart()) return false;
      }
      // A closing token 48, 50 or 51 is stepped over when present. Only an argument that is not a
      // type makes the answer false.
      switch (peek(this.lookahead)) {
        case 48:
        case 50:
        case 51:
          this.lookahead++;
          break;
        default:
          break;
      }
      return true;
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1849541421039797364L, this); }
      throw t;
    }
  }

  /**
   * True when a type and a name are followed by token 12. parseMemberDeclaration uses it to tell a
   * method from a field; lookahead is reset to 0 and nothing is consumed.
   */
  @MethodMeta(method = 2811216559099762671L)
  private boolean isLocalDeclarationAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-1503582098884607239L, this); }
      this.lookahead = 0;
      if (!isTypeStart()) return false;
      if (peek(this.lookahead) != 1) return false;
      return peek(this.lookahead + 1) == 12;
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -1503582098884607239L, this); }
      throw t;
    }
  }

  /**
   * Parses the rest of a method after its return type: the name, formal parameters, dimensions and
   * throws clause, then the body. emitNode builds the nine-child 124 node from 199, 207, 180, 198,
   * the name, 190, 198, 195 and the body, and refCount chooses the counter.
   */
  @MethodMeta(method = 134969535707023688L)
  private void parseForHeader(boolean refCount) {
    try {
      if (traceCalls) { Tracer.enterBoolean(8063566739295387540L, this, refCount); }
      nextToken();
      if (!(this.token == 12)) throw new Parser.ParseException();
      parseFormalParameters();
      parseArrayDimensions();
      parseThrowsClause();
      switch (this.token) {
        case 90:
          nextToken();
          switch (this.token) {
            case 115:
              nextToken();
              parseAnnotationValue();
              break;
            case 8:
              parseBlock();
              break;
            default:
              parseExpression();
              break;
          }
          expect(14);
          reduce(232, 3);
          emitNode(124, false, 9, refCount);
          break;
        case 14:
          nextToken();
          emitNode(124, false, 9, refCount);
          break;
        case 8:
          parseBlockStatement();
          emitNode(124, false, 9, refCount);
          break;
        default:
          // When no body token follows, a synthetic token 14 fills the ninth child, so the node
          // keeps its shape.
          pushToken(14);
          emitNode(124, false, 9, refCount);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, 8063566739295387540L, this, new Boolean(refCount)); }
      throw t;
    }
  }

  /**
   * Collects tokens 75 and 95 and any token-115 annotations into one 199 node. The count is one
   * per modifier token or annotation node, and with none the node is empty.
   */
  @MethodMeta(method = -4199302559273015103L)
  private void parseModifiers() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(561077543980632035L, this); }
      int l = 0;
      while (true) {
        switch (this.token) {
          case 75:
          case 95:
            nextToken();
            l = l + 1;
            break;
          case 115:
            nextToken();
            l = l + 1;
            parseAnnotationValue();
            break;
          default:
            reduce(199, false, l);
            return;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 561077543980632035L, this); }
      throw t;
    }
  }

  /**
   * Parses type arguments after token 44 into tag 206, or pushes an empty 206 when no token 44 is
   * present. Each argument is a 230 node holding token 25 and any 78 or 91 token, followed by the
   * type and its dimensions; a bare token 25 gets a synthetic Object type.
   */
  @MethodMeta(method = -3311436943616479000L)
  private void parseTypeArguments() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-570472762237462188L, this); }
      if (this.token != 44) {
        reduce(206, 0);
        return;
      }
      nextToken();
      // Token 44 directly followed by 48 gives a 206 node of 2.
      if (this.token == 48) {
        nextToken();
        reduce(206, 2);
        return;
      }
      if (this.token != 25) {
        reduce(230, 0);
        parseTypeReference();
        parseArrayDimensions();
      } else {
        nextToken();
        switch (this.token) {
          case 78:
          case 91:
            nextToken();
            reduce(230, 2);
            parseTypeReference();
            parseArrayDimensions();
            break;
          default:
            reduce(230, 1);
            emitNameRef(identifiers.get("Object"));
            reduce(206, 0);
            reduce(180, 2);
            reduce(198, 0);
            break;
        }
      }
      // ct is 5 for token 44, the first argument's 230, 180 and 198 nodes, and the closer. Each
      // token 15 and further argument adds 4.
      int ct = 5;
      while (this.token == 15) {
        nextToken();
        if (this.token != 25) {
          reduce(230, 0);
          parseTypeReference();
          parseArrayDimensions();
        } else {
          nextToken();
          switch (this.token) {
            case 78:
            case 91:
              nextToken();
              reduce(230, 2);
              parseTypeReference();
              parseArrayDimensions();
              break;
            default:
              reduce(230, 1);
              emitNameRef(identifiers.get("Object"));
              reduce(206, 0);
              reduce(180, 2);
              reduce(198, 0);
              break;
          }
        }
        ct = ct + 4;
      }
      // A combined closing token is split: one closing bracket is consumed here, the rest stays current
      switch (this.token) {
        // The pushed 48 closes this list, and the current token becomes the rest: 50 becomes 48
        // and 51 becomes 50, with the start column moved one place right, for the enclosing list
        // to consume.
        case 48:
          nextToken();
          break;
        case 50:
          pushToken(48);
          this.token = 48;
          tokenStartColumns[this.tokenIndex]++;
          break;
        case 51:
          pushToken(48);
          this.token = 50;
          tokenStartColumns[this.tokenIndex]++;
          break;
        default:
          throw new Parser.ParseException();
      }
      reduce(206, ct);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -570472762237462188L, this); }
      throw t;
    }
  }

  /**
   * Decides, after token 12, whether a type is followed by token 13 and a token that can begin an
   * operand.
   */
  @MethodMeta(method = -170137650945362261L)
  private boolean isVariableDeclAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2177068661559644753L, this); }
      this.lookahead = 0;
      switch (peek(0)) {
        case 1:
          while (peek(this.lookahead) == 1) {
            this.lookahead++;
            if (peek(this.lookahead) == 44) {
              if (!isTypeArgsAhead()) return false;
            }
            switch (peek(this.lookahead)) {
              case 10:
                while (peek(this.lookahead) == 10) {
                  this.lookahead++;
                  if (peek(this.lookahead) != 11) return false;
                  this.lookahead++;
                }
                break;
              case 16:
                this.lookahead++;
                continue;
              default:
                break;
            }
            // For named types, tokens 21, 22, 27 and 28 are missing from the accepted set, whereas
            // the ten single-token types accept them. A name and token 13 before token 21
            // therefore give false, while a token-57 type gives true.
            if (peek(this.lookahead) != 13) return false;
            this.lookahead++;
            switch (peek(this.lookahead)) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 6:
              case 7:
              case 12:
              case 24:
              case 34:
              case 58:
              case 66:
              case 67:
              case 68:
              case 74:
              case 78:
                return true;
              default:
                continue;
            }
          }
          return false;
        case 57:
        case 60:
        case 62:
        case 65:
        case 69:
        case 77:
        case 76:
        case 81:
        case 89:
        case 114:
          this.lookahead++;
          while (peek(this.lookahead) == 10) {
            this.lookahead++;
            if (peek(this.lookahead) != 11) return false;
            this.lookahead++;
          }
          if (peek(this.lookahead) != 13) return false;
          this.lookahead++;
          switch (peek(this.lookahead)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 21:
            case 22:
            case 24:
            case 27:
            case 28:
            case 34:
            case 58:
            case 66:
            case 67:
            case 68:
            case 74:
            case 78:
              return true;
            default:
              return false;
          }
        default:
          return false;
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2177068661559644753L, this); }
      throw t;
    }
  }

  /**
   * Collects the annotations before token 93 into one 199 node. A token 115 not followed by a name
   * stops the loop after it has been counted.
   */
  @MethodMeta(method = 160539668053445840L)
  private void parsePackageAnnotations() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-160090348387206336L, this); }
      int count = 0;
      while (this.token == 115) {
        nextToken();
        count = count + 1;
        if (this.token != 1) {
          reduce(199, false, count);
          return;
        }
        parseAnnotationValue();
      }
      reduce(199, false, count);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -160090348387206336L, this); }
      throw t;
    }
  }

  // Adds an empty type named after the file unless the file already declares one
  @MethodMeta(method = 537832610601679125L)
  private void ensureMainClassNode(SyntaxTree tree, int nameID) {
    try {
      if (traceCalls) { Tracer.enterTwoArgs(56696103731542803L, this, tree, new Integer(nameID)); }
      // Only the direct children of the root with tags 120, 220 or 121 are checked, comparing the
      // identifier at child 2, which is where parseTypeDeclaration puts the type name.
      int childCount = tree.getChildCount(tree.getRootNode());
      for (int i = 0; i < childCount; i++) {
        int child = tree.getChildNode(tree.getRootNode(), i);
        if ((tree.getSyntaxTag(child) == 120
            || tree.getSyntaxTag(child) == 220
            || tree.getSyntaxTag(child) == 121)
            && tree.getIdentifier(tree.getChildNode(child, 2)) == nameID) {
          return;
        }
      }
      // The new 120 node has the seven children of a parsed type: modifiers holding token 84,
      // token 72, the name, empty 207, 192 and 193 nodes, and a 122 body made of tokens 8 and 9.
      int modifierNode = tree.declareToken(84, true, 1, 1, 1);
      int returnTypeNode = tree.declareParentNode(199, true, new int[] {modifierNode}, 0, 1, 1, 1);
      int nameNode = tree.declareToken(72, true, 1, 1, 1);
      int methodNameNode = tree.declareNode(1, true, nameID, 1, 1, 1, 1);
      int typeParamsNode = tree.declareParentNode(207, true, new int[0], 0, 0, 1, 1);
      int formalParamsNode = tree.declareParentNode(192, true, new int[0], 0, 0, 1, 1);
      int throwsNode = tree.declareParentNode(193, true, new int[0], 0, 0, 1, 1);
      int lBRACEToken = tree.declareToken(8, true, 1, 1, 1);
      int rBRACEToken = tree.declareToken(9, true, 1, 1, 1);
      int blockNode = tree.declareParentNode(122, true, new int[] {lBRACEToken, rBRACEToken}, 0, 2, 1, 1);
      int methodNode = tree.declareEntityNode(120, true, new int[] {
        returnTypeNode,
        nameNode,
        methodNameNode,
        typeParamsNode,
        formalParamsNode,
        throwsNode,
        blockNode
      }, 0, 7, 1, 1, 0);
      // The new type is added to the root inside a 223 node.
      tree.addRootChild(tree.declareParentNode(223, false, new int[] {methodNode}, 0, 1, 1, 1));
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorTwoArgs(t, 56696103731542803L, this, tree, new Integer(nameID)); }
      throw t;
    }
  }

  /**
   * Applies postfix forms after an operand, repeatedly: token 103 with a type gives 173 (operand,
   * 103, 180, 198), and tokens 22 and 28 give a two-child 171.
   */
  @MethodMeta(method = -2664873758136883489L)
  private void parsePostfixOps() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(3672653960586983125L, this); }
      while (true) {
        switch (this.token) {
          case 103:
            nextToken();
            parseTypeReference();
            parseArrayDimensions();
            reduce(173, 4);
            break;
          case 22:
          case 28:
            nextToken();
            reduce(171, 2);
            break;
          default:
            return;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 3672653960586983125L, this); }
      throw t;
    }
  }

  /**
   * A block is token 8 followed by statements up to token 9; parseTypeBody reduces it, starting
   * with 2 for the two tokens.
   */
  @MethodMeta(method = -842436351800431377L)
  private void parseBlockStatement() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(689258421147734093L, this); }
      expect(8);
      parseTypeBody(2);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 689258421147734093L, this); }
      throw t;
    }
  }

  /**
   * Collects modifiers into one 199 node and returns flags. Token 94 sets 4, and a token 115 not
   * followed by a name sets 0x20000000 and ends the scan at once. Other modifier tokens are
   * counted but set no bit.
   */
  @MethodMeta(method = -3211657746964273300L)
  private int parseModifierFlags() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1619297884492742376L, this); }
      int l = 0;
      int mods = 0;
      while (true) {
        switch (this.token) {
          case 104:
          case 86:
          case 75:
            nextToken();
            l = l + 1;
            break;
          case 115:
            nextToken();
            l = l + 1;
            if (this.token == 1) {
              parseAnnotationValue();
              continue;
            }
            reduce(199, false, l);
            return 0x20000000 | mods;
          case 83:
          case 84:
            nextToken();
            l = l + 1;
            break;
          case 94:
            mods |= 4;
            nextToken();
            l = l + 1;
            break;
          case 95:
          case 97:
          case 98:
          case 100:
          case 101:
            nextToken();
            l = l + 1;
            break;
          default:
            reduce(199, false, l);
            return mods;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1619297884492742376L, this); }
      throw t;
    }
  }

  /**
   * Parses the declarators after a type into tag 151, counting 5 (modifiers, type, dimensions,
   * first declarator, token 14) plus 2 per token 15 and declarator. Each declarator is a 200 node
   * of name and dimensions, with token 17 and an initializer making 4 children.
   */
  @MethodMeta(method = 1009046440462897672L)
  private void parseFieldDeclarators(boolean inExp) {
    try {
      if (traceCalls) { Tracer.enterBoolean(-819851005236197060L, this, inExp); }
      int count = 5;
      if (!(this.token == 1)) throw new Parser.ParseException();
      nextToken();
      parseArrayDimensions();
      if (this.token == 17) {
        nextToken();
        if (this.token == 8) {
          parseBlock();
          reduce(200, 4);
        } else {
          // Only the first initializer recovers here, by pushing token 66; a failure in a later
          // one propagates to the caller.
          int prev = this.nodeTop;
          try {
            parseExpression();
          } catch (Parser.ParseException p) {
            this.nodeTop = prev;
            pushToken(66);
          }
          reduce(200, 4);
        }
      } else reduce(200, 2);
      while (this.token == 15) {
        nextToken();
        if (!(this.token == 1)) throw new Parser.ParseException();
        nextToken();
        parseArrayDimensions();
        if (this.token == 17) {
          nextToken();
          if (this.token == 8) {
            parseBlock();
            reduce(200, 4);
          } else {
            parseExpression();
            reduce(200, 4);
          }
        } else reduce(200, 2);
        count = count + 2;
      }
      // inExp true requires token 14; otherwise a missing 14 is pushed synthetically so the count
      // of 5 still holds.
      if (inExp) expect(14);
      else {
        if (this.token == 14) nextToken();
        else pushToken(14);
      }
      reduce(151, count);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, -819851005236197060L, this, new Boolean(inExp)); }
      throw t;
    }
  }

  /**
   * Builds tag 195 with count 2 for token 88 and the first name, plus 2 per extra name. Without
   * token 88 an empty 195 is built, so the member keeps a fixed number of children.
   */
  @MethodMeta(method = -1914975304113612675L)
  private void parseThrowsClause() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(5609801747074353471L, this); }
      if (this.token == 88) {
        nextToken();
        if (!(this.token == 1)) throw new Parser.ParseException();
        parseTypeName();
        int count = 2;
        while (this.token == 15) {
          nextToken();
          if (!(this.token == 1)) throw new Parser.ParseException();
          parseTypeName();
          count = count + 2;
        }
        reduce(195, count);
      } else reduce(195, 0);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 5609801747074353471L, this); }
      throw t;
    }
  }

  /**
   * Applies selectors after a primary until none follows. Token 10 indexing gives 165 (operand,
   * 10, expression, 11, plus 2 per token 15). Token 16 with a name gives a field access 159, or
   * with arguments a five-child call 155 (operand, 16, 206, name, 197). Token 16 with 78 and
   * arguments gives a six-child 164, and token 16 with 58 goes to parseMethodReference.
   */
  @MethodMeta(method = -2217594436050512388L)
  private void parseArrayDims() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-2629089432126656584L, this); }
      while (true) {
        switch (this.token) {
          case 10: {
            int count = 4;
            nextToken();
            parseExpression();
            while (this.token == 15) {
              nextToken();
              parseExpression();
              count = count + 2;
            }
            expect(11);
            reduce(165, count);
            break;
          }
          case 16:
            nextToken();
            switch (this.token) {
              case 1:
                // The empty 206 is inserted only when a call follows, so that 155 always has its
                // 206 child.
                if (peek(1) == 12) reduce(206, 0);
                nextToken();
                if (this.token == 12) {
                  parseParameterList();
                  reduce(155, 5);
                } else reduce(159, 3);
                break;
              case 44:
                parseTypeArguments();
                switch (this.token) {
                  case 1:
                    nextToken();
                    if (this.token == 12) {
                      parseParameterList();
                      reduce(155, 5);
                    } else throw new Parser.ParseException();
                    break;
                  case 78:
                    nextToken();
                    if (this.token == 12) {
                      parseParameterList();
                      emitEmptyIdentifier();
                      reduce(164, 6);
                    } else throw new Parser.ParseException();
                    break;
                  default:
                    throw new Parser.ParseException();
                }
                break;
              case 58:
                parseMethodReference();
                break;
              case 78:
                reduce(206, 0);
                nextToken();
                if (this.token == 12) {
                  parseParameterList();
                  emitEmptyIdentifier();
                  reduce(164, 6);
                } else throw new Parser.ParseException();
                break;
              default:
                throw new Parser.ParseException();
            }
            break;
          default:
            return;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -2629089432126656584L, this); }
      throw t;
    }
  }

  /**
   * Parses a creation qualified by the operand before token 16. Token 58, type arguments, type
   * name and arguments make a six-child 176 (operand, 16, 58, 206, 180, 197), or, when a body
   * follows, a seven-child 177 declaration.
   */
  @MethodMeta(method = -191883305458800057L)
  private void parseMethodReference() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2160206283260826497L, this); }
      nextToken();
      parseTypeArguments();
      if (!(this.token == 1)) throw new Parser.ParseException();
      parseTypeName();
      if (!(this.token == 12)) throw new Parser.ParseException();
      parseParameterList();
      if (this.token == 8) {
        parseClassBody(false, true, false, false, false, 0);
        emitNode(177, false, 7, false);
      } else reduce(176, 6);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2160206283260826497L, this); }
      throw t;
    }
  }

  /**
   * Parses a token-118 declaration: type, dimensions, name, and formal parameters closed by token
   * 14. Together with the modifier node the caller built, that makes seven children; nested
   * selects tag 246 inside class bodies and 245 at file level.
   */
  @MethodMeta(method = 275770341466472004L)
  private void parseLoopVarDecl(boolean nested) {
    try {
      if (traceCalls) { Tracer.enterBoolean(-277232526494186952L, this, nested); }
      nextToken();
      parseTypeReference();
      parseArrayDimensions();
      if (!(this.token == 1)) throw new Parser.ParseException();
      nextToken();
      parseFormalParameters();
      expect(14);
      if (nested) reduce(246, 7);
      else reduce(245, 7);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, -277232526494186952L, this, new Boolean(nested)); }
      throw t;
    }
  }

  /**
   * Parses a type led by token 72, 99, 107 or the enum name, after its modifier node. checkNesting
   * marks a type inside a statement, memberDeclStart a type inside a class body, and neither a
   * file-level type. These choose the tags 128/222/129, 227/221/228, or 120/220/121 through
   * emitMemberNode, for token 72, enum and the rest respectively.
   */
  @MethodMeta(method = 501045627232383635L)
  private void parseTypeDeclaration(boolean checkNesting, boolean memberDeclStart, boolean now) {
    try {
      if (traceCalls) { Tracer.enterThreeArgs(75450974417503685L, this, new Boolean(checkNesting), new Boolean(memberDeclStart), new Boolean(now)); }
      final boolean lambda = this.token == 72 ? true : false;
      final boolean andThen = this.token == 1 && currentIdentifier() == enumKeywordId ? true : false;
      nextToken();
      if (this.token == 1) {
        final int programEntityId = currentIdentifier();
        nextToken();
        parseTypeParameters();
        int ct = 2;
        // now comes from the 0x20000000 flag and replaces the written clauses with a synthetic
        // token-91 clause naming java.lang.annotation.Annotation. No token-91 or token-102 clause
        // is read in this branch, so token 8 must follow the type parameters.
        if (now) {
          pushToken(91);
          emitNameRef(identifiers.get("java"));
          reduceSynthetic(206, 0);
          pushToken(16);
          emitNameRef(identifiers.get("lang"));
          reduceSynthetic(206, 0);
          pushToken(16);
          emitNameRef(identifiers.get("annotation"));
          reduceSynthetic(206, 0);
          pushToken(16);
          emitNameRef(identifiers.get("Annotation"));
          reduceSynthetic(206, 0);
          // Eleven entries: the four names, each with an empty 206, and the three tokens 16.
          reduceSynthetic(180, 11);
          reduceSynthetic(192, 2);
          reduceSynthetic(193, 0);
        } else {
          // An enum type gets a synthetic token-91 clause naming Enum, with the type itself as its
          // one type argument, and then reads a token-102 list as other types do.
          if (andThen) {
            pushToken(91);
            emitNameRef(identifiers.get("Enum"));
            pushToken(44);
            reduceSynthetic(230, 0);
            emitNameRef(programEntityId);
            reduceSynthetic(206, 0);
            reduceSynthetic(180, 2);
            reduceSynthetic(198, 0);
            pushToken(48);
            reduceSynthetic(206, 5);
            reduceSynthetic(180, 2);
            reduceSynthetic(192, 2);
          } else {
            if (this.token == 91) {
              nextToken();
              if (!(this.token == 1)) throw new Parser.ParseException();
              parseTypeName();
              int cl = 2;
              while (true) {
                if (!(this.token == 15)) break;
                nextToken();
                if (this.token == 1) {
                  parseTypeName();
                  cl = cl + 2;
                } else throw new Parser.ParseException();
              }
              reduce(192, cl);
            } else reduce(192, 0);
          }
          if (this.token == 102) {
            nextToken();
            if (this.token == 1) {
              parseTypeName();
              int count = ct;
              while (true) {
                if (!(this.token == 15)) break;
                nextToken();
                if (this.token == 1) {
                  parseTypeName();
                  count = count + 2;
                } else throw new Parser.ParseException();
              }
              reduce(193, count);
            } else throw new Parser.ParseException();
          } else {
            reduce(193, 0);
          }
        }
        // Arguments to parseClassBody: file-level types check for stray closing tokens, types
        // declared inside statements send member ids to localIdCounter, types not led by token 72
        // or enum get no implicit constructor, and enum bodies begin with constants typed by
        // programEntityId.
        if (this.token == 8) parseClassBody(!memberDeclStart && !checkNesting, false, checkNesting, !lambda && !andThen, andThen, programEntityId);
        else throw new Parser.ParseException();
        if (checkNesting) {
          if (lambda) emitNode(128, false, 7, false);
          else if (andThen) emitNode(222, false, 7, false);
          else emitNode(129, false, 7, false);
        } else if (memberDeclStart) {
          if (lambda) emitNode(227, false, 7, false);
          else if (andThen) emitNode(221, false, 7, false);
          else emitNode(228, false, 7, false);
        } else if (lambda) emitMemberNode(120, false, 7, false, programEntityId);
        else if (andThen) emitMemberNode(220, false, 7, false, programEntityId);
        else emitMemberNode(121, false, 7, false, programEntityId);
      } else throw new Parser.ParseException();
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorThreeArgs(t, 75450974417503685L, this, new Boolean(checkNesting), new Boolean(memberDeclStart), new Boolean(now)); }
      throw t;
    }
  }

  /**
   * Parses field declarators after the field's first name. Each gets a 194 declaration node (4
   * children with token 17 and an initializer, otherwise 2) with an id from emitNode, and b picks
   * localIdCounter. The field reduces into 126 with 5 (modifiers, type, dimensions, first
   * declarator, token 14) plus 2 per further declarator.
   */
  @MethodMeta(method = -7353034283211785569L)
  private void parseVariableInitializers(boolean b) {
    try {
      if (traceCalls) { Tracer.enterBoolean(5632664968242916045L, this, b); }
      nextToken();
      parseArrayDimensions();
      if (this.token == 17) {
        nextToken();
        if (this.token == 8) {
          parseBlock();
          emitNode(194, false, 4, b);
        } else {
          parseExpression();
          emitNode(194, false, 4, b);
        }
      } else
        emitNode(194, false, 2, b);
      int count = 5;
      while (this.token == 15) {
        nextToken();
        if (this.token != 1) throw new Parser.ParseException();
        nextToken();
        parseArrayDimensions();
        if (this.token == 17) {
          nextToken();
          if (this.token == 8) {
            parseBlock();
            emitNode(194, false, 4, b);
          } else {
            parseExpression();
            emitNode(194, false, 4, b);
          }
        } else emitNode(194, false, 2, b);
        count = count + 2;
      }
      expect(14);
      reduce(126, count);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorOneArg(t, 5632664968242916045L, this, new Boolean(b)); }
      throw t;
    }
  }

  /**
   * Parses an enum constructor's parameters with String $name and a token-57 $ordinal in front. An
   * empty written list gives 5 entries (token 12, the two parameters, token 15, token 13).
   * Otherwise the count starts at 6, including a pushed token 15, and adds one per written
   * parameter and per separator, so one written parameter gives 7.
   */
  @MethodMeta(method = 5874990413285213429L)
  private void emitEnumConstructor() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-1024099789968831837L, this); }
      nextToken();
      // Passing true as the second reduce argument gives these synthetic parameters' modifier node
      // a form the written ones built by parseModifiers do not have.
      reduce(199, true, 0);
      emitNameRef(identifiers.get("String"));
      reduce(206, 0);
      reduce(180, 2);
      reduce(198, 0);
      emitNameRef(identifiers.get("$name"));
      reduce(198, 0);
      reduce(191, 5);
      pushToken(15);
      reduce(199, 0);
      pushToken(57);
      reduce(180, 1);
      reduce(198, 0);
      emitNameRef(identifiers.get("$ordinal"));
      reduce(198, 0);
      reduce(191, 5);
      if (this.token == 13) {
        nextToken();
        reduce(190, 5);
      } else {
        pushToken(15);
        int max = 6;
        while (true) {
          parseModifiers();
          parseTypeReference();
          parseArrayDimensions();
          if (this.token == 1) {
            nextToken();
            parseArrayDimensions();
            reduce(191, 5);
            max = max + 1;
            switch (this.token) {
              case 15:
                nextToken();
                max = max + 1;
                break;
              case 13:
                nextToken();
                reduce(190, max);
                return;
              default:
                expect(13);
                reduce(190, max);
                return;
            }
          } else throw new Parser.ParseException();
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -1024099789968831837L, this); }
      throw t;
    }
  }

  /**
   * Counts the trailing dimension pairs into tag 198, with 3 per pair (token 10, the 240 comma
   * node, token 11) and 1 for a final token 108. Two pairs give 6. No pairs give an empty 198 that
   * keeps child positions fixed, and a token 11 with no opener throws.
   */
  @MethodMeta(method = 579814442094081876L)
  private void parseArrayDimensions() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2858866362488695360L, this); }
      int dims = 0;
      while (true) {
        switch (this.token) {
          case 11:
            throw new Parser.ParseException();
          case 10:
            nextToken();
            parseCommaList();
            expect(11);
            dims = dims + 3;
            break;
          case 108:
            nextToken();
            reduce(198, dims + 1);
            return;
          default:
            reduce(198, dims);
            return;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2858866362488695360L, this); }
      throw t;
    }
  }

  /**
   * Parses a type parameter list after token 44 into 207: 3 for the opener, the first parameter
   * and the closer, plus 2 per token 15 and parameter. Without token 44 the node is empty.
   * Combined closing tokens are split as in parseTypeArguments, but here the start column is left
   * unchanged.
   */
  @MethodMeta(method = 6374921173672434163L)
  private void parseTypeParameters() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-3972286301470548171L, this); }
      if (this.token == 44) {
        int cl = 3;
        nextToken();
        parseArrayType();
        while (true) {
          if (!(this.token == 15)) break;
          nextToken();
          parseArrayType();
          cl = cl + 2;
        }
        switch (this.token) {
          case 48:
            nextToken();
            break;
          case 50:
            pushToken(48);
            this.token = 48;
            break;
          case 51:
            pushToken(48);
            this.token = 50;
            break;
          default:
            throw new Parser.ParseException();
        }
        reduce(207, cl);
      } else reduce(207, 0);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -3972286301470548171L, this); }
      throw t;
    }
  }

  /**
   * Scans forward from the current token, bounded only by the end token 0, and answers true if
   * token 93 appears before any of the listed declaration or modifier tokens. parseCompilationUnit
   * uses it to decide whether to parse a header led by token 93.
   */
  @MethodMeta(method = 3149657608214992896L)
  private boolean isCastAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1385134858377244800L, this); }
      for (int i = 0;; i++) {
        switch (peek(i)) {
          case 84:
          case 83:
          case 82:
          case 95:
          case 94:
          case 101:
          case 100:
          case 98:
          case 97:
          case 86:
          case 118:
          case 119:
          case 107:
          case 104:
          case 99:
          case 75:
          case 72:
          case 0:
            return false;
          case 93:
            return true;
          default:
            continue;
        }
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1385134858377244800L, this); }
      throw t;
    }
  }

  @MethodMeta(method = -3594172741828402185L)
  private void expectStatementEnd() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1102531559705196749L, this); }
      reportError("Unexpected end of statement");
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1102531559705196749L, this); }
      throw t;
    }
  }

  /**
   * Scans the first statement of a constructor body, up to token 14, 9 or 0, for token 78 or 67
   * directly followed by token 12. The match may be at the start, after any type arguments, or
   * after a token 16; finding one means the body already holds that call.
   */
  @MethodMeta(method = 1525638044050005968L)
  private boolean isEnumConstantAhead() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-643321743145500200L, this); }
      this.lookahead = 0;
      if (this.token == 44) { if (!isTypeArgsAhead()) return false; }
      if (peek(this.lookahead) == 78) { if (peek(this.lookahead + 1) == 12) return true; }
      if (peek(this.lookahead) == 67) {
        if (peek(this.lookahead + 1) == 12) return true;
      }
      while (!(peek(this.lookahead) == 14 || peek(this.lookahead) == 9 || peek(this.lookahead) == 0)) {
        if (peek(this.lookahead) == 16) {
          if (peek(this.lookahead + 1) == 78) {
            if (peek(this.lookahead + 2) == 12) return true;
          }
          if (peek(this.lookahead + 1) == 67) {
            if (peek(this.lookahead + 2) == 12) return true;
          }
        }
        this.lookahead++;
      }
      return false;
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -643321743145500200L, this); }
      throw t;
    }
  }

  /**
   * Parses what follows token 115 into tag 231, whose count includes that token. Without token 12,
   * synthetic tokens 12 and 13 are pushed and the count is 4.
   */
  @MethodMeta(method = -1970729350548810147L)
  private void parseAnnotationValue() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(2555762636454779443L, this); }
      parseTypeReference();
      if (this.token == 12) {
        nextToken();
        if (this.token != 13) {
          // Each element adds 4 (name, token 17, value, and token 15 or the closer), so one
          // element gives 3 + 4 = 7. An element written without a name gets a synthetic name
          // "value" and token 17.
          int length = 3;
          while (true) {
            if (this.token == 1 && peek(1) == 17) {
              nextToken();
              nextToken();
            } else {
              emitNameRef(identifiers.get("value"));
              pushToken(17);
            }
            length = length + 4;
            if (this.token == 8) parseAnnotationBody();
            else if (this.token == 115) {
              nextToken();
              parseAnnotationValue();
            } else parseExpression();
            if (this.token != 15) break;
            nextToken();
          }
          expect(13);
          reduce(231, length);
        } else {
          nextToken();
          reduce(231, 4);
        }
      } else {
        pushToken(12);
        pushToken(13);
        reduce(231, 4);
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 2555762636454779443L, this); }
      throw t;
    }
  }

  /**
   * Assigns ids to file-level types. When emitDeclarations is set and the name equals the file's
   * name, tags 120, 121 and 220 get id 0 without advancing methodIdCounter; every other case takes
   * the next methodIdCounter value.
   */
  @MethodMeta(method = -45427375707756977L)
  private void emitMemberNode(int tag, boolean details, int length, boolean relations, int nameID) {
    try {
      if (traceCalls) { Tracer.enterFiveArgs(-4815198250746460443L, this, new Integer(tag), new Boolean(details), new Integer(length), new Boolean(relations), new Integer(nameID)); }
      if (emitDeclarations && nameID == syntaxTree.getFile().getNameIdentifier()) {
        if (tag != 120 && tag != 121 && tag != 220) reduceDeclaration(tag, details, length, methodIdCounter++);
        else reduceDeclaration(tag, details, length, 0);
      }
      else reduceDeclaration(tag, details, length, methodIdCounter++);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorFiveArgs(t, -4815198250746460443L, this, new Integer(tag), new Boolean(details), new Integer(length), new Boolean(relations), new Integer(nameID)); }
      throw t;
    }
  }

  /**
   * Parses a type into tag 180, counting 1 for a single-token type. A name counts 2 (the name and
   * its 206) plus 3 for each token 16, name and 206.
   */
  @MethodMeta(method = 2557174303006041897L)
  private void parseTypeReference() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(1468198110348239595L, this); }
      int span;
      switch (this.token) {
        case 65:
        case 69:
        case 77:
        case 76:
        case 81:
        case 89:
        case 114:
        case 60:
        case 62:
        case 57:
          nextToken();
          span = 1;
          break;
        case 1:
          nextToken();
          parseTypeArguments();
          span = 2;
          while (true) {
            if (this.token == 16) {
              nextToken();
              if (!(this.token == 1)) throw new Parser.ParseException();
              nextToken();
              parseTypeArguments();
              span = span + 3;
            } else {
              break;
            }
          }
          break;
        default:
          throw new Parser.ParseException();
      }
      reduce(180, span);
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, 1468198110348239595L, this); }
      throw t;
    }
  }

  /**
   * Parses a whole file: the 224 header, a synthetic wildcard import of java.lang, the written
   * imports, then file-level declarations up to token 0, all reduced into 223 with k children. k
   * starts at 2 for the header and the synthetic import and grows by one per import or declaration
   * that parsed.
   */
  @Override
  @MethodMeta(method = 633657869992378917L)
  public void parseCompilationUnit() {
    try {
      if (traceCalls) { Tracer.enterNoArgs(-3483289727283016953L, this); }
      if (!isCastAhead()) {
        reduce(224, 0);
      } else {
        // The header count is 4 for the annotation node, token 93, the first name and token 14,
        // plus 2 per token 16 and name. A failure is reported, drops the header's nodes and leaves
        // an empty 224, so the header still fills one child.
        int prevTop = this.nodeTop;
        try {
          parsePackageAnnotations();
          if (this.token != 93) throw new Parser.ParseException();
          nextToken();
          if (this.token != 1) throw new Parser.ParseException();
          nextToken();
          int length = 4;
          while (this.token == 16) {
            nextToken();
            if (this.token != 1) throw new Parser.ParseException();
            nextToken();
            length = length + 2;
          }
          expect(14);
          reduce(224, length);
        } catch (Parser.ParseException p) {
          expectPackageEnd();
          this.nodeTop = prevTop;
          reduce(224, 0);
        }
      }
      pushToken(82);
      emitNameRef(identifiers.get("java"));
      pushToken(16);
      emitNameRef(identifiers.get("lang"));
      pushToken(16);
      pushToken(30);
      pushToken(14);
      // Seven entries: tokens 82, 16, 16, 30 and 14, and the two names.
      reduceSynthetic(226, 7);
      int k = 2;
      imports:
      while (this.token == 82) {
        int prevTop = this.nodeTop;
        // length counts token 82, the first name and token 14, and becomes 4 with token 86; each
        // token 16 and segment adds 2. A token 30 at the end of the name gives a 214 or 226 node
        // instead of 213 or 225.
        int length = 3;
        try {
          nextToken();
          boolean isStatic;
          if (this.token == 86) {
            nextToken();
            isStatic = true;
            length = 4;
          } else isStatic = false;
          if (this.token != 1) throw new Parser.ParseException();
          nextToken();
          while (this.token == 16) {
            nextToken();
            if (this.token == 30) {
              nextToken();
              expect(14);
              if (isStatic) reduce(214, length + 2);
              else reduce(226, length + 2);
              k = k + 1;
              continue imports;
            }
            // A missing segment is reported and an empty identifier pushed so the count still
            // matches, and the offending token is not consumed.
            if (this.token != 1) {
              expectImportEnd();
              emitEmptyIdentifier();
            } else nextToken();
            length = length + 2;
          }
          expect(14);
          if (isStatic) reduce(213, length);
          else reduce(225, length);
          k = k + 1;
        } catch (Parser.ParseException p) {
          expectImportEnd();
          this.nodeTop = prevTop;
          // Skip to the next import or declaration
          while (true) {
            // Tokens that start a declaration, and the end token, leave the import section; token
            // 82 re-enters the import loop.
            switch (this.token) {
              case 0:
              case 72:
              case 75:
              case 83:
              case 84:
              case 86:
              case 94:
              case 95:
              case 97:
              case 98:
              case 99:
              case 100:
              case 101:
              case 104:
              case 107:
              case 118:
              case 119:
                break imports;
              case 82:
                continue imports;
              default:
                skipToken();
            }
          }
        }
      }
      // Only types (tokens 72, 99 and 107 or the enum name) and token-118/119 declarations are
      // accepted at file level. Anything else is reported, and tokens are skipped until one of
      // them starts.
      while (true) {
        if (this.token == 0) {
          reduce(223, k);
          return;
        }
        while (this.token == 14) skipToken();
        int ref = this.tokenIndex;
        int prevTop = this.nodeTop;
        try {
          int l = parseModifierFlags();
          switch (this.token) {
            case 1:
              if (currentIdentifier() == enumKeywordId) {
                parseTypeDeclaration(false, false, (l & 0x20000000) != 0);
              } else {
                throw new Parser.ParseException();
              }
              break;
            case 72:
            case 99:
            case 107:
              parseTypeDeclaration(false, false, (l & 0x20000000) != 0);
              break;
            case 118:
              parseLoopVarDecl(false);
              break;
            case 119:
              skipToken();
              parseLoopVarDecl(false);
              break;
            default:
              throw new Parser.ParseException();
          }
          k = k + 1;
        } catch (Parser.ParseException p) {
          expectDeclarationEnd();
          this.nodeTop = prevTop;
        }
        // A declaration that failed without consuming a token gets one token skipped, so the loop
        // always advances.
        if (ref == this.tokenIndex) skipToken();
        while (this.token == 14) skipToken();
      }
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorNoArgs(t, -3483289727283016953L, this); }
      throw t;
    }
  }

  /**
   * Resets the four counters so ids restart for each file, runs the base parse, and then adds the
   * file-named type when emitDeclarations is set. The starting values 1, 1000000, 1 and 100000000
   * keep local and special ids apart from the member and type ids.
   */
  @Override
  @MethodMeta(method = -1120193843272886961L)
  public void parse(SyntaxTreeStyles sytles, FileEntry entry, boolean invokeChecker, SyntaxTree tree) {
    try {
      if (traceCalls) { Tracer.enterFourArgs(3787279301883971205L, this, sytles, entry, new Boolean(invokeChecker), tree); }
      memberIdCounter = 1;
      localIdCounter = 1000000;
      methodIdCounter = 1;
      specialIdCounter = 100000000;
      super.parse(sytles, entry, invokeChecker, tree);
      if (emitDeclarations) ensureMainClassNode(tree, entry.getNameIdentifier());
    } catch (Throwable t) {
      if (reportErrors) { Tracer.errorFourArgs(t, 3787279301883971205L, this, sytles, entry, new Boolean(invokeChecker), tree); }
      throw t;
    }
  }

  /**
   * ParseException subtype thrown by parseControlStatement, so that parseTypeBody can report a
   * syntax error instead of an unfinished statement. Its static block registers it with Tracer,
   * just as JavaParser registers itself.
   */
  @ClassMeta(clazz = 1515949889822405856L, container = 1515949889822405856L, user = true)
  private static class ParseFailure extends Parser.ParseException {

    @ErrorFlag
    private static boolean reportErrors;

    @TraceFlag
    private static boolean traceCalls;

    static {
      Tracer.register(ParseFailure.class);
    }

    @MethodMeta(method = 564721993015995780L)
    private ParseFailure() {
      super();
      try {
        if (traceCalls) { Tracer.enterNoArgs(1062119150043951664L, null); }
      } catch (Throwable t) {
        if (reportErrors) { Tracer.errorNoArgs(t, 1062119150043951664L, null); }
        throw t;
      }
    }

    /**
     * The marker is only passed to the trace; the one caller shown passes null.
     */
    @MethodMeta(method = -5451238792705634344L)
    public ParseFailure(JavaParser.SyntheticMarker marker) {
      this();
      try {
        if (traceCalls) { Tracer.enterOneArg(16776875537009868L, null, marker); }
      } catch (Throwable t) {
        if (reportErrors) { Tracer.errorOneArg(t, 16776875537009868L, null, marker); }
        throw t;
      }
    }
  }

  /**
   * Empty class whose only use shown is as the parameter type of ParseFailure's public
   * constructor.
   */
  @ClassMeta(clazz = -3346515771904413424L, container = 277617187986446665L, user = true)
  public static class SyntheticMarker {}

  static {
    // Registers the class with Tracer when it loads; the static traceCalls and reportErrors flags
    // are read on every method entry and error.
    Tracer.register(JavaParser.class);
  }
}
