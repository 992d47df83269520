package abcd;

/**
 * A command shown as a button with an icon.
 */
public interface MenuCommand extends Command {

	int getIconId();

	boolean isEnabled();

	/** Runs the command; returns true when it did something. */
	boolean run();
}
