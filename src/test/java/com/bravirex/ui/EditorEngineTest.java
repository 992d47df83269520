package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.bravirex.engine.service.CodeModelProvider;
import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.engine.service.ICodeAnalysisEngineService;
import com.bravirex.engine.service.ICodeCompletionListener;
import com.bravirex.engine.service.IOpenFileInterface;
import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.views.editor.OEditor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The editor with the engine behind it: the engine's colouring drawn, and its completion answers in the popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorEngineTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static File write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void anOpenCssFileIsDrawnInTheColoursOfTheEnginesHighlightings() throws Exception {
		File root = temp.newFolder("project");
		File style = write(new File(root, "style.css"), "h1 { color: red; }\n");
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		CodeAnalysisEngineService service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		List<String> codeModels = Arrays.asList("CSS");
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "CSS", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		App.getEngineService().openSolution(new EngineSolution(Arrays.asList(project), null, CodeModelProvider.getFilePatternsByModel(codeModels), codeModels));
		activity.navigateTo(new FileSpan(style.getPath(), 1, 1, 1, 1));

		OEditor view = activity.getEditor().getOEditorView();
		TextFileModel model = (TextFileModel) view.getEditorModel();
		int styled = -1;
		for (long end = System.currentTimeMillis() + 30000; styled < 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int column = 0; column < model.getLineLength(0) && styled < 0; column++) {
				if (model.getStyleIndex(column, 0) != 0) {
					styled = column;
				}
			}
		}
		assertTrue("no highlighting came", styled >= 0);
		int color = model.getTextStyle(model.getStyleIndex(styled, 0)).getColor().getArgb();
		assertNotEquals(model.getTextStyle(0).getColor().getArgb(), color);

		// The character is drawn in its style's colour.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		Rect cell = view.getTextBounds(0, styled, styled + 1);
		boolean found = false;
		for (int x = cell.left; x < cell.right && !found; x++) {
			for (int y = cell.top; y < cell.bottom && !found; y++) {
				found = bitmap.getPixel(x, y) == color;
			}
		}
		assertTrue(found);
		service.onDestroy();
	}

	@Test
	public void dotAndTheCompletionKeyAskTheEngineAndAPickedEntryReplacesTheWord() throws Exception {
		final List<String> asked = new ArrayList<String>();
		final ICodeCompletionListener[] listener = new ICodeCompletionListener[1];
		final IOpenFileInterface[] openFile = new IOpenFileInterface[1];
		final Binder binder = new Binder();
		// The engine's part: it answers a completion request with two entries for the word at the place.
		ICodeAnalysisEngineService engine = (ICodeAnalysisEngineService) Proxy.newProxyInstance(ICodeAnalysisEngineService.class.getClassLoader(), new Class<?>[] {ICodeAnalysisEngineService.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("asBinder")) {
					return binder;
				} else if (method.getName().equals("registerCompletionListener")) {
					listener[0] = (ICodeCompletionListener) args[0];
				} else if (method.getName().equals("openFile")) {
					openFile[0] = (IOpenFileInterface) args[1];
				} else if (method.getName().equals("listCompletionsAfterChar")) {
					String path = (String) args[0];
					int line = (Integer) args[1];
					int column = (Integer) args[2];
					asked.add(line + ":" + column);
					List<SourceEntity> entries = new ArrayList<SourceEntity>();
					for (String name : new String[] {"content", "color"}) {
						entries.add(new SourceEntity(name, SourceEntity.Kind.Field, false, false, false, false, name, name, null, null, null, null, null, 0, 0, 0));
					}
					int wordStart = column;
					while (wordStart > 1 && Character.isLetter(App.getMainActivity().getEditor().getCharAt(line, wordStart - 1))) {
						wordStart--;
					}
					listener[0].onCompletionFinished();
					listener[0].onCompletionsReady(entries);
					listener[0].onCompletionItem(path, openFile[0].getLastModified(), line, column, wordStart, null, "CSS");
				}
				return null;
			}
		});
		binder.attachInterface(engine, "com.bravirex.engine.service.ICodeAnalysisEngineService");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app.getPackageName(), "com.bravirex.engine.service.CodeAnalysisEngineService"), new ComponentName(app, "com.bravirex.engine.service.CodeAnalysisEngineService"), binder);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File file = write(temp.newFile("a.css"), "p {  }\n");
		activity.navigateTo(new FileSpan(file.getPath(), 1, 5, 1, 5));
		shadowOf(Looper.getMainLooper()).idle();
		AIDEEditor editor = activity.getEditor();
		TextFileModel model = (TextFileModel) editor.getOEditorView().getEditorModel();

		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("a.c", 1);
		shadowOf(Looper.getMainLooper()).idle();
		// In CSS a typed letter asks too ("a": nothing fits, so no popup); the dot asks at 7.
		assertEquals(Arrays.asList("1:6", "1:7"), asked);
		View popup = activity.getCompletionPopupView();
		assertNotNull(popup);
		ListView list = (ListView) popup.findViewById(R.id.completion_popup_list);
		// Typed after the dot, "c" still fits both entries, sorted by name; the popup sits under the word.
		assertEquals(2, list.getCount());
		assertEquals("color", ((SourceEntity) list.getItemAtPosition(0)).getName());
		ViewGroup main = (ViewGroup) activity.findViewById(R.id.mainContent);
		assertSame(main, popup.getParent());
		int[] origin = new int[2];
		main.getLocationInWindow(origin);
		assertEquals(editor.getTextBounds(1, 7, 7).bottom - origin[1], ((FrameLayout.LayoutParams) popup.getLayoutParams()).topMargin);

		list.performItemClick(null, 1, 1);
		assertNull(activity.getCompletionPopupView());
		assertEquals("p { a.content }\n", model.getText());
		assertEquals(14, editor.getSelectionStartColumn());

		// The completion key (Tab) after a word asks again.
		activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_TAB));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("1:6", "1:7", "1:14"), asked);
	}
}
