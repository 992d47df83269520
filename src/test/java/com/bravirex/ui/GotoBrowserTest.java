package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.engine.service.CodeAnalysisEngineService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

/** Go to Class / Go to File from the main menu: the engine's symbol search lists the names, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class GotoBrowserTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		if (service != null) {
			service.onDestroy();
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/** Chooses the menu item, types the query into the browser and taps the first entry once the engine lists them (as text). */
	private String goTo(int item, String query) throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(item));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ActivityController<GotoBrowser> browser = Robolectric.buildActivity(GotoBrowser.class, intent).setup();
		((EditText) browser.get().findViewById(R.id.goto_query)).setText(query);
		ListView list = (ListView) browser.get().findViewById(R.id.goto_list);
		for (long end = System.currentTimeMillis() + 30000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		String shown = "";
		for (int i = 0; i < list.getCount(); i++) {
			shown += (i > 0 ? ", " : "") + ((TextView) list.getAdapter().getView(i, null, list)).getText();
		}
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.get().isFinishing());
		browser.destroy();
		return shown;
	}

	/** Starts the app with the engine and opens the folder as project; the syntax error it holds tells that the engine has analysed it. */
	private void start(File root) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		App.getProjectService().openProject(root.getPath());
		for (long end = System.currentTimeMillis() + 30000; App.getErrorService().getErrorCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void goToClassAndGoToFileOpenTheNameTapped() throws Exception {
		File root = temp.newFolder("app");
		write(new File(root, "build.gradle"), "apply plugin: 'java'\n");
		write(new File(root, "src/Main.java"), "class Main { int }\n");
		write(new File(root, "src/Greeter.java"), "\nclass Greeter {}\n");
		start(root);

		assertEquals("Greeter - Greeter.java", goTo(R.id.command_goto_class, "greet"));
		assertTrue(activity.getEditor().getCurrentFileSpan().fileName.endsWith("Greeter.java"));
		assertEquals(2, activity.getEditor().getSelectionStartLine());
		assertEquals(7, activity.getEditor().getSelectionStartColumn());

		// The file first, then its class.
		assertEquals("Main.java - src, Main - Main.java", goTo(R.id.command_goto_file, "MAIN"));
		assertTrue(activity.getEditor().getCurrentFileSpan().fileName.endsWith("Main.java"));
	}

	/** A field is named, two classes of a name show their packages, and the class of a jar in libs opens nothing. */
	@Test
	public void goToRowsNameFieldsAndPackagesAndAJarClassOpensNothing() throws Exception {
		File root = temp.newFolder("app");
		write(new File(root, "AndroidManifest.xml"), "<manifest package=\"a\"/>\n");
		write(new File(root, "src/a/Prices.java"), "package a;\nclass Prices {\n  int prices;\n}\n");
		write(new File(root, "src/a/Util.java"), "package a;\nclass Util { int }\n");
		write(new File(root, "src/b/Util.java"), "package b;\nclass Util {}\n");
		org.objectweb.asm.ClassWriter gauge = new org.objectweb.asm.ClassWriter(0);
		gauge.visit(org.objectweb.asm.Opcodes.V1_8, org.objectweb.asm.Opcodes.ACC_PUBLIC, "com/lib/tools/Gauge", null, "java/lang/Object", null);
		new File(root, "libs").mkdirs();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(root, "libs/helper.jar")));
		out.putNextEntry(new ZipEntry("com/lib/tools/Gauge.class"));
		out.write(gauge.toByteArray());
		out.close();
		start(root);

		assertEquals("Prices.java - src/a, Prices - a, prices - Prices.java", goTo(R.id.command_goto_file, "Pric"));
		assertEquals("Util - b, Util - a", goTo(R.id.command_goto_class, "Util"));
		assertEquals("Gauge - com.lib.tools", goTo(R.id.command_goto_class, "Gaug"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Files of one name: each file's row names its folder within the project, and the row tapped opens that file. */
	@Test
	public void goToFileRowsNameTheFoldersOfFilesOfOneName() throws Exception {
		File root = temp.newFolder("shop");
		write(new File(root, "build.gradle"), "apply plugin: 'java'\n");
		String[] packages = {"a", "b", "com/ex/shop/util", "com/ex/shop/extra"};
		for (String name : packages) {
			write(new File(root, "src/main/java/" + name + "/Util.java"), "package " + name.replace('/', '.') + ";\nclass Util { int }\n");
		}
		start(root);

		String shown = goTo(R.id.command_goto_file, "Util");
		for (String name : packages) {
			assertTrue(shown, shown.contains("Util.java - src/main/java/" + name + ","));
		}
		String first = shown.substring("Util.java - ".length(), shown.indexOf(','));
		assertEquals(new File(root, first + "/Util.java").getPath(), activity.getEditor().getCurrentFileSpan().fileName);
	}
}
