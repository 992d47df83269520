package com.bravirex.codemodel.language.js;

import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * Syntax description for JavaScript: the token kinds abcd.SyntaxLexer produces (numbered as in
 * Java: 1-53 and keywords 54-118, with 115 "===" and 116 "!==") and the node tags
 * JavaScriptParser reduces (124 and up).
 */
public class JavaScriptSyntax implements Syntax {

    // Token kinds written by SyntaxLexer.
    public static final int EOF = 0;
    public static final int IDENTIFIER = 1;
    public static final int STRING_LITERAL = 2;
    public static final int NUMBER_LITERAL = 4;
    public static final int DECIMAL_LITERAL = 7;
    public static final int LBRACE = 8;
    public static final int LPAREN = 12;
    public static final int DOT = 16;
    public static final int ASSIGN = 17;
    public static final int LAST_OPERATOR = 53;
    public static final int STRICT_EQUALS = 115;
    public static final int STRICT_NOT_EQUALS = 116;

    // Node tags reduced by JavaScriptParser.
    public static final int FUNCTION_EXPRESSION = 124;
    public static final int FUNCTION = 125;
    public static final int BLOCK = 133;
    public static final int OBJECT_LITERAL = 140;
    public static final int FOR = 149;
    public static final int VARIABLES = 151;
    public static final int DECLARED_VARIABLES = 152;
    public static final int PARENTHESIZED = 168;
    public static final int PARAMETERS = 190;
    public static final int PARAMETER = 191;
    public static final int ARGUMENTS = 197;
    public static final int VARIABLE = 200;
    public static final int FOR_CONDITION = 203;
    public static final int DECLARED_VARIABLE = 207;
    public static final int PROGRAM = 223;

    private static final String[] OPERATORS = {
        "{", "}", "[", "]", "(", ")", ";", ",", ".", "=", "==", "/", "/=", "+", "++", "+=", "~", "?", ":",
        "-", "--", "-=", "*", "*=", "%", "%=", "!", "!=", "^", "^=", "|", "||", "|=", "&", "&&", "&=",
        "<", "<=", "<<", "<<=", ">", ">=", ">>", ">>>", ">>=", ">>>="
    };

    private final IdentifierSpace identifiers;

    public JavaScriptSyntax(IdentifierSpace identifiers) {
        this.identifiers = identifiers;
    }

    @Override
    public boolean isKeyword(int tag) {
        return keyword(tag) != null;
    }

    private static String keyword(int tag) {
        switch (tag) {
            case 54: return "do";
            case 55: return "if";
            case 56: return "for";
            case 58: return "new";
            case 59: return "try";
            case 61: return "case";
            case 63: return "else";
            case 64: return "goto";
            case 66: return "null";
            case 67: return "this";
            case 68: return "true";
            case 69: return "void";
            case 70: return "break";
            case 71: return "catch";
            case 74: return "false";
            case 76: return "float";
            case 79: return "throw";
            case 80: return "while";
            case 82: return "import";
            case 85: return "return";
            case 87: return "switch";
            case 90: return "default";
            case 91: return "extends";
            case 92: return "finally";
            case 96: return "continue";
            case 97: return "function";
            case 98: return "var";
            case 103: return "instanceof";
            case 104: return "synchronized";
            case 105: return "typeof";
            case 106: return "with";
            case 114: return "in";
            case 118: return "delete";
            default: return null;
        }
    }

