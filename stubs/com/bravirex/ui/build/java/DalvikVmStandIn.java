package com.bravirex.ui.build.java;

import com.googlecode.d2j.dex.Dex2jar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Stand-in for the device's Dalvik VM (the dalvikvm_command setting points at it on this machine):
 * "-cp FILE.dex CLASS [args]" turns the dex file back into classes with dex2jar's translator and
 * runs CLASS's main in this JVM process, so its standard input and output are the program's. An
 * uncaught exception ends the process with exit code 1, as the VM's does.
 */
public class DalvikVmStandIn {

	public static void main(String[] args) throws Exception {
		if (args.length < 3 || !args[0].equals("-cp")) {
			System.err.println("usage: dalvikvm -cp FILE.dex CLASS [args]");
			System.exit(2);
		}
		// Into a folder: a jar is made through the installed file system providers, and one on the
		// tests' class path (sshd's) would log a warning into the program's output.
		final Path classes = Files.createTempDirectory("dalvikvm");
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				try (Stream<Path> paths = Files.walk(classes)) {
					paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
				} catch (IOException e) {
				}
			}
		});
		Dex2jar.from(new File(args[1])).to(classes);
		URLClassLoader loader = new URLClassLoader(new URL[]{classes.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
		Method main = loader.loadClass(args[2]).getMethod("main", String[].class);
		try {
			main.invoke(null, (Object) Arrays.copyOfRange(args, 3, args.length));
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
			System.exit(1);
		}
	}
}
