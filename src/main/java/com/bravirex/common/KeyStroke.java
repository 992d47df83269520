package com.bravirex.common;

import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * A key with the modifiers held with it, such as Ctrl+Shift+M. Commands name their shortcuts as
 * key strokes and the key bindings map commands to them.
 */
public class KeyStroke {

	/** Key names as KeyEvent's KEYCODE_ constants give them ("M", "ENTER", "DPAD_UP"...). */
	private static final Map<Integer, String> NAMES = new HashMap<Integer, String>();
	private static final Map<String, Integer> CODES = new HashMap<String, Integer>();

	static {
		for (Field field : KeyEvent.class.getFields()) {
			if (field.getName().startsWith("KEYCODE_") && field.getType() == int.class
					&& Modifier.isStatic(field.getModifiers())) {
				try {
					String name = field.getName().substring("KEYCODE_".length());
					int code = field.getInt(null);
					if (!NAMES.containsKey(code)) {
						NAMES.put(code, name);
					}
					CODES.put(name, code);
				} catch (IllegalAccessException e) {
					// public constants are always readable
				}
			}
		}
	}

	private final int keyCode;
	private final boolean shift;
	private final boolean ctrl;
	private final boolean alt;

	public KeyStroke(int keyCode, boolean shift, boolean ctrl, boolean alt) {
		this.keyCode = keyCode;
		this.shift = shift;
		this.ctrl = ctrl;
		this.alt = alt;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public boolean isShift() {
		return shift;
	}

	public boolean isCtrl() {
		return ctrl;
	}

	public boolean isAlt() {
		return alt;
	}

	/** True when the other stroke is the same key with the same modifiers. */
	public boolean matches(KeyStroke other) {
		return other != null && keyCode == other.keyCode && shift == other.shift && ctrl == other.ctrl
				&& alt == other.alt;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeyStroke && matches((KeyStroke) o);
	}

	@Override
	public int hashCode() {
		return keyCode * 8 + (shift ? 4 : 0) + (ctrl ? 2 : 0) + (alt ? 1 : 0);
	}

	/** The stroke as the user reads it, for example "Ctrl+Shift+M" or "Alt+ENTER". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (ctrl) {
			sb.append("Ctrl+");
		}
		if (shift) {
			sb.append("Shift+");
		}
		if (alt) {
			sb.append("Alt+");
		}
		String name = NAMES.get(keyCode);
		sb.append(name != null ? name : Integer.toString(keyCode));
		return sb.toString();
	}

	/**
	 * Reads a stroke written by toString. Returns null when the text names no known key.
	 */
	public static KeyStroke parse(String text) {
		boolean shift = false;
		boolean ctrl = false;
		boolean alt = false;
		String rest = text.trim();
		while (true) {
			if (rest.startsWith("Ctrl+")) {
				ctrl = true;
			} else if (rest.startsWith("Shift+")) {
				shift = true;
			} else if (rest.startsWith("Alt+")) {
				alt = true;
			} else {
				break;
			}
			rest = rest.substring(rest.indexOf('+') + 1);
		}
		if (rest.length() == 0) {
			return null;
		}
		Integer keyCode = CODES.get(rest);
		if (keyCode == null) {
			try {
				keyCode = Integer.valueOf(rest);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return new KeyStroke(keyCode, shift, ctrl, alt);
	}
}
