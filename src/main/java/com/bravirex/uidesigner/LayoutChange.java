package com.bravirex.uidesigner;

/**
 * A change to a layout: a view to add (tag), or a layout attribute of a side or kind (such as
 * "left", "width", "gravity") to give a value.
 */
public class LayoutChange {

	public final String tag;
	public final String attribute;
	public final String value;

	private LayoutChange(String tag, String attribute, String value) {
		this.tag = tag;
		this.attribute = attribute;
		this.value = value;
	}

	/** A new view of the tag (a widget class name such as "Button"). */
	public static LayoutChange addView(String tag) {
		return new LayoutChange(tag, null, null);
	}

	/** The layout attribute given the value. */
	public static LayoutChange setLayout(String attribute, String value) {
		return new LayoutChange(null, attribute, value);
	}
}
