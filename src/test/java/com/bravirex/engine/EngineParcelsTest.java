package com.bravirex.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/** The engine's payloads read back from a Parcel what was written, field for field. */
@RunWith(RobolectricTestRunner.class)
public class EngineParcelsTest {

	private static Parcel written(android.os.Parcelable value) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void aSolutionCarriesItsProjectsWithTheirFilesAndPackages() {
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File("/p/jni", "C++", null, false, false));
		files.add(new EngineSolution.File("/p/libs/a.jar", "JavaBinary", "a", true, true));
		List<EngineSolution.PackageAndPath> packages = new ArrayList<EngineSolution.PackageAndPath>();
		packages.add(new EngineSolution.PackageAndPath("com.example.lib", "/lib"));
		EngineSolutionProject project = new EngineSolutionProject("p", "/p", "/p", files, packages, true, "", "/p/bin", "/p/bin", "1.5", false, false, false, false, "", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		TreeMap<String, List<String>> patterns = new TreeMap<String, List<String>>();
		patterns.put("C++", Arrays.asList("*.c", "*.cpp"));
		patterns.put("JavaBinary", Arrays.asList("*.jar"));
		List<EngineSolutionProject> projects = new ArrayList<EngineSolutionProject>();
		projects.add(project);

		Parcel parcel = written(new EngineSolution(projects, null, patterns, Arrays.asList("C++", "JavaBinary")));
		EngineSolution read = EngineSolution.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertNull(read.mainProjectPath);
		assertEquals(Arrays.asList("C++", "JavaBinary"), read.codeModels);
		assertEquals(Arrays.asList("*.c", "*.cpp"), read.filePatternsByModel.get("C++"));
		assertEquals(Arrays.asList("*.jar"), read.filePatternsByModel.get("JavaBinary"));
		assertEquals(1, read.projects.size());
		EngineSolutionProject p = read.projects.get(0);
		assertEquals("p", p.projectName);
		assertEquals(2, p.getFiles().size());
		EngineSolution.File jni = p.getFiles().get(0);
		assertEquals("/p/jni", jni.path);
		assertEquals("C++", jni.codeModel);
		assertNull(jni.packageName);
		assertFalse(jni.isArchive);
		EngineSolution.File jar = p.getFiles().get(1);
		assertEquals("a", jar.packageName);
		assertTrue(jar.isArchive);
		assertTrue(jar.isExternal);
		// The project's packages are PackageAndPath entries, written and read as such.
		assertEquals(1, p.includePaths.size());
		assertEquals("com.example.lib", p.includePaths.get(0).packageName);
		assertEquals("/lib", p.includePaths.get(0).path);
		assertEquals("1.5", p.mainFile);
		assertTrue(p.hasResources);
	}

	@Test
	public void anEntityKeepsItsFlagsKindAndPlace() {
		SourceEntity entity = new SourceEntity("List", SourceEntity.Kind.Class, true, false, true, true, "List", "List", null, "java.util", "help/List.html", "List", "/p/List.java", 12, 3, 7);
		Parcel parcel = written(entity);
		SourceEntity read = SourceEntity.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("List", read.getName());
		assertEquals(SourceEntity.Kind.Class, read.getKind());
		assertTrue(read.isStatic());
		assertFalse(read.isTemplate());
		assertTrue(read.requiresImport());
		assertTrue(read.isInLibrary());
		assertNull(read.getDetailText());
		assertEquals("java.util", read.getQualifier());
		assertEquals("help/List.html", read.getHelpUrl());
		assertEquals("/p/List.java", read.getFilePath());
		assertEquals(12, read.getLine());
		assertEquals(3, read.getStartColumn());
		assertEquals(7, read.getEndColumn());
	}

	@Test
	public void anEntityWithoutKindReadsBackWithoutKind() {
		SourceEntity entity = new SourceEntity("x", null, false, true, false, false, "x", "x", null, null, null, null, null, 0, 0, 0);
		Parcel parcel = written(entity);
		SourceEntity read = SourceEntity.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertNull(read.getKind());
		assertTrue(read.isTemplate());
	}

	@Test
	public void errorsTravelAsATypedArrayAsTheErrorListenerSendsThem() {
		SyntaxError error = new SyntaxError(2, 5, 2, 6, "';' expected", 0);
		SyntaxError warning = new SyntaxError(7, 1, 8, 3, "Unused", 1);
		warning.color = 0xff00ff00;
		Parcel parcel = Parcel.obtain();
		parcel.writeTypedArray(new SyntaxError[] {error, warning}, 0);
		parcel.setDataPosition(0);
		SyntaxError[] read = parcel.createTypedArray(SyntaxError.CREATOR);
		parcel.recycle();

		assertEquals(2, read.length);
		assertEquals(2, read[0].startLine);
		assertEquals(5, read[0].startColumn);
		assertEquals(6, read[0].endColumn);
		assertEquals("';' expected", read[0].message);
		assertEquals(0, read[0].severity);
		assertEquals(8, read[1].endLine);
		assertEquals(1, read[1].severity);
		assertEquals(0xff00ff00, read[1].color);
	}

	@Test
	public void modificationsTravelInAListWithTheirFlagAndLineChange() {
		List<Modification> list = new ArrayList<Modification>();
		list.add(new Modification(Modification.REPLACE, "/p/A.java", 1, 2, 3, 4, "text", true, 0, 0, 0));
		list.add(new Modification(Modification.LINE_CHANGE, "/p/A.java", 9, 1, 9, 1, null, false, 0, 0, -2));
		Parcel parcel = Parcel.obtain();
		parcel.writeList(list);
		parcel.setDataPosition(0);
		List<Modification> read = new ArrayList<Modification>();
		parcel.readList(read, Modification.class.getClassLoader());
		parcel.recycle();

		assertEquals(2, read.size());
		assertEquals(Modification.REPLACE, read.get(0).getKind());
		assertEquals("text", read.get(0).getText());
		assertTrue(read.get(0).getFlags());
		assertEquals(4, read.get(0).getEndColumn());
		assertEquals(Modification.LINE_CHANGE, read.get(1).getKind());
		assertEquals(-2, read.get(1).getLineChange());
		assertNull(read.get(1).getText());
		assertFalse(read.get(1).getFlags());
	}
}
