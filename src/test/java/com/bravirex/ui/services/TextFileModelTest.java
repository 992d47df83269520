package com.bravirex.ui.services;

import com.bravirex.engine.OpenFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The open file's text: 1-based positions, the edits the refactorings apply, saving. */
@RunWith(RobolectricTestRunner.class)
public class TextFileModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TextFileModel open(String text) throws IOException {
		File file = folder.newFile("A.java");
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return new TextFileModel(file.getPath());
	}

	@Test
	public void positionsAreOneBasedAndStopAtLineAndTextEnds() throws IOException {
		TextFileModel model = open("ab\ncd\n");
		model.replaceText(2, 2, 2, 2, "X", false, true);
		assertEquals("ab\ncXd\n", model.getText());
		// A column past the line's end stays at the line's end; a line past the text is its end.
		model.replaceText(1, 9, 1, 9, "Y", false, true);
		model.replaceText(9, 1, 9, 1, "Z", false, true);
		assertEquals("abY\ncXd\nZ", model.getText());
	}

	@Test
	public void moveTakesTargetsInTheTextBeforeTheMove() throws IOException {
		TextFileModel model = open("one two three");
		// "two " moved to the end, and then back to the start.
		model.moveText(1, 5, 1, 9, 1, 14);
		assertEquals("one threetwo ", model.getText());
		model.moveText(1, 10, 1, 14, 1, 1);
		assertEquals("two one three", model.getText());
	}

	@Test
	public void copyAndIndentation() throws IOException {
		TextFileModel model = open("x;\n  y;\n");
		model.copyText(1, 1, 1, 3, 2, 5);
		assertEquals("x;\n  y;x;\n", model.getText());
		model.applyLineChange(2, -4);
		assertEquals("x;\ny;x;\n", model.getText());
		model.applyLineChange(1, 2);
		assertEquals("  x;\ny;x;\n", model.getText());
	}

	@Test
	public void editsMakeItDirtyUntilSaved() throws IOException {
		TextFileModel model = open("a");
		assertFalse(model.isDirty());
		model.replaceText(1, 1, 1, 2, "b", false, true);
		assertTrue(model.isDirty());
		assertTrue(model.isSaveable());
		model.save();
		assertFalse(model.isDirty());
		assertEquals("b", new String(Files.readAllBytes(new File(model.getFilePath()).toPath()), StandardCharsets.UTF_8));

		OpenFile content = new OpenFile();
		model.loadContent(content);
		assertEquals(1, content.length);
		assertEquals('b', content.chars[0]);
	}

	@Test
	public void keepsTheFilesLineEndingAndUndoesAJoinOfLines() throws IOException {
		TextFileModel model = open("a\r\nb\r\n");
		model.deleteLineBreak(0, null);
		assertEquals("ab\n", model.getText());
		model.save();
		assertEquals("ab\r\n", new String(Files.readAllBytes(new File(model.getFilePath()).toPath()), StandardCharsets.UTF_8));
		model.getUndoStack().undo(model, null);
		assertEquals("a\nb\n", model.getText());
		assertTrue(model.isDirty());
	}
}
