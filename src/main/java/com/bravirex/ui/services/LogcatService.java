package com.bravirex.ui.services;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device log: while active, a reader thread runs the log command and hands each line, as an
 * {@link Entry}, to the listeners. The log is read only while a LogCat panel shows it.
 */
public class LogcatService {

	/** Told of each log entry, on the reader thread. */
	public interface LogcatListener {
		void onLogEntry(Entry entry);
	}

	/** The command that prints the device log, one threadtime line per entry. */
	public static String[] command = {"logcat", "-v", "threadtime"};

	/** "12-15 10:00:01.123  1234  1250 E Tag     : message" */
	private static final Pattern THREADTIME = Pattern.compile("^\\d\\d-\\d\\d\\s+\\S+\\s+(\\d+)\\s+\\d+\\s+([VDIWEFA])\\s+(.*?)\\s*: (.*)$");

	private final List<LogcatListener> listeners = new ArrayList<>();
	private final Map<Integer, String> processNames = Collections.synchronizedMap(new HashMap<>());
	private boolean active;
	private Process process;
	private Thread reader;
	/** The time ("MM-DD HH:MM:SS.mmm") of the last entry handed on. */
	private String lastTime;

	public synchronized void addListener(LogcatListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(LogcatListener listener) {
		listeners.remove(listener);
	}

	/** Reads the log while active; stops reading when not. */
	public synchronized void setActive(boolean active) {
		if (this.active != active) {
			this.active = active;
			if (active) {
				start();
			} else {
				stop();
			}
		}
	}

	/** Reads the log again, if active: the entries handed on already are not handed on again. */
	public synchronized void refresh() {
		if (active) {
			stop();
			start();
		}
	}

	private void start() {
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
		} catch (IOException e) {
			process = null;
			return;
		}
		final Process started = process;
		final String since = lastTime;
		reader = new Thread("logcat") {
			@Override
			public void run() {
				read(started, since);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	private void stop() {
		if (process != null) {
			process.destroy();
			process = null;
		}
		reader = null;
	}

	/** Hands on the entries of the log after the time since (null: all): a reading starts at the log's start. */
	private void read(Process from, String since) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				Entry entry = parse(line);
				if (entry == null) {
					continue;
				}
				String time = line.substring(0, 18);
				if (since != null && time.compareTo(since) <= 0) {
					continue;
				}
				List<LogcatListener> targets;
				synchronized (this) {
					if (process != from) {
						return;
					}
					lastTime = time;
					targets = new ArrayList<>(listeners);
				}
				for (LogcatListener listener : targets) {
					listener.onLogEntry(entry);
				}
			}
		} catch (IOException e) {
			// The command ended or was stopped.
		}
	}

	/** The entry a threadtime line holds, or null for lines that aren't entries. */
	Entry parse(String line) {
		Matcher m = THREADTIME.matcher(line);
		if (!m.matches()) {
			return null;
		}
		int pid = Integer.parseInt(m.group(1));
		return new Entry(m.group(4).trim(), m.group(3).trim(), processName(pid), m.group(2), pid);
	}

	/** A process's name is its command line's first word: an app's is its package. */
	private String processName(int pid) {
		String name = processNames.get(pid);
		if (name == null) {
			name = "";
			try {
				byte[] cmdline = Files.readAllBytes(new File("/proc/" + pid + "/cmdline").toPath());
				int end = 0;
				while (end < cmdline.length && cmdline[end] != 0) {
					end++;
				}
				name = new String(cmdline, 0, end, StandardCharsets.UTF_8);
			} catch (IOException e) {
				// The process has ended or can't be read: its entries have no process name.
			}
			processNames.put(pid, name);
		}
		return name;
	}

	/** One line of the log. */
	public static class Entry {
		/** The text, trimmed: the lines of a stack trace start with "at ". */
		public final String message;
		public final String tag;
		public final String process;
		/** "E", "W", "I", "D" or "V" (and "F", "A" for fatal). */
		public final String priority;
		public final int pid;

		public Entry(String message, String tag, String process, String priority, int pid) {
			this.message = message;
			this.tag = tag;
			this.process = process;
			this.priority = priority;
			this.pid = pid;
		}

		public boolean isError() {
			return priority.equals("E") || priority.equals("F") || priority.equals("A");
		}

		public boolean isWarning() {
			return priority.equals("W");
		}

		public boolean isInfo() {
			return priority.equals("I");
		}

		/** The line as shown: "E/Tag: message", the tag part bold. */
		public CharSequence format() {
			return priority + "/" + tag + ": " + message;
		}

		/** The priority and tag, up to and with the colon, are shown bold. */
		public boolean isBoldAt(int column) {
			return column < priority.length() + 1 + tag.length() + 1;
		}

		/** The text is in the message, the tag or the process name. */
		public boolean matches(String text) {
			return message.contains(text) || tag.contains(text) || process.contains(text);
		}
	}
}
