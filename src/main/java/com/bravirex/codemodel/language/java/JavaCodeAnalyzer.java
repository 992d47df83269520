package com.bravirex.codemodel.language.java;

import abcd.BindingEntity;
import abcd.CallEntity;
import abcd.Entity;
import abcd.EntityNotFoundException;
import abcd.IntEntityMap;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;

import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.collections.SetOfInt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Java analyzer: links each name of a Java file to what it names and reports the names that
 * name nothing. Locals, parameters and the classes, fields and methods declared in the file are
 * linked as the JavaScript analyzer links its names: a declaring name gets reference kind 1 and
 * itself as reference node, the use of a local or parameter kind 2 and its declaring name. A class
 * is named with kind 8, a package 6, a field 16, a method 20, with the entity where the entity
 * space holds it (the classes, fields and methods of the project's files and jars) and the
 * declaring name where the tree holds it.
 * <p>
 * A type name is looked up in the type parameters and classes around it, the file's classes, its
 * single-type imports, its package, its on-demand imports and java.lang; a member in the class and
 * its supertypes. An unknown type, method or variable is reported as an error, unless the lookup
 * passed a class the model does not hold (no java.lang in the entity space, a supertype that is
 * not found), where nothing can be told.
 */
public class JavaCodeAnalyzer implements CodeAnalyzer {
	static final int DECLARATION = 1;
	static final int USE = 2;
	static final int PACKAGE = 6;
	static final int CLASS = 8;
	static final int FIELD = 16;
	static final int METHOD = 20;

	private final Model model;
	private final JavaLanguage language;
	private final JavaSyntax syntax;
	/** Where the entity space's names are looked up as the declarations see them (AIDL declares none: a lookup of its own). */
	private final JavaSignatureAnalyzer lookups;
	/** The errors each file's last analysis added (by file id). */
	private final Map<Integer, List<ErrorTable.Fix>> reportedErrors = new HashMap<Integer, List<ErrorTable.Fix>>();

	public JavaCodeAnalyzer(Model model, JavaLanguage language) {
		this.model = model;
		this.language = language;
		this.syntax = language.getSyntax();
		this.lookups = language.getSignatureAnalyzer() != null ? language.getSignatureAnalyzer() : new JavaSignatureAnalyzer(model, language);
	}

	/** A type as the analyzer knows it: a class declared in the tree, a class of the entity space, or neither (opaque). */
	public static final class Ref {
		public final int node;
		public final SourceType entity;
		/** The type arguments written with the class (List<String>: String), or null. */
		final Ref[] arguments;
		/** The entity space's parameterized type (List<String>) where the class comes with its arguments from there or is written with them in the file, or null. */
		final CallEntity type;

		public Ref(int node, SourceType entity) {
			this(node, entity, null, null);
		}

		Ref(int node, SourceType entity, Ref[] arguments, CallEntity type) {
			this.node = node;
			this.entity = entity;
			this.arguments = arguments;
			this.type = type;
		}

		public boolean isOpaque() {
			return node == -1 && entity == null;
		}
	}

	static final Ref OPAQUE = new Ref(-1, null);

	/** What a member lookup found: a declaring name in the tree, an entity, or nothing; complete when every class on the way was known. */
	public static final class Member {
		public int node = -1;
		public TypeParameter entity;
		public boolean complete = true;

		boolean found() {
			return node != -1 || entity != null;
		}
	}

	@Override
	public void analyze(SyntaxTree tree) {
		if (tree.getRootNode() == -1) {
			return;
		}
		// the errors of the last analysis go, those of the parser stay
		List<ErrorTable.Fix> added = reportedErrors.get(tree.getFile().getID());
		if (added != null) {
			for (ErrorTable.Fix error : added) {
				model.errorTable.remove(error);
			}
		}
		Set<String> reported = new HashSet<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(tree.getFile(), tree.getLanguage())) {
			reported.add(entry.startLine + ":" + entry.startColumn + ":" + entry.text);
		}
		Pass pass = new Pass(tree, reported);
		pass.visit(tree.getRootNode(), new ArrayList<Map<Integer, Integer>>());
		reportedErrors.put(tree.getFile().getID(), pass.added);
	}

	/** Links the names of the tree as analyze does, reporting nothing (a tree parsed for the tools, e.g. with text inserted). */
	public void link(SyntaxTree tree) {
		if (tree.getRootNode() != -1) {
			new Pass(tree, null).visit(tree.getRootNode(), new ArrayList<Map<Integer, Integer>>());
		}
	}

	/** One walk over a tree: the scopes of locals as a stack of name maps. */
	private class Pass {
		final SyntaxTree tree;
		final Set<String> reported;
		final List<ErrorTable.Fix> added = new ArrayList<ErrorTable.Fix>();

		Pass(SyntaxTree tree, Set<String> reported) {
			this.tree = tree;
			this.reported = reported;
		}

		void error(int node, String message) {
			if (reported == null || tree.isSyntheticNode(node)) {
				return;
			}
			String key = tree.getStartLine(node) + ":" + tree.getStartColumn(node) + ":" + message;
			if (reported.add(key)) {
				added.add(model.errorTable.addError(tree.getFile(), tree.getLanguage(), tree.getStartLine(node), tree.getStartColumn(node), tree.getEndLine(node), tree.getEndColumn(node), message, 0));
			}
		}

		void declare(int nameNode, List<Map<Integer, Integer>> scopes) {
			if (nameNode == -1) {
				return;
			}
			tree.setAttrReference(nameNode, DECLARATION, null, nameNode);
			if (!scopes.isEmpty()) {
				scopes.get(scopes.size() - 1).put(tree.getIdentifier(nameNode), nameNode);
			}
		}

		void visit(int node, List<Map<Integer, Integer>> scopes) {
			int tag = tree.getSyntaxTag(node);
			switch (tag) {
				case 224:
				case 225:
				case 226:
				case 213:
				case 214:
					linkImport(node);
					return;
				case JavaSyntax.TYPE:
					linkType(node);
					return;
				case JavaSyntax.PARAMETER:
				case 211:
				case 204:
					// the type, then the name, then (for-each, catch) the rest with the name seen
					boolean own = tag != JavaSyntax.PARAMETER;
					if (own) {
						scopes.add(new HashMap<Integer, Integer>());
					}
					for (int i = 0; i < tree.getChildCount(node); i++) {
						int child = tree.getChildNode(node, i);
						if (tree.getSyntaxTag(child) == 1) {
							declare(child, scopes);
						} else {
							visit(child, scopes);
						}
					}
					if (own) {
						scopes.remove(scopes.size() - 1);
					}
					return;
				case JavaSyntax.LOCAL_VARIABLE:
				case JavaSyntax.FIELD:
					for (int i = 1; i < tree.getChildCount(node); i++) {
						visit(tree.getChildNode(node, i), scopes);
					}
					if (tag == JavaSyntax.LOCAL_VARIABLE) {
						declare(tree.getChildNode(node, 0), scopes);
					} else {
						int name = tree.getChildNode(node, 0);
						tree.setAttrReference(name, DECLARATION, entityOfDeclaration(tree, name), name);
					}
					return;
				case 161:
				case 156:
				case 155:
				case 159:
					linkMemberAccess(node, scopes);
					return;
				case 143:
					if (tree.getChildCount(node) > 1 && tree.getSyntaxTag(tree.getChildNode(node, 1)) == 161 && names(tree.getChildNode(node, 1)).size() == 1) {
						linkCaseConstant(node, names(tree.getChildNode(node, 1)).get(0), scopes);
						return;
					}
					break;
				case 148:
				case 138:
				case 139:
					// labels are no variables
					for (int i = 0; i < tree.getChildCount(node); i++) {
						int child = tree.getChildNode(node, i);
						if (tree.getSyntaxTag(child) != 1) {
							visit(child, scopes);
						}
					}
					return;
			}
			if (syntax.isTypeDeclaration(tag) && tag != JavaSyntax.ANONYMOUS_CLASS || tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR) {
				int name = nameNode(tree, node);
				if (name != -1) {
					tree.setAttrReference(name, DECLARATION, entityOfDeclaration(tree, name), name);
				}
			}
			boolean scope = tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR || tag == JavaSyntax.BLOCK || tag == 149 || tag == 211 || tag == 204
				|| syntax.isTypeDeclaration(tag);
			if (scope) {
				scopes.add(new HashMap<Integer, Integer>());
			}
			for (int i = 0; i < tree.getChildCount(node); i++) {
				visit(tree.getChildNode(node, i), scopes);
			}
			if (scope) {
				scopes.remove(scopes.size() - 1);
			}
		}

		/** The names of an import or the package: packages kind 6, a class kind 8. */
		void linkImport(int node) {
			ScopeNode scope = model.entitySpace.getGlobalScope();
			SourceType type = null;
			for (int i = 0; i < tree.getChildCount(node); i++) {
				int child = tree.getChildNode(node, i);
				if (tree.getSyntaxTag(child) != 1) {
					continue;
				}
				int id = tree.getIdentifier(child);
				if (type != null) {
					SourceType nested = nestedEntity(type, id);
					if (nested != null) {
						type = nested;
						tree.setAttrReference(child, CLASS, type, -1);
					} else if (type.getMethods().containsKey(id)) {
						// a static import's member
						tree.setAttrReference(child, METHOD, type.getMethods().get(id), -1);
					} else if (type.getMemberFields().containsKey(id)) {
						tree.setAttrReference(child, FIELD, type.getMemberFields().get(id), -1);
					}
				} else if (scope != null && scope.getBindings().containsKey(id)) {
					type = scope.getBindings().get(id);
					tree.setAttrReference(child, CLASS, type, -1);
				} else if (scope != null) {
					scope = scope.getOrCreateChild(id);
					tree.setAttrReference(child, PACKAGE, scope, -1);
				}
			}
		}

		/** A type: its name (simple or qualified) linked to its class; unknown names are errors. */
		void linkType(int node) {
			List<Integer> names = new ArrayList<Integer>();
			for (int i = 0; i < tree.getChildCount(node); i++) {
				int child = tree.getChildNode(node, i);
				if (tree.getSyntaxTag(child) == 1) {
					names.add(child);
				} else if (tree.getSyntaxTag(child) == JavaSyntax.TYPE_ARGUMENTS) {
					for (int j = 0; j < tree.getChildCount(child); j++) {
						if (tree.getSyntaxTag(tree.getChildNode(child, j)) == JavaSyntax.TYPE) {
							linkType(tree.getChildNode(child, j));
						}
					}
				}
			}
			if (names.isEmpty()) {
				return;
			}
			int first = names.get(0);
			Ref ref = resolveTypeName(tree, tree.getIdentifier(first), node);
			if (ref == null && names.size() > 1) {
				// a qualified name: a package, then the class
				linkImport(node);
				return;
			}
			if (ref == null) {
				if (platformKnown()) {
					error(first, "Unknown type " + tree.getIdentifierString(first));
				}
				return;
			}
			linkRef(first, ref);
			for (int i = 1; i < names.size() && !ref.isOpaque(); i++) {
				ref = nestedType(tree, ref, tree.getIdentifier(names.get(i)));
				if (ref == null) {
					break;
				}
				linkRef(names.get(i), ref);
			}
		}

		void linkRef(int nameNode, Ref ref) {
			if (ref.node != -1) {
				int declaration = nameNode(tree, ref.node);
				tree.setAttrReference(nameNode, CLASS, declaration != -1 ? entityOfDeclaration(tree, declaration) : null, declaration);
			} else if (ref.entity != null) {
				tree.setAttrReference(nameNode, CLASS, ref.entity, -1);
			}
		}

		void linkMember(int nameNode, Member member, boolean method) {
			if (member.node != -1) {
				tree.setAttrReference(nameNode, method ? METHOD : FIELD, entityOfDeclaration(tree, member.node), member.node);
			} else if (member.entity != null) {
				tree.setAttrReference(nameNode, method ? METHOD : FIELD, member.entity, -1);
			}
		}

		/** case NAME: within a switch over an enum, NAME is a constant of the enum (else a name in scope). */
		void linkCaseConstant(int label, int name, List<Map<Integer, Integer>> scopes) {
			int node = tree.getParentNode(label);
			while (node != -1 && tree.getSyntaxTag(node) != 147) {
				node = tree.getParentNode(node);
			}
			Ref type = null;
			for (int i = 0; node != -1 && i < tree.getChildCount(node) && type == null; i++) {
				if (syntax.isExpression(tree.getSyntaxTag(tree.getChildNode(node, i)))) {
					type = typeOf(tree, tree.getChildNode(node, i));
				}
			}
			if (type == null || type.isOpaque()) {
				linkNames(Collections.singletonList(name), 1, scopes);
				return;
			}
			Member constant = findMember(tree, type, tree.getIdentifier(name), false, -1);
			if (constant.found()) {
				linkMember(name, constant, false);
			} else if (constant.complete && platformKnown()) {
				error(name, "Unknown variable " + tree.getIdentifierString(name));
			}
		}

		/** The number of arguments of a call (its argument list's), -1 for none found. */
		int arguments(int call) {
			for (int i = tree.getChildCount(call) - 1; i >= 0; i--) {
				if (tree.getSyntaxTag(tree.getChildNode(call, i)) == JavaSyntax.ARGUMENTS) {
					return argumentCount(tree, tree.getChildNode(call, i));
				}
			}
			return -1;
		}

		/** The identifier children of a node that are no synthetic ones. */
		List<Integer> names(int node) {
			List<Integer> names = new ArrayList<Integer>();
			for (int i = 0; i < tree.getChildCount(node); i++) {
				int child = tree.getChildNode(node, i);
				if (tree.getSyntaxTag(child) == 1 && !tree.isSyntheticNode(child)) {
					names.add(child);
				}
			}
			return names;
		}

		/**
		 * A dotted name read as an expression (a, a.b.c, java.util.Collections), its first count
		 * names linked: the first a local, a field, a class or a package; each next a field of
		 * the value before, a class of the package before, or a member class. The type of the
		 * value or class named last, or null when it is not known.
		 */
		Ref linkNames(List<Integer> names, int count, List<Map<Integer, Integer>> scopes) {
			int first = names.get(0);
			int id = tree.getIdentifier(first);
			Ref ref = null;
			ScopeNode scope = null;
			boolean isType = false;
			for (int i = scopes.size() - 1; i >= 0 && ref == null; i--) {
				Integer declaration = scopes.get(i).get(id);
				if (declaration != null) {
					tree.setAttrReference(first, USE, null, declaration);
					ref = typeOfDeclaration(tree, declaration);
				}
			}
			if (ref == null) {
				Member field = findInEnclosingClasses(tree, first, id, false, -1);
				if (!field.found()) {
					field = findStaticImport(tree, id, false, -1, field);
				}
				if (field.found()) {
					linkMember(first, field, false);
					ref = field.node != -1 ? typeOfDeclaration(tree, field.node) : typeOfEntity(field.entity);
				} else if ((ref = resolveTypeName(tree, id, first)) != null) {
					linkRef(first, ref);
					isType = true;
				} else if (count > 1 && (namesClass(names, count) || !field.complete || !platformKnown())) {
					scope = model.entitySpace.getGlobalScope().getOrCreateChild(id);
					tree.setAttrReference(first, PACKAGE, scope, -1);
				} else {
					if (field.complete && platformKnown()) {
						error(first, "Unknown variable " + tree.getIdentifierString(first));
					}
					return null;
				}
			}
			for (int i = 1; i < count; i++) {
				int name = names.get(i);
				id = tree.getIdentifier(name);
				if (scope != null) {
					if (scope.getBindings().containsKey(id)) {
						ref = new Ref(-1, scope.getBindings().get(id));
						linkRef(name, ref);
						scope = null;
						isType = true;
					} else {
						scope = scope.getOrCreateChild(id);
						tree.setAttrReference(name, PACKAGE, scope, -1);
					}
					continue;
				}
				if (ref == null || ref.isOpaque()) {
					return null;
				}
				Member field = findMember(tree, ref, id, false, -1);
				Ref nested;
				if (field.found()) {
					linkMember(name, field, false);
					ref = field.node != -1 ? typeOfDeclaration(tree, field.node) : typeOfEntity(field.entity, ref);
					isType = false;
				} else if (isType && (nested = nestedType(tree, ref, id)) != null) {
					linkRef(name, nested);
					ref = nested;
				} else {
					if (field.complete && platformKnown()) {
						error(name, "Unknown variable " + tree.getIdentifierString(name));
					}
					return null;
				}
			}
			return scope != null ? null : ref;
		}

		/** Whether the first count names, read as a package and what follows it, reach a class. */
		boolean namesClass(List<Integer> names, int count) {
			ScopeNode scope = model.entitySpace.getGlobalScope();
			for (int i = 0; i < count; i++) {
				int id = tree.getIdentifier(names.get(i));
				if (i > 0 && scope.getBindings().containsKey(id)) {
					return true;
				}
				scope = scope.getOrCreateChild(id);
			}
			return false;
		}

		/**
		 * A name expression, a call or a field access: the receiver (an expression, or the dotted
		 * names before the last), then the last name as a member of the receiver's type (an
		 * unqualified call: of the classes around it).
		 */
		void linkMemberAccess(int node, List<Map<Integer, Integer>> scopes) {
			int tag = tree.getSyntaxTag(node);
			List<Integer> names = names(node);
			int receiver = tree.getChildNode(node, 0);
			boolean expression = tree.getSyntaxTag(receiver) != 1;
			if (expression) {
				visit(receiver, scopes);
			}
			int memberName = lastName(tree, node);
			if (memberName != -1 && tree.isSyntheticNode(memberName)) {
				// a member still to be written (a.): only the names before it
				if (!names.isEmpty() && !expression) {
					linkNames(names, names.size(), scopes);
				}
			} else if (!names.isEmpty()) {
				int last = names.get(names.size() - 1);
				if (tag == 161) {
					linkNames(names, names.size(), scopes);
				} else if (!expression && names.size() == 1) {
					// an unqualified call
					Member member = findInEnclosingClasses(tree, last, tree.getIdentifier(last), true, arguments(node));
					if (!member.found()) {
						member = findStaticImport(tree, tree.getIdentifier(last), true, arguments(node), member);
					}
					if (member.found()) {
						linkMember(last, member, true);
					} else if (member.complete && platformKnown()) {
						error(last, "Unknown method " + tree.getIdentifierString(last));
					}
				} else {
					Ref type = expression ? typeOf(tree, receiver) : linkNames(names, names.size() - 1, scopes);
					boolean method = tag != 159;
					if (type != null && !type.isOpaque()) {
						Member member = findMember(tree, type, tree.getIdentifier(last), method, method ? arguments(node) : -1);
						if (member.found()) {
							linkMember(last, member, method);
						} else if (member.complete && platformKnown()) {
							error(last, (method ? "Unknown method " : "Unknown variable ") + tree.getIdentifierString(last));
						}
					}
				}
			}
			for (int i = 1; i < tree.getChildCount(node); i++) {
				int child = tree.getChildNode(node, i);
				if (tree.getSyntaxTag(child) != 1) {
					visit(child, scopes);
				}
			}
		}
	}

	// ---- lookups (also for the tools, on an analyzed tree) ----

	/** Whether the entity space holds java.lang.Object: without the platform's classes nothing can be called unknown. */
	public boolean platformKnown() {
		return javaLang().getBindings().containsKey(model.identifierSpace.get("Object"));
	}

	private ScopeNode javaLang() {
		return model.entitySpace.getScopeByPath("java", "lang");
	}

	/** The first identifier child of a declaration. */
	public static int nameNode(SyntaxTree tree, int node) {
		for (int i = 0; i < tree.getChildCount(node); i++) {
			int child = tree.getChildNode(node, i);
			if (tree.getSyntaxTag(child) == 1) {
				if ("enum".equals(tree.getIdentifierString(child)) && tree.getSyntaxTag(node) != JavaSyntax.METHOD) {
					continue;
				}
				return child;
			}
		}
		return -1;
	}

	/** Whether a declaration's first identifier child is the enum keyword. */
	private static boolean isEnum(SyntaxTree tree, int node) {
		for (int i = 0; i < tree.getChildCount(node); i++) {
			int child = tree.getChildNode(node, i);
			if (tree.getSyntaxTag(child) == 1) {
				return "enum".equals(tree.getIdentifierString(child));
			}
		}
		return false;
	}

	/** The body (class body) of a class declaration, or -1. */
	public static int bodyOf(SyntaxTree tree, int classNode) {
		for (int i = 0; i < tree.getChildCount(classNode); i++) {
			int child = tree.getChildNode(classNode, i);
			if (tree.getSyntaxTag(child) == JavaSyntax.CLASS_BODY) {
				return child;
			}
		}
		return -1;
	}

	/** The type declaration (or anonymous class) around a node, or -1. */
	public int enclosingClass(SyntaxTree tree, int node) {
		for (int parent = tree.getParentNode(node); parent != -1; parent = tree.getParentNode(parent)) {
			if (syntax.isTypeDeclaration(tree.getSyntaxTag(parent))) {
				return parent;
			}
		}
		return -1;
	}

	/** The type of a declaring name (local, parameter, field), from the type node of its declaration. */
	public Ref typeOfDeclaration(SyntaxTree tree, int nameNode) {
		int parent = tree.getParentNode(nameNode);
		int tag = tree.getSyntaxTag(parent);
		int typeNode = -1;
		if (tag == JavaSyntax.LOCAL_VARIABLE || tag == JavaSyntax.FIELD) {
			if (isArray(tree, parent)) {
				return OPAQUE;
			}
			parent = tree.getParentNode(parent);
		}
		if (tag == 204) {
			// catch (T e): the type sits in a node of its own
			for (int i = 0; i < tree.getChildCount(parent); i++) {
				int child = tree.getChildNode(parent, i);
				if (tree.getChildCount(child) > 0 && tree.getSyntaxTag(tree.getChildNode(child, 0)) == JavaSyntax.TYPE) {
					typeNode = tree.getChildNode(child, 0);
				}
			}
		}
		if (syntax.isTypeDeclaration(tag)) {
			return new Ref(parent, null);
		}
		for (int i = 0; i < tree.getChildCount(parent) && typeNode == -1; i++) {
			int child = tree.getChildNode(parent, i);
			if (tree.getSyntaxTag(child) == JavaSyntax.TYPE) {
				typeNode = child;
			}
		}
		if (typeNode == -1 || isArray(tree, parent) || isArray(tree, typeNode)) {
			return OPAQUE;
		}
		return typeOfTypeNode(tree, typeNode);
	}

	/** Whether the node has dimension brackets ([]) among its direct children or their children. */
	private static boolean isArray(SyntaxTree tree, int node) {
		for (int i = 0; i < tree.getChildCount(node); i++) {
			int child = tree.getChildNode(node, i);
			if (tree.getSyntaxTag(child) == JavaSyntax.LBRACKET) {
				return true;
			}
			if (tree.getSyntaxTag(child) == JavaSyntax.DIMENSIONS && tree.getChildCount(child) > 0) {
				return true;
			}
		}
		return false;
	}

	/** The class a type node names (its last name), opaque for a primitive or what is not found. */
	public Ref typeOfTypeNode(SyntaxTree tree, int typeNode) {
		Ref ref = null;
		for (int i = 0; i < tree.getChildCount(typeNode); i++) {
			int child = tree.getChildNode(typeNode, i);
			if (tree.getSyntaxTag(child) != 1) {
				continue;
			}
			ref = ref == null ? resolveTypeName(tree, tree.getIdentifier(child), typeNode) : nestedType(tree, ref, tree.getIdentifier(child));
			if (ref == null) {
				break;
			}
		}
		if (ref == null) {
			int last = lastName(tree, typeNode);
			if (last != -1 && tree.getAttrReferenceKind(last) == CLASS) {
				return new Ref(-1, (SourceType) tree.getAttrReferenceEntity(last));
			}
		}
		if (ref == null) {
			return OPAQUE;
		}
		// the type arguments written after the last name
		int arguments = tree.getChildNode(typeNode, tree.getChildCount(typeNode) - 1);
		List<Ref> types = new ArrayList<Ref>();
		for (int i = 0; tree.getSyntaxTag(arguments) == JavaSyntax.TYPE_ARGUMENTS && i < tree.getChildCount(arguments); i++) {
			if (tree.getSyntaxTag(tree.getChildNode(arguments, i)) == JavaSyntax.TYPE) {
				types.add(typeOfTypeNode(tree, tree.getChildNode(arguments, i)));
			}
		}
		if (types.isEmpty()) {
			return ref;
		}
		return new Ref(ref.node, ref.entity, types.toArray(new Ref[types.size()]), ref.entity != null && !types.contains(OPAQUE) ? parameterized(tree, typeNode) : null);
	}

	/**
	 * The entity space's parameterized type a type node writes (Box<String>), resolved as the
	 * declarations are, from the class around it that the entity space holds; null for none.
	 */
	private CallEntity parameterized(SyntaxTree tree, int typeNode) {
		SourceType context = null;
		for (int node = enclosingClass(tree, typeNode); node != -1 && context == null; node = enclosingClass(tree, node)) {
			context = classEntity(tree, node);
		}
		try {
			Type type = lookups.resolve(tree, typeNode, context, null);
			return type.isCallEntity() ? (CallEntity) type : null;
		} catch (EntityNotFoundException e) {
			return null;
		}
	}

	/** The type of a member entity (a field's type or a method's result), when it is a class. */
	public Ref typeOfEntity(TypeParameter member) {
		return typeOfEntity(member, null);
	}

	/**
	 * The type of a member entity of the receiver's class. Where the receiver's class is seen
	 * through a parameterized type of the entity space (a field List<String>, a class extending
	 * ArrayList<String>), the member's type is that type's (TypeParameter.substituteArguments:
	 * List<String>.get gives String); else a type parameter of that class is the receiver's
	 * written type argument for it.
	 */
	Ref typeOfEntity(TypeParameter member, Ref receiver) {
		Type view = receiver != null && receiver.entity != null ? viewAt(receiver.type != null ? receiver.type : receiver.entity, member.getOwner(), new HashSet<Object>()) : null;
		if (view != null && view.isCallEntity()) {
			try {
				return ofType(member.substituteArguments(member.getFile(), language, view, new Type[0], 0, 0, new Type[0], 0, 0));
			} catch (EntityNotFoundException e) {
				// a generic method: its type arguments come from arguments the analyzer does not type
				return OPAQUE;
			}
		}
		Type type = member.getType();
		if (type != null && type.isBindingEntity() && receiver != null && receiver.arguments != null) {
			BindingEntity parameter = (BindingEntity) (Entity) type;
			int position = parameter.getDeclaringType() == receiver.entity ? parameter.getPosition() : -1;
			return position >= 0 && position < receiver.arguments.length ? receiver.arguments[position] : OPAQUE;
		}
		return ofType(type);
	}

	/** The receiver's type as seen at the class owner (a supertype, with its arguments put in), or null. */
	private static Type viewAt(Type receiver, SourceType owner, Set<Object> seen) {
		SourceType generic = toClass(receiver);
		if (generic == owner) {
			return receiver;
		}
		if (generic == null || !seen.add(generic)) {
			return null;
		}
		for (int i = 0; i < generic.getSupertypeCount(); i++) {
			Type superType = generic.getSupertype(i);
			Type found = superType == null ? null : viewAt(receiver.isCallEntity() ? substitute((CallEntity) receiver, superType) : superType, owner, seen);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A supertype with the parameterized type's arguments put in; as it stands where they can't be. */
	private static Type substitute(CallEntity type, Type superType) {
		try {
			return type.substitute(superType);
		} catch (EntityNotFoundException e) {
			return superType;
		}
	}

	/** The Ref of an entity-space type: a class, with its parameterized type where it has one; opaque for others. */
	private static Ref ofType(Type type) {
		SourceType classType = toClass(type);
		return classType == null ? OPAQUE : new Ref(-1, classType, null, type.isCallEntity() ? (CallEntity) type : null);
	}

	private static SourceType toClass(Type type) {
		if (type == null) {
			return null;
		}
		if (type.isSourceType()) {
			return (SourceType) type;
		}
		if (type instanceof CallEntity) {
			return ((CallEntity) type).getGenericType();
		}
		return null;
	}

	/** The type of an expression of an analyzed tree, or null when it is not known. */
	public Ref typeOf(SyntaxTree tree, int node) {
		switch (tree.getSyntaxTag(node)) {
			case 1:
			case 161: {
				int name = tree.getSyntaxTag(node) == 1 ? node : lastName(tree, node);
				int kind = tree.getAttrReferenceKind(name);
				int declaration = kind != 0 ? tree.getAttrReferenceNode(name) : -1;
				if (declaration != -1) {
					return syntax.isTypeDeclaration(tree.getSyntaxTag(tree.getParentNode(declaration))) ? new Ref(tree.getParentNode(declaration), null)
						: typeOfDeclaration(tree, declaration);
				}
				if (kind == CLASS) {
					return new Ref(-1, (SourceType) tree.getAttrReferenceEntity(name));
				}
				if (kind == FIELD) {
					int parent = tree.getParentNode(name);
					return typeOfEntity((TypeParameter) tree.getAttrReferenceEntity(name), parent != -1 ? receiverType(tree, parent, name) : null);
				}
				return null;
			}
			case 166: {
				int type = tree.getChildNode(node, 0);
				if (tree.getSyntaxTag(type) == JavaSyntax.TYPE) {
					return typeOfTypeNode(tree, type);
				}
				int enclosing = enclosingClass(tree, node);
				return enclosing != -1 ? new Ref(enclosing, null) : null;
			}
			case 176:
			case 169:
				for (int i = 0; i < tree.getChildCount(node); i++) {
					if (tree.getSyntaxTag(tree.getChildNode(node, i)) == JavaSyntax.TYPE) {
						return typeOfTypeNode(tree, tree.getChildNode(node, i));
					}
				}
				return null;
			case 155:
			case 156:
			case 159: {
				int name = lastName(tree, node);
				if (name == -1) {
					return null;
				}
				int kind = tree.getAttrReferenceKind(name);
				if (kind != 0 && tree.getAttrReferenceNode(name) != -1) {
					int declaration = tree.getAttrReferenceNode(name);
					int parent = tree.getParentNode(declaration);
					if (tree.getSyntaxTag(parent) == JavaSyntax.METHOD) {
						for (int i = 0; i < tree.getChildCount(parent); i++) {
							if (tree.getSyntaxTag(tree.getChildNode(parent, i)) == JavaSyntax.TYPE) {
								return isArray(tree, parent) || isArray(tree, tree.getChildNode(parent, i)) ? OPAQUE : typeOfTypeNode(tree, tree.getChildNode(parent, i));
							}
						}
						return null;
					}
					return typeOfDeclaration(tree, declaration);
				}
				if (kind == FIELD || kind == METHOD) {
					return typeOfEntity((TypeParameter) tree.getAttrReferenceEntity(name), receiverType(tree, node, name));
				}
				return null;
			}
			case JavaSyntax.STRING_LITERAL: {
				ScopeNode lang = javaLang();
				SourceType string = lang.getBindings().get(model.identifierSpace.get("String"));
				return string != null ? new Ref(-1, string) : null;
			}
			default:
				return null;
		}
	}

	/** The type of what a member name of the node is taken from: the name before it, else the expression the node starts with; null for none. */
	private Ref receiverType(SyntaxTree tree, int node, int name) {
		int receiver = tree.getChildNode(node, 0);
		if (tree.getSyntaxTag(receiver) == 1) {
			receiver = -1;
			for (int i = 0; i < tree.getChildCount(node) && tree.getChildNode(node, i) != name; i++) {
				receiver = tree.getSyntaxTag(tree.getChildNode(node, i)) == 1 ? tree.getChildNode(node, i) : receiver;
			}
		}
		return receiver != -1 ? typeOf(tree, receiver) : null;
	}

	/**
	 * The class a simple type name names at the node: a type parameter (opaque), a class declared
	 * around or in the file, an import, the file's package, an on-demand import or java.lang; null
	 * when none is found; opaque where the name is known but not its class.
	 */
	public Ref resolveTypeName(SyntaxTree tree, int id, int at) {
		for (int node = at; node != -1; node = tree.getParentNode(node)) {
			int tag = tree.getSyntaxTag(node);
			if (tag == JavaSyntax.BLOCK) {
				// local classes
				for (int i = 0; i < tree.getChildCount(node); i++) {
					int statement = tree.getChildNode(node, i);
					int declaration = syntax.isTypeDeclaration(tree.getSyntaxTag(statement)) ? statement
						: tree.getChildCount(statement) > 0 && syntax.isTypeDeclaration(tree.getSyntaxTag(tree.getChildNode(statement, 0))) ? tree.getChildNode(statement, 0) : -1;
					int name = declaration != -1 ? nameNode(tree, declaration) : -1;
					if (name != -1 && tree.getIdentifier(name) == id && tree.getSyntaxTag(declaration) != JavaSyntax.ANONYMOUS_CLASS) {
						return new Ref(declaration, null);
					}
				}
			}
			if (tag == JavaSyntax.METHOD || tag == JavaSyntax.CONSTRUCTOR || syntax.isTypeDeclaration(tag)) {
				for (int i = 0; i < tree.getChildCount(node); i++) {
					int child = tree.getChildNode(node, i);
					if (tree.getSyntaxTag(child) == JavaSyntax.TYPE_PARAMETERS && declaresTypeParameter(tree, child, id)) {
						return OPAQUE;
					}
				}
			}
			if (syntax.isTypeDeclaration(tag)) {
				int name = nameNode(tree, node);
				if (name != -1 && tree.getIdentifier(name) == id && tag != JavaSyntax.ANONYMOUS_CLASS) {
					return new Ref(node, null);
				}
				Ref nested = nestedType(tree, new Ref(node, null), id);
				if (nested != null) {
					return nested;
				}
			}
		}
		int root = tree.getRootNode();
		for (int i = 0; i < tree.getChildCount(root); i++) {
			int child = tree.getChildNode(root, i);
			if (syntax.isTypeDeclaration(tree.getSyntaxTag(child))) {
				int name = nameNode(tree, child);
				if (name != -1 && tree.getIdentifier(name) == id) {
					return new Ref(child, null);
				}
			}
		}
		// single-type imports, the file's package, on-demand imports, java.lang: as the declarations see them
		Type found = lookups.resolveSimpleName(tree, id, null, null);
		if (found != null && found.isSourceType()) {
			return new Ref(-1, (SourceType) found);
		}
		// an import of a class the model does not hold: the name is known, its class not
		for (int i = 0; i < tree.getChildCount(root); i++) {
			int child = tree.getChildNode(root, i);
			int last = tree.getSyntaxTag(child) == JavaSyntax.IMPORT ? lastName(tree, child) : -1;
			if (last != -1 && tree.getIdentifier(last) == id) {
				return OPAQUE;
			}
		}
		return null;
	}

	private boolean declaresTypeParameter(SyntaxTree tree, int parameters, int id) {
		for (int i = 0; i < tree.getChildCount(parameters); i++) {
			int child = tree.getChildNode(parameters, i);
			if (tree.getSyntaxTag(child) == 1 && tree.getIdentifier(child) == id) {
				return true;
			}
			if (tree.getChildCount(child) > 0 && declaresTypeParameter(tree, child, id)) {
				return true;
			}
		}
		return false;
	}

	/** The last identifier child of a node, or -1. */
	public static int lastName(SyntaxTree tree, int node) {
		int last = -1;
		for (int i = 0; i < tree.getChildCount(node); i++) {
			if (tree.getSyntaxTag(tree.getChildNode(node, i)) == 1) {
				last = tree.getChildNode(node, i);
			}
		}
		return last;
	}

	/** A member class of the type, or null. */
	public Ref nestedType(SyntaxTree tree, Ref type, int id) {
		Ref own = null;
		if (type.node != -1) {
			int body = bodyOf(tree, type.node);
			for (int i = 0; body != -1 && i < tree.getChildCount(body) && own == null; i++) {
				int member = tree.getChildNode(body, i);
				if (syntax.isTypeDeclaration(tree.getSyntaxTag(member))) {
					int name = nameNode(tree, member);
					if (name != -1 && tree.getIdentifier(name) == id) {
						own = new Ref(member, null);
					}
				}
			}
		} else if (type.entity != null) {
			SourceType nested = nestedEntity(type.entity, id);
			own = nested != null ? new Ref(-1, nested) : null;
		}
		Object key = type.node != -1 ? (Object) Integer.valueOf(type.node) : type.entity;
		if (own != null || key == null || !inheriting.add(key)) {
			return own;
		}
		try {
			// a member class of a supertype
			if (type.node != -1) {
				for (int i = 0; i < tree.getChildCount(type.node); i++) {
					int child = tree.getChildNode(type.node, i);
					for (int j = 0; (tree.getSyntaxTag(child) == 192 || tree.getSyntaxTag(child) == 193) && j < tree.getChildCount(child); j++) {
						if (tree.getSyntaxTag(tree.getChildNode(child, j)) == JavaSyntax.TYPE) {
							Ref superType = typeOfTypeNode(tree, tree.getChildNode(child, j));
							Ref inherited = superType.isOpaque() ? null : nestedType(tree, superType, id);
							if (inherited != null) {
								return inherited;
							}
						}
					}
				}
				return null;
			}
			for (int i = 0; i < type.entity.getSupertypeCount(); i++) {
				SourceType superType = toClass(type.entity.getSupertype(i));
				Ref inherited = superType != null ? nestedType(tree, new Ref(-1, superType), id) : null;
				if (inherited != null) {
					return inherited;
				}
			}
			return null;
		} finally {
			inheriting.remove(key);
		}
	}

	/** The classes whose supertypes nestedType is searching (a class's own supertypes are named in it). */
	private final Set<Object> inheriting = new HashSet<Object>();

	private static SourceType nestedEntity(SourceType type, int id) {
		IntEntityMap<SourceType> nested = type.getNestedTypes();
		return nested != null && nested.containsKey(id) ? nested.get(id) : null;
	}

	/**
	 * A member named id that the file's static imports bring in: a single one (import static
	 * a.B.m) or one of a class imported on demand (import static a.B.*); else notFound.
	 */
	public Member findStaticImport(SyntaxTree tree, int id, boolean method, int arguments, Member notFound) {
		int root = tree.getRootNode();
		for (int i = 0; i < tree.getChildCount(root); i++) {
			int child = tree.getChildNode(root, i);
			int tag = tree.getSyntaxTag(child);
			int last = lastName(tree, child);
			if (last == -1) {
				continue;
			}
			Entity imported = tree.getAttrReferenceEntity(last);
			if (tag == JavaSyntax.STATIC_IMPORT && tree.getIdentifier(last) == id && imported instanceof TypeParameter) {
				int previous = -1;
				for (int j = 0; j < tree.getChildCount(child); j++) {
					previous = tree.getChildNode(child, j) == last ? previous : tree.getSyntaxTag(tree.getChildNode(child, j)) == 1 ? tree.getChildNode(child, j) : previous;
				}
				Entity owner = previous != -1 ? tree.getAttrReferenceEntity(previous) : null;
				Member member = owner instanceof SourceType ? findMember(tree, new Ref(-1, (SourceType) owner), id, method, arguments) : new Member();
				if (member.found()) {
					return member;
				}
			} else if (tag == JavaSyntax.STATIC_IMPORT_ON_DEMAND && imported instanceof SourceType) {
				Member member = findMember(tree, new Ref(-1, (SourceType) imported), id, method, arguments);
				if (member.found()) {
					return member;
				}
			}
		}
		return notFound;
	}

	/** A field or method (method) named id in the classes around the node, innermost first, with their supertypes. */
	public Member findInEnclosingClasses(SyntaxTree tree, int at, int id, boolean method, int arguments) {
		Member result = new Member();
		for (int node = enclosingClass(tree, at); node != -1; node = enclosingClass(tree, node)) {
			Member member = findMember(tree, new Ref(node, null), id, method, arguments);
			if (member.found()) {
				return member;
			}
			result.complete &= member.complete;
		}
		return result;
	}

	/**
	 * A field or method named id in the type or its supertypes; of the methods, the first that
	 * takes as many arguments (arguments, -1 for any), else the first of the name.
	 */
	public Member findMember(SyntaxTree tree, Ref type, int id, boolean method, int arguments) {
		Member member = findMember(tree, type, id, method, arguments, new HashSet<Object>());
		return member.found() || arguments == -1 ? member : findMember(tree, type, id, method, -1, new HashSet<Object>());
	}

	private boolean takes(int parameters, boolean variadic, int arguments) {
		return arguments == -1 || parameters == arguments || variadic && arguments >= parameters - 1;
	}

	private Member findMember(SyntaxTree tree, Ref type, int id, boolean method, int arguments, Set<Object> seen) {
		Member result = new Member();
		if (type.isOpaque()) {
			result.complete = false;
			return result;
		}
		if (!seen.add(type.node != -1 ? (Object) Integer.valueOf(type.node) : type.entity)) {
			return result;
		}
		if (type.node != -1) {
			int body = bodyOf(tree, type.node);
			for (int i = 0; body != -1 && i < tree.getChildCount(body); i++) {
				int member = tree.getChildNode(body, i);
				int tag = tree.getSyntaxTag(member);
				if (method && tag == JavaSyntax.METHOD) {
					int name = nameNode(tree, member);
					if (name != -1 && tree.getIdentifier(name) == id && takes(parameterCount(tree, member), variadic(tree, member), arguments)) {
						result.node = name;
						return result;
					}
				} else if (!method && tag == JavaSyntax.FIELDS) {
					for (int j = 0; j < tree.getChildCount(member); j++) {
						int declarator = tree.getChildNode(member, j);
						if (tree.getSyntaxTag(declarator) == JavaSyntax.FIELD && tree.getIdentifier(tree.getChildNode(declarator, 0)) == id) {
							result.node = tree.getChildNode(declarator, 0);
							return result;
						}
					}
				}
			}
		} else {
			SourceType classType = type.entity;
			IntEntityMap<TypeParameter> members = method ? classType.getMethods() : classType.getMemberFields();
			if (members != null && members.containsKey(id)) {
				if (!method) {
					result.entity = members.get(id);
					return result;
				}
				members.cursor.seekTo(id);
				while (members.cursor.hasNext()) {
					TypeParameter candidate = members.cursor.value();
					if (takes(candidate.getParameterCount(), candidate.isVariadic(), arguments)) {
						result.entity = candidate;
						return result;
					}
				}
			}
		}
		for (Ref superType : supertypes(tree, type)) {
			Member inherited = findMember(tree, superType, id, method, arguments, seen);
			if (inherited.found()) {
				return inherited;
			}
			result.complete &= inherited.complete;
		}
		return result;
	}

	/**
	 * The types whose members the type inherits: a tree class's extends and implements (an
	 * anonymous class's base), java.lang.Object for a class that extends nothing; an entity's
	 * supertypes, with the arguments of its parameterized type put in. Opaque: one the model
	 * does not hold.
	 */
	public List<Ref> supertypes(SyntaxTree tree, Ref type) {
		List<Ref> result = new ArrayList<Ref>();
		if (type.node == -1) {
			for (int i = 0; i < type.entity.getSupertypeCount(); i++) {
				Type superType = type.entity.getSupertype(i);
				result.add(ofType(type.type != null && superType != null ? substitute(type.type, superType) : superType));
			}
			return result;
		}
		boolean anonymous = tree.getSyntaxTag(type.node) == JavaSyntax.ANONYMOUS_CLASS;
		boolean extended = anonymous;
		for (int i = 0; i < tree.getChildCount(type.node); i++) {
			int child = tree.getChildNode(type.node, i);
			int tag = tree.getSyntaxTag(child);
			if (anonymous && tag == JavaSyntax.TYPE) {
				result.add(typeOfTypeNode(tree, child));
			}
			for (int j = 0; !anonymous && (tag == 192 || tag == 193) && j < tree.getChildCount(child); j++) {
				if (tree.getSyntaxTag(tree.getChildNode(child, j)) == JavaSyntax.TYPE) {
					extended |= tag == 192;
					result.add(typeOfTypeNode(tree, tree.getChildNode(child, j)));
				}
			}
		}
		if (!extended) {
			String base = isEnum(tree, type.node) ? "Enum" : "Object";
			SourceType object = platformKnown() ? javaLang().getBindings().get(model.identifierSpace.get(base)) : null;
			result.add(object != null ? new Ref(-1, object) : OPAQUE);
		}
		return result;
	}
	/**
	 * The entity the entity space holds for a declaring name of the tree (a class, a field, a
	 * method), so that uses in other files can be matched with it; null for a local or what the
	 * space does not hold.
	 */
	public Entity entityOfDeclaration(SyntaxTree tree, int nameNode) {
		try {
			int declaration = tree.getParentNode(nameNode);
			int tag = tree.getSyntaxTag(declaration);
			int id = tree.getIdentifier(nameNode);
			if (syntax.isTypeDeclaration(tag)) {
				return classEntity(tree, declaration);
			}
			if (tag == JavaSyntax.FIELD) {
				declaration = tree.getParentNode(declaration);
			} else if (tag != JavaSyntax.METHOD) {
				return null;
			}
			if (tree.getSyntaxTag(tree.getParentNode(declaration)) != JavaSyntax.CLASS_BODY) {
				return null;
			}
			SourceType owner = classEntity(tree, tree.getParentNode(tree.getParentNode(declaration)));
			IntEntityMap<TypeParameter> members = owner == null ? null : tag == JavaSyntax.METHOD ? owner.getMethods() : owner.getMemberFields();
			if (members == null || !members.containsKey(id)) {
				return null;
			}
			if (tag == JavaSyntax.METHOD) {
				// of overloads, the one declared here (by its place, else by its parameters)
				TypeParameter byParameters = null;
				members.cursor.seekTo(id);
				while (members.cursor.hasNext()) {
					TypeParameter method = members.cursor.value();
					if (method.getNameLine() == tree.getStartLine(nameNode) && method.getNameColumn() == tree.getStartColumn(nameNode)) {
						return method;
					}
					if (byParameters == null && method.getParameterCount() == parameterCount(tree, declaration)) {
						byParameters = method;
					}
				}
				return byParameters;
			}
			return members.get(id);
		} catch (RuntimeException e) {
			// a declaration the space has not computed
			return null;
		}
	}

	private SourceType classEntity(SyntaxTree tree, int classNode) {
		int name = nameNode(tree, classNode);
		if (name == -1) {
			return null;
		}
		int parent = tree.getParentNode(classNode);
		if (parent == tree.getRootNode()) {
			JavaTypeSystem types = language.getTypeSystem();
			IntEntityMap<SourceType> bindings = types.getPackage(types.getPackageName(tree)).getBindings();
			return bindings.containsKey(tree.getIdentifier(name)) ? bindings.get(tree.getIdentifier(name)) : null;
		}
		if (tree.getSyntaxTag(parent) != JavaSyntax.CLASS_BODY) {
			return null;
		}
		SourceType outer = classEntity(tree, tree.getParentNode(parent));
		return outer != null ? nestedEntity(outer, tree.getIdentifier(name)) : null;
	}

	/** The names of the fields and methods of the type and its supertypes, each with whether it is a method, for completion. */
	public void collectMemberNames(SyntaxTree tree, Ref type, Map<String, Boolean> names, Set<Object> seen) {
		if (type == null || type.isOpaque() || !seen.add(type.node != -1 ? (Object) Integer.valueOf(type.node) : type.entity)) {
			return;
		}
		if (type.node != -1) {
			int body = bodyOf(tree, type.node);
			for (int i = 0; body != -1 && i < tree.getChildCount(body); i++) {
				int member = tree.getChildNode(body, i);
				if (tree.isSyntheticNode(member)) {
					continue;
				}
				if (tree.getSyntaxTag(member) == JavaSyntax.METHOD) {
					names.putIfAbsent(tree.getIdentifierString(nameNode(tree, member)), true);
				} else if (tree.getSyntaxTag(member) == JavaSyntax.FIELDS) {
					for (int j = 0; j < tree.getChildCount(member); j++) {
						if (tree.getSyntaxTag(tree.getChildNode(member, j)) == JavaSyntax.FIELD) {
							names.putIfAbsent(tree.getIdentifierString(tree.getChildNode(tree.getChildNode(member, j), 0)), false);
						}
					}
				}
			}
		} else {
			addNames(type.entity.getMemberFields(), names, false);
			addNames(type.entity.getMethods(), names, true);
		}
		for (Ref superType : supertypes(tree, type)) {
			collectMemberNames(tree, superType, names, seen);
		}
	}

	private void addNames(IntEntityMap<TypeParameter> members, Map<String, Boolean> names, boolean methods) {
		if (members == null) {
			return;
		}
		members.cursor.rewind();
		while (members.cursor.hasNext()) {
			names.putIfAbsent(model.identifierSpace.getString(members.cursor.key()), methods);
		}
	}

	/** The parameters a method declaration of the tree takes. */
	private static int parameterCount(SyntaxTree tree, int method) {
		int count = 0;
		for (int i = 0; i < tree.getChildCount(method); i++) {
			int child = tree.getChildNode(method, i);
			for (int j = 0; tree.getSyntaxTag(child) == JavaSyntax.PARAMETERS && j < tree.getChildCount(child); j++) {
				count += tree.getSyntaxTag(tree.getChildNode(child, j)) == JavaSyntax.PARAMETER ? 1 : 0;
			}
		}
		return count;
	}

	private boolean variadic(SyntaxTree tree, int method) {
		for (int i = 0; i < tree.getChildCount(method); i++) {
			int child = tree.getChildNode(method, i);
			if (tree.getSyntaxTag(child) == JavaSyntax.PARAMETERS && tree.getChildCount(child) > 2) {
				int last = tree.getChildNode(child, tree.getChildCount(child) - 2);
				return tree.getSyntaxTag(last) == JavaSyntax.PARAMETER && syntax.isVarArgs(tree, last);
			}
		}
		return false;
	}

	/** The arguments of a call's argument list. */
	static int argumentCount(SyntaxTree tree, int arguments) {
		int count = 0;
		for (int i = 0; i < tree.getChildCount(arguments); i++) {
			int tag = tree.getSyntaxTag(tree.getChildNode(arguments, i));
			count += tag != JavaSyntax.LPAREN && tag != JavaSyntax.RPAREN && tag != JavaSyntax.COMMA ? 1 : 0;
		}
		return count;
	}

	// The JavaScript-like per-node hooks: the walk above does all the work.

	@Override
	public void visitNode(SyntaxTree tree, int node) {
	}

	@Override
	public void checkNode(SyntaxTree tree, int node) {
	}

	@Override
	public void finish(SyntaxTree tree) {
	}

	@Override
	public Type analyzeTypeName(SyntaxTree tree, int node, int path, String name) {
		return null;
	}

	@Override
	public void collectLines(SyntaxTree tree, SetOfInt lines) {
	}

	@Override
	public void markNode(SyntaxTree tree, int node) {
	}

	@Override
	public void begin(SyntaxTree tree) {
	}
}
