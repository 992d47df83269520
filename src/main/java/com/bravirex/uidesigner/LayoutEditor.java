package com.bravirex.uidesigner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirex.common.UndoManager;
import com.bravirex.common.ValueRunnable;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Designs one layout file: its XML as a DOM (each element keeps its source line and column as
 * user data "line" and "column"), shown as real views, each in a DesignNodeBorder. Edits change
 * the DOM, are recorded in the undo manager under the file's path, persisted, and the views are
 * made again. Undo and redo come back as the manager's value changes.
 */
public abstract class LayoutEditor implements UndoManager.UndoManagerListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String EMPTY_LAYOUT = "<LinearLayout xmlns:android=\"" + ANDROID_NS + "\"\n"
			+ "    android:layout_width=\"match_parent\"\n    android:layout_height=\"match_parent\"\n"
			+ "    android:orientation=\"vertical\">\n</LinearLayout>\n";

	private final ViewGroup parent;
	private final String layoutDir;
	private final UndoManager undoManager;
	private String filePath;
	private String undoKey;
	private Document document;
	private boolean modified;
	private boolean preview;
	private int themeId;
	private Element selected;
	private final Map<Element, DesignNodeBorder> borders = new HashMap<Element, DesignNodeBorder>();

	/** The layout file (null for a new one, named on its first persist) shown in the parent. */
	public LayoutEditor(ViewGroup parent, String layoutPath, String layoutDir, UndoManager undoManager) {
		this.parent = parent;
		this.filePath = layoutPath;
		this.layoutDir = layoutDir;
		this.undoManager = undoManager;
	}

	/** Saves the layout (toXml) to getFilePath; force when it must be written even if unchanged. */
	protected abstract void onPersist(boolean force);

	/** The preview (the layout without the borders) was switched on or off. */
	protected abstract void onPreview();

	/** The user asks to add a view; insertItem adds the one chosen. */
	protected abstract void onAddRequested();

	/** The user picked a view to edit its attributes. */
	protected abstract void onItemEdit(DesignNodeBorder node);

	/** Reads the layout file and shows it; the editor follows undo and redo from now on. */
	public void init() {
		String xml = filePath != null && new File(filePath).isFile() ? com.bravirex.appwizard.FileUtils.readTextFile(filePath) : EMPTY_LAYOUT;
		document = parse(xml);
		if (undoManager != null) {
			undoManager.recordChangeIfNew(getUndoKey(), toXml(), 0);
			undoManager.addListener(this);
		}
		redraw();
	}

	private String getUndoKey() {
		if (undoKey == null) {
			undoKey = filePath != null ? filePath : "layout:" + System.identityHashCode(this);
		}
		return undoKey;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** The name the layout is known by: its file name, or "New Layout" before it has one. */
	public String getDesignName() {
		return filePath != null ? new File(filePath).getName() : "New Layout";
	}

	/** The preview shows the views under the theme (a style resource id; 0 for the parent's). */
	public void applyPreviewSettings(int themeId) {
		this.themeId = themeId;
		redraw();
	}

	/** Shows or hides the borders, for a look at the layout as it will be. */
	public boolean isPreviewShown() {
		return preview;
	}

	public void setPreview(boolean preview) {
		this.preview = preview;
		for (DesignNodeBorder border : borders.values()) {
			border.setIsVisible(!preview);
		}
		onPreview();
	}

	// ---- the DOM and its text

	/** Parses the layout keeping each element's source line and column as user data. */
	static Document parse(final String xml) {
		try {
			final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			DefaultHandler handler = new DefaultHandler() {
				private Locator locator;
				private Node current = document;

				@Override
				public void setDocumentLocator(Locator locator) {
					this.locator = locator;
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					Element element = document.createElement(qName);
					for (int i = 0; i < attributes.getLength(); i++) {
						element.setAttribute(attributes.getQName(i), attributes.getValue(i));
					}
					// The parser is at the end of the start tag: the element starts at the '<' before it.
					int start = xml.lastIndexOf('<', offset(xml, locator.getLineNumber(), locator.getColumnNumber()) - 1);
					int lineStart = xml.lastIndexOf('\n', start - 1) + 1;
					int line = 1;
					for (int i = xml.indexOf('\n'); i >= 0 && i < start; i = xml.indexOf('\n', i + 1)) {
						line++;
					}
					element.setUserData("line", String.valueOf(line), null);
					element.setUserData("column", String.valueOf(start - lineStart + 1), null);
					current.appendChild(element);
					current = element;
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					current = current.getParentNode();
				}
			};
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
			return document;
		} catch (Exception e) {
			throw new IllegalArgumentException("The layout can't be read: " + e.getMessage(), e);
		}
	}

	/** The offset in the text of the (1-based) line and column. */
	private static int offset(String text, int line, int column) {
		int offset = 0;
		for (int i = 1; i < line; i++) {
			offset = text.indexOf('\n', offset) + 1;
		}
		return offset + column - 1;
	}

	/** The layout as XML text. */
	public String toXml() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** An edit was made: it is recorded for undo, persisted, and the views are made again. */
	private void changed() {
		modified = true;
		if (undoManager != null) {
			undoManager.recordChangeIfNew(getUndoKey(), toXml(), 0);
		}
		onPersist(false);
		redraw();
	}

	/** Any record or move of the undo stacks; the layout only follows its own value (onValueChanged). */
	@Override
	public void onChanged() {
	}

	/** Undo or redo gave the layout another text: it is shown and persisted. */
	@Override
	public void onValueChanged(String key, String value, int position) {
		if (!key.equals(getUndoKey()) || value.length() == 0) {
			return;
		}
		document = parse(value);
		selected = null;
		modified = true;
		onPersist(false);
		redraw();
	}

	// ---- the views

	/** Makes the views of the layout again from the DOM. */
	public void redraw() {
		parent.removeAllViews();
		borders.clear();
		Context context = themeId != 0 ? new ContextThemeWrapper(parent.getContext(), themeId) : parent.getContext();
		DesignNodeBorder root = createBorder(context, document.getDocumentElement(), null, null, 0);
		parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private DesignNodeBorder createBorder(Context context, Element element, ViewInfo containerInfo, DesignNodeBorder parentBorder, int depth) {
		View view = createView(context, element);
		applyAttributes(view, element);
		ViewInfo widgetInfo = new ViewInfo(view);
		DesignNodeBorder border = new DesignNodeBorder(context, view, element, widgetInfo, containerInfo, parentBorder, depth, this);
		border.setIsVisible(!preview);
		borders.put(element, border);
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			NodeList children = element.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				if (children.item(i) instanceof Element) {
					Element child = (Element) children.item(i);
					DesignNodeBorder childBorder = createBorder(context, child, widgetInfo, border, depth + 1);
					((ViewGroup) view).addView(childBorder, createLayoutParams(context, (ViewGroup) view, child));
				}
			}
		}
		return border;
	}

	/** A view of the element's class (android.widget, android.view or a full name), or a note when it has none. */
	private static View createView(Context context, Element element) {
		String name = element.getTagName();
		String[] candidates = name.indexOf('.') >= 0 ? new String[] {name} : new String[] {"android.widget." + name, "android.view." + name, "android.webkit." + name};
		for (String className : candidates) {
			try {
				return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
			} catch (Exception | LinkageError e) {
				// the next candidate
			}
		}
		TextView unknown = new TextView(context);
		unknown.setText(name);
		return unknown;
	}

	private static void applyAttributes(View view, Element element) {
		if (view instanceof TextView) {
			if (element.hasAttribute("android:text")) {
				((TextView) view).setText(element.getAttribute("android:text"));
			}
			if (element.hasAttribute("android:hint")) {
				((TextView) view).setHint(element.getAttribute("android:hint"));
			}
			float size = toPixels(view.getContext(), element.getAttribute("android:textSize"));
			if (size > 0) {
				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			}
		}
		if (view instanceof LinearLayout) {
			((LinearLayout) view).setOrientation("vertical".equals(element.getAttribute("android:orientation")) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		}
		String background = element.getAttribute("android:background");
		if (background.startsWith("#")) {
			try {
				view.setBackgroundColor(Color.parseColor(background));
			} catch (IllegalArgumentException e) {
				// not a colour the preview can show
			}
		}
		int padding = (int) toPixels(view.getContext(), element.getAttribute("android:padding"));
		if (padding > 0) {
			view.setPadding(padding, padding, padding, padding);
		}
	}

	private static ViewGroup.LayoutParams createLayoutParams(Context context, ViewGroup container, Element element) {
		int width = toSize(context, element.getAttribute("android:layout_width"));
		int height = toSize(context, element.getAttribute("android:layout_height"));
		if (container instanceof LinearLayout) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			if (element.hasAttribute("android:layout_weight")) {
				try {
					params.weight = Float.parseFloat(element.getAttribute("android:layout_weight"));
				} catch (NumberFormatException e) {
					// no weight
				}
			}
			new ProxyMarginLayoutParams(params).setMargin((int) toPixels(context, element.getAttribute("android:layout_margin")));
			return params;
		}
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
		new ProxyMarginLayoutParams(params).setMargin((int) toPixels(context, element.getAttribute("android:layout_margin")));
		return params;
	}

	private static int toSize(Context context, String value) {
		if ("match_parent".equals(value) || "fill_parent".equals(value)) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		float pixels = toPixels(context, value);
		return pixels > 0 ? (int) pixels : ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** "16dp", "12sp", "3px" as pixels; 0 for anything else. */
	private static float toPixels(Context context, String value) {
		int[] units = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PX};
		String[] suffixes = {"dp", "dip", "sp", "px"};
		for (int i = 0; i < suffixes.length; i++) {
			if (value.endsWith(suffixes[i])) {
				try {
					float number = Float.parseFloat(value.substring(0, value.length() - suffixes[i].length()));
					return TypedValue.applyDimension(units[i], number, context.getResources().getDisplayMetrics());
				} catch (NumberFormatException e) {
					return 0;
				}
			}
		}
		return 0;
	}

	/** Runs the runner on the border the element has now (the views are made again on each edit). */
	public void runOnElement(Element element, ValueRunnable<DesignNodeBorder> runner) {
		DesignNodeBorder border = borders.get(element);
		if (border != null) {
			runner.run(border);
		}
	}

	/** A tap on a view selects it (the place for added views) and opens its attributes. */
	public void onViewClicked(DesignNodeBorder node) {
		for (Map.Entry<Element, DesignNodeBorder> entry : borders.entrySet()) {
			if (entry.getValue() == node) {
				selected = entry.getKey();
			}
		}
		onItemEdit(node);
	}

	/** Asks for a view to add (onAddRequested). */
	public void requestAdd() {
		onAddRequested();
	}

	/** Adds the view of the change into the selected container (or beside the selected view, or into the root). */
	public void insertItem(LayoutChange item) {
		Element container = selected != null ? selected : document.getDocumentElement();
		DesignNodeBorder border = borders.get(container);
		if (border != null && !border.isContainer() && container.getParentNode() instanceof Element) {
			container = (Element) container.getParentNode();
		}
		Element element = document.createElement(item.tag);
		element.setAttribute("android:layout_width", "wrap_content");
		element.setAttribute("android:layout_height", "wrap_content");
		if (createView(parent.getContext(), element) instanceof TextView) {
			element.setAttribute("android:text", item.tag);
		}
		container.appendChild(element);
		changed();
	}

	// ---- attributes

	/**
	 * The element's attributes in their order, then the usual ones it doesn't set yet (size, id,
	 * and the text of text views), with empty values.
	 */
	public List<AttributeEntry> getAttributes(ViewInfo widgetInfo, ViewInfo containerInfo, Element element) {
		List<AttributeEntry> entries = new ArrayList<AttributeEntry>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (!attribute.getName().startsWith("xmlns")) {
				entries.add(new AttributeEntry(attribute.getName(), attribute.getValue()));
			}
		}
		List<String> usual = new ArrayList<String>();
		usual.add("android:id");
		if (containerInfo != null) {
			Collections.addAll(usual, "android:layout_width", "android:layout_height");
		}
		if (widgetInfo != null && widgetInfo.view instanceof TextView) {
			usual.add("android:text");
		}
		for (String name : usual) {
			if (!element.hasAttribute(name)) {
				entries.add(new AttributeEntry(name, ""));
			}
		}
		return entries;
	}

	/** Sets the attribute; an empty value removes it. */
	public void setAttributeValue(Element element, String key, String value) {
		if (value == null || value.length() == 0) {
			element.removeAttribute(key);
		} else {
			element.setAttribute(key, value);
		}
		changed();
	}

	/**
	 * Moves a placing attribute: the element keeps the attribute with the value (or loses it when
	 * value is null), and is moved into the new parent when one is given.
	 */
	public void moveAttribute(Element element, String key, Element newParent, String value) {
		if (newParent != null && newParent != element && newParent != element.getParentNode()) {
			element.getParentNode().removeChild(element);
			newParent.appendChild(element);
		}
		if (value == null) {
			element.removeAttribute(key);
		} else {
			element.setAttribute(key, value);
		}
		changed();
	}

	/**
	 * Places a child of a RelativeLayout on the change's side: against the parent (ABSOLUTE) or
	 * against the view the change's value names (RELATIVE); CURRENT keeps the kind of rule the
	 * element has on that side, ALTERNATE takes the other. The other kind's rule is dropped.
	 */
	public void applyMode(Element parentElement, LayoutChange change, Element element, EditMode.Attribute mode, String viewId) {
		String side = Character.toUpperCase(change.attribute.charAt(0)) + change.attribute.substring(1);
		String absolute = EditMode.ABSOLUTE.prefix + side;
		String relative = EditMode.RELATIVE.prefix + side;
		if (mode == EditMode.CURRENT) {
			mode = element.hasAttribute(relative) ? EditMode.RELATIVE : EditMode.ABSOLUTE;
		} else if (mode == EditMode.ALTERNATE) {
			mode = element.hasAttribute(relative) ? EditMode.ABSOLUTE : EditMode.RELATIVE;
		}
		if (mode == EditMode.RELATIVE && change.value != null) {
			element.removeAttribute(absolute);
			element.setAttribute(relative, change.value.startsWith("@") ? change.value : "@id/" + change.value);
		} else {
			element.removeAttribute(relative);
			element.setAttribute(absolute, "true");
		}
		changed();
	}

	/** In a layout that isn't relative, moves the view to the change's side (its layout_gravity). */
	public void applyRelative(Element element, LayoutChange change) {
		element.setAttribute("android:layout_gravity", change.attribute);
		changed();
	}

	/** In a layout that isn't relative, sets the margin of the change's side to its value. */
	public void applyAbsolute(Element element, LayoutChange change) {
		String side = Character.toUpperCase(change.attribute.charAt(0)) + change.attribute.substring(1);
		element.setAttribute("android:layout_margin" + side, change.value);
		changed();
	}

	/** Drops every placing of the change's side: gravity, margin and relative rules. */
	public void resetLayout(Element element, LayoutChange change) {
		String side = Character.toUpperCase(change.attribute.charAt(0)) + change.attribute.substring(1);
		element.removeAttribute("android:layout_margin" + side);
		element.removeAttribute(EditMode.ABSOLUTE.prefix + side);
		element.removeAttribute(EditMode.RELATIVE.prefix + side);
		if (change.attribute.equals(element.getAttribute("android:layout_gravity"))) {
			element.removeAttribute("android:layout_gravity");
		}
		changed();
	}

	/** Removes the change's attribute (named without prefix, such as "layout_width"). */
	public void resetAttribute(Element element, LayoutChange change) {
		element.removeAttribute("android:" + change.attribute);
		changed();
	}

	public void removeElement(Element element) {
		if (element.getParentNode() instanceof Element) {
			element.getParentNode().removeChild(element);
			if (selected == element) {
				selected = null;
			}
			changed();
		}
	}

	// ---- ids, styles, drawables

	/** The element's id without its "@+id/" or "@id/", or null. */
	public String getViewID(Element element) {
		String id = element.getAttribute("android:id");
		if (id.length() == 0) {
			return null;
		}
		return id.substring(id.indexOf('/') + 1);
	}

	public void setViewID(Element element, String viewID) {
		setAttributeValue(element, "android:id", viewID == null || viewID.length() == 0 ? null : "@+id/" + viewID);
	}

	/** Gives the element a new id from its tag (button1, button2...) and returns it. */
	public String generateId(Element element) {
		List<String> ids = getAllIDs();
		String base = element.getTagName().substring(element.getTagName().lastIndexOf('.') + 1).toLowerCase();
		int n = 1;
		while (ids.contains(base + n)) {
			n++;
		}
		setViewID(element, base + n);
		return base + n;
	}

	/** The ids of all views of the layout. */
	public List<String> getAllIDs() {
		List<String> ids = new ArrayList<String>();
		NodeList elements = document.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			String id = getViewID((Element) elements.item(i));
			if (id != null) {
				ids.add(id);
			}
		}
		return ids;
	}

	public String getStyle(Element element) {
		String style = element.getAttribute("style");
		return style.length() == 0 ? null : style.substring(style.indexOf('/') + 1);
	}

	public void setStyle(Element element, String styleName) {
		setAttributeValue(element, "style", styleName == null || styleName.length() == 0 ? null : "@style/" + styleName);
	}

	/** The drawables of the project (the files of its res/drawable* folders, by name). */
	public List<String> getAllUserDrawables() {
		List<String> names = new ArrayList<String>();
		File[] folders = getResourceFolders();
		for (int i = 0; folders != null && i < folders.length; i++) {
			File[] files = folders[i].getName().startsWith("drawable") ? folders[i].listFiles() : null;
			for (int j = 0; files != null && j < files.length; j++) {
				String name = files[j].getName();
				name = name.indexOf('.') > 0 ? name.substring(0, name.indexOf('.')) : name;
				if (!names.contains(name)) {
					names.add(name);
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/** The styles the project defines in its res/values* files. */
	public List<String> getAllUserStyles() {
		List<String> names = new ArrayList<String>();
		File[] folders = getResourceFolders();
		for (int i = 0; folders != null && i < folders.length; i++) {
			File[] files = folders[i].getName().startsWith("values") ? folders[i].listFiles() : null;
			for (int j = 0; files != null && j < files.length; j++) {
				if (!files[j].getName().endsWith(".xml")) {
					continue;
				}
				try {
					NodeList styles = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[j]).getElementsByTagName("style");
					for (int k = 0; k < styles.getLength(); k++) {
						names.add(((Element) styles.item(k)).getAttribute("name"));
					}
				} catch (Exception e) {
					// a values file that can't be read has no styles for the list
				}
			}
		}
		return names;
	}

	private File[] getResourceFolders() {
		return layoutDir == null ? null : new File(layoutDir).getParentFile().listFiles();
	}

	/** Starts the Activity of the intent (type names what it is for, such as "image"). */
	public void launchIntent(String type, Intent intent) {
		if (intent.getType() == null && type != null) {
			intent.setType(type);
		}
		parent.getContext().startActivity(intent);
	}

}
