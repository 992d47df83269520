package abcd;

import abcd.KeywordEntry.KeywordGroup;
import abcd.KeywordEntry.ValueSet;

/**
 * The CSS properties KeywordCompleter completes, with their keyword values, after the CSS 2.1
 * and CSS 3 module property tables. Properties whose values are all numbers, lengths or strings
 * have no value set.
 */
public class KeywordTable {
	private static final KeywordGroup GLOBAL = new KeywordGroup("inherit", "initial", "unset");
	private static final KeywordGroup COLORS = new KeywordGroup("<color>", "transparent", "currentColor", "black", "silver",
		"gray", "white", "maroon", "red", "purple", "fuchsia", "green", "lime", "olive", "yellow", "navy", "blue", "teal",
		"aqua", "orange");
	private static final KeywordGroup LENGTH = new KeywordGroup("<length>", "<percentage>", "auto");
	private static final KeywordGroup BORDER_STYLES = new KeywordGroup("none", "hidden", "dotted", "dashed", "solid",
		"double", "groove", "ridge", "inset", "outset");
	private static final KeywordGroup BORDER_WIDTHS = new KeywordGroup("<length>", "thin", "medium", "thick");
	private static final KeywordGroup IMAGE = new KeywordGroup("<url>", "none");

	private static ValueSet values(KeywordGroup... groups) {
		KeywordGroup[] all = new KeywordGroup[groups.length + 1];
		System.arraycopy(groups, 0, all, 0, groups.length);
		all[groups.length] = GLOBAL;
		return new ValueSet(all);
	}

	private static ValueSet values(String... keywords) {
		return values(new KeywordGroup(keywords));
	}

