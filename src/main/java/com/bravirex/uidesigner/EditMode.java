package com.bravirex.uidesigner;

/**
 * How a view in a RelativeLayout is placed on a side: against its parent (ABSOLUTE:
 * layout_alignParentLeft="true") or against a sibling (RELATIVE: layout_alignLeft="@id/other").
 * CURRENT keeps the kind the view has on that side, ALTERNATE switches to the other.
 */
public class EditMode {

	public static final Attribute ABSOLUTE = new Attribute("android:layout_alignParent");
	public static final Attribute RELATIVE = new Attribute("android:layout_align");
	public static final Attribute CURRENT = new Attribute(null);
	public static final Attribute ALTERNATE = new Attribute(null);

	private EditMode() {
	}

	public static class Attribute {
		/** The rule's name before the side, or null for the modes that depend on the view's rule now. */
		final String prefix;

		Attribute(String prefix) {
			this.prefix = prefix;
		}
	}
}
