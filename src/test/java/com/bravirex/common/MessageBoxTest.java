package com.bravirex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

	private Activity activity;
	private final List<String> ran = new ArrayList<String>();

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Runnable record(final String name) {
		return new Runnable() {
			@Override
			public void run() {
				ran.add(name);
			}
		};
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void yesAndNoRunTheirActionsAndCancelRunsNone() {
		MessageBox.showConfirm(activity, "Open Project", "Close the open files?", record("yes"), record("no"));
		click(latest(), DialogInterface.BUTTON_POSITIVE);
		MessageBox.showConfirm(activity, "Open Project", "Close the open files?", record("yes"), record("no"));
		click(latest(), DialogInterface.BUTTON_NEGATIVE);
		MessageBox.showConfirm(activity, "Open Project", "Close the open files?", record("yes"), record("no"));
		latest().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("yes", "no"), ran);
	}

	@Test
	public void inputPassesTheTrimmedText() {
		final List<String> typed = new ArrayList<String>();
		MessageBox.showInput(activity, "New File", "Name of the new file:", "", new ValueRunnable<String>() {
			@Override
			public void run(String value) {
				typed.add(value);
			}
		});
		AlertDialog dialog = latest();
		EditText field = findEditText(dialog);
		field.setText("  A.java ");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("A.java"), typed);
	}

	private static EditText findEditText(AlertDialog dialog) {
		return findEditText(dialog.getWindow().getDecorView());
	}

	private static EditText findEditText(android.view.View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
