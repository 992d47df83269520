package com.bravirex.ui.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A project's solution is read from its build files: build.gradle, settings.gradle, .classpath. */
public class SolutionReaderTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File write(String path, String text) throws IOException {
		File file = new File(temp.getRoot(), path);
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	private static List<String> paths(EngineSolutionProject project, boolean archives) {
		List<String> paths = new ArrayList<String>();
		for (EngineSolution.File file : project.getFiles()) {
			if (file.isArchive == archives) {
				paths.add(file.path + (archives ? "" : " " + file.codeModel));
			}
		}
		return paths;
	}

	@Test
	public void readsGradleAndEclipseProjectsWithTheirDependenciesFromALocalRepository() throws IOException {
		String root = temp.getRoot().getPath();
		write("settings.gradle", "include ':app', ':core'\nproject(':core').projectDir = file('modules/core')\n");
		write("app/build.gradle", String.join("\n",
				"repositories {",
				"    maven { url '../m2' }",
				"}",
				"android {",
				"    defaultConfig { applicationId 'com.example.app' }",
				"    productFlavors { free { applicationId 'com.example.app.free' } }",
				"}",
				"dependencies {",
				"    implementation 'com.example:util:1.+'",
				"    implementation 'com.example:widgets:2.0@aar'",
				"    implementation 'com.example:absent:3.0'",
				"    compile files('libs/extra.jar')",
				"    implementation project(':core')",
				"    implementation project(':lib')",
				"}", ""));
		write("app/libs/extra.jar", "");
		write("app/src/main/java/com/example/A.java", "class A {}\n");
		write("app/src/main/assets/style.css", "p { }\n");
		// The repository has 1.0, 1.2 and 2.0 of util: "1.+" takes 1.2.
		write("m2/com/example/util/maven-metadata.xml", "<metadata><versioning><versions><version>1.0</version><version>1.2</version><version>2.0</version></versions></versioning></metadata>");
		write("m2/com/example/util/1.0/util-1.0.jar", "");
		write("m2/com/example/util/1.2/util-1.2.jar", "");
		File aar = write("m2/com/example/widgets/2.0/widgets-2.0.aar", "");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(aar));
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.putNextEntry(new ZipEntry("classes.jar"));
		zip.write("jar".getBytes("UTF-8"));
		zip.close();
		write("modules/core/.classpath", "<classpath><classpathentry kind=\"src\" path=\"src\"/><classpathentry kind=\"src\" path=\"/other\"/>"
				+ "<classpathentry kind=\"lib\" path=\"lib/c.jar\"/><classpathentry kind=\"output\" path=\"out\"/></classpath>");
		write("modules/core/src/core.css", "a { }\n");
		write("modules/core/lib/c.jar", "");
		// No projectDir is declared for ':lib': it is the folder lib beside settings.gradle.
		write("lib/AndroidManifest.xml", "<manifest package=\"com.example.lib\"/>");
		write("lib/src/lib.css", "b { }\n");

		SolutionReader reader = new SolutionReader();
		EngineSolution solution = reader.read(root + "/app");
		assertEquals(root + "/app", solution.mainProjectPath);
		assertEquals(3, solution.projects.size());
		EngineSolutionProject app = solution.projects.get(0);
		EngineSolutionProject core = solution.projects.get(1);
		assertEquals("app", app.projectName);
		assertEquals("core", core.projectName);

		String classes = root + "/app/build/intermediates/exploded-aar/com.example/widgets/2.0/classes.jar";
		assertEquals(Arrays.asList(root + "/m2/com/example/util/1.2/util-1.2.jar", classes, root + "/app/libs/extra.jar"), paths(app, true));
		assertEquals(3, new File(classes).length());
		// Only the files a code model reads are entered, with that model.
		assertEquals(Arrays.asList(root + "/app/src/main/java/com/example/A.java Java", root + "/app/src/main/assets/style.css CSS"), paths(app, false));
		assertEquals(Arrays.asList(root + "/modules/core/src/core.css CSS"), paths(core, false));
		assertEquals(Arrays.asList(root + "/modules/core/lib/c.jar"), paths(core, true));
		assertEquals(Arrays.asList(root + "/lib/src/lib.css CSS", root + "/lib/AndroidManifest.xml XML"), paths(solution.projects.get(2), false));

		assertEquals(Arrays.asList("Dependency com.example:absent:3.0 not found in the local repositories", "Project " + root + "/modules/other not found"), reader.getProblems());
		assertTrue(reader.getSourceFolders().containsAll(Arrays.asList(root + "/app/src/main/java", root + "/modules/core/src")));
		assertEquals("free", SolutionReader.getBuildVariant(root + "/app"));
	}

	@Test
	public void versionRangeTakesTheHighestVersionBelowAnUpperBoundTheRepositoryLacks() throws IOException {
		String root = temp.getRoot().getPath();
		write("app/build.gradle", "repositories {\n    maven { url '../m2' }\n}\ndependencies {\n    implementation 'com.example:util:[1.0,1.5)'\n}\n");
		write("m2/com/example/util/maven-metadata.xml", "<metadata><versioning><versions><version>1.0</version><version>1.2</version><version>2.0</version></versions></versioning></metadata>");
		write("m2/com/example/util/1.0/util-1.0.jar", "");
		write("m2/com/example/util/1.2/util-1.2.jar", "");
		EngineSolution solution = new SolutionReader().read(root + "/app");
		assertEquals(Arrays.asList(root + "/m2/com/example/util/1.2/util-1.2.jar"), paths(solution.projects.get(0), true));
	}

	@Test
	public void nativeProjectEntersItsJniFolder() throws IOException {
		write("native/jni/Android.mk", "LOCAL_MODULE := hello\n");
		EngineSolution solution = new SolutionReader().read(temp.getRoot().getPath() + "/native");
		EngineSolution.File jni = solution.projects.get(0).getFiles().get(0);
		assertEquals(temp.getRoot().getPath() + "/native/jni", jni.path);
		assertEquals("C++", jni.codeModel);
	}
}
