package com.bravirex.codemodel.language.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.SyntaxError;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.engine.service.IEngineErrorListener;
import com.bravirex.ui.App;
import com.bravirex.ui.project.SolutionReader;
import com.bravirex.ui.services.EngineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

/**
 * Java through the engine as the app opens a project: what the project's sources and its
 * android.jar declare stands in the engine's entity space, and .aidl files are read.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaEngineTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private EngineService engine;
	private final Map<String, SyntaxError[]> errors = new HashMap<String, SyntaxError[]>();
	private final LinkedBlockingQueue<Boolean> finished = new LinkedBlockingQueue<Boolean>();

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	@Before
	public void startEngine() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		engine = App.getEngineService();
		engine.setErrorListener(new IEngineErrorListener.Stub() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onSyntaxErrors(String path, SyntaxError[] found, boolean open) {
				synchronized (errors) {
					errors.put(path, found);
				}
			}

			@Override
			public void onFileError(String path) {
			}

			@Override
			public void onWarning(String message) {
			}

			@Override
			public void onFinished() {
				finished.add(true);
			}
		});
	}

	@After
	public void stopEngine() {
		service.onDestroy();
	}

	/** Opens the project as the app reads it, and waits for the engine's analysis. */
	private AIDEModel open(File root, String androidJar) throws Exception {
		SolutionReader reader = new SolutionReader();
		reader.setAndroidJar(androidJar);
		engine.openSolution(reader.read(root.getPath()));
		return analysed();
	}

	private AIDEModel analysed() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(finished.poll(30, TimeUnit.SECONDS));
		// the worker has also done what was asked before now: an analysis of an earlier request can end first
		Field worker = CodeAnalysisEngineService.class.getDeclaredField("worker");
		worker.setAccessible(true);
		CountDownLatch done = new CountDownLatch(1);
		((Handler) worker.get(service)).post(done::countDown);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		finished.clear();
		// the engine's model, read while its worker waits
		Field field = CodeAnalysisEngineService.class.getDeclaredField("model");
		field.setAccessible(true);
		return (AIDEModel) field.get(service);
	}

	private static SourceType bound(AIDEModel model, String name, String... packagePath) {
		ScopeNode scope = model.entitySpace.getScopeByPath(packagePath);
		return scope.getBindings().get(model.identifierSpace.get(name));
	}

	private static TypeParameter method(AIDEModel model, SourceType type, String name) {
		return type.getMethods().get(model.identifierSpace.get(name));
	}

	private long signatureDigest(AIDEModel model, File file) {
		FileEntry entry = model.fileSpace.getFileEntry(file.getPath());
		JavaLanguage language = (JavaLanguage) entry.getCodeModel().getLanguages().get(0);
		SyntaxTree tree = model.syntaxTreeSpace.getTree(entry, language);
		long digest = language.getSignatureAnalyzer().getSignatureDigest(tree);
		model.syntaxTreeSpace.release(tree);
		return digest;
	}

	@Test
	public void declaresTheClassesAndMembersOfTheSources() throws Exception {
		File root = temp.newFolder("project");
		File main = new File(root, "src/a/Main.java");
		File util = new File(root, "src/a/Util.java");
		write(main, "package a;\n\npublic class Main {\n  private int count;\n  public void add(Util util, int n) {\n    count += n;\n  }\n  Util[] utils(String... names) {\n    return null;\n  }\n  static class Inner {\n  }\n}\n");
		write(util, "package a;\n\npublic class Util {\n  public static int twice(int n) { return 2 * n; }\n}\n");
		AIDEModel model = open(root, null);

		SourceType mainClass = bound(model, "Main", "a");
		SourceType utilClass = bound(model, "Util", "a");
		assertNotNull(mainClass);
		assertNotNull(utilClass);
		assertNotNull(mainClass.getMemberFields().get(model.identifierSpace.get("count")));
		assertNotNull(mainClass.getNestedTypes().get(model.identifierSpace.get("Inner")));
		TypeParameter add = method(model, mainClass, "add");
		assertEquals(2, add.getParameterCount());
		assertSame(utilClass, add.getParameterType(0));
		assertTrue(add.getParameterType(1).isIntegerType());
		assertTrue(add.getParameterType(1).isSameType(model.entitySpace.getBuiltinType(add.getLanguage(), JavaTypeSystem.INT)));
		assertEquals(5, add.getStartLine());
		TypeParameter utils = method(model, mainClass, "utils");
		assertTrue(utils.isVariadic());
		assertTrue(utils.getType().isReferenceType());
		assertNotNull(method(model, utilClass, "twice"));

		// a method body changes, the signatures don't; a renamed method changes them
		long digest = signatureDigest(model, main);
		write(main, "package a;\n\npublic class Main {\n  private int count;\n  public void add(Util util, int n) {\n    count = count + 2 * n;\n  }\n  Util[] utils(String... names) {\n    return new Util[0];\n  }\n  static class Inner {\n  }\n}\n");
		main.setLastModified(main.lastModified() + 2000);
		engine.flushChanges();
		model = analysed();
		assertEquals(digest, signatureDigest(model, main));
		write(main, "package a;\n\npublic class Main {\n  private int count;\n  public void sum(Util util, int n) {\n    count = count + 2 * n;\n  }\n  Util[] utils(String... names) {\n    return new Util[0];\n  }\n  static class Inner {\n  }\n}\n");
		main.setLastModified(main.lastModified() + 2000);
		engine.flushChanges();
		model = analysed();
		assertNotEquals(digest, signatureDigest(model, main));
		mainClass = bound(model, "Main", "a");
		assertNull(method(model, mainClass, "add"));
		assertNotNull(method(model, mainClass, "sum"));

		// a deleted file's class leaves its package
		assertTrue(util.delete());
		engine.flushChanges();
		model = analysed();
		assertNull(bound(model, "Util", "a"));
		assertNotNull(bound(model, "Main", "a"));
	}

	@Test
	public void entersTheClassesOfTheAndroidJar() throws Exception {
		File sources = temp.newFolder("sdk");
		File bundle = new File(sources, "android/os/Bundle.java");
		File activity = new File(sources, "android/app/Activity.java");
		write(bundle, "package android.os;\npublic final class Bundle {\n  public int size() { return 0; }\n}\n");
		write(activity, "package android.app;\nimport android.os.Bundle;\npublic class Activity {\n  public static final int RESULT_OK = -1;\n"
				+ "  protected void onCreate(Bundle savedInstanceState) {}\n  public <T> T find(java.util.List<? extends T> list, int... ids) { return null; }\n"
				+ "  private void hidden() {}\n  public static class LayoutParams {\n    public LayoutParams(int width) {}\n  }\n}\n");
		File classes = temp.newFolder("classes");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), bundle.getPath(), activity.getPath()));
		File jar = new File(temp.getRoot(), "android.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for (String name : Arrays.asList("android/os/Bundle.class", "android/app/Activity.class", "android/app/Activity$LayoutParams.class")) {
			out.putNextEntry(new ZipEntry(name));
			out.write(java.nio.file.Files.readAllBytes(new File(classes, name).toPath()));
		}
		out.close();
		File root = temp.newFolder("app");
		write(new File(root, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a\"/>\n");
		write(new File(root, "src/a/Main.java"), "package a;\nimport android.app.Activity;\nimport android.os.Bundle;\n\npublic class Main extends Activity {\n  protected void onCreate(Bundle state) {}\n}\n");

		// "Use as android.jar" on it, then the project opened
		App.getProjectService().setAndroidJar(jar.getPath());
		AIDEModel model = open(root, App.getProjectService().getAndroidJar());

		SourceType activityClass = bound(model, "Activity", "android", "app");
		SourceType bundleClass = bound(model, "Bundle", "android", "os");
		assertNotNull(activityClass);
		assertNotNull(bundleClass);
		assertTrue(activityClass.getFile().isArchiveEntry());
		assertSame(bundleClass, method(model, activityClass, "onCreate").getParameterType(0));
		TypeParameter find = method(model, activityClass, "find");
		assertTrue(find.isVariadic());
		assertEquals(2, find.getParameterCount());
		assertNull(method(model, activityClass, "hidden"));
		// the class-file code model's debugger finds the class of a VM signature and shows the constant
		JavaDebugger debugger = (JavaDebugger) activityClass.getFile().getCodeModel().getDebugger();
		assertSame(activityClass, debugger.lookupSymbol("Landroid/app/Activity;"));
		assertEquals("-1", debugger.formatValue(activityClass.getMemberFields().get(model.identifierSpace.get("RESULT_OK"))));
		assertNotNull(activityClass.getNestedTypes().get(model.identifierSpace.get("LayoutParams")));
		assertNotNull(method(model, bundleClass, "size"));
		// the project's class extends the jar's
		assertTrue(bound(model, "Main", "a").getSupertypeList().contains(activityClass));
	}

	@Test
	public void entersTheClassesOfTheJarsInLibsOfAProjectWithoutBuildGradle() throws Exception {
		File root = temp.newFolder("eclipse");
		write(new File(root, "AndroidManifest.xml"), "<manifest package=\"a\"/>\n");
		write(new File(root, "src/a/Main.java"), "package a;\npublic class Main extends lib.Tool {\n}\n");
		// libs/tools.jar, which the build compiles and packages with the project
		org.objectweb.asm.ClassWriter tool = new org.objectweb.asm.ClassWriter(0);
		tool.visit(org.objectweb.asm.Opcodes.V1_8, org.objectweb.asm.Opcodes.ACC_PUBLIC, "lib/Tool", null, "java/lang/Object", null);
		new File(root, "libs").mkdirs();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(root, "libs/tools.jar")));
		out.putNextEntry(new ZipEntry("lib/Tool.class"));
		out.write(tool.toByteArray());
		out.close();
		AIDEModel model = open(root, null);

		SourceType toolClass = bound(model, "Tool", "lib");
		assertNotNull(toolClass);
		assertTrue(bound(model, "Main", "a").getSupertypeList().contains(toolClass));
	}
}
