/*
 * Maps each drawable name to a fixed int, with the values rising by one per entry from 0x7f070000
 * for aaaa to 0x7f070116 for trainer_header_pressed, giving 279 distinct values. Every field is a
 * public static final int set from a literal, so Java copies its value into any code that uses it
 * when that code is compiled, and a changed value only reaches callers that are rebuilt.
 */
package com.bravirex.ui;

/**
 * Final and holding only static members, so the class is a plain table of names and values with no
 * behaviour.
 */
public final class R$drawable {

    /**
     * The values run without gaps, so each name has its own value; if two entries were given the
     * same value, code comparing these ints could no longer tell those two names apart.
     */
    public final static int aaaa = 0x7f070000;
    public final static int actionbar_bg = 0x7f070001;
    public final static int appwizard_edit = 0x7f070002;
    public final static int backbone = 0x7f070003;
    public final static int background_holo_dark = 0x7f070004;
    public final static int background_holo_light = 0x7f070005;
    public final static int badge_best_value = 0x7f070006;
    public final static int badge_new = 0x7f070007;
    public final static int badge_sale = 0x7f070008;
    public final static int badge_seven_day_free_trial = 0x7f070009;
    public final static int badge_special = 0x7f07000a;
    public final static int banner = 0x7f07000b;
    public final static int box_blue = 0x7f07000c;
    public final static int box_light_blue = 0x7f07000d;
    public final static int box_light_pink = 0x7f07000e;
    public final static int box_light_red = 0x7f07000f;
    public final static int box_pink = 0x7f070010;
    public final static int box_red = 0x7f070011;
    public final static int browser_empty = 0x7f070012;
    public final static int browser_git = 0x7f070013;
    public final static int browser_header = 0x7f070014;
    public final static int browser_header_light = 0x7f070015;
    public final static int browser_header_material = 0x7f070016;
    public final static int browser_header_material_light = 0x7f070017;
    public final static int cast_button = 0x7f070018;
    public final static int cast_button_normal = 0x7f070019;
    public final static int cast_button_pressed = 0x7f07001a;
    public final static int common_full_open_on_phone = 0x7f07001b;
    /**
     * The common_google_signin_btn entries run from 0x7f07001c to 0x7f07002d, 18 values in a row.
     */
    public final static int common_google_signin_btn_icon_dark = 0x7f07001c;
    public final static int common_google_signin_btn_icon_dark_focused = 0x7f07001d;
    public final static int common_google_signin_btn_icon_dark_normal = 0x7f07001e;
    public final static int common_google_signin_btn_icon_dark_normal_background = 0x7f07001f;
    public final static int common_google_signin_btn_icon_disabled = 0x7f070020;
    public final static int common_google_signin_btn_icon_light = 0x7f070021;
    public final static int common_google_signin_btn_icon_light_focused = 0x7f070022;
    public final static int common_google_signin_btn_icon_light_normal = 0x7f070023;
    public final static int common_google_signin_btn_icon_light_normal_background = 0x7f070024;
    public final static int common_google_signin_btn_text_dark = 0x7f070025;
    public final static int common_google_signin_btn_text_dark_focused = 0x7f070026;
    public final static int common_google_signin_btn_text_dark_normal = 0x7f070027;
    public final static int common_google_signin_btn_text_dark_normal_background = 0x7f070028;
    public final static int common_google_signin_btn_text_disabled = 0x7f070029;
    public final static int common_google_signin_btn_text_light = 0x7f07002a;
    public final static int common_google_signin_btn_text_light_focused = 0x7f07002b;
    public final static int common_google_signin_btn_text_light_normal = 0x7f07002c;
    public final static int common_google_signin_btn_text_light_normal_background = 0x7f07002d;
    public final static int community_discourse = 0x7f07002e;
    public final static int community_email = 0x7f07002f;
    public final static int community_facebook = 0x7f070030;
    public final static int community_google_groups = 0x7f070031;
    public final static int community_googleplus = 0x7f070032;
    public final static int community_market = 0x7f070033;
    public final static int community_twitter = 0x7f070034;
    public final static int debugger_breakpoint = 0x7f070035;
    public final static int debugger_run = 0x7f070036;
    public final static int debugger_stopped = 0x7f070037;
    public final static int debugger_suspended = 0x7f070038;
    public final static int down_arrow = 0x7f070039;
    public final static int drawer_shadow = 0x7f07003a;
    public final static int dropbox = 0x7f07003b;
    public final static int file_conflict = 0x7f07003c;
    /**
     * The name is spelled this way in the table, and code must refer to it with exactly this
     * spelling.
     */
    public final static int file_modfieid = 0x7f07003d;
    public final static int file_new = 0x7f07003e;
    public final static int file_paren = 0x7f07003f;
    public final static int file_removed = 0x7f070040;
    public final static int file_type_c = 0x7f070041;
    public final static int file_type_cpp = 0x7f070042;
    public final static int file_type_css = 0x7f070043;
    public final static int file_type_h = 0x7f070044;
    public final static int file_type_html = 0x7f070045;
    public final static int file_type_java = 0x7f070046;
    public final static int file_type_js = 0x7f070047;
    public final static int file_type_txt = 0x7f070048;
    public final static int file_type_unknown = 0x7f070049;
    public final static int file_type_xml = 0x7f07004a;
    public final static int folder = 0x7f07004b;
    public final static int folder_hidden = 0x7f07004c;
    public final static int folder_open = 0x7f07004d;
    public final static int google_play = 0x7f07004e;
    public final static int googleg_disabled_color_18 = 0x7f07004f;
    public final static int googleg_standard_color_18 = 0x7f070050;
    public final static int ic_app_launcher = 0x7f070051;
    public final static int ic_drawer = 0x7f070052;
    /**
     * The ic_l_ entries mostly come in dark and light pairs with adjacent values;
     * ic_l_close2_light has no dark partner, and ic_l_stepover pairs with ic_l_stepover_light
     * instead of a dark name.
     */
    public final static int ic_l_add_dark = 0x7f070053;
    public final static int ic_l_add_light = 0x7f070054;
    public final static int ic_l_close2_light = 0x7f070055;
    public final static int ic_l_copy_dark = 0x7f070056;
    public final static int ic_l_copy_light = 0x7f070057;
    public final static int ic_l_cut_dark = 0x7f070058;
    public final static int ic_l_cut_light = 0x7f070059;
    public final static int ic_l_delete_dark = 0x7f07005a;
    public final static int ic_l_delete_light = 0x7f07005b;
    public final static int ic_l_design_dark = 0x7f07005c;
    public final static int ic_l_design_light = 0x7f07005d;
    public final static int ic_l_edit_dark = 0x7f07005e;
    public final static int ic_l_edit_light = 0x7f07005f;
    public final static int ic_l_expand_dark = 0x7f070060;
    public final static int ic_l_expand_light = 0x7f070061;
    public final static int ic_l_fix_dark = 0x7f070062;
    public final static int ic_l_fix_light = 0x7f070063;
    public final static int ic_l_goto_dark = 0x7f070064;
    public final static int ic_l_goto_light = 0x7f070065;
    public final static int ic_l_help_dark = 0x7f070066;
    public final static int ic_l_help_light = 0x7f070067;
    public final static int ic_l_manage_dark = 0x7f070068;
    public final static int ic_l_manage_light = 0x7f070069;
    public final static int ic_l_more_dark = 0x7f07006a;
    public final static int ic_l_more_light = 0x7f07006b;
    public final static int ic_l_paste_dark = 0x7f07006c;
    public final static int ic_l_paste_light = 0x7f07006d;
    public final static int ic_l_play_dark = 0x7f07006e;
    public final static int ic_l_play_light = 0x7f07006f;
    public final static int ic_l_redo_dark = 0x7f070070;
    public final static int ic_l_redo_light = 0x7f070071;
    public final static int ic_l_stepover = 0x7f070072;
    public final static int ic_l_stepover_light = 0x7f070073;
    public final static int ic_l_undo_dark = 0x7f070074;
    public final static int ic_l_undo_light = 0x7f070075;
    public final static int ic_l_view_dark = 0x7f070076;
    public final static int ic_l_view_light = 0x7f070077;
    public final static int ic_launcher = 0x7f070078;
    public final static int ic_launcher_designer = 0x7f070079;
    public final static int ic_launcher_game = 0x7f07007a;
    public final static int ic_launcher_java = 0x7f07007b;
    public final static int ic_launcher_javascript = 0x7f07007c;
    public final static int ic_launcher_phonegap = 0x7f07007d;
    public final static int ic_launcher_wear = 0x7f07007e;
    public final static int ic_launcher_web = 0x7f07007f;
    /**
     * The ic_menu_ entries run from 0x7f070080 to 0x7f0700de, 95 values in a row.
     */
    public final static int ic_menu_account_list = 0x7f070080;
    public final static int ic_menu_add = 0x7f070081;
    public final static int ic_menu_agenda = 0x7f070082;
    public final static int ic_menu_allfriends = 0x7f070083;
    public final static int ic_menu_always_landscape_portrait = 0x7f070084;
    public final static int ic_menu_archive = 0x7f070085;
    public final static int ic_menu_attachment = 0x7f070086;
    public final static int ic_menu_back = 0x7f070087;
    public final static int ic_menu_block = 0x7f070088;
    public final static int ic_menu_blocked_user = 0x7f070089;
    public final static int ic_menu_btn_add = 0x7f07008a;
    public final static int ic_menu_call = 0x7f07008b;
    public final static int ic_menu_camera = 0x7f07008c;
    public final static int ic_menu_cc = 0x7f07008d;
    public final static int ic_menu_chat_dashboard = 0x7f07008e;
    public final static int ic_menu_clear_playlist = 0x7f07008f;
    public final static int ic_menu_close_clear_cancel = 0x7f070090;
    public final static int ic_menu_compass = 0x7f070091;
    public final static int ic_menu_compose = 0x7f070092;
    public final static int ic_menu_copy = 0x7f070093;
    public final static int ic_menu_copy_holo_dark = 0x7f070094;
    public final static int ic_menu_copy_holo_light = 0x7f070095;
    public final static int ic_menu_crop = 0x7f070096;
    public final static int ic_menu_cut = 0x7f070097;
    public final static int ic_menu_cut_holo_dark = 0x7f070098;
    public final static int ic_menu_cut_holo_light = 0x7f070099;
    public final static int ic_menu_day = 0x7f07009a;
    public final static int ic_menu_delete = 0x7f07009b;
    public final static int ic_menu_directions = 0x7f07009c;
    public final static int ic_menu_edit = 0x7f07009d;
    public final static int ic_menu_emoticons = 0x7f07009e;
    public final static int ic_menu_end_conversation = 0x7f07009f;
    public final static int ic_menu_find = 0x7f0700a0;
    public final static int ic_menu_find_holo_dark = 0x7f0700a1;
    public final static int ic_menu_find_holo_light = 0x7f0700a2;
    public final static int ic_menu_forward = 0x7f0700a3;
    public final static int ic_menu_friendslist = 0x7f0700a4;
    public final static int ic_menu_gallery = 0x7f0700a5;
    public final static int ic_menu_goto = 0x7f0700a6;
    public final static int ic_menu_help = 0x7f0700a7;
    public final static int ic_menu_help_holo_light = 0x7f0700a8;
    public final static int ic_menu_home = 0x7f0700a9;
    public final static int ic_menu_info_details = 0x7f0700aa;
    public final static int ic_menu_invite = 0x7f0700ab;
    public final static int ic_menu_login = 0x7f0700ac;
    public final static int ic_menu_manage = 0x7f0700ad;
    public final static int ic_menu_mapmode = 0x7f0700ae;
    public final static int ic_menu_mark = 0x7f0700af;
    public final static int ic_menu_month = 0x7f0700b0;
    public final static int ic_menu_more = 0x7f0700b1;
    public final static int ic_menu_moreoverflow = 0x7f0700b2;
    public final static int ic_menu_moreoverflow_left = 0x7f0700b3;
    public final static int ic_menu_moreoverflow_normal_holo_dark = 0x7f0700b4;
    public final static int ic_menu_moreoverflow_normal_holo_light = 0x7f0700b5;
    public final static int ic_menu_my_calendar = 0x7f0700b6;
    public final static int ic_menu_mylocation = 0x7f0700b7;
    public final static int ic_menu_myplaces = 0x7f0700b8;
    public final static int ic_menu_notifications = 0x7f0700b9;
    public final static int ic_menu_paste = 0x7f0700ba;
    public final static int ic_menu_paste_holo_dark = 0x7f0700bb;
    public final static int ic_menu_paste_holo_light = 0x7f0700bc;
    public final static int ic_menu_play_clip = 0x7f0700bd;
    public final static int ic_menu_preferences = 0x7f0700be;
    public final static int ic_menu_recent_history = 0x7f0700bf;
    public final static int ic_menu_redo = 0x7f0700c0;
    public final static int ic_menu_refresh = 0x7f0700c1;
    public final static int ic_menu_report_image = 0x7f0700c2;
    public final static int ic_menu_revert = 0x7f0700c3;
    public final static int ic_menu_rotate = 0x7f0700c4;
    public final static int ic_menu_save = 0x7f0700c5;
    public final static int ic_menu_search = 0x7f0700c6;
    public final static int ic_menu_search_holo_dark = 0x7f0700c7;
    public final static int ic_menu_search_holo_light = 0x7f0700c8;
    public final static int ic_menu_selectall_holo_dark = 0x7f0700c9;
    public final static int ic_menu_selectall_holo_light = 0x7f0700ca;
    public final static int ic_menu_send = 0x7f0700cb;
    public final static int ic_menu_set_as = 0x7f0700cc;
    public final static int ic_menu_settings_holo_light = 0x7f0700cd;
    public final static int ic_menu_share = 0x7f0700ce;
    public final static int ic_menu_share_holo_dark = 0x7f0700cf;
    public final static int ic_menu_share_holo_light = 0x7f0700d0;
    public final static int ic_menu_slideshow = 0x7f0700d1;
    public final static int ic_menu_sort_alphabetically = 0x7f0700d2;
    public final static int ic_menu_sort_by_size = 0x7f0700d3;
    public final static int ic_menu_split = 0x7f0700d4;
    public final static int ic_menu_star = 0x7f0700d5;
    public final static int ic_menu_start_conversation = 0x7f0700d6;
    public final static int ic_menu_stepover = 0x7f0700d7;
    public final static int ic_menu_stop = 0x7f0700d8;
    public final static int ic_menu_today = 0x7f0700d9;
    public final static int ic_menu_upload = 0x7f0700da;
    public final static int ic_menu_upload_you_tube = 0x7f0700db;
    public final static int ic_menu_view = 0x7f0700dc;
    public final static int ic_menu_week = 0x7f0700dd;
    public final static int ic_menu_zoom = 0x7f0700de;
    public final static int info = 0x7f0700df;
    public final static int intel_logo = 0x7f0700e0;
    public final static int master_button = 0x7f0700e1;
    public final static int master_button_normal = 0x7f0700e2;
    public final static int master_button_pressed = 0x7f0700e3;
    public final static int notification_action_background = 0x7f0700e4;
    public final static int notification_bg = 0x7f0700e5;
    public final static int notification_bg_low = 0x7f0700e6;
    public final static int notification_bg_low_normal = 0x7f0700e7;
    public final static int notification_bg_low_pressed = 0x7f0700e8;
    public final static int notification_bg_normal = 0x7f0700e9;
    public final static int notification_bg_normal_pressed = 0x7f0700ea;
    public final static int notification_icon_background = 0x7f0700eb;
    public final static int notification_template_icon_bg = 0x7f0700ec;
    public final static int notification_template_icon_low_bg = 0x7f0700ed;
    public final static int notification_tile_bg = 0x7f0700ee;
    public final static int notify_panel_notification_icon_bg = 0x7f0700ef;
    public final static int objects = 0x7f0700f0;
    public final static int objects_light = 0x7f0700f1;
    /**
     * The name is spelled this way in the table, and code must refer to it with exactly this
     * spelling.
     */
    public final static int pakage = 0x7f0700f2;
    public final static int popup = 0x7f0700f3;
    public final static int popup_light = 0x7f0700f4;
    public final static int popup_material_light = 0x7f0700f5;
    public final static int progressbar = 0x7f0700f6;
    public final static int project_errors = 0x7f0700f7;
    public final static int project_errors_stat = 0x7f0700f8;
    public final static int project_info = 0x7f0700f9;
    public final static int project_new = 0x7f0700fa;
    public final static int project_no_errors = 0x7f0700fb;
    public final static int project_no_errors_stat = 0x7f0700fc;
    public final static int project_open = 0x7f0700fd;
    public final static int project_properties = 0x7f0700fe;
    /**
     * The two quickkeybar entries take 0x7f0700ff and 0x7f070100, so their values cross into a new
     * hex digit while still rising by one.
     */
    public final static int quickkeybar = 0x7f0700ff;
    public final static int quickkeybar_material_light = 0x7f070100;
    public final static int search = 0x7f070101;
    public final static int shop_button = 0x7f070102;
    public final static int tab_indicator_mtrl_alpha = 0x7f070103;
    public final static int tab_mtrl = 0x7f070104;
    public final static int task_arrow_down = 0x7f070105;
    public final static int task_arrow_edit = 0x7f070106;
    public final static int task_arrow_view = 0x7f070107;
    public final static int text_select_handle_left = 0x7f070108;
    public final static int text_select_handle_middle = 0x7f070109;
    public final static int text_select_handle_right = 0x7f07010a;
    public final static int toast = 0x7f07010b;
    /**
     * The trainer_ entries close the table, running from 0x7f07010c to 0x7f070116, 11 values in a
     * row.
     */
    public final static int trainer_box = 0x7f07010c;
    public final static int trainer_box_focused = 0x7f07010d;
    public final static int trainer_box_material = 0x7f07010e;
    public final static int trainer_box_normal = 0x7f07010f;
    public final static int trainer_box_pressed = 0x7f070110;
    public final static int trainer_course = 0x7f070111;
    public final static int trainer_course_header = 0x7f070112;
    public final static int trainer_header = 0x7f070113;
    public final static int trainer_header_focused = 0x7f070114;
    public final static int trainer_header_normal = 0x7f070115;
    public final static int trainer_header_pressed = 0x7f070116;

    /**
     * Private, so no instance can be made and every use goes through the static fields.
     */
    private R$drawable() {}
}
