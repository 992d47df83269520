package com.bravirex.ui.debugger;

import com.bravirex.ui.App;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.Field;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.Location;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.ListeningConnector;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.BreakpointRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The virtual machine of a program run for debugging, reached through the JDK's debugger interface
 * (JDI): the program's VM runs under its debug agent (JDWP) and connects to the address this one
 * listens on, a free port of 127.0.0.1. Frames, values and breakpoints are read from that VM while
 * it is suspended; its state changes reach the listener on the main thread.
 */
public class DebugVm {

	public static final int RUNNING = 0, SUSPENDED = 1, TERMINATED = 2, DISCONNECTED = 3;

	/** Array elements shown as children at most. */
	private static final int MAX_ELEMENTS = 100;

	/** A value in a frame: its children are the fields of an object or the elements of an array. */
	public static class Value {
		public final String name;
		public final String value;
		public final boolean method, object, array;
		private final com.sun.jdi.Value vmValue;
		private List<Value> children;

		Value(String name, com.sun.jdi.Value vmValue) {
			this.name = name;
			this.vmValue = vmValue;
			this.method = false;
			this.array = vmValue instanceof ArrayReference;
			this.object = vmValue instanceof ObjectReference && !array && !(vmValue instanceof StringReference);
			this.value = format(vmValue);
		}

		/** The fields of an object, the elements of an array (the first 100), read from the VM once, in one request. */
		public List<Value> getChildren() {
			if (children == null) {
				children = new ArrayList<>();
				if (array) {
					ArrayReference elements = (ArrayReference) vmValue;
					List<com.sun.jdi.Value> values = elements.getValues(0, Math.min(elements.length(), MAX_ELEMENTS));
					for (int i = 0; i < values.size(); i++) {
						children.add(new Value("[" + i + "]", values.get(i)));
					}
				} else if (object) {
					ObjectReference instance = (ObjectReference) vmValue;
					List<Field> fields = new ArrayList<>();
					for (Field field : instance.referenceType().allFields()) {
						if (!field.isStatic()) {
							fields.add(field);
						}
					}
					Map<Field, com.sun.jdi.Value> values = instance.getValues(fields);
					for (Field field : fields) {
						children.add(new Value(field.name(), values.get(field)));
					}
				}
			}
			return children;
		}

		private static String format(com.sun.jdi.Value value) {
			if (value == null) {
				return "null";
			} else if (value instanceof StringReference) {
				return "\"" + ((StringReference) value).value() + "\"";
			} else if (value instanceof ArrayReference) {
				String type = value.type().name();
				return type.substring(0, type.indexOf('[') + 1) + ((ArrayReference) value).length() + "]";
			} else if (value instanceof ObjectReference) {
				String type = value.type().name();
				return type.substring(type.lastIndexOf('.') + 1) + "@" + ((ObjectReference) value).uniqueID();
			}
			return value.toString();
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

	private final ListeningConnector connector;
	private final Map<String, Connector.Argument> arguments;
	private final String address;
	private volatile VirtualMachine machine;
	private volatile int state = RUNNING;
	private boolean dead;
	private List<Frame> frames;
	private Listener listener;

	/** Listens on a free port of 127.0.0.1 for the program's VM; its debug agent connects to getAddress. */
	public DebugVm() throws IOException {
		connector = findConnector();
		arguments = connector.defaultArguments();
		arguments.get("localAddress").setValue("127.0.0.1");
		arguments.get("port").setValue("0");
		arguments.get("timeout").setValue("60000");
		try {
			address = connector.startListening(arguments);
		} catch (IllegalConnectorArgumentsException e) {
			throw new IOException(e);
		}
	}

	private static ListeningConnector findConnector() throws IOException {
		for (ListeningConnector connector : Bootstrap.virtualMachineManager().listeningConnectors()) {
			if (connector.transport().name().equals("dt_socket")) {
				return connector;
			}
		}
		throw new IOException("No socket connector in the JDK's debugger interface");
	}

	/**
	 * Host and port that the program's debug agent connects to: the address listened on, by number
	 * (JDI names it "localhost", which may resolve to ::1 first).
	 */
	public String getAddress() {
		return "127.0.0.1:" + address.substring(address.lastIndexOf(':') + 1);
	}

	/**
	 * Waits (up to a minute) for the program's VM, lets it run and follows its events on a thread
	 * of its own; false when none connected.
	 */
	public boolean accept() {
		try {
			machine = connector.accept(arguments);
		} catch (IOException | IllegalConnectorArgumentsException e) {
			return false;
		} finally {
			stopListening();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				followEvents();
			}
		}, "Debugger events").start();
		return true;
	}

