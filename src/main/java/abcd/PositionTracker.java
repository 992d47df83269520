/*
 * Keeps an editable copy of the start and end positions of syntax tree leaf nodes, so the
 * positions can follow text edits without asking the tree again. indexTree walks a tree down to
 * its leaves, and registerNode copies each leaf's positions into a flat int list for that tree,
 * plus a per-tree map from node to the offset of its record. The edit methods (insertText,
 * deleteRange, replaceText, replaceRange) turn an edit into shiftColumns and shiftLines calls,
 * which rewrite the records of every tree in place. The position queries read a stored record when
 * one exists, fall back to the first or last child for inner nodes, and otherwise ask the tree
 * itself. Both maps get entries for a key together, and clear empties both.
 */
package abcd;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ClassMeta(clazz = 96016040932816416L, container = 96016040932816416L, user = true)
public class PositionTracker {
	/**
	 * Maps each tree to a function from node id to the offset of that node's five-int record in
	 * the matching nodeData list; its key set also decides which trees the edit methods walk.
	 */
	@FieldMeta(field = 2426137970212272804L)
	private Map< SyntaxTree, FunctionOfIntInt > nodeIndexes;
	// Records of five ints each: node, start line, start column, end line, end column
	@FieldMeta(field = -4408429266308845455L)
	private Map< SyntaxTree, ListOfInt > nodeData;
	@MethodMeta(method = 3221920501161721668L)
	public PositionTracker() {
		super();
		// Every method follows this pattern: when tracing is set the entry and arguments go to
		// Tracer, and when logErrors is set any Throwable is logged and then rethrown unchanged.
		try {
			if (tracing)
				Tracer.enterNoArgs(-873453566750144912L, null);
			// Both maps start empty; the other methods read nodeData for any key found in
			// nodeIndexes, so the two must stay paired.
			this.nodeData = new HashMap< SyntaxTree, ListOfInt >();
			this.nodeIndexes = new HashMap< SyntaxTree, FunctionOfIntInt >();
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorNoArgs(failure, -873453566750144912L, null);
			throw failure;
		}
	}
	/**
	 * Depth-first walk that registers only leaves, meaning nodes with no children; inner nodes get
	 * no record and are resolved through their children by the query methods. Recursion depth
	 * equals tree depth.
	 */
	@MethodMeta(method = -2413201307543230776L)
	private void visitNodes(SyntaxTree t, int nodeIndex) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(1052038899316812672L, this, t, new Integer(nodeIndex));
			int children = t.getChildCount(nodeIndex);
			if (children > 0) {
				int i = 0;
				while (i < children) {
					this.visitNodes(t, t.getChildNode(nodeIndex, i));
					i++;
				}
			}
			else {
				// Children are visited in index order, so a tree's records are laid out in
				// left-to-right leaf order.
				this.registerNode(t, nodeIndex);
			}
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, 1052038899316812672L, this, t, new Integer(nodeIndex));
			throw failure;
		}
	}
	@MethodMeta(method = -6072628621030856643L)
	public void registerNode(SyntaxTree t, int n) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(-1221348338000899797L, this, t, new Integer(n));
			// The first node seen for a tree creates that tree's index function and record list
			// together.
			if (!this.nodeIndexes.containsKey(t)) {
				this.nodeIndexes.put(t, new FunctionOfIntInt());
				this.nodeData.put(t, new ListOfInt());
			}
			FunctionOfIntInt indexes = this.nodeIndexes.get(t);
			ListOfInt data = this.nodeData.get(t);
			// A node already registered keeps its first record, so positions already moved by
			// edits are not overwritten by the tree's unedited positions.
			if (indexes.containsKey(n)) {
				return;
			}
			indexes.put(n, data.size());
			data.push(n);
			data.push(t.getStartLine(n));
			data.push(t.getStartColumn(n));
			data.push(t.getEndLine(n));
			data.push(t.getEndColumn(n));
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, -1221348338000899797L, this, t, new Integer(n));
			throw failure;
		}
	}
	@MethodMeta(method = -1851129407159455680L)
	public int startLineOf(SyntaxTree t, int n) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(-2334318062169731040L, this, t, new Integer(n));
			if (this.nodeIndexes.containsKey(t)) {
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				if (indexes.containsKey(n)) {
					return data.get(indexes.get(n) + 1);
				}
				// An inner node has no record, so its start is taken from its first child,
				// recursing until a registered leaf is reached.
				if (t.getChildCount(n) > 0) {
					return this.startLineOf(t, t.getChildNode(n, 0));
				}
			}
			// Reached when the tree was never indexed, or for a leaf with no record; the tree's
			// own position is returned, and no edit has moved it.
			return t.getStartLine(n);
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, -2334318062169731040L, this, t, new Integer(n));
			throw failure;
		}
	}
	@MethodMeta(method = -13188957330993555L)
	public void indexTree(SyntaxTree t) {
		try {
			if (tracing)
				Tracer.enterOneArg(-6826933370259925461L, this, t);
			this.visitNodes(t, t.getRootNode());
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorOneArg(failure, -6826933370259925461L, this, t);
			throw failure;
		}
	}
	@MethodMeta(method = -53390221004083920L)
	public void insertText(int line, int column, String text) {
		try {
			if (tracing)
				Tracer.enterThreeArgs(-2594195630149333344L, this, new Integer(line), new Integer(column), text);
			// 10 is the newline character.
			if (text.lastIndexOf(10) != -1) {
				// Only the text after the last newline stays on the insertion line, so columns
				// shift by that length; for "ab\ncd" the length is 5, the last newline is at 2,
				// and the shift is 5 - 2 - 1 = 2.
				this.shiftColumns(line, column, text.length() - text.lastIndexOf(10) - 1);
				int newLines = 0;
				int i = 0;
				while (i < text.length()) {
					if (text.charAt(i) == 10) {
						newLines++;
					}
					i++;
				}
				i = 0;
				// Each newline moves everything at or after the insertion point down one line, so
				// shiftLines runs once per newline.
				while (i < newLines) {
					this.shiftLines(line, column);
					i++;
				}
			}
			else {
				// With no newline, positions at or after the column on that line move right by the
				// full text length.
				this.shiftColumns(line, column, text.length());
			}
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorThreeArgs(failure, -2594195630149333344L, this,
						new Integer(line), new Integer(column), text);
			throw failure;
		}
	}
	@MethodMeta(method = -2914113909852503424L)
	public void shiftLines(int line, int column) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(-3395920819695763320L, this, new Integer(line), new Integer(column));
			Iterator< Map.Entry< SyntaxTree, FunctionOfIntInt > > iterator = this.nodeIndexes.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry< SyntaxTree, FunctionOfIntInt > entry = iterator.next();
				SyntaxTree t = entry.getKey();
				ListOfInt data = this.nodeData.get(t);
				int i = 0;
				while (i < data.size()) {
					int startLine = data.get(i + 1);
					int startColumn = data.get(i + 2);
					int endLine = data.get(i + 3);
					int endColumn = data.get(i + 4);
					// Records ending before the split line are left untouched.
					if (endLine >= line) {
						if (startLine > line) {
							data.set(i + 1, startLine + 1);
						}
						else if (startLine == line && startColumn >= column) {
							data.set(i + 1, startLine + 1);
							data.set(i + 2, startColumn - column + 1);
						}
						if (endLine > line) {
							data.set(i + 3, endLine + 1);
						}
						else if (endLine == line && endColumn > column) {
							data.set(i + 3, endLine + 1);
							data.set(i + 4, endColumn - column + 1);
						}
					}
					i += 5;
				}
			}
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorTwoArgs(failure, -3395920819695763320L, this, new Integer(line), new Integer(
						column));
			}
			throw failure;
		}
	}
	@MethodMeta(method = 5344042165665363783L)
	public void shiftColumns(int line, int column, int shift) {
		try {
			if (tracing)
				Tracer.enterThreeArgs(2162255955349383045L, this, new Integer(line), new Integer(column),
						new Integer(shift));
			Iterator< Map.Entry< SyntaxTree, FunctionOfIntInt > > iterator = this.nodeIndexes.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry< SyntaxTree, FunctionOfIntInt > entry = iterator.next();
				SyntaxTree t = entry.getKey();
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				int i = 0;
				while (i < data.size()) {
					if (data.get(i + 1) == line && data.get(i + 2) >= column) {
						data.set(i + 2, data.get(i + 2) + shift);
					}
					if (data.get(i + 3) == line && data.get(i + 4) > column) {
						data.set(i + 4, data.get(i + 4) + shift);
					}
					i += 5;
				}
			}
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorThreeArgs(failure, 2162255955349383045L, this, new Integer(line), new Integer(
						column), new Integer(shift));
			}
			throw failure;
		}
	}
	@MethodMeta(method = 1744559426042977920L)
	public void removeColumns(int line, int column, int count) {
		try {
			if (tracing)
				Tracer.enterThreeArgs(-283645023438969500L, this, new Integer(line), new Integer(column),
						new Integer(count));
			this.shiftColumns(line, column, -count);
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorThreeArgs(failure, -283645023438969500L, this, new Integer(line), new Integer(column),
						new Integer(count));
			}
			throw failure;
		}
	}
	@MethodMeta(method = -4060409474319263400L)
	public int startColumnOf(SyntaxTree t, int n) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(3681006031549009852L, this, t, new Integer(n));
			if (this.nodeIndexes.containsKey(t)) {
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				if (indexes.containsKey(n)) {
					return data.get(indexes.get(n) + 2);
				}
				if (t.getChildCount(n) > 0) {
					return this.startColumnOf(t, t.getChildNode(n, 0));
				}
			}
			return t.getStartColumn(n);
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, 3681006031549009852L, this, t, new Integer(n));
			throw failure;
		}
	}
	@MethodMeta(method = 4233315888138385573L)
	public int endColumnOf(SyntaxTree t, int n) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(1277736828765881303L, this, t, new Integer(n));
			if (this.nodeIndexes.containsKey(t)) {
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				if (indexes.containsKey(n)) {
					return data.get(indexes.get(n) + 4);
				}
				if (t.getChildCount(n) > 0) {
					// An inner node's end is taken from its last child, recursing down to a
					// registered leaf.
					return this.endColumnOf(t, t.getChildNode(n, t.getChildCount(n) - 1));
				}
			}
			return t.getEndColumn(n);
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, 1277736828765881303L, this, t, new Integer(n));
			throw failure;
		}
	}
	@MethodMeta(method = -1283768962681350789L)
	public void clear() {
		try {
			if (tracing)
				Tracer.enterNoArgs(-214772319762607887L, this);
			this.nodeData.clear();
			this.nodeIndexes.clear();
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorNoArgs(failure, -214772319762607887L, this);
			throw failure;
		}
	}
	@MethodMeta(method = 225503763646038316L)
	public void indexTrees(List< SyntaxTree > trees) {
		try {
			if (tracing)
				Tracer.enterOneArg(372526027980523928L, this, trees);
			Iterator< SyntaxTree > iterator = trees.iterator();
			while (iterator.hasNext()) {
				SyntaxTree tree = iterator.next();
				this.indexTree(tree);
			}
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorOneArg(failure, 372526027980523928L, this, trees);
			throw failure;
		}
	}
	@MethodMeta(method = 72045483941798757L)
	public void replaceRange(int startLine, int startColumn, int startRow, int endLine, int endColumn, int endRow) {
		try {
			if (tracing)
				Tracer.enterArgs(-4984097205316103937L, this, new Object[] { new Integer(startLine), new Integer(startColumn),
						new Integer(startRow), new Integer(endLine), new Integer(endColumn), new Integer(endRow) });
			// When startRow equals endLine, columns on startLine shift by endRow - endColumn.
			// Otherwise they shift by endRow - 1, and shiftLines runs endLine - startRow times at
			// the start point, which is zero times when startRow is not below endLine.
			if (startRow == endLine) {
				this.shiftColumns(startLine, startColumn, endRow - endColumn);
			}
			else {
				this.shiftColumns(startLine, startColumn, endRow - 1);
				int i = startRow;
				while (i < endLine) {
					this.shiftLines(startLine, startColumn);
					i++;
				}
			}
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorArgs(failure, -4984097205316103937L, this, new Object[] { new Integer(startLine), new Integer(
						startColumn), new Integer(startRow), new Integer(endLine), new Integer(endColumn), new Integer(
						endRow) });
			}
			throw failure;
		}
	}
	@MethodMeta(method = 3188309394993088680L)
	public void deleteRange(int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (tracing)
				Tracer.enterFourArgs(-2809025266160866140L, this, new Integer(startLine), new Integer(startColumn),
						new Integer(endLine), new Integer(endColumn));
			// On a single line, the columns from startColumn onward shift left by endColumn -
			// startColumn, so deleting columns 5 to 9 moves later positions left by 4.
			if (startLine == endLine) {
				this.removeColumns(startLine, startColumn, endColumn - startColumn);
			}
			else {
				this.removeColumns(endLine, 1, endColumn - startColumn);
				Iterator< Map.Entry< SyntaxTree, FunctionOfIntInt > > iterator = this.nodeIndexes.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry< SyntaxTree, FunctionOfIntInt > entry = iterator.next();
					SyntaxTree t = entry.getKey();
					FunctionOfIntInt indexes = this.nodeIndexes.get(t);
					ListOfInt data = this.nodeData.get(t);
					int i = 0;
					while (i < data.size()) {
						if (data.get(i + 1) > startLine) {
							data.set(i + 1, data.get(i + 1) - (endLine - startLine));
						}
						if (data.get(i + 3) > startLine) {
							data.set(i + 3, data.get(i + 3) - (endLine - startLine));
						}
						i += 5;
					}
				}
			}
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorFourArgs(failure, -2809025266160866140L, this, new Integer(startLine), new Integer(
						startColumn), new Integer(endLine), new Integer(endColumn));
			}
			throw failure;
		}
	}
	@MethodMeta(method = -73106699490074880L)
	public void replaceText(int startLine, int startColumn, int endLine, int endColumn, String text) {
		try {
			if (tracing)
				Tracer.enterFiveArgs(4866245994654730920L, this, new Integer(startLine), new Integer(startColumn),
						new Integer(endLine), new Integer(endColumn), text);
			// The deletion runs first, so the insertion point refers to the text after the old
			// range is gone.
			this.deleteRange(startLine, startColumn, endLine, endColumn);
			this.insertText(startLine, startColumn, text);
		}
		catch (Throwable failure) {
			if (logErrors) {
				Tracer.logErrorFiveArgs(failure, 4866245994654730920L, this, new Integer(startLine), new Integer(
						startColumn), new Integer(endLine), new Integer(endColumn), text);
			}
			throw failure;
		}
	}
	@MethodMeta(method = -2638816202829197003L)
	public int endLineOf(SyntaxTree t, int n) {
		try {
			if (tracing)
				Tracer.enterTwoArgs(1140192021243084387L, this, t, new Integer(n));
			if (this.nodeIndexes.containsKey(t)) {
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				if (indexes.containsKey(n)) {
					return data.get(indexes.get(n) + 3);
				}
				if (t.getChildCount(n) > 0) {
					return this.endLineOf(t, t.getChildNode(n, t.getChildCount(n) - 1));
				}
			}
			return t.getEndLine(n);
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorTwoArgs(failure, 1140192021243084387L, this, t, new Integer(n));
			throw failure;
		}
	}
	@MethodMeta(method = -2110652063330819080L)
	public int endLineOfIndex(int n) {
		try {
			if (tracing)
				Tracer.enterIntArg(-757305739484004480L, this, n);
			Iterator< Map.Entry< SyntaxTree, FunctionOfIntInt > > iterator = this.nodeIndexes.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry< SyntaxTree, FunctionOfIntInt > entry = iterator.next();
				SyntaxTree t = entry.getKey();
				FunctionOfIntInt indexes = this.nodeIndexes.get(t);
				ListOfInt data = this.nodeData.get(t);
				if (indexes.containsKey(n)) {
					return data.get(indexes.get(n) + 3);
				}
			}
			return 0;
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorOneArg(failure, -757305739484004480L, this, new Integer(n));
			throw failure;
		}
	}
	/**
	 * Read at the start of every method to decide whether entry is traced.
	 */
	@TraceFlag
	private static boolean tracing;
	@ErrorFlag
	private static boolean logErrors;
	static {
		// Runs once when the class is initialised, passing the class to Tracer.
		Tracer.register(PositionTracker.class);
	}
	@MethodMeta(method = -915370117387646000L)
	public void addRecord(int n, int startLine, int startColumn, int endLine, int endColumn) {
		try {
			if (tracing)
				Tracer.enterFiveArgs(3205626306066977772L, this, new Integer(n), new Integer(startLine),
						new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			// Records added here go under the null key, which HashMap permits. Each record is
			// n, startLine, startColumn, endLine, endColumn, indexed by n, as registerNode stores them.
			if (!this.nodeIndexes.containsKey(null)) {
				this.nodeIndexes.put(null, new FunctionOfIntInt());
				this.nodeData.put(null, new ListOfInt());
			}
			FunctionOfIntInt indexes = this.nodeIndexes.get(null);
			ListOfInt data = this.nodeData.get(null);
			// Unlike registerNode there is no duplicate check, so adding the same n again points
			// the index at the newest record, while the older record stays in the list and is
			// still moved by the edit methods.
			indexes.put(n, data.size());
			data.push(n);
			data.push(startLine);
			data.push(startColumn);
			data.push(endLine);
			data.push(endColumn);
		}
		catch (Throwable failure) {
			if (logErrors)
				Tracer.logErrorFiveArgs(failure, 3205626306066977772L, this, new Integer(n), new Integer(startLine),
						new Integer(startColumn), new Integer(endLine), new Integer(endColumn));
			throw failure;
		}
	}
}
