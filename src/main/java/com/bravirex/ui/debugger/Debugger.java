package com.bravirex.ui.debugger;

import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The debugger of a program running on the device. A debug session starts when a program is run
 * for debugging; until one is attached the debugger is idle: not debugging, nothing to pause or
 * resume.
 */
public class Debugger {

	/** Told when the session's state or the selection changes. */
	public interface Listener {
		void onDebuggerChanged();
	}

	private boolean debugging;
	private boolean suspended;
	private DebugVm vm;
	private int selectedFrame;
	private Variable selectedVariable;
	private final List<Listener> listeners = new ArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * A program is about to run for debugging: its VM's debug agent is to connect to the address of
	 * the VM returned (host:port), and the session follows that VM from then on. Once the program
	 * has ended, its runner stops the listening.
	 */
	public DebugVm listen() throws IOException {
		final DebugVm vm = new DebugVm();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (vm.accept()) {
					App.post(new Runnable() {
						@Override
						public void run() {
							attach(vm);
						}
					});
				}
			}
		}, "Debugger").start();
		return vm;
	}

	/** A program run for debugging: the session follows its VM from now on. */
	private void attach(final DebugVm vm) {
		this.vm = vm;
		debugging = true;
		vm.setListener(new DebugVm.Listener() {
			@Override
			public void onStateChanged() {
				if (Debugger.this.vm == vm) {
					onVmChanged();
				}
			}
		});
		onVmChanged();
	}

	private void onVmChanged() {
		int state = vm.getState();
		suspended = state == DebugVm.SUSPENDED;
		debugging = state == DebugVm.RUNNING || suspended;
		selectedFrame = 0;
		selectedVariable = null;
		fireChanged();
	}

	private void fireChanged() {
		for (Listener listener : new ArrayList<>(listeners)) {
			listener.onDebuggerChanged();
		}
	}

	public boolean isDebugging() {
		return debugging;
	}

	public boolean isSuspended() {
		return debugging && suspended;
	}

	/** The program of the last session ended. */
	public boolean isTerminated() {
		return vm != null && vm.getState() == DebugVm.TERMINATED;
	}

	/** The connection to the program of the last session was lost. */
	public boolean isDisconnected() {
		return vm != null && vm.getState() == DebugVm.DISCONNECTED;
	}

	/** The running program can be paused: a session is attached and the program runs. */
	public boolean canPause() {
		return debugging && !suspended;
	}

	/** A program is about to be run: the session of the program run before ends. */
	public void prepareRun() {
		debugging = false;
		suspended = false;
		vm = null;
		selectedVariable = null;
		fireChanged();
	}

	/** Pauses the debugged program. */
	public void pause() {
		if (canPause()) {
			vm.suspend();
		}
	}

	/** Lets the paused program run on. */
	public void resume() {
		if (debugging) {
			vm.resume();
		}
	}

	private DebugVm.Frame currentFrame() {
		List<DebugVm.Frame> frames = isSuspended() ? vm.getFrames() : new ArrayList<DebugVm.Frame>();
		return selectedFrame < frames.size() ? frames.get(selectedFrame) : null;
	}

	/** Where the program stopped: the source file of the selected frame. */
	public String getSuspendedFile() {
		DebugVm.Frame frame = currentFrame();
		return frame == null ? null : frame.file;
	}

	public int getSuspendedLine() {
		DebugVm.Frame frame = currentFrame();
		return frame == null ? 0 : frame.line;
	}

	/** The variable whose children are shown, or null: a method's name ends in "()". */
	public String getSelectedVariableName() {
		return selectedVariable == null ? null : selectedVariable.name;
	}

	/** The frames of the stopped program, innermost first. */
	public List<StackFrame> getStackFrames() {
		List<StackFrame> result = new ArrayList<>();
		if (isSuspended()) {
			List<DebugVm.Frame> frames = vm.getFrames();
			for (int i = 0; i < frames.size(); i++) {
				result.add(new StackFrame(i, frames.get(i)));
			}
		}
		return result;
	}

	/** The variables of the selected frame. */
	public List<Variable> getVariables() {
		DebugVm.Frame frame = currentFrame();
		return frame == null ? new ArrayList<Variable>() : toVariables(frame.variables);
	}

	/** The variable whose children are shown, or null. */
	public Variable getSelectedVariable() {
		return selectedVariable;
	}

	/** The fields or elements of the selected variable. */
	public List<Variable> getChildVariables() {
		return selectedVariable == null ? new ArrayList<Variable>() : toVariables(selectedVariable.vmValue.getChildren());
	}

	/** The frames and their variables are shown again in place of a variable's children; false when none was shown. */
	public boolean unselectVariable() {
		if (selectedVariable == null) {
			return false;
		}
		selectedVariable = null;
		fireChanged();
		return true;
	}

	private List<Variable> toVariables(List<DebugVm.Value> values) {
		List<Variable> result = new ArrayList<>();
		for (DebugVm.Value value : values) {
			result.add(new Variable(value));
		}
		return result;
	}

	public List<BreakLocation> getBreakpoints() {
		List<BreakLocation> result = new ArrayList<>();
		if (vm != null && debugging) {
			for (DebugVm.Frame place : vm.getBreakpoints()) {
				result.add(new BreakLocation(place.file, place.line));
			}
		}
		return result;
	}

	private static void open(String file, int line) {
		if (file != null && App.getMainActivity() != null) {
			App.getMainActivity().navigateTo(new FileSpan(file, line, 1, line, 1));
		}
	}

	public class Variable {
		public final String name;
		public final String value;
		private final DebugVm.Value vmValue;

		Variable(DebugVm.Value value) {
			this.vmValue = value;
			this.name = value.method ? value.name + "()" : value.name;
			this.value = value.value == null ? "" : value.value;
		}

		public boolean isMethod() {
			return vmValue.method;
		}

		public boolean isObject() {
			return vmValue.object;
		}

		public boolean isArray() {
			return vmValue.array;
		}

		/** An object's or array's children are shown in its place; tapped again, the frames return. */
		public void select() {
			if (selectedVariable == this) {
				unselectVariable();
			} else if (!vmValue.getChildren().isEmpty()) {
				selectedVariable = this;
				fireChanged();
			}
		}
	}

	public class StackFrame {
		public final String title;
		private final int index;
		private final DebugVm.Frame frame;

		StackFrame(int index, DebugVm.Frame frame) {
			this.index = index;
			this.frame = frame;
			this.title = frame.method + "() " + frame.file + ":" + frame.line;
		}

		public boolean isCurrent() {
			return index == selectedFrame;
		}

		/** Its variables are shown and its file opens at the line. */
		public void select() {
			selectedFrame = index;
			selectedVariable = null;
			fireChanged();
			open(frame.file, frame.line);
		}
	}

	public class BreakLocation {
		public final String fileName;
		public final int line;

		BreakLocation(String fileName, int line) {
			this.fileName = fileName;
			this.line = line;
		}

		public void select() {
			open(fileName, line);
		}
	}
}
