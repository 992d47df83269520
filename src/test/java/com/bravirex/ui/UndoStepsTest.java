package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.views.editor.OEditor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** Undo takes back one run of typing: moving the caret by a key, a tap or a long press starts the next. */
@RunWith(RobolectricTestRunner.class)
public class UndoStepsTest {

	private ActivityController<MainActivity> controller;

	@After
	public void tearDown() {
		App.getOpenFileService().closeAllFiles(false, true);
		controller.destroy();
	}

	private void tap(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.filebrowser_entry_name)).getText().toString())) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	private void press(MainActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void aKeyOrATapThatMovesTheCaretStartsANewUndoStep() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		File file = new File(Environment.getExternalStorageDirectory(), "undo/a.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "x\ny\n".getBytes("UTF-8"));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ListView list = activity.findViewById(R.id.filebrowser_list);
		tap(list, "undo");
		tap(list, "a.txt");
		OEditor view = activity.getEditor().getOEditorView();
		TextFileModel model = (TextFileModel) view.getEditorModel();

		press(activity, KeyEvent.KEYCODE_A);
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		press(activity, KeyEvent.KEYCODE_B);
		assertEquals("ax\nyb\n", model.getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("ax\ny\n", model.getText());

		// Typing at the caret, then a tap at the start of the file and typing there.
		press(activity, KeyEvent.KEYCODE_C);
		Rect place = view.getTextBounds(0, 0, 0);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.left, place.centerY(), 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, place.left, place.centerY(), 0));
		press(activity, KeyEvent.KEYCODE_D);
		assertEquals("dax\nyc\n", model.getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("ax\nyc\n", model.getText());

		// Typing on the next line, then a long press that selects the word ax and typing over it.
		press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
		press(activity, KeyEvent.KEYCODE_E);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, place.left, place.centerY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		press(activity, KeyEvent.KEYCODE_F);
		assertEquals("f\neyc\n", model.getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("ax\neyc\n", model.getText());
	}
}
