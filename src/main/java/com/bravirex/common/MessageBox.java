package com.bravirex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.util.List;

/**
 * Base of the app's dialogs: a subclass builds its Dialog in createDialog and is shown with
 * showDialog. The static helpers show the common message, confirm, input and list dialogs.
 */
public abstract class MessageBox {

	protected abstract Dialog createDialog(Activity activity);

	/** Builds the box's dialog for the activity and shows it. */
	public static void showDialog(Activity activity, MessageBox box) {
		Dialog dialog = box.createDialog(activity);
		dialog.show();
	}

	/** A message with an OK button. */
	public static void showMessage(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Reports a failure: the title and the exception's message. */
	public static void showError(Activity activity, String title, Throwable error) {
		AppLog.error(error);
		String message = error.getMessage();
		if (message == null) {
			message = error.getClass().getSimpleName();
		}
		showMessage(activity, title, message);
	}

	/**
	 * Asks a yes/no question. Yes runs onYes and No runs onNo (either may be null); cancelling
	 * the dialog runs neither.
	 */
	public static void showConfirm(Activity activity, String title, String message, Runnable onYes, Runnable onNo) {
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.yes, new RunListener(onYes))
				.setNegativeButton(android.R.string.no, new RunListener(onNo))
				.show();
	}

	/** showConfirm with the title and message given as string resources. */
	public static void showConfirm(Activity activity, int titleId, int messageId, Runnable onYes, Runnable onNo) {
		showConfirm(activity, activity.getString(titleId), activity.getString(messageId), onYes, onNo);
	}

	/** showConfirm with the list of items (for example the files a change touches) below the message. */
	public static void showConfirmList(Activity activity, int titleId, int messageId, List<String> items,
			Runnable onYes, Runnable onNo) {
		StringBuilder message = new StringBuilder(activity.getString(messageId));
		message.append('\n');
		for (String item : items) {
			message.append('\n').append(item);
		}
		showConfirm(activity, activity.getString(titleId), message.toString(), onYes, onNo);
	}

	/**
	 * Asks for a line of text, starting from initialText. OK passes the trimmed text to callback;
	 * Cancel does nothing.
	 */
	public static void showInput(Activity activity, String title, String message, String initialText,
			ValueRunnable<String> callback) {
		final EditText editText = new EditText(activity);
		editText.setSingleLine(true);
		editText.setText(initialText);
		editText.setSelection(editText.getText().length());
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setView(editText)
				.setPositiveButton(android.R.string.ok, new InputListener(editText, callback))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/** showInput with the title and message given as string resources. */
	public static void showInput(Activity activity, int titleId, int messageId, String initialText,
			ValueRunnable<String> callback) {
		showInput(activity, activity.getString(titleId), activity.getString(messageId), initialText, callback);
	}

	/** Lets the user pick one of the entries; the picked entry goes to callback. */
	public static void showListDialog(Activity activity, String title, List<String> entries,
			ValueRunnable<String> callback) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, entries);
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setAdapter(adapter, new PickListener(entries, callback))
				.show();
	}

	private static class RunListener implements DialogInterface.OnClickListener {
		private final Runnable action;

		RunListener(Runnable action) {
			this.action = action;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (action != null) {
				action.run();
			}
		}
	}

	private static class InputListener implements DialogInterface.OnClickListener {
		private final EditText editText;
		private final ValueRunnable<String> callback;

		InputListener(EditText editText, ValueRunnable<String> callback) {
			this.editText = editText;
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			callback.run(editText.getText().toString().trim());
		}
	}

	private static class PickListener implements DialogInterface.OnClickListener {
		private final List<String> entries;
		private final ValueRunnable<String> callback;

		PickListener(List<String> entries, ValueRunnable<String> callback) {
			this.entries = entries;
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			callback.run(entries.get(which));
		}
	}
}
