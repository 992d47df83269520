package com.bravirex.ui;

/**
 * The view ids the dialogs and designer panels look up, under the names their layouts give them.
 * aapt makes the numbers (res/values/ids_views.xml declares them).
 */
public class ViewIds {

	public static final int appwizardSectionContainer = R.id.appwizardSectionContainer;
	public static final int colorpickerColorPickerView = R.id.colorpickerColorPickerView;
	public static final int colorpickerEditText = R.id.colorpickerEditText;
	public static final int designersizedialogEditText = R.id.designersizedialogEditText;
	public static final int designersizedialogMinusButton = R.id.designersizedialogMinusButton;
	public static final int designersizedialogPlusButton = R.id.designersizedialogPlusButton;
	public static final int designersizedialogSeekBar = R.id.designersizedialogSeekBar;
	public static final int widgetmenuEntryImage = R.id.widgetmenuEntryImage;
	public static final int widgetmenuEntryName = R.id.widgetmenuEntryName;
	public static final int widgetmenuHelpButton = R.id.widgetmenuHelpButton;

	private ViewIds() {
	}
}
