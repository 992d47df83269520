package com.bravirex.common;

import abcd.CommandResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Runs an outside program and waits for it to end. Its output goes to the streams given; output
 * with no stream is collected into the result. (abcd.CommandRunner is another thing: the states of
 * the UI's commands.)
 */
public class CommandRunner {

	/**
	 * Runs the command (program and arguments) with the environment added to this one, in the
	 * folder (null: the current one). With mergeErrors the error output goes where the output
	 * goes.
	 */
	public static CommandResult execute(List<String> command, Map<String, String> env, String dir, boolean mergeErrors, OutputStream out, OutputStream err) throws IOException, InterruptedException {
		ProcessBuilder builder = new ProcessBuilder(command);
		if (env != null) {
			builder.environment().putAll(env);
		}
		if (dir != null) {
			builder.directory(new File(dir));
		}
		builder.redirectErrorStream(mergeErrors);
		Process process = builder.start();
		process.getOutputStream().close();
		ByteArrayOutputStream collected = new ByteArrayOutputStream();
		Pump errorPump = null;
		Thread errors = null;
		if (!mergeErrors) {
			errorPump = new Pump(process.getErrorStream(), err != null ? err : collected);
			errors = new Thread(errorPump, "CommandRunner errors");
			errors.start();
		}
		try {
			Pump outputPump = new Pump(process.getInputStream(), out != null ? out : collected);
			outputPump.run();
			int exitCode = process.waitFor();
			if (errors != null) {
				errors.join();
			}
			if (outputPump.failure != null) {
				throw outputPump.failure;
			}
			if (errorPump != null && errorPump.failure != null) {
				throw errorPump.failure;
			}
			return new CommandResult(exitCode, collected.toString());
		} finally {
			process.destroy();
		}
	}

	/** Copies a process's stream to its destination until the process closes it. */
	private static class Pump implements Runnable {
		private final InputStream in;
		private final OutputStream out;
		private volatile IOException failure;

		Pump(InputStream in, OutputStream out) {
			this.in = in;
			this.out = out;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[4096];
			try {
				int count;
				while ((count = in.read(buffer)) > 0) {
					if (failure == null) {
						try {
							synchronized (out) {
								out.write(buffer, 0, count);
								out.flush();
							}
						} catch (IOException e) {
							failure = e;
						}
					}
				}
			} catch (IOException e) {
				AppLog.error(e);
			}
		}
	}
}
