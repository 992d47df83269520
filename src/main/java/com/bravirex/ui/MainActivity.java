package com.bravirex.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import abcd.Action;
import abcd.MenuAction;
import abcd.ModeAction;

import com.bravirex.common.MessageBox;
import com.bravirex.common.ProgressDialogHandler;
import com.bravirex.ui.services.NavigateService;
import com.bravirex.ui.services.EngineNotifyService;
import com.bravirex.ui.services.ErrorService;
import com.bravirex.ui.browsers.Browsable;
import com.bravirex.ui.browsers.DebugBrowser;
import com.bravirex.ui.browsers.LogCatBrowser;
import com.bravirex.ui.browsers.SearchBrowser;
import com.bravirex.ui.build.OutputConsole;
import com.bravirex.ui.debugger.Debugger;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.preferences.PreferencesActivity;

import java.io.IOException;

import com.bravirex.common.KeyStrokeDetector;

/**
 * The main window: the launcher Activity. It shows the main layout under an action bar whose
 * menu is the main options menu. Parts of the IDE hook their views and services in here as they
 * join the build.
 */
public class MainActivity extends Activity {

	/** An Intent that brings the main window back to the front, as the engine notification does. */
	public static PendingIntent createPendingIntent(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.setMainActivity(this);
		setContentView(LayoutIds.main);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ActionBarNoTabs(this));
			// The home button opens and closes the file browser.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
		}
		editor = new AIDEEditor(this);
		((ViewGroup) findViewById(R.id.mainContent)).addView(editor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		App.getOpenFileService().setFileSupport(editor);
		// The engine's colouring reaches the open files' models.
		App.getOpenFileService().registerAll();
		// The files open at the last run open again: now, or once the storage permission asked for is granted.
		App.getOpenFileService().restoreFiles(null);
		if (!isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
			requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, STORAGE_REQUEST);
		}
		quickKeysBar = new QuickKeysBar(this);
		quickKeysBar.setKeys(QUICK_KEYS);
		mainView = new MainView();
		logCatBrowser = new LogCatBrowser(this);
		logCatBrowser.setVisibility(View.GONE);
		// The file browser is a drawer over the editor's left side, open while no file is.
		fileBrowser = new FileBrowser(this);
		((ViewGroup) findViewById(R.id.mainContent)).addView(fileBrowser, new FrameLayout.LayoutParams((int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT));
		setDrawerOpen(App.getOpenFileService().getVisibleFilePath() == null);
		debugBrowser = new DebugBrowser(this);
		debugBrowser.setVisibility(View.GONE);
		App.getDebugger().addListener(debuggerListener);
		// The engine's state in a notification, on its own channel.
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("engine", "Code analysis", NotificationManager.IMPORTANCE_LOW));
		engineNotifyService = new EngineNotifyService();
		App.getErrorService().addErrorListener(engineNotifyService);
		App.getBuildService().addBuildListener(engineNotifyService);
		// The project open at the last run opens again: the browser shows it, the engine analyses it.
		if (App.getProjectService().isProjectOpen()) {
			App.getFileBrowserService().openFolder(App.getProjectService().getCurrentAppHome());
		}
		if (actionBar != null) {
			actionBar.setCustomView(createStatusViews(), new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	private AIDEErrorsView errorsView;
	private AIDEAnalysisProgressBar analysisProgressBar;
	private final ErrorService.ErrorListener errorListener = new StatusListener();

	/** The error count and the analysis progress, shown in the action bar and kept up to date. */
	private View createStatusViews() {
		LinearLayout status = new LinearLayout(this);
		status.setGravity(Gravity.CENTER_VERTICAL);
		analysisProgressBar = new AIDEAnalysisProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		status.addView(analysisProgressBar, new LinearLayout.LayoutParams((int) (64 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
		errorsView = new AIDEErrorsView(this);
		status.addView(errorsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		App.getErrorService().addErrorListener(errorListener);
		return status;
	}

	private class StatusListener implements ErrorService.ErrorListener {
		@Override
		public void onStatusChanged() {
			errorsView.updateCount();
			analysisProgressBar.updateProgress();
		}

		@Override
		public void onProjectChanged() {
			onStatusChanged();
		}
	}

	/** Shows the first error the engine found: its file opens with the error selected. */
	public void showErrors() {
		FileSpan error = App.getErrorService().getFirstError();
		if (error != null) {
			navigateTo(error);
		}
	}

	private AIDEEditor editor;
	/** The keys of the quick keys bar ("s" is typed as a space). */
	private static final String QUICK_KEYS = "{ } ( ) ; , . = \" ' < > / [ ] + - * & | ! :";
	private QuickKeysBar quickKeysBar;
	private final HelpController helpController = new HelpController(this);
	private View completionPopup;
	private MainView mainView;
	private LogCatBrowser logCatBrowser;
	private EngineNotifyService engineNotifyService;
	private FileBrowser fileBrowser;
	private final NavigateService navigateService = new NavigateService();
	private boolean navigateMode;
	private ProgressDialogHandler progress;

	/** The editor of the visible open file. */
	public AIDEEditor getEditor() {
		return editor;
	}

	public HelpController getHelpController() {
		return helpController;
	}

	/** The content of the completion popup while it shows, else null. */
	public View getCompletionPopupView() {
		return completionPopup;
	}

	/** Shows the popup content over the editor, at the place given in window coordinates. */
	public void showCompletionPopup(View content, Rect place) {
		hideCompletionPopup();
		ViewGroup main = (ViewGroup) findViewById(R.id.mainContent);
		int[] origin = new int[2];
		main.getLocationInWindow(origin);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(place.width(), place.height());
		params.leftMargin = Math.max(0, place.left - origin[0]);
		params.topMargin = Math.max(0, place.top - origin[1]);
		main.addView(content, params);
		completionPopup = content;
	}

	public void hideCompletionPopup() {
		if (completionPopup != null) {
			((ViewGroup) findViewById(R.id.mainContent)).removeView(completionPopup);
			completionPopup = null;
		}
	}

	public MainView getMainView() {
		return mainView;
	}

	/** The device log panel. */
	public LogCatBrowser getLogCat() {
		return logCatBrowser;
	}

	public FileBrowser getFileBrowser() {
		return fileBrowser;
	}

	public boolean isInNavigateMode() {
		return navigateMode;
	}

	/**
	 * In navigate mode the editor only shows the file, for moving around in it; Back returns to
	 * editing.
	 */
	public void enterNavigateMode() {
		navigateMode = true;
		editor.getOEditorView().setEditable(false);
		invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		if (debugBrowser.getVisibility() == View.VISIBLE && App.getDebugger().unselectVariable()) {
			return;
		} else if (hideBrowser()) {
			return;
		} else if (drawerOpen) {
			setDrawerOpen(false);
		} else if (navigateMode) {
			navigateMode = false;
			editor.getOEditorView().setEditable(editor.getVisibleFile() != null);
			invalidateOptionsMenu();
		} else {
			super.onBackPressed();
		}
	}

	private SearchBrowser searchBrowser;
	private DebugBrowser debugBrowser;

	/** Brings up the search results over the editor; Back puts them away. */
	public void showSearchResults() {
		if (searchBrowser == null) {
			searchBrowser = new SearchBrowser(this);
		}
		showBrowser(searchBrowser);
	}

	/** Brings up the debugger's frames, variables and breakpoints over the editor. */
	public void showDebugger() {
		debugBrowser.refreshView();
		showBrowser(debugBrowser);
	}

	private ConsolePanel consolePanel;

	/**
	 * Brings up a new console over the editor for a program about to run: its output shows there
	 * and the lines typed are its input. The panel's Stop button (or the media key) runs stop;
	 * Back puts the panel away, the main menu's Console brings it back.
	 */
	public OutputConsole showOutputConsole(Runnable stop) {
		if (consolePanel == null) {
			consolePanel = new ConsolePanel();
		}
		consolePanel.start(stop);
		showBrowser(consolePanel);
		return consolePanel.console;
	}

	/** The console's program has ended: its Stop button goes. */
	public void endOutputConsole() {
		if (consolePanel != null) {
			consolePanel.stopButton.setVisibility(View.GONE);
		}
	}

	/** The console of the program run last, or null before any ran. */
	public OutputConsole getOutputConsole() {
		return consolePanel == null ? null : consolePanel.console;
	}

	/** The console of a running program under its Stop button. */
	private class ConsolePanel extends LinearLayout implements Browsable, View.OnClickListener {
		private OutputConsole console;
		private Runnable stop;
		private final android.widget.Button stopButton = new android.widget.Button(MainActivity.this);

		ConsolePanel() {
			super(MainActivity.this);
			setOrientation(VERTICAL);
			stopButton.setId(R.id.toggleProcessControlButton);
			stopButton.setText("Stop");
			stopButton.setOnClickListener(this);
			addView(stopButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		void start(Runnable stop) {
			this.stop = stop;
			stopButton.setVisibility(View.VISIBLE);
			if (console != null) {
				removeView(console);
			}
			console = new OutputConsole(MainActivity.this);
			// The theme setting; the Stop button stands above the console, not in a side bar.
			console.applyTheme(AppPreferences.isLightTheme(), false);
			addView(console, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}

		@Override
		public void onClick(View view) {
			if (stop != null) {
				stop.run();
			}
		}

		@Override
		public void focusBrowser() {
			console.requestFocus();
		}

		@Override
		public void onHide() {
		}
	}

	/** Shows one browser over the editor, the others hidden; Back puts it away. */
	private void showBrowser(View browser) {
		hideBrowser();
		setDrawerOpen(false);
		if (browser.getParent() == null) {
			// Opaque, in the theme's background colour, so the editor does not show through.
			android.util.TypedValue background = new android.util.TypedValue();
			getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
			browser.setBackgroundColor(background.data);
			((ViewGroup) findViewById(R.id.mainContent)).addView(browser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		browser.setVisibility(View.VISIBLE);
		((Browsable) browser).focusBrowser();
	}

	/** Hides the browser shown, if any; true when one was. */
	boolean hideBrowser() {
		for (View browser : new View[] {searchBrowser, debugBrowser, logCatBrowser, consolePanel}) {
			if (browser != null && browser.getParent() != null && browser.getVisibility() == View.VISIBLE) {
				browser.setVisibility(View.GONE);
				((Browsable) browser).onHide();
				return true;
			}
		}
		return false;
	}

	/** The debug panel follows the session; a program that stops brings it up. */
	private final Debugger.Listener debuggerListener = new Debugger.Listener() {
		@Override
		public void onDebuggerChanged() {
			debugBrowser.refreshView();
			if (App.getDebugger().isSuspended() && debugBrowser.getVisibility() != View.VISIBLE) {
				showDebugger();
			}
			invalidateOptionsMenu();
		}
	};

	/** The back/forward history of places jumped to. */
	public NavigateService getNavigateService() {
		return navigateService;
	}

	/** Opens the file, shows it and selects the span; the jump is kept in the navigation history. */
	public void navigateTo(FileSpan span) {
		openFileSpan(span, true);
	}

	/**
	 * Opens the file, shows it and selects the span; visit records the jump in the history: the
	 * place left, then the span.
	 */
	public void openFileSpan(FileSpan span, boolean visit) {
		if (visit) {
			navigateService.visit(editor.getCurrentFileSpan());
		}
		try {
			App.getOpenFileService().openAndShow(span.fileName, true);
		} catch (IOException e) {
			MessageBox.showError(this, "Open File", e);
			return;
		}
		setDrawerOpen(false);
		editor.selectRange(span.startLine, span.startColumn, span.endLine, span.endColumn);
		editor.requestFocus();
		if (visit) {
			navigateService.visit(span);
		}
	}

	/** A refactoring is about to be asked of the engine: the menus close and a progress shows until it answers. */
	public void prepareRefactoring() {
		closeMenus();
		showProgress();
	}

	public void closeMenus() {
		closeOptionsMenu();
	}

	/** Shows a progress that blocks the window until hideProgress. */
	public void showProgress() {
		if (progress == null) {
			progress = new ProgressDialogHandler(this, "Please wait...");
			progress.showDelayed();
			mainView.setBlocking(true);
		}
	}

	public void hideProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
			mainView.setBlocking(false);
		}
	}

	/** Draws the views again after settings they show changed (what names the changed part). */
	public void refreshViews(int what) {
		editor.applyPreferences();
	}

	/** Back from the settings: the file shown takes them. */
	@Override
	protected void onResume() {
		super.onResume();
		editor.applyPreferences();
	}

	/** Brings the menu and the file browser up to date after a build started or ended. */
	public void refreshUi() {
		invalidateOptionsMenu();
		refreshFileBrowser();
	}

	/** A build starts: the menus close, as nothing else can run meanwhile. */
	public void onBuildStarting() {
		closeMenus();
	}

	/** The build failed: the first error the engine found is shown, if there is one. */
	public void onBuildFailed() {
		showErrors();
	}

	/** The request of the storage permission at the start: restoreFiles reopens files only with it. */
	private static final int STORAGE_REQUEST = 1;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == STORAGE_REQUEST) {
			App.getOpenFileService().restoreFiles(null);
		}
	}

	public boolean isPermissionGranted(String permission) {
		return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The window goes to the background: the open files are saved. */
	@Override
	protected void onPause() {
		super.onPause();
		App.getOpenFileService().saveAllFiles(false);
	}

	@Override
	protected void onDestroy() {
		if (App.getMainActivity() == this) {
			App.setMainActivity(null);
		}
		App.getErrorService().removeErrorListener(errorListener);
		App.getDebugger().removeListener(debuggerListener);
		App.getFileBrowserService().removeListener(fileBrowser);
		App.getLogcatService().removeListener(logCatBrowser);
		engineNotifyService.unregisterListeners();
		engineNotifyService.cancelNotification();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.main_options_menu, menu);
		return true;
	}

	/** Each item of the menu is a command: it shows where the command applies and is enabled when it can run. */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			Action action = AppCommands.findAction(item.getItemId());
			if (action != null) {
				item.setVisible(!(action instanceof MenuAction) || ((MenuAction) action).isVisible(false));
				item.setEnabled(action.isEnabled());
				continue;
			}
			ModeAction modeAction = AppCommands.findModeAction(item.getItemId());
			if (modeAction != null) {
				item.setVisible(modeAction.isVisible());
				item.setEnabled(modeAction.isEnabled());
			}
		}
		menu.findItem(R.id.main_menu_console).setVisible(getOutputConsole() != null);
		return true;
	}

	/** Runs the chosen item's command, if it can run now. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Action action = AppCommands.findAction(item.getItemId());
		if (action != null) {
			if (action.isEnabled()) {
				action.run();
			}
			return true;
		}
		ModeAction modeAction = AppCommands.findModeAction(item.getItemId());
		if (modeAction != null) {
			if (modeAction.isEnabled()) {
				modeAction.run();
			}
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			setDrawerOpen(!drawerOpen);
			return true;
		}
		if (item.getItemId() == R.id.main_menu_debugger) {
			showDebugger();
			return true;
		}
		if (item.getItemId() == R.id.main_menu_logcat) {
			showBrowser(logCatBrowser);
			return true;
		}
		if (item.getItemId() == R.id.main_menu_console) {
			showBrowser(consolePanel);
			return true;
		}
		if (item.getItemId() == R.id.main_menu_settings) {
			startActivity(new Intent(this, PreferencesActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Key strokes bound to a command run it; other keys go on as usual. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (getKeyStrokeDetector().handleKeyDown(keyCode, event, new GlobalKeyCommand(AppCommands.getGlobalCommands()))) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private KeyStrokeDetector keyStrokeDetector;

	/** Turns key events into key strokes; the window's views that take keys share this one. */
	public KeyStrokeDetector getKeyStrokeDetector() {
		if (keyStrokeDetector == null) {
			keyStrokeDetector = new KeyStrokeDetector(this);
		}
		return keyStrokeDetector;
	}

	/**
	 * Brings the file browser up to date after its folder changed or files were added or removed.
	 */
	public void refreshFileBrowser() {
		App.getFileBrowserService().refresh();
	}

	private boolean drawerOpen;

	/**
	 * Opens or closes the side drawer, the file browser; closing it leaves the window to the files
	 * just opened.
	 */
	public void setDrawerOpen(boolean open) {
		drawerOpen = open;
		fileBrowser.setVisibility(open ? View.VISIBLE : View.GONE);
		if (open) {
			// The drawer and the panels take turns over the editor.
			hideBrowser();
		}
		invalidateOptionsMenu();
	}

	public boolean isDrawerOpen() {
		return drawerOpen;
	}

	/**
	 * Where the action bar background starts its rounded edge: the width of a panel shown left of
	 * the editor. The file browser opens over the editor, below the action bar, so it is 0.
	 */
	public float getLeftOffset() {
		return 0;
	}
}
