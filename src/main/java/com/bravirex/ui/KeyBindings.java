package com.bravirex.ui;

import abcd.ActionMarker;
import abcd.KeyStrokeAction;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravirex.common.KeyStroke;

import java.util.ArrayList;
import java.util.List;

/**
 * The key strokes bound to each command. A command's own shortcut and default key strokes apply
 * unless the user's bindings, kept in the "KeyBindings" preferences under the command's name,
 * say otherwise.
 */
public class KeyBindings {

	private static final String PREFERENCES = "KeyBindings";

	private final Context context;

	public KeyBindings(Context context) {
		this.context = context;
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * The strokes that run the command: the user's bindings for it if any are stored (as strokes
	 * separated by ','; an empty entry unbinds it), otherwise its shortcut followed by its
	 * further default strokes. Returns null when the command has no strokes at all.
	 */
	public List<KeyStroke> getKeyStrokes(ActionMarker command) {
		String stored = getPreferences().getString(command.getName(), null);
		List<KeyStroke> strokes = new ArrayList<KeyStroke>();
		if (stored != null) {
			for (String text : stored.split(",")) {
				KeyStroke stroke = text.trim().length() == 0 ? null : KeyStroke.parse(text);
				if (stroke != null) {
					strokes.add(stroke);
				}
			}
		} else {
			KeyStroke shortcut = command.getShortcut();
			if (shortcut != null) {
				strokes.add(shortcut);
			}
			if (command instanceof KeyStrokeAction) {
				List<KeyStroke> defaults = ((KeyStrokeAction) command).getKeyStrokes();
				if (defaults != null) {
					strokes.addAll(defaults);
				}
			}
		}
		return strokes.isEmpty() ? null : strokes;
	}

	/** Stores the user's strokes for the command; an empty list leaves it without any. */
	public void setKeyStrokes(ActionMarker command, List<KeyStroke> strokes) {
		StringBuilder sb = new StringBuilder();
		for (KeyStroke stroke : strokes) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(stroke.toString());
		}
		getPreferences().edit().putString(command.getName(), sb.toString()).apply();
	}

	/** Drops the user's bindings, so every command has its default strokes again. */
	public void resetToDefaults() {
		getPreferences().edit().clear().apply();
	}
}
