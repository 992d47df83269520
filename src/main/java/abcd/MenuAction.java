package abcd;

/**
 * A menu item command that is shown only where it applies.
 */
public interface MenuAction extends Action {

	/**
	 * Whether the item is shown; isContextMenu tells a context menu from the main menu.
	 */
	boolean isVisible(boolean isContextMenu);
}
