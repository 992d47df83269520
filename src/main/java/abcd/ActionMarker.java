package abcd;

import com.bravirex.common.KeyStroke;

/**
 * A command the user can bind keys to: it has a name for the key bindings and a default shortcut.
 */
public interface ActionMarker extends Command {

	/** The name shown in the key bindings, for example "Files - Delete". */
	String getName();

	/** The default key stroke, or null for none. */
	KeyStroke getShortcut();

	boolean isEnabled();

	/** Runs the command; returns true when it did something. */
	boolean run();
}
