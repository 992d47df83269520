/*
 * Builds syntax trees for HTML by running an XML lexer in HTML mode and an XML parser over the
 * markup, then passing text from the parsed tree to a second lexer that separates JavaScript from
 * JavaScript comments. The constructor creates every collaborator from one Model, but the lexers,
 * parsers, buffer and scratch tree exist only when that model is non-null. Both fillSyntaxTree
 * overloads keep the same order: tokenize the markup, parse it into a tree, load that tree into
 * the document buffer, then split the buffer's text into script and comment styles. The scratch
 * tree, buffer and lexers are instance state reused by every call, so overlapping calls on one
 * instance would share them. The remaining CodeModel methods give fixed answers: no archives,
 * compiler or debugger, three HTML file patterns, and a model that is always dirty.
 */
package com.bravirex.codemodel.language.html;

import abcd.ClassMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.SyntaxTreeBuilder;
import abcd.AppRuntime;
import abcd.SyntaxLexer;
import abcd.DocumentBuffer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.LexerHelper;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Debugger;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Preprocessor;
import com.bravirex.codemodel.language.js.JavaScriptCommentsLanguage;
import com.bravirex.codemodel.language.js.JavaScriptLanguage;
import com.bravirex.codemodel.language.js.JavaScriptParser;
import com.bravirex.codemodel.language.js.JavaScriptSyntax;
import com.bravirex.codemodel.language.xml.XmlCodeAnalyzer;
import com.bravirex.codemodel.language.xml.XmlLanguage;
import com.bravirex.codemodel.language.xml.XmlLexer;
import com.bravirex.codemodel.language.xml.XmlParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one Model; each method wraps its body in entry and error tracing through
 * AppRuntime and rethrows whatever it catches.
 */
@ClassMeta(clazz = -2300944122742088340L, container = -2300944122742088340L, user = true)
public class HtmlCodeModel implements CodeModel {
    /**
     * Static flags shared by all instances and never assigned in this class; when a flag is false,
     * every method skips the matching AppRuntime call.
     */
    @TraceFlag private static boolean entryTracing;
    @ErrorFlag private static boolean errorTracing;
    /**
     * Created in HTML-specific form (second argument false) and used as the map key for markup
     * results in both fillSyntaxTree overloads; the lexer helper and the preprocessor also receive
     * it.
     */
    @FieldMeta(field = -292945831656860160L)
    private final XmlLanguage xmlLanguage;
    /**
     * Stays null when the constructor gets a null model, like every non-final collaborator below
     * except the preprocessor.
     */
    @FieldMeta(field = -4630798707764317935L)
    private XmlParser xmlParser;
    /**
     * Key for the JavaScript entries in the caller's maps and the syntax source for
     * javaScriptParser.
     */
    @FieldMeta(field = 2651720887976744220L)
    private final JavaScriptLanguage javaScriptLanguage;
    /**
     * Key for the comment entries; the splitter writes comment styles under this language,
     * separate from script styles.
     */
    @FieldMeta(field = -1514728356975680535L)
    private final JavaScriptCommentsLanguage javaScriptCommentsLanguage;
    /**
     * Second-stage lexer built with both JavaScript languages, so one pass over the buffer fills
     * two style sets.
     */
    @FieldMeta(field = -1721424904096984944L)
    private SyntaxLexer embeddedSplitter;
    /**
     * Loaded from the parsed markup tree and supplies the Reader that embeddedSplitter consumes,
     * so it must be loaded before the split.
     */
    @FieldMeta(field = -1417151991679943925L)
    private DocumentBuffer documentBuffer;
    @FieldMeta(field = 6465022701586396493L)
    private JavaScriptParser javaScriptParser;
    /**
     * Supplies identifierSpace, errorTable and entitySpace to the collaborators, and resultCache,
     * from which the tree overload borrows temporary style sets.
     */
    @FieldMeta(field = 1303058145938596080L)
    private final Model model;
    @FieldMeta(field = 2996577405921825096L)
    private LexerHelper lexerHelper;
    /**
     * Turns comment styles into the caller's comments tree; only the tree overload uses it.
     */
    @FieldMeta(field = 402632814509451012L)
    private SyntaxTreeBuilder scriptStyler;
    /**
     * Scratch markup tree, used when the caller supplies no tree for xmlLanguage; it is cleared
     * and rebound to the file on each such use.
     */
    @FieldMeta(field = -1365013531441814373L)
    private SyntaxTree syntaxTree;
    /**
     * Created even when the model is null, so getPreprocessor returns a non-null value either way.
     */
    @FieldMeta(field = 2238391871757630556L)
    private HtmlPreprocessor htmlPreprocessor;