	/**
	 * The address is given up: no VM connects to it any more (the program ended, or connected). An
	 * accept still waiting returns false.
	 */
	public synchronized void stopListening() {
		try {
			connector.stopListening(arguments);
		} catch (IOException | IllegalConnectorArgumentsException e) {
			// Not listening any more.
		}
	}

	/** The program started suspended: it runs on; a breakpoint suspends it; its end or a lost connection end the session. */
	private void followEvents() {
		try {
			machine.resume();
			while (true) {
				EventSet events = machine.eventQueue().remove();
				for (Event event : events) {
					if (event instanceof VMDeathEvent) {
						dead = true;
						setState(TERMINATED);
					} else if (event instanceof VMDisconnectEvent) {
						setState(dead ? TERMINATED : DISCONNECTED);
						return;
					} else if (event instanceof BreakpointEvent) {
						setState(SUSPENDED);
					}
				}
			}
		} catch (VMDisconnectedException e) {
			setState(dead ? TERMINATED : DISCONNECTED);
		} catch (InterruptedException e) {
			machine.dispose();
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/** The frames of the program's own code (its source is in the project) on the stopped main thread, innermost first; none while it runs. */
	public List<Frame> getFrames() {
		if (state != SUSPENDED) {
			return new ArrayList<>();
		}
		if (frames == null) {
			frames = new ArrayList<>();
			try {
				List<ThreadReference> threads = new ArrayList<>(machine.allThreads());
				for (ThreadReference thread : threads) {
					if (thread.name().equals("main")) {
						threads.remove(thread);
						threads.add(0, thread);
						break;
					}
				}
				for (ThreadReference thread : threads) {
					for (StackFrame frame : thread.frames()) {
						Frame read = readFrame(frame);
						if (read != null) {
							frames.add(read);
						}
					}
					if (!frames.isEmpty()) {
						break;
					}
				}
			} catch (com.sun.jdi.IncompatibleThreadStateException | VMDisconnectedException e) {
			}
		}
		return frames;
	}

	/** The frame with `this`, then its locals (its arguments where the class keeps no table of locals); null outside the project's source. */
	private static Frame readFrame(StackFrame frame) {
		Location location = frame.location();
		String file = sourceFile(location);
		if (file == null) {
			return null;
		}
		Frame read = new Frame(location.method().name(), file, location.lineNumber());
		if (frame.thisObject() != null) {
			read.variables.add(new Value("this", frame.thisObject()));
		}
		try {
			List<LocalVariable> locals = frame.visibleVariables();
			Map<LocalVariable, com.sun.jdi.Value> values = frame.getValues(locals);
			for (LocalVariable variable : locals) {
				read.variables.add(new Value(variable.name(), values.get(variable)));
			}
		} catch (AbsentInformationException e) {
			List<com.sun.jdi.Value> values = frame.getArgumentValues();
			for (int i = 0; i < values.size(); i++) {
				read.variables.add(new Value("arg" + i, values.get(i)));
			}
		}
		return read;
	}

	/** The project's source file of the place (by its source path, or by its class's name), or null. */
	private static String sourceFile(Location location) {
		String path;
		try {
			path = location.sourcePath();
		} catch (AbsentInformationException e) {
			String type = location.declaringType().name();
			int inner = type.indexOf('$');
			path = (inner < 0 ? type : type.substring(0, inner)).replace('.', '/') + ".java";
		}
		return App.getProjectService().findSourcePath(path);
	}

	/** The places of the breakpoints set in the program's source: method, file and line. */
	public List<Frame> getBreakpoints() {
		List<Frame> places = new ArrayList<>();
		if (machine != null && state != TERMINATED && state != DISCONNECTED) {
			for (BreakpointRequest request : machine.eventRequestManager().breakpointRequests()) {
				String file = sourceFile(request.location());
				if (file != null) {
					places.add(new Frame(request.location().method().name(), file, request.location().lineNumber()));
				}
			}
		}
		return places;
	}

	/** The program stops where it is, as at a breakpoint. A program just ended is told by its events. */
	public void suspend() {
		if (state == RUNNING && machine != null) {
			try {
				machine.suspend();
				setState(SUSPENDED);
			} catch (VMDisconnectedException e) {
			}
		}
	}

	public void resume() {
		if (state == SUSPENDED) {
			setState(RUNNING);
			try {
				machine.resume();
			} catch (VMDisconnectedException e) {
			}
		}
	}

	/** The new state is told to the listener on the main thread. */
	private void setState(int state) {
		this.state = state;
		frames = null;
		App.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStateChanged();
				}
			}
		});
	}
}
