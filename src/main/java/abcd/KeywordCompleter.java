/*
 * Suggests completions from the line text before the cursor. If the word being typed stands at a
 * statement start, complete lists every KeywordTable entry with ':' appended. If the line instead
 * holds an indented keyword name, optionally followed by ':', it lists the available values of
 * that keyword's value set; otherwise it reports no completions. Each method runs inside
 * AppRuntime enter and failure hooks guarded by the static flags.
 */
package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;

@ClassMeta(clazz = -4365158556378824136L, container = -4365158556378824136L, user = true)
public class KeywordCompleter
{

	@MethodMeta(method = 869256735217669368L)
	public KeywordCompleter(Model model)
	{
		try
		{
			if (KeywordCompleter.traceEnabled)
				AppRuntime.enterWithOneArg(5253061026465996645L, null, model);
			_model = model;
			return;
		}
		catch (Throwable e)
		{
			if (KeywordCompleter.errorEnabled)
				AppRuntime.failWithOneArg(e, 5253061026465996645L, null, model);
			// The failure hook only reports; the original throwable still propagates to the
			// caller.
			throw e;
		}
	}

	@MethodMeta(method = 5677740383617833835L)
	public void complete(SyntaxTree syntaxTree, FileEntry file, Language language, int line, int column)
	{
		try
		{
			if (KeywordCompleter.traceEnabled)
				AppRuntime.enterWithFiveArgs(-5359159797540016935L, this, syntaxTree, file, language, new Integer(line), new Integer(column));
			// Either -1 or the 1-based column where the typed word starts, which endList receives
			// as the start of the text to replace.
			int keywordStartColumn = findStatementStart(file, line, column);
			if (keywordStartColumn > 0)
			{
				_model.codeCompleterCallback.beginList();
				KeywordEntry[] keywordArray = KeywordTable.entries;
				for (int keywordIndex = 0, keywordCount = keywordArray.length; keywordIndex < keywordCount; ++keywordIndex)
				{
					KeywordEntry keyword = keywordArray[keywordIndex];
					// A keyword named x is offered as "x:".
					_model.codeCompleterCallback.addKeyword(keyword.name + ":");
				}
				_model.codeCompleterCallback.endList(file, language, line, column, keywordStartColumn, false, false);
				return;
			}

			// Null unless the prefix is indented and then holds only letters and hyphens, up to an
			// optional colon.
			String keyword = readKeyword(file, line, column);
			if (keyword != null)
			{
				KeywordEntry[] keywordArray = KeywordTable.entries;
				for (int keywordIndex = 0, keywordCount = keywordArray.length; keywordIndex < keywordCount; ++keywordIndex)
				{
					KeywordEntry keywordEntry = keywordArray[keywordIndex];
					if (keywordEntry.name.equals(keyword))
					{
						if (keywordEntry.valueSet != null)
						{
							_model.codeCompleterCallback.beginList();
							for (KeywordEntry.KeywordGroup keywordGroup : keywordEntry.valueSet.groups)
							{
								for (KeywordEntry.KeywordValue keywordValue : keywordGroup.values)
								{
									// Values whose isAvailable is false are left out of the list.
									if (keywordValue.isAvailable())
										_model.codeCompleterCallback.addKeyword(keywordValue.text);
								}
							}
							// For "  color: re" this is column 10, the 1-based column of 'r'.
							int valueStartColumn = findValueStart(file, line, column);
							_model.codeCompleterCallback.endList(file, language, line, column, valueStartColumn, false, false);
							return;
						}
					}
				}
			}
			// Also reached when the keyword is unknown or its entry has no value set.
			_model.codeCompleterCallback.showNoCompletions(file, line, column);
		}
		catch (Throwable e)
		{
			if (KeywordCompleter.errorEnabled)
				AppRuntime.failWithFiveArgs(e, -5359159797540016935L, this, syntaxTree, file, language, new Integer(line), new Integer(column));
			throw e;
		}
	}

