package com.bravirex.ui;

import abcd.ActionMarker;

import android.content.Context;
import android.view.KeyEvent;

import com.bravirex.common.KeyStroke;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalKeyCommandTest {

	/** A key-bound command that counts its runs. */
	private static class CountingCommand implements ActionMarker {
		final String name;
		final KeyStroke shortcut;
		boolean enabled = true;
		int runs;

		CountingCommand(String name, KeyStroke shortcut) {
			this.name = name;
			this.shortcut = shortcut;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public KeyStroke getShortcut() {
			return shortcut;
		}

		@Override
		public boolean isEnabled() {
			return enabled;
		}

		@Override
		public boolean run() {
			runs++;
			return true;
		}
	}

	private static final KeyStroke CTRL_X = new KeyStroke(KeyEvent.KEYCODE_X, false, true, false);
	private static final KeyStroke CTRL_Y = new KeyStroke(KeyEvent.KEYCODE_Y, false, true, false);

	@Test
	public void aStrokeRunsTheCommandBoundToIt() {
		CountingCommand cut = new CountingCommand("Cut", CTRL_X);
		CountingCommand redo = new CountingCommand("Redo", CTRL_Y);
		GlobalKeyCommand keys = new GlobalKeyCommand(Arrays.<ActionMarker>asList(cut, redo));

		assertTrue(keys.handleKeyStroke(new KeyStroke(KeyEvent.KEYCODE_Y, false, true, false)));
		assertEquals(0, cut.runs);
		assertEquals(1, redo.runs);
		assertFalse(keys.handleKeyStroke(new KeyStroke(KeyEvent.KEYCODE_Y, false, false, false)));
		assertEquals(1, redo.runs);
	}

	@Test
	public void aDisabledCommandDoesNothingButKeepsItsStroke() {
		CountingCommand cut = new CountingCommand("Cut", CTRL_X);
		cut.enabled = false;
		GlobalKeyCommand keys = new GlobalKeyCommand(Arrays.<ActionMarker>asList(cut));

		assertTrue(keys.handleKeyStroke(CTRL_X));
		assertEquals(0, cut.runs);
	}

	@Test
	public void userBindingsReplaceTheShortcutUntilReset() {
		CountingCommand cut = new CountingCommand("Cut", CTRL_X);
		GlobalKeyCommand keys = new GlobalKeyCommand(Arrays.<ActionMarker>asList(cut));
		App.getContext().getSharedPreferences("KeyBindings", Context.MODE_PRIVATE).edit()
				.putString("Cut", "Ctrl+Shift+X, DEL").commit();

		assertEquals(2, App.getKeyBindings().getKeyStrokes(cut).size());
		assertFalse(keys.handleKeyStroke(CTRL_X));
		assertTrue(keys.handleKeyStroke(new KeyStroke(KeyEvent.KEYCODE_DEL, false, false, false)));
		assertEquals(1, cut.runs);

		App.getKeyBindings().resetToDefaults();
		assertTrue(keys.handleKeyStroke(CTRL_X));
		assertEquals(2, cut.runs);

		App.getKeyBindings().setKeyStrokes(cut, Arrays.asList(CTRL_Y));
		assertEquals(Arrays.asList(CTRL_Y), App.getKeyBindings().getKeyStrokes(cut));
		App.getKeyBindings().setKeyStrokes(cut, Arrays.<KeyStroke>asList());
		assertNull(App.getKeyBindings().getKeyStrokes(cut));
		assertFalse(keys.handleKeyStroke(CTRL_X));
	}
}