	public static final KeywordEntry[] entries = {
		new KeywordEntry("align-content", values("flex-start", "flex-end", "center", "space-between", "space-around", "stretch")),
		new KeywordEntry("align-items", values("flex-start", "flex-end", "center", "baseline", "stretch")),
		new KeywordEntry("align-self", values("auto", "flex-start", "flex-end", "center", "baseline", "stretch")),
		new KeywordEntry("animation", null),
		new KeywordEntry("background", values(COLORS, IMAGE)),
		new KeywordEntry("background-attachment", values("scroll", "fixed", "local")),
		new KeywordEntry("background-color", values(COLORS)),
		new KeywordEntry("background-image", values(IMAGE)),
		new KeywordEntry("background-position", values(new KeywordGroup("<percentage>", "<length>", "left", "center", "right", "top", "bottom"))),
		new KeywordEntry("background-repeat", values("repeat", "repeat-x", "repeat-y", "no-repeat", "space", "round")),
		new KeywordEntry("background-size", values(LENGTH, new KeywordGroup("cover", "contain"))),
		new KeywordEntry("border", values(BORDER_WIDTHS, BORDER_STYLES, COLORS)),
		new KeywordEntry("border-bottom", values(BORDER_WIDTHS, BORDER_STYLES, COLORS)),
		new KeywordEntry("border-collapse", values("collapse", "separate")),
		new KeywordEntry("border-color", values(COLORS)),
		new KeywordEntry("border-left", values(BORDER_WIDTHS, BORDER_STYLES, COLORS)),
		new KeywordEntry("border-radius", null),
		new KeywordEntry("border-right", values(BORDER_WIDTHS, BORDER_STYLES, COLORS)),
		new KeywordEntry("border-spacing", null),
		new KeywordEntry("border-style", values(BORDER_STYLES)),
		new KeywordEntry("border-top", values(BORDER_WIDTHS, BORDER_STYLES, COLORS)),
		new KeywordEntry("border-width", values(BORDER_WIDTHS)),
		new KeywordEntry("bottom", values(LENGTH)),
		new KeywordEntry("box-shadow", values("none", "inset")),
		new KeywordEntry("box-sizing", values("content-box", "border-box")),
		new KeywordEntry("caption-side", values("top", "bottom")),
		new KeywordEntry("clear", values("none", "left", "right", "both")),
		new KeywordEntry("color", values(COLORS)),
		new KeywordEntry("content", values("normal", "none", "open-quote", "close-quote", "no-open-quote", "no-close-quote", "<string>")),
		new KeywordEntry("cursor", values("auto", "default", "none", "pointer", "crosshair", "move", "text", "wait", "help", "progress", "not-allowed")),
		new KeywordEntry("direction", values("ltr", "rtl")),
		new KeywordEntry("display", values("inline", "block", "inline-block", "list-item", "flex", "inline-flex", "grid", "table", "table-row", "table-cell", "none")),
		new KeywordEntry("empty-cells", values("show", "hide")),
		new KeywordEntry("flex", values("none", "auto")),
		new KeywordEntry("flex-direction", values("row", "row-reverse", "column", "column-reverse")),
		new KeywordEntry("flex-wrap", values("nowrap", "wrap", "wrap-reverse")),
		new KeywordEntry("float", values("left", "right", "none")),
		new KeywordEntry("font", values("caption", "icon", "menu", "message-box", "small-caption", "status-bar")),
		new KeywordEntry("font-family", values("serif", "sans-serif", "cursive", "fantasy", "monospace")),
		new KeywordEntry("font-size", values(new KeywordGroup("<length>", "<percentage>", "xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large", "larger", "smaller"))),
		new KeywordEntry("font-style", values("normal", "italic", "oblique")),
		new KeywordEntry("font-variant", values("normal", "small-caps")),
		new KeywordEntry("font-weight", values("normal", "bold", "bolder", "lighter", "100", "200", "300", "400", "500", "600", "700", "800", "900")),
		new KeywordEntry("height", values(LENGTH)),
		new KeywordEntry("justify-content", values("flex-start", "flex-end", "center", "space-between", "space-around")),
		new KeywordEntry("left", values(LENGTH)),
		new KeywordEntry("letter-spacing", values(new KeywordGroup("normal", "<length>"))),
		new KeywordEntry("line-height", values(new KeywordGroup("normal", "<number>", "<length>", "<percentage>"))),
		new KeywordEntry("list-style", values(IMAGE, new KeywordGroup("inside", "outside"))),
		new KeywordEntry("list-style-image", values(IMAGE)),
		new KeywordEntry("list-style-position", values("inside", "outside")),
		new KeywordEntry("list-style-type", values("disc", "circle", "square", "decimal", "decimal-leading-zero", "lower-roman", "upper-roman", "lower-greek", "lower-latin", "upper-latin", "armenian", "georgian", "lower-alpha", "upper-alpha", "none")),
		new KeywordEntry("margin", values(LENGTH)),
		new KeywordEntry("margin-bottom", values(LENGTH)),
		new KeywordEntry("margin-left", values(LENGTH)),
		new KeywordEntry("margin-right", values(LENGTH)),
		new KeywordEntry("margin-top", values(LENGTH)),
		new KeywordEntry("max-height", values(new KeywordGroup("<length>", "<percentage>", "none"))),
		new KeywordEntry("max-width", values(new KeywordGroup("<length>", "<percentage>", "none"))),
		new KeywordEntry("min-height", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("min-width", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("opacity", null),
		new KeywordEntry("outline", values(BORDER_WIDTHS, BORDER_STYLES, COLORS, new KeywordGroup("invert"))),
		new KeywordEntry("outline-color", values(COLORS, new KeywordGroup("invert"))),
		new KeywordEntry("outline-style", values(BORDER_STYLES)),
		new KeywordEntry("outline-width", values(BORDER_WIDTHS)),
		new KeywordEntry("overflow", values("visible", "hidden", "scroll", "auto")),
		new KeywordEntry("padding", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("padding-bottom", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("padding-left", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("padding-right", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("padding-top", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("page-break-after", values("auto", "always", "avoid", "left", "right")),
		new KeywordEntry("page-break-before", values("auto", "always", "avoid", "left", "right")),
		new KeywordEntry("page-break-inside", values("avoid", "auto")),
		new KeywordEntry("position", values("static", "relative", "absolute", "fixed", "sticky")),
		new KeywordEntry("quotes", values("none")),
		new KeywordEntry("right", values(LENGTH)),
		new KeywordEntry("table-layout", values("auto", "fixed")),
		new KeywordEntry("text-align", values("left", "right", "center", "justify")),
		new KeywordEntry("text-decoration", values("none", "underline", "overline", "line-through", "blink")),
		new KeywordEntry("text-indent", values(new KeywordGroup("<length>", "<percentage>"))),
		new KeywordEntry("text-overflow", values("clip", "ellipsis")),
		new KeywordEntry("text-shadow", values("none")),
		new KeywordEntry("text-transform", values("capitalize", "uppercase", "lowercase", "none")),
		new KeywordEntry("top", values(LENGTH)),
		new KeywordEntry("transform", values("none")),
		new KeywordEntry("transition", values("none", "all")),
		new KeywordEntry("unicode-bidi", values("normal", "embed", "bidi-override")),
		new KeywordEntry("vertical-align", values(new KeywordGroup("baseline", "sub", "super", "top", "text-top", "middle", "bottom", "text-bottom", "<percentage>", "<length>"))),
		new KeywordEntry("visibility", values("visible", "hidden", "collapse")),
		new KeywordEntry("white-space", values("normal", "pre", "nowrap", "pre-wrap", "pre-line")),
		new KeywordEntry("width", values(LENGTH)),
		new KeywordEntry("word-spacing", values(new KeywordGroup("normal", "<length>"))),
		new KeywordEntry("word-wrap", values("normal", "break-word")),
		new KeywordEntry("z-index", values("auto", "<integer>")),
	};
}