    /**
     * The binding rank of a binary operator, larger binding tighter (JavaScriptParser reduces the
     * stacked operator while its rank is greater than the incoming one's); 0 for other kinds.
     */
    @Override
    public int getPrecedence(int tag) {
        switch (tag) {
            case 30: case 19: case 32:
                return 12;
            case 21: case 27:
                return 11;
            case 46: case 50: case 51:
                return 10;
            case 44: case 45: case 48: case 49: case 103: case 114:
                return 9;
            case 18: case 35: case STRICT_EQUALS: case STRICT_NOT_EQUALS:
                return 8;
            case 41:
                return 7;
            case 36:
                return 6;
            case 38:
                return 5;
            case 42:
                return 4;
            case 39:
                return 3;
            case 25:
                return 2;
            case 17: case 20: case 23: case 29: case 31: case 33: case 37: case 40: case 43: case 47: case 52: case 53:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean isToken(int tag) {
        return tag < 120;
    }

    @Override
    public boolean isIdentifier(int tag) {
        return tag == IDENTIFIER;
    }

    @Override
    public boolean isLiteral(int tag) {
        switch (tag) {
            case STRING_LITERAL:
            case NUMBER_LITERAL:
            case DECIMAL_LITERAL:
            case 66:
            case 68:
            case 74:
                return true;
            default:
                return false;
        }
    }

    /** Strings and regular expressions, which the lexer both writes as kind 2. */
    @Override
    public boolean isStringLiteralPart(int tag) {
        return tag == STRING_LITERAL;
    }

    @Override
    public boolean isOperator(int tag) {
        return tag >= ASSIGN && tag <= LAST_OPERATOR || tag == STRICT_EQUALS || tag == STRICT_NOT_EQUALS
            || tag == 103 || tag == 105 || tag == 114 || tag == 118;
    }

    @Override
    public boolean isAssignment(int tag) {
        switch (tag) {
            case 17: case 20: case 23: case 29: case 31: case 33: case 37: case 40: case 43: case 47: case 52: case 53:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean isDelimiter(int tag) {
        return tag >= LBRACE && tag <= DOT || tag == 26;
    }

    /** JavaScript declarations carry no modifiers. */
    @Override
    public boolean isModifier(int tag) {
        return false;
    }

    /** JavaScript has no type names. */
    @Override
    public boolean isTypeIdentifier(int tag) {
        return false;
    }

    /** Comments go to the comments language, not into JavaScript trees. */
    @Override
    public boolean isComment(int tag) {
        return false;
    }

    @Override
    public boolean isDocComment(int tag) {
        return false;
    }

    @Override
    public boolean isMultilineToken(int tag) {
        return false;
    }

    @Override
    public String getString(int tag) {
        if (tag >= LBRACE && tag <= LAST_OPERATOR) {
            return OPERATORS[tag - LBRACE];
        }
        String keyword = keyword(tag);
        if (keyword != null) {
            return keyword;
        }
        switch (tag) {
            case EOF:
                return "end of file";
            case IDENTIFIER:
                return "identifier";
            case STRING_LITERAL:
                return "string literal";
            case NUMBER_LITERAL:
            case DECIMAL_LITERAL:
                return "number";
            case STRICT_EQUALS:
                return "===";
            case STRICT_NOT_EQUALS:
                return "!==";
            default:
                return Integer.toString(tag);
        }
    }

    @Override
    public boolean isBlock(int tag) {
        return tag == BLOCK || tag == PROGRAM;
    }

    /** Statements: 133-150, the var statements (local and declaring), for-in and with. */
    @Override
    public boolean isStatement(int tag) {
        return tag >= 133 && tag <= DECLARED_VARIABLES && tag != OBJECT_LITERAL || tag == 211 || tag == 212;
    }

    @Override
    public boolean isExpression(int tag) {
        return tag == FUNCTION_EXPRESSION || tag == OBJECT_LITERAL || tag >= 159 && tag <= 178 || tag == 196 || tag == 210;
    }

    @Override
    public boolean isParenthesized(int tag) {
        return tag == PARENTHESIZED;
    }

    @Override
    public boolean isArguments(int tag) {
        return tag == ARGUMENTS;
    }

    @Override
    public boolean isParameters(int tag) {
        return tag == PARAMETERS;
    }

    @Override
    public boolean isTypeArguments(int tag) {
        return false;
    }

    /** JavaScript has no class declarations. */
    @Override
    public boolean isClassDeclaration(int tag) {
        return false;
    }

    @Override
    public boolean isMethodDeclaration(int tag) {
        return tag == FUNCTION;
    }

    @Override
    public boolean isFieldDeclaration(int tag) {
        return tag == DECLARED_VARIABLE;
    }

    @Override
    public boolean isDeclaration(int tag) {
        return tag == FUNCTION || tag == DECLARED_VARIABLE || tag == VARIABLE || tag == PARAMETER;
    }

    @Override
    public boolean hasAttrDAIndex(int tag) {
        return false;
    }

    @Override
    public boolean hasAttrTarget(int tag) {
        return false;
    }

    @Override
    public boolean hasAttrType(int tag) {
        return false;
    }

    @Override
    public boolean hasAttrValue(int tag) {
        return false;
    }

    @Override
    public boolean hasAttrVariableSlot(int tag) {
        return false;
    }

    // Tree queries.

    @Override
    public int getRootNode(SyntaxTree tree) {
        return tree.getRootNode();
    }

    @Override
    public int getCompilationUnitNode(SyntaxTree tree) {
        return tree.getRootNode();
    }

    /** JavaScript has no packages. */
    @Override
    public int getPackageNode(SyntaxTree tree) {
        return -1;
    }

    /** JavaScript has no imports. */
    @Override
    public int getImportsNode(SyntaxTree tree) {
        return -1;
    }

    @Override
    public ListOfInt getImportNodePairs(SyntaxTree tree) {
        return new ListOfInt();
    }

    @Override
    public ListOfInt getNamespaceNodePairs(SyntaxTree tree) {
        return new ListOfInt();
    }

    @Override
    public int getModifiersNode(SyntaxTree tree, int node) {
        return -1;
    }

    @Override
    public int getParametersNode(SyntaxTree tree, int node) {
        return findChild(tree, node, PARAMETERS);
    }

    @Override
    public int getArgumentsNode(SyntaxTree tree, int node) {
        return findChild(tree, node, ARGUMENTS);
    }

    /** The name of a function, variable or parameter: its first identifier child. */
    @Override
    public int getNameNode(SyntaxTree tree, int node) {
        return findChild(tree, node, IDENTIFIER);
    }

    @Override
    public int getTypeNode(SyntaxTree tree, int node) {
        return -1;
    }

    /** A function's body block. */
    @Override
    public int getBodyNode(SyntaxTree tree, int node) {
        return findChild(tree, node, BLOCK);
    }

    /** The initializer of a variable: the child after its '=' token. */
    @Override
    public int getValueNode(SyntaxTree tree, int node) {
        return childAfter(tree, node, ASSIGN);
    }

    /**
     * The condition of an if, while, do or for statement: the child after its '('; for a for
     * statement the expression of its condition part, -1 where that part is only its ';'.
     */
    @Override
    public int getConditionNode(SyntaxTree tree, int node) {
        if (tree.getSyntaxTag(node) == FOR) {
            int condition = findChild(tree, node, FOR_CONDITION);
            return condition != -1 && tree.getChildCount(condition) == 2 ? tree.getChildNode(condition, 0) : -1;
        }
        return childAfter(tree, node, LPAREN);
    }

    /** The left side of an assignment or the object of a member access: the first child. */
    @Override
    public int getTargetNode(SyntaxTree tree, int node) {
        return tree.getChildCount(node) > 0 ? tree.getChildNode(node, 0) : -1;
    }

    @Override
    public boolean isPublic(SyntaxTree tree, int node) {
        return true;
    }

    @Override
    public boolean isPrivate(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isProtected(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isStatic(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isFinal(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isAbstract(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isVarArgs(SyntaxTree tree, int node) {
        return false;
    }

    @Override
    public boolean isDeprecated(SyntaxTree tree, int node) {
        return false;
    }

    /** JavaScript trees carry no comments; documentation lives in the comments language's tree. */
    @Override
    public String getDocumentation(SyntaxTree tree, int node) {
        return null;
    }

    /** The declared name of a declaration, or null when it has none. */
    @Override
    public String getDisplayName(SyntaxTree tree, int node) {
        int name = getNameNode(tree, node);
        return name == -1 ? null : identifiers.getString(tree.getIdentifier(name));
    }

    @Override
    public int findNodeAt(SyntaxTree tree, int line, int column) {
        return tree.findEnclosingNode(line, column, line, column);
    }

    /** The innermost declaration around the position, or -1. */
    @Override
    public int findEnclosingNode(SyntaxTree tree, int line, int column) {
        for (int node = tree.findEnclosingNode(line, column, line, column); node != -1; node = tree.getParentNode(node)) {
            if (isDeclaration(tree.getSyntaxTag(node))) {
                return node;
            }
        }
        return -1;
    }

    /**
     * The identifier to name a variable holding the expression, or -1 for none: the property of a
     * property read (a.length: length), the rest of a getter call's name (a.getName(): name) and
     * the class of a construction (new Date(): date), with a small first letter.
     */
    public int findIdentifier(SyntaxTree tree, int node) {
        String name = null;
        switch (tree.getSyntaxTag(node)) {
            case 159:
                name = tree.getIdentifierString(tree.getChildNode(node, 2));
                break;
            case 175: {
                int callee = tree.getChildNode(node, 0);
                if (tree.getSyntaxTag(callee) == 159) {
                    String method = tree.getIdentifierString(tree.getChildNode(callee, 2));
                    if (method.length() > 3 && method.startsWith("get") && Character.isUpperCase(method.charAt(3))) {
                        name = method.substring(3);
                    }
                }
                break;
            }
            case 176: {
                int type = tree.getChildNode(node, 1);
                if (tree.getSyntaxTag(type) == 175) {
                    type = tree.getChildNode(type, 0);
                }
                if (tree.getSyntaxTag(type) == 161) {
                    name = tree.getIdentifierString(tree.getChildNode(type, 0));
                }
                break;
            }
        }
        if (name == null || name.length() == 0) {
            return -1;
        }
        return identifiers.get(Character.toLowerCase(name.charAt(0)) + name.substring(1));
    }

    private static int findChild(SyntaxTree tree, int node, int tag) {
        for (int i = 0; i < tree.getChildCount(node); i++) {
            int child = tree.getChildNode(node, i);
            if (tree.getSyntaxTag(child) == tag) {
                return child;
            }
        }
        return -1;
    }

    private static int childAfter(SyntaxTree tree, int node, int tag) {
        int count = tree.getChildCount(node);
        for (int i = 0; i < count - 1; i++) {
            if (tree.getSyntaxTag(tree.getChildNode(node, i)) == tag) {
                return tree.getChildNode(node, i + 1);
            }
        }
        return -1;
    }
}
