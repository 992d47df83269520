package com.bravirex.codemodel.language.java;

import abcd.AmbiguousEntityException;
import abcd.BindingEntity;
import abcd.Entity;
import abcd.EntityNotFoundException;
import abcd.ParameterizedType;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters what Java files declare into the entity space, in the steps the entity space asks for:
 * indexFile (declareFile) binds a class named like the file in the file's package; the file's
 * computation (analyzeDeclarations) declares its classes, interfaces and enums with their type
 * parameters and modifiers, and their fields, methods, constructors and parameters, under the
 * declaration numbers JavaParser gave their nodes, then resolves them: the positions, the types
 * of the members, parameters and exceptions, and the bounds of type parameters;
 * resolveDeclarations resolves again a file whose text changed but not its declarations; a class
 * that is loaded (onClassAdded) gets its supertypes linked, and where it or a supertype is
 * generic, entered with their type arguments (onClassCreated). Names are resolved as Java does: type
 * parameters, member types of the enclosing classes, the file's classes and single-type imports,
 * the package, on-demand imports, java.lang. Local and anonymous classes belong to method
 * bodies, which the code analyzer reads.
 */
public class JavaSignatureAnalyzer implements SignatureAnalyzer {
    // Modifier bits, as AccessFlags and SourceType read them.
    public static final int PUBLIC = 0x1;
    public static final int PRIVATE = 0x2;
    public static final int PROTECTED = 0x4;
    public static final int STATIC = 0x8;
    public static final int FINAL = 0x10;
    public static final int SYNCHRONIZED = 0x20;
    public static final int VOLATILE = 0x40;
    public static final int TRANSIENT = 0x80;
    public static final int NATIVE = 0x100;
    public static final int INTERFACE = 0x200;
    /** A field's: it holds a constant (a static final field with a literal value). */
    public static final int CONSTANT = 0x200;
    public static final int STRICTFP = 0x40000;
    public static final int ENUM = 0x100000;
    public static final int VARARGS = 0x800000;
    public static final int ANNOTATION = 0x1000000;
    public static final int ABSTRACT = 0x8000000;

    private final Model model;
    private final JavaLanguage language;

    public JavaSignatureAnalyzer(Model model, JavaLanguage language) {
        this.model = model;
        this.language = language;
    }

    private JavaTypeSystem getTypeSystem() {
        return language.getTypeSystem();
    }

    // ---- the steps of the entity space ----

    /** Opening a file declares nothing more than its computation does. */
    @Override
    public void onFileOpened(FileEntry file) {
    }

    @Override
    public void indexFile(FileEntry file) {
        declareFile(file);
    }

    /**
     * Binds the class named like the file in the file's package, without reading more of the
     * file: the class is declared when the file is computed.
     */
    public void declareFile(FileEntry file) {
        ScopeNode pkg;
        try {
            pkg = getTypeSystem().getFilePackage(file);
        } catch (EntityNotFoundException e) {
            return;
        }
        model.entitySpace.addNamespaceClass(file, language, pkg, file.getNameIdentifier(), false, -1);
    }

