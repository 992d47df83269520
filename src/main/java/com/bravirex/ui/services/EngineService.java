package com.bravirex.ui.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bravirex.common.AppLog;
import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.IBuildListener;
import com.bravirex.engine.service.ICodeAnalysisEngineService;
import com.bravirex.engine.service.ICodeCompletionListener;
import com.bravirex.engine.service.IEngineErrorListener;
import com.bravirex.engine.service.IGotoSymbolListener;
import com.bravirex.engine.service.IHighlightingListener;
import com.bravirex.engine.service.INavigationListener;
import com.bravirex.engine.service.IOpenFileInterface;
import com.bravirex.engine.service.IRefactoringListener;
import com.bravirex.engine.service.IUsageSearcherListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The UI's front-end to the analysis engine (App.getEngineService(), App.getEngine()). It binds
 * the engine service as Android does for any bound service and forwards each request to it over
 * ICodeAnalysisEngineService; the engine answers through the listeners set here.
 * <p>
 * Binding is asynchronous: requests made before the service is connected are kept and sent, in
 * order, once it is. The listeners are kept too and registered again whenever the service
 * (re)connects.
 * <p>
 * The requests go out as these transactions: open files {@code openFile/closeFile/renameFile},
 * {@code pause/resume -> pauseAnalysis/resumeAnalysis}, {@code flushChanges -> saveAll},
 * {@code openFilesChanged -> reindexProject}, {@code startBuild -> startBuild}, {@code requestCodeCompletion -> listCompletionsAfterChar},
 * {@code insertTemplate -> insertEntity}, {@code addImport -> updateEntity},
 * {@code addImports -> setFileOptions}, {@code renameSymbol -> replaceText},
 * {@code computeModifications -> listMembers}, {@code findText -> findReferences},
 * {@code requestNavigation -> goToDefinition}, {@code findUsages -> findUsages},
 * {@code formatLines -> formatRange}, {@code applyTextEdit -> applyTextEdit},
 * {@code renameSymbolAt -> renameSymbolAt}, {@code updateIndent -> updateIndent},
 * {@code searchSymbols -> findDefinition}, {@code searchFiles -> setCaret}.
 */
public class EngineService {

	/** The engine service, as the manifest declares it. */
	static final String SERVICE_CLASS = "com.bravirex.engine.service.CodeAnalysisEngineService";

	/** One request to the engine, sent when the service is connected. */
	private interface Request {
		void send(ICodeAnalysisEngineService engine) throws RemoteException;
	}

	private final Context context;
	private ICodeAnalysisEngineService engine;
	private final List<Request> pending = new ArrayList<Request>();

