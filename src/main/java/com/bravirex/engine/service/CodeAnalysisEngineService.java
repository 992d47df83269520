package com.bravirex.engine.service;

import abcd.Entity;
import abcd.IntEntityMap;
import abcd.LanguageFormatOptions;
import abcd.SourceType;
import abcd.ModelContext;
import abcd.ProjectContext;
import abcd.TextHandler;
import abcd.ToolsContext;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.language.java.JavaCompiler;
import com.bravirex.codemodel.api.callback.APISearcherCallback;
import com.bravirex.codemodel.api.callback.CodeCompleterCallback;
import com.bravirex.codemodel.api.callback.CodeMetricsCallback;
import com.bravirex.codemodel.api.callback.DebugMetadataCallback;
import com.bravirex.codemodel.api.callback.HighlighterCallback;
import com.bravirex.codemodel.api.callback.OpenFileCallback;
import com.bravirex.codemodel.api.callback.RefactoringCallback;
import com.bravirex.codemodel.api.callback.StopCallback;
import com.bravirex.codemodel.api.callback.StructureCallback;
import com.bravirex.codemodel.api.callback.SymbolSearcherCallback;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.callback.UsageSearcherCallback;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.FileHighlightings;
import com.bravirex.engine.FindResult;
import com.bravirex.engine.Modification;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.SyntaxError;
import com.bravirex.engine.SyntaxStyleType;

import java.io.CharArrayReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;


/**
 * The analysis engine as an Android service. A client binds it and talks to it through
 * ICodeAnalysisEngineService; the answers come back through the listeners the client registers.
 * <p>
 * The project model (AIDEModel) lives on the service's own worker thread: every request is queued
 * there, so only that thread touches the model, and a request never waits for the model on the
 * caller's thread (except the few that return a list). The files of the solution are read from
 * disk, except the files open in the editor: those are read through the IOpenFileInterface the
 * editor registers for them, so the model sees the unsaved text.
 * <p>
 * After each change (a solution opened, a file opened, closed or saved, analysis resumed) the
 * engine parses every file whose text changed and reports its errors to the error listener, one
 * onSyntaxErrors per file (an empty array for a clean file) between onStarted and onFinished, and
 * the colouring of the open files to the highlighting listener.
 */
public class CodeAnalysisEngineService extends Service {

	private HandlerThread thread;
	private Handler worker;
	private final EngineBinder binder = new EngineBinder();

	private volatile IEngineListener engineListener;
	private volatile IEngineErrorListener errorListener;
	private volatile IHighlightingListener highlightingListener;
	private volatile ICodeCompletionListener completionListener;
	private volatile IRefactoringListener refactoringListener;
	private volatile IUsageSearcherListener usageSearcherListener;
	private volatile INavigationListener navigationListener;
	private volatile IGotoSymbolListener gotoSymbolListener;
	private volatile IBuildListener buildListener;

	/** While paused (a refactoring edits files), nothing is analysed; resuming catches up. */
	private volatile boolean paused;

