package com.bravirex.uidesigner;

import android.view.View;

/** The real view the designer made for an element of the layout, and its class. */
public class ViewInfo {

	public final View view;
	public final Class<?> viewClass;

	public ViewInfo(View view) {
		this.view = view;
		this.viewClass = view.getClass();
	}
}
