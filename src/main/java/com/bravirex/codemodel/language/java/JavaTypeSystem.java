package com.bravirex.codemodel.language.java;

import abcd.CallEntity;
import abcd.EntityNotFoundException;
import abcd.EntitySet;
import abcd.ReferenceType;
import abcd.ScopeNode;
import abcd.SourceType;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

/**
 * Java's types. Packages hang below the entity space's global scope (java.lang is the implicit
 * package); the primitive types are the entity space's builtin types, one per kind, the kind
 * being the keyword's token kind (INT, BOOLEAN...). A builtin type's type info is its kind, so
 * int of the Java sources and int of the class files are the same type; every class has type
 * info CLASS_INFO, which makes no two classes the same type.
 */
public class JavaTypeSystem implements TypeSystem {
    // Builtin kinds: the keyword token kinds of JavaLexer.
    public static final int INT = 57;
    public static final int BYTE = 60;
    public static final int CHAR = 62;
    public static final int LONG = 65;
    public static final int NULL = 66;
    public static final int VOID = 69;
    public static final int FLOAT = 76;
    public static final int SHORT = 77;
    public static final int DOUBLE = 81;
    public static final int BOOLEAN = 89;

    /** The type info of classes (Type.isSameType compares only other infos). */
    public static final int CLASS_INFO = 16;

    private static final int[] NUMERIC_ORDER = {BYTE, SHORT, CHAR, INT, LONG, FLOAT, DOUBLE};
    private static final int[] KINDS = {BOOLEAN, BYTE, CHAR, SHORT, INT, LONG, FLOAT, DOUBLE};
    private static final String[] BOXES = {"Boolean", "Byte", "Character", "Short", "Integer", "Long", "Float", "Double"};

    private final Model model;
    private final JavaLanguage language;

    public JavaTypeSystem(Model model, JavaLanguage language) {
        this.model = model;
        this.language = language;
    }

    /** The scope the packages hang below. */
    public ScopeNode getRootPackage() {
        return model.entitySpace.getGlobalScope();
    }

    /** java.lang, whose classes every Java file sees without an import. */
    public ScopeNode getImplicitPackage() {
        return getPackage("java.lang");
    }

    /** The package of the dotted name, made when it is new; "" is the root (default) package. */
    public ScopeNode getPackage(String name) {
        ScopeNode scope = getRootPackage();
        if (name.length() > 0) {
            for (String part : name.split("\\.")) {
                scope = scope.getOrCreateChild(model.identifierSpace.get(part));
            }
        }
        return scope;
    }

    /**
     * The package the file's package declaration names, the root package for a file without one.
     * Throws EntityNotFoundException for a file that is not Java.
     */
    public ScopeNode getFilePackage(FileEntry file) {
        SyntaxTree tree = null;
        try {
            tree = model.syntaxTreeSpace.getTree(file, language);
            return getPackage(getPackageName(tree));
        } catch (RuntimeException e) {
            throw new EntityNotFoundException();
        } finally {
            if (tree != null) {
                model.syntaxTreeSpace.release(tree);
            }
        }
    }

    /** The dotted name of the tree's package declaration, "" when it has none. */
    public String getPackageName(SyntaxTree tree) {
        int node = language.getSyntax().getPackageNode(tree);
        StringBuilder name = new StringBuilder();
        if (node != -1) {
            appendIdentifiers(tree, node, name);
        }
        return name.toString();
    }

    private static void appendIdentifiers(SyntaxTree tree, int node, StringBuilder name) {
        if (tree.getSyntaxTag(node) == JavaSyntax.IDENTIFIER) {
            if (name.length() > 0) {
                name.append('.');
            }
            name.append(tree.getIdentifierString(node));
            return;
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            appendIdentifiers(tree, tree.getChildNode(node, i), name);
        }
    }

    /** Whether the type is one of the builtin types (the primitives, void and null). */
    public boolean isBuiltInType(Type type) {
        return type.isIntegerType();
    }

