package com.bravirex.ui.services;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FileBrowserServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void refreshDropsWhatIsGoneFromDisk() {
		String root = temp.getRoot().getPath();
		File deep = new File(root, "p/src/main");
		deep.mkdirs();
		FileBrowserService browser = new FileBrowserService(root);
		browser.openFolder(deep.getPath());
		browser.select(deep.getPath() + "/A.java");

		deep.delete();
		new File(root, "p/src").delete();
		browser.refresh();
		assertNull(browser.getSelectedPath());
		assertEquals(root + "/p", browser.getCurrentDirectory());
	}

	@Test
	public void openingAFolderClearsTheSelection() {
		FileBrowserService browser = new FileBrowserService(temp.getRoot().getPath());
		browser.select(temp.getRoot().getPath() + "/x");
		browser.openFolder(browser.getRootFolder());
		assertNull(browser.getSelectedPath());
	}
}
