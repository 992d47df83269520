package abcd;

/**
 * A command offered as an entry with an icon in the file browser, for the folder shown there.
 */
public interface ActionEnabler extends Command {

	int getIconResId();

	/** Whether the entry is shown; isContextMenu tells a context menu from the browser's list. */
	boolean isVisible(boolean isContextMenu);

	/** Runs the command; returns true when it did something. */
	boolean run();
}
