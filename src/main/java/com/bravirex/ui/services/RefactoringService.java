/*
 * Connects the refactoring engine to the UI. RefactoringListener takes each engine callback, wraps
 * its arguments in a Runnable and passes that to App.runOnUiThread; the nested Runnables then show
 * dialogs and messages or store a code style. Lists of Modification objects go to
 * confirmModifications, which either applies them directly or asks for confirmation first, with a
 * ModificationsTask as the confirm action. applyModifications pauses the engine, carries out each
 * modification by kind, saves, flushes, and resumes the engine in a finally block. Every traced
 * method uses the same wrapper: Tracer.enter when traceEnabled is set, and Tracer.fail plus a
 * rethrow when errorTraceEnabled is set.
 */
package com.bravirex.ui.services;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.widget.Toast;

import com.bravirex.common.AppLog;
import com.bravirex.common.MessageBox;
import com.bravirex.common.ValueRunnable;
import com.bravirex.engine.Modification;
import com.bravirex.engine.service.IRefactoringListener;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import com.bravirex.ui.R;

/**
 * ModificationsTask and RefactoringListener are inner, non-static classes, so each instance is
 * bound to one RefactoringService; startListening creates the listener bound to this instance.
 */
@ClassMeta(
	user = true,
	container = -1401858080030435915L,
	clazz = -1401858080030435915L)
public class RefactoringService {
	/**
	 * Gates the Tracer.enter calls of this class's own methods; errorTraceEnabled gates
	 * Tracer.fail the same way. The static block at the end registers the class with Tracer.
	 */
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorTraceEnabled;

	/**
	 * Deferred application of a modification list, passed by confirmModifications as the action
	 * for the confirmation dialog.
	 */
	@ClassMeta(
		user = true,
		container = -1401858080030435915L,
		clazz = -1843347375838441935L)
	public class ModificationsTask implements Runnable {
		@TraceFlag
		private static boolean traceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		@FieldMeta(
			field = 177916468797470587L)
		@ContainerRef
		final RefactoringService service;
		@FieldMeta(
			field = -1141087855104224515L)
		final List modifications;

		@MethodMeta(
			method = -4160344044536464012L)
		public ModificationsTask(final List modifications) {
			super();
			// Keeps the enclosing service in an explicit field so run can pass it to the static
			// helper.
			this.service = RefactoringService.this;
			this.modifications = modifications;
		}

		@Override
		@MethodMeta(
			method = 1678521097545554337L)
		public void run() {
			try {
				if (traceEnabled) {
					Tracer.enter(-330408303518875392L, this);
				}
				// Goes through the static applyModificationsFor to reach the private
				// applyModifications on the captured service.
				RefactoringService.applyModificationsFor(this.service, this.modifications);
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.fail(e, -330408303518875392L, this);
				}
				// The Throwable is rethrown after tracing, so the wrapper never hides a failure
				// from the caller.
				throw e;
			}
		}

