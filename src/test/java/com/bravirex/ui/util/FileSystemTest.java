package com.bravirex.ui.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FileSystemTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void namesAndParentsOfPaths() {
		assertEquals("A.java", FileSystem.getName("/sdcard/p/A.java"));
		assertEquals("p", FileSystem.getName("/sdcard/p/"));
		assertEquals("/sdcard/p", FileSystem.getParent("/sdcard/p/A.java"));
		assertEquals("/", FileSystem.getParent("/sdcard"));
		assertNull(FileSystem.getParent("/"));
		assertNull(FileSystem.getParent("A.java"));
	}

	@Test
	public void resolvesAndRelativizesPaths() {
		assertEquals("/p/libs", FileSystem.getAbsolutePath("/p/app", "../libs"));
		assertEquals("/keys/release.jks", FileSystem.getAbsolutePath("/p/app", "/keys/release.jks"));
		assertEquals("/p/app/src/main", FileSystem.getAbsolutePath("/p/app/", "./src/main"));
		assertEquals("/p/app/libs", FileSystem.combinePath("/p/app", "libs"));
		assertEquals("libs/core", FileSystem.getRelativePath("/p", "/p/libs/core"));
		assertEquals("../other", FileSystem.getRelativePath("/p/app", "/p/other"));
	}

	@Test
	public void pathPrefixesMatchWholeSegments() {
		assertTrue(FileSystem.containsPath("/p/src", "/p/src/A.java"));
		assertTrue(FileSystem.containsPath("/p/src", "/p/src"));
		assertFalse(FileSystem.containsPath("/p/src", "/p/src2/A.java"));
		assertEquals("/q/src/A.java", FileSystem.replacePathPrefix("/p/src/A.java", "/p", "/q"));
		assertEquals("/p2/A.java", FileSystem.replacePathPrefix("/p2/A.java", "/p", "/q"));
	}

	@Test
	public void validPathsAreAbsoluteWithoutReservedCharacters() {
		assertTrue(FileSystem.isValidPath("/sdcard/keys/release.jks"));
		assertFalse(FileSystem.isValidPath("release.jks"));
		assertFalse(FileSystem.isValidPath("/sdcard/keys/"));
		assertFalse(FileSystem.isValidPath("/sdcard//release.jks"));
		assertFalse(FileSystem.isValidPath("/sdcard/re?lease.jks"));
		assertFalse(FileSystem.isValidPath(""));
	}

	@Test
	public void createsWritesRenamesAndDeletes() throws IOException {
		String dir = temp.getRoot().getPath() + "/a/b";
		FileSystem.mkdirs(dir);
		String file = dir + "/A.java";
		FileSystem.createFile(file);
		assertTrue(FileSystem.exists(file));
		assertFalse(FileSystem.isSpecialFile(file));
		assertTrue(FileSystem.isSpecialFile(dir));
		try {
			FileSystem.createFile(file);
			fail("an existing file is not created again");
		} catch (IOException expected) {
		}
		FileSystem.writeFile(file, "class A {}");
		assertEquals("class A {}", new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));

		String renamed = dir + "/B.java";
		FileSystem.rename(file, renamed);
		assertFalse(FileSystem.exists(file));
		assertTrue(FileSystem.exists(renamed));

		String top = temp.getRoot().getPath() + "/a";
		FileSystem.deleteFile(top);
		assertFalse(FileSystem.exists(top));
	}

	@Test
	public void aNewFileIsReadOnlyWhenItsFolderIs() throws IOException {
		File dir = temp.newFolder("locked");
		assertFalse(FileSystem.isReadOnly(dir.getPath() + "/New.java"));
		dir.setWritable(false);
		try {
			// Root can write anywhere; the rule is only checked where permissions apply.
			if (!dir.canWrite()) {
				assertTrue(FileSystem.isReadOnly(dir.getPath() + "/New.java"));
			}
		} finally {
			dir.setWritable(true);
		}
	}
}