    /** The builtin type of the kind, in this language. */
    public Type getBuiltinType(int kind) {
        return model.entitySpace.getBuiltinType(language, kind);
    }

    /** The class of the name in java.lang; EntityNotFoundException when no such class is known. */
    private SourceType getLangClass(String name) {
        SourceType type = getImplicitPackage().getBindings().get(model.identifierSpace.get(name));
        if (type == null) {
            throw new EntityNotFoundException();
        }
        return type;
    }

    @Override
    public boolean inheritsTypeParameterBounds() {
        return false;
    }

    /** java.lang.Object, the supertype of every class. */
    @Override
    public SourceType getDefaultType(FileEntry file) {
        return getLangClass("Object");
    }

    @Override
    public boolean isStrict() {
        return true;
    }

    /** The wrapper class of a primitive type (int to Integer); any other type as it is. */
    @Override
    public Type box(FileEntry file, Type type) {
        if (type.isIntegerType()) {
            for (int i = 0; i < KINDS.length; i++) {
                if (KINDS[i] == type.getSemantic()) {
                    try {
                        return getLangClass(BOXES[i]);
                    } catch (EntityNotFoundException e) {
                        return type;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public boolean isDefaultSubstituted() {
        return false;
    }

    /**
     * Whether source is target or one of its subtypes: the same type, an array of subtypes, a
     * class listing target among its supertypes, null to any reference type, and every reference
     * type to Object.
     */
    @Override
    public boolean isSubtype(FileEntry file, Type source, Type target) {
        if (source == target || source.isSameType(target)) {
            return true;
        }
        if (source.isIntegerType() || target.isIntegerType()) {
            return source.getSemantic() == NULL && !target.isIntegerType();
        }
        if (isObject(target)) {
            return true;
        }
        if (source.isReferenceType() && target.isReferenceType()) {
            Type sourceElement = ((ReferenceType) source).getElementType();
            Type targetElement = ((ReferenceType) target).getElementType();
            return !sourceElement.isIntegerType() && isSubtype(file, sourceElement, targetElement);
        }
        if (source.isSourceType() || source.isCallEntity()) {
            return source.isCompatibleWith(file, language, target);
        }
        return false;
    }

    private static boolean isObject(Type type) {
        return type.isSourceType() && ((SourceType) type).getPackageScope() != null && "java.lang.Object".equals(type.renderLong());
    }

    /** Subtyping plus the widening of primitives and boxing both ways. */
    @Override
    public boolean isConvertible(FileEntry file, Type source, Type target) {
        if (isSubtype(file, source, target)) {
            return true;
        }
        if (source.isIntegerType() && target.isIntegerType()) {
            int from = rank(source.getSemantic());
            int to = rank(target.getSemantic());
            // char widens to int and up, but not to short (and nothing narrower widens to char)
            return from != -1 && to != -1 && from < to && !(source.getSemantic() == CHAR && target.getSemantic() == SHORT) && target.getSemantic() != CHAR;
        }
        if (source.isIntegerType() && source.getSemantic() != NULL) {
            return isSubtype(file, box(file, source), target);
        }
        if (target.isIntegerType()) {
            for (int i = 0; i < KINDS.length; i++) {
                if (KINDS[i] == target.getSemantic()) {
                    return isSubtype(file, source, box(file, target));
                }
            }
        }
        return false;
    }

    private static int rank(int kind) {
        for (int i = 0; i < NUMERIC_ORDER.length; i++) {
            if (NUMERIC_ORDER[i] == kind) {
                return i;
            }
        }
        return -1;
    }

    /** Object: the type a missing type argument stands for. */
    @Override
    public SourceType getDefaultTypeDeclaration(FileEntry file) {
        return getLangClass("Object");
    }

    /** The type of c ? a : b: the wider of two numbers, else the type the other one converts to. */
    @Override
    public Type getConditionalResultType(FileEntry file, Type whenTrue, Type whenFalse) {
        if (whenTrue.isSameType(whenFalse)) {
            return whenTrue;
        }
        if (whenTrue.isIntegerType() && whenFalse.isIntegerType() && rank(whenTrue.getSemantic()) != -1 && rank(whenFalse.getSemantic()) != -1) {
            return promote(whenTrue, whenFalse, whenTrue.getSemantic() != CHAR && whenFalse.getSemantic() != CHAR);
        }
        if (isConvertible(file, whenTrue, whenFalse)) {
            return whenFalse;
        }
        if (isConvertible(file, whenFalse, whenTrue)) {
            return whenTrue;
        }
        return getDefaultType(file);
    }

    /** The wider of two numeric types, at least int unless keepNarrow. */
    private Type promote(Type left, Type right, boolean keepNarrow) {
        Type wider = rank(left.getSemantic()) >= rank(right.getSemantic()) ? left : right;
        if (!keepNarrow && rank(wider.getSemantic()) < rank(INT)) {
            return getBuiltinType(INT);
        }
        return wider;
    }

    /** The kind itself: the type info that makes builtin types of one kind the same type. */
    @Override
    public int getBuiltinTypeInfo(int kind) {
        return kind;
    }

    /**
     * The result of a binary operator (its token kind): boolean for comparisons and the logical
     * operators, String for + with a String, the left type for shifts and assignments, else the
     * numeric promotion of both sides.
     */
    @Override
    public Type getBinaryResultType(FileEntry file, int operator, Type left, Type right) {
        switch (operator) {
            case 18: // ==
            case 35: // !=
            case 44: // <
            case 45: // <=
            case 48: // >
            case 49: // >=
            case 39: // ||
            case 42: // &&
            case 103: // instanceof
                return getBuiltinType(BOOLEAN);
            case 46: // <<
            case 50: // >>
            case 51: // >>>
                return left.isIntegerType() ? promote(left, left, false) : left;
            case 17: // =
            case 20: case 23: case 29: case 31: case 33: case 37: case 40: case 43: case 47: case 52: case 53:
                return left;
            default:
                break;
        }
        if (operator == 21 && (isString(left) || isString(right))) {
            return isString(left) ? left : right;
        }
        if (left.isIntegerType() && right.isIntegerType()) {
            if (left.getSemantic() == BOOLEAN && right.getSemantic() == BOOLEAN) {
                return left;
            }
            if (rank(left.getSemantic()) != -1 && rank(right.getSemantic()) != -1) {
                return promote(left, right, false);
            }
        }
        throw new EntityNotFoundException();
    }

    private static boolean isString(Type type) {
        return type.isSourceType() && "java.lang.String".equals(type.renderLong());
    }

    /** Every class has the same type info; see CLASS_INFO. */
    @Override
    public int getTypeInfo(ScopeNode namespace, int nameIdentifier) {
        return CLASS_INFO;
    }

    /** An array is an Object, Cloneable and Serializable. */
    @Override
    public EntitySet<Type> getArraySupertypes(FileEntry file, ReferenceType arrayType) {
        EntitySet<Type> supertypes = new EntitySet<Type>(model.entitySpace);
        addClass(supertypes, getImplicitPackage(), "Object");
        addClass(supertypes, getImplicitPackage(), "Cloneable");
        addClass(supertypes, getPackage("java.io"), "Serializable");
        return supertypes;
    }

    private void addClass(EntitySet<Type> types, ScopeNode scope, String name) {
        SourceType type = scope.getBindings().get(model.identifierSpace.get(name));
        if (type != null) {
            types.add(type);
        }
    }

    @Override
    public boolean allowsInitialization() {
        return true;
    }

    /** A class has the members of its interfaces (their constants and abstract methods). */
    @Override
    public boolean inheritsInterfaceMembers() {
        return true;
    }
}
