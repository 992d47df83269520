package abcd;

/**
 * A command of the main window. AppCommands keeps one instance of each command class; what a
 * command offers (key strokes, a menu item, an action-bar mode...) comes from the sub-interfaces
 * it implements.
 */
public interface Command {
}
