package com.bravirex.ui;

import android.content.Context;

/**
 * A part of the app that is switched on or off as a whole (running apps as root, installing apps
 * from the trainer). The switches are kept in the app's "features" preferences; a feature not
 * switched on there is off.
 */
public class Feature {

	private final String name;

	public Feature(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return App.getContext().getSharedPreferences("features", Context.MODE_PRIVATE).getBoolean(name, false);
	}
}