    /** Declares the file's classes and their members. */
    @Override
    public void analyzeDeclarations(FileEntry file) {
        SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
        try {
            ScopeNode pkg = getTypeSystem().getPackage(getTypeSystem().getPackageName(tree));
            model.entitySpace.addNamespaceToFile(pkg, file, language);
            for (int node : getTopLevelTypes(tree)) {
                declareType(tree, node, pkg, null);
            }
            for (int node : getTopLevelTypes(tree)) {
                resolveType(tree, node);
            }
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
    }

    /**
     * Sets the positions and types of the members of the file's classes, and the bounds of type
     * parameters, for a file whose declarations stayed as they were declared.
     */
    @Override
    public void resolveDeclarations(FileEntry file) {
        SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
        try {
            for (int node : getTopLevelTypes(tree)) {
                resolveType(tree, node);
            }
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
    }

    @Override
    public void onClassAdded(SourceType type) {
        linkSupertypes(type);
    }

    /** The entity space reports the classes it loads in one of two ways; both link supertypes. */
    @Override
    public void onClassDeleted(SourceType type) {
        linkSupertypes(type);
    }

    /**
     * Records the supertypes with their type arguments, for a class whose supertypes are generic:
     * the entity space then takes these in place of the linked ones.
     */
    @Override
    public void onClassCreated(SourceType type) {
        for (Type supertype : getSupertypes(type)) {
            model.entitySpace.addSuperType(type, supertype);
        }
    }

    /** A class's declaration lives in its file's computation; nothing else is kept per class. */
    @Override
    public void onClassChanged(SourceType type) {
    }

    @Override
    public void onMemberRemoved(Entity member) {
    }

    /** The references of a Java tree are found by the code analyzer, not by declarations. */
    @Override
    public void analyzeReferences(SyntaxTree tree) {
    }

    // ---- digests ----

    /**
     * A digest of everything the file declares: package, imports, classes and members with their
     * types and modifiers, but no method bodies, initializers or positions.
     */
    public long getSignatureDigest(SyntaxTree tree) {
        return digest(tree, tree.getRootNode(), 17, true, true);
    }

    /** A digest of the members (fields, methods, constructors) of the file's classes. */
    public long getMemberDigest(SyntaxTree tree) {
        return memberDigest(tree, tree.getRootNode(), 17);
    }

    /** A digest of the file's class declarations (names, modifiers, type parameters, supertypes). */
    public long getDeclarationDigest(SyntaxTree tree) {
        return digest(tree, tree.getRootNode(), 17, false, true);
    }

    private long memberDigest(SyntaxTree tree, int node, long digest) {
        for (int i = 0; i < tree.getChildCount(node); i++) {
            int child = tree.getChildNode(node, i);
            int tag = tree.getSyntaxTag(child);
            if (tag == JavaSyntax.FIELDS || tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR) {
                digest = digest(tree, child, digest, true, false);
            } else if (!isBody(tree, child)) {
                digest = memberDigest(tree, child, digest);
            }
        }
        return digest;
    }

    /** Tags and identifiers of the node and below, leaving out bodies, and members unless asked. */
    private long digest(SyntaxTree tree, int node, long digest, boolean members, boolean types) {
        int tag = tree.getSyntaxTag(node);
        if (isBody(tree, node) || !members && (tag == JavaSyntax.FIELDS || tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR)) {
            return digest;
        }
        if (!types && isType(tag)) {
            return digest;
        }
        digest = digest * 31 + tag;
        if (tag == JavaSyntax.IDENTIFIER) {
            digest = digest * 31 + tree.getIdentifier(node);
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            digest = digest(tree, tree.getChildNode(node, i), digest, members, types);
        }
        return digest;
    }

    /** A method's or initializer's block, or a variable's initializer (after its '='). */
    private static boolean isBody(SyntaxTree tree, int node) {
        int parent = tree.getParentNode(node);
        if (parent == -1) {
            return false;
        }
        int parentTag = tree.getSyntaxTag(parent);
        if (tree.getSyntaxTag(node) == JavaSyntax.BLOCK) {
            return parentTag == JavaSyntax.METHOD || parentTag == JavaSyntax.CONSTRUCTOR || parentTag == JavaSyntax.INITIALIZER;
        }
        if (parentTag == JavaSyntax.FIELD) {
            int previous = tree.getPreviousNode(node);
            return previous != -1 && tree.getSyntaxTag(previous) == JavaSyntax.ASSIGN;
        }
        return false;
    }

    // ---- declaring ----

    private static boolean isType(int tag) {
        switch (tag) {
            case JavaSyntax.CLASS:
            case JavaSyntax.INTERFACE:
            case JavaSyntax.ENUM:
            case 221:
            case 227:
            case 228:
                return true;
            default:
                return false;
        }
    }

    private static List<Integer> getTopLevelTypes(SyntaxTree tree) {
        List<Integer> types = new ArrayList<Integer>();
        int root = tree.getRootNode();
        for (int i = 0; i < tree.getChildCount(root); i++) {
            int child = tree.getChildNode(root, i);
            // the parser adds a class named like the file when the file declares none; it is
            // the placeholder declareFile already bound, and is declared like the others
            if (isType(tree.getSyntaxTag(child))) {
                types.add(child);
            }
        }
        return types;
    }

    private static List<Integer> children(SyntaxTree tree, int node, int tag) {
        List<Integer> result = new ArrayList<Integer>();
        if (node != -1) {
            for (int i = 0; i < tree.getChildCount(node); i++) {
                if (tree.getSyntaxTag(tree.getChildNode(node, i)) == tag) {
                    result.add(tree.getChildNode(node, i));
                }
            }
        }
        return result;
    }

    /** The name of a class (the identifier before its type parameters) or member. */
    private static int nameNode(SyntaxTree tree, int node) {
        int typeParameters = JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS);
        int tag = tree.getSyntaxTag(node);
        if (isType(tag) && typeParameters != -1) {
            int previous = tree.getPreviousNode(typeParameters);
            if (previous != -1 && tree.getSyntaxTag(previous) == JavaSyntax.IDENTIFIER) {
                return previous;
            }
        }
        return JavaSyntax.findChild(tree, node, JavaSyntax.IDENTIFIER);
    }

    private static int typeParameterCount(SyntaxTree tree, int node) {
        return children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS), 208).size();
    }

    /** The modifier bits of the declaration's modifiers node. */
    private static int modifiers(SyntaxTree tree, int node) {
        int modifiers = 0;
        int modifiersNode = JavaSyntax.findChild(tree, node, JavaSyntax.MODIFIERS);
        for (int i = 0; modifiersNode != -1 && i < tree.getChildCount(modifiersNode); i++) {
            switch (tree.getSyntaxTag(tree.getChildNode(modifiersNode, i))) {
                case 84: modifiers |= PUBLIC; break;
                case 94: modifiers |= PRIVATE; break;
                case 100: modifiers |= PROTECTED; break;
                case 86: modifiers |= STATIC; break;
                case 75: modifiers |= FINAL; break;
                case 104: modifiers |= SYNCHRONIZED; break;
                case 98: modifiers |= VOLATILE; break;
                case 101: modifiers |= TRANSIENT; break;
                case 83: modifiers |= NATIVE; break;
                case 95: modifiers |= ABSTRACT; break;
                case 97: modifiers |= STRICTFP; break;
                default: break;
            }
        }
        return modifiers;
    }

    /** An annotation type: an interface the parser gave the supertype java.lang.annotation.Annotation. */
    private static boolean isAnnotationType(SyntaxTree tree, int node) {
        int extendsNode = JavaSyntax.findChild(tree, node, 192);
        int tag = tree.getSyntaxTag(node);
        return (tag == JavaSyntax.INTERFACE || tag == 228) && extendsNode != -1 && tree.getChildCount(extendsNode) > 0 && tree.isSyntheticNode(tree.getChildNode(extendsNode, 0));
    }

    private int typeModifiers(SyntaxTree tree, int node, SourceType outer) {
        int modifiers = modifiers(tree, node);
        int tag = tree.getSyntaxTag(node);
        if (tag == JavaSyntax.INTERFACE || tag == 228) {
            modifiers |= INTERFACE | ABSTRACT;
        }
        if (isAnnotationType(tree, node)) {
            modifiers |= ANNOTATION;
        }
        if (tag == JavaSyntax.ENUM || tag == 221) {
            modifiers |= ENUM;
        }
        if (outer != null && (outer.getAccessFlags() & INTERFACE) != 0) {
            modifiers |= PUBLIC | STATIC;
        }
        return modifiers;
    }

    /** Declares the class of the node, its type parameters and members, and its member classes. */
    private void declareType(SyntaxTree tree, int node, ScopeNode pkg, SourceType outer) {
        FileEntry file = tree.getFile();
        EntitySpace space = model.entitySpace;
        int id = tree.getDeclarationNumber(node);
        int name = tree.getIdentifier(nameNode(tree, node));
        int typeParameters = typeParameterCount(tree, node);
        int modifiers = typeModifiers(tree, node, outer);
        boolean isEnum = (modifiers & ENUM) != 0;
        boolean isAnnotation = (modifiers & ANNOTATION) != 0;
        // declared with the flag (true) under which the entity space has onClassCreated enter the
        // supertypes with their type arguments, when the class or a supertype is generic
        SourceType type;
        if (outer != null) {
            // member enums and annotation types are static
            type = space.createMethod(file, language, id, pkg, typeParameters, outer, modifiers | (isEnum || isAnnotation ? STATIC : 0), name, true);
        } else {
            type = space.createVariableWithValue(file, language, id, pkg, typeParameters, modifiers, name, true, isEnum, isAnnotation);
        }
        int body = JavaSyntax.findChild(tree, node, JavaSyntax.CLASS_BODY);
        List<Integer> parameters = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS), 208);
        for (int i = 0; i < parameters.size(); i++) {
            int parameterName = JavaSyntax.findChild(tree, parameters.get(i), JavaSyntax.IDENTIFIER);
            space.createClassTypeParameter(file, language, typeParameterId(id, i), type, i, tree.getIdentifier(parameterName));
        }
        boolean inInterface = (modifiers & INTERFACE) != 0;
        for (int i = 0; body != -1 && i < tree.getChildCount(body); i++) {
            int member = tree.getChildNode(body, i);
            int tag = tree.getSyntaxTag(member);
            if (tag == JavaSyntax.FIELDS) {
                int fieldModifiers = modifiers(tree, member) | (inInterface ? PUBLIC | STATIC | FINAL : 0);
                for (int field : children(tree, member, JavaSyntax.FIELD)) {
                    int fieldName = JavaSyntax.findChild(tree, field, JavaSyntax.IDENTIFIER);
                    boolean constant = (fieldModifiers & (STATIC | FINAL)) == (STATIC | FINAL) && literal(tree, field) != -1;
                    space.createField(file, language, tree.getDeclarationNumber(field), type, fieldModifiers | (constant ? CONSTANT : 0), tree.getIdentifier(fieldName),
                            (fieldModifiers & STATIC) != 0, (fieldModifiers & FINAL) != 0, (fieldModifiers & VOLATILE) != 0, (fieldModifiers & TRANSIENT) != 0);
                }
            } else if (tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR) {
                declareMethod(tree, member, type, inInterface);
            } else if (isType(tag)) {
                declareType(tree, member, pkg, type);
            }
        }
    }

    private static int typeParameterId(int ownerId, int index) {
        return ownerId * 64 + index;
    }

    private void declareMethod(SyntaxTree tree, int node, SourceType owner, boolean inInterface) {
        FileEntry file = tree.getFile();
        EntitySpace space = model.entitySpace;
        int id = tree.getDeclarationNumber(node);
        int modifiers = modifiers(tree, node);
        int body = JavaSyntax.findChild(tree, node, JavaSyntax.BLOCK);
        if (inInterface) {
            modifiers |= PUBLIC | (body == -1 && (modifiers & STATIC) == 0 ? ABSTRACT : 0);
        }
        List<Integer> parameters = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.PARAMETERS), JavaSyntax.PARAMETER);
        boolean varArgs = !parameters.isEmpty() && language.getSyntax().isVarArgs(tree, parameters.get(parameters.size() - 1));
        if (varArgs) {
            modifiers |= VARARGS;
        }
        int typeParameters = typeParameterCount(tree, node);
        int exceptions = children(tree, JavaSyntax.findChild(tree, node, 195), JavaSyntax.TYPE).size();
        int nameNode = JavaSyntax.findChild(tree, node, JavaSyntax.IDENTIFIER);
        TypeParameter method;
        if (tree.getSyntaxTag(node) == JavaSyntax.CONSTRUCTOR) {
            method = space.createProperty(file, language, id, owner, modifiers, typeParameters, parameters.size(), varArgs, exceptions);
        } else {
            method = space.createMethodDecl(file, language, id, owner, modifiers, tree.getIdentifier(nameNode), typeParameters, parameters.size(), varArgs, false, exceptions);
        }
        for (int i = 0; i < parameters.size(); i++) {
            int parameter = parameters.get(i);
            int parameterName = JavaSyntax.findChild(tree, parameter, JavaSyntax.IDENTIFIER);
            space.setMemberPosition(method, modifiers(tree, parameter), tree.getIdentifier(parameterName), i);
        }
        List<Integer> typeParameterNodes = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS), 208);
        for (int i = 0; i < typeParameterNodes.size(); i++) {
            int parameterName = JavaSyntax.findChild(tree, typeParameterNodes.get(i), JavaSyntax.IDENTIFIER);
            space.createMemberTypeParameter(file, language, typeParameterId(id, i), method, i, tree.getIdentifier(parameterName));
        }
    }

    private void setPositions(SyntaxTree tree, TypeParameter member, int node, int nameNode, int body) {
        model.entitySpace.setMemberPositions(member, tree.getStartLine(node), tree.getStartColumn(node), tree.getEndLine(node), tree.getEndColumn(node),
                tree.getStartLine(nameNode), tree.getStartColumn(nameNode), tree.getEndLine(nameNode), tree.getEndColumn(nameNode),
                body != -1 ? tree.getStartLine(body) : 0, body != -1 ? tree.getStartColumn(body) : 0, body != -1 ? tree.getEndLine(body) : 0);
    }

    // ---- resolving ----

    private void resolveType(SyntaxTree tree, int node) {
        FileEntry file = tree.getFile();
        EntitySpace space = model.entitySpace;
        int id = tree.getDeclarationNumber(node);
        SourceType type;
        try {
            type = space.getEntityAt(file, language, id);
        } catch (EntityNotFoundException e) {
            return;
        }
        int nameNode = nameNode(tree, node);
        int body = JavaSyntax.findChild(tree, node, JavaSyntax.CLASS_BODY);
        space.setClassPositions(type, tree.getStartLine(node), tree.getStartColumn(node), tree.getEndLine(node), tree.getEndColumn(node),
                tree.getStartLine(nameNode), tree.getStartColumn(nameNode), tree.getEndLine(nameNode), tree.getEndColumn(nameNode),
                body != -1 ? tree.getStartLine(body) : 0, body != -1 ? tree.getStartColumn(body) : 0, body != -1 ? tree.getEndLine(body) : 0);
        List<Integer> parameters = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS), 208);
        for (int i = 0; i < parameters.size(); i++) {
            BindingEntity parameter = space.getClassTypeParameterAt(file, language, typeParameterId(id, i));
            int parameterName = JavaSyntax.findChild(tree, parameters.get(i), JavaSyntax.IDENTIFIER);
            space.setClassTypeParameterPosition(parameter, tree.getStartLine(parameterName), tree.getStartColumn(parameterName), tree.getEndColumn(parameterName) - tree.getStartColumn(parameterName));
            for (int bound : children(tree, parameters.get(i), JavaSyntax.TYPE)) {
                try {
                    space.addClassTypeParameterBound(parameter, resolve(tree, bound, type, null));
                } catch (EntityNotFoundException e) {
                    // an unknown bound is left out
                }
            }
        }
        for (int i = 0; body != -1 && i < tree.getChildCount(body); i++) {
            int member = tree.getChildNode(body, i);
            int tag = tree.getSyntaxTag(member);
            if (tag == JavaSyntax.FIELDS) {
                for (int field : children(tree, member, JavaSyntax.FIELD)) {
                    TypeParameter entity = space.getMethodAt(file, language, tree.getDeclarationNumber(field));
                    setPositions(tree, entity, field, JavaSyntax.findChild(tree, field, JavaSyntax.IDENTIFIER), -1);
                    try {
                        Type fieldType = resolve(tree, JavaSyntax.findChild(tree, member, JavaSyntax.TYPE), type, null);
                        fieldType = array(array(fieldType, tree, nextDimensions(tree, JavaSyntax.findChild(tree, member, JavaSyntax.TYPE))), tree, JavaSyntax.findChild(tree, field, JavaSyntax.DIMENSIONS));
                        space.setResultType(entity, fieldType);
                        if ((entity.getAccessFlags() & CONSTANT) != 0 && fieldType.isIntegerType()) {
                            setConstantValue(tree, entity, field, fieldType.getSemantic());
                        }
                    } catch (EntityNotFoundException e) {
                        // the field keeps no type
                    }
                }
            } else if (tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR) {
                resolveMethod(tree, member, type);
            } else if (isType(tag)) {
                resolveType(tree, member);
            }
        }
    }

    /** The literal (a number, char or boolean) a variable's initializer is, negated or not; or -1. */
    private int literal(SyntaxTree tree, int declarator) {
        int value = language.getSyntax().getValueNode(tree, declarator);
        if (value != -1 && tree.getChildCount(value) == 2 && tree.getSyntaxTag(tree.getChildNode(value, 0)) == 27) {
            value = tree.getChildNode(value, 1);
        }
        int tag = value != -1 ? tree.getSyntaxTag(value) : -1;
        return tag == 68 || tag == 74 || tag >= JavaSyntax.CHAR_LITERAL && tag <= JavaSyntax.DOUBLE_LITERAL ? value : -1;
    }

    /**
     * The value of a constant field of a primitive type, held as the entity space folds
     * constants.
     */
    private void setConstantValue(SyntaxTree tree, TypeParameter field, int declarator, int kind) {
        int value = literal(tree, declarator);
        // a negated literal sits in the negation, not in the declarator
        boolean negative = tree.getParentNode(value) != declarator;
        int tag = tree.getSyntaxTag(value);
        EntitySpace space = model.entitySpace;
        try {
            if (tag == 68 || tag == 74) {
                space.setConstantValue(field, space.boolToLong(tag == 68));
            } else if (tag >= JavaSyntax.CHAR_LITERAL && tag <= JavaSyntax.DOUBLE_LITERAL) {
                String text = tree.getLiteralString(value).replace("_", "");
                if (tag == JavaSyntax.CHAR_LITERAL) {
                    text = String.valueOf((int) (text.length() > 2 && text.charAt(0) == '\'' ? text.charAt(1) : text.charAt(0)));
                }
                if (kind == JavaTypeSystem.FLOAT || kind == JavaTypeSystem.DOUBLE) {
                    double number = Double.parseDouble(negative ? "-" + text : text);
                    space.setConstantValue(field, kind == JavaTypeSystem.FLOAT ? space.floatToLong((float) number) : space.doubleToLong(number));
                } else if (tag != JavaSyntax.FLOAT_LITERAL && tag != JavaSyntax.DOUBLE_LITERAL) {
                    String digits = text.endsWith("L") || text.endsWith("l") ? text.substring(0, text.length() - 1) : text;
                    long number = Long.decode(negative ? "-" + digits : digits);
                    space.setConstantValue(field, kind == JavaTypeSystem.LONG ? space.recordLong(number) : space.widenInt((int) number));
                }
            }
        } catch (RuntimeException e) {
            // a literal that is no number leaves the field without a value
        }
    }

    private void resolveMethod(SyntaxTree tree, int node, SourceType owner) {
        FileEntry file = tree.getFile();
        EntitySpace space = model.entitySpace;
        int id = tree.getDeclarationNumber(node);
        TypeParameter method;
        try {
            method = space.getMethodAt(file, language, id);
        } catch (EntityNotFoundException e) {
            return;
        }
        setPositions(tree, method, node, JavaSyntax.findChild(tree, node, JavaSyntax.IDENTIFIER), JavaSyntax.findChild(tree, node, JavaSyntax.BLOCK));
        List<Integer> typeParameters = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.TYPE_PARAMETERS), 208);
        for (int i = 0; i < typeParameters.size(); i++) {
            ParameterizedType parameter = space.getMemberTypeParameterAt(file, language, typeParameterId(id, i));
            int parameterName = JavaSyntax.findChild(tree, typeParameters.get(i), JavaSyntax.IDENTIFIER);
            space.setMemberTypeParameterPosition(parameter, tree.getStartLine(parameterName), tree.getStartColumn(parameterName), tree.getEndColumn(parameterName) - tree.getStartColumn(parameterName));
            for (int bound : children(tree, typeParameters.get(i), JavaSyntax.TYPE)) {
                try {
                    space.addMemberTypeParameterBound(parameter, resolve(tree, bound, owner, method));
                } catch (EntityNotFoundException e) {
                    // an unknown bound is left out
                }
            }
        }
        if (tree.getSyntaxTag(node) == JavaSyntax.METHOD) {
            int result = JavaSyntax.findChild(tree, node, JavaSyntax.TYPE);
            try {
                space.setResultType(method, array(resolve(tree, result, owner, method), tree, nextDimensions(tree, result)));
            } catch (EntityNotFoundException e) {
                // the method keeps no result type
            }
        } else {
            space.setResultType(method, owner);
        }
        List<Integer> parameters = children(tree, JavaSyntax.findChild(tree, node, JavaSyntax.PARAMETERS), JavaSyntax.PARAMETER);
        for (int i = 0; i < parameters.size(); i++) {
            int parameter = parameters.get(i);
            int typeNode = JavaSyntax.findChild(tree, parameter, JavaSyntax.TYPE);
            try {
                Type parameterType = resolve(tree, typeNode, owner, method);
                for (int dimensions : children(tree, parameter, JavaSyntax.DIMENSIONS)) {
                    parameterType = array(parameterType, tree, dimensions);
                }
                space.setParameterType(method, parameterType, i);
            } catch (EntityNotFoundException e) {
                // the parameter keeps no type
            }
        }
        List<Integer> exceptions = children(tree, JavaSyntax.findChild(tree, node, 195), JavaSyntax.TYPE);
        for (int i = 0; i < exceptions.size(); i++) {
            try {
                space.setMemberType(method, resolve(tree, exceptions.get(i), owner, method), i);
            } catch (EntityNotFoundException e) {
                // an unknown exception type is left out
            }
        }
    }

    /** The dimensions node right after the type node, or -1. */
    private static int nextDimensions(SyntaxTree tree, int typeNode) {
        int parent = tree.getParentNode(typeNode);
        for (int i = 0; i < tree.getChildCount(parent) - 1; i++) {
            if (tree.getChildNode(parent, i) == typeNode) {
                int next = tree.getChildNode(parent, i + 1);
                return tree.getSyntaxTag(next) == JavaSyntax.DIMENSIONS ? next : -1;
            }
        }
        return -1;
    }

    /** The type as an array of the dimensions the node counts ('[' and '...'). */
    private Type array(Type type, SyntaxTree tree, int dimensionsNode) {
        int dimensions = 0;
        for (int i = 0; dimensionsNode != -1 && i < tree.getChildCount(dimensionsNode); i++) {
            int tag = tree.getSyntaxTag(tree.getChildNode(dimensionsNode, i));
            if (tag == JavaSyntax.LBRACKET || tag == JavaSyntax.ELLIPSIS) {
                dimensions++;
            }
        }
        return dimensions == 0 ? type : model.entitySpace.getTypeInstance(type, dimensions);
    }

    /** The class's supertypes as written: its extends and implements lists. */
    private static List<Integer> getSupertypeNodes(SyntaxTree tree, int node) {
        List<Integer> supertypes = children(tree, JavaSyntax.findChild(tree, node, 192), JavaSyntax.TYPE);
        supertypes.addAll(children(tree, JavaSyntax.findChild(tree, node, 193), JavaSyntax.TYPE));
        return supertypes;
    }

    /**
     * Links the supertypes of a class that is loaded. Runs between removeDeclaration and
     * finishDeclaration, which the entity space pairs.
     */
    private void linkSupertypes(SourceType type) {
        EntitySpace space = model.entitySpace;
        space.removeDeclaration(type);
        try {
            for (Type supertype : getSupertypes(type)) {
                space.linkDeclarations(type, supertype.isCallEntity() ? ((abcd.CallEntity) supertype).getGenericType() : (SourceType) supertype);
            }
        } finally {
            space.finishDeclaration(type);
        }
    }

    /**
     * The class's known supertypes as written, with their type arguments, and Object last for a
     * class that extends no class.
     */
    private List<Type> getSupertypes(SourceType type) {
        List<Type> supertypes = new ArrayList<Type>();
        boolean extendsClass = false;
        SyntaxTree tree = model.syntaxTreeSpace.getTree(type.getFile(), type.getLanguage());
        try {
            int node = findType(tree, tree.getRootNode(), idOf(type, tree));
            for (int supertypeNode : node == -1 ? new ArrayList<Integer>() : getSupertypeNodes(tree, node)) {
                try {
                    Type supertype = resolve(tree, supertypeNode, type, null);
                    SourceType base = supertype.isCallEntity() ? ((abcd.CallEntity) supertype).getGenericType() : supertype.isSourceType() ? (SourceType) supertype : null;
                    if (base != null && base != type) {
                        supertypes.add(supertype);
                        extendsClass |= (base.getAccessFlags() & INTERFACE) == 0;
                    }
                } catch (EntityNotFoundException e) {
                    // an unknown supertype is left out
                }
            }
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
        if (!extendsClass) {
            try {
                SourceType object = getTypeSystem().getDefaultType(type.getFile());
                if (object != type) {
                    supertypes.add(object);
                }
            } catch (EntityNotFoundException e) {
                // no java.lang.Object is known
            }
        }
        return supertypes;
    }

    /** The declaration number of the class: its id in its file's state, found by position. */
    private int idOf(SourceType type, SyntaxTree tree) {
        return findId(tree, tree.getRootNode(), type);
    }

    private int findId(SyntaxTree tree, int node, SourceType type) {
        for (int i = 0; i < tree.getChildCount(node); i++) {
            int child = tree.getChildNode(node, i);
            int tag = tree.getSyntaxTag(child);
            if (isType(tag)) {
                try {
                    if (model.entitySpace.getEntityAt(tree.getFile(), type.getLanguage(), tree.getDeclarationNumber(child)) == type) {
                        return tree.getDeclarationNumber(child);
                    }
                } catch (EntityNotFoundException e) {
                    // not declared
                }
                int found = findId(tree, JavaSyntax.findChild(tree, child, JavaSyntax.CLASS_BODY), type);
                if (found != -1) {
                    return found;
                }
            }
        }
        return -1;
    }

    private static int findType(SyntaxTree tree, int node, int id) {
        if (node == -1 || id == -1) {
            return -1;
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            int child = tree.getChildNode(node, i);
            if (isType(tree.getSyntaxTag(child))) {
                if (tree.getDeclarationNumber(child) == id) {
                    return child;
                }
                int found = findType(tree, JavaSyntax.findChild(tree, child, JavaSyntax.CLASS_BODY), id);
                if (found != -1) {
                    return found;
                }
            }
        }
        return -1;
    }

    /**
     * The type a type node names, seen from the class (and method) it is written in: a primitive,
     * or a class with its type arguments. EntityNotFoundException when it names nothing known.
     */
    public Type resolve(SyntaxTree tree, int typeNode, SourceType context, TypeParameter method) {
        if (typeNode == -1) {
            throw new EntityNotFoundException();
        }
        int first = tree.getChildNode(typeNode, 0);
        int firstTag = tree.getSyntaxTag(first);
        if (firstTag != JavaSyntax.IDENTIFIER) {
            return model.entitySpace.getBuiltinType(language, firstTag);
        }
        Type type = null;
        ScopeNode pkg = null;
        for (int i = 0; i < tree.getChildCount(typeNode); i++) {
            int part = tree.getChildNode(typeNode, i);
            if (tree.getSyntaxTag(part) != JavaSyntax.IDENTIFIER) {
                continue;
            }
            int name = tree.getIdentifier(part);
            int arguments = i + 1 < tree.getChildCount(typeNode) ? tree.getChildNode(typeNode, i + 1) : -1;
            if (type == null && pkg == null) {
                type = resolveSimpleName(tree, name, context, method);
                if (type == null) {
                    pkg = getTypeSystem().getRootPackage().getOrCreateChild(name);
                }
            } else if (type == null) {
                type = findInPackage(tree.getFile(), pkg, name);
                if (type == null) {
                    pkg = pkg.getOrCreateChild(name);
                }
            } else if (type.isSourceType() || type.isCallEntity()) {
                SourceType outer = type.isCallEntity() ? ((abcd.CallEntity) type).getGenericType() : (SourceType) type;
                type = findMemberType(tree.getFile(), outer, name);
                if (type == null) {
                    throw new EntityNotFoundException();
                }
            } else {
                throw new EntityNotFoundException();
            }
            if (type != null && type.isSourceType() && arguments != -1 && tree.getSyntaxTag(arguments) == JavaSyntax.TYPE_ARGUMENTS) {
                type = parameterize(tree, (SourceType) type, arguments, context, method);
            }
        }
        if (type == null) {
            throw new EntityNotFoundException();
        }
        return type;
    }

    /** The class with its type arguments (230, 180, 198 per argument; 230 holds '?' and its bound). */
    private Type parameterize(SyntaxTree tree, SourceType type, int arguments, SourceType context, TypeParameter method) {
        List<Integer> argumentTypes = children(tree, arguments, JavaSyntax.TYPE);
        if (argumentTypes.isEmpty() || argumentTypes.size() != type.getTypeParamCount()) {
            return type;
        }
        List<Integer> wildcards = children(tree, arguments, 230);
        Type[] types = new Type[argumentTypes.size()];
        int[] kinds = new int[argumentTypes.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = array(resolve(tree, argumentTypes.get(i), context, method), tree, nextDimensions(tree, argumentTypes.get(i)));
            int wildcard = i < wildcards.size() ? wildcards.get(i) : -1;
            int count = wildcard != -1 ? tree.getChildCount(wildcard) : 0;
            kinds[i] = count == 0 ? 0 : count == 2 && tree.getSyntaxTag(tree.getChildNode(wildcard, 1)) == 78 ? 2 : 1;
        }
        try {
            return type.parameterize(types, kinds);
        } catch (EntityNotFoundException e) {
            return type;
        }
    }

    /** A type parameter, member type, class of the file or import, or class of the package or java.lang. */
    Type resolveSimpleName(SyntaxTree tree, int name, SourceType context, TypeParameter method) {
        FileEntry file = tree.getFile();
        if (method != null) {
            for (int i = 0; i < method.getBoundCount(); i++) {
                ParameterizedType parameter = method.getMember(i);
                if (parameter != null && parameter.getNameIdentifier() == name) {
                    return parameter;
                }
            }
        }
        for (SourceType type = context; type != null; type = type.isOutermost() ? null : type.getOwner()) {
            for (int i = 0; i < type.getTypeParamCount(); i++) {
                try {
                    BindingEntity parameter = type.getOwnTypeParameter(i);
                    if (parameter.getNameIdentifier() == name) {
                        return parameter;
                    }
                } catch (EntityNotFoundException e) {
                    // not declared
                }
            }
            if (type.getNameIdentifier() == name) {
                return type;
            }
            Type member = findMemberType(file, type, name);
            if (member != null) {
                return member;
            }
        }
        // single-type imports
        int root = tree.getRootNode();
        for (int i = 0; i < tree.getChildCount(root); i++) {
            int node = tree.getChildNode(root, i);
            if (tree.getSyntaxTag(node) == JavaSyntax.IMPORT) {
                List<Integer> names = children(tree, node, JavaSyntax.IDENTIFIER);
                if (!names.isEmpty() && tree.getIdentifier(names.get(names.size() - 1)) == name) {
                    Type imported = resolveQualified(file, identifiers(tree, names));
                    if (imported != null) {
                        return imported;
                    }
                }
            }
        }
        // the file's package
        ScopeNode pkg = getTypeSystem().getPackage(getTypeSystem().getPackageName(tree));
        Type found = findInPackage(file, pkg, name);
        if (found != null) {
            return found;
        }
        // on-demand imports (java.lang.* among them)
        for (int i = 0; i < tree.getChildCount(root); i++) {
            int node = tree.getChildNode(root, i);
            if (tree.getSyntaxTag(node) == JavaSyntax.IMPORT_ON_DEMAND) {
                List<Integer> names = children(tree, node, JavaSyntax.IDENTIFIER);
                ScopeNode scope = getTypeSystem().getRootPackage();
                for (int part : names) {
                    scope = scope.getOrCreateChild(tree.getIdentifier(part));
                }
                found = findInPackage(file, scope, name);
                if (found == null) {
                    Type outer = resolveQualified(file, identifiers(tree, names));
                    if (outer != null && outer.isSourceType()) {
                        found = findMemberType(file, (SourceType) outer, name);
                    }
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return findInPackage(file, getTypeSystem().getImplicitPackage(), name);
    }

    /**
     * The class a qualified name (package names, then class and member class names, as
     * identifiers) names, seen from the file (null: from the classes themselves); null for none.
     */
    public SourceType resolveQualified(FileEntry file, int[] names) {
        ScopeNode scope = getTypeSystem().getRootPackage();
        SourceType type = null;
        for (int name : names) {
            if (type == null) {
                type = findInPackage(file, scope, name);
                if (type == null) {
                    scope = scope.getOrCreateChild(name);
                }
            } else {
                type = findMemberType(file != null ? file : type.getFile(), type, name);
                if (type == null) {
                    return null;
                }
            }
        }
        return type;
    }

    private static int[] identifiers(SyntaxTree tree, List<Integer> names) {
        int[] ids = new int[names.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tree.getIdentifier(names.get(i));
        }
        return ids;
    }

    private SourceType findInPackage(FileEntry file, ScopeNode pkg, int name) {
        try {
            return pkg.requireBinding(file, language, name, true, 0, pkg);
        } catch (EntityNotFoundException e) {
            return null;
        }
    }

    private SourceType findMemberType(FileEntry file, SourceType outer, int name) {
        try {
            return outer.findNestedType(name, true, 0, outer, file, language);
        } catch (EntityNotFoundException e) {
            return null;
        } catch (AmbiguousEntityException e) {
            return null;
        }
    }
}
