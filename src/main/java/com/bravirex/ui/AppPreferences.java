package com.bravirex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's settings, read from the app's default SharedPreferences, where the preference
 * screens store them under the keys below.
 */
public class AppPreferences {

	public static final String KEY_LIGHT_THEME = "light_theme";
	public static final String KEY_ALTERNATIVE_THEME = "alternative_theme";
	public static final String KEY_RUN_AS_ROOT = "run_as_root";
	public static final String KEY_MARKUP_COMPLETION = "markup_completion";
	public static final String KEY_IMPORT_COMPLETION = "import_completion";
	public static final String KEY_DOT_COMPLETION = "dot_completion";
	public static final String KEY_TABS_AS_SPACES = "insert_tabs_as_spaces";
	public static final String KEY_TAB_SIZE = "tab_size";
	public static final String KEY_FONT_SIZE = "font_size";
	public static final String KEY_AUTO_COMMIT = "auto_commit";
	public static final String KEY_AUTO_PUSH = "auto_push";
	public static final String KEY_ANALYTICS = "analytics_enabled";
	public static final String KEY_CODE_STYLE_NAME = "code_style_name";
	public static final String KEY_CODE_STYLE = "code_style";
	public static final String KEY_NATIVE_COMPILER = "native_compiler";
	public static final String KEY_CHMOD = "chmod_command";
	public static final String KEY_DALVIKVM = "dalvikvm_command";
	public static final String KEY_AAPT = "aapt_command";
	public static final String KEY_FRAMEWORK_RES = "framework_res";

	private AppPreferences() {
	}

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences getPreferences() {
		return getPreferences(App.getContext());
	}

	public static boolean isLightTheme() {
		return getPreferences().getBoolean(KEY_LIGHT_THEME, true);
	}

	public static boolean isAlternativeThemeEnabled() {
		return getPreferences().getBoolean(KEY_ALTERNATIVE_THEME, false);
	}

	/** Install and start built apps through a root shell instead of the package installer. */
	public static boolean isRunAsRootEnabled() {
		return getPreferences().getBoolean(KEY_RUN_AS_ROOT, false);
	}

	public static boolean isMarkupCompletionEnabled() {
		return getPreferences().getBoolean(KEY_MARKUP_COMPLETION, true);
	}

	public static boolean isImportCompletionEnabled() {
		return getPreferences().getBoolean(KEY_IMPORT_COMPLETION, true);
	}

	public static boolean isDotCompletionEnabled() {
		return getPreferences().getBoolean(KEY_DOT_COMPLETION, true);
	}

	public static boolean isInsertTabsAsSpaces() {
		return getPreferences().getBoolean(KEY_TABS_AS_SPACES, true);
	}

	/** Commit the new files of a project made under version control. */
	public static boolean isAutoCommitEnabled() {
		return getPreferences().getBoolean(KEY_AUTO_COMMIT, true);
	}

	/** Push the branch to its remote after each commit. */
	public static boolean isAutoPushEnabled() {
		return getPreferences().getBoolean(KEY_AUTO_PUSH, false);
	}

	/** Usage statistics are sent only when the user has switched them on. */
	public static boolean isAnalyticsEnabled(Context context) {
		return getPreferences(context).getBoolean(KEY_ANALYTICS, false);
	}

	/** The C/C++ compiler native projects are built with (the toolchain's driver). */
	public static String getNativeCompiler() {
		return getPreferences().getString(KEY_NATIVE_COMPILER, "cc");
	}

	/** The program that makes an installed executable runnable. */
	public static String getChmodCommand() {
		return getPreferences().getString(KEY_CHMOD, "chmod");
	}

	/** The VM Java console programs run on (the device's), a command line split at spaces. */
	public static String getDalvikVmCommand() {
		return getPreferences().getString(KEY_DALVIKVM, "dalvikvm");
	}

	/** The resource packager Android apps are packaged with. */
	public static String getAaptCommand() {
		return getPreferences().getString(KEY_AAPT, "aapt");
	}

	/** The framework resources (framework-res.apk or an android.jar) apps' resources link against. */
	public static String getFrameworkResources() {
		return getPreferences().getString(KEY_FRAMEWORK_RES, "/usr/share/android-framework-res/framework-res.apk");
	}

	/** Spaces per tab, 4 when unset or not a number from 1 to 16. */
	public static int getTabSize() {
		int size = parseInt(getPreferences().getString(KEY_TAB_SIZE, null), 4);
		return size >= 1 && size <= 16 ? size : 4;
	}

	/** The editor font size in pixels, 14 when unset or not a positive number. */
	public static float getFontSize() {
		String value = getPreferences().getString(KEY_FONT_SIZE, null);
		try {
			float size = value == null ? 14f : Float.parseFloat(value.trim());
			return size > 0 ? size : 14f;
		} catch (NumberFormatException e) {
			return 14f;
		}
	}

	/** The code style settings last taken from a project; empty when none was set. */
	public static List<String> getCodeStyle() {
		String value = getPreferences().getString(KEY_CODE_STYLE, "");
		if (value.length() == 0) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(value.split("\n")));
	}

	/** Stores a code style under its name; each setting is kept as its text. */
	public static void setCodeStyle(String name, List<?> styles) {
		StringBuilder sb = new StringBuilder();
		for (Object style : styles) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(String.valueOf(style));
		}
		getPreferences().edit()
				.putString(KEY_CODE_STYLE_NAME, name)
				.putString(KEY_CODE_STYLE, sb.toString())
				.apply();
	}

	private static int parseInt(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
