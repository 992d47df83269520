package abcd;

/**
 * A command that also serves the trainer (the lessons mode), with a status line to show there.
 */
public interface TrainerAction extends Command {

	/** The text for the trainer's status line, or null for none. */
	String getStatusText();
}
