/*
 * Implements the Java side of the Tools interface. Most operations pass straight through to one of
 * the helper editors that the constructor builds around the same model and language. The rest
 * produce Java source text directly: import blocks (buildCompletion, renderDoc, and describeRange
 * via appendTypeImports), type references with generic arguments and bracket groups
 * (formatTypeRef), package lines and line-comment markers. Several of these read the syntax tree's
 * top-level children to see which imports a file already has, and they consult the model's entity
 * space and options such as wildcardImportThreshold. Every method wraps its body in the same
 * pattern: it traces entry when traceEntry is set, and on any Throwable it traces the failure when
 * traceErrors is set and then rethrows it unchanged.
 */
package com.bravirex.codemodel.language.java;

import abcd.CallEntity;
import abcd.ReferenceType;
import abcd.TemplateEvaluator;
import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.EntityNotFoundException;
import abcd.MethodMeta;
import abcd.PositionTracker;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.EntityIdList;
import abcd.Tracer;
import abcd.SourceType;
import abcd.EntityMap;
import abcd.EntityRelation;
import abcd.Entity;
import abcd.TypeParameter;
import abcd.EntitySet;
import abcd.TextEditor;
import abcd.LineEditor;
import abcd.Renamer;
import abcd.RangeEditor;
import abcd.SourceFileWriter;
import abcd.ScopeNode;
import abcd.LayoutFormatter;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.List;
import java.util.Set;

@ClassMeta(
	clazz = -1440577446589560725L,
	container = -1440577446589560725L,
	user = true
)
public class JavaTools implements Tools {
	/**
	 * Read in every catch block; when it is set, the failing call and its arguments are handed to
	 * Tracer before the Throwable is rethrown.
	 */
	@ErrorFlag
	private static boolean traceErrors;
	/**
	 * Read at the start of every method; when it is set, the call is reported to Tracer with its
	 * arguments, and int and boolean arguments are boxed for the report.
	 */
	@TraceFlag
	private static boolean traceEntry;
	/**
	 * Backs the text edits that need no tree walk here: read-only marking, rename, import
	 * insertion, block unwrapping, text replacement and insertion, line focus and indent setting.
	 */
	@FieldMeta(
		field = 3552814727137117431L
	)
	private final TextEditor textEditor;
	/**
	 * Backs spacing, range formatting, option inference, brace-line fixing and line-range lookup;
	 * collectTargets and collectMatches both reach formatRange through it.
	 */
	@FieldMeta(
		field = -3229405962125986244L
	)
	private final LayoutFormatter formatter;
	/**
	 * Only evaluateTemplate uses it, and forwards the callback and the variable list unchanged.
	 */
	@FieldMeta(
		field = -2170315350823661415L
	)
	private final TemplateEvaluator templates;
	/**
	 * Used by checkLayout and applyLayout, which hand it the same five parallel position lists.
	 */
	@FieldMeta(
		field = -1267776673388164847L
	)
	private final Renamer renamer;
	/**
	 * Receives the line-oriented requests: type info, highlighting, indentation, refresh,
	 * navigation, variable and range types, fixes and range moves.
	 */
	@FieldMeta(
		field = 1232123091873354824L
	)
	private final LineEditor lineEditor;
	/**
	 * Source of the type system, used for built-in type checks, for the file's package and for the
	 * implicit package.
	 */
	@FieldMeta(
		field = 3672682154558279460L
	)
	private final JavaLanguage language;
	/**
	 * Shared model, reached for the entity space, the options, the provider that shows matching
	 * ranges, the refactoring callback and the identifier space.
	 */
	@FieldMeta(
		field = 2086538405956054113L
	)
	private final Model model;
	/**
	 * Only setEncoding uses it; unlike the other helpers, it was built with the language's type
	 * system as well as the model and language.
	 */
	@FieldMeta(
		field = 1167817649399259936L
	)
	private final SourceFileWriter fileWriter;
	/**
	 * Handles folding, word selection, range replacement and trimming.
	 */
	@FieldMeta(
		field = 1548959526640081395L
	)
	private final RangeEditor rangeEditor;

	static {
		// Registers the class with Tracer once, when the class is initialised, before any instance
		// can trace a call.
		Tracer.registerClass(JavaTools.class);
	}

