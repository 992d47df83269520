/*
 * Wraps a preview view in a clickable border that stands for one DOM element of a layout XML
 * design, and passes edits of that element to a shared LayoutEditor. Each node keeps its element,
 * the ViewInfo of its own view and of its container, a depth and a parent node, so nodes form a
 * chain toward the top of the tree that getPath and the layout-mode methods follow. Most public
 * methods either read the DOM element directly or hand the element and their arguments to the
 * editor, which makes the change. Each method body, and the constructor after its super call,
 * shares one wrapper: when traceEnabled is set it reports the call, and when errorTraceEnabled is
 * set it reports any Throwable with the same arguments before rethrowing it unchanged.
 */
package com.bravirex.uidesigner;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bravirex.common.ClickableBorder;
import com.bravirex.common.ValueRunnable;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One node of the design tree as shown on screen; its fields are set only in the constructor and
 * never reassigned, so a node always describes the same XML element and the same parent.
 */
@ClassMeta(clazz = -706587840109084875l, container = -706587840109084875l, user = true)
public class DesignNodeBorder extends ClickableBorder {

	/**
	 * When true, each catch block reports the Throwable together with the method's arguments
	 * before rethrowing it.
	 */
	@ErrorFlag
	private static boolean errorTraceEnabled;

	/**
	 * When true, each method reports its entry with its arguments before doing its work; with both
	 * flags false the wrappers add only a field read.
	 */
	@TraceFlag
	private static boolean traceEnabled;

	/**
	 * The XML element this node edits; nearly every editor call receives it, and its parent node
	 * decides isRoot.
	 */
	@FieldMeta(field = 1728932783690474857l)
	private Element element;

	/**
	 * Information on this node's own view; may be null, in which case isInRelativeLayout and
	 * isContainer both report false.
	 */
	@FieldMeta(field = 224562302322451389l)
	private ViewInfo widgetInfo;

	/**
	 * Information on the view that contains this one; only passed on to the editor when listing
	 * attributes.
	 */
	@FieldMeta(field = -3556725367138142672l)
	private ViewInfo containerInfo;

	/**
	 * Editor that performs each change this node requests and answers its lookups.
	 */
	@FieldMeta(field = -1894959334754137872l)
	private LayoutEditor editor;

	/**
	 * Depth in the tree as given by the caller; stored and returned by getDepth but never checked
	 * against the parent chain.
	 */
	@FieldMeta(field = -871566903097814784l)
	private int depth;

	/**
	 * The enclosing node, followed by getPath and by the layout methods; the methods that
	 * dereference it need it to be non-null.
	 */
	@FieldMeta(field = 2467908523754801685l)
	private DesignNodeBorder parentView;

	static {
		// Lets the tracer switch the flag fields of this class on
		Tracer.registerClass(DesignNodeBorder.class);
	}