	@MethodMeta(method = 4612770106162750599L)
	private int findStatementStart(FileEntry file, int line, int column)
	{
		try
		{
			if (KeywordCompleter.traceEnabled)
				AppRuntime.enterWithThreeArgs(1644395399593756029L, this, file, new Integer(line), new Integer(column));
			String prefix = file.getLineTextBefore(line, column);
			int charIndex;
			// Scans back over letters and hyphens. For "{ col" it stops at index 1; the blank and
			// '{' pass the check below, and 1 + 2 = 3 is returned, the column of 'c'.
			for (charIndex = prefix.length() - 1; charIndex >= 0; --charIndex)
			{
				char c = prefix.charAt(charIndex);
				if ((!Character.isLetter(c)) && (c != '-'))
					break;
			}
			// Only whitespace may separate the word from '{', ';' or the line start.
			int scanIndex = charIndex;
			while (scanIndex >= 0)
			{
				char charactor = prefix.charAt(scanIndex);
				if ((charactor == '{') || (charactor == ';'))
					break;
				if (!Character.isWhitespace(charactor))
					return -1;
				--scanIndex;
			}
			// An empty prefix or a word at the line start leaves charIndex at -1, giving column 1.
			return charIndex + 2;
		}
		catch (Throwable e)
		{
			if (KeywordCompleter.errorEnabled)
				AppRuntime.failWithThreeArgs(e, 1644395399593756029L, this, file, new Integer(line), new Integer(column));
			throw e;
		}
	}

	@MethodMeta(method = -1675381011459432672L)
	private String readKeyword(FileEntry file, int line, int column)
	{
		try
		{
			if (KeywordCompleter.traceEnabled)
				AppRuntime.enterWithThreeArgs(-644609353930389648L, this, file, new Integer(line), new Integer(column));
			String prefix = file.getLineTextBefore(line, column);
			int start;
			for (start = 0; (start < prefix.length()) && (Character.isWhitespace(prefix.charAt(start))); ++start)
				;
			// Unindented text yields null, so a keyword needs leading blanks.
			if (start == 0)
				return null;
			int charIndex = start;
			while (charIndex < prefix.length())
			{
				char c = prefix.charAt(charIndex);
				// "  color: re" yields "color"; text after the colon is not examined.
				if (c == ':')
					return prefix.substring(start, charIndex);
				if ((!Character.isLetter(c)) && (c != '-'))
					return null;
				++charIndex;
			}
			return prefix.substring(start, charIndex);
		}
		catch (Throwable e)
		{
			if (KeywordCompleter.errorEnabled)
				AppRuntime.failWithThreeArgs(e, -644609353930389648L, this, file, new Integer(line), new Integer(column));
			throw e;
		}
	}

	@MethodMeta(method = 2990287483136363388L)
	private int findValueStart(FileEntry file, int line, int column)
	{
		try
		{
			if (KeywordCompleter.traceEnabled)
				AppRuntime.enterWithThreeArgs(1901101718368157040L, this, file, new Integer(line), new Integer(column));
			String prefix = file.getLineTextBefore(line, column);
			int charIndex = prefix.length() - 1;
			// Stops at the nearest blank or colon; index 0 itself is never tested, and reaching it
			// returns -1.
			while (charIndex > 0)
			{
				char c = prefix.charAt(charIndex);
				if (Character.isWhitespace(c))
					break;
				if (c == ':')
					break;
				--charIndex;
			}
			if (charIndex == 0)
				return -1;
			return charIndex + 2;
		}
		catch (Throwable e)
		{
			if (KeywordCompleter.errorEnabled)
				AppRuntime.failWithThreeArgs(e, 1901101718368157040L, this, file, new Integer(line), new Integer(column));
			throw e;
		}
	}

	/**
	 * Supplies the callback that receives every list and the no-completion notice.
	 */
	@FieldMeta(field = -928510673096552481L)
	private final Model _model;
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorEnabled;

	/**
	 * Registers the class with AppRuntime when it is initialized.
	 */
	static
	{
		AppRuntime.registerClass(KeywordCompleter.class);
	}
}