	private IEngineErrorListener errorListener;
	private IHighlightingListener highlightingListener;
	private ICodeCompletionListener codeCompletionListener;
	private IRefactoringListener refactoringListener;
	private IBuildListener buildListener;
	private IUsageSearcherListener usageSearcherListener;
	private INavigationListener navigationListener;
	private IGotoSymbolListener gotoSymbolListener;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// A connection without a binder has no engine to talk to: the requests stay queued.
			if (binder == null) {
				return;
			}
			connected(ICodeAnalysisEngineService.Stub.asInterface(binder));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (EngineService.this) {
				engine = null;
			}
		}
	};

	/** Binds the engine service; it is created if it isn't running. */
	public EngineService(Context context) {
		this.context = context;
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), SERVICE_CLASS);
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			AppLog.error("The engine service can't be bound");
		}
	}

	private void connected(ICodeAnalysisEngineService engine) {
		List<Request> requests = new ArrayList<Request>();
		requests.add(registerListeners());
		while (true) {
			synchronized (this) {
				requests.addAll(pending);
				pending.clear();
				if (requests.isEmpty()) {
					this.engine = engine;
					return;
				}
			}
			for (Request request : requests) {
				send(engine, request);
			}
			requests.clear();
		}
	}

	private synchronized Request registerListeners() {
		final IEngineErrorListener errors = errorListener;
		final IHighlightingListener highlighting = highlightingListener;
		final ICodeCompletionListener completion = codeCompletionListener;
		final IRefactoringListener refactoring = refactoringListener;
		final IBuildListener build = buildListener;
		final IUsageSearcherListener usages = usageSearcherListener;
		final INavigationListener navigation = navigationListener;
		final IGotoSymbolListener gotoSymbol = gotoSymbolListener;
		return new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerErrorListener(errors);
				engine.registerHighlightingListener(highlighting);
				engine.registerCompletionListener(completion);
				engine.registerRefactoringListener(refactoring);
				engine.registerBuildListener(build);
				engine.registerUsageSearcherListener(usages);
				engine.registerNavigationListener(navigation);
				engine.registerGotoSymbolListener(gotoSymbol);
			}
		};
	}

	private void send(ICodeAnalysisEngineService engine, Request request) {
		try {
			request.send(engine);
		} catch (RemoteException e) {
			AppLog.error(e);
		}
	}

	/** Sends the request now when connected, else when the service connects. */
	private void request(Request request) {
		ICodeAnalysisEngineService engine;
		synchronized (this) {
			engine = this.engine;
			if (engine == null) {
				pending.add(request);
				return;
			}
		}
		send(engine, request);
	}

	// ---- listeners ----

	public void setErrorListener(final IEngineErrorListener listener) {
		synchronized (this) {
			errorListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerErrorListener(listener);
			}
		});
	}

	public void setHighlightingListener(final IHighlightingListener listener) {
		synchronized (this) {
			highlightingListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerHighlightingListener(listener);
			}
		});
	}

	public void setCodeCompletionListener(final ICodeCompletionListener listener) {
		synchronized (this) {
			codeCompletionListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerCompletionListener(listener);
			}
		});
	}

	public void setRefactoringListener(final IRefactoringListener listener) {
		synchronized (this) {
			refactoringListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerRefactoringListener(listener);
			}
		});
	}

	public void setBuildListener(final IBuildListener listener) {
		synchronized (this) {
			buildListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerBuildListener(listener);
			}
		});
	}

	public void setUsageSearcherListener(final IUsageSearcherListener listener) {
		synchronized (this) {
			usageSearcherListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerUsageSearcherListener(listener);
			}
		});
	}

	public void setNavigationListener(final INavigationListener listener) {
		synchronized (this) {
			navigationListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerNavigationListener(listener);
			}
		});
	}

	public void setGotoSymbolListener(final IGotoSymbolListener listener) {
		synchronized (this) {
			gotoSymbolListener = listener;
		}
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.registerGotoSymbolListener(listener);
			}
		});
	}

	// ---- the solution and the open files ----

	/** Makes the engine analyse the solution, in place of the one it had. */
	public void openSolution(final EngineSolution solution) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.openSolution(solution);
			}
		});
	}

	/** From now on the engine reads the file's text through the editor's buffer. */
	public void registerOpenFile(final String path, final IOpenFileInterface file) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.openFile(path, file);
			}
		});
	}

	public void unregisterOpenFile(final String path) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.closeFile(path);
			}
		});
	}

	public void renameOpenFile(final String oldPath, final String newPath) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.renameFile(oldPath, newPath);
			}
		});
	}

	/** The set of open files changed; the engine catches up. */
	public void openFilesChanged() {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.reindexProject();
			}
		});
	}

	/** Files were changed and saved; the engine catches up. */
	public void flushChanges() {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.saveAll();
			}
		});
	}

	/** Compiles the solution's Java files; the result comes back to the build listener. */
	public void startBuild() {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.startBuild();
			}
		});
	}

	/** Stops analysing until resume, e.g. while a refactoring edits files. */
	public void pause() {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.pauseAnalysis();
			}
		});
	}

	public void resume() {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.resumeAnalysis();
			}
		});
	}

	// ---- editing ----

	/** The proposals come back through the code completion listener. */
	public void requestCodeCompletion(final String path, final int line, final int column) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.listCompletionsAfterChar(path, line, column, '\0', 0);
			}
		});
	}

	/** Reformats lines startLine to endLine; the edits come back to the refactoring listener. */
	public void formatLines(final String path, final int startLine, final int endLine) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.formatRange(path, startLine, endLine);
			}
		});
	}

	/**
	 * Runs the edit command ("comment", "uncomment", ...) on the range; the edits come back to the
	 * refactoring listener.
	 */
	public void applyTextEdit(final String path, final int startLine, final int startColumn, final int endLine, final int endColumn, final String command) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.applyTextEdit(path, startLine, startColumn, endLine, endColumn, command, null);
			}
		});
	}

	/** Starts renaming the symbol at the place: the engine asks the refactoring listener for the new name. */
	public void renameSymbolAt(final String path, final int line, final int column) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.renameSymbolAt(path, line, column, 0, 0);
			}
		});
	}

	/** Enter was pressed at line, column: the engine indents the new line through the refactoring listener. */
	public void updateIndent(final String path, final int line, final int column) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.updateIndent(path, line, column, false);
			}
		});
	}

	/** Expands the chosen template at the place; the edits come back to the refactoring listener. */
	public void insertTemplate(final String path, final int line, final int column, final SourceEntity template) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.insertEntity(path, line, column, template);
			}
		});
	}

	/** Adds the import the chosen proposal needs to the file. */
	public void addImport(final String path, final SourceEntity entity) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.updateEntity(path, entity);
			}
		});
	}

	/** Adds the imports the user chose (name to qualified name) to the file. */
	public void addImports(final String path, final Map choices) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.setFileOptions(path, choices);
			}
		});
	}

	/** Renames the symbol the engine last asked a new name for (onSymbolRenamed). */
	public void renameSymbol(final String newName) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.replaceText(null, newName, 0, 0, 0, 0);
			}
		});
	}

	/**
	 * The Modifications that reformat lines startLine to endLine of the file, computed by the
	 * engine while the caller waits; null while the engine is not connected. The code style is the
	 * one the engine has.
	 */
	public List computeModifications(String path, int startLine, int endLine, List<String> codeStyle) {
		ICodeAnalysisEngineService engine;
		synchronized (this) {
			engine = this.engine;
		}
		if (engine == null) {
			return null;
		}
		try {
			return engine.listMembers(path, startLine, endLine, 0);
		} catch (RemoteException e) {
			AppLog.error(e);
			return null;
		}
	}

	// ---- search and navigation ----

	/** Searches the solution's files for the text; the results come to the usage listener. */
	public void findText(final String text) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.findReferences(text, 0, 0, 0, 0);
			}
		});
	}

	/** Finds the declaration of the symbol at the place; the answer comes to the navigation listener. */
	public void requestNavigation(final String path, final int line, final int column) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.goToDefinition(path, line, column, 0);
			}
		});
	}

	/** Finds the usages of the symbol at the place; the results come to the usage listener. */
	public void findUsages(final String path, final int line, final int column, final boolean auto) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.findUsages(path, line, column, auto ? 1 : 0, 0);
			}
		});
	}

	/** Searches the classes whose names hold the query (at most about limit); the list comes to the goto listener. */
	public void searchSymbols(final String query, final int limit) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.findDefinition(query, limit);
			}
		});
	}

	/** Searches the files and classes whose names hold the query; the list comes to the goto listener. */
	public void searchFiles(final String query, final int limit) {
		request(new Request() {
			@Override
			public void send(ICodeAnalysisEngineService engine) throws RemoteException {
				engine.setCaret(query, limit);
			}
		});
	}
}
