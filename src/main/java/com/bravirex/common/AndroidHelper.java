package com.bravirex.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Questions about the device's screen and keyboard, and small view setups shared by the screens.
 */
public class AndroidHelper {

	private AndroidHelper() {
	}

	/**
	 * True when typing comes from a soft keyboard (no hardware keys). Soft keyboards send key
	 * events for a plain text field only, so the field has to declare a text input type.
	 */
	public static boolean needsTextInputType(Context context) {
		return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
	}

	/** The screen width in dp. */
	public static float getScreenWidthDp(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels / metrics.density;
	}

	/** A screen of at least 600 dp on its shorter side. */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** A phone-size screen: the screen layout is small or normal. */
	public static boolean isSmallScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size <= Configuration.SCREENLAYOUT_SIZE_NORMAL;
	}

	/** A screen layout of large or more, where side bars fit. */
	public static boolean isLargeScreen(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** True when the device has keys to move around with: a d-pad, a trackball or a keyboard. */
	public static boolean isNavigationAvailable(Context context) {
		Configuration config = context.getResources().getConfiguration();
		boolean navigation = config.navigation == Configuration.NAVIGATION_DPAD
				|| config.navigation == Configuration.NAVIGATION_TRACKBALL;
		return navigation || config.keyboard == Configuration.KEYBOARD_QWERTY;
	}

	/** The part of the window the app can draw in, or the whole display outside an activity. */
	public static void getWindowRect(Context context, Rect rect) {
		if (context instanceof Activity && ((Activity) context).getWindow() != null) {
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		}
		if (rect.width() <= 0 || rect.height() <= 0) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			rect.set(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
	}

	public static float dipToPixels(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/** A one-line result row: long lines are cut at the end. */
	public static void setupTextView(TextView textView) {
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * An icon given as a theme attribute is resolved through the context's theme to the drawable
	 * it names; a plain drawable id is returned as it is.
	 */
	public static int resolveImageResource(Context context, int resId) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(resId, value, true) && value.resourceId != 0) {
			return value.resourceId;
		}
		return resId;
	}
}
