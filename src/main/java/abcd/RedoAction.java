/*
 * Editor command that redoes the last undone edit in the main activity's editor. It is enabled
 * only while the editor reports it can redo, and visible in trainer mode, while editing, or on
 * screens that are not small. Every method and the constructor wrap their body in tracing: entry
 * is reported when logEntry is set, and any Throwable is reported when logErrors is set and then
 * rethrown.
 */
package abcd;

import com.bravirex.common.AndroidHelper;
import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = -4080617383337174925L, container = -4080617383337174925L, user = true)
public class RedoAction implements ActionMarker, ModeAction {
	@Override
	@MethodMeta(method = 2917333863886665860L)
	public String getName() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-1044408361947725053L, this);
			}
			return "Redo";
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -1044408361947725053L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 7002261670594342352L)
	public int getMode() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-4166285341909008561L, this);
			}
			return R.id.command_redo;
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -4166285341909008561L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -3115811326058831232L)
	public boolean isEnabled() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-2632049464709464165L, this);
			}
			return App.getMainActivity().getEditor().canRedo();
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -2632049464709464165L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -3245240432658126391L)
	public boolean isVisible() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-2757116883921165360L, this);
			}
			// Trainer mode alone is enough; an active edit comes next, and the screen size is
			// checked only when both are false.
			return App.isTrainerMode() || App.getMainActivity().getEditor().isEditing() || !AndroidHelper.isSmallScreen( App.getContext() );
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -2757116883921165360L, this);
			}
			throw e;
		}
	}

	/**
	 * Not an interface override; it returns the same text as getName.
	 */
	@MethodMeta(method = 1815359094461873745L)
	public String getDescription() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(1337389722032264560L, this);
			}
			return "Redo";
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, 1337389722032264560L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 2091665158142260096L)
	public boolean run() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-658131935726239611L, this);
			}
			App.getMainActivity().getEditor().redo();
			// Returns false after redoing, whereas DeleteFileAction.run returns true.
			return false;
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -658131935726239611L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -6185464294786319231L)
	public KeyStroke getShortcut() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-6976523814446857880L, this);
			}
			// A key code with three modifier flags, only the second of them set.
			return new KeyStroke(53, false, true, false);
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -6976523814446857880L, this);
			}
			throw e;
		}
	}

	static {
		AppRuntime.register(RedoAction.class);
	}

	@MethodMeta( method = 2167268737822416067L )
	public RedoAction() {
		try {
			if (logEntry) {
				// The constructor passes null as the instance.
				AppRuntime.traceEntry(658562122696622847L, null);
			}
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, 658562122696622847L, null);
			}
			throw e;
		}
	}

	/**
	 * Static booleans with no initializer, so tracing starts off.
	 */
	@ErrorFlag
	private static boolean logErrors;
	@TraceFlag
	private static boolean logEntry;

}
