/*
 * Holds 15 named int constants for menu names, numbered one apart from 2131427328 at
 * commit_options_menu to 2131427342 at trainer_options_menu.
 */
package com.bravirex.ui;

public final class MenuIds {
	/**
	 * This first value is exactly 65536 above the first value in LayoutIds (2131361792 + 65536),
	 * so the two tables' values do not overlap.
	 */
	public static final int commit_options_menu=2131427328;
	public static final int designer_options_menu=2131427329;
	public static final int editor_context_menu=2131427330;
	public static final int editor_small_context_menu=2131427331;
	public static final int filebrowser_context_menu=2131427332;
	public static final int filetab_menu=2131427333;
	public static final int git_context_menu=2131427334;
	public static final int help_options_menu=2131427335;
	public static final int javaconsole_context_menu=2131427336;
	public static final int keybindings_options_menu=2131427337;
	public static final int logcatbrowser_context_menu=2131427338;
	public static final int logcatbrowser_menu=2131427339;
	public static final int main_options_menu=2131427340;
	public static final int main_trainer_options_menu=2131427341;
	public static final int trainer_options_menu=2131427342;
}
