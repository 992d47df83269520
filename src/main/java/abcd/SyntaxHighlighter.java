/*
 * Reports syntax-highlighting spans for files to the model's highlighterCallback. Per file ID it
 * stores the version last handled, and calls for a file at that same version do nothing.
 * highlightFile and highlightTrees share treeVersions and walk syntax trees through the recursive
 * highlightNode, which reports identifier, type, namespace, keyword and delegate ranges.
 * parseFileIfChanged records into lineVersions and calls parseFile, which fills per-language
 * SyntaxTreeStyles from the file text. pruneClosedFiles removes files that are no longer open from
 * both maps. When the static flags are set, each method reports entry and failure to Tracer, and
 * it always rethrows failures unchanged.
 */
package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.FileSpace;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeSpace;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.FunctionOfIntLong;
import com.bravirex.codemodel.api.collections.SetOfInt;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ClassMeta(clazz = 3321522275905155357L, container = 3321522275905155357L, user = true)
public class SyntaxHighlighter {

	/**
	 * When set, each method passes its arguments to Tracer on entry.
	 */
	@TraceFlag
	private static boolean traceCalls;
	/**
	 * When set, a failure is reported to Tracer with the arguments before it is rethrown.
	 */
	@ErrorFlag
	private static boolean logErrors;
	/**
	 * File ID to version for tree walks. Because highlightFile and highlightTrees share it, once
	 * either handles a version the other skips that version.
	 */
	@FieldMeta(field = 2187816937745621444L)
	private FunctionOfIntLong treeVersions;
	/**
	 * File ID to version for text parsing. It is kept separate from treeVersions.
	 */
	@FieldMeta(field = -1616406578181263840L)
	private FunctionOfIntLong lineVersions;
	@FieldMeta(field = -1138952034180905021L)
	private final SyntaxTreeSpace syntaxTreeSpace;
	@FieldMeta(field = -1437956867866896059L)
	private final AIDEModel model;

	
	static {
		Tracer.registerClass(abcd.SyntaxHighlighter.class);
	}
	
