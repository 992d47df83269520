package com.bravirex.common;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyStrokeTest {

	@Test
	public void printsAndParsesStrokes() {
		KeyStroke extractMethod = new KeyStroke(KeyEvent.KEYCODE_M, true, true, false);
		assertEquals("Ctrl+Shift+M", extractMethod.toString());
		assertTrue(extractMethod.matches(KeyStroke.parse("Ctrl+Shift+M")));
		assertEquals(new KeyStroke(KeyEvent.KEYCODE_ENTER, false, false, true), KeyStroke.parse("Alt+ENTER"));
		assertEquals(new KeyStroke(KeyEvent.KEYCODE_DEL, false, false, false), KeyStroke.parse("DEL"));
		assertNull(KeyStroke.parse("Ctrl+"));
		assertNull(KeyStroke.parse("Ctrl+NOSUCHKEY"));
	}

	@Test
	public void modifiersMustMatchToo() {
		KeyStroke cut = new KeyStroke(KeyEvent.KEYCODE_X, false, true, false);
		assertTrue(cut.matches(new KeyStroke(KeyEvent.KEYCODE_X, false, true, false)));
		assertFalse(cut.matches(new KeyStroke(KeyEvent.KEYCODE_X, true, true, false)));
		assertFalse(cut.matches(new KeyStroke(KeyEvent.KEYCODE_X, false, false, false)));
		assertFalse(cut.matches(null));
	}

	@Test
	public void strokeFieldShowsTheKeysPressed() {
		KeyStrokeEditText field = new KeyStrokeEditText(RuntimeEnvironment.getApplication());
		field.onKeyDown(KeyEvent.KEYCODE_CTRL_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_LEFT));
		KeyEvent x = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0, KeyEvent.META_CTRL_ON);
		assertTrue(field.onKeyDown(KeyEvent.KEYCODE_X, x));
		assertEquals("Ctrl+X", field.getText().toString());
		assertTrue(new KeyStroke(KeyEvent.KEYCODE_X, false, true, false).matches(field.getKeyStroke()));
	}

	@Test
	public void detectorHandsKeysWithHeldModifiersToTheHandler() {
		final List<KeyStroke> strokes = new ArrayList<KeyStroke>();
		KeyStrokeDetector.KeyStrokeHandler handler = new KeyStrokeDetector.KeyStrokeHandler() {
			@Override
			public boolean handleKeyStroke(KeyStroke keyStroke) {
				strokes.add(keyStroke);
				return keyStroke.getKeyCode() == KeyEvent.KEYCODE_X;
			}
		};
		KeyStrokeDetector detector = new KeyStrokeDetector(null);
		assertFalse(detector.handleKeyDown(KeyEvent.KEYCODE_CTRL_LEFT, null, handler));
		assertTrue(detector.handleKeyDown(KeyEvent.KEYCODE_X, null, handler));
		// The key-up of a used key is used as well, so nothing else sees half a press.
		assertTrue(detector.handleKeyUp(KeyEvent.KEYCODE_X, null, handler));
		assertFalse(detector.handleKeyUp(KeyEvent.KEYCODE_CTRL_LEFT, null, handler));
		assertFalse(detector.handleKeyDown(KeyEvent.KEYCODE_A, null, handler));
		assertFalse(detector.handleKeyUp(KeyEvent.KEYCODE_A, null, handler));

		assertEquals(2, strokes.size());
		assertEquals("Ctrl+X", strokes.get(0).toString());
		assertEquals("A", strokes.get(1).toString());
	}
}
