package abcd;

/**
 * A command shown as an action-bar button of the main window. getMode is the button's view id,
 * by which AppCommands.findModeAction finds the command when the button is pressed.
 */
public interface ModeAction extends Command {

	int getMode();

	String getName();

	boolean isVisible();

	boolean isEnabled();

	/** Runs the command; returns true when it did something. */
	boolean run();
}
