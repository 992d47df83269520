package abcd;

/**
 * A command behind a menu item: getId is the item's view id, by which AppCommands.findAction
 * finds the command when the item is chosen.
 */
public interface Action extends Command {

	int getId();

	boolean isEnabled();

	/** Runs the command; returns true when it did something. */
	boolean run();
}
