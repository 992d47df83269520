package com.bravirex.codemodel.language.html;

import static org.junit.Assert.assertEquals;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.callback.CodeCompleterCallback;
import com.bravirex.codemodel.language.css.CssCodeModel;
import com.bravirex.codemodel.language.dtd.DtdCodeModel;
import com.bravirex.codemodel.language.xml.XmlSyntax;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HTML pages through the HTML code model: the page's tree, its scripts as JavaScript, and completion. */
public class HtmlCodeModelTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final TreeSet<String> proposals = new TreeSet<String>();
	private Model model;
	private HtmlCodeModel codeModel;
	private Language js;
	private Language html;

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
			}

			public void showNoCompletions(FileEntry file, int line, int column) {
			}

			public void dismissProposals(FileEntry file) {
			}

			public void completeAt(FileEntry file, int line, int column) {
			}
		};
		model = new Model(null, null, null, completer, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		codeModel = new HtmlCodeModel(model);
		js = codeModel.getLanguages().get(0);
		html = codeModel.getLanguages().get(2);
		model.fileSpace.configureCodeModels(new CodeModel[] { codeModel, new CssCodeModel(model), new DtdCodeModel(model) });
	}

	private FileEntry file(String name, String text) throws IOException {
		File f = temp.newFile(name);
		FileWriter writer = new FileWriter(f);
		writer.write(text);
		writer.close();
		return model.fileSpace.getFileEntry(f.getPath());
	}

	/** Parses the page into its markup and script trees. */
	private Map<Language, SyntaxTree> parse(FileEntry file, String text) {
		Map<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
		for (Language language : Arrays.asList(html, js)) {
			SyntaxTree tree = new SyntaxTree(model);
			tree.setFileAndLanguage(file, language);
			trees.put(language, tree);
		}
		codeModel.fillSyntaxTree(file, new StringReader(text), trees, true);
		return trees;
	}

	private List<String> errors(FileEntry file, Language language) {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, language)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	@Test
	public void parsesAPageWithVoidAndUnclosedElementsAndItsScript() throws IOException {
		String text = "<html>\n<body>\n<p>one<br>two\n<input disabled>\n<script>\n  var a = 1;\n</script>\n</body>\n</html>\n";
		FileEntry file = file("page.html", text);
		Map<Language, SyntaxTree> trees = parse(file, text);
		assertEquals(new ArrayList<String>(), errors(file, html));
		assertEquals(new ArrayList<String>(), errors(file, js));
		SyntaxTree page = trees.get(html);
		// <p> is closed where </body> comes, <br> has no end
		int p = page.getParentNode(page.getParentNode(page.getParentNode(page.getNodeAt(3, 2))));
		assertEquals(XmlSyntax.ELEMENT, page.getSyntaxTag(p));
		assertEquals(XmlSyntax.IMPLIED_END, page.getSyntaxTag(page.getChildNode(p, 2)));
		// the script's tokens stand where they are in the page
		SyntaxTree script = trees.get(js);
		int var = script.getNodeAt(6, 3);
		assertEquals(6, script.getStartLine(var));
		assertEquals(3, script.getStartColumn(var));
	}

	@Test
	public void reportsAStrayEndTagAndScriptErrorsAtTheirPlaceInThePage() throws IOException {
		String text = "<div>\n</span>\n</div>\n<script>\nvar = ;\n</script>\n";
		FileEntry file = file("broken.html", text);
		parse(file, text);
		assertEquals(Arrays.asList("2:1 Unexpected end tag"), errors(file, html));
		assertEquals(5, model.errorTable.getEntries(file, js).get(0).startLine);
	}

	@Test
	public void completesChildrenFromHtmlsDtdAndClassesFromTheStyleSheets() throws IOException {
		file("site.css", "p.note { color: red; }\n.wide, div .box { width: 100%; }\n");
		model.fileSpace.configureCodeModels(model.fileSpace.getCodeModels());
		String text = "<ul>\n<l\n</ul>\n<p class=\"\">\n";
		FileEntry file = file("page.html", text);
		SyntaxTree page = parse(file, text).get(html);
		html.getTools().insertImport(page, file, html, 2, 3);
		assertEquals(new TreeSet<String>(Arrays.asList("li")), proposals);
		html.getTools().insertImport(page, file, html, 4, 11);
		assertEquals(new TreeSet<String>(Arrays.asList("box", "note", "wide")), proposals);
	}
}
