package com.bravirex.common;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;

/**
 * Turns key events into key strokes: it keeps track of the Shift, Ctrl and Alt keys and hands each
 * other key, with the modifiers held at the time, to a KeyStrokeHandler. Text typed through an
 * input method is turned into key events first, so soft keyboards reach the handler too.
 */
public class KeyStrokeDetector {

	/** Gets the detected strokes; returns true when it used the stroke. */
	public interface KeyStrokeHandler {
		boolean handleKeyStroke(KeyStroke keyStroke);
	}

	private final Context context;
	private boolean shiftDown;
	private boolean ctrlDown;
	private boolean altDown;
	/** The key whose key-down the handler used; its key-up is swallowed too. */
	private int consumedKeyCode = -1;

	public KeyStrokeDetector(Context context) {
		this.context = context;
	}

	/** Forgets the modifiers held so far, for example when a popup takes over the keys. */
	public void reset() {
		shiftDown = false;
		ctrlDown = false;
		altDown = false;
		consumedKeyCode = -1;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event, KeyStrokeHandler handler) {
		if (setModifier(keyCode, true)) {
			return false;
		}
		boolean shift = shiftDown || (event != null && event.isShiftPressed());
		boolean ctrl = ctrlDown || (event != null && event.isCtrlPressed());
		boolean alt = altDown || (event != null && event.isAltPressed());
		if (handler.handleKeyStroke(new KeyStroke(keyCode, shift, ctrl, alt))) {
			consumedKeyCode = keyCode;
			return true;
		}
		consumedKeyCode = -1;
		return false;
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event, KeyStrokeHandler handler) {
		if (setModifier(keyCode, false)) {
			return false;
		}
		if (keyCode == consumedKeyCode) {
			consumedKeyCode = -1;
			return true;
		}
		return false;
	}

	/**
	 * An input connection for the view that sends typed text and the input method's key events
	 * through this detector to the handler.
	 */
	public InputConnection createInputConnection(View view, KeyStrokeHandler handler) {
		return new StrokeInputConnection(view, handler);
	}

	private boolean setModifier(int keyCode, boolean down) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				shiftDown = down;
				return true;
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:
				ctrlDown = down;
				return true;
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				altDown = down;
				return true;
			default:
				return false;
		}
	}

	private class StrokeInputConnection extends BaseInputConnection {
		private final KeyStrokeHandler handler;

		StrokeInputConnection(View view, KeyStrokeHandler handler) {
			super(view, false);
			this.handler = handler;
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '\n') {
					sendKey(KeyEvent.KEYCODE_ENTER);
					continue;
				}
				KeyEvent[] events = map.getEvents(new char[] {c});
				if (events == null) {
					continue;
				}
				for (KeyEvent e : events) {
					sendKeyEvent(e);
				}
			}
			return true;
		}

		/** The input method's Paste is the Ctrl+V key stroke, which the view's paste command takes. */
		@Override
		public boolean performContextMenuAction(int id) {
			if (id == android.R.id.paste) {
				return handler.handleKeyStroke(new KeyStroke(KeyEvent.KEYCODE_V, false, true, false));
			}
			return super.performContextMenuAction(id);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			for (int i = 0; i < beforeLength; i++) {
				sendKey(KeyEvent.KEYCODE_DEL);
			}
			for (int i = 0; i < afterLength; i++) {
				sendKey(KeyEvent.KEYCODE_FORWARD_DEL);
			}
			return true;
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				handleKeyDown(event.getKeyCode(), event, handler);
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				handleKeyUp(event.getKeyCode(), event, handler);
			}
			return true;
		}

		private void sendKey(int keyCode) {
			sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
	}
}
