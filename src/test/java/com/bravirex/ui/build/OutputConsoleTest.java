package com.bravirex.ui.build;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A program's output shows in the console; a line typed there is its input. */
@RunWith(RobolectricTestRunner.class)
public class OutputConsoleTest {

	private static void type(OutputConsole console, String text) {
		for (char c : text.toCharArray()) {
			console.onCharTyped(c);
		}
	}

	@Test
	public void outputShowsAndTypedLinesReachTheProgram() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		OutputConsole console = new OutputConsole(activity);
		activity.setContentView(console);
		console.getPrintStream().println("What is your name?");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(console.isSameAsEditorText("What is your name?"));

		// Before a process takes them, typed lines wait for readers of the input stream.
		type(console, "Ada\n");
		assertEquals("Ada", new BufferedReader(new InputStreamReader(console.getInputStream())).readLine());
		assertTrue(console.isSameAsEditorText("What is your name?\nAda"));

		ByteArrayOutputStream process = new ByteArrayOutputStream();
		console.setProcessOutputStream(process);
		type(console, "Bob\n");
		assertEquals("Bob\n", process.toString("UTF-8"));
	}
}
