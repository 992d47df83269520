/*
 * Collects per-line highlight candidates for syntax nodes with tags 1 and 2 that overlap a line
 * range. It also inserts "* " on the line after a cursor that sits inside a tag-2 node. collect
 * stores the tree, position tracker and range in fields, clears the one candidate list and walks
 * the tree depth-first from the root; markRecursively and isInRange read those fields. The same
 * list instance is returned by each call, so a later collect clears an earlier result.
 */
package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.language.java.JSharpCommentsLanguage;
import com.bravirex.codemodel.language.java.JavaFormatterOption;

@ClassMeta(clazz = 1198773388653793404L, container = 1198773388653793404L, user = true)
public class ScopeHighlighter
{

	@MethodMeta(method = 273793131781238789L)
	public ScopeHighlighter(Model model, JSharpCommentsLanguage language)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithTwoArgs(-1589211564975914648L, null, model, language);
			_highlighterCandidates = new CandidateList<>();
			_model = model;
			_traitsForHighlighterCander = language;
			return;
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithTwoArgs(e, -1589211564975914648L, null, model, language);
			throw e;
		}
	}

	@MethodMeta(method = -5225413038766018560L)
	private void markRecursively(int node)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithInt(-3681792564575668365L, this, node);
			// A node outside the range is skipped with all its children, so subtrees that miss the
			// range are never visited.
			if (isInRange(node))
			{
				// Tag-1 nodes count only when they start in column 1; their candidate goes on the
				// start line with second argument 0.
				if ((_tree.getSyntaxTag(node) == 1) && (_positionTracker.startColumnOf(_tree, node) == 1))
					_highlighterCandidates.put(_positionTracker.startLineOf(_tree, node), new Tools.Candidate(_traitsForHighlighterCander, 0, false, true, 500));
				else if (_tree.getSyntaxTag(node) == 2)
				{
					for (int i = _positionTracker.startLineOf(_tree, node) + 1; i <= _positionTracker.endLineOf(_tree, node); ++i)
						_highlighterCandidates.put(i, new Tools.Candidate(_traitsForHighlighterCander, 1, true, false, 500));
				}
				int j = _tree.getChildCount(node);
				for (int k = 0; k < j; ++k)
					markRecursively(_tree.getChildNode(node, k));
			}
			return;
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithOneArg(e, -3681792564575668365L, this, new Integer(node));
			// The failure hook only reports; the caught throwable is rethrown unchanged.
			throw e;
		}
	}

	@MethodMeta(method = -2336643795374403365L)
	private boolean isInRange(int node)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithInt(4801981957426580808L, this, node);
			return (_endLine >= _positionTracker.startLineOf(_tree, node)) && (_startLine <= _positionTracker.endLineOf(_tree, node));
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithOneArg(e, 4801981957426580808L, this, new Integer(node));
			throw e;
		}
	}

	@MethodMeta(method = 7186047661396698663L)
	public CandidateList<Tools.Candidate> collect(SyntaxTree tree, PositionTracker positionTracker, int startLine, int endLine)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithFourArgs(2240228302073082000L, this, tree, positionTracker, new Integer(startLine), new Integer(endLine));
			_startLine = startLine;
			_endLine = endLine;
			_positionTracker = positionTracker;
			_tree = tree;
			// Clearing first keeps candidates from an earlier call out of this result.
			_highlighterCandidates.clear();
			markRecursively(tree.getRootNode());
			return _highlighterCandidates;
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithFourArgs(e, 2240228302073082000L, this, tree, positionTracker, new Integer(startLine), new Integer(endLine));
			throw e;
		}
	}

	@MethodMeta(method = 1192917070315049156L)
	public void insertJavadocAsterisk(SyntaxTree tree, PositionTracker positionTracker, int line, int column)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithFourArgs(2428330856546380175L, this, tree, positionTracker, new Integer(line), new Integer(column));
			// Nothing is inserted unless the format options for the tree's language enable this
			// option.
			if (!_model.getOptions().getFormatOptions(tree.getLanguage()).contains(JavaFormatterOption.AUTO_INSERT_JAVADOC_ASTERISK_ONTYPE))
				return;
			// -1 means no node at the position; only tag-2 nodes get the asterisk.
			int node = tree.getNodeAt(line, column);
			if ((node == -1) || (tree.getSyntaxTag(node) != 2))
				return;
			// Inserts "* " after the leading blanks of the next line, replacing no text; the
			// comment's indent then goes before it.
			String next = tree.getFile().getLineText(line + 1);
			// A following line "  foo" gives 2.
			int blanks = 0;
			while ((blanks < next.length()) && ((next.charAt(blanks) == ' ') || (next.charAt(blanks) == '\t')))
				++blanks;
			// An unclosed comment runs to the end of the file, with no code after it to give the next
			// line the comment's indent: blanks go before "* " up to the first '*' of its "/**".
			String star = "* ";
			// With 2 blanks and a start column of 5, the loop runs for i = 2, 3, 4 and yields "
			// * ".
			if (!tree.getLiteralString(node).endsWith("*/"))
				for (int i = blanks; i < tree.getStartColumn(node); ++i)
					star = " " + star;
			// Start and end positions are equal, so the text is inserted at 1-based column blanks
			// + 1 and nothing is replaced.
			_model.refactoringCallback.replaceText(tree.getFile(), line + 1, blanks + 1, line + 1, blanks + 1, star);
			return;
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithFourArgs(e, 2428330856546380175L, this, tree, positionTracker, new Integer(line), new Integer(column));
			throw e;
		}
	}

	@MethodMeta(method = 1637532823710597072L)
	public CandidateList<Tools.Candidate> collectResults(SyntaxTree tree, PositionTracker positionTracker, int startLine, int endLine)
	{
		try
		{
			if (ScopeHighlighter.traceEnabled)
				AppRuntime.enterWithFourArgs(-966570108892484235L, this, tree, positionTracker, new Integer(startLine), new Integer(endLine));
			// Gives the same result as collect, including the shared list.
			return collect(tree, positionTracker, startLine, endLine);
		}
		catch (Throwable e)
		{
			if (ScopeHighlighter.errorEnabled)
				AppRuntime.failWithFourArgs(e, -966570108892484235L, this, tree, positionTracker, new Integer(startLine), new Integer(endLine));
			throw e;
		}
	}

	@FieldMeta(field = -3665336254781189320L)
	private CandidateList<Tools.Candidate> _highlighterCandidates;
	/**
	 * The tracker, range and tree fields are overwritten by each collect call and read during its
	 * walk.
	 */
	@FieldMeta(field = -1094960060084231040L)
	private PositionTracker _positionTracker;
	@FieldMeta(field = 3672382060584830280L)
	private int _startLine;
	@FieldMeta(field = 3349971541120703273L)
	private int _endLine;
	@FieldMeta(field = -1093312924671528484L)
	private SyntaxTree _tree;
	@FieldMeta(field = -490477962811800083L)
	private final Model _model;
	/**
	 * Passed as the first argument of every candidate.
	 */
	@FieldMeta(field = 3646569781482663420L)
	private final JSharpCommentsLanguage _traitsForHighlighterCander;
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorEnabled;

	/**
	 * Registers the class with AppRuntime when it is initialized.
	 */
	static
	{
		AppRuntime.registerClass(ScopeHighlighter.class);
	}
}
