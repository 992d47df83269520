package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.ui.services.TextFileModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Keys typed into a file opened from the file browser, with the analysis engine behind the editor. */
@RunWith(RobolectricTestRunner.class)
public class TypingInTheEditorTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void tearDown() {
		controller.destroy();
		service.onDestroy();
	}

	private TextFileModel model() {
		return (TextFileModel) activity.getEditor().getOEditorView().getEditorModel();
	}

	/** Idles the main thread until the condition holds (30 s at most). */
	private void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** Starts the app with the engine, opens a folder holding the file as project and taps the file's row; waits for its colours. */
	private void open(String name, String text) throws Exception {
		File root = temp.newFolder("app");
		Files.write(new File(root, name).toPath(), text.getBytes());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		App.getProjectService().openProject(root.getPath());
		ListView list = activity.findViewById(R.id.filebrowser_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.filebrowser_entry_name)).getText().toString().equals(name)) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
			}
		}
		await(() -> {
			for (int column = 0; column < model().getLineLength(0); column++) {
				if (model().getStyleIndex(column, 0) != 0) {
					return true;
				}
			}
			return false;
		});
	}

	private void type(String text) {
		activity.getEditor().getOEditorView().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
	}

	private void awaitText(String text) throws Exception {
		await(() -> text.equals(model().getText()));
	}

	@Test
	public void lessThanAfterTheRootElementOffersNoElementAndTheEngineGoesOn() throws Exception {
		open("note.xml", "<!DOCTYPE note [<!ELEMENT note (to,from)> <!ELEMENT to (#PCDATA)> <!ELEMENT from (#PCDATA)>]>\n<note>\n\n</note>\n\n");
		activity.getEditor().selectRange(5, 1, 5, 1);
		type("<");
		// Once the engine's worker has answered, no popup: no element goes after the root.
		Looper engine = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().equals("CodeAnalysisEngine") && (engine == null || thread.getId() > engine.getThread().getId())) {
				engine = ((android.os.HandlerThread) thread).getLooper();
			}
		}
		shadowOf(engine).idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getCompletionPopupView());
		// The engine goes on answering: "<t" inside the root offers "to".
		activity.getEditor().selectRange(3, 1, 3, 1);
		type("<t");
		await(() -> activity.getCompletionPopupView() != null);
		assertEquals("to", ((SourceEntity) ((ListView) activity.getCompletionPopupView().findViewById(R.id.completion_popup_list)).getItemAtPosition(0)).getName());
	}

	@Test
	public void enterRightAfterATypedJavadocOpeningPutsTheAsteriskUnderItsFirstAsterisk() throws Exception {
		open("A.java", "package a;\n\nclass A {\n    \n    void add() {}\n}\n");
		activity.getEditor().selectRange(4, 5, 4, 5);
		type("/**");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitText("package a;\n\nclass A {\n    /**\n     * \n    void add() {}\n}\n");
		activity.getEditor().selectRange(2, 1, 2, 1);
		type("/**");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitText("package a;\n/**\n * \nclass A {\n    /**\n     * \n    void add() {}\n}\n");
	}
}