	@MethodMeta(method = -298535774495436540L)
	public SyntaxHighlighter(AIDEModel model) {
		try {
			if (traceCalls) {
				Tracer.enterOneArg(-1385435712333234924L, null, model);
			}
			this.model = model;
			IdentifierSpace identifierSpace = model.identifierSpace;
			FileSpace fileSpace = model.fileSpace;
			this.syntaxTreeSpace = model.syntaxTreeSpace;
			this.treeVersions = new FunctionOfIntLong();
			this.lineVersions = new FunctionOfIntLong();
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failOneArg(throwable, -1385435712333234924L, null, model);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = -5482746047239628167L)
	private void highlightNode(SyntaxTree syntaxTree, int n) {
		try {
			if (traceCalls) {
				Tracer.enterTwoArgs(-6374698873000309260L, this, syntaxTree, n);
			}
			if (syntaxTree.isIdentifierNode(n)) {
				// The reference kind picks the callback. A kind matched nowhere reports nothing
				// for this node, but its children are still visited.
				int kind = syntaxTree.getAttrReferenceKind(n);
				switch (kind) {
					// Reports a delegate when the referenced entity is one, and otherwise a plain
					// identifier.
					case 16: {
						if (syntaxTree.getAttrReferenceEntity(n) != null && syntaxTree.getAttrReferenceEntity(n).isDelegate()) {
							this.model.highlighterCallback.delegateFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
							break;
						}
						this.model.highlighterCallback.identifierFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
						break;
					}
					// Kinds 20, 2 and 3 report only delegates. A null or non-delegate entity gives
					// no span, though the children are still walked.
					case 20: {
						if (syntaxTree.getAttrReferenceEntity(n) != null && syntaxTree.getAttrReferenceEntity(n).isDelegate()) {
							this.model.highlighterCallback.delegateFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
							break;
						}
						break;
					}
					case 2:
					case 3: {
						if (syntaxTree.getAttrReferenceEntity(n) != null && syntaxTree.getAttrReferenceEntity(n).isDelegate()) {
							this.model.highlighterCallback.delegateFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
							break;
						}
						break;
					}
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 17:
					case 30: {
						this.model.highlighterCallback.typeFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
						break;
					}
					case 15: {
						this.model.highlighterCallback.identifierFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
						break;
					}
					case 6: {
						this.model.highlighterCallback.namespaceFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
						break;
					}
					default: {
						switch (kind) {
							case 26: {
								this.model.highlighterCallback.keywordFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
								break;
							}
							case 21:
							case 22:
							case 23:
							case 24:
							case 25: {
								this.model.highlighterCallback.typeFound(syntaxTree.getLanguage(), syntaxTree.getStartLine(n), syntaxTree.getStartColumn(n), syntaxTree.getEndLine(n), syntaxTree.getEndColumn(n));
								break;
							}
							default: {
								break;
							}
						}
						break;
					}
				}
			}

			int childCount = syntaxTree.getChildCount(n);
			for (int i = 0; i < childCount; ++i) {
				this.highlightNode(syntaxTree, syntaxTree.getChildNode(n, i));
			}
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failTwoArgs(throwable, -6374698873000309260L, this, syntaxTree, n);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = 444104543869545240L)
	public void highlightTrees(FileEntry fileEntry, List<SyntaxTree> list) {
		try {
			if (traceCalls) {
				Tracer.enterTwoArgs(-421737898246165505L, this, fileEntry, list);
			}
			if (fileEntry.getCodeModel() != null) {
				if (this.treeVersions.get(fileEntry.getID()) != fileEntry.getVersion()) {
					this.treeVersions.put(fileEntry.getID(), fileEntry.getVersion());
					// The callback drops its earlier spans before new ones arrive. fileFinished
					// closes the batch after the last tree.
					this.model.highlighterCallback.releaseSyntaxTree();
					for (SyntaxTree syntaxTree : list) {
						this.highlightNode(syntaxTree, syntaxTree.getRootNode());
						this.syntaxTreeSpace.release(syntaxTree);
					}
					this.model.highlighterCallback.fileFinished(fileEntry);
				}
			}
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failTwoArgs(throwable, -421737898246165505L, this, fileEntry, list);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = -2348302788896099308L)
	public void parseFileIfChanged(FileEntry fileEntry) {
		try {
			if (traceCalls) {
				Tracer.enterOneArg(-626161890197894205L, this, fileEntry);
			}
			if (fileEntry.getCodeModel() != null) {
				if (this.lineVersions.get(fileEntry.getID()) != fileEntry.getVersion()) {
					this.lineVersions.put(fileEntry.getID(), fileEntry.getVersion());
					this.parseFile(fileEntry, 0, null);
				}
			}
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failOneArg(throwable, -626161890197894205L, this, fileEntry);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = -2651647148507730152L)
	public void parseFile(FileEntry fileEntry, int n, Reader reader) {
		try {
			if (traceCalls) {
				Tracer.enterThreeArgs(775704901166289971L, this, fileEntry, n, reader);
			}
			long l = System.currentTimeMillis();
			this.model.highlighterCallback.highlightingStarted();
			Map<Language, SyntaxTreeStyles> function = new HashMap<Language, SyntaxTreeStyles>();
			List<Language> list = fileEntry.getCodeModel().getLanguages();
			for (Language language : list) {
				function.put(language, this.model.resultCache.obtain());
			}
			try {
				reader = reader != null ? reader : fileEntry.getReader();
				try {
					fileEntry.getCodeModel().fillSyntaxTree(fileEntry, reader, function);
				}
				finally {
					// The finally block closes the reader even when fillSyntaxTree throws. An
					// IOException from close is caught by the same handler as a read error.
					reader.close();
				}
			}
			catch (IOException e) {
				// read errors are ignored; the styles collected so far are still delivered
			}
			for (Language language : list) {
				SyntaxTreeStyles syntaxTreeStyles = function.get(language);
				this.model.highlighterCallback.syntaxTreeStylesFound(language, syntaxTreeStyles);
				// Each styles object goes back to resultCache right after its callback returns, so
				// the callback must not keep it.
				this.model.resultCache.release(syntaxTreeStyles);
			}
			this.model.highlighterCallback.unifedLineFound(fileEntry, n);
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failThreeArgs(throwable, 775704901166289971L, this, fileEntry, n, reader);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = 1797285333042813648L)
	public void pruneClosedFiles() {
		try {
			if (traceCalls) {
				Tracer.enterNoArgs(-1689662287577539803L, this);
			}
			// IDs are collected first and removed only after both scans, so no map changes while
			// its iterator walks it. The set also merges IDs found in both maps.
			SetOfInt setOfInt = new SetOfInt();
			this.treeVersions.iterator.reset();
			while (this.treeVersions.iterator.advance()) {
				int n = this.treeVersions.iterator.getKey();
				FileEntry fileEntry = this.model.fileSpace.getFileEntry(n);
				if (fileEntry.isOpen()) continue;
				setOfInt.put(n);
			}
			this.lineVersions.iterator.reset();
			while (this.lineVersions.iterator.advance()) {
				int n = this.lineVersions.iterator.getKey();
				FileEntry fileEntry = this.model.fileSpace.getFileEntry(n);
				if (fileEntry.isOpen()) continue;
				setOfInt.put(n);
			}
			setOfInt.default_Iterator.init();
			while (setOfInt.default_Iterator.hasMoreElements()) {
				int id = setOfInt.default_Iterator.nextKey();
				this.treeVersions.remove(id);
				this.lineVersions.remove(id);
			}
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failNoArgs(throwable, -1689662287577539803L, this);
			}
			throw throwable;
		}
	}
	
	@MethodMeta(method = 4594330045483403520L)
	public void highlightFile(FileEntry fileEntry) {
		try {
			if (traceCalls) {
				Tracer.enterOneArg(-2279362581168314335L, this, fileEntry);
			}
			if (fileEntry.getCodeModel() != null) {
				if (this.treeVersions.get(fileEntry.getID()) != fileEntry.getVersion()) {
					this.treeVersions.put(fileEntry.getID(), fileEntry.getVersion());
					this.model.highlighterCallback.releaseSyntaxTree();
					List<SyntaxTree> list = this.syntaxTreeSpace.getAnalyzedTrees(fileEntry);
					for (SyntaxTree syntaxTree : list) {
						syntaxTree.getLanguage().getCodeAnalyzer().analyze(syntaxTree);
						this.highlightNode(syntaxTree, syntaxTree.getRootNode());
						this.syntaxTreeSpace.release(syntaxTree);
					}
					this.model.highlighterCallback.fileFinished(fileEntry);
				}
			}
		}
		catch (Throwable throwable) {
			if (logErrors) {
				Tracer.failOneArg(throwable, -2279362581168314335L, this, fileEntry);
			}
			throw throwable;
		}
	}
	
}
