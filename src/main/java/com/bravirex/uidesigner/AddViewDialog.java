package com.bravirex.uidesigner;

import android.app.Activity;

import com.bravirex.common.MessageBox;
import com.bravirex.common.ValueRunnable;

import java.util.Arrays;
import java.util.List;

/** Lets the user pick a view to add to the layout; the pick comes back as a LayoutChange. */
public class AddViewDialog {

	/** The views offered, by their tag. */
	static final List<String> VIEWS = Arrays.asList("TextView", "Button", "EditText", "ImageView", "CheckBox",
			"Switch", "ProgressBar", "LinearLayout", "RelativeLayout", "FrameLayout", "ListView");

	private AddViewDialog() {
	}

	public static void show(Activity activity, String title, ValueRunnable<LayoutChange> callback) {
		MessageBox.showListDialog(activity, title, VIEWS, new Picked(callback));
	}

	private static class Picked implements ValueRunnable<String> {
		private final ValueRunnable<LayoutChange> callback;

		Picked(ValueRunnable<LayoutChange> callback) {
			this.callback = callback;
		}

		@Override
		public void run(String tag) {
			callback.run(LayoutChange.addView(tag));
		}
	}
}