	/**
	 * Builds every helper with the same model and language, so all delegated operations work on
	 * one shared state; fileWriter alone also receives the language's type system. If any helper
	 * constructor throws, the failure is traced with null in place of the receiver and then
	 * rethrown, so the caller gets the exception and no instance.
	 */
	@MethodMeta(
		method = -295311869269409792L
	)
	public JavaTools(Model model, JavaLanguage language) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(2286323732839680L, null, model, language);
			}

			this.model = model;
			this.language = language;
			this.rangeEditor = new RangeEditor(model, language);
			this.lineEditor = new LineEditor(model, language);
			this.renamer = new Renamer(model, language);
			this.textEditor = new TextEditor(model, language);
			this.formatter = new LayoutFormatter(model, language);
			this.templates = new TemplateEvaluator(model, language);
			this.fileWriter = new SourceFileWriter(model, language, language.getTypeSystem());
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, 2286323732839680L, null, model, language);
			}

			throw e;
		}
	}

	/**
	 * Appends to imports the lines needed to name type, one per line with no trailing newline, and
	 * returns the new text. Built-in types, default-package classes and classes already covered by
	 * an import in the file add nothing. Arrays and type arguments are followed
	 * down to their class types.
	 */
	@MethodMeta(
		method = 942152979597456903L
	)
	private String appendTypeImports(SyntaxTree tree, int line, int column, Type type, String imports, EntitySet<Entity> imported, int singleTypeImports) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(-1725703599249829560L, this, new Object[]{tree, new Integer(line), new Integer(column), type, imports, imported, new Integer(singleTypeImports)});
			}

			if (this.language.getTypeSystem().isBuiltInType(type)) {
				return imports;
			}

			// A reference type is replaced by its element type and handled again, so nested levels
			// recurse until a non-reference type is reached.
			if (type.isReferenceType()) {
				return this.appendTypeImports(tree, line, column, ((ReferenceType)type).getElementType(), imports, imported, singleTypeImports);
			}

			// The generic class and then each argument are processed in order. The growing text
			// and the shared imported set are threaded through every call, so a class that occurs
			// twice in one signature yields one line.
			if (type.isParameterizedType()) {
				imports = this.appendTypeImports(tree, line, column, ((CallEntity)type).getGenericType(), imports, imported, singleTypeImports);
				Type[] typeArguments = ((CallEntity)type).getTypeArguments();
				for (int index = 0; index < typeArguments.length; ++index) {
					imports = this.appendTypeImports(tree, line, column, typeArguments[index], imports, imported, singleTypeImports);
				}

				return imports;
			}

			// Any remaining kind that is not a source type produces no line.
			if (!type.isSourceType()) {
				return imports;
			}

			SourceType classType = (SourceType)type;
			// The container is what a wildcard line names: the package for an outermost class, the
			// owning class for a nested one.
			Entity container = classType.isOutermost() ? classType.getPackageScope() : classType.getOwner();
			if (container == this.model.entitySpace.getGlobalScope()) {
				return imports;
			}

			if (this.hasSelfReference(tree, line, column, classType)) {
				return imports;
			}

			// Example: with zero, p.A and p.B give the single line "import p.*;"; with a nonzero
			// value they give "import p.A;" and then "import p.B;". The order follows the calls.
			if (singleTypeImports != 0) {
				// One import per class instead of one per package or enclosing class
				if (imported.contains(type)) {
					return imports;
				}

				// Marking the class before its line is built is what stops later calls that share
				// the same set from writing it again.
				imported.add(type);
				if (imports.length() > 0) {
					StringBuilder builder = new StringBuilder();
					builder.append(imports);
					builder.append("\n");
					imports = builder.toString();
				}

				StringBuilder builder = new StringBuilder();
				builder.append(imports);
				builder.append(this.importLine(type.renderLong()));
				return builder.toString();
			}

			if (imported.contains(container)) {
				return imports;
			}

			// Here the container goes into imported, not the class, so a sibling class whose
			// container is already listed is stopped by the check just above.
			imported.add(container);
			if (imports.length() > 0) {
				StringBuilder builder = new StringBuilder();
				builder.append(imports);
				builder.append("\n");
				imports = builder.toString();
			}

			StringBuilder builder = new StringBuilder();
			builder.append(imports);
			builder.append(this.wildcardImportLine(container.renderLong()));
			return builder.toString();
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(
					e,
					-1725703599249829560L,
					this,
					new Object[]{tree, new Integer(line), new Integer(column), type, imports, imported, new Integer(singleTypeImports)}
				);
			}

			throw e;
		}
	}

	/**
	 * Sorts values in place between from and to, both inclusive, by String.compareTo, using a
	 * middle-element pivot and two inward scans. Callers pass count - 1 as to, so an empty array
	 * gives to = -1 and the from >= to test returns at once. Example: for ["c","a","b"] the pivot
	 * is "a", positions 0 and 1 are swapped, and the recursion on [1,2] then swaps "c" and "b",
	 * giving ["a","b","c"].
	 */
	@MethodMeta(
		method = 198080285613967539L
	)
	private void sortStrings(String[] values, int from, int to) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(8493325337709374960L, this, values, new Integer(from), new Integer(to));
			}

			if (from >= to) {
				return;
			}

			String pivot = values[from + (to - from) / 2];
			int low = from;
			int high = to;

			// Each scan stops on an element that is not strictly on its side of the pivot. Equal
			// elements are swapped as well, which keeps both scans inside the range and splits
			// runs of equal values.
			while (low <= high) {
				while (values[low].compareTo(pivot) < 0) {
					++low;
				}

				while (pivot.compareTo(values[high]) < 0) {
					--high;
				}

				if (low <= high) {
					String swap = values[high];
					values[high] = values[low];
					values[low] = swap;
					++low;
					--high;
				}
			}

			// The first pass always swaps at least once, so afterwards high < low, both recursive
			// ranges are strictly smaller than the current one, and they never overlap.
			this.sortStrings(values, from, high);
			this.sortStrings(values, low, to);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, 8493325337709374960L, this, values, new Integer(from), new Integer(to));
			}

			throw e;
		}
	}

	/**
	 * Returns true when some top-level child of the tree already brings classType into scope,
	 * tested against three node tags. A tag-224 child matches when its second-last child refers
	 * with kind 6 to the package of an outermost class. A tag-225 child matches when its
	 * second-last child refers with kind 8 to the class itself. A tag-226 child matches when its
	 * fourth-from-last child refers with kind 6 to an outermost class's package, or with kind 8 to
	 * a nested class's owner.
	 */
	@MethodMeta(
		method = 1401103704759347168L
	)
	private boolean hasSelfReference(SyntaxTree tree, int line, int column, SourceType classType) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(-666878488094305887L, this, tree, new Integer(line), new Integer(column), classType);
			}

			int rootNode = tree.getRootNode();
			int childCount = tree.getChildCount(rootNode);
			// Looks for an import in the file that already covers the class
			for (int index = 0; index < childCount; ++index) {
				int childNode = tree.getChildNode(rootNode, index);
				if (tree.getSyntaxTag(childNode) == 224 && tree.getChildCount(childNode) > 0) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 2);
					if (tree.getAttrReferenceKind(nameNode) == 6 && classType.isOutermost() && tree.getAttrReferenceEntity(nameNode) == classType.getPackageScope()) {
						return true;
					}
				}
				else if (tree.getSyntaxTag(childNode) == 225) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 2);
					if (tree.getAttrReferenceKind(nameNode) == 8 && tree.getAttrReferenceEntity(nameNode) == classType) {
						return true;
					}
				}
				else if (tree.getSyntaxTag(childNode) == 226) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 4);
					if (tree.getAttrReferenceKind(nameNode) == 6 && classType.isOutermost() && tree.getAttrReferenceEntity(nameNode) == classType.getPackageScope()) {
						return true;
					}

					if (tree.getAttrReferenceKind(nameNode) == 8 && !classType.isOutermost() && tree.getAttrReferenceEntity(nameNode) == classType.getOwner()) {
						return true;
					}
				}
			}

			return false;
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, -666878488094305887L, this, tree, new Integer(line), new Integer(column), classType);
			}

			throw e;
		}
	}

	/**
	 * Reports two node ranges of the tree's file to the provider as a matching pair, passing the
	 * start and end line and column of each node. If either node is synthetic, nothing at all is
	 * sent to the provider, not even a clear.
	 */
	@MethodMeta(
		method = -2646329714365125600L
	)
	private void recordSpan(SyntaxTree tree, int firstNode, int secondNode) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-516397451911471063L, this, tree, new Integer(firstNode), new Integer(secondNode));
			}

			if (tree.isSyntheticNode(firstNode) || tree.isSyntheticNode(secondNode)) {
				return;
			}

			this.model.provider.showMatchingRanges(tree.getFile(), tree.getStartLine(firstNode), tree.getStartColumn(firstNode), tree.getEndLine(firstNode),
				tree.getEndColumn(firstNode), tree.getStartLine(secondNode), tree.getStartColumn(secondNode), tree.getEndLine(secondNode),
				tree.getEndColumn(secondNode));
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -516397451911471063L, this, tree, new Integer(firstNode), new Integer(secondNode));
			}

			throw e;
		}
	}

	/**
	 * Decides whether the simple name of classType could mean a different class in this file, by
	 * scanning the root's children in order. A tag-225 child whose name node has the same
	 * identifier with kind 8 settles it at once: true if it refers to another entity, false if it
	 * refers to classType. Otherwise each tag-226 child whose fourth-from-last child refers with
	 * kind 6 to a scope that binds the name counts once. Example: two such scopes give true, one
	 * gives false.
	 */
	@MethodMeta(
		method = 1629667825878112945L
	)
	private boolean isNameAmbiguous(SyntaxTree tree, SourceType classType) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(-1642193747154384864L, this, tree, classType);
			}

			int rootNode = tree.getRootNode();
			int childCount = tree.getChildCount(rootNode);
			int nameId = classType.getNameIdentifier();
			int packagesWithName = 0;

			for (int index = 0; index < childCount; ++index) {
				int childNode = tree.getChildNode(rootNode, index);
				if (tree.getSyntaxTag(childNode) == 225) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 2);
					// Because both tag-225 tests return, when two such children carry the name,
					// whichever comes first decides the result, regardless of any scopes counted
					// so far.
					if (tree.getIdentifier(nameNode) == nameId && tree.getAttrReferenceKind(nameNode) == 8 && tree.getAttrReferenceEntity(nameNode) != classType) {
						return true;
					}
				}

				if (tree.getSyntaxTag(childNode) == 225) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 2);
					if (tree.getIdentifier(nameNode) == nameId && tree.getAttrReferenceKind(nameNode) == 8 && tree.getAttrReferenceEntity(nameNode) == classType) {
						return false;
					}
				}

				if (tree.getSyntaxTag(childNode) == 226) {
					int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 4);
					if (tree.getAttrReferenceKind(nameNode) == 6) {
						// The entity of a kind-6 reference is cast to ScopeNode, and
						// containsBinding is asked with true as its second argument, the same way
						// buildCompletion asks it.
						if (((ScopeNode)tree.getAttrReferenceEntity(nameNode)).containsBinding(nameId, true)) {
							++packagesWithName;
						}
					}
				}
			}

			return packagesWithName >= 2;
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, -1642193747154384864L, this, tree, classType);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -2141506827535788612L
	)
	public void addTypeInfo(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn, Type type, int[] kinds, Type[] types, int[] offsets) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(-1611922666331005881L, this, new Object[]{entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type, kinds, types, offsets});
			}

			this.lineEditor.addTypeInfo(entry, startLine, startColumn, endLine, endColumn, type, kinds, types, offsets);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, -1611922666331005881L, this, new Object[]{entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type, kinds, types, offsets});
			}

			throw e;
		}
	}

	/**
	 * Inserts "//" at column 1 of every line from fromLine to toLine inclusive, through the
	 * refactoring callback, as a zero-width replacement so existing text shifts right. Blank lines
	 * get the marker too, and a fromLine greater than toLine does nothing. expandSelection removes
	 * such markers.
	 */
	@Override
	@MethodMeta(
		method = 4256092698832331784L
	)
	public void insertLineBreak(FileEntry entry, int fromLine, int toLine) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(3847643235358299361L, this, entry, new Integer(fromLine), new Integer(toLine));
			}

			for(int line = fromLine; line <= toLine; ++line) {
				this.model.refactoringCallback.replaceText(entry, line, 1, line, 1, "//");
			}
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, 3847643235358299361L, this, entry, new Integer(fromLine), new Integer(toLine));
			}

			throw e;
		}
	}

	/**
	 * Example: a package rendering as a.b yields "package a.b;". The root package yields an empty
	 * string, so no declaration line is produced for it.
	 */
	@Override
	@MethodMeta(
		method = 1598929898380092344L
	)
	public String formatHeader(ScopeNode packageNode) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(-2462317598675826297L, this, packageNode);
			}

			if (packageNode.isRoot()) {
				return "";
			}

			StringBuilder builder = new StringBuilder();
			builder.append("package ");
			builder.append(packageNode.renderLong());
			builder.append(";");
			return builder.toString();
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, -2462317598675826297L, this, packageNode);
			}

			throw e;
		}
	}

	/**
	 * Returns true for any name, including an empty one.
	 */
	@Override
	@MethodMeta(
		method = -1462087868891217297L
	)
	public boolean isValidName(String name) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(-371214594068503320L, this, name);
			}

			return true;
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, -371214594068503320L, this, name);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 552209858617559037L
	)
	public void markReadOnly(FileEntry entry, int line, int column, boolean flag) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(-5993567729380795304L, this, entry, new Integer(line), new Integer(column), new Boolean(flag));
			}

			this.textEditor.markReadOnly(entry, line, column);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, -5993567729380795304L, this, entry, new Integer(line), new Integer(column), new Boolean(flag));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 1275679520563985169L
	)
	public void highlightRange(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(-1158200151389613664L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			this.lineEditor.highlightRange(entry, startLine, startColumn, endLine, endColumn);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, -1158200151389613664L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			throw e;
		}
	}

	/**
	 * Passes the single point as both start and end, so rangeEditor receives an empty range at
	 * line and column.
	 */
	@Override
	@MethodMeta(
		method = 4005376273805161644L
	)
	public void foldRegion(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-4387616661567019569L, this, entry, new Integer(line), new Integer(column));
			}

			this.rangeEditor.foldRegion(entry, line, column, line, column);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -4387616661567019569L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 7593731483345617776L
	)
	public void applyEdit(SyntaxTree tree, PositionTracker tracker, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(6739079611089385985L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			this.formatter.applySpacing(tree, tracker, line, column);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, 6739079611089385985L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	/**
	 * Returns an empty string for every package node.
	 */
	@Override
	@MethodMeta(
		method = 101553297513658416L
	)
	public String formatSignature(ScopeNode packageNode) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(-567776684980841829L, this, packageNode);
			}

			return "";
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, -567776684980841829L, this, packageNode);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 1696777464782361401L
	)
	public void selectWord(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-1203270648858075068L, this, entry, new Integer(line), new Integer(column));
			}

			this.rangeEditor.selectWord(entry, line, column);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -1203270648858075068L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	/**
	 * Builds the sorted import block for a file from parents, which maps each class to be imported
	 * to the package or class it is imported through. A class whose parent supplies at most
	 * wildcardImportThreshold classes gets a single-type import. A busier parent gets one
	 * on-demand import. Classes from the file's own package or the implicit package get none
	 * unless their simple name clashes. The output is the sorted on-demand lines, then the sorted
	 * single-type lines.
	 */
	@Override
	@MethodMeta(
		method = -245795899238280307L
	)
	public String buildCompletion(SyntaxTree tree, EntityMap<SourceType, Entity> parents, EntitySet<ScopeNode> packages) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-1811366438183237856L, this, tree, parents, packages);
			}

			// Counts the classes to import from each parent
			FunctionOfIntInt parentCounts = new FunctionOfIntInt();
			// parents.cursor is rewound before each of the three passes because all of them share
			// this one cursor.
			parents.cursor.rewind();
			while (parents.cursor.hasNext()) {
				// The key is read and discarded; only the parent's id is counted.
				parents.cursor.key();
				Entity parent = parents.cursor.value();
				// Example: the mapping p.A to p, p.B to p and q.C to q gives the counts p = 2 and
				// q = 1.
				if (!parentCounts.containsKey(parent.getId())) {
					parentCounts.put(parent.getId(), 1);
				}
				else {
					parentCounts.put(parent.getId(), parentCounts.get(parent.getId()) + 1);
				}
			}

			EntitySet<SourceType> singleImports = new EntitySet<>(this.model.entitySpace);
			EntitySet<Entity> onDemandImports = new EntitySet<>(this.model.entitySpace);
			parents.cursor.rewind();
			while (parents.cursor.hasNext()) {
				SourceType classType = parents.cursor.key();
				Entity parent = parents.cursor.value();
				try {
					// A class from the file's package or the implicit package goes into neither
					// set here. If getFilePackage throws EntityNotFoundException, only this class
					// is dropped and the loop goes on.
					if (parent != this.language.getTypeSystem().getFilePackage(tree.getFile()) && parent != this.language.getTypeSystem().getImplicitPackage()) {
						// With threshold 1 and the counts above, q.C becomes a single-type import
						// and p is handed to onDemandImports; with threshold 2 all three classes
						// would get single-type imports.
						if (parentCounts.get(parent.getId()) <= this.model.getOptions().wildcardImportThreshold) {
							singleImports.add(classType);
						}
						else {
							onDemandImports.add(parent);
						}
					}
				}
				catch (EntityNotFoundException e) {
					// The class is left out
				}
			}

			// Classes whose name is also found through an on-demand import or the file's package
			EntitySet<SourceType> clashing = new EntitySet<>(this.model.entitySpace);
			parents.cursor.rewind();
			// filePackage is the value of the first entry the entity space records for the file,
			// or null when it records none; it gives a second view of the file's package besides
			// the type system.
			ScopeNode filePackage = null;
			EntityRelation<SourceType, ScopeNode> filePackages = this.model.entitySpace.getDeclarationsByScope(tree.getFile());
			if (filePackages.size() > 0) {
				filePackages.cursor.rewind();
				filePackages.cursor.hasNext();
				filePackages.cursor.key();
				filePackage = filePackages.cursor.value();
			}

			// Only classes without a single-type import are checked, that is, classes covered by
			// an on-demand import or needing no import. Here the parent is taken from
			// classType.getOwnerType(), not from the parents map.
			while (parents.cursor.hasNext()) {
				SourceType classType = parents.cursor.key();
				if (singleImports.contains(classType)) {
					continue;
				}

				Entity parent = classType.getOwnerType();
				int nameId = classType.getNameIdentifier();
				boolean clashes = false;
				onDemandImports.cursor.rewind();
				while (onDemandImports.cursor.hasNext()) {
					Entity onDemand = onDemandImports.cursor.next();
					// An on-demand entry equal to the class's own parent is skipped. Any other
					// entry that is a package binding the name, or a class with a nested type of
					// that name, counts as a clash, and the search stops at the first hit.
					if (onDemand != parent) {
						if (onDemand.isScopeNode() && ((ScopeNode)onDemand).containsBinding(nameId, true)) {
							clashing.add(classType);
							clashes = true;
							break;
						}

						if (onDemand.isSourceType() && ((SourceType)onDemand).hasNestedType(nameId, true)) {
							clashing.add(classType);
							clashes = true;
							break;
						}
					}
				}

				// The type system's file package is tested only when no on-demand import clashed;
				// if it cannot be found, this test is skipped.
				if (!clashes) {
					try {
						if (parent != this.language.getTypeSystem().getFilePackage(tree.getFile())
								&& this.language.getTypeSystem().getFilePackage(tree.getFile()).containsBinding(nameId, true)) {
							clashing.add(classType);
							clashes = true;
						}
					}
					catch (EntityNotFoundException e) {
						// No package to check against
					}
				}

				// The last test uses the first recorded file scope, so a clash is still found when
				// the type system reports no file package.
				if (!clashes && filePackage != null && filePackage != parent && filePackage.containsBinding(nameId, true)) {
					clashing.add(classType);
				}
			}

			// Clashing classes join the single-type imports. In Java a single-type import shadows
			// names from on-demand imports and from the file's own package, so the simple name
			// resolves to the intended class. Example: if p is imported on demand and another
			// on-demand scope q also binds A, then p.A is given its own line.
			singleImports.addAll(clashing);
			int singleCount = singleImports.size();
			String[] singleNames = new String[singleCount];
			singleImports.cursor.rewind();
			int singleIndex = 0;
			while (singleImports.cursor.hasNext()) {
				SourceType classType = singleImports.cursor.next();
				// The name uses the class's value in parents when the map has one, else
				// getOwnerType(). The text is that parent's long rendering, a dot and the simple
				// name.
				Entity parent = classType.getOwnerType();
				if (parents.containsKey(classType)) {
					parent = parents.get(classType);
				}

				StringBuilder builder = new StringBuilder();
				builder.append(parent.renderLong());
				builder.append(".");
				builder.append(classType.getName());
				singleNames[singleIndex] = builder.toString();
				++singleIndex;
			}

			// Sorting the rendered names, not the entities, gives a lexical order by
			// String.compareTo that does not depend on the set's iteration order.
			this.sortStrings(singleNames, 0, singleCount - 1);
			int onDemandCount = onDemandImports.size();
			String[] onDemandNames = new String[onDemandCount];
			onDemandImports.cursor.rewind();
			int onDemandIndex = 0;
			while (onDemandImports.cursor.hasNext()) {
				onDemandNames[onDemandIndex] = onDemandImports.cursor.next().renderLong();
				++onDemandIndex;
			}

			this.sortStrings(onDemandNames, 0, onDemandCount - 1);
			String result = "";

			// Example: on-demand p and q with the single r.X give "import p.*;\nimport
			// q.*;\n\nimport r.X;". With no on-demand lines, the single-type lines start the text
			// with no leading newline.
			for (int index = 0; index < onDemandCount; ++index) {
				String importText = this.wildcardImportLine(onDemandNames[index]);
				if (importText.length() > 0) {
					if (result.length() > 0) {
						StringBuilder builder = new StringBuilder();
						builder.append(result);
						builder.append("\n");
						result = builder.toString();
					}

					StringBuilder builder = new StringBuilder();
					builder.append(result);
					builder.append(importText);
					result = builder.toString();
				}
			}

			if (singleCount > 0) {
				// Leaves an empty line between both groups
				if (result.length() > 0) {
					StringBuilder builder = new StringBuilder();
					builder.append(result);
					builder.append("\n");
					result = builder.toString();
				}

				for (int index = 0; index < singleCount; ++index) {
					String importText = this.importLine(singleNames[index]);
					if (importText.length() > 0) {
						if (result.length() > 0) {
							StringBuilder builder = new StringBuilder();
							builder.append(result);
							builder.append("\n");
							result = builder.toString();
						}

						StringBuilder builder = new StringBuilder();
						builder.append(result);
						builder.append(importText);
						result = builder.toString();
					}
				}
			}

			return result;
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -1811366438183237856L, this, tree, parents, packages);
			}

			throw e;
		}
	}

	/**
	 * Example: "a.B" yields "import a.B;". The name is inserted without any check;
	 * appendTypeImports and buildCompletion build their single-type lines with it.
	 */
	@MethodMeta(
		method = 2187101688156096032L
	)
	public String importLine(String name) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(-1918418158487066361L, this, name);
			}

			StringBuilder builder = new StringBuilder();
			builder.append("import ");
			builder.append(name);
			builder.append(";");
			return builder.toString();
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, -1918418158487066361L, this, name);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 6120591845729406408L
	)
	public void indentLine(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(295103785951909683L, this, entry, new Integer(line), new Integer(column));
			}

			this.lineEditor.indentLine(entry, line, column);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, 295103785951909683L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	/**
	 * Calls textEditor.rename and answers true whenever that returns normally; an exception
	 * propagates instead of turning into false.
	 */
	@Override
	@MethodMeta(
		method = -1470710425855562880L
	)
	public boolean canRename(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-612862228298372675L, this, entry, new Integer(line), new Integer(column));
			}

			this.textEditor.rename(entry, line, column);
			return true;
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -612862228298372675L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 3210954904512195415L
	)
	public void replaceRange(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(1687821874703368668L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			this.rangeEditor.replaceRange(entry, startLine, startColumn, endLine, endColumn);
		}
		catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 1687821874703368668L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			throw e;
		}
	}

	/**
	 * Reports a pair of matching ranges around the node just before the given position, or
	 * otherwise clears the file's matching ranges. The node is looked up at column - 1, so for
	 * column 5 the node at column 4 is used. A node with tag 54, 55, 63 or 80, or with a tag from
	 * 8 to 13, is paired using the child positions chosen by its parent's tag. Every recordSpan
	 * call is followed by a return, so the final clear runs only when no case matched.
	 */
	@Override
	@MethodMeta(
		method = 2211112206825159840L
	)
	public void commentOut(SyntaxTree tree, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(4055402214544330423L, this, tree, new Integer(line), new Integer(column));
			}

			int node = tree.getNodeAt(line, column - 1);
			if (node != -1) {
				int syntaxTag = tree.getSyntaxTag(node);
				// Parent tag 136 appears in both groups with different child pairs, so the pair
				// depends on the found node's tag as well: children 0 and 5 here, children 1 and 3
				// in the group below.
				if (syntaxTag == 54 || syntaxTag == 55 || syntaxTag == 63 || syntaxTag == 80) {
					int parentNode = tree.getParentNode(node);
					switch (tree.getSyntaxTag(parentNode)) {
						case 136:
							this.recordSpan(tree, tree.getChildNode(parentNode, 0), tree.getChildNode(parentNode, 5));
							return;
						case 145:
							this.recordSpan(tree, tree.getChildNode(parentNode, 0), tree.getChildNode(parentNode, 2));
							return;
						default:
							break;
					}
				}
				else if (syntaxTag >= 8 && syntaxTag <= 13) {
					int parentNode = tree.getParentNode(node);
					switch (tree.getSyntaxTag(parentNode)) {
						case 122:
						case 133:
						case 190:
						case 197:
							// For these four parent tags the span runs from the first child to the
							// last one, whatever the child count.
							this.recordSpan(tree, tree.getChildNode(parentNode, 0), tree.getChildNode(parentNode, tree.getChildCount(parentNode) - 1));
							return;
						case 140:
							this.recordSpan(tree, tree.getChildNode(parentNode, 1), tree.getChildNode(parentNode, 3));
							return;
						case 145:
							this.recordSpan(tree, tree.getChildNode(parentNode, 3), tree.getChildNode(parentNode, 5));
							return;
						case 149:
							this.recordSpan(tree, tree.getChildNode(parentNode, 1), tree.getChildNode(parentNode, 5));
							return;
						// Child indices are read as written, so the parent must have at least as
						// many children as the largest index used, for example ten for tag 211.
						case 211:
							this.recordSpan(tree, tree.getChildNode(parentNode, 1), tree.getChildNode(parentNode, 9));
							return;
						case 168:
							this.recordSpan(tree, tree.getChildNode(parentNode, 0), tree.getChildNode(parentNode, 2));
							return;
						case 169:
							this.recordSpan(tree, tree.getChildNode(parentNode, 0), tree.getChildNode(parentNode, 3));
							return;
						case 135:
						case 136:
						case 137:
							this.recordSpan(tree, tree.getChildNode(parentNode, 1), tree.getChildNode(parentNode, 3));
							return;
						default:
							break;
					}
				}
			}

			this.model.provider.clearMatchingRanges(tree.getFile());
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, 4055402214544330423L, this, tree, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -3287183026350067391L
	)
	public boolean checkLayout(TypeParameter member, ListOfInt lines, ListOfInt columns, ListOfInt endLines, ListOfInt endColumns, ListOfInt lengths) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(567447545027550528L, this, new Object[]{member, lines, columns, endLines, endColumns, lengths});
			}

			return this.renamer.checkLayout(member, lines, columns, endLines, endColumns, lengths);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, 567447545027550528L, this, new Object[]{member, lines, columns, endLines, endColumns, lengths});
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 3572432109023786829L
	)
	public void refreshFile(FileEntry entry) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(2217272214778410688L, this, entry);
			}

			this.lineEditor.refreshFile(entry);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, 2217272214778410688L, this, entry);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -523176776243093565L
	)
	public String getCompletionMarker() {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredNoArgs(-693112798444260760L, this);
			}

			return "i;";
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedNoArgs(e, -693112798444260760L, this);
			}

			throw e;
		}
	}

	/**
	 * Gives the same result as collectMatches, since both call formatter.formatRange with
	 * identical arguments; collectUsages calls formatRangeForLanguage instead.
	 */
	@Override
	@MethodMeta(
		method = -778323992206334224L
	)
	public CandidateList<Tools.Candidate> collectTargets(SyntaxTree tree, PositionTracker tracker, int line, int column, int offset) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(-130620423735465701L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			return this.formatter.formatRange(tree, tracker, line, column, offset);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, -130620423735465701L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -545122642305993525L
	)
	public void jumpTo(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-3825102007053682432L, this, entry, new Integer(line), new Integer(column));
			}

			this.lineEditor.jumpTo(entry, line, column);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -3825102007053682432L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 2348360763703124889L
	)
	public void setVariableType(FileEntry entry, int line, int column, int length, Type type) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(327577917140204184L, this, entry, new Integer(line), new Integer(column), new Integer(length), type);
			}

			this.lineEditor.setVariableType(entry, line, column, length, type);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 327577917140204184L, this, entry, new Integer(line), new Integer(column), new Integer(length), type);
			}

			throw e;
		}
	}

	/**
	 * Folds appendTypeImports over types, threading one text and the caller's imported set through
	 * every call, so a class or container listed earlier with the same set is not listed again.
	 * wildcardImportThreshold is passed as the switch between per-class and per-container lines. A
	 * non-empty result gets one leading newline and no trailing one. Example: p.A and p.B with
	 * threshold 0 give "\nimport p.*;"; an empty types set gives "".
	 */
	@Override
	@MethodMeta(
		method = -4232419813000330608L
	)
	public String describeRange(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types, EntitySet<Entity> imported) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(442962687881113961L, this, tree, new Integer(line), new Integer(column), types, imported);
			}

			types.cursor.rewind();
			String imports = "";
			while (types.cursor.hasNext()) {
				// Lines appear in the order the types' cursor yields them; nothing here sorts
				// them.
				imports = this.appendTypeImports(tree, line, column, types.cursor.next(), imports, imported, this.model.getOptions().wildcardImportThreshold);
			}

			if (imports.length() > 0) {
				StringBuilder builder = new StringBuilder();
				builder.append("\n");
				builder.append(imports);
				imports = builder.toString();
			}

			return imports;
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 442962687881113961L, this, tree, new Integer(line), new Integer(column), types, imported);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 558965407147684103L
	)
	public String formatLabel(ScopeNode packageNode) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(-168180717913963584L, this, packageNode);
			}

			return "";
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, -168180717913963584L, this, packageNode);
			}

			throw e;
		}
	}

	/**
	 * Writes type as it is to be named in this file. A class gets its package only when
	 * isNameAmbiguous says the simple name could resolve to another class. Otherwise
	 * renderCompact is used, which keeps enclosing class names.
	 */
	@Override
	@MethodMeta(
		method = -402256286511652861L
	)
	public String formatTypeRef(SyntaxTree tree, int line, int column, Type type) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(-627183427563843744L, this, tree, new Integer(line), new Integer(column), type);
			}

			if (type.isSourceType()) {
				if (this.isNameAmbiguous(tree, (SourceType)type)) {
					return type.renderLong();
				}

				return type.renderCompact();
			}

			if (type.isReferenceType()) {
				String brackets = "";
				Type elementType;
				// Each nested reference level adds its own bracket group, outermost first, with
				// getKind() taken as that group's dimension count and written as commas. Example:
				// a kind-1 level around a kind-2 level around A builds "[]" and then "[][,]", so
				// the result is A's rendering followed by "[][,]".
				for (elementType = type; elementType.isReferenceType(); elementType = ((ReferenceType)elementType).getElementType()) {
					int dimensions = ((ReferenceType)elementType).getKind();
					StringBuilder builder = new StringBuilder();
					builder.append(brackets);
					builder.append("[");
					String dimensionText = builder.toString();

					for (int dimension = 1; dimension < dimensions; ++dimension) {
						StringBuilder commaBuilder = new StringBuilder();
						commaBuilder.append(dimensionText);
						commaBuilder.append(",");
						dimensionText = commaBuilder.toString();
					}

					StringBuilder closeBuilder = new StringBuilder();
					closeBuilder.append(dimensionText);
					closeBuilder.append("]");
					brackets = closeBuilder.toString();
				}

				StringBuilder builder = new StringBuilder();
				// The element type is rendered by this same method, so a class element is still
				// checked for ambiguity.
				builder.append(this.formatTypeRef(tree, line, column, elementType));
				builder.append(brackets);
				return builder.toString();
			}

			// Types that are neither source, reference nor parameterized use renderLong.
			if (!type.isParameterizedType()) {
				return type.renderLong();
			}

			SourceType classType = ((CallEntity)type).getGenericType();
			Type[] typeArguments = ((CallEntity)type).getTypeArguments();
			int[] wildcardKinds = ((CallEntity)type).getVariances();
			// argumentIndex starts at the last entry of the flat typeArguments and wildcardKinds
			// arrays and only moves down, so the innermost class consumes the last arguments and
			// each enclosing class consumes the ones before them.
			int argumentIndex = classType.getTotalParamCount() - 1;
			boolean printArguments = true;
			String suffix = "";

			// Builds the name from the innermost class outwards, type arguments from last to first
			while (true) {
				int parameterCount = classType.getTypeParamCount();
				String arguments = suffix;
				if (printArguments && parameterCount > 0) {
					int lastParameter = parameterCount - 1;
					// argumentList starts as suffix, the text already built for the nested part,
					// and arguments are put in front of it. Example for Outer<T>.Inner<U> with
					// String and Integer: Inner gives "Inner<Integer>", then Outer's pass builds
					// "<String>.Inner<Integer>", and "Outer<String>.Inner<Integer>" is returned.
					String argumentList = suffix;

					for (int parameter = lastParameter; parameter >= 0; --parameter) {
						String argument = this.formatTypeRef(tree, line, column, typeArguments[argumentIndex]);
						// Kind 2 prefixes "? extends ", kind 3 prefixes "? super ", and kind 1
						// replaces the argument with "?"; any other kind leaves the argument bare.
						// The argument is rendered first even when kind 1 then discards it.
						if (wildcardKinds[argumentIndex] == 2) {
							StringBuilder builder = new StringBuilder();
							builder.append("? extends ");
							builder.append(argument);
							argument = builder.toString();
						}

						if (wildcardKinds[argumentIndex] == 3) {
							StringBuilder builder = new StringBuilder();
							builder.append("? super ");
							builder.append(argument);
							argument = builder.toString();
						}

						if (wildcardKinds[argumentIndex] == 1) {
							argument = "?";
						}

						// The last parameter, handled first, gets the closing ">", and each
						// earlier one gets a ", " separator before the text built so far.
						if (parameter < lastParameter) {
							StringBuilder builder = new StringBuilder();
							builder.append(argument);
							builder.append(", ");
							builder.append(argumentList);
							argumentList = builder.toString();
						} else {
							StringBuilder builder = new StringBuilder();
							builder.append(argument);
							builder.append(">");
							builder.append(argumentList);
							argumentList = builder.toString();
						}

						--argumentIndex;
					}

					StringBuilder builder = new StringBuilder();
					builder.append("<");
					builder.append(argumentList);
					arguments = builder.toString();
				}

				StringBuilder builder = new StringBuilder();
				builder.append(classType.getName());
				builder.append(arguments);
				String name = builder.toString();
				// Once a class is not an inner class, no class further out prints arguments,
				// although its name is still prefixed.
				if (!classType.isInnerClass()) {
					printArguments = false;
				}

				SourceType enclosingClass = classType.getOwner();
				// The loop ends at the class that is its own owner; the returned text starts with
				// that class's simple name and never with a package.
				if (enclosingClass == classType) {
					return name;
				}

				StringBuilder dotBuilder = new StringBuilder();
				dotBuilder.append(".");
				dotBuilder.append(name);
				suffix = dotBuilder.toString();
				classType = enclosingClass;
			}
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, -627183427563843744L, this, tree, new Integer(line), new Integer(column), type);
			}

			throw e;
		}
	}

	/**
	 * For each line from fromLine to toLine, removes the first "//" of any line whose text starts
	 * with "//" once surrounding whitespace is trimmed. The column passed is the index of "//"
	 * plus one, so for "  // x" columns 3 to 5 are replaced by nothing. Lines without a leading
	 * marker are left unchanged.
	 */
	@Override
	@MethodMeta(
		method = 3824436763158964869L
	)
	public void expandSelection(FileEntry entry, int fromLine, int toLine) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-6425604164010388264L, this, entry, new Integer(fromLine), new Integer(toLine));
			}

			List lines = entry.getLines();

			// The bound is recomputed on every iteration as the smaller of toLine and the last
			// valid index of entry's lines.
			for(int line = fromLine; line <= Math.min(lines.size() - 1, toLine); ++line) {
				String text = (String)lines.get(line);
				if (text.trim().startsWith("//")) {
					int commentColumn = text.indexOf("//") + 1;
					this.model.refactoringCallback.replaceText(entry, line, commentColumn, line, commentColumn + 2, "");
				}
			}
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -6425604164010388264L, this, entry, new Integer(fromLine), new Integer(toLine));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 137428260530898584L
	)
	public void evaluateTemplate(TemplateEvaluatorCallback callback, FileEntry entry, int line, int column, String template, List<String> variables) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(-205954546124775525L, this, new Object[]{callback, entry, new Integer(line), new Integer(column), template, variables});
			}

			this.templates.evaluateTemplate(callback, entry, line, column, template, variables);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, -205954546124775525L, this, new Object[]{callback, entry, new Integer(line), new Integer(column), template, variables});
			}

			throw e;
		}
	}

	/**
	 * Rebuilds the file's static-import lines from its own tree. The root's children from index 1
	 * on are scanned for tags 213 and 214, and each resolved name becomes an "import static" line.
	 * Classes collected from tag-214 children come first as "import static parent.Name.*;", then
	 * entries from tag-213 children in tree order. The parent is the class's value in parents when
	 * the map has one, else its package scope. Nothing is sorted.
	 */
	@Override
	@MethodMeta(
		method = -1020046549822087779L
	)
	public String renderDoc(SyntaxTree tree, EntityMap<SourceType, Entity> parents) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(-139335460932725280L, this, tree, parents);
			}

			EntityIdList<SourceType> onDemandImports = new EntityIdList<>(this.model.entitySpace);
			EntityIdList<Entity> singleImports = new EntityIdList<>(this.model.entitySpace);
			int childCount = tree.getChildCount(tree.getRootNode());

			// Child 0 of the root is never examined.
			for(int index = 1; index < childCount; ++index) {
				int childNode = tree.getChildNode(tree.getRootNode(), index);
				switch (tree.getSyntaxTag(childNode)) {
					case 213: {
						int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 2);
						// A tag-213 name with reference kind 0 is skipped. Any other kind stores
						// its entity, which is later handled as a type parameter, a source type or
						// neither.
						if (tree.getAttrReferenceKind(nameNode) != 0) {
							singleImports.add(tree.getAttrReferenceEntity(nameNode));
						}
						break;
					}
					case 214: {
						int nameNode = tree.getChildNode(childNode, tree.getChildCount(childNode) - 4);
						// Only kind 8 is taken, and its entity is cast to SourceType.
						if (tree.getAttrReferenceKind(nameNode) == 8) {
							onDemandImports.add((SourceType)tree.getAttrReferenceEntity(nameNode));
						}
						break;
					}
					default:
						break;
				}
			}

			String result = "";
			// getPath() serves as the number of entries when looping over each list.
			if (onDemandImports.getPath() > 0) {
				for(int index = 0; index < onDemandImports.getPath(); ++index) {
					if (result.length() > 0) {
						StringBuilder builder = new StringBuilder();
						builder.append(result);
						builder.append("\n");
						result = builder.toString();
					}

					SourceType classType = onDemandImports.get(index);
					Entity parent = classType.getPackageScope();
					if (parents.containsKey(classType)) {
						parent = parents.get(classType);
					}

					StringBuilder nameBuilder = new StringBuilder();
					nameBuilder.append(parent.renderLong());
					nameBuilder.append(".");
					nameBuilder.append(classType.getName());
					String name = nameBuilder.toString();
					StringBuilder builder = new StringBuilder();
					builder.append(result);
					builder.append("import static ");
					builder.append(name);
					builder.append(".*;");
					result = builder.toString();
				}
			}

			if (singleImports.getPath() > 0) {
				for(int index = 0; index < singleImports.getPath(); ++index) {
					// withBreak holds the text plus a separating newline when some text exists;
					// each branch below decides whether a line is appended to it.
					String withBreak = result;
					if (result.length() > 0) {
						StringBuilder builder = new StringBuilder();
						builder.append(result);
						builder.append("\n");
						withBreak = builder.toString();
					}

					Entity imported = singleImports.get(index);
					// For a type parameter, the line names its owner class and then the
					// parameter's own identifier, looked up in the model's identifier space.
					// Example: owner p.C and identifier x give "import static p.C.x;".
					if (imported.isTypeParameter()) {
						SourceType classType = ((TypeParameter)imported).getOwner();
						Entity parent = classType.getPackageScope();
						if (parents.containsKey(classType)) {
							parent = parents.get(classType);
						}

						StringBuilder nameBuilder = new StringBuilder();
						nameBuilder.append(parent.renderLong());
						nameBuilder.append(".");
						nameBuilder.append(classType.getName());
						nameBuilder.append(".");
						nameBuilder.append(this.model.identifierSpace.getString(((TypeParameter)imported).getNameIdentifier()));
						String name = nameBuilder.toString();
						StringBuilder builder = new StringBuilder();
						builder.append(withBreak);
						builder.append("import static ");
						builder.append(name);
						builder.append(";");
						result = builder.toString();
					} else {
						// An entity that is neither a type parameter nor a source type keeps the
						// added newline in result but contributes no line.
						result = withBreak;
						if (imported.isSourceType()) {
							SourceType classType = (SourceType)imported;
							Entity parent = classType.getPackageScope();
							if (parents.containsKey(classType)) {
								parent = parents.get(classType);
							}

							StringBuilder nameBuilder = new StringBuilder();
							nameBuilder.append(parent.renderLong());
							nameBuilder.append(".");
							// renderCompact keeps enclosing class names, so a nested class
							// is imported as pkg.Outer.Inner.
							nameBuilder.append(classType.renderCompact());
							String name = nameBuilder.toString();
							StringBuilder builder = new StringBuilder();
							builder.append(withBreak);
							builder.append("import static ");
							builder.append(name);
							builder.append(";");
							result = builder.toString();
						}
					}
				}
			}

			return result;
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, -139335460932725280L, this, tree, parents);
			}

			throw e;
		}
	}

	/**
	 * Joins the two strings with exactly one space; for example "a" and "b" give "a b".
	 */
	@Override
	@MethodMeta(
		method = 380372094119391660L
	)
	public String joinPaths(String first, String second) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(436372609551875727L, this, first, second);
			}

			StringBuilder builder = new StringBuilder();
			builder.append(first);
			builder.append(" ");
			builder.append(second);
			return builder.toString();
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, 436372609551875727L, this, first, second);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1495140426597665925L
	)
	public void insertImport(SyntaxTree tree, FileEntry entry, Language targetLanguage, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(5403084937912324544L, this, tree, entry, targetLanguage, new Integer(line), new Integer(column));
			}

			this.textEditor.insertImport(tree, line, column);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 5403084937912324544L, this, tree, entry, targetLanguage, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1490561009778922880L
	)
	public void unwrapBlock(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(1374655929107656135L, this, entry, new Integer(line), new Integer(column));
			}

			this.textEditor.unwrapBlock(entry, line, column);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, 1374655929107656135L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 2289286624220443435L
	)
	public void applyFix(FileEntry entry, int line, int column, TypeParameter member) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(34797823961729224L, this, entry, new Integer(line), new Integer(column), member);
			}

			this.lineEditor.applyFix(entry, line, column, member);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, 34797823961729224L, this, entry, new Integer(line), new Integer(column), member);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1010890976037754560L
	)
	public void replaceText(FileEntry entry, int line, int column, String text, int endLine, int endColumn, boolean flag) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(5661636575619861837L, this, new Object[]{entry, new Integer(line), new Integer(column), text, new Integer(endLine), new Integer(endColumn), new Boolean(flag)});
			}

			this.textEditor.replaceText(entry, line, column, text, endLine, endColumn, flag);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, 5661636575619861837L, this, new Object[]{entry, new Integer(line), new Integer(column), text, new Integer(endLine), new Integer(endColumn), new Boolean(flag)});
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 7495181466888338435L
	)
	public Set<? extends FormatOption> getFormatOptions(SyntaxTree tree, int node) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(-6263314467676623520L, this, tree, new Integer(node));
			}

			return this.formatter.inferOptions(tree, node);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, -6263314467676623520L, this, tree, new Integer(node));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1464870095785136780L
	)
	public CandidateList<Tools.Candidate> collectMatches(SyntaxTree tree, PositionTracker tracker, int line, int column, int offset) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(4180348933745079963L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			return this.formatter.formatRange(tree, tracker, line, column, offset);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 4180348933745079963L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -3324436594070816340L
	)
	public void reportIssue(SyntaxTree tree, PositionTracker tracker, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(4783438608148176655L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			this.formatter.fixBraceLine(tree, tracker, line);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, 4783438608148176655L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	/**
	 * Example: "a.b" yields "import a.b.*;". appendTypeImports and buildCompletion build their
	 * on-demand lines with it.
	 */
	@MethodMeta(
		method = -697909061970587840L
	)
	public String wildcardImportLine(String name) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredOneArg(332046962550145953L, this, name);
			}

			StringBuilder builder = new StringBuilder();
			builder.append("import ");
			builder.append(name);
			builder.append(".*;");
			return builder.toString();
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedOneArg(e, 332046962550145953L, this, name);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 1268002643208226553L
	)
	public CandidateList<Tools.Candidate> collectUsages(SyntaxTree tree, PositionTracker tracker, int line, int column, int offset) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(-890635217579554392L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			return this.formatter.formatRangeForLanguage(tree, tracker, line, column, offset);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, -890635217579554392L, this, tree, tracker, new Integer(line), new Integer(column), new Integer(offset));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -964371314762926785L
	)
	public void copyRange(FileEntry source, FileEntry target, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(72526475634775736L, this, new Object[]{source, target, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn)});
			}
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, 72526475634775736L, this, new Object[]{source, target, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn)});
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -4997377578010019787L
	)
	public void insertText(FileEntry entry, int line, int column, String text, int offset) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(4923088795774421184L, this, entry, new Integer(line), new Integer(column), text, new Integer(offset));
			}

			this.textEditor.insertText(entry, line, column, text, offset);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 4923088795774421184L, this, entry, new Integer(line), new Integer(column), text, new Integer(offset));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 3203326551320286720L
	)
	public void setEncoding(FileEntry entry, String encoding) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredTwoArgs(5234913306011674535L, this, entry, encoding);
			}

			this.fileWriter.setEncoding(entry, encoding);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedTwoArgs(e, 5234913306011674535L, this, entry, encoding);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1361772400686363600L
	)
	public void setRangeType(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn, Type type) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(1761029309404506097L, this, new Object[]{entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type});
			}

			this.lineEditor.setRangeType(entry, startLine, startColumn, endLine, endColumn, type);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, 1761029309404506097L, this, new Object[]{entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn), type});
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -998087288358760768L
	)
	public void trimRange(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(3394048182204740781L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			this.rangeEditor.trimRange(entry, startLine, startColumn, endLine, endColumn);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 3394048182204740781L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 291668946099463944L
	)
	public void markRange(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(-331188524117541299L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			this.lineEditor.indentLine(entry, startLine, endLine);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, -331188524117541299L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -475017118672603080L
	)
	public int[] findOffsets(SyntaxTree tree, PositionTracker tracker, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(3316189564169009439L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			return this.formatter.getLineRanges(tree, tracker, line, column);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, 3316189564169009439L, this, tree, tracker, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	/**
	 * Calls describeRange with a fresh, empty imported set, so duplicates are removed only within
	 * this one call and nothing carries over between calls.
	 */
	@Override
	@MethodMeta(
		method = 2193711055294592085L
	)
	public String buildHint(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFourArgs(-6962221396025993428L, this, tree, new Integer(line), new Integer(column), types);
			}

			return this.describeRange(tree, line, column, types, new EntitySet<>(this.model.entitySpace));
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFourArgs(e, -6962221396025993428L, this, tree, new Integer(line), new Integer(column), types);
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -1436589117655052693L
	)
	public void applyLayout(FileEntry entry, TypeParameter member, ListOfInt lines, ListOfInt columns, ListOfInt endLines, ListOfInt endColumns, ListOfInt lengths) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredArgArray(-5515396042217214720L, this, new Object[]{entry, member, lines, columns, endLines, endColumns, lengths});
			}

			this.renamer.applyLayout(entry, member, lines, columns, endLines, endColumns, lengths);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedArgArray(e, -5515396042217214720L, this, new Object[]{entry, member, lines, columns, endLines, endColumns, lengths});
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -538489867567481027L
	)
	public void focusLine(FileEntry entry, int line, int column) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredThreeArgs(-2513361303232168452L, this, entry, new Integer(line), new Integer(column));
			}

			this.textEditor.focusLine(entry, line, column);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedThreeArgs(e, -2513361303232168452L, this, entry, new Integer(line), new Integer(column));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = -165160917511305660L
	)
	public void moveRange(FileEntry entry, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(7088221094485915811L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			this.lineEditor.moveRange(entry, startLine, startColumn, endLine, endColumn);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 7088221094485915811L, this, entry, new Integer(startLine), new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			}

			throw e;
		}
	}

	@Override
	@MethodMeta(
		method = 318153423348903700L
	)
	public void setIndent(SyntaxTree tree, int line, int column, int indent, boolean flag) {
		try {
			if (JavaTools.traceEntry) {
				Tracer.enteredFiveArgs(5032380046037986713L, this, tree, new Integer(line), new Integer(column), new Integer(indent), new Boolean(flag));
			}

			this.textEditor.setIndent(tree, line, column, indent, flag);
		} catch (Throwable e) {
			if (JavaTools.traceErrors) {
				Tracer.failedFiveArgs(e, 5032380046037986713L, this, tree, new Integer(line), new Integer(column), new Integer(indent), new Boolean(flag));
			}

			throw e;
		}
	}
}
