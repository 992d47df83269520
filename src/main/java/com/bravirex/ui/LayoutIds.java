/*
 * Defines a table of named int constants, one per layout name, with no methods and no state;
 * callers simply read the fields. The values rise by exactly one per field in declaration order,
 * from 2131361792 at about to 2131361871 at webpreview. The 80 fields therefore fill a block of 80
 * consecutive ints, with no gaps and no value used twice.
 */
package com.bravirex.ui;

/**
 * The class is final and every member is static, so no subclass can exist and no instance is ever
 * needed to read a value.
 */
public final class LayoutIds {
	/**
	 * Each field is a compile-time constant, so Java copies its value into every class that reads
	 * it. Changing a number here has no effect on those classes until they are recompiled as well.
	 */
	public static final int about=2131361792;
	public static final int appwizard=2131361793;
	/**
	 * Values step by one per line. appwizard is 2131361793, so appwizard_section, declared next,
	 * is 2131361794. Inserting a field in the middle without renumbering the fields after it would
	 * give two names the same value.
	 */
	public static final int appwizard_section=2131361794;
	public static final int browser_header=2131361795;
	public static final int colorpicker=2131361796;
	public static final int commitbrowser=2131361797;
	public static final int commitbrowser_modifiedfile_entry=2131361798;
	public static final int completion_list=2131361799;
	public static final int completion_list_entry=2131361800;
	public static final int createkeystore=2131361801;
	public static final int createproject=2131361802;
	public static final int createproject_entry=2131361803;
	public static final int debugger_view=2131361804;
	public static final int debugger_view_entry=2131361805;
	public static final int designer=2131361806;
	public static final int designer_sizedialog=2131361807;
	public static final int designer_viewlist_entry=2131361808;
	public static final int designer_widgetlist_entry=2131361809;
	public static final int designer_widgetlist_group=2131361810;
	public static final int dialog_whatsnew_item=2131361811;
	public static final int downloaddropbox=2131361812;
	public static final int downloaddropbox_entry=2131361813;
	/**
	 * editor sits 22 places after about, so its value is 2131361792 + 22 = 2131361814.
	 */
	public static final int editor=2131361814;
	public static final int error_popup=2131361815;
	public static final int errorbrowser=2131361816;
	public static final int errorbrowser_entry=2131361817;
	public static final int errorsview=2131361818;
	public static final int exportapk=2131361819;
	public static final int filebrowser=2131361820;
	public static final int filebrowser_entry=2131361821;
	public static final int gitclonerepository=2131361822;
	public static final int gitcommitdata=2131361823;
	public static final int gotobrowser=2131361824;
	public static final int gotobrowser_entry=2131361825;
	public static final int helpview=2131361826;
	public static final int keybindings=2131361827;
	public static final int keybindings_entry=2131361828;
	public static final int logcatbrowser=2131361829;
	public static final int main=2131361830;
	/**
	 * The notification_ names, from here through notification_template_part_time, take the 15
	 * values 2131361831 to 2131361845, still in the same one-step sequence.
	 */
	public static final int notification_action=2131361831;
	public static final int notification_action_tombstone=2131361832;
	public static final int notification_media_action=2131361833;
	public static final int notification_media_cancel_action=2131361834;
	public static final int notification_template_big_media=2131361835;
	public static final int notification_template_big_media_custom=2131361836;
	public static final int notification_template_big_media_narrow=2131361837;
	public static final int notification_template_big_media_narrow_custom=2131361838;
	public static final int notification_template_custom_big=2131361839;
	public static final int notification_template_icon_group=2131361840;
	public static final int notification_template_lines_media=2131361841;
	public static final int notification_template_media=2131361842;
	public static final int notification_template_media_custom=2131361843;
	public static final int notification_template_part_chronometer=2131361844;
	public static final int notification_template_part_time=2131361845;
	public static final int outputconsole=2131361846;
	public static final int progressdialog=2131361847;
	public static final int promo_dialog=2131361848;
	public static final int promo_dialog_entry=2131361849;
	public static final int propertydialog_entry=2131361850;
	public static final int quickkeysbar=2131361851;
	public static final int quickkeysbar_key=2131361852;
	public static final int replace=2131361853;
	public static final int searchbrowser=2131361854;
	public static final int searchbrowser_entry=2131361855;
	public static final int share_dialog=2131361856;
	public static final int share_dialog_entry=2131361857;
	public static final int shop_expert_popup=2131361858;
	public static final int shop_learning_popup=2131361859;
	public static final int shop_popup=2131361860;
	public static final int shop_popup_entry=2131361861;
	public static final int trainer=2131361862;
	public static final int trainer_app_android=2131361863;
	public static final int trainer_course=2131361864;
	public static final int trainer_course_list_entry=2131361865;
	public static final int trainer_course_list_header=2131361866;
	public static final int trainer_dialog=2131361867;
	public static final int trainer_lesson=2131361868;
	public static final int trainer_toast=2131361869;
	public static final int trainer_tv=2131361870;
	/**
	 * webpreview closes the block at 2131361871. A field appended after it would take 2131361872,
	 * which is still far below the first value in MenuIds (2131427328), so the two tables would
	 * not share a value.
	 */
	public static final int webpreview=2131361871;
}
