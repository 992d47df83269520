/*
 * Offers a menu command that deletes the file or folder selected in the file browser once the user
 * confirms. run() reads the selected path and opens a confirmation dialog, and the dialog's
 * callback ConfirmDelete keeps that path. On confirmation, ConfirmDelete runs a DeleteWorker under
 * a progress display, and the worker posts either RefreshAfterDelete or DeleteErrorNotifier to the
 * UI thread. Apart from the inner-class constructors, every method wraps its body in the same
 * tracing pattern: with logEntry set it reports entry under a fixed id, and with logErrors set it
 * reports any Throwable under that id before rethrowing it unchanged.
 */
package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSystem;

import java.io.IOException;
import com.bravirex.ui.R;

@ClassMeta(clazz = 1339874213602474368L, container = 1339874213602474368L, user = true)
public class DeleteFileAction implements MenuAction, ActionMarker {
	static {
		// Registers the class with AppRuntime once, when the class is initialized.
		AppRuntime.register(DeleteFileAction.class);
	}

	@MethodMeta(method = 1956110130656134344L)
	public DeleteFileAction() {
		try {
			if (logEntry) {
				// The constructor reports entry with null as the instance, while the instance
				// methods below pass this.
				AppRuntime.traceEntry(-7499689781004385263L, null);
			}
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -7499689781004385263L, null);
			}
			// The caught Throwable is rethrown as is, so callers see the same exception whether or
			// not tracing is on.
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 1474246145052128805L)
	public boolean isVisible(boolean useTarget) {
		try {
			if (logEntry) {
				AppRuntime.traceEntryWithArg(-168713027486730880L, this, useTarget);
			}
			// useTarget is not consulted; only the current browser selection decides the result.
			String selectionPath = App.getFileBrowserService().getSelectedPath();
			// A null selection yields false before FileSystem.isReadOnly is reached, and a
			// read-only path also hides the command.
			return selectionPath != null && !FileSystem.isReadOnly(selectionPath);
		} catch (Throwable e) {
			if (logErrors) {
				// The argument is passed along so a traced failure records which useTarget value
				// was given.
				AppRuntime.traceExceptionWithArg(e, -168713027486730880L, this, new Boolean(useTarget));
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -2203865939812895775L)
	public int getId() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(3409263442654609280L, this);
			}
			return R.id.command_delete_file;
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, 3409263442654609280L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 3543902879192194575L)
	public String getName() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(2562260737086380160L, this);
			}
			// This fixed label is not read from resources, unlike the dialog title and message
			// built in run().
			return "Files - Delete";
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, 2562260737086380160L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 1510400765948540135L)
	public boolean isEnabled() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-1018223161206241524L, this);
			}
			// The argument has no effect on the result, so this gives the same answer as
			// isVisible(true).
			return this.isVisible(false);
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -1018223161206241524L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -722796114850096123L)
	public boolean run() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-1974821860644820040L, this);
			}
			// The path is read once here and captured by ConfirmDelete, so a selection change
			// while the dialog is open does not change which path is deleted.
			String selectionPath = App.getFileBrowserService().getSelectedPath();
			MessageBox.showConfirm(App.getMainActivity(), App.getFormattedString(R.string.delete_file_title), App.getFormattedString(R.string.delete_file_message, selectionPath), new ConfirmDelete(selectionPath),
					null);
			// Returns true as soon as the dialog is shown; the deletion happens later, and only if
			// the user confirms.
			return true;
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -1974821860644820040L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 2140416068509137528L)
	public KeyStroke getShortcut() {
		try {
			if (logEntry) {
				AppRuntime.traceEntry(-4913430968191276575L, this);
			}
			// A key code with three boolean modifier flags, all false here.
			return new KeyStroke(67, false, false, false);
		} catch (Throwable e) {
			if (logErrors) {
				AppRuntime.traceException(e, -4913430968191276575L, this);
			}
			throw e;
		}
	}

	@ClassMeta(clazz = -2704137468991119753L, container = 1339874213602474368L, user = true)
	public class ConfirmDelete implements Runnable {
		@ErrorFlag
		private static boolean logErrors;
		@TraceFlag
		private static boolean logEntry;

		static {
			AppRuntime.register(ConfirmDelete.class);
		}

		/**
		 * The path fixed when the dialog opened; DeleteWorker reads it as owner.path and
		 * RefreshAfterDelete reads it as owner.owner.path.
		 */
		@FieldMeta(field = 2764988409189584447L)
		final String path;

		@MethodMeta(method = 3771897107130518752L)
		public ConfirmDelete(final String path) {
			this.path = path;
		}

		@Override
		@MethodMeta(method = 200135740556041115L)
		public void run() {
			try {
				if (logEntry) {
					AppRuntime.traceEntry(-3983720653655273328L, this);
				}
				// Each confirmation creates a new DeleteWorker whose enclosing instance is this
				// ConfirmDelete, which supplies the path, and hands it to runWithProgress with a
				// "Deleting ..." label.
				App.runWithProgress(App.getMainActivity(), "Deleting ...", new DeleteWorker(), null);
			} catch (Throwable e) {
				if (logErrors) {
					AppRuntime.traceException(e, -3983720653655273328L, this);
				}
				throw e;
			}
		}

		@ClassMeta(clazz = 934994066386181388L, container = 1339874213602474368L, user = true)
		public class DeleteWorker implements Runnable {
			@ErrorFlag
			private static boolean logErrors;
			@TraceFlag
			private static boolean logEntry;

			static {
				AppRuntime.register(DeleteWorker.class);
			}

			@FieldMeta(field = 1278126779158541928L)
			final ConfirmDelete owner;

			@MethodMeta(method = 143592296966696185L)
			public DeleteWorker() {
				// Holds the enclosing ConfirmDelete in an explicit field so that the nested
				// runnables can reach the path through it.
				this.owner = ConfirmDelete.this;
			}

			@Override
			@MethodMeta(method = 797956279394617005L)
			public void run() {
				try {
					if (logEntry) {
						AppRuntime.traceEntry(-3982181618828232957L, this);
					}
					String parentPath;
					try {
						// The parent is computed before the delete so the later refresh can be
						// told which directory changed.
						parentPath = FileSystem.getParent(this.owner.path);
						FileSystem.deleteFile(this.owner.path);
						// Both outcomes go through runOnUiThread rather than being acted on here,
						// so the refresh and the error dialog run on the UI thread.
						App.runOnUiThread(new RefreshAfterDelete(parentPath));
					} catch (IOException e) {
						// Only an IOException from getParent or deleteFile becomes a user-visible
						// error; any other Throwable falls to the outer handler, where it is
						// traced and rethrown.
						App.runOnUiThread(new DeleteErrorNotifier(e));
					}
				} catch (Throwable e) {
					if (logErrors) {
						AppRuntime.traceException(e, -3982181618828232957L, this);
					}
					throw e;
				}
			}

			@ClassMeta(clazz = 5913999907935079935L, container = 1339874213602474368L, user = true)
			public class RefreshAfterDelete implements Runnable {
				@ErrorFlag
				private static boolean logErrors;
				@TraceFlag
				private static boolean logEntry;

				static {
					AppRuntime.register(RefreshAfterDelete.class);
				}

				@FieldMeta(field = 2661351738883802277L)
				final DeleteWorker owner;

				@FieldMeta(field = -4588393392215109185L)
				final String parentPath;

				@MethodMeta(method = -150282116584663808L)
				public RefreshAfterDelete(String parentPath) {
					// Captures the enclosing DeleteWorker so run() can reach the deleted path as
					// owner.owner.path.
					this.owner = DeleteWorker.this;
					this.parentPath = parentPath;
				}

				@Override
				@MethodMeta(method = 836462098871951555L)
				public void run() {
					try {
						if (logEntry) {
							AppRuntime.traceEntry(-3980642099808367496L, this);
						}
						// The open files deleted (the file, or those under the folder) are closed
						// first, then project, browser and file watcher are refreshed for the
						// parent directory.
						App.getOpenFileService().closeFilesUnder(this.owner.owner.path);
						App.getProjectService().reloadProject();
						App.getFileBrowserService().refresh();
						// parentPath was worked out before the deletion, so it still names an
						// existing directory.
						App.getFileWatcher().notifyDirectoryChanged(this.parentPath);
					} catch (Throwable e) {
						if (logErrors) {
							AppRuntime.traceException(e, -3980642099808367496L, this);
						}
						throw e;
					}
				}
			}

			@ClassMeta(clazz = 5914107646194504448L, container = 1339874213602474368L, user = true)
			public class DeleteErrorNotifier implements Runnable {
				@ErrorFlag
				private static boolean logErrors;
				@TraceFlag
				private static boolean logEntry;

				static {
					AppRuntime.register(DeleteErrorNotifier.class);
				}

				@FieldMeta(field = 527257500938969280L)
				final IOException error;

				@MethodMeta(method = -18563097487251027L)
				public DeleteErrorNotifier(IOException e) {
					// Keeps the exception so the dialog shown later on the UI thread can describe
					// it.
					this.error = e;
				}

				@Override
				@MethodMeta(method = -2167588003884739236L)
				public void run() {
					try {
						if (logEntry) {
							AppRuntime.traceEntry(-3979102096595676945L, this);
						}
						// Shows the error under the fixed title "Delete"; nothing is refreshed on
						// this path.
						MessageBox.showError(App.getMainActivity(), "Delete", this.error);
					} catch (Throwable e) {
						if (logErrors) {
							AppRuntime.traceException(e, -3979102096595676945L, this);
						}
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Tracing switches for the outer class, each inner class declares its own pair, and as static
	 * booleans with no initializer they start false.
	 */
	@ErrorFlag
	private static boolean logErrors;
	@TraceFlag
	private static boolean logEntry;

}
