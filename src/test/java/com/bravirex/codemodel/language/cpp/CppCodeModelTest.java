package com.bravirex.codemodel.language.cpp;

import static org.junit.Assert.assertEquals;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.callback.CodeCompleterCallback;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** C/C++ and gradle files through the C++ code model: the generated lexer's kinds, and gradle completion. */
public class CppCodeModelTest {
	private final List<String> proposals = new ArrayList<String>();
	private final List<Integer> listEnd = new ArrayList<Integer>();
	private Model model;
	private CppCodeModel codeModel;
	private Language cpp;

	@Before
	public void setUp() {
		CodeCompleterCallback completer = new CodeCompleterCallback() {
			public void clear() {
			}

			public void beginList() {
				proposals.clear();
			}

			public void addKeyword(String keyword) {
				proposals.add(keyword);
			}

			public void endList(FileEntry file, Language language, int line, int column, int startColumn, boolean exclusive, boolean inserted) {
				listEnd.addAll(Arrays.asList(line, column, startColumn));
			}

			public void showNoCompletions(FileEntry file, int line, int column) {
			}

			public void dismissProposals(FileEntry file) {
			}

			public void completeAt(FileEntry file, int line, int column) {
			}
		};
		model = new Model(null, null, null, completer, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		codeModel = new CppCodeModel(model);
		cpp = codeModel.getLanguages().get(0);
	}

	/** Each token as kind:text. */
	private List<String> tokens(String text) {
		SyntaxTreeStyles styles = new SyntaxTreeStyles();
		Map<Language, SyntaxTreeStyles> map = new HashMap<Language, SyntaxTreeStyles>();
		map.put(cpp, styles);
		codeModel.fillSyntaxTree(null, new StringReader(text), map);
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < styles.size - 1; i++) {
			result.add(styles.syntaxTags[i] + ":" + text.substring(offset(text, styles.startLines[i], styles.startColumns[i]), offset(text, styles.endLines[i], styles.endColumns[i])));
		}
		return result;
	}

	private static int offset(String text, int line, int column) {
		int offset = 0;
		for (int l = 1; l < line; l++) {
			offset = text.indexOf('\n', offset) + 1;
		}
		return offset + column - 1;
	}

	@Test
	public void lexesKeywordsLiteralsCommentsAndDirectives() {
		assertEquals(Arrays.asList("8:#include <a.h>", "6:\n", "2:int", "6: ", "5:main", "1:(", "1:)", "6: ", "1:{", "6: ",
			"2:return", "6: ", "4:0x1F", "1:+", "3:\"a\\\"b\"", "1:;", "6: ", "7:// end", "6:\n", "1:}"),
			tokens("#include <a.h>\nint main() { return 0x1F+\"a\\\"b\"; // end\n}"));
		// a block comment is a token for its start, its text and its end, over lines
		assertEquals(Arrays.asList("7:/*", "7: a", "7:*", "7: b ", "7:*/", "5:x", "1:\"", "5:y"), tokens("/* a* b */x\"y"));
	}

	@Test
	public void completesGradleBlocksOnlyInGradleFiles() throws Exception {
		File gradle = File.createTempFile("build", ".gradle");
		gradle.deleteOnExit();
		java.io.FileWriter writer = new java.io.FileWriter(gradle);
		writer.write("android {\n    default\n}\n");
		writer.close();
		FileEntry file = model.fileSpace.getFileEntry(gradle.getPath());
		cpp.getTools().insertImport(null, file, cpp, 2, 12);
		assertEquals(29, proposals.size());
		assertEquals("android {}", proposals.get(0));
		assertEquals(Arrays.asList(2, 12, 5), listEnd);
	}
}
