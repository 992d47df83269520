package com.bravirex.ui.debugger;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the virtual machine of a program debugged on a device (there is no device here). It
 * reports the frames, variables and breakpoints it is given, and can be paused, resumed, ended and
 * disconnected; the {@link Debugger} attached to it does the rest.
 */
public class DebugVm {

	public static final int RUNNING = 0, SUSPENDED = 1, TERMINATED = 2, DISCONNECTED = 3;

	/** A value in a frame: its children are the fields of an object or the elements of an array. */
	public static class Value {
		public final String name;
		public final String value;
		public final boolean method, object, array;
		public final List<Value> children = new ArrayList<>();

		public Value(String name, String value, boolean method, boolean object, boolean array) {
			this.name = name;
			this.value = value;
			this.method = method;
			this.object = object;
			this.array = array;
		}
	}

	/** A method's frame, innermost first, at a line of its source file. */
	public static class Frame {
		public final String method;
		public final String file;
		public final int line;
		public final List<Value> variables = new ArrayList<>();

		public Frame(String method, String file, int line) {
			this.method = method;
			this.file = file;
			this.line = line;
		}
	}

	public interface Listener {
		void onStateChanged();
	}

	private final List<Frame> frames = new ArrayList<>();
	private final List<String> breakpointFiles = new ArrayList<>();
	private final List<Integer> breakpointLines = new ArrayList<>();
	private int state = RUNNING;
	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/** The frames of the stopped thread, innermost first; none while it runs. */
	public List<Frame> getFrames() {
		return state == SUSPENDED ? frames : new ArrayList<Frame>();
	}

	public void addBreakpoint(String file, int line) {
		breakpointFiles.add(file);
		breakpointLines.add(line);
	}

	public int getBreakpointCount() {
		return breakpointFiles.size();
	}

	public String getBreakpointFile(int i) {
		return breakpointFiles.get(i);
	}

	public int getBreakpointLine(int i) {
		return breakpointLines.get(i);
	}

	/** Where the program is: the frames of its thread, innermost first. */
	public void setStack(List<Frame> stack) {
		frames.clear();
		frames.addAll(stack);
	}

	/** The program stops where it is, as at a breakpoint or when paused. */
	public void suspend() {
		if (state == RUNNING) {
			setState(SUSPENDED);
		}
	}

	public void resume() {
		if (state == SUSPENDED) {
			setState(RUNNING);
		}
	}

	public void terminate() {
		setState(TERMINATED);
	}

	public void disconnect() {
		setState(DISCONNECTED);
	}

	private void setState(int state) {
		this.state = state;
		if (listener != null) {
			listener.onStateChanged();
		}
	}
}