	/**
	 * Stores the arguments without checking them. The super call sits outside the try because Java
	 * requires it first, so a failure there is not reported by the error trace; a failure after it
	 * is reported with the constructor's arguments and rethrown.
	 */
	@MethodMeta(method = -1394851282182453960l)
	public DesignNodeBorder(Context context, View decoratedView,
			Element element, ViewInfo widgetInfo, ViewInfo containerInfo,
			DesignNodeBorder parentView, int depth, LayoutEditor editor) {
		super(context, decoratedView);
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArgs(-1628815987762237804l, null,
						new Object[]{context, decoratedView, element,
								widgetInfo, containerInfo, parentView, depth,
								editor});
			}
			this.element = element;
			this.widgetInfo = widgetInfo;
			this.containerInfo = containerInfo;
			this.editor = editor;
			this.parentView = parentView;
			this.depth = depth;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArgs(e, -1628815987762237804l, null,
						new Object[]{context, decoratedView, element,
								widgetInfo, containerInfo, parentView, depth,
								editor});
			}
			throw e;
		}
	}

	/**
	 * Applies the change in the given mode through the editor, passing the parent's element, this
	 * element and an id for this view. When getViewID returns null, generateId supplies the id
	 * instead. Needs a parent node: with a null parentView the access to getParentView().element
	 * throws NullPointerException.
	 */
	@MethodMeta(method = 111422129680084600l)
	private void applyMode(LayoutChange layoutChange, EditMode.Attribute editMode) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithTwoArgs(-262745760184814144l, this, layoutChange, editMode);
			}
			String viewId = getViewID();
			if (viewId == null) {
				viewId = generateId();
			}
			editor.applyMode(getParentView().element, layoutChange, element, editMode,
					viewId);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithTwoArgs(e, -262745760184814144l, this, layoutChange, editMode);
			}
			throw e;
		}
	}

	/**
	 * True only for the document element, because in DOM the top element's parent node is the
	 * Document itself while any nested element has an Element as parent. For
	 * <RelativeLayout><Button/></RelativeLayout>, the RelativeLayout gives true and the Button
	 * false.
	 */
	@MethodMeta(method = -912616296657982035l)
	public boolean isRoot() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(1610904284143631925l, this);
			}
			return element.getParentNode() instanceof Document;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 1610904284143631925l, this);
			}
			throw e;
		}
	}

	/**
	 * Gives the editor both view infos along with the element, so the list it builds can use the
	 * view and its container.
	 */
	@MethodMeta(method = -1598492052132479733l)
	public List<AttributeEntry> getAttributes() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-4175529149073282717l, this);
			}
			return editor.getAttributes(widgetInfo, containerInfo, element);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -4175529149073282717l, this);
			}
			throw e;
		}
	}

	/**
	 * Reads the source line stored on the element under the user-data key "line" as a String; "42"
	 * yields 42. If the key was never set, getUserData returns null and Integer.parseInt throws
	 * NumberFormatException, and a non-String value fails the cast with ClassCastException.
	 */
	@MethodMeta(method = -1105679178650015375l)
	public int getSourceLine() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-3679638924770922367l, this);
			}
			return Integer.parseInt((String) element.getUserData("line"));
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -3679638924770922367l, this);
			}
			throw e;
		}
	}

	/**
	 * Same as getSourceLine for the key "column"; a missing or non-numeric value throws the same
	 * way.
	 */
	@MethodMeta(method = 4732852398947837633l)
	public int getSourceColumn() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(629531352497565041l, this);
			}
			return Integer.parseInt((String) element.getUserData("column"));
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 629531352497565041l, this);
			}
			throw e;
		}
	}

	/**
	 * Called by the border base class on a click; hands this node to the editor's onViewClicked.
	 */
	@MethodMeta(method = -2336004718696859640l)
	@Override
	protected void onBorderClicked() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-1528670939420321216l, this);
			}
			editor.onViewClicked(this);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -1528670939420321216l, this);
			}
			throw e;
		}
	}

	/**
	 * The line is parsed before the column, and if either is missing the parse throws before
	 * showSourcePosition runs, so the activity is not moved at all.
	 */
	@MethodMeta(method = -1729579274555611635l)
	public void showInSource(XmlLayoutDesignActivity activity) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(-2329136150321508339l, this, activity);
			}
			activity.showSourcePosition(getSourceLine(), getSourceColumn());
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, -2329136150321508339l, this, activity);
			}
			throw e;
		}
	}

	/**
	 * Tests this node's own view, not its parent's: true when the view is a RelativeLayout.
	 * Callers that ask whether a node sits inside a RelativeLayout therefore call it on
	 * getParentView().
	 */
	@MethodMeta(method = 4577314709592352184l)
	public boolean isInRelativeLayout() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(5305899016871590800l, this);
			}
			if (widgetInfo == null)
				return false;

			return widgetInfo.view instanceof RelativeLayout;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 5305899016871590800l, this);
			}
			throw e;
		}
	}

	/**
	 * Writes value to the attribute named by attribute.key on this element through the editor.
	 */
	@MethodMeta(method = -3427833437897504559l)
	public void setAttributeValue(AttributeEntry attribute, String value) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithTwoArgs(1117778902033477729l, this, attribute, value);
			}
			editor.setAttributeValue(element, attribute.key, value);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithTwoArgs(e, 1117778902033477729l, this, attribute, value);
			}
			throw e;
		}
	}

	/**
	 * Passes the key and value on with this element; a null newParent becomes a null element
	 * argument rather than being dereferenced.
	 */
	@MethodMeta(method = -107078739620634045l)
	public void moveAttribute(AttributeEntry attribute,
			DesignNodeBorder newParent, String value) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithThreeArgs(177431308788048107l, this, attribute, newParent, value);
			}
			editor.moveAttribute(
					element,
					attribute.key,
					newParent == null ? null : newParent.element,
					value);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithThreeArgs(e, 177431308788048107l, this, attribute, newParent, value);
			}
			throw e;
		}
	}

	/**
	 * The element's tag name, such as Button; getPath joins these.
	 */
	@MethodMeta(method = 3924526676539126461l)
	public String getNodeName() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(526405200586421405l, this);
			}
			return element.getNodeName();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 526405200586421405l, this);
			}
			throw e;
		}
	}

	/**
	 * When the parent's view is a RelativeLayout the change goes through applyMode in RELATIVE
	 * mode, which also supplies an id for the element; otherwise the editor applies it to this
	 * element alone. Needs a non-null parent, since getParentView() is dereferenced before either
	 * branch.
	 */
	@MethodMeta(method = -3501161637931272000l)
	public void applyRelative(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(-4022161658055400264l, this, change);
			}
			if (getParentView().isInRelativeLayout()) {
				applyMode(change, EditMode.RELATIVE);
			} else {
				editor.applyRelative(element, change);
			}
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, -4022161658055400264l, this, change);
			}
			throw e;
		}
	}

	/**
	 * Same split as applyRelative with ABSOLUTE mode: inside a RelativeLayout parent the change
	 * goes through applyMode, otherwise straight to editor.applyAbsolute.
	 */
	@MethodMeta(method = 1107366139133255989l)
	public void applyAbsolute(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(521311967931615669l, this, change);
			}
			if (getParentView().isInRelativeLayout()) {
				applyMode(change, EditMode.ABSOLUTE);
			} else {
				editor.applyAbsolute(element, change);
			}
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 521311967931615669l, this, change);
			}
			throw e;
		}
	}

	/**
	 * Always goes through applyMode, so unlike applyRelative it needs a parent node whatever that
	 * parent's layout type is.
	 */
	@MethodMeta(method = -415314117025339125l)
	public void applyAlternate(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(917907031588883819l, this, change);
			}
			applyMode(change, EditMode.ALTERNATE);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 917907031588883819l, this, change);
			}
			throw e;
		}
	}

	/**
	 * As applyAlternate, with CURRENT mode.
	 */
	@MethodMeta(method = -184874504044830261l)
	public void applyCurrent(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(1158415758373284875l, this, change);
			}
			applyMode(change, EditMode.CURRENT);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 1158415758373284875l, this, change);
			}
			throw e;
		}
	}

	/**
	 * Forwards to the editor with this element only; no parent is needed, unlike the apply
	 * methods.
	 */
	@MethodMeta(method = -4063961297347554352l)
	public void resetLayout(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(3675099219237646200l, this, change);
			}
			editor.resetLayout(element, change);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 3675099219237646200l, this, change);
			}
			throw e;
		}
	}

	/**
	 * Forwards the change to editor.resetAttribute for this element; no parent is needed.
	 */
	@MethodMeta(method = 4637823477969056625l)
	public void resetAttribute(LayoutChange change) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(-3872641062152939447l, this, change);
			}
			editor.resetAttribute(element, change);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, -3872641062152939447l, this, change);
			}
			throw e;
		}
	}

	/**
	 * False for the document element; otherwise true only when the parent's view is a
	 * RelativeLayout. Checking isRoot first means the parent is only consulted for nested
	 * elements.
	 */
	@MethodMeta(method = 427175881738520160l)
	public boolean canMoveOut() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-2917501330826488552l, this);
			}
			if (isRoot())
				return false;

			return getParentView().isInRelativeLayout();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -2917501330826488552l, this);
			}
			throw e;
		}
	}

	/**
	 * Returns the same answer as canMoveOut by the same two steps.
	 */
	@MethodMeta(method = 490188495632649144l)
	public boolean isChildOfRelativeLayout() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-2856060604732147600l, this);
			}
			if (isRoot())
				return false;

			return getParentView().isInRelativeLayout();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -2856060604732147600l, this);
			}
			throw e;
		}
	}

	/**
	 * A node counts as a container exactly when isViewGroupNotAdapter holds.
	 */
	@MethodMeta(method = 2509553228577979725l)
	public boolean isContainer() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(1826432615644948693l, this);
			}
			return isViewGroupNotAdapter();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 1826432615644948693l, this);
			}
			throw e;
		}
	}

	/**
	 * A LinearLayout view gives true; a ListView is a ViewGroup but also an AdapterView, so it
	 * gives false; a TextView or a null widgetInfo gives false.
	 */
	@MethodMeta(method = 4149385309121686447l)
	private boolean isViewGroupNotAdapter() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(1592452833680740647l, this);
			}
			if (widgetInfo == null)
				return false;

			if (!(widgetInfo.view instanceof ViewGroup))
				return false;

			if (widgetInfo.view instanceof AdapterView)
				return false;

			return true;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 1592452833680740647l, this);
			}
			throw e;
		}
	}

	/**
	 * Negation of isRoot.
	 */
	@MethodMeta(method = -2212207067390245560l)
	public boolean isNotRoot() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-2873787071630574400l, this);
			}
			return !isRoot();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -2873787071630574400l, this);
			}
			throw e;
		}
	}

	/**
	 * Also the negation of isRoot, so it always equals isNotRoot.
	 */
	@MethodMeta(method = -2207343267910132975l)
	public boolean hasParentElement() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-2868549134115936999l, this);
			}
			return !isRoot();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -2868549134115936999l, this);
			}
			throw e;
		}
	}

	/**
	 * Returns the depth passed to the constructor.
	 */
	@MethodMeta(method = 769208434700880251l)
	public int getDepth() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(1013293843477500763l, this);
			}
			return depth;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 1013293843477500763l, this);
			}
			throw e;
		}
	}

	/**
	 * Returns the stored parent, which may be null; getPath treats null as the end of the chain.
	 */
	@MethodMeta(method = 1509365438794834117l)
	public DesignNodeBorder getParentView() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-1068956617206192667l, this);
			}
			return parentView;
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -1068956617206192667l, this);
			}
			throw e;
		}
	}

	/**
	 * The editor derives the id from this element; applyMode calls this when the element has none.
	 */
	@MethodMeta(method = 854988456640155840l)
	public String generateId() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-1747891648708810256l, this);
			}
			return editor.generateId(element);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -1747891648708810256l, this);
			}
			throw e;
		}
	}

	/**
	 * Forwards the type and intent to the editor unchanged.
	 */
	@MethodMeta(method = 4215556138494385280l)
	public void launchIntent(String type, Intent intent) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithTwoArgs(-2363206505147598096l, this, type, intent);
			}
			editor.launchIntent(type, intent);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithTwoArgs(e, -2363206505147598096l, this, type, intent);
			}
			throw e;
		}
	}

	/**
	 * Editor-wide list of drawables; the result does not depend on this node.
	 */
	@MethodMeta(method = -414310105596766785l)
	public List<String> getAllUserDrawables() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(5726123150203421175l, this);
			}
			return editor.getAllUserDrawables();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 5726123150203421175l, this);
			}
			throw e;
		}
	}

	/**
	 * Editor-wide list of styles, the same for every node.
	 */
	@MethodMeta(method = 5176245916415062764l)
	public List<String> getAllUserStyles() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(5897349360065094236l, this);
			}
			return editor.getAllUserStyles();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 5897349360065094236l, this);
			}
			throw e;
		}
	}

	/**
	 * Editor-wide list of ids, the same for every node.
	 */
	@MethodMeta(method = -1031327983269915175l)
	public List<String> getAllIDs() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-233750301492986935l, this);
			}
			return editor.getAllIDs();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -233750301492986935l, this);
			}
			throw e;
		}
	}

	/**
	 * Reads this element's id through the editor; a null result makes applyMode generate one.
	 */
	@MethodMeta(method = 1352318443728396452l)
	public String getViewID() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(2146379560382166228l, this);
			}
			return editor.getViewID(element);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 2146379560382166228l, this);
			}
			throw e;
		}
	}

	/**
	 * Stores the given id on this element through the editor.
	 */
	@MethodMeta(method = 558443873907597240l)
	public void setViewID(String viewID) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(-597241802526823664l, this, viewID);
			}
			editor.setViewID(element, viewID);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, -597241802526823664l, this, viewID);
			}
			throw e;
		}
	}

	/**
	 * Sets the style on this element through the editor.
	 */
	@MethodMeta(method = -30215363165393605l)
	public void setStyle(String styleName) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(971021530899392667l, this, styleName);
			}
			editor.setStyle(element, styleName);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 971021530899392667l, this, styleName);
			}
			throw e;
		}
	}

	/**
	 * Reads this element's style through the editor.
	 */
	@MethodMeta(method = 1494483031474454085l)
	public String getStyle() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(1737418395914239101l, this);
			}
			return editor.getStyle(element);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 1737418395914239101l, this);
			}
			throw e;
		}
	}

	/**
	 * Asks the editor to remove this element; the element field is not cleared, so later calls on
	 * this node still pass the same element.
	 */
	@MethodMeta(method = -2473008671583236149l)
	public void removeElement() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-2556865680408999701l, this);
			}
			editor.removeElement(element);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -2556865680408999701l, this);
			}
			throw e;
		}
	}

	/**
	 * Name of the design held by the editor, the same for every node.
	 */
	@MethodMeta(method = -96988480342253880l)
	public String getDesignName() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(56860918993370208l, this);
			}
			return editor.getDesignName();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, 56860918993370208l, this);
			}
			throw e;
		}
	}

	/**
	 * Hands this element and the runner to the editor, which decides when and with which node the
	 * runner is called.
	 */
	@MethodMeta(method = 303576794270008584l)
	public void runOnElement(ValueRunnable<DesignNodeBorder> runner) {
		try {
			if (traceEnabled) {
				Tracer.traceCallWithArg(1509307065945923040l, this, runner);
			}
			editor.runOnElement(element, runner);
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceErrorWithArg(e, 1509307065945923040l, this, runner);
			}
			throw e;
		}
	}

	/**
	 * Builds the path from the top node down by recursion: for a Button inside a LinearLayout
	 * inside a RelativeLayout it returns "RelativeLayout > LinearLayout > Button". The recursion
	 * stops at the first node whose parentView is null, so a cycle in parent links would recurse
	 * until the stack overflows.
	 */
	@MethodMeta(method = 1691556727165794027l)
	public String getPath() {
		try {
			if (traceEnabled) {
				Tracer.traceCall(-1394422998855237901l, this);
			}
			if (parentView != null)
				return parentView.getPath() + " > " + getNodeName();

			return getNodeName();
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.traceError(e, -1394422998855237901l, this);
			}
			throw e;
		}
	}

}
