package abcd;

/** How a process the CommandRunner ran ended: its exit code and the output it collected. */
public class CommandResult {

	private final int exitCode;
	private final String output;

	public CommandResult(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	public int exitCode() {
		return exitCode;
	}

	/** What the process wrote where no output stream was given, or "" when all went to the streams. */
	public String output() {
		return output;
	}
}
