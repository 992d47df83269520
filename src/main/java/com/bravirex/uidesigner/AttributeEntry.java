package com.bravirex.uidesigner;

/** An attribute of a layout element as the designer lists it: its name (with prefix) and value. */
public class AttributeEntry {

	public final String key;
	public final String value;

	public AttributeEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
