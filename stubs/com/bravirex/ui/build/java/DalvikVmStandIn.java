package com.bravirex.ui.build.java;

import com.googlecode.d2j.dex.Dex2jar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Stand-in for the device's Dalvik VM (the dalvikvm_command setting points at it on this machine):
 * "[options] -cp FILE.dex CLASS [args]" turns the dex file back into classes (with their line
 * numbers) with dex2jar's translator and runs CLASS's main on this machine's Java VM, in a process
 * of its own whose standard input and output are this one's. The options go to that VM, as the
 * device's VM takes them: "-agentlib:jdwp=..." runs the program under the debug agent. The exit
 * code is the program's (1 for an uncaught exception, as on the device).
 */
public class DalvikVmStandIn {

	public static void main(String[] args) throws Exception {
		int cp = Arrays.asList(args).indexOf("-cp");
		if (cp < 0 || args.length < cp + 3) {
			System.err.println("usage: dalvikvm [options] -cp FILE.dex CLASS [args]");
			System.exit(2);
		}
		// Into a folder: a jar is made through the installed file system providers, and one on the
		// tests' class path (sshd's) would log a warning into the program's output.
		final Path classes = Files.createTempDirectory("dalvikvm");
		final Process[] program = new Process[1];
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				if (program[0] != null) {
					// Ended as this one was; forcibly when it doesn't end (a program suspended by a
					// debugger handles no signal).
					program[0].destroy();
					try {
						if (!program[0].waitFor(2, java.util.concurrent.TimeUnit.SECONDS)) {
							program[0].destroyForcibly();
						}
					} catch (InterruptedException e) {
						program[0].destroyForcibly();
					}
				}
				try (Stream<Path> paths = Files.walk(classes)) {
					paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
				} catch (IOException e) {
				}
			}
		});
		Dex2jar.from(new File(args[cp + 1])).skipDebug(false).to(classes);
		List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.addAll(Arrays.asList(args).subList(0, cp));
		command.addAll(Arrays.asList("-cp", classes.toString()));
		command.addAll(Arrays.asList(args).subList(cp + 2, args.length));
		program[0] = new ProcessBuilder(command).inheritIO().start();
		System.exit(program[0].waitFor());
	}
}
