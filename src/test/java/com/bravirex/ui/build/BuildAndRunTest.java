package com.bravirex.ui.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.android.packageinstaller.PackageInstallerActivity;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.build.packagingservice.ExternalPackagingService;
import com.bravirex.ui.htmluidesigner.PhonegapDesignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Run builds the open project with its build service and runs what the build made. */
@RunWith(RobolectricTestRunner.class)
public class BuildAndRunTest {

	private Application app;
	private CodeAnalysisEngineService engine;
	private org.robolectric.android.controller.ActivityController<MainActivity> controller;
	private MainActivity activity;
	private File root;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The host's part: the manifest's services are named to Robolectric's binder.
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		engine = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), engine.onBind(intent));
		Intent packaging = new Intent(app, ExternalPackagingService.class);
		ExternalPackagingService packager = Robolectric.buildService(ExternalPackagingService.class, packaging).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(packaging, new ComponentName(app, ExternalPackagingService.class), packager.onBind(packaging));
		// Granted at an earlier start: the start asks for nothing.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// FileProvider keeps the roots it read first, the folders of an earlier test.
		java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((java.util.Map<?, ?>) roots.get(null)).clear();
		root = new File(Environment.getExternalStorageDirectory(), "AppProjects/Hello");
	}

	@After
	public void tearDown() {
		// The window goes, so a late event of this test's program (the debugger's) can't reach it in the next test.
		controller.destroy();
		engine.onDestroy();
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/** The jar of the Android classes the tests run on, which the app's Java compiles against. */
	private static String androidJar() {
		for (String property : new String[]{"java.class.path", "surefire.test.class.path"}) {
			String path = System.getProperty(property);
			if (path != null) {
				for (String entry : path.split(File.pathSeparator)) {
					if (entry.contains("android-all")) {
						return entry;
					}
				}
			}
		}
		throw new AssertionError("no android-all jar on the class path");
	}

	/**
	 * Opens the project; for an Android one the tests' Android classes are the android.jar. Its
	 * solution is read on a thread of its own and reaches the engine before the build.
	 */
	private void openProject(boolean android, String source) throws InterruptedException {
		if (android) {
			App.getProjectService().setAndroidJar(androidJar());
		}
		App.getProjectService().openProject(root.getPath());
		long end = System.currentTimeMillis() + 30000;
		while (App.getProjectService().findSourcePath(source) == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		synchronized (App.getProjectService()) {
			assertNotNull(App.getProjectService().findSourcePath(source));
		}
	}

	/** Presses Run in the main window's menu. */
	private void pressRun() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.command_run).isEnabled());
		activity.onOptionsItemSelected(menu.findItem(R.id.command_run));
	}

	/** Runs the main thread until the build has ended. */
	private static void awaitBuild() throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (App.getBuildService().hasProject() && System.currentTimeMillis() < end);
		assertFalse(App.getBuildService().hasProject());
	}

	/** Runs the main thread, its delayed work too, until the console shows the text. */
	private void awaitConsole(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while ((activity.getOutputConsole() == null || !activity.getOutputConsole().isSameAsEditorText(text)) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		}
		assertTrue(activity.getOutputConsole().isSameAsEditorText(text));
	}

	private void writeAndroidProject(String activitySource) throws IOException {
		write(new File(root, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.hello\">\n"
				+ "  <application android:label=\"@string/app_name\">\n    <activity android:name=\".Hello\"/>\n  </application>\n</manifest>\n");
		write(new File(root, "res/values/strings.xml"), "<resources><string name=\"app_name\">Hello</string></resources>\n");
		write(new File(root, "src/com/example/hello/Hello.java"), activitySource);
	}

	@Test
	public void androidProjectBecomesASignedApkHandedToTheInstaller() throws Exception {
		writeAndroidProject("package com.example.hello;\npublic class Hello extends android.app.Activity {\n"
				+ "  protected void onCreate(android.os.Bundle state) { super.onCreate(state); setTitle(R.string.app_name); }\n}\n");
		openProject(true, "com/example/hello/Hello.java");
		// Built while the device sleeps: the installer waits for the user at the unlocked device.
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		pressRun();
		awaitBuild();
		assertNull(shadowOf(app).peekNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();

		File apk = new File(root, "bin/Hello.apk");
		assertTrue(apk.isFile());
		JarFile jar = new JarFile(apk, true);
		List<String> names = new ArrayList<String>();
		for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
			JarEntry entry = entries.nextElement();
			names.add(entry.getName());
			InputStream in = jar.getInputStream(entry);
			byte[] start = new byte[2];
			in.read(start);
			while (in.read(new byte[8192]) >= 0) {
			}
			in.close();
			if (!entry.getName().startsWith("META-INF/")) {
				// Reading an entry to its end checks its digest; a signed one names its signer.
				assertNotNull(entry.getName(), entry.getCodeSigners());
			}
			if (entry.getName().equals("AndroidManifest.xml")) {
				// Binary XML, not text.
				assertEquals(3, start[0]);
			}
		}
		jar.close();
		assertTrue(names.contains("classes.dex"));
		assertTrue(names.contains("resources.arsc"));
		assertTrue(names.contains("AndroidManifest.xml"));

		// RunService hands the APK to the installer; the host starts the Activity that takes it.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		ResolveInfo installer = app.getPackageManager().resolveActivity(install, 0);
		assertEquals(PackageInstallerActivity.class.getName(), installer.activityInfo.name);
		Robolectric.buildActivity(PackageInstallerActivity.class, install).create();
		List<String> installed = PackageInstallerActivity.getInstalled();
		assertTrue(installed.get(installed.size() - 1).endsWith("Hello.apk"));
	}

	@Test
	public void missingKeystoreOfTheSigningConfigIsMadeInKeystoreDialogThenSignsTheApk() throws Exception {
		writeAndroidProject("package com.example.hello;\npublic class Hello extends android.app.Activity {\n}\n");
		write(new File(root, "build.gradle"), "android {\n    signingConfigs {\n        debug {\n            storeFile file('keys/my.keystore')\n"
				+ "            keyAlias 'me'\n            storePassword 'secret'\n            keyPassword 'secret'\n        }\n    }\n}\n");
		openProject(true, "com/example/hello/Hello.java");
		pressRun();
		long end = System.currentTimeMillis() + 60000;
		while (App.getBuildService().hasProject() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The dialog proposes the path the build file names.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(root.getPath() + "/keys/my.keystore", ((EditText) dialog.findViewById(R.id.keystore_common_name)).getText().toString());
		((EditText) dialog.findViewById(R.id.keystore_alias)).setText("me");
		((EditText) dialog.findViewById(R.id.keystore_password)).setText("secret");
		((EditText) dialog.findViewById(R.id.keystore_password_confirm)).setText("secret");
		((EditText) dialog.findViewById(R.id.keystore_organization)).setText("Example");
		((EditText) dialog.findViewById(R.id.keystore_country)).setText("DE");
		((EditText) dialog.findViewById(R.id.keystore_validity_days)).setText("25");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitBuild();

		// A Gradle project builds into build/bin.
		JarFile jar = new JarFile(new File(root, "build/bin/Hello.apk"), true);
		JarEntry dex = jar.getJarEntry("classes.dex");
		InputStream in = jar.getInputStream(dex);
		while (in.read(new byte[8192]) >= 0) {
		}
		in.close();
		X509Certificate signer = (X509Certificate) dex.getCodeSigners()[0].getSignerCertPath().getCertificates().get(0);
		jar.close();
		assertTrue(signer.getSubjectX500Principal().getName().contains("O=Example"));
	}

	@Test
	public void compileErrorShowsBuildErrorAndMakesNoApk() throws Exception {
		writeAndroidProject("package com.example.hello;\npublic class Hello extends android.app.Activity {\n  int x = \"text\";\n}\n");
		// A broken resource stops the build before the compiler: aapt can't make R.
		write(new File(root, "res/values/strings.xml"), "<resources><string name=\"app_name\">Hello</resources>\n");
		openProject(true, "com/example/hello/Hello.java");
		pressRun();
		awaitBuild();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(box).getMessage().toString().startsWith("aapt failed"));

		write(new File(root, "res/values/strings.xml"), "<resources><string name=\"app_name\">Hello</string></resources>\n");
		pressRun();
		awaitBuild();
		box = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(box);
		assertEquals("Build Error", shadowOf(box).getTitle().toString());
		assertTrue(shadowOf(box).getMessage().toString().contains("Type mismatch"));
		assertFalse(new File(root, "bin/Hello.apk").exists());
		assertFalse(App.getBuildService().isBuilding());
	}

	@Test
	public void javaConsoleProjectIsDexedAndRunOnTheVmInTheConsole() throws Exception {
		write(new File(root, "src/com/example/Main.java"), "package com.example;\npublic class Main {\n  public static void main(String[] args) throws Exception {\n"
				+ "    System.out.println(\"name?\");\n"
				+ "    System.out.println(\"hello \" + new java.io.BufferedReader(new java.io.InputStreamReader(System.in)).readLine());\n  }\n}\n");
		// This machine's stand-in of the device's VM.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_DALVIKVM,
				System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path") + " com.bravirex.ui.build.java.DalvikVmStandIn").commit();
		openProject(false, "com/example/Main.java");
		pressRun();
		awaitConsole("name?\n");
		assertTrue(new File(root, "bin/classes.dex").isFile());
		for (char c : "Ada\n".toCharArray()) {
			activity.getOutputConsole().onCharTyped(c);
		}
		awaitBuild();
		awaitConsole("name?\nAda\nhello Ada\n");

		// Without the VM the build ends with its message.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_DALVIKVM, "/nonexistent/dalvikvm").commit();
		pressRun();
		awaitBuild();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("/nonexistent/dalvikvm"));
	}

	/** Taps the file browser's row of the name. */
	private void tap(String name) {
		android.widget.ListView list = activity.findViewById(R.id.filebrowser_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.filebrowser_entry_name)).getText().toString().equals(name)) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedTextIsSavedWhenTheWindowPausesAndBeforeRun() throws Exception {
		File main = new File(root, "src/Main.java");
		write(main, "public class Main {\n  public static void main(String[] args) {\n    System.out.println(\"old\");\n  }\n}\n");
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_DALVIKVM,
				System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path") + " com.bravirex.ui.build.java.DalvikVmStandIn").commit();
		openProject(false, "Main.java");
		tap("src");
		tap("Main.java");
		activity.getEditor().selectRange(3, 25, 3, 25);
		activity.getEditor().getOEditorView().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("new ", 1);
		controller.pause();
		assertTrue(new String(java.nio.file.Files.readAllBytes(main.toPath())).contains("\"new old\""));
		controller.resume();
		activity.getEditor().getOEditorView().onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("run ", 1);
		pressRun();
		awaitConsole("new run old\n");
		// The program's end reaches the window before the next test starts.
		awaitBuild();
	}

	/** The number of the last whole "count N" line in the console. */
	private int lastCount() throws IOException {
		java.io.Reader reader = ((com.bravirex.ui.views.editor.OEditor) activity.getOutputConsole().getOEditorView()).getEditorModel().createReader();
		java.util.Scanner scanner = new java.util.Scanner(reader).useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		java.util.regex.Matcher count = java.util.regex.Pattern.compile("count (\\d+)\n").matcher(text);
		int last = -1;
		while (count.find()) {
			last = Integer.parseInt(count.group(1));
		}
		return last;
	}

	/** Runs the main thread until the console shows a count above the one given. */
	private void awaitCountAbove(int count) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while ((activity.getOutputConsole() == null || lastCount() <= count) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		}
		assertTrue(lastCount() > count);
	}

	/** Chooses the item of the main window's menu. */
	private void press(int id) {
		choose(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses the item without running the main thread, which a program's endless output keeps busy. */
	private void choose(int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(id).isVisible() && menu.findItem(id).isEnabled());
		activity.onOptionsItemSelected(menu.findItem(id));
	}

	private String row(android.widget.ListView list, int row) {
		android.view.View view = list.getAdapter().getView(row, null, list);
		return ((android.widget.TextView) view.findViewById(R.id.message)).getText().toString().replace('\u00a0', ' ');
	}

	/** The list of the Debugger panel, which shows. */
	private android.widget.ListView debugList() {
		android.view.ViewGroup content = activity.findViewById(R.id.mainContent);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof com.bravirex.ui.browsers.DebugBrowser && content.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
				return content.getChildAt(i).findViewById(R.id.list);
			}
		}
		throw new AssertionError("no debugger panel");
	}

	/** Pauses the program: the panel shows where it stopped; returns the counter read from its object. */
	private int pauseAndReadCount(String main) {
		press(R.id.command_debug);
		android.widget.ListView list = debugList();
		assertTrue(App.getDebugger().isSuspended());
		assertEquals("at Main.java:8", ((android.widget.TextView) list.findViewById(R.id.header_message)).getText().toString());
		assertEquals("loop() " + main + ":8", row(list, 1));
		assertTrue(row(list, 2).startsWith("this = Main@"));
		assertEquals("main() " + main + ":5", row(list, 3));
		// A tapped object lists its fields under it; tapped again, the frames return.
		list.performItemClick(null, 2, 0);
		assertTrue(row(list, 1).startsWith("this = Main@"));
		int count = Integer.parseInt(row(list, 2).substring("count = ".length()));
		list.performItemClick(null, 1, 0);
		assertEquals("loop() " + main + ":8", row(list, 1));
		return count;
	}

	@Test
	public void javaConsoleProjectRunsUnderTheDebuggerThatPausesAndResumesIt() throws Exception {
		write(new File(root, "src/com/example/Main.java"), "package com.example;\npublic class Main {\n  int count;\n  public static void main(String[] args) throws Exception {\n"
				+ "    new Main().loop();\n  }\n  void loop() throws Exception {\n    for (;; count++) { System.out.println(\"count \" + count); Thread.sleep(20); }\n  }\n  int broken = \"text\";\n}\n");
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_DALVIKVM,
				System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path") + " com.bravirex.ui.build.java.DalvikVmStandIn").commit();
		openProject(false, "com/example/Main.java");
		String main = App.getProjectService().findSourcePath("com/example/Main.java");
		// A compile error: nothing starts.
		press(R.id.command_debug_run);
		awaitBuild();
		assertEquals("Build Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(activity.getOutputConsole());
		assertFalse(App.getDebugger().isDebugging());

		write(new File(main), new String(java.nio.file.Files.readAllBytes(new File(main).toPath())).replace("  int broken = \"text\";\n", ""));
		press(R.id.command_debug_run);
		awaitCountAbove(2);
		assertTrue(App.getDebugger().isDebugging());
		int first = pauseAndReadCount(main);
		android.widget.ListView list = debugList();
		// Back too leads from a variable's fields to the frames, the panel staying.
		list.performItemClick(null, 2, 0);
		activity.onBackPressed();
		assertEquals("main() " + main + ":5", row(list, 3));
		// A tapped outer frame opens its file at the line.
		list.performItemClick(null, 3, 0);
		assertEquals(main, App.getOpenFileService().getVisibleFilePath());

		press(R.id.command_run);
		awaitCountAbove(first + 2);
		assertTrue(pauseAndReadCount(main) > first + 2);
		press(R.id.command_run);
		int resumed = lastCount();
		awaitCountAbove(resumed);
		// The Debugger panel put the console away; the main menu brings it back, and its Stop ends the program quietly.
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		press(R.id.main_menu_console);
		assertTrue(activity.findViewById(R.id.toggleProcessControlButton).isShown());
		activity.findViewById(R.id.toggleProcessControlButton).performClick();
		awaitBuild();
		assertSame(box, ShadowAlertDialog.getLatestAlertDialog());
		long end = System.currentTimeMillis() + 10000;
		while (App.getDebugger().isDebugging() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(App.getDebugger().isDebugging());
		activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.main_menu_debugger));
		assertEquals("The program has ended.", ((android.widget.TextView) debugList().findViewById(R.id.header_message)).getText().toString());
	}

	@Test
	public void aDebugRunWhoseProgramNeverConnectsLeavesNoListenerBehind() throws Exception {
		write(new File(root, "src/Main.java"), "public class Main {\n  public static void main(String[] args) {\n  }\n}\n");
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_DALVIKVM, "false").commit();
		openProject(false, "Main.java");
		press(R.id.command_debug_run);
		awaitBuild();
		assertEquals("Build Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		long end = System.currentTimeMillis() + 5000;
		boolean listening;
		do {
			Thread.sleep(50);
			listening = Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().equals("Debugger"));
		} while (listening && System.currentTimeMillis() < end);
		assertFalse(listening);
	}

	@Test
	public void nativeProjectIsInstalledExecutableAndRunInTheConsole() throws Exception {
		write(new File(root, "jni/main.c"), "#include <stdio.h>\nint main(void) {\n  char name[80];\n  puts(\"name?\");\n  fflush(stdout);\n"
				+ "  if (!fgets(name, sizeof name, stdin)) return 1;\n  printf(\"hello %s\", name);\n  return 0;\n}\n");
		App.getProjectService().openProject(root.getPath());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("light_theme", false).commit();
		pressRun();
		// One build at a time: Run waits for this one.
		assertFalse(App.getProjectService().canRun());
		awaitConsole("name?\n");
		OutputConsole console = activity.getOutputConsole();
		// The console takes the theme setting, as the editor does.
		assertFalse(console.isLightTheme());
		for (char c : "Ada\n".toCharArray()) {
			console.onCharTyped(c);
		}
		awaitBuild();
		awaitConsole("name?\nAda\nhello Ada\n");
		// The program has ended: Stop is gone.
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.toggleProcessControlButton).getVisibility());
		File installed = new File(app.getFilesDir(), "native/Hello/Hello");
		assertEquals("rwxr-xr-x", java.nio.file.attribute.PosixFilePermissions.toString(java.nio.file.Files.getPosixFilePermissions(installed.toPath())));
	}

	@Test
	public void stopEndsARunningNativeProgramQuietly() throws Exception {
		// The program writes without a pause: Stop closes its output between the console's reads of it.
		write(new File(root, "jni/main.c"), "#include <stdio.h>\nint main(void) {\n  for (;;) puts(\"waiting\");\n}\n");
		App.getProjectService().openProject(root.getPath());
		pressRun();
		long end = System.currentTimeMillis() + 60000;
		while ((activity.getOutputConsole() == null || activity.getOutputConsole().getLineCount() < 100) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Put away with Back, the console comes back from the main menu.
		activity.onBackPressed();
		choose(R.id.main_menu_console);
		assertTrue(activity.findViewById(R.id.toggleProcessControlButton).isShown());
		activity.findViewById(R.id.toggleProcessControlButton).performClick();
		awaitBuild();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void nativeCompileAndInstallFailuresEndTheBuildWithTheirMessage() throws Exception {
		write(new File(root, "jni/main.c"), "int main(void) { return missing; }\n");
		App.getProjectService().openProject(root.getPath());
		pressRun();
		awaitBuild();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Build Error", shadowOf(box).getTitle().toString());
		assertTrue(shadowOf(box).getMessage().toString().contains("missing"));

		// Without a chmod (the setting's, then the fallback) the program can't be made runnable.
		write(new File(root, "jni/main.c"), "int main(void) { return 0; }\n");
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString(com.bravirex.ui.AppPreferences.KEY_CHMOD, "/nonexistent/chmod").commit();
		pressRun();
		awaitBuild();
		box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(box).getMessage().toString().contains("/system/xbin/chmod"));
	}

	@Test
	public void htmlProjectOpensItsPageInTheDesigner() throws Exception {
		write(new File(root, "index.html"), "<html><body>Hello</body></html>\n");
		App.getProjectService().openProject(root.getPath());
		pressRun();
		shadowOf(Looper.getMainLooper()).idle();

		Intent designer = shadowOf(app).getNextStartedActivity();
		assertEquals(PhonegapDesignActivity.class.getName(), designer.getComponent().getClassName());
		assertEquals("file://" + root.getPath() + "/index.html", designer.getStringExtra("EXTRA_URL"));
		assertFalse(App.getBuildService().isBuilding());
	}
}
