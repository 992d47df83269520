package com.bravirex.codemodel.language.xml;

import com.bravirex.codemodel.api.abstraction.FormatOption;

import java.util.EnumSet;
import java.util.Set;

/** The options of the XML formatter (XmlFormatter); all are on by default. */
public enum XmlFormatterOption implements FormatOption {
	/** Elements spanning several lines or too long get their start tag, content and end tag on lines of their own. */
	ADJUST_NEWLINES,
	/** Pasted text is formatted. */
	FORMAT_ONPASTE,
	/** The line is indented when a tag is closed by typing. */
	INDENT_ONTYPE;

	/** The default options: all of them. */
	public static Set<XmlFormatterOption> getOptionSet() {
		return EnumSet.allOf(XmlFormatterOption.class);
	}
}
