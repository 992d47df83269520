package com.bravirex.ui;

import android.content.Context;

import com.bravirex.ui.project.AndroidProjectSupport;

/**
 * The main window's device log: the filter its LogCat browser shows the log entries through. The
 * filter is kept in the settings "Logcat" (FilterType, FilterValue), where the browser reads it.
 */
public class LogCat {

	/** The filter type that keeps the messages of one app, by its package name. */
	private static final int FILTER_APP = 3;

	private final Context context;

	LogCat(Context context) {
		this.context = context;
	}

	/** Shows only the log of the open project's app. */
	public void filterCurrentApp() {
		String packageName = AndroidProjectSupport.getPackageName(App.getProjectService().getCurrentAppHome());
		if (packageName != null) {
			context.getSharedPreferences("Logcat", Context.MODE_PRIVATE).edit().putInt("FilterType", FILTER_APP).putString("FilterValue", packageName).commit();
		}
	}
}