	// Touched only on the worker thread.
	private AIDEModel model;
	/** The solution open now, which a build compiles; null while none is. */
	private EngineSolution solution;
	private final Map<String, IOpenFileInterface> openFiles = new HashMap<String, IOpenFileInterface>();
	private final Map<String, Long> openFileVersions = new HashMap<String, Long>();
	/** File id to the syntax version whose errors were reported last. */
	private final Map<Integer, Integer> reportedVersions = new HashMap<Integer, Integer>();
	/** What each file declares (per language with an analyzer), and whether it changed in this analysis. */
	private final Map<String, Long> declarationDigests = new HashMap<String, Long>();
	private boolean declarationsChanged;
	private final ChangeCollector changeCollector = new ChangeCollector();
	/** The width indents are measured and written in. */
	static final int TAB_WIDTH = 4;
	/** The place of the name renameSymbolAt asked a new name for, until replaceText renames it. */
	private FileEntry renameFile;
	private int renameLine;
	private int renameColumn;

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("CodeAnalysisEngine");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		worker.post(new Runnable() {
			@Override
			public void run() {
				closeModel();
			}
		});
		thread.quitSafely();
		super.onDestroy();
	}

	private void post(Runnable task) {
		worker.post(task);
	}

	/** Runs the task on the worker thread and waits for its result. */
	private <T> T call(Callable<T> task) {
		FutureTask<T> future = new FutureTask<T>(task);
		if (Thread.currentThread() == thread) {
			future.run();
		} else {
			worker.post(future);
		}
		try {
			return future.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		} catch (ExecutionException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		}
	}

	// ---- the model ----

	private void openSolution(EngineSolution solution) {
		closeModel();
		this.solution = solution;
		ModelCallbacks callbacks = new ModelCallbacks();
		model = new AIDEModel(callbacks, callbacks, callbacks, new Highlighter(), new SymbolCollector(), new Completer(), changeCollector, callbacks, callbacks, callbacks, callbacks, callbacks, callbacks, callbacks, callbacks, new OpenFileReaderFactory());
		List<String> names = solution.codeModels != null ? solution.codeModels : new ArrayList<String>();
		model.setCodeModels(CodeModelProvider.createCodeModels(model, names));
		// The formatters read the options; until the client sends its code style, each language
		// formats with its own default option set, indents of TAB_WIDTH and spaces.
		LanguageFormatOptions options = new LanguageFormatOptions();
		options.defaultTabWidth = TAB_WIDTH;
		options.maxLineLength = 100;
		options.wildcardImportThreshold = 4;
		model.setOptions(options, new String[0], new boolean[0]);
		if (solution.filePatternsByModel != null) {
			for (CodeModel codeModel : model.getCodeModels()) {
				List<String> patterns = solution.filePatternsByModel.get(codeModel.getName());
				if (patterns != null) {
					model.configureFilePatterns(codeModel, patterns);
				}
			}
		}
		if (solution.projects != null) {
			for (EngineSolutionProject project : solution.projects) {
				addProject(project);
			}
		}
		analyze();
	}

	private void addProject(EngineSolutionProject project) {
		if (model == null || project.getFiles() == null) {
			return;
		}
		for (EngineSolution.File file : project.getFiles()) {
			addFiles(new File(file.path));
		}
	}

	/** Gives every file under the folder (or the file itself) an entry; hidden files are left out. */
	private void addFiles(File file) {
		if (file.getName().startsWith(".")) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addFiles(child);
				}
			}
		} else if (file.isFile()) {
			model.fileSpace.getFileEntry(file.getPath());
		}
	}

	private void closeModel() {
		solution = null;
		if (model != null) {
			model.close();
			model = null;
		}
		reportedVersions.clear();
		declarationDigests.clear();
	}

	/**
	 * The entry of the path, or null when no solution is open or the model doesn't read the file.
	 * An open file is brought up to the editor's text first, so a request sees what was just typed.
	 */
	private FileEntry getFile(String path) {
		if (model == null || path == null) {
			return null;
		}
		IOpenFileInterface open = openFiles.get(path);
		if (open != null) {
			syncOpenFile(path, open);
		}
		FileEntry file = model.fileSpace.getFileEntry(path);
		return file.getCodeModel() != null ? file : null;
	}

	/** An open file whose editor text changed since the model last read it gets a new syntax version. */
	private void syncOpenFile(String path, IOpenFileInterface open) {
		long version;
		try {
			version = open.getLastModified();
		} catch (RuntimeException e) {
			return;
		}
		Long known = openFileVersions.get(path);
		if (known == null || known.longValue() != version) {
			openFileVersions.put(path, version);
			FileEntry file = model.fileSpace.getFileEntry(path);
			model.attachModel(file, file.getCodeModel());
			// the trees parsed before the edit are parsed again when next asked for
			model.syntaxTreeSpace.invalidateStale();
		}
	}

	/**
	 * Brings the model up to date with the disk and the open files, enters what the files declare
	 * into the entity space (rebuild), reports the errors of every file that changed since its
	 * errors were last reported, and the colouring of the open files.
	 */
	private void analyze() {
		if (model == null || paused) {
			return;
		}
		model.updateFiles(false);
		if (paused) {
			return;
		}
		model.rebuild(false);
		IEngineErrorListener listener = errorListener;
		if (listener != null) {
			listener.onStarted();
		}
		SetOfFileEntry files = model.fileSpace.getSolutionFiles();
		declarationsChanged = false;
		Set<Integer> checked = new HashSet<Integer>();
		reportErrors(files, checked, listener, false);
		if (declarationsChanged) {
			// what a file declares changed: the names other files use may be known or unknown now
			reportErrors(files, checked, listener, true);
		}
		if (listener != null) {
			listener.onFinished();
		}
		for (String path : new ArrayList<String>(openFiles.keySet())) {
			FileEntry file = getFile(path);
			if (file != null && !paused) {
				try {
					model.dirtyTracker.parseFileIfChanged(file);
					model.dirtyTracker.highlightFile(file);
				} catch (RuntimeException e) {
					if (listener != null) {
						listener.onFileError(path);
					}
				}
			}
		}
	}

	/**
	 * Reports the errors of the solution's files that changed since they were last reported (all
	 * files with an analyzer not yet checked in this analysis, when analyzed is set).
	 */
	private void reportErrors(SetOfFileEntry files, Set<Integer> checked, IEngineErrorListener listener, boolean analyzed) {
		files.iterator.reset();
		while (files.iterator.hasNext() && !paused) {
			FileEntry file = files.iterator.next();
			// the classes of the project's archives are not the project's code
			if (file.isArchiveEntry() || checked.contains(file.getID())) {
				continue;
			}
			Integer reported = reportedVersions.get(file.getID());
			if (analyzed ? !hasAnalyzer(file) : reported != null && reported.intValue() == file.getSyntaxVersion()) {
				continue;
			}
			checked.add(file.getID());
			String path = file.getPathString();
			SyntaxError[] errors;
			try {
				errors = findErrors(file);
			} catch (RuntimeException e) {
				if (listener != null) {
					listener.onFileError(path);
				}
				continue;
			}
			reportedVersions.put(file.getID(), file.getSyntaxVersion());
			if (listener != null) {
				listener.onSyntaxErrors(path, errors, openFiles.containsKey(path));
			}
		}
	}

	private static boolean hasAnalyzer(FileEntry file) {
		if (file.getCodeModel() != null) {
			for (Language language : file.getCodeModel().getLanguages()) {
				if (language.getCodeAnalyzer() != null) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- the build ----

	/**
	 * Compiles the Java files of each project of the solution, those it lists and those in the
	 * project's src and gen folders (gen holds what the build generates), to Java 8 class files
	 * (which dx reads)
	 * into its output folder's classes folder, with the project's archives on the class path, and
	 * tells the build listener how it went: buildFailed with the compiler's messages, else
	 * onBuildDone(true). The compiler is Eclipse's batch compiler.
	 */
	private void build() {
		IBuildListener listener = buildListener;
		if (solution == null || solution.projects == null) {
			if (listener != null) {
				listener.buildFailed("No project is open");
			}
			return;
		}
		for (EngineSolutionProject project : solution.projects) {
			List<String> sources = new ArrayList<String>();
			StringBuilder classPath = new StringBuilder();
			if (project.getFiles() != null) {
				for (EngineSolution.File file : project.getFiles()) {
					if (file.isArchive) {
						if (classPath.length() > 0) {
							classPath.append(File.pathSeparatorChar);
						}
						classPath.append(file.path);
					} else {
						addJavaFiles(new File(file.path), sources);
					}
				}
			}
			if (project.getProjectPath() != null) {
				addJavaFiles(new File(project.getProjectPath(), "src"), sources);
				addJavaFiles(new File(project.getProjectPath(), "gen"), sources);
			}
			if (sources.isEmpty() || project.getOutputPath() == null) {
				continue;
			}
			File classes = new File(project.getOutputPath(), "classes");
			deleteTree(classes);
			classes.mkdirs();
			JavaCompiler compiler = getJavaCompiler();
			if (!compiler.compile(sources, classPath.toString(), classes)) {
				if (listener != null) {
					listener.buildFailed(compiler.getMessages());
				}
				return;
			}
		}
		if (listener != null) {
			listener.onBuildDone(true);
		}
	}

	/** The compiler of the class-file code model (one of the model's own when it has none). */
	private JavaCompiler getJavaCompiler() {
		if (model != null) {
			for (CodeModel codeModel : model.getCodeModels()) {
				if (codeModel.getCompiler() instanceof JavaCompiler) {
					return (JavaCompiler) codeModel.getCompiler();
				}
			}
		}
		return new JavaCompiler(model, null);
	}

	private static void addJavaFiles(File file, List<String> sources) {
		if (file.getName().startsWith(".")) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					addJavaFiles(child, sources);
				}
			}
		} else if (file.getName().endsWith(".java") && !sources.contains(file.getPath())) {
			sources.add(file.getPath());
		}
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	/** Parses each language of the file and returns the errors the parse left in the error table. */
	private SyntaxError[] findErrors(FileEntry file) {
		List<SyntaxError> errors = new ArrayList<SyntaxError>();
		for (Language language : file.getCodeModel().getLanguages()) {
			SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
			if (language.getCodeAnalyzer() != null) {
				// the analyzer adds the errors of names (unknown types, methods...)
				language.getCodeAnalyzer().analyze(tree);
				Long digest = declarationDigests.put(file.getID() + ":" + language.getName(), tree.getDeclarationDigest());
				declarationsChanged |= digest == null || digest.longValue() != tree.getDeclarationDigest();
			}
			model.syntaxTreeSpace.release(tree);
			for (ErrorTable.Fix entry : model.errorTable.getEntries(file, language)) {
				if (entry.kind == ErrorTable.Fix.ERROR) {
					errors.add(new SyntaxError(entry.startLine, entry.startColumn, entry.endLine, entry.endColumn, entry.text, entry.severity));
				}
			}
		}
		return errors.toArray(new SyntaxError[errors.size()]);
	}

	/** Every line of the solution's files that holds the text, with the place of each occurrence. */
	private List<FindResult> findText(String text) {
		List<FindResult> results = new ArrayList<FindResult>();
		if (model == null || text == null || text.length() == 0) {
			return results;
		}
		SetOfFileEntry files = model.fileSpace.getSolutionFiles();
		files.iterator.reset();
		while (files.iterator.hasNext()) {
			FileEntry file = files.iterator.next();
			List<String> lines = file.getLines();
			for (int line = 1; line < lines.size(); line++) {
				String lineText = lines.get(line);
				for (int index = lineText.indexOf(text); index >= 0; index = lineText.indexOf(text, index + text.length())) {
					results.add(new FindResult(file.getPathString(), lineText, new ArrayList<FindResult.Highlighting>(), line, index + 1, text.length()));
				}
			}
		}
		return results;
	}

	/** The version of an open file's text (the time it last changed), 0 for a file not open. */
	private long getOpenFileVersion(String path) {
		Long version = openFileVersions.get(path);
		return version != null ? version.longValue() : 0;
	}

	/** The text of an open file, read through its interface in chunks. */
	private static char[] readOpenFile(IOpenFileInterface file) {
		// getLastModified makes the editor take a snapshot of its text; the count and chunks that
		// follow are read from that snapshot.
		file.getLastModified();
		int count = file.getCharCount();
		char[] text = new char[count];
		int offset = 0;
		while (offset < count) {
			CharArray chunk = file.readChars(offset);
			if (chunk == null || chunk.size == 0) {
				break;
			}
			int n = Math.min(chunk.size, count - offset);
			System.arraycopy(chunk.data, 0, text, offset, n);
			offset += n;
		}
		if (offset < count) {
			char[] read = new char[offset];
			System.arraycopy(text, 0, read, 0, offset);
			return read;
		}
		return text;
	}

	/** Reads open files through the editor, every other file from disk. */
	private class OpenFileReaderFactory extends BomReaderFactory {
		@Override
		public Reader createReader(String path) throws IOException {
			IOpenFileInterface file = openFiles.get(path);
			if (file != null) {
				try {
					return new CharArrayReader(readOpenFile(file));
				} catch (RuntimeException e) {
					// The editor is gone; the file is read as saved.
				}
			}
			return super.createReader(path);
		}
	}

	// ---- the model's callbacks ----

	/** The callbacks without state of their own. */
	private class ModelCallbacks implements OpenFileCallback, StopCallback, StructureCallback, UsageSearcherCallback, CodeMetricsCallback, APISearcherCallback, DebugMetadataCallback, TemplateEvaluatorCallback, ProjectContext, ModelContext, ToolsContext {

		@Override
		public void syncOpenFiles() {
			for (Map.Entry<String, IOpenFileInterface> open : openFiles.entrySet()) {
				syncOpenFile(open.getKey(), open.getValue());
			}
		}

		@Override
		public boolean isStopped() {
			return paused;
		}

		// Code metrics have no listener on the client side; the figures are not sent.
		@Override
		public void onFileMetrics(FileEntry file, long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount) {
		}

		@Override
		public void onDirectoryMetrics(FileEntry directory, long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount) {
		}

		@Override
		public void onTotalMetrics(long bytes, int codeLines, int maxLine, int distinctLines, int commentCount, int classCount, int methodCount) {
		}

		@Override
		public void onMetricsFinished() {
		}

		// Matching ranges (the pair of a bracket) have no listener on the client side.
		@Override
		public void showMatchingRanges(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int otherStartLine, int otherStartColumn, int otherEndLine, int otherEndColumn) {
		}

		@Override
		public void clearMatchingRanges(FileEntry file) {
		}
	}

	/**
	 * Turns the model's colouring of a file into FileHighlightings: the lexer's styles (between
	 * highlightingStarted and unifedLineFound) replace the file's colouring (onHighlightingReset),
	 * the semantic ranges (between releaseSyntaxTree and fileFinished) are laid over it
	 * (onHighlightingUpdate).
	 */
	private class Highlighter implements HighlighterCallback {
		private FileHighlightings ranges = new FileHighlightings();

		private void begin() {
			ranges = new FileHighlightings();
			ranges.startLines = new int[100];
			ranges.startColumns = new int[100];
			ranges.endLines = new int[100];
			ranges.endColumns = new int[100];
			ranges.syntaxStyleTypes = new SyntaxStyleType[100];
		}

		private void add(SyntaxStyleType style, int startLine, int startColumn, int endLine, int endColumn) {
			int i = ranges.size;
			if (i == ranges.startLines.length) {
				int n = i * 2;
				ranges.startLines = java.util.Arrays.copyOf(ranges.startLines, n);
				ranges.startColumns = java.util.Arrays.copyOf(ranges.startColumns, n);
				ranges.endLines = java.util.Arrays.copyOf(ranges.endLines, n);
				ranges.endColumns = java.util.Arrays.copyOf(ranges.endColumns, n);
				ranges.syntaxStyleTypes = java.util.Arrays.copyOf(ranges.syntaxStyleTypes, n);
			}
			ranges.syntaxStyleTypes[i] = style;
			ranges.startLines[i] = startLine;
			ranges.startColumns[i] = startColumn;
			ranges.endLines[i] = endLine;
			ranges.endColumns[i] = endColumn;
			ranges.size = i + 1;
		}

		@Override
		public void highlightingStarted() {
			begin();
		}

		@Override
		public void syntaxTreeStylesFound(Language language, SyntaxTreeStyles styles) {
			Syntax syntax = language.getSyntax();
			for (int i = 0; i < styles.size; i++) {
				SyntaxStyleType style = styleOf(syntax, styles.syntaxTags[i]);
				if (style != SyntaxStyleType.PLAIN) {
					add(style, styles.startLines[i], styles.startColumns[i], styles.endLines[i], styles.endColumns[i]);
				}
			}
		}

		@Override
		public void unifedLineFound(FileEntry file, int line) {
			ranges.filePath = file.getPathString();
			IHighlightingListener listener = highlightingListener;
			if (listener != null) {
				listener.onHighlightingReset(ranges);
			}
		}

		@Override
		public void releaseSyntaxTree() {
			begin();
		}

		@Override
		public void identifierFound(Language language, int startLine, int startColumn, int endLine, int endColumn) {
			add(SyntaxStyleType.IDENTIFIER, startLine, startColumn, endLine, endColumn);
		}

		@Override
		public void typeFound(Language language, int startLine, int startColumn, int endLine, int endColumn) {
			add(SyntaxStyleType.TYPE, startLine, startColumn, endLine, endColumn);
		}

		@Override
		public void delegateFound(Language language, int startLine, int startColumn, int endLine, int endColumn) {
			add(SyntaxStyleType.DELEGATE, startLine, startColumn, endLine, endColumn);
		}

		@Override
		public void namespaceFound(Language language, int startLine, int startColumn, int endLine, int endColumn) {
			add(SyntaxStyleType.NAMESPACE, startLine, startColumn, endLine, endColumn);
		}

		@Override
		public void keywordFound(Language language, int startLine, int startColumn, int endLine, int endColumn) {
			add(SyntaxStyleType.KEYWORD, startLine, startColumn, endLine, endColumn);
		}

		@Override
		public void fileFinished(FileEntry file) {
			ranges.filePath = file.getPathString();
			IHighlightingListener listener = highlightingListener;
			if (listener != null) {
				listener.onHighlightingUpdate(ranges);
			}
		}
	}

	/** The style of a token of the lexer, by what the language's syntax says the tag is. */
	static SyntaxStyleType styleOf(Syntax syntax, int tag) {
		if (syntax.isComment(tag)) {
			return SyntaxStyleType.COMMENT;
		}
		if (syntax.isLiteral(tag)) {
			return SyntaxStyleType.LITERAL;
		}
		if (syntax.isKeyword(tag)) {
			return SyntaxStyleType.KEYWORD;
		}
		if (syntax.isOperator(tag)) {
			return SyntaxStyleType.OPERATOR;
		}
		if (syntax.isDelimiter(tag)) {
			return SyntaxStyleType.SEPARATOR;
		}
		if (syntax.isIdentifier(tag)) {
			return SyntaxStyleType.IDENTIFIER;
		}
		return SyntaxStyleType.PLAIN;
	}

	/**
	 * Sends the model's completion proposals: onCompletionFinished opens a new list on the client,
	 * onCompletionsReady adds the proposals, onCompletionItem shows them at the position, and
	 * onCompletionStarted tells that there are none.
	 */
	private class Completer implements CodeCompleterCallback {
		private List<SourceEntity> proposals = new ArrayList<SourceEntity>();

		@Override
		public void clear() {
			proposals = new ArrayList<SourceEntity>();
		}

		@Override
		public void beginList() {
			proposals = new ArrayList<SourceEntity>();
			ICodeCompletionListener listener = completionListener;
			if (listener != null) {
				listener.onCompletionFinished();
			}
		}

		@Override
		public void addKeyword(String keyword) {
			proposals.add(new SourceEntity(keyword, SourceEntity.Kind.Keyword, false, false, false, false, keyword, keyword, null, null, null, null, null, 0, 0, 0));
		}

		@Override
		public void addDeclaration(String name, boolean function) {
			SourceEntity.Kind kind = function ? SourceEntity.Kind.Method : SourceEntity.Kind.Variable;
			proposals.add(new SourceEntity(name, kind, false, false, false, false, name, name, null, null, null, null, null, 0, 0, 0));
		}

		@Override
		public void addField(String name) {
			proposals.add(new SourceEntity(name, SourceEntity.Kind.Field, false, false, false, false, name, name, null, null, null, null, null, 0, 0, 0));
		}

		@Override
		public void addClass(String name, String packageName) {
			proposals.add(new SourceEntity(name, SourceEntity.Kind.Class, false, false, packageName != null, false, name, name, packageName, packageName, null, null, null, 0, 0, 0));
		}

		@Override
		public void endList(FileEntry file, Language language, int line, int column, int startColumn, boolean exclusive, boolean inserted) {
			ICodeCompletionListener listener = completionListener;
			if (listener != null) {
				String path = file.getPathString();
				listener.onCompletionsReady(proposals);
				// The last column is where the completed word starts: the proposals replace from there.
				listener.onCompletionItem(path, getOpenFileVersion(path), line, column, startColumn, null, language.getName());
			}
			proposals = new ArrayList<SourceEntity>();
		}

		@Override
		public void showNoCompletions(FileEntry file, int line, int column) {
			ICodeCompletionListener listener = completionListener;
			if (listener != null) {
				String path = file.getPathString();
				listener.onCompletionStarted(path, getOpenFileVersion(path), line, column);
			}
		}

		@Override
		public void dismissProposals(FileEntry file) {
			proposals = new ArrayList<SourceEntity>();
		}

		// The model asks for completion at a place (after inserting text); the client asks again.
		@Override
		public void completeAt(FileEntry file, int line, int column) {
		}
	}

	/**
	 * Collects the edits of a refactoring between beginChanges and endChanges, and sends them to
	 * the client to apply (onFilesChanged) as Modifications.
	 */
	private class ChangeCollector implements RefactoringCallback {
		private List<Modification> changes = new ArrayList<Modification>();
		/** While set, finished changes are added here instead of being sent. */
		List<Modification> capture;

		@Override
		public void beginChanges() {
			changes = new ArrayList<Modification>();
		}

		@Override
		public void endChanges() {
			if (capture != null) {
				capture.addAll(changes);
			} else {
				IRefactoringListener listener = refactoringListener;
				if (listener != null) {
					listener.onFilesChanged(changes);
				}
			}
			changes = new ArrayList<Modification>();
		}

		@Override
		public void replaceText(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, String text) {
			changes.add(new Modification(Modification.REPLACE, file.getPathString(), startLine, startColumn, endLine, endColumn, text, false, 0, 0, 0));
		}

		@Override
		public void move(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
			changes.add(new Modification(Modification.MOVE, file.getPathString(), startLine, startColumn, endLine, endColumn, null, false, targetLine, targetColumn, 0));
		}

		@Override
		public void copy(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
			changes.add(new Modification(Modification.COPY, file.getPathString(), startLine, startColumn, endLine, endColumn, null, false, targetLine, targetColumn, 0));
		}

		@Override
		public void indentLines(FileEntry file, int startLine, int endLine) {
			changes.add(new Modification(Modification.FORMAT, file.getPathString(), startLine, 1, endLine, 1, null, false, 0, 0, 0));
		}

		@Override
		public void showError(String message) {
			IRefactoringListener listener = refactoringListener;
			if (listener != null) {
				listener.onMessage(message);
			}
		}

		/**
		 * The formatter's new indent (in columns) for line: the line's leading blanks become that
		 * many columns of blanks, tabs of category (the tab width) columns where the options say
		 * so.
		 */
		@Override
		public void reportChange(FileEntry file, int line, int indent, int category) {
			String text = file.getLineText(line);
			int blanks = 0;
			while (blanks < text.length() && (text.charAt(blanks) == ' ' || text.charAt(blanks) == '\t')) {
				blanks++;
			}
			StringBuilder indentation = new StringBuilder();
			if (model.getOptions() != null && model.getOptions().useTabs && category > 0) {
				for (int i = 0; i < indent / category; i++) {
					indentation.append('\t');
				}
				indent = indent % category;
			}
			for (int i = 0; i < indent; i++) {
				indentation.append(' ');
			}
			if (!indentation.toString().equals(text.substring(0, blanks))) {
				changes.add(new Modification(Modification.REPLACE, file.getPathString(), line, 1, line, blanks + 1, indentation.toString(), false, 0, 0, 0));
			}
		}

		/** The code style options of the language, for the client to apply (onOccurrencesFound). */
		@Override
		public void notifyUsages(Language language, Set<FormatOption> options) {
			IRefactoringListener listener = refactoringListener;
			if (listener != null) {
				List<String> names = new ArrayList<String>();
				for (FormatOption option : options) {
					names.add(option.toString());
				}
				listener.onOccurrencesFound(language.getName(), names);
			}
		}

		/** The client asks which class to import for each name (onChangesApplied) and answers with setFileOptions. */
		@Override
		public void chooseImports(FileEntry file, Map<String, String[]> choices) {
			IRefactoringListener listener = refactoringListener;
			if (listener != null) {
				listener.onChangesApplied(file.getPathString(), choices);
			}
		}

		/** Extract variable ends its changes here (its refusals end with showError instead). */
		@Override
		public void finishExtractVariable() {
			endChanges();
		}

		/** Inline variable ends its changes here (its refusals end with showError instead). */
		@Override
		public void finishInlineVariable() {
			endChanges();
		}
	}

	/** Collects the symbols and files a symbol search finds and sends them to the goto listener. */
	private class SymbolCollector implements SymbolSearcherCallback {
		private String query;
		private List<SourceEntity> found = new ArrayList<SourceEntity>();

		@Override
		public void begin(String query) {
			this.query = query;
			found = new ArrayList<SourceEntity>();
		}

		@Override
		public void add(Entity entity) {
			String path = entity.getFile() != null && !entity.getFile().isArchiveEntry() ? entity.getFile().getPathString() : null;
			String name = model.identifierSpace.getString(entity.getNameIdentifier());
			String packageName = entity.isSourceType() ? ((SourceType) entity).getPackageScope().renderLong() : null;
			found.add(new SourceEntity(name, null, false, false, false, false, null, null, null, packageName, null, null, path, entity.getNameLine(), entity.getNameColumn(), entity.getNameColumn() + name.length()));
		}

		@Override
		public void addFile(FileEntry file) {
			String path = file.getPathString();
			found.add(new SourceEntity(new File(path).getName(), null, false, false, false, false, null, null, null, null, null, null, path, 1, 1, 1));
		}

		private void send() {
			IGotoSymbolListener listener = gotoSymbolListener;
			if (listener != null) {
				listener.onSymbolList(query, found);
			}
			found = new ArrayList<SourceEntity>();
		}

		@Override
		public void finish() {
			send();
		}

		@Override
		public void finishTruncated() {
			send();
		}

		@Override
		public void finishFiles() {
			send();
		}

		@Override
		public void finishFilesTruncated() {
			send();
		}
	}

	// ---- the binder ----

	/**
	 * The service's side of ICodeAnalysisEngineService. Requests are queued to the worker thread
	 * in the order they come. Transactions the model has nothing for yet are accepted and answered
	 * with what the client needs to leave its waiting state (an empty result).
	 */
	private class EngineBinder extends ICodeAnalysisEngineService.Stub {

		@Override
		public void registerEngineListener(IEngineListener listener) {
			engineListener = listener;
		}

		@Override
		public void registerErrorListener(IEngineErrorListener listener) {
			errorListener = listener;
		}

		@Override
		public void registerHighlightingListener(IHighlightingListener listener) {
			highlightingListener = listener;
		}

		@Override
		public void registerCompletionListener(ICodeCompletionListener listener) {
			completionListener = listener;
		}

		@Override
		public void registerRefactoringListener(IRefactoringListener listener) {
			refactoringListener = listener;
		}

		@Override
		public void registerUsageSearcherListener(IUsageSearcherListener listener) {
			usageSearcherListener = listener;
		}

		@Override
		public void registerNavigationListener(INavigationListener listener) {
			navigationListener = listener;
		}

		@Override
		public void registerGotoSymbolListener(IGotoSymbolListener listener) {
			gotoSymbolListener = listener;
		}

		@Override
		public void registerBuildListener(IBuildListener listener) {
			buildListener = listener;
		}

		@Override
		public void startEngine() {
			post(new Runnable() {
				@Override
				public void run() {
					IEngineListener listener = engineListener;
					if (listener != null) {
						listener.onEngineStarted();
					}
				}
			});
		}

		@Override
		public void shutdown() {
			post(new Runnable() {
				@Override
				public void run() {
					closeModel();
					IEngineListener listener = engineListener;
					if (listener != null) {
						listener.onEngineStopped();
					}
				}
			});
		}

		@Override
		public void restartEngine() {
			post(new Runnable() {
				@Override
				public void run() {
					reportedVersions.clear();
					analyze();
				}
			});
		}

		@Override
		public void openSolution(final EngineSolution solution) {
			post(new Runnable() {
				@Override
				public void run() {
					if (solution == null) {
						closeModel();
					} else {
						CodeAnalysisEngineService.this.openSolution(solution);
					}
				}
			});
		}

		@Override
		public void openProject(final EngineSolutionProject project) {
			post(new Runnable() {
				@Override
				public void run() {
					if (project != null) {
						addProject(project);
						analyze();
					}
				}
			});
		}

		@Override
		public void closeSolution() {
			post(new Runnable() {
				@Override
				public void run() {
					closeModel();
				}
			});
		}

		/** Files changed on disk (saved, renamed, created): the model catches up. */
		@Override
		public void saveAll() {
			post(analyzeTask);
		}

		/** The set of open files changed: the model catches up. */
		@Override
		public void reindexProject() {
			post(analyzeTask);
		}

		@Override
		public void pauseAnalysis() {
			paused = true;
		}

		@Override
		public void resumeAnalysis() {
			paused = false;
			post(analyzeTask);
		}

		@Override
		public void stopAnalysis() {
			paused = true;
		}

		@Override
		public void clearCache() {
			post(new Runnable() {
				@Override
				public void run() {
					if (model != null) {
						model.syntaxTreeSpace.clearCache();
					}
				}
			});
		}

		@Override
		public void openFile(final String path, final IOpenFileInterface file) {
			post(new Runnable() {
				@Override
				public void run() {
					if (file == null) {
						openFiles.remove(path);
					} else {
						openFiles.put(path, file);
					}
					openFileVersions.remove(path);
					analyze();
				}
			});
		}

		@Override
		public void closeFile(final String path) {
			post(new Runnable() {
				@Override
				public void run() {
					openFiles.remove(path);
					openFileVersions.remove(path);
					// The file is read from disk again, which may differ from the editor's text.
					FileEntry file = getFile(path);
					if (file != null) {
						model.attachModel(file, file.getCodeModel());
					}
				}
			});
		}

		@Override
		public void renameFile(final String oldPath, final String newPath) {
			post(new Runnable() {
				@Override
				public void run() {
					IOpenFileInterface file = openFiles.remove(oldPath);
					openFileVersions.remove(oldPath);
					if (file != null) {
						openFiles.put(newPath, file);
					}
				}
			});
		}

		@Override
		public void deleteFile(String path) {
			post(analyzeTask);
		}

		@Override
		public void removeFile(String path) {
			post(analyzeTask);
		}

		/**
		 * Completion at a place ('\0': asked for), or a character c just typed before it (the
		 * language may open completion); the proposals go to the completion listener. A file the
		 * model doesn't read has none.
		 */
		@Override
		public List listCompletionsAfterChar(final String path, final int line, final int column, final char c, int n) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file != null && c == '\0') {
						model.completionHandler.complete(file, line, column);
					} else if (file != null) {
						model.completionHandler.typed(file, line, column, -1);
					} else {
						ICodeCompletionListener listener = completionListener;
						if (listener != null) {
							listener.onCompletionStarted(path, getOpenFileVersion(path), line, column);
						}
					}
				}
			});
			return null;
		}

		/** Choosing a template: the model has no template expansion yet, so nothing changes. */
		@Override
		public void insertEntity(String path, int line, int column, SourceEntity entity) {
			post(noChangesTask);
		}

		/** Choosing a proposal that needs an import: the import of the class of its package goes into the file. */
		@Override
		public void updateEntity(final String path, final SourceEntity entity) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					SourceType type = null;
					if (file != null && entity != null && entity.requiresImport() && entity.getQualifier() != null) {
						IntEntityMap<SourceType> classes = model.entitySpace.getScopeByPath(entity.getQualifier().split("\\.")).getBindings();
						int name = model.identifierSpace.get(entity.getName());
						type = classes.containsKey(name) ? classes.get(name) : null;
					}
					if (type != null) {
						model.referenceHandler.addReference(file, type);
					} else {
						noChangesTask.run();
					}
				}
			});
		}

		/** The imports the user chose (name to qualified name) go into the file. */
		@Override
		public void setFileOptions(final String path, final Map choices) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file != null && choices != null) {
						model.referenceHandler.updateReferences(file, new Hashtable(choices));
					} else {
						noChangesTask.run();
					}
				}
			});
		}

		/**
		 * Renames the name renameSymbolAt asked about last, with its declaration and uses; nothing
		 * changes when none was asked about.
		 */
		@Override
		public void replaceText(String path, final String newName, int startLine, int startColumn, int endLine, int endColumn) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = renameFile;
					renameFile = null;
					if (model == null || file == null || newName == null || !model.editHandler.rename(file, renameLine, renameColumn, newName)) {
						noChangesTask.run();
					}
				}
			});
		}

		@Override
		public void organizeImports(final String path, final int line, final int column) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file != null) {
						model.renameHandler.organizeImports(file, line, column);
					} else {
						noChangesTask.run();
					}
				}
			});
		}

		/**
		 * The edits that reformat lines startLine to endLine of the file, in place of a FORMAT
		 * modification; further FORMAT requests the model makes meanwhile are left out.
		 */
		@Override
		public List listMembers(final String path, final int startLine, final int endLine, int n) {
			return call(new Callable<List>() {
				@Override
				public List call() {
					List<Modification> edits = new ArrayList<Modification>();
					FileEntry file = getFile(path);
					if (file == null) {
						return edits;
					}
					List<Modification> captured = new ArrayList<Modification>();
					changeCollector.capture = captured;
					try {
						model.editHandler.formatLines(file, startLine, endLine, TAB_WIDTH);
					} finally {
						changeCollector.capture = null;
					}
					for (Modification m : captured) {
						if (m.getKind() != Modification.FORMAT) {
							edits.add(m);
						}
					}
					return edits;
				}
			});
		}

		/** Text search over the solution's files; the results go to the usage listener. */
		@Override
		public void findReferences(final String text, int n, int n2, int n3, int n4) {
			post(new Runnable() {
				@Override
				public void run() {
					List<FindResult> results = findText(text);
					IUsageSearcherListener listener = usageSearcherListener;
					if (listener != null) {
						listener.onUsagesFound(results);
						listener.onSearchCompleted();
					}
				}
			});
		}

		/**
		 * Usages of the name at the place: its declaration and the uses the language's analyzer
		 * links to it (none where the language has no analyzer).
		 */
		@Override
		public void findUsages(final String path, final int line, final int column, int auto, int n) {
			post(new Runnable() {
				@Override
				public void run() {
					List<FindResult> results = new ArrayList<FindResult>();
					FileEntry file = getFile(path);
					if (file != null) {
						for (TextHandler.Occurrence usage : model.textHandler.findUsages(file, line, column)) {
							results.add(new FindResult(usage.file.getPathString(), usage.file.getLineText(usage.line), new ArrayList<FindResult.Highlighting>(), usage.line, usage.startColumn, usage.endColumn - usage.startColumn));
						}
					}
					IUsageSearcherListener listener = usageSearcherListener;
					if (listener != null) {
						listener.onUsagesFound(results);
						listener.onSearchCompleted();
					}
				}
			});
		}

		/**
		 * The declaration of the name at the place, as the language's analyzer links it; where it
		 * links none, the answer is a usage search at the place (navigateTo without a file).
		 */
		@Override
		public void goToDefinition(final String path, final int line, final int column, int n) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					TextHandler.Occurrence declaration = file != null ? model.textHandler.findDeclaration(file, line, column) : null;
					INavigationListener listener = navigationListener;
					if (listener != null && declaration != null) {
						listener.navigateTo(path, getOpenFileVersion(path), line, column, new SourceEntity(declaration.name, null, false, false, false, false, null, null, null, null, null, null, declaration.file.getPathString(), declaration.line, declaration.startColumn, declaration.endColumn));
					} else if (listener != null) {
						listener.navigateTo(path, getOpenFileVersion(path), line, column, new SourceEntity(null, null, false, false, false, false, null, null, null, null, null, null, null, line, column, column));
					}
				}
			});
		}

		// Transactions no client sends yet.

		@Override
		public void updateOptions(int n, int n2, Map map, Map map2) {
		}

		@Override
		public void startBuild() {
			post(new Runnable() {
				@Override
				public void run() {
					build();
				}
			});
		}

		@Override
		public void requestQuickInfo(String path, int n) {
		}

		@Override
		public void requestHover(String path, int n) {
		}

		@Override
		public List listTypes(String path, int n, int n2, int n3) {
			return new ArrayList();
		}

		@Override
		public List listSymbols(String path, int n, int n2, int n3) {
			return new ArrayList();
		}

		/**
		 * The code style the file is written in: each language's format options, as its formatter
		 * finds them in the file, go to the refactoring listener (onOccurrencesFound).
		 */
		@Override
		public void formatCode(final String path, int n, int n2) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file != null) {
						model.editHandler.detectStyle(file, TAB_WIDTH);
					}
				}
			});
		}

		/** Reformats lines startLine to endLine; the edits go to the refactoring listener. */
		@Override
		public void formatRange(final String path, final int startLine, final int endLine) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file != null) {
						model.editHandler.formatLines(file, startLine, endLine, TAB_WIDTH);
					} else {
						noChangesTask.run();
					}
				}
			});
		}

		@Override
		public void reportSyntaxError(SyntaxError syntaxError, int n) {
		}

		@Override
		public void highlightRange(String path, int n, int n2, int n3, int n4) {
		}

		@Override
		public void highlightOccurrences(String path, int n, int n2) {
		}

		/**
		 * Starts renaming the name at the place: the listener is asked for the new name
		 * (onSymbolRenamed) when the name is linked to a declaration, else told it can't be.
		 */
		@Override
		public void renameSymbolAt(final String path, final int line, final int column, int n3, int n4) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					TextHandler.Occurrence declaration = file != null ? model.textHandler.findDeclaration(file, line, column) : null;
					IRefactoringListener listener = refactoringListener;
					if (declaration == null) {
						if (listener != null) {
							listener.onMessage("Select a name declared in this file.");
						}
						return;
					}
					renameFile = file;
					renameLine = line;
					renameColumn = column;
					if (listener != null) {
						listener.onSymbolRenamed(declaration.name, declaration.name);
					}
				}
			});
		}

		/**
		 * Codes 37 and 38, the only adjacent pair of (String, int) slots, are SymbolSearcher's two
		 * searches by name: the types (37), the files and classes (38) whose names hold the query,
		 * at most about limit of them; the list goes to the goto listener (onSymbolList).
		 */
		@Override
		public void findDefinition(final String query, final int limit) {
			post(new Runnable() {
				@Override
				public void run() {
					if (model != null) {
						model.outlineHandler.searchSymbols(query, limit);
					}
				}
			});
		}

		@Override
		public void findImplementations(String path, int n, int n2, int n3, int n4) {
		}

		@Override
		public void setCaret(final String query, final int limit) {
			post(new Runnable() {
				@Override
				public void run() {
					if (model != null) {
						model.outlineHandler.searchFiles(query, limit);
					}
				}
			});
		}

		@Override
		public void selectRange(String path, int n, int n2, int n3, int n4) {
		}

		@Override
		public void addEntity(SourceEntity sourceEntity) {
		}

		/**
		 * Runs the edit command on the range: "comment" / "uncomment" its lines, "extractVariable"
		 * / "inlineVariable" at its start, "extractMethod" of its statements, "move" it into the file at path s2. The edits go to the
		 * refactoring listener; the language's tools refuse through onMessage.
		 */
		@Override
		public void applyTextEdit(final String path, final int startLine, final int startColumn, final int endLine, final int endColumn, final String command, final String target) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					try {
						runEdit(file, command);
					} catch (RuntimeException e) {
						// A tool that fails leaves the engine running; the client hears why.
						IRefactoringListener listener = refactoringListener;
						if (listener != null) {
							listener.onMessage("The edit failed: " + e);
						}
					}
				}

				private void runEdit(FileEntry file, String command) {
					if (file == null) {
						noChangesTask.run();
					} else if ("comment".equals(command)) {
						model.editHandler.commentLines(file, startLine, endLine);
					} else if ("uncomment".equals(command)) {
						model.editHandler.uncommentLines(file, startLine, endLine);
					} else if ("extractVariable".equals(command)) {
						model.editHandler.extractVariable(file, startLine, startColumn);
					} else if ("inlineVariable".equals(command)) {
						model.editHandler.inlineVariable(file, startLine, startColumn);
					} else if ("extractMethod".equals(command)) {
						model.editHandler.extractMethod(file, startLine, startColumn, endLine, endColumn);
					} else if ("move".equals(command) && getFile(target) != null) {
						model.moveHandler.moveRange(file, getFile(target), startLine, startColumn, endLine, endColumn);
					} else {
						noChangesTask.run();
					}
				}
			});
		}

		@Override
		public void addImport(String path, String s, int n) {
		}

		@Override
		public void checkSyntax(String path, int n, int n2) {
		}

		@Override
		public void setDocumentContent(String path, String s) {
		}

		/**
		 * Indents after an edit: the line after line, just opened with Enter at line, n (its
		 * column), or (pasted) the lines line to n, just pasted. The edits go to the refactoring
		 * listener.
		 */
		@Override
		public void updateIndent(final String path, final int line, final int n, final boolean pasted) {
			post(new Runnable() {
				@Override
				public void run() {
					FileEntry file = getFile(path);
					if (file == null) {
						noChangesTask.run();
					} else if (pasted) {
						model.editHandler.linesPasted(file, line, n, TAB_WIDTH);
					} else {
						model.editHandler.lineInserted(file, line, n, TAB_WIDTH);
					}
				}
			});
		}

		@Override
		public void showQuickFix(String path, int n, int n2) {
		}
	}

	private final Runnable analyzeTask = new Runnable() {
		@Override
		public void run() {
			analyze();
		}
	};

	/** Tells the client that a refactoring it asked for changes nothing. */
	private final Runnable noChangesTask = new Runnable() {
		@Override
		public void run() {
			IRefactoringListener listener = refactoringListener;
			if (listener != null) {
				listener.onFilesChanged(new ArrayList<Modification>());
			}
		}
	};
}