		static {
			Tracer.register(RefactoringService.ModificationsTask.class);
		}
	}

	/**
	 * Engine-side callback object. Each on* method does nothing beyond building one of the nested
	 * Runnables and handing it to App.runOnUiThread, so all UI work lives in those Runnables.
	 */
	@ClassMeta(
		user = true,
		container = -1401858080030435915L,
		clazz = -1843262927778643384L)
	public class RefactoringListener extends IRefactoringListener.Stub {
		@TraceFlag
		private static boolean traceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		@FieldMeta(
			field = 888478363855600551L)
		@ContainerRef
		final RefactoringService service;

		@MethodMeta(
			method = 15984265184850784L)
		public RefactoringListener() {
			super();
			this.service = RefactoringService.this;
		}

		/**
		 * Shows the rename prompt once the engine reports the symbol's current and proposed names.
		 */
		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937409839913806971L)
		public class ShowSymbolRenamed implements Runnable {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = 1557861635194019625L)
			final String newName;
			@FieldMeta(
				field = -2883568995536327373L)
			final String oldName;

			@MethodMeta(
				method = -747535458000192153L)
			public ShowSymbolRenamed(final String oldName, final String newName) {
				super();
				this.oldName = oldName;
				this.newName = newName;
			}

			@Override
			@MethodMeta(
				method = -659094337682861868L)
			public void run() {
				try {
					if (traceEnabled) {
						Tracer.enter(1088152125538164360L, this);
					}
					// The progress indicator is hidden before the input dialog opens;
					// RenameCallback shows it again when the user answers.
					App.getMainActivity().hideProgress();
					// The message is formatted with oldName, and the input starts out filled with
					// newName.
					MessageBox.showInput(App.getMainActivity(), App.getFormattedString(R.string.rename_title),
							App.getFormattedString(R.string.rename_message, this.oldName), this.newName,
							new RenameCallback());
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.fail(e, 1088152125538164360L, this);
					}
					throw e;
				}
			}

			@ClassMeta(
				user = true,
				container = -1401858080030435915L,
				clazz = 2661985348891020880L)
			public class RenameCallback implements ValueRunnable<String> {
				@TraceFlag
				private static boolean traceEnabled;
				@ErrorFlag
				private static boolean errorTraceEnabled;

				@MethodMeta(
					method = -268755623345226808L)
				public RenameCallback() {
					super();
				}

				@Override
				@MethodMeta(
					method = 1336004436475751295L)
				public void run(final String newName) {
					try {
						if (traceEnabled) {
							Tracer.enterWithArg(-728993597096454739L, this, newName);
						}
						// Progress stays visible until the engine's next answer reaches a Runnable
						// that calls hideProgress, such as ShowMessage or ConfirmFilesChanged.
						App.getMainActivity().showProgress();
						App.getEngineService().renameSymbol(newName);
					} catch (Throwable e) {
						if (errorTraceEnabled) {
							Tracer.failWithArg(e, -728993597096454739L, this, newName);
						}
						throw e;
					}
				}

				static {
					Tracer.register(RefactoringService.RefactoringListener.ShowSymbolRenamed.RenameCallback.class);
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ShowSymbolRenamed.class);
			}
		}

		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937147665546404295L)
		public class ShowImportChoices implements Runnable {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = 1677203012555499865L)
			final Map choices;
			@FieldMeta(
				field = -239380005667824956L)
			final String symbol;
			@FieldMeta(
				field = 823431921051000177L)
			final RefactoringListener listener;

			@MethodMeta(
				method = -377852335060867360L)
			public ShowImportChoices(final Map choices, final String symbol) {
				super();
				this.listener = RefactoringListener.this;
				this.choices = choices;
				this.symbol = symbol;
			}

			@Override
			@MethodMeta(
				method = -1541392253138727820L)
			public void run() {
				try {
					if (traceEnabled) {
						Tracer.enter(1084821237590194671L, this);
					}
					final Map choices = this.choices;
					// Copies the keys so the question order can be fixed. For example, keys "Map",
					// "list" and "Date" become "Date", "list", "Map" under CASE_INSENSITIVE_ORDER.
					final ArrayList names = new ArrayList<String>(choices.keySet());
					Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
					// Begins at index 0 with a fresh Hashtable. The same table object is then
					// carried through every ImportChoiceCallback of this round and collects the
					// answers.
					RefactoringListener.askImport(this.listener, this.symbol, names, 0, choices,
							new Hashtable());
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.fail(e, 1084821237590194671L, this);
					}
					throw e;
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ShowImportChoices.class);
			}
		}

		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937278752732137280L)
		public class ImportChoiceCallback implements ValueRunnable<String> {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = -2364276601409444064L)
			final Map choices;
			@FieldMeta(
				field = 701923387689241641L)
			final int index;
			@FieldMeta(
				field = 1332885980355329152L)
			final List names;
			@FieldMeta(
				field = -2924559374956223968L)
			final String symbol;
			@FieldMeta(
				field = 1049834703568991472L)
			final Hashtable chosen;
			@FieldMeta(
				field = -456120081173511433L)
			final String name;
			@FieldMeta(
				field = 2616265833155787197L)
			final RefactoringListener listener;

			@MethodMeta(
				method = 7188725133048563832L)
			public ImportChoiceCallback(final Hashtable chosen, final String name,
					final int index, final List names, final String symbol, final Map choices) {
				super();
				this.listener = RefactoringListener.this;
				this.chosen = chosen;
				this.name = name;
				this.index = index;
				this.names = names;
				this.symbol = symbol;
				this.choices = choices;
			}

			@Override
			@MethodMeta(
				method = 429728324462115000L)
			public void run(final String value) {
				try {
					if (traceEnabled) {
						Tracer.enterWithArg(7128175550827276800L, this, value);
					}
					// The answer is stored under the name that was asked; the map from a previous
					// step is the same object, so answers accumulate.
					this.chosen.put(this.name, value);
					// For example, with two names, the answer at index 0 gives 1, which is below
					// 2, so the second name is asked; the answer at index 1 gives 2, so addImports
					// is called.
					final int index = this.index + 1;
					// Once every name has a choice, hand all of them to the engine at once
					if (index >= this.names.size()) {
						App.getMainActivity().showProgress();
						App.getEngineService().addImports(this.symbol, this.chosen);
					} else {
						RefactoringListener.askImport(this.listener, this.symbol, this.names, index,
								this.choices, this.chosen);
					}
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.failWithArg(e, 7128175550827276800L, this, value);
					}
					throw e;
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ImportChoiceCallback.class);
			}
		}

		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937540927091413368L)
		public class ShowMessage implements Runnable {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = -1354115318864466851L)
			final String message;

			@MethodMeta(
				method = 2871494047092750695L)
			public ShowMessage(final String message) {
				super();
				this.message = message;
			}

			@Override
			@MethodMeta(
				method = 2019226825112370624L)
			public void run() {
				try {
					if (traceEnabled) {
						Tracer.enter(1091483497678959139L, this);
					}
					App.getMainActivity().hideProgress();
					MessageBox.showMessage(App.getMainActivity(), "Refactor", this.message);
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.fail(e, 1091483497678959139L, this);
					}
					throw e;
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ShowMessage.class);
			}
		}

		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937672014264956471L)
		public class ConfirmFilesChanged implements Runnable {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = 2142046687207932099L)
			final List files;
			@FieldMeta(
				field = -1995562603667282320L)
			final RefactoringListener listener;

			@MethodMeta(
				method = -3094835863319906000L)
			public ConfirmFilesChanged(final List files) {
				super();
				this.listener = RefactoringListener.this;
				this.files = files;
			}

			@Override
			@MethodMeta(
				method = 2298711208537732235L)
			public void run() {
				try {
					if (traceEnabled) {
						Tracer.enter(1094815354012579008L, this);
					}
					// confirmModifications also hides progress, so this call is repeated, not
					// required.
					App.getMainActivity().hideProgress();
					final List files = this.files;
					this.listener.service.confirmModifications(files);
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.fail(e, 1094815354012579008L, this);
					}
					throw e;
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ConfirmFilesChanged.class);
			}
		}

		@ClassMeta(
			user = true,
			container = -1401858080030435915L,
			clazz = -3937803101434436280L)
		public class ApplyCodeStyle implements Runnable {
			@TraceFlag
			private static boolean traceEnabled;
			@ErrorFlag
			private static boolean errorTraceEnabled;

			@FieldMeta(
				field = 2021863173415006060L)
			final String styleName;
			@FieldMeta(
				field = 4332563050715830931L)
			final List styles;

			@MethodMeta(
				method = -302398565009514441L)
			public ApplyCodeStyle(final String styleName, final List styles) {
				super();
				this.styleName = styleName;
				this.styles = styles;
			}

			@Override
			@MethodMeta(
				method = 879167025931061248L)
			public void run() {
				try {
					if (traceEnabled) {
						Tracer.enter(1098147694539023967L, this);
					}
					AppPreferences.setCodeStyle(this.styleName, this.styles);
					// Views are refreshed after the preference is written, so the refresh sees the
					// new style.
					App.getMainActivity().refreshViews(2);
					Toast.makeText(App.getContext(), "Code Style settings have been updated",
							Toast.LENGTH_SHORT).show();
				} catch (Throwable e) {
					if (errorTraceEnabled) {
						Tracer.fail(e, 1098147694539023967L, this);
					}
					throw e;
				}
			}

			static {
				Tracer.register(RefactoringService.RefactoringListener.ApplyCodeStyle.class);
			}
		}

		/**
		 * Static bridge to the private showImportChoice, used by ShowImportChoices and
		 * ImportChoiceCallback with an explicit listener.
		 */
		@MethodMeta(
			method = -538891052867843913L)
		public static void askImport(final RefactoringListener RefactoringListener, final String s,
				final List list, final int n, final Map map, final Hashtable hashtable) {
			RefactoringListener.showImportChoice(s, list, n, map, hashtable);
		}

		@Override
		@MethodMeta(
			method = 2410758434146158000L)
		public void onOccurrencesFound(final String styleName, final List styles) {
			try {
				if (traceEnabled) {
					Tracer.enterWithTwoArgs(8108049436606065800L, this, styleName, styles);
				}
				App.runOnUiThread(new ApplyCodeStyle(styleName, styles));
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.failWithTwoArgs(e, 8108049436606065800L, this, styleName, styles);
				}
				throw e;
			}
		}

		@Override
		@MethodMeta(
			method = -4060821599791763189L)
		public void onFilesChanged(final List list) {
			try {
				if (traceEnabled) {
					Tracer.enterWithArg(3680365787739530089L, this, list);
				}
				App.runOnUiThread(new ConfirmFilesChanged(list));
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.failWithArg(e, 3680365787739530089L, this, list);
				}
				throw e;
			}
		}

		@Override
		@MethodMeta(
			method = -5283219844683102465L)
		public void onSymbolRenamed(final String s, final String s2) {
			try {
				if (traceEnabled) {
					Tracer.enterWithTwoArgs(-6616527445164681073L, this, s, s2);
				}
				App.runOnUiThread(new ShowSymbolRenamed(s, s2));
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.failWithTwoArgs(e, -6616527445164681073L, this, s, s2);
				}
				throw e;
			}
		}

		@Override
		@MethodMeta(
			method = 580538649519671304L)
		public void onMessage(final String s) {
			try {
				if (traceEnabled) {
					Tracer.enterWithArg(384104253852905952L, this, s);
				}
				App.runOnUiThread(new ShowMessage(s));
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.failWithArg(e, 384104253852905952L, this, s);
				}
				throw e;
			}
		}

		@Override
		@MethodMeta(
			method = -2606433890603901493L)
		public void onChangesApplied(final String s, final Map map) {
			try {
				if (traceEnabled) {
					Tracer.enterWithTwoArgs(-7074291593662496235L, this, s, map);
				}
				// The argument order is swapped to match the ShowImportChoices constructor, which
				// takes the map first and the string second.
				App.runOnUiThread(new ShowImportChoices(map, s));
			} catch (Throwable e) {
				if (errorTraceEnabled) {
					Tracer.failWithTwoArgs(e, -7074291593662496235L, this, s, map);
				}
				throw e;
			}
		}

		/**
		 * Asks for one name, names.get(index). The candidates are choices.get(name) as a list, and
		 * the chosen value goes to an ImportChoiceCallback carrying the whole round's state.
		 */
		@MethodMeta(
			method = 327425250657977199L)
		private void showImportChoice(final String symbol, final List<String> names, final int index,
				final Map<String, String[]> choices, final Hashtable<String, String> chosen) {
			try {
				if (traceEnabled) {
					// index is boxed because the Tracer.enterWith arguments are objects.
					Tracer.enterWith(-6334106186303027253L, this, symbol, names, new Integer(index), choices, chosen);
				}

				App.getMainActivity().hideProgress();

				final String name = names.get(index);
				// Arrays.asList wraps the candidate array as the dialog's option list.
				final List options = Arrays.asList(choices.get(name));
				final String message = "Which '" + name + "' to import ?";
				MessageBox.showListDialog(App.getMainActivity(), message, options,
						new ImportChoiceCallback(chosen, name, index, names, symbol, choices));
			} catch (final Throwable throwable) {
				if (errorTraceEnabled) {
					Tracer.failWith(throwable, -6334106186303027253L, this, symbol, names,
							new Integer(index), choices, chosen);
				}
				throw throwable;
			}
		}

		static {
			Tracer.register(RefactoringService.RefactoringListener.class);
		}
	}

	/**
	 * Static bridge that lets ModificationsTask call the private applyModifications.
	 */
	@MethodMeta(
		method = -1310021401143524420L)
	public static void applyModificationsFor(final RefactoringService RefactoringService, final List list) {
		RefactoringService.applyModifications(list);
	}

	/**
	 * Decides whether modifications can be applied directly or need the user's consent, based on
	 * which files the content-changing kinds touch.
	 */
	@MethodMeta(
		method = 1689997347854943552L)
	public void confirmModifications(final List<Modification> modifications) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(-4627938854537139501L, this, modifications);
			}
			App.getMainActivity().hideProgress();
			// On a null list, only the progress indicator is hidden.
			if (modifications == null) {
				return;
			}
			// Set when any content-changing modification targets a file other than the visible
			// one. Kinds outside the switch, such as a file rename, never set it.
			boolean otherFiles = false;

			// Deduplicates paths, so several edits to one file list it once; a HashSet gives no
			// fixed order.
			HashSet<String> files = new HashSet<String>();
			for (final Modification modification : modifications) {
				// Only these kinds change file contents
				switch (modification.getKind()) {
					case 0:
					case 3:
					case 7:
					case 11:
					case 12:
						break;
					default:
						continue;
				}
				files.add(modification.getFile());
				// A null visible path makes equals false, so every counted modification then
				// counts as touching another file.
				if (!modification.getFile().equals(App.getOpenFileService().getVisibleFilePath())) {
					otherFiles = true;
				}
			}
			// For example, kind 0 edits to the visible file only apply at once. Adding a kind 12
			// modification for another path sets otherFiles, and the dialog lists both file names.
			// An empty list is applied directly.
			if (!otherFiles) {
				applyModifications(modifications);
			} else {
				final List fileNames = new ArrayList();
				for (String file : files) {
					fileNames.add(FileSystem.getName(file));
				}
				// Only confirming the list runs ModificationsTask, which applies the full list,
				// including kinds that were not counted above.
				MessageBox.showConfirmList(App.getMainActivity(), R.string.apply_changes_title,
						R.string.apply_changes_message, fileNames, new ModificationsTask(
								modifications), null);
			}
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.failWithArg(e, -4627938854537139501L, this, modifications);
			}
			throw e;
		}
	}

	/**
	 * The list may grow during the loop (kind 2), so it must accept add at an index. The engine is
	 * paused for the whole pass.
	 */
	@MethodMeta(
		method = 52244996607952165L)
	private void applyModifications(final List<Modification> list) {
		try {
			if (traceEnabled) {
				Tracer.enterWithArg(8759941853249604240L, this, list);
			}
			try {
				boolean renamed = false;
				App.getEngineService().pause();
				// list.size() is read on every pass, so modifications inserted by kind 2 are
				// processed in the same loop.
				for (int i = 0; i < list.size(); ++i) {
					final Modification modification = list.get(i);
					// An IOException from one modification is shown as an error, and the loop
					// continues with the next one.
					try {
						switch (modification.getKind()) {
							// Kind 8 only opens the span in the editor and changes no text, which
							// is why confirmModifications does not count it.
							case 8:
								App.getMainActivity().openFileSpan(
									new FileSpan(modification.getFile(), modification.getStartLine(),
											modification.getStartColumn(), modification.getEndLine(),
											modification.getEndColumn()), false);
								break;
							// Kinds 7 and 3 take the same source range and target position; 7
							// calls copyText and 3 calls moveText on the file's model.
							case 7:
								App.getOpenFileService().openModel(modification.getFile())
										.copyText(modification.getStartLine(), modification.getStartColumn(),
												modification.getEndLine(), modification.getEndColumn(),
												modification.getTargetLine(), modification.getTargetColumn());
								break;

							case 3:
								App.getOpenFileService().openModel(modification.getFile())
										.moveText(modification.getStartLine(), modification.getStartColumn(),
												modification.getEndLine(), modification.getEndColumn(),
												modification.getTargetLine(), modification.getTargetColumn());
								break;

							// Applies getLineChange at getStartLine through the file's model.
							case 11:
								App.getOpenFileService().openModel(modification.getFile())
										.applyLineChange(modification.getStartLine(), modification.getLineChange());
								break;

							case 12: {
								// Parent directories are created first, so writing into a folder
								// that does not exist yet works; the model is opened after the
								// file exists.
								FileSystem.mkdirs(FileSystem.getParent(modification.getFile()));
								FileSystem.writeFile(modification.getFile(), modification.getText());
								App.getOpenFileService().openModel(modification.getFile());
								break;
							}

							// For example, "/p/src/A.java" with text "B.java" gives
							// "/p/src/B.java". Open files are renamed and the parent directory's
							// watcher is notified.
							case 1: {
								final String path = modification.getFile();
								final String newName = modification.getText();
								final String newPath = FileSystem.getParent(path) + File.separator
										+ newName;
								FileSystem.rename(path, newPath);
								App.getOpenFileService().renameFiles(path, newPath);
								App.getFileWatcher().notifyDirectoryChanged(FileSystem.getParent(path));
								// Makes the project reload and file browser refresh below run
								// once, after all modifications and saving.
								renamed = true;
								break;
							}

							case 2: {
								// Expands into further modifications computed by the engine
								App.getEngineService().resume();
								final List expanded = App.getEngineService()
										.computeModifications(modification.getFile(), modification.getStartLine(),
												modification.getEndLine(), AppPreferences.getCodeStyle());
								if (expanded != null) {
									// Inserting from the last element at i + 1 keeps the engine's
									// order. For example, [a, b, c] at i = 4: c goes to 5, then b
									// to 5, then a to 5, giving a, b, c at 5, 6, 7.
									for (int k = expanded.size() - 1; k >= 0; --k) {
										list.add(i + 1, (Modification) expanded.get(k));
									}
								}
								App.getEngineService().pause();
								break;
							}

							case 0: {
								try {
									App.getOpenFileService()
											.openModel(modification.getFile())
											.replaceText(modification.getStartLine(), modification.getStartColumn(),
													modification.getEndLine(), modification.getEndColumn(),
													modification.getText(),
													modification.getFlags(),
													modification.getFile()
															.equals(App.getOpenFileService()
																	.getVisibleFilePath()));
								}
								catch (IOException e) {
									MessageBox.showError(App.getMainActivity(),
											"Modify Files", e);
								}
								break;
							}
						}
					}
					catch (IOException ioe) {
						MessageBox.showError(App.getMainActivity(),
								"Modify Files", ioe);
					}
				}
				try {
					// Saving happens once after the whole loop, so a failed save is reported
					// separately from the per-modification errors.
					App.getOpenFileService().saveAll();
				}
				catch (IOException ioe) {
					MessageBox.showError(App.getMainActivity(),
							"Modify Files", ioe);
				}
				if (renamed) {
					App.getProjectService().reloadProject();
					App.getFileBrowserService().refresh();
				}
				// Called after saveAll, while the engine is still paused.
				App.getEngineService().flushChanges();
			}
			catch (Throwable t) {
				AppLog.error(t);
			}
			finally {
				// Resumes the engine on every path, balancing the pause at the start, including
				// after a failure in the middle of kind 2.
				App.getEngineService().resume();
			}
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.failWithArg(e, 8759941853249604240L, this, list);
			}
			throw e;
		}
	}

	@MethodMeta(
		method = 2173504365794248239L)
	public RefactoringService() {
		super();
		try {
			if (traceEnabled) {
				// There is no receiver to pass here, so Tracer gets null.
				Tracer.enter(3074699047031413017L, null);
			}
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.fail(e, 3074699047031413017L, null);
			}
			throw e;
		}
	}

	/**
	 * Asks the engine to sort the file's imports and add the missing ones. The engine answers
	 * through the listener: with the modifications, or first with the names that several classes
	 * could import, whose choices are then sent back the same way.
	 */
	public void organizeImports(String path, Hashtable choices) {
		App.getEngineService().addImports(path, choices);
	}

	/**
	 * Moves the selected statements into a new method: the engine's "extractMethod" edit; its
	 * changes (or why it can't) come back through the listener.
	 */
	public void extractMethod(String path, int startLine, int startColumn, int endLine, int endColumn) {
		App.getEngineService().applyTextEdit(path, startLine, startColumn, endLine, endColumn, "extractMethod");
	}

	/** Reformats lines startLine to endLine of the file; the engine's edits come back through the listener. */
	public void formatLines(String path, int startLine, int endLine) {
		App.getEngineService().formatLines(path, startLine, endLine);
	}

	/** Comments out lines startLine to endLine (or, uncommenting, takes their line comments away). */
	public void commentLines(String path, int startLine, int endLine, boolean comment) {
		// Columns are fixed at 1 for both ends of the range.
		App.getEngineService().applyTextEdit(path, startLine, 1, endLine, 1, comment ? "comment" : "uncomment");
	}

	/** Renames the symbol at the place: the engine asks the listener for the new name (onSymbolRenamed). */
	public void renameSymbolAt(String path, int line, int column) {
		App.getEngineService().renameSymbolAt(path, line, column);
	}

	/**
	 * Extracts the expression at the range's start into a new variable, or inlines the variable there:
	 * the engine's "extractVariable" / "inlineVariable" edits; its changes (or why it can't) come back
	 * through the listener.
	 */
	public void editVariable(String path, int startLine, int startColumn, int endLine, int endColumn, boolean extract) {
		App.getEngineService().applyTextEdit(path, startLine, startColumn, endLine, endColumn, extract ? "extractVariable" : "inlineVariable");
	}

	@MethodMeta(
		method = 3107926297768438683L)
	public void startListening() {
		try {
			if (traceEnabled) {
				Tracer.enter(-3705311679461573176L, this);
			}
			App.getEngineService().setRefactoringListener(new RefactoringListener());
		} catch (Throwable e) {
			if (errorTraceEnabled) {
				Tracer.fail(e, -3705311679461573176L, this);
			}
			throw e;
		}
	}

	static {
		// Registration runs once, when the class is initialised; each nested class registers
		// itself the same way.
		Tracer.register(RefactoringService.class);
	}
}
