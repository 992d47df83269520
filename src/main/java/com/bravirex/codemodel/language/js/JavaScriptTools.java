/*
 * Provides the JavaScript implementation of the Tools editing interface on top of one shared model
 * and language. Many operations go to one of three helpers built in the constructor: a formatter
 * for spacing, formatting, indent and line edits, brace newlines and style detection; a text-edit
 * helper for rename checks, imports, indenting and locking; and a template helper. A few methods
 * work directly on the syntax tree and the model's callbacks. These show matching ranges for a
 * construct, add or strip leading "//" on lines, and run extract-variable and inline-variable
 * refactorings that fetch a tree from the tree space, issue ordered edits and release the tree.
 * Every method shares one trace-and-rethrow frame driven by two static flags, and the remaining
 * methods trace and return at once.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.JavaScriptCodeAnalyzer;
import abcd.CandidateList;
import abcd.EntitySet;
import abcd.EntityMap;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.PositionTracker;
import abcd.Entity;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TemplateSupport;
import abcd.TraceFlag;
import abcd.Tracer;
import abcd.TypeParameter;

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
 * Implements Tools for JavaScript by holding one model, one language and three helpers built from
 * them. Every field is final and set once, so the result of each call depends only on its
 * arguments and on what the model and helpers hold.
 */
@ClassMeta(
		clazz = -1746908269108261097l, 
		container = -1746908269108261097l, 
		user = true)
public class JavaScriptTools implements Tools {

	/**
	 * When set, each method hands the caught throwable and its own arguments to Tracer before
	 * rethrowing; when clear, failures propagate without being logged.
	 */
	@ErrorFlag private static boolean logErrors;
	/**
	 * When set, each method reports its entry and arguments to Tracer. It is read on every call,
	 * so a change affects calls that start afterwards.
	 */
	@TraceFlag private static boolean tracing;
	/**
	 * Formatter behind spacing, format, indent edits, line edits, brace newlines and style
	 * detection.
	 */
	@FieldMeta(field = 586123705704863292l) private final JavaScriptFormatter editorSupport;
	/**
	 * Helper behind the rename check, import insertion, indenting and range locking.
	 */
	@FieldMeta(field = -1010306849032678961l) private final TextEditSupport textEditSupport;
	@FieldMeta(field = 1569334924748306505l) private final TemplateSupport templateSupport;
	/**
	 * Shared model that gives access to the refactoring callback, the provider for matching
	 * ranges, the syntax tree space and the identifier space.
	 */
	@FieldMeta(field = 2211396431627647025l) private final Model model;
	/**
	 * Language used with the file entry to fetch syntax trees from the model's tree space in
	 * replaceRange and selectWord.
	 */
	@FieldMeta(field = -2835134424045992860l) private final JavaScriptLanguage language;

	static {
		// Runs once when the class is initialized, so the class is registered with Tracer before
		// any instance can trace.
		Tracer.register(JavaScriptTools.class);
	}

	/**
	 * Builds all three helpers from the same model and language that the instance keeps, so every
	 * later call works against one consistent pair.
	 */
	@MethodMeta(method = -4922846568499344576l) 
	public JavaScriptTools(
			final Model model, 
			final JavaScriptLanguage language) {
		
		// Every method uses this same frame. Tracing on entry happens only when tracing is set. On
		// any Throwable it logs through Tracer if logErrors is set, then rethrows the very same
		// object, so callers see the original failure and its type.
		try {
			if (tracing) Tracer.enter(6752878278837625440l, null, model, language);
			
			this.model = model;
			this.language = language;
			this.editorSupport = new JavaScriptFormatter(model, language);
			this.textEditSupport = new TextEditSupport(model, language);
			this.templateSupport = new TemplateSupport(model, language);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.fail(throwable, 6752878278837625440l, null, model, language);
			throw throwable;
		}
	}