    /**
     * Fields fill in a fixed order: the language objects come first because the preprocessor,
     * lexer helper, parsers and splitter are all built from them.
     */
    @MethodMeta(method = -503183244980281171L)
	public HtmlCodeModel(Model model) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterOneArg(1170819307882697408L, null, model);
                }
                this.model = model;
				xmlLanguage = new XmlLanguage(model, false);
                javaScriptLanguage = new JavaScriptLanguage(model);
                javaScriptCommentsLanguage = new JavaScriptCommentsLanguage(model);
                htmlPreprocessor = new HtmlPreprocessor(model, xmlLanguage);
                // Everything below reads fields of model, so it is skipped for a null model; such
                // an instance can still report its name, patterns and languages, but the
                // fillSyntaxTree methods need these collaborators.
                if (model != null) {
                    XmlLexer lexer = new XmlLexer(null);
                    // HTML mode is set before the lexer is handed to LexerHelper, so every
                    // tokenize call runs in that mode.
                    lexer.setHtmlMode(true);
                    lexerHelper = new LexerHelper(model.identifierSpace, model.errorTable, xmlLanguage, lexer);
                    // The cast requires the XML language's analyzer to be an XmlCodeAnalyzer; any
                    // other analyzer type throws ClassCastException here and aborts construction.
                    xmlParser = new XmlParser((XmlCodeAnalyzer) xmlLanguage.getCodeAnalyzer(), model.identifierSpace,
							model.errorTable, model.entitySpace, xmlLanguage.getSyntax(), false);
                    syntaxTree = new SyntaxTree(model);
                    documentBuffer = new DocumentBuffer(model);
                    embeddedSplitter = new SyntaxLexer(model.identifierSpace, model.errorTable,
							javaScriptLanguage, javaScriptCommentsLanguage);
                    // The same kind of cast applies to the JavaScript syntax object.
                    javaScriptParser = new JavaScriptParser(model.identifierSpace, model.errorTable,
							model.entitySpace, (JavaScriptSyntax) javaScriptLanguage.getSyntax());
                    scriptStyler = new SyntaxTreeBuilder(model);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorOneArg(e, 1170819307882697408L, null, model);
                }
                // Rethrowing the caught Throwable compiles because the try block throws only
                // unchecked exceptions, so callers see the original exception unchanged.
                throw e;
            }
        }
    }

    /**
     * Only traces entry; this model opens no archives, matching isSupportArchiveFile returning
     * false.
     */
    @Override
    @MethodMeta(method = 3730187808824273420L)
	public void closeArchive() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-2202527766998861512L, this);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -2202527766998861512L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Style-only overload: results go into the caller's documentStyles map, while the markup tree
     * stays in the internal scratch tree.
     */
    @Override
    @MethodMeta(method = -2838193958489372080L)
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> documentStyles) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterThreeArgs(2132382866967207264L, this, fileEntry, reader, documentStyles);
                }
                // The scratch tree is reused between files, so it is reset and rebound to this
                // file before tokenizing.
                syntaxTree.clear();
                syntaxTree.setFileAndLanguage(fileEntry, xmlLanguage);
                // Tokenizing must come before parsing because the parser reads the same XML style
                // set that this call fills.
                lexerHelper.tokenize(fileEntry, reader, false, true, documentStyles.get(xmlLanguage));
				xmlParser.parse(documentStyles.get(xmlLanguage), fileEntry, false, syntaxTree);
                // Passing the XML styles and true here differs from the tree overload, which
                // passes null and false.
                documentBuffer.load(syntaxTree, documentStyles.get(xmlLanguage), true);
                // Split the embedded script parts into JavaScript and comment styles
                embeddedSplitter.tokenize(fileEntry, documentBuffer.getReader(), false, false, false, false, documentStyles.get(javaScriptLanguage), documentStyles.get(javaScriptCommentsLanguage));
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorThreeArgs(e, 2132382866967207264L, this, fileEntry, reader, documentStyles);
                }
                throw e;
            }
        }
    }

    /**
     * Tree overload: the keys present in syntaxTrees decide which trees are built, and init is
     * applied per language only where that tree was requested.
     */
    @Override
    @MethodMeta(method = -978030798257579305L)
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTrees, boolean init) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterFourArgs(1915092999152893721L, this, fileEntry, reader, syntaxTrees, new Boolean(init));
                }
                SyntaxTree syntaxTree;
                // The caller's markup tree is used when present; otherwise the scratch tree is
                // cleared and used, since the script stages still need a parsed markup tree to
                // read from.
                if (syntaxTrees.containsKey(xmlLanguage)) {
                    syntaxTree = syntaxTrees.get(xmlLanguage);
                } else {
                    this.syntaxTree.clear();
                    this.syntaxTree.setFileAndLanguage(fileEntry, xmlLanguage);
                    syntaxTree = this.syntaxTree;
                }

                // Markup styles are borrowed from the cache and released right after parsing; the
                // caller never sees them.
                SyntaxTreeStyles htmlTKD = model.resultCache.obtain();
				// Example: init true but no xmlLanguage key gives false here, so the init pass is
				// never applied to the scratch tree.
				lexerHelper.tokenize(fileEntry, reader, init && syntaxTrees.containsKey(xmlLanguage), true, htmlTKD);
				xmlParser.parse(htmlTKD, fileEntry, init && syntaxTrees.containsKey(xmlLanguage), syntaxTree);
                model.resultCache.release(htmlTKD);

                // Embedded scripts are only processed when a script tree is requested
                if (syntaxTrees.containsKey(javaScriptCommentsLanguage) ||
						syntaxTrees.containsKey(javaScriptLanguage)) {
                    // Only the tree is loaded here, with null styles and false, unlike the
                    // style-only overload.
                    documentBuffer.load(syntaxTree, null, false);

                    // Both sets are borrowed even when only one language was requested, because
                    // the splitter fills both outputs in a single call.
                    SyntaxTreeStyles javaScriptTKD = model.resultCache.obtain();
                    SyntaxTreeStyles commentTKD = model.resultCache.obtain();

                    // Example: a map with only the comments key and init true yields false, true,
                    // false, true, so only comment output is requested and initialized.
                    embeddedSplitter.tokenize(fileEntry, documentBuffer.getReader(), init && syntaxTrees.containsKey(javaScriptLanguage),
							init && syntaxTrees.containsKey(javaScriptCommentsLanguage),
							syntaxTrees.containsKey(javaScriptLanguage), syntaxTrees.containsKey(javaScriptCommentsLanguage),
							javaScriptTKD, commentTKD);
                    // Each script tree is built only if its key is present; the borrowed style set
                    // is released either way.
                    if (syntaxTrees.containsKey(javaScriptLanguage)) {
                        javaScriptParser.parse(javaScriptTKD, fileEntry, init, syntaxTrees.get(javaScriptLanguage));
                    }
                    model.resultCache.release(javaScriptTKD);
                    if (syntaxTrees.containsKey(javaScriptCommentsLanguage)) {
                        // Comments get a plain tree built from their styles rather than a full
                        // JavaScript parse.
                        scriptStyler.buildTree(commentTKD, fileEntry, init, syntaxTrees.get(javaScriptCommentsLanguage));
                    }
                    model.resultCache.release(commentTKD);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorFourArgs(e, 1915092999152893721L, this, fileEntry, reader, syntaxTrees, new Boolean(init));
                }
                throw e;
            }
        }
    }

    /**
     * Returns null because this model exposes no archive entries.
     */
    @Override
    @MethodMeta(method = 6638131699497858280L)
	public String[] getArchiveEntries(String archiveName) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterOneArg(6338925938704769292L, this, archiveName);
                }
                return null;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorOneArg(e, 6338925938704769292L, this, archiveName);
                }
                throw e;
            }
        }
    }

    /**
     * Returns null for any archive, type or file name.
     */
    @Override
    @MethodMeta(method = 1450494309472286023L)
	public Reader getArchiveEntryReader(String archiveName, String fileType, String fileName) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterThreeArgs(-245774188382114511L, this, archiveName, fileType, fileName);
                }
                return null;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorThreeArgs(e, -245774188382114511L, this, archiveName, fileType, fileName);
                }
                throw e;
            }
        }
    }

    /**
     * Reports version 0 for any archive name.
     */
    @Override
    @MethodMeta(method = 2605548944367809640L)
	public long getArchiveVersion(String archiveName) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterOneArg(2778751354752590388L, this, archiveName);
                }
                return 0;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorOneArg(e, 2778751354752590388L, this, archiveName);
                }
                throw e;
            }
        }
    }

    /**
     * Returns null: this model has no compiler.
     */
    @Override
    @MethodMeta(method = 4623963966433685673L)
	public com.bravirex.codemodel.api.abstraction.Compiler getCompiler() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-3888492332100102621L, this);
                }
                return null;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -3888492332100102621L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Returns null: this model has no debugger.
     */
    @Override
    @MethodMeta(method = -2601977243459904403L)
	public Debugger getDebugger() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-1340644675400322325L, this);
                }
                return null;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -1340644675400322325L, this);
                }
                throw e;
            }
        }
    }

    /**
     * The return sits after the try block, so tracing wraps only the entry check, and a new array
     * is built on each call.
     */
    @Override
    @MethodMeta(method = 283259215199731496L)
	public String[] getDefaultFilePatterns() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-2064867609730530560L, this);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -2064867609730530560L, this);
                }
                throw e;
            }
            return new String[]{"*.html", "*.htm", "*.xhtml"};
        }
    }

    /**
     * Returns an empty array, not null, so callers can iterate over the result directly.
     */
    @Override
    @MethodMeta(method = -276115401947520591L)
	public String[] getExtendFilePatterns() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(3096465211705266351L, this);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, 3096465211705266351L, this);
                }
                throw e;
            }
            return new String[0];
        }
    }

    /**
     * A new raw list is built on each call, in the order JavaScript, comments, XML, so callers may
     * change it without affecting this model.
     */
    @Override
    @MethodMeta(method = 3698060166219261379L)
	public List<Language> getLanguages() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-2219812685373630975L, this);
                }
                List list = new ArrayList();
                list.add(javaScriptLanguage);
                list.add(javaScriptCommentsLanguage);
                list.add(xmlLanguage);
                return list;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -2219812685373630975L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Fixed display name, independent of the model.
     */
    @Override
    @MethodMeta(method = -5255990191767427016L)
	public String getName() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-2329271218580274668L, this);
                }
                return "HTML";
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -2329271218580274668L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Returns the same instance built in the constructor on every call.
     */
    @Override
    @MethodMeta(method = -112277422141615815L)
	public Preprocessor getPreprocessor() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(2740407270930887327L, this);
                }
				return htmlPreprocessor;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, 2740407270930887327L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Always false, which matches the archive methods above returning null or 0.
     */
    @Override
    @MethodMeta(method = 6592602623242123541L)
	public boolean isSupportArchiveFile() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(-1142537968216203489L, this);
                }
                return false;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, -1142537968216203489L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Only traces entry; version processing does nothing for any file or language.
     */
    @Override
    @MethodMeta(method = -1674028018210679785L)
	public void processVersion(FileEntry fileEntry, Language language) {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterTwoArgs(985401073895264037L, this, fileEntry, language);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorTwoArgs(e, 985401073895264037L, this, fileEntry, language);
                }
                throw e;
            }
        }
    }

    /**
     * Always true, so callers checking this flag treat the model as needing an update on every
     * check.
     */
    @Override
    @MethodMeta(method = -1576852503999393465L)
	public boolean isDirty() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(2734391001434262489L, this);
                }
                return true;
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, 2734391001434262489L, this);
                }
                throw e;
            }
        }
    }

    /**
     * Only traces entry; the model keeps no state to refresh between parses.
     */
    @Override
    @MethodMeta(method = 283877474165593399L)
	public void update() {
        {
            try {
                if (entryTracing) {
                    AppRuntime.traceEnterNoArgs(549343102804436085L, this);
                }
            } catch (Throwable e) {
                if (errorTracing) {
                    AppRuntime.traceErrorNoArgs(e, 549343102804436085L, this);
                }
                throw e;
            }
        }
    }

    // Registers this class with the tracing runtime
    static {
        // Runs once, when the class is initialized, before any constructor or tracing call on this
        // class.
        AppRuntime.registerClass(HtmlCodeModel.class);
    }
}