	@MethodMeta(method = -166315153219123144l) @Override 
	public void addTypeInfo(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn, 
			final Type type, 
			final int[] positions, 
			final Type[] types, 
			final int[] attributes) {
		
		try {
			// The trace call only receives the arguments; none of them is stored or acted on here.
			if (tracing) Tracer.enterArray(740089789484348784l, this, new Object[] {
					fileEntry, 
					startLine, 
					startColumn, 
					endLine, 
					endColumn, 
					type, 
					positions, 
					types, 
					attributes});
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, 740089789484348784l, this, new Object[] {
					fileEntry, 
					new Integer(startLine), 
					new Integer(startColumn), 
					new Integer(endLine), 
					new Integer(endColumn), 
					type, 
					positions, 
					types, 
					attributes});
			
			throw throwable;
		}
	}

	@MethodMeta(method = -4311290296034572320l) @Override 
	public void applyEdit(
			final SyntaxTree syntaxTree,
			final PositionTracker positionTracker,
			final int startOffset, 
			final int endOffset) {
		
		try {
			if (tracing) Tracer.enterSelf(-1345993313241251680l, this, syntaxTree, positionTracker, startOffset, endOffset);
			
			// Delegates spacing for the offsets startOffset to endOffset of the tree to the
			// formatter, passing the position tracker along for its use.
			editorSupport.applySpacing(syntaxTree, positionTracker, startOffset, endOffset);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, -1345993313241251680l, this, syntaxTree, positionTracker, startOffset, endOffset);
			throw throwable;
		}
	}

	/**
	 * Returns true whenever checkRename completes. A failure there leaves through the rethrow
	 * below as an exception, so callers receive true or an exception, never false.
	 */
	@MethodMeta(method = -1148244897363235200l) @Override 
	public boolean canRename(
			final FileEntry fileEntry, 
			final int startLine, 
			final int endLine) {
		
		try {
			if (tracing) Tracer.enterEntry(-858291588516705920l, this, fileEntry, startLine, endLine);
			
			// Its result, if any, is not used; only whether it returns normally decides the
			// outcome.
			textEditSupport.checkRename(fileEntry, startLine, endLine);
			
			return true;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -858291588516705920l, this, fileEntry, startLine, endLine);
			throw throwable;
		}
	}

	/**
	 * Edits no text despite its name. It finds the node at the span and, from that node's tag and
	 * its parent's tag, either shows a pair of the parent's children as matching ranges through
	 * linkNodes or clears the file's matching ranges.
	 */
	@MethodMeta(method = 7406270291564980660l) @Override 
	public void commentOut(
			final SyntaxTree syntaxTree, 
			final int startOffset, 
			final int endOffset) {
		
		try {
			if (tracing) Tracer.enterEntry(3876282783682184780l, this, syntaxTree, startOffset, endOffset);
			
			// Reports the two ranges bounding the construct around the node at the span, or that there are none.
			final int startNode = syntaxTree.getNodeAt(startOffset, endOffset - 1);
			// Set as soon as a pair of children has been chosen; the ranges are cleared only while
			// it stays false.
			boolean commented = false;
			
			// getNodeAt returns -1 when nothing is found. Then no pair is reported and the ranges
			// are cleared below.
			if (startNode != -1) {
				// The tag of the node at the span picks one of two groups, and the parent's tag
				// then picks which two child indices are linked. Any tag not listed leaves
				// commented false.
				switch (syntaxTree.getSyntaxTag(startNode)) {
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
					{
						// For these tags the parent holds the construct. For example, a parent
						// tagged 168 links its children 0 and 2, while 133, 190 and 197 link the
						// first and the last child, whatever the child count.
						final int parentNode = syntaxTree.getParentNode(startNode);
						
						switch (syntaxTree.getSyntaxTag(parentNode)) {
						case 133:
						case 190:
						case 197:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 0), syntaxTree.getChildNode(parentNode, syntaxTree.getChildCount(parentNode) - 1));
							commented = true;
							break;
						// The same parent tag can map to different children in each group: 145
						// links children 3 and 5 here, but 0 and 2 in the second group.
						case 145:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 3), syntaxTree.getChildNode(parentNode, 5));
							commented = true;
							break;
						case 149:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 1), syntaxTree.getChildNode(parentNode, 5));
							commented = true;
							break;
						case 168:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 0), syntaxTree.getChildNode(parentNode, 2));
							commented = true;
							break;
						case 211:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 1), syntaxTree.getChildNode(parentNode, 9));
							commented = true;
							break;
						case 135:
						case 136:
						case 137:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 1), syntaxTree.getChildNode(parentNode, 3));
							commented = true;
							break;
						}
					}
					break;
				// The second group looks up the parent too, but handles only two parent tags.
				case 54:
				case 55:
				case 63:
				case 80:
					{
						final int parentNode = syntaxTree.getParentNode(startNode);
						
						// For a parent tagged 136 this group links children 0 and 5, whereas the
						// first group links 1 and 3.
						switch (syntaxTree.getSyntaxTag(parentNode)) {
						case 136:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 0), syntaxTree.getChildNode(parentNode, 5));
							commented = true;
							break;
						case 145:
							linkNodes(syntaxTree, syntaxTree.getChildNode(parentNode, 0), syntaxTree.getChildNode(parentNode, 2));
							commented = true;
							break;
						}
					}
					break;
				}
			}
			
			// Reached when no node was found at the span, when the node's tag matched no case, or
			// when the parent's tag was not listed for that group.
			if (!commented)
				model.provider.clearMatchingRanges(syntaxTree.getFile());
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, 3876282783682184780l, this, syntaxTree, startOffset, endOffset);
			throw throwable;
		}
	}

	/**
	 * Returns the formatter's format result for the range, with limit passed through for the
	 * formatter to apply.
	 */
	@MethodMeta(method = 1977282885582721200l) @Override 
	public CandidateList<Candidate> collectMatches(
			final SyntaxTree syntaxTree,
			final PositionTracker positionTracker,
			final int startOffset,
			final int endOffset, 
			final int limit) {
		
		try {
			if (tracing) Tracer.enterRange(-5046510548718595320l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			
			// collectTargets makes this same call with the same arguments, so both methods yield
			// the same kind of list for the same input.
			return editorSupport.format(syntaxTree, positionTracker, startOffset, endOffset, limit);
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, -5046510548718595320l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			throw throwable;
		}
	}

	@MethodMeta(method = -88601036855126224l) @Override 
	public CandidateList<Candidate> collectTargets(
			final SyntaxTree syntaxTree,
			final PositionTracker positionTracker,
			final int startOffset,
			final int endOffset, 
			final int limit) {
		
		try {
			if (tracing) Tracer.enterRange(157837846169245312l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			
			return editorSupport.format(syntaxTree, positionTracker, startOffset, endOffset, limit);
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 157837846169245312l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			throw throwable;
		}
	}

	/**
	 * Unlike the other two collectors, this one asks the formatter for indent edits over the
	 * range, still passing limit through.
	 */
	@MethodMeta(method = -3086756808883350681l) @Override 
	public CandidateList<Candidate> collectUsages(
			final SyntaxTree syntaxTree, 
			final PositionTracker positionTracker, 
			final int startOffset,
			final int endOffset, 
			final int limit) {
		
		try {
			if (tracing) Tracer.enterRange(-3505714581185295069l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			
			return editorSupport.getIndentEdits(syntaxTree, positionTracker, startOffset, endOffset, limit);
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, -3505714581185295069l, this, syntaxTree, positionTracker, startOffset, endOffset, limit);
			throw throwable;
		}
	}

	@MethodMeta(method = -1988389662062223196l) @Override 
	public int[] findOffsets(
			final SyntaxTree syntaxTree,
			final PositionTracker positionTracker,
			final int line, 
			final int column) {
		
		try {
			if (tracing) Tracer.enterSelf(-2655247474405854612l, this, syntaxTree, positionTracker, line, column);
			
			// Returns the formatter's line edits for the given line and column as an int array,
			// exactly as the formatter builds it.
			return editorSupport.getLineEdits(syntaxTree, positionTracker, line, column);
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, -2655247474405854612l, this, syntaxTree, positionTracker, line, column);
			throw throwable;
		}
	}

	@MethodMeta(method = -7128752199556250661l) @Override 
	public void highlightRange(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn) {
		
		try {
			if (tracing) Tracer.enterRange(1316040582088569551l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			
			// Returns right after tracing, so no range is highlighted through this class.
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 1316040582088569551l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = 4393217940331974144l) @Override 
	public void indentLine(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn) {
		
		try {
			if (tracing) Tracer.enterEntry(-2230472361396952000l, this, fileEntry, startLine, startColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -2230472361396952000l, this, fileEntry, startLine, startColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = -1650368692990098087l) @Override 
	public void insertImport(
			final SyntaxTree syntaxTree,
			final FileEntry fileEntry,
			final Language language, 
			final int startOffset,
			final int endOffset) {
		
		try {
			if (tracing) Tracer.enterRange(-2705221672961538171l, this, syntaxTree, fileEntry, language, startOffset, endOffset);
			
			// Hands the tree and the two offsets to the text-edit helper's addImport, which makes
			// the edit.
			textEditSupport.addImport(syntaxTree, startOffset, endOffset);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, -2705221672961538171l, this, syntaxTree, fileEntry, language, startOffset, endOffset);
			throw throwable;
		}
	}

	@MethodMeta(method = -86703390908409984l) @Override 
	public void insertLineBreak(
			final FileEntry fileEntry, 
			final int startLine, 
			final int endLine) {
		
		try {
			if (tracing) Tracer.enterEntry(-3190079053397284608l, this, fileEntry, startLine, endLine);
			
			// Each insertion replaces an empty span, where start equals end, so nothing already on
			// the line is overwritten.
			for (int lineIndex = startLine; lineIndex <= endLine; lineIndex++) 
				model.refactoringCallback.replaceText(fileEntry, lineIndex, 1, lineIndex, 1, "//");
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -3190079053397284608l, this, fileEntry, startLine, endLine);
			throw throwable;
		}
	}

	@MethodMeta(method = 2314593737462823984l) @Override 
	public void setIndent(
			final SyntaxTree syntaxTree, 
			final int startLine, 
			final int endLine,
			final int endColumn, 
			final boolean adjustEndTag) {
		
		try {
			if (tracing) Tracer.enterRange(6943821563868351912l, this, syntaxTree, startLine, endLine, endColumn, adjustEndTag);
			
			// Passes every range argument and adjustEndTag unchanged to applyIndent.
			textEditSupport.applyIndent(syntaxTree, startLine, endLine, endColumn, adjustEndTag);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 6943821563868351912l, this, syntaxTree, startLine, endLine, endColumn, adjustEndTag);
			throw throwable;
		}
	}

	/**
	 * Strips one leading "//" per line despite its name, which makes it the inverse of
	 * insertLineBreak. Each line index serves both as a 0-based index into getLines and as the
	 * line number given to the callback.
	 */
	@MethodMeta(method = 2182891050476761007l) @Override 
	public void expandSelection(
			final FileEntry fileEntry, 
			final int startLine, 
			final int endLine) {
		
		try {
			if (tracing) Tracer.enterEntry(4540631770660034243l, this, fileEntry, startLine, endLine);
			
			// The list is read once. Each element is cast to String, so a non-string element fails
			// with ClassCastException, which the frame rethrows.
			final List<?> lines = fileEntry.getLines();
				
			// Removes the leading "//" from each line in the range that starts with one.
			for (int lineIndex = startLine; lineIndex <= Math.min(lines.size() - 1, endLine); lineIndex++) {
				final String line = (String) lines.get(lineIndex);
				
				// Because of the trim, only lines whose first non-blank characters are "//"
				// qualify; a line with code before a "//" comment is left alone. The min bound in
				// the loop stops an endLine past the last line from reading outside the list.
				if (line.trim().startsWith("//")) {
					// Only whitespace can come before the marker, so indexOf finds that same
					// marker. Adding 1 turns the 0-based string index into a 1-based column: "  //
					// x" gives index 2, column 3, and columns 3 to 5 cover the two slashes.
					final int columnIndex = line.indexOf("//") + 1;
					model.refactoringCallback.replaceText(fileEntry, lineIndex, columnIndex, lineIndex, columnIndex + 2, "");
				}
			}
					
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, 4540631770660034243l, this, fileEntry, startLine, endLine);
			throw throwable;
		}
	}

	@MethodMeta(method = -237578462067530688l) @Override 
	public void markRange(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn) {
		
		try {
			if (tracing) Tracer.enterRange(132884449616467552l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 132884449616467552l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = -257968078632021289l) @Override 
	public void markReadOnly(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startLength, 
			final boolean asReplacement) {
		
		try {
			if (tracing) Tracer.enterSelf(3591060429796722187l, this, fileEntry, startLine, startLength, asReplacement);
			
			// Passes the file, line and length to the text-edit helper's lockRange, which makes
			// the change.
			textEditSupport.lockRange(fileEntry, startLine, startLength);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, 3591060429796722187l, this, fileEntry, startLine, startLength, asReplacement);
			throw throwable;
		}
	}

	@MethodMeta(method = 728568793021255875l) @Override 
	public void focusLine(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn) {
		
		try {
			if (tracing) Tracer.enterEntry(-2297764570678322625l, this, fileEntry, startLine, startColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -2297764570678322625l, this, fileEntry, startLine, startColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = 5955947287038286200l) @Override 
	public void foldRegion(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn) {
		
		try {
			if (tracing) Tracer.enterEntry(1539021562424658320l, this, fileEntry, startLine, startColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, 1539021562424658320l, this, fileEntry, startLine, startColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = -5528838958636885375l) @Override 
	public void jumpTo(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn) {
		
		try {
			if (tracing) Tracer.enterEntry(7830022798767608285l, this, fileEntry, startLine, startColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, 7830022798767608285l, this, fileEntry, startLine, startColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = 1862302281433340995l) @Override 
	public boolean checkLayout(
			final TypeParameter typeParameter, 
			final ListOfInt startOffsets, 
			final ListOfInt endOffsets, 
			final ListOfInt depths,
			final ListOfInt indents, 
			final ListOfInt newlines) {
		
		try {
			if (tracing) Tracer.enterArray(-559156285408167369l, this, new Object[]{typeParameter, startOffsets, endOffsets, depths, indents, newlines});
			
			// Returns false after tracing, whatever lists are passed; no list is read or changed
			// here.
			return false;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, -559156285408167369l, this, new Object[]{typeParameter, startOffsets, endOffsets, depths, indents, newlines});
			throw throwable;
		}
	}

	@MethodMeta(method = -6791119102467886935l) @Override 
	public void applyLayout(
			final FileEntry fileEntry, 
			final TypeParameter typeParameter, 
			final ListOfInt startOffsets, 
			final ListOfInt endOffsets, 
			final ListOfInt depths,
			final ListOfInt positions, 
			final ListOfInt gaps) {
		
		try {
			if (tracing) Tracer.enterArray(-2613481256835929835l, this, new Object[]{fileEntry, typeParameter, startOffsets, endOffsets, depths, positions, gaps});
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, -2613481256835929835l, this, new Object[]{fileEntry, typeParameter, startOffsets, endOffsets, depths, positions, gaps});
			throw throwable;
		}
	}

	@MethodMeta(method = -383002730652182361l) @Override 
	public String renderDoc(
			final SyntaxTree syntaxTree, 
			final EntityMap<SourceType, Entity> entityMap) {
		
		try {
			if (tracing) Tracer.enter(202686234465042699l, this, syntaxTree, entityMap);
			
			// Returns an empty string for any tree and map.
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.fail(throwable, 202686234465042699l, this, syntaxTree, entityMap);
			throw throwable;
		}
	}

	@MethodMeta(method = -18689170555567796l) @Override 
	public void evaluateTemplate(
			final TemplateEvaluatorCallback templateEvaluatorCallback, 
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn,
			final String text, 
			final List<String> keywords) {
		
		try {
			if (tracing) Tracer.enterArray(-56063119727975868l, this, new Object[]{
					templateEvaluatorCallback, 
					fileEntry, 
					startLine, 
					startColumn,
					text, 
					keywords});
			
			// Hands the callback, position, text and keywords to the template helper, which
			// carries out the evaluation.
			templateSupport.evaluate(templateEvaluatorCallback, fileEntry, startLine, startColumn, text, keywords);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, -56063119727975868l, this, new Object[]{
					templateEvaluatorCallback, 
					fileEntry, 
					startLine, 
					startColumn,
					text, 
					keywords});
			
			throw throwable;
		}
	}

	@MethodMeta(method = 731547267757648440l) @Override 
	public void reportIssue(
			final SyntaxTree syntaxTree,
			final PositionTracker positionTracker,
			final int startOffset,
			final int endOffset) {
		
		try {
			if (tracing) Tracer.enterSelf(-3612864334691850800l, this, syntaxTree, positionTracker, startOffset, endOffset);
			
			// Delegates to the formatter's ensureBraceNewline at startOffset.
			editorSupport.ensureBraceNewline(syntaxTree, positionTracker, startOffset);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, -3612864334691850800l, this, syntaxTree, positionTracker, startOffset, endOffset);
			throw throwable;
		}
	}

	@MethodMeta(method = 107972550648314344l) @Override 
	public void moveRange(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumnIndex, 
			final int endLine, 
			final int endColumnIndex) {
		
		try {
			if (tracing) Tracer.enterRange(7413023253911892304l, this, fileEntry, startLine, startColumnIndex, endLine, endColumnIndex);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 7413023253911892304l, this, fileEntry, startLine, startColumnIndex, endLine, endColumnIndex);
			throw throwable;
		}
	}

	@MethodMeta(method = 6404755571809340928l) @Override 
	public void replaceText(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startLength,
			final String text, 
			final int endLine, 
			final int endLength,
			final boolean asReplacement) {
		
		try {
			if (tracing) Tracer.enterArray(-3724715148954193408l, this, new Object[]{
					fileEntry, 
					startLine, 
					startLength,
					text, 
					endLine, 
					endLength,
					asReplacement});
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, -3724715148954193408l, this, new Object[]{
					fileEntry, 
					startLine, 
					startLength,
					text, 
					endLine, 
					endLength,
					asReplacement});
			
			throw throwable;
		}
	}

	/**
	 * Performs an extract-variable refactoring despite its name. It finds the selected expression
	 * and its enclosing statement, leaves a name where the expression was, and turns the
	 * expression into a "var" declaration placed before the statement. The tree is released on
	 * every path that returns normally.
	 */
	@MethodMeta(method = -4824395178668625711l) @Override 
	public void replaceRange(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn) {
		
		try {
			if (tracing) Tracer.enterRange(2019323158984070069l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			
			// Opens a change group on the callback before any edit or error message; the success
			// path ends it with finishExtractVariable.
			model.refactoringCallback.beginChanges();
			
			// Taken from the tree space for this file and language. Each branch below releases it
			// before showing an error or finishing.
			final SyntaxTree syntaxTree = model.syntaxTreeSpace.getTree(fileEntry, language);
			// Both lookups use the same selection, and -1 from either means that no fitting node
			// was found.
			final int exprNode = syntaxTree.findExpression(startLine, startColumn, endLine, endColumn);
			final int blockNode = syntaxTree.findStatement(startLine, startColumn, endLine, endColumn);
			
			if (exprNode == -1) {
				model.syntaxTreeSpace.release(syntaxTree);
				model.refactoringCallback.showError("Select an expression to be extracted.");
			} else if (blockNode == -1) {
				model.syntaxTreeSpace.release(syntaxTree);
				model.refactoringCallback.showError("Select an expression inside a block to be extracted.");
			} else if (syntaxTree.getSyntaxTag(syntaxTree.getParentNode(exprNode)) == 146) {
				model.syntaxTreeSpace.release(syntaxTree);
				model.refactoringCallback.showError("Select an expression to be extracted.");
			} else {
				// Default name used when findIdentifier yields -1; otherwise the identifier space
				// supplies the string for the returned index.
				String id = "v";
				int identifierIndex = ((JavaScriptSyntax) syntaxTree.getLanguage().getSyntax()).findIdentifier(syntaxTree, exprNode);
				
				if (identifierIndex != -1)
					id = model.identifierSpace.getString(identifierIndex);
				
				// The insertion at the expression's end comes first, so the start coordinates used
				// by the next edits are not shifted. Inserting the name first would move the end
				// column on the same line by the name's length.
				model.refactoringCallback.replaceText(fileEntry, syntaxTree.getEndLine(exprNode), syntaxTree.getEndColumn(exprNode), syntaxTree.getEndLine(exprNode), syntaxTree.getEndColumn(exprNode), ";\n");
				// After this insertion the expression text starts id.length columns further right,
				// which the move below accounts for.
				model.refactoringCallback.replaceText(fileEntry, syntaxTree.getStartLine(exprNode), syntaxTree.getStartColumn(exprNode), syntaxTree.getStartLine(exprNode), syntaxTree.getStartColumn(exprNode), id);
				// Moves the text from just after the inserted name up to column 1 of the line
				// after the expression's end, which is the expression plus the ";" and line break
				// added above, to the statement's start. The statement starts before the
				// expression, so its coordinates are still valid. In "foo(a + b);" with "a + b"
				// selected, "a + b;" and its break go before the statement and "foo(v);" remains.
				model.refactoringCallback.move(fileEntry, syntaxTree.getStartLine(exprNode), syntaxTree.getStartColumn(exprNode) + id.length(), syntaxTree.getEndLine(exprNode) + 1, 1, syntaxTree.getStartLine(blockNode), syntaxTree.getStartColumn(blockNode));
				// Puts the declaration keyword and name in front of the moved text, giving "var v
				// = a + b;" above "foo(v);" in the example.
				model.refactoringCallback.replaceText(fileEntry, syntaxTree.getStartLine(blockNode), syntaxTree.getStartColumn(blockNode), syntaxTree.getStartLine(blockNode), syntaxTree.getStartColumn(blockNode), "var " + id + " = ");
				// Indents from the statement's start line to the line after the expression's
				// original end, covering the lines that the inserted break and the move produced.
				model.refactoringCallback.indentLines(fileEntry, syntaxTree.getStartLine(blockNode), syntaxTree.getEndLine(exprNode) + 1);
				// Released only after every edit has been handed to the callback, and before the
				// refactoring is finished.
				model.syntaxTreeSpace.release(syntaxTree);
				model.refactoringCallback.finishExtractVariable();
			}
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 2019323158984070069l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = 687286854337971528l) @Override 
	public void setEncoding(
			final FileEntry fileEntry, 
			final String encodingName) {
		
		try {
			if (tracing) Tracer.enter(6787263569271218488l, this, fileEntry, encodingName);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.fail(throwable, 6787263569271218488l, this, fileEntry, encodingName);
			throw throwable;
		}
	}

	@MethodMeta(method = -1143457182796914948l) @Override 
	public void setRangeType(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn, 
			final Type type) {
		
		try {
			if (tracing) Tracer.enterArray(-8634959709042470044l, this, new Object[]{fileEntry, startLine, startColumn, endLine, endColumn, type});
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, -8634959709042470044l, this, new Object[]{fileEntry, startLine, startColumn, endLine, endColumn, type});
			throw throwable;
		}
	}

	@MethodMeta(method = -1087701436813857237l) @Override 
	public void setVariableType(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endColumn, 
			final Type type) {
		
		try {
			if (tracing) Tracer.enterRange(-1354470684201238481l, this, fileEntry, startLine, startColumn, endColumn, type);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, -1354470684201238481l, this, fileEntry, startLine, startColumn, endColumn, type);
			throw throwable;
		}
	}

	@MethodMeta(method = 2147928627223873400l) @Override 
	public void trimRange(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn) {
		
		try {
			if (tracing) Tracer.enterRange(1343750161007147880l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 1343750161007147880l, this, fileEntry, startLine, startColumn, endLine, endColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = -648131538541879183l) @Override 
	public void copyRange(
			final FileEntry fileEntry, 
			final FileEntry targetEntry, 
			final int startLine, 
			final int startColumn, 
			final int endLine, 
			final int endColumn) {
		
		try {
			if (tracing) Tracer.enterArray(593669360602729141l, this, new Object[]{fileEntry, targetEntry, startLine, startColumn, endLine, endColumn});
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failArray(throwable, 593669360602729141l, this, new Object[]{fileEntry, targetEntry, startLine, startColumn, endLine, endColumn});
			throw throwable;
		}
	}

	/**
	 * Performs an inline-variable refactoring despite its name. For an identifier at the position
	 * whose reference leads to a declaration with an initializer, it puts the initializer text in
	 * place of each matching usage and deletes the declaring statement; in any other case it shows
	 * an error.
	 */
	@MethodMeta(method = -2304503727062380321l) @Override 
	public void selectWord(
			final FileEntry fileEntry, 
			final int line, 
			final int column) {
		
		try {
			if (tracing) Tracer.enterEntry(-2379785290808620357l, this, fileEntry, line, column);
			
			// Opens a change group before the tree is fetched; the success path ends it with
			// finishInlineVariable.
			model.refactoringCallback.beginChanges();
			
			final SyntaxTree syntaxTree = model.syntaxTreeSpace.getTree(fileEntry, language);
			// -1 when no identifier lies at the line and column, which leads straight to the error
			// message below.
			final int identifierNode = syntaxTree.findIdentifierAt(line, column);
			
			if (identifierNode != -1) {
				final int identifierIndex = syntaxTree.getIdentifier(identifierNode);
				
				((JavaScriptCodeAnalyzer) syntaxTree.getLanguage().getCodeAnalyzer()).analyzeIdentifier(syntaxTree, identifierIndex);
				
				// Read after analyzeIdentifier has run on the identifier's index. Kinds 1 and 2
				// both go on to the node the identifier refers to, and any other kind ends in the
				// error.
				final int identifierKind = syntaxTree.getAttrReferenceKind(identifierNode);
				
				if (identifierKind == 1 || identifierKind == 2) {
					// The referred node must itself have kind 1, and its parent must have exactly
					// three children, the third being the initializer.
					final int referenceNode = syntaxTree.getAttrReferenceNode(identifierNode);
					
					// The declaration must have an initializer, i.e. "name = expression".
					if (syntaxTree.getAttrReferenceKind(referenceNode) == 1 && syntaxTree.getChildCount(syntaxTree.getParentNode(referenceNode)) == 3) {
						// Child 2 is the initializer whose text will replace each usage.
						final int expressionNode = syntaxTree.getChildNode(syntaxTree.getParentNode(referenceNode), 2);
						
						// Walks from the root, so matching usages anywhere in the file are
						// replaced, not only those after the declaration.
						inlineReferences(syntaxTree, syntaxTree.getRootNode(), referenceNode, expressionNode);
						
						// The node two levels above the declared name is the statement that gets
						// deleted.
						final int statementNode = syntaxTree.getParentNode(syntaxTree.getParentNode(referenceNode));
						
						// Deletes from the end of the node before the statement to the end of the
						// statement. Any whitespace or line break between them goes too, so no
						// empty line is left. The first statement of its block or file goes from its
						// start to the start of the node after it.
						final int previousNode = syntaxTree.getPreviousNode(statementNode);
						final int parentNode = syntaxTree.getParentNode(statementNode);
						// Only computed when there is no previous node. Child 1 is then taken as
						// the node after, since a statement with no previous node is its parent's
						// child 0. A sole child gets -1 and falls to the last branch.
						final int nextNode = previousNode == -1 && syntaxTree.getChildCount(parentNode) > 1 ? syntaxTree.getChildNode(parentNode, 1) : -1;
						if (previousNode != -1) {
							model.refactoringCallback.replaceText(syntaxTree.getFile(), syntaxTree.getEndLine(previousNode), syntaxTree.getEndColumn(previousNode), syntaxTree.getEndLine(statementNode), syntaxTree.getEndColumn(statementNode), "");
						} else if (nextNode != -1) {
							model.refactoringCallback.replaceText(syntaxTree.getFile(), syntaxTree.getStartLine(statementNode), syntaxTree.getStartColumn(statementNode), syntaxTree.getStartLine(nextNode), syntaxTree.getStartColumn(nextNode), "");
						} else {
							// A sole child loses only its own span, because there is no neighbour
							// to join up to.
							model.refactoringCallback.replaceText(syntaxTree.getFile(), syntaxTree.getStartLine(statementNode), syntaxTree.getStartColumn(statementNode), syntaxTree.getEndLine(statementNode), syntaxTree.getEndColumn(statementNode), "");
						}
						// Release and finish happen only on this path, and the return keeps the
						// error message below from being shown.
						model.syntaxTreeSpace.release(syntaxTree);
						model.refactoringCallback.finishInlineVariable();
						
						return;
					}
				}
			}
			
			// Reached for every failed check: no identifier, a kind other than 1 or 2, a referred
			// node whose kind is not 1, or a parent without exactly three children.
			model.refactoringCallback.showError("Select an initialized variable.");
			model.syntaxTreeSpace.release(syntaxTree);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -2379785290808620357l, this, fileEntry, line, column);
			throw throwable;
		}
	}

	@MethodMeta(method = 2090886818313070743l) @Override 
	public String buildCompletion(
			final SyntaxTree syntaxTree, 
			final EntityMap<SourceType, Entity> entityMap,
			final EntitySet<ScopeNode> entityHashSet) {
		
		try {
			if (tracing) Tracer.enterEntry(-1997813390105103237l, this, syntaxTree, entityMap, entityHashSet);
			
			// Returns an empty string for any input; neither the map nor the set is read.
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -1997813390105103237l, this, syntaxTree, entityMap, entityHashSet);
			throw throwable;
		}
	}

	@MethodMeta(method = 5381719400194481235l) @Override 
	public String buildHint(
			final SyntaxTree syntaxTree,
			final int startOffset,
			final int endOffset, 
			final EntitySet<? extends Type> entityHashSet) {
		
		try {
			if (tracing) Tracer.enterSelf(-1878749276182591489l, this, syntaxTree, startOffset, endOffset, entityHashSet);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, -1878749276182591489l, this, syntaxTree, startOffset, endOffset, entityHashSet);
			throw throwable;
		}
	}

	@MethodMeta(method = 3526899366077424432l) @Override 
	public String describeRange(
			final SyntaxTree syntaxTree,
			final int startOffset,
			final int endOffset, 
			final EntitySet<? extends Type> entityHashSet1, 
			final EntitySet<Entity> entityHashSet2) {
		
		try {
			if (tracing) Tracer.enterRange(5737170986655159056l, this, syntaxTree, startOffset, endOffset, entityHashSet1, entityHashSet2);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 5737170986655159056l, this, syntaxTree, startOffset, endOffset, entityHashSet1, entityHashSet2);
			throw throwable;
		}
	}

	@MethodMeta(method = -5364356986343365696l) @Override 
	public String formatHeader(
			final ScopeNode scopeNode) {
		
		try {
			if (tracing) Tracer.enterValue(7255442918658956800l, this, scopeNode);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failValue(throwable, 7255442918658956800l, this, scopeNode);
			throw throwable;
		}
	}

	@MethodMeta(method = -485457953762026655l) @Override 
	public String formatLabel(
			final ScopeNode scopeNode) {
		
		try {
			if (tracing) Tracer.enterValue(-1417074203090646795l, this, scopeNode);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failValue(throwable, -1417074203090646795l, this, scopeNode);
			throw throwable;
		}
	}

	@MethodMeta(method = 319300304290487600l) @Override 
	public String formatSignature(
			final ScopeNode scopeNode) {
		
		try {
			if (tracing) Tracer.enterValue(-1283126332718464000l, this, scopeNode);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failValue(throwable, -1283126332718464000l, this, scopeNode);
			throw throwable;
		}
	}

	@MethodMeta(method = -126143422652961775l) @Override 
	public String formatTypeRef(
			final SyntaxTree syntaxTree, 
			final int startOffset, 
			final int endOffset, 
			final Type type) {
		
		try {
			if (tracing) Tracer.enterSelf(208111508962793181l, this, syntaxTree, startOffset, endOffset, type);
			
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, 208111508962793181l, this, syntaxTree, startOffset, endOffset, type);
			throw throwable;
		}
	}

	@MethodMeta(method = -2454445931889019603l) @Override 
	public boolean isValidName(String name) {
		
		try {
			if (tracing) Tracer.enterValue(1046010827749662729l, this, name);
			
			// Every name, null included, yields false.
			return false;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failValue(throwable, 1046010827749662729l, this, name);
			throw throwable;
		}
	}

	@MethodMeta(method = 506822901064907685l) @Override 
	public String getCompletionMarker() {
		
		try {
			if (tracing) Tracer.enterSimple(536424241231723625l, this);
			
			// The same fixed two-character marker is returned on every call.
			return "i;";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSimple(throwable, 536424241231723625l, this);
			throw throwable;
		}
	}

	@MethodMeta(method = -936744387414930215l) @Override 
	public Set<? extends FormatOption> getFormatOptions(
			final SyntaxTree syntaxTree, 
			final int startOffset) {
		
		try {
			if (tracing) Tracer.enter(3667939632032461365l, this, syntaxTree, startOffset);
			
			// Returns the set that the formatter's detectStyle builds from the tree at
			// startOffset.
			return editorSupport.detectStyle(syntaxTree, startOffset);
		} catch (Throwable throwable) {
			if (logErrors) Tracer.fail(throwable, 3667939632032461365l, this, syntaxTree, startOffset);
			throw throwable;
		}
	}

	@MethodMeta(method = 997488121885720575l) @Override 
	public void refreshFile(
			final FileEntry fileEntry) {
		
		try {
			if (tracing) Tracer.enterValue(-2346395616716181981l, this, fileEntry);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failValue(throwable, -2346395616716181981l, this, fileEntry);
			throw throwable;
		}
	}

	@MethodMeta(method = -3995459398737487640l) @Override 
	public String joinPaths(
			final String left,
			final String right) {
		
		try {
			if (tracing) Tracer.enter(-1332938948718663200l, this, left, right);
			
			// Returns an empty string for any pair of paths.
			return "";
		} catch (Throwable throwable) {
			if (logErrors) Tracer.fail(throwable, -1332938948718663200l, this, left, right);
			throw throwable;
		}
	}

	@MethodMeta(method = -809352394649232296l) @Override 
	public void unwrapBlock(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn) {
		
		try {
			if (tracing) Tracer.enterEntry(-1540152466885528l, this, fileEntry, startLine, startColumn);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -1540152466885528l, this, fileEntry, startLine, startColumn);
			throw throwable;
		}
	}

	@MethodMeta(method = -1298817658734480531l) @Override 
	public void applyFix(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final TypeParameter typeParameter) {
		
		try {
			if (tracing) Tracer.enterSelf(1279946528904626737l, this, fileEntry, startLine, startColumn, typeParameter);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, 1279946528904626737l, this, fileEntry, startLine, startColumn, typeParameter);
			throw throwable;
		}
	}

	@MethodMeta(method = -670568117702873825l) @Override 
	public void insertText(
			final FileEntry fileEntry, 
			final int startLine, 
			final int startColumn, 
			final String text,
			final int position) {
		
		try {
			if (tracing) Tracer.enterRange(1281464180919585795l, this, fileEntry, startLine, startColumn, text, position);
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failRange(throwable, 1281464180919585795l, this, fileEntry, startLine, startColumn, text, position);
			throw throwable;
		}
	}

	/**
	 * Walks the subtree under parentNode and puts a copy of expressionNode's text in place of
	 * every identifier node there that points at referenceNode.
	 */
	@MethodMeta(method = -1260117075517335720l) 
	private void inlineReferences(
			final SyntaxTree syntaxTree, 
			final int parentNode, 
			final int referenceNode, 
			final int expressionNode) {
		
		try {
			if (tracing) Tracer.enterSelf(2387190396034308720l, this, syntaxTree, parentNode, referenceNode, expressionNode);
			
			// Children are visited from last to first, and each child's subtree is handled before
			// the node itself. Edits therefore run from the end of the text toward its start, and
			// positions read from the tree for nodes not yet visited are not shifted by earlier
			// edits.
			for (int childIndex = syntaxTree.getChildCount(parentNode) - 1; childIndex >= 0; childIndex--) 
				inlineReferences(syntaxTree, syntaxTree.getChildNode(parentNode, childIndex), referenceNode, expressionNode);
					
			// Matches only nodes with tag 1 and reference kind 2 whose reference node is the
			// declaration being inlined. The declared name itself has kind 1 and is skipped.
			if (syntaxTree.getSyntaxTag(parentNode) == 1 && syntaxTree.getAttrReferenceKind(parentNode) == 2 && referenceNode == syntaxTree.getAttrReferenceNode(parentNode)) {
				// Usages inside the initializer itself are left alone, so the copy never reads
				// from a span that is being rewritten.
				if (!syntaxTree.isAncestorOf(expressionNode, parentNode)) {
					// The usage is emptied first and the initializer text is then copied to its
					// start. With "x = a + b", "f(x)" becomes "f(a + b)".
					model.refactoringCallback.replaceText(syntaxTree.getFile(), syntaxTree.getStartLine(parentNode), syntaxTree.getStartColumn(parentNode), syntaxTree.getEndLine(parentNode), syntaxTree.getEndColumn(parentNode), "");
					model.refactoringCallback.copy(syntaxTree.getFile(), syntaxTree.getStartLine(expressionNode), syntaxTree.getStartColumn(expressionNode), syntaxTree.getEndLine(expressionNode), syntaxTree.getEndColumn(expressionNode), syntaxTree.getStartLine(parentNode), syntaxTree.getStartColumn(parentNode));
				}
			}
			
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failSelf(throwable, 2387190396034308720l, this, syntaxTree, parentNode, referenceNode, expressionNode);
			throw throwable;
		}
	}

	/**
	 * Shows both nodes' ranges as one matching pair through the provider for the tree's file.
	 */
	@MethodMeta(method = 943069662754721184l) 
	private void linkNodes(
			final SyntaxTree syntaxTree, 
			final int leftNode, 
			final int rightNode) {
		
		try {
			if (tracing) Tracer.enterEntry(-1655959385345363280l, this, syntaxTree, leftNode, rightNode);
			
			// If either node is synthetic, nothing is shown and the provider is not called at all.
			if (!syntaxTree.isSyntheticNode(leftNode) && !syntaxTree.isSyntheticNode(rightNode))
				model.provider.showMatchingRanges(syntaxTree.getFile(), syntaxTree.getStartLine(leftNode), syntaxTree.getStartColumn(leftNode), syntaxTree.getEndLine(leftNode), syntaxTree.getEndColumn(leftNode), syntaxTree.getStartLine(rightNode), syntaxTree.getStartColumn(rightNode), syntaxTree.getEndLine(rightNode), syntaxTree.getEndColumn(rightNode));
				
			return;
		} catch (Throwable throwable) {
			if (logErrors) Tracer.failEntry(throwable, -1655959385345363280l, this, syntaxTree, leftNode, rightNode);
			throw throwable;
		}
	}

}
