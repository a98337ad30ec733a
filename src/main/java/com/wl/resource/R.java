package com.wl.resource;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int slide_in_left = 0x7f01002e;

    public static final int slide_in_right = 0x7f01002f;

    public static final int slide_out_left = 0x7f010030;

    public static final int slide_out_right = 0x7f010031;
  }

  public static final class color {
    private color() {}

    public static final int app_background = 0x7f05001d;

    public static final int black = 0x7f050022;

    public static final int color_primary = 0x7f050044;

    public static final int dialog_gap = 0x7f05006b;

    public static final int dialog_vertical_line = 0x7f05006c;

    public static final int divider = 0x7f050071;

    public static final int divider_line = 0x7f050072;

    public static final int ic_launcher_background = 0x7f05007c;

    public static final int selector_agree_button = 0x7f050285;

    public static final int selector_radiobutton_text = 0x7f050286;

    public static final int selector_tab = 0x7f050287;

    public static final int selector_text_additional = 0x7f050288;

    public static final int selector_text_noise_control = 0x7f050289;

    public static final int selector_text_on_primary_container = 0x7f05028a;

    public static final int selector_text_primary = 0x7f05028b;

    public static final int selector_text_secondary = 0x7f05028c;

    public static final int selector_text_tertiary = 0x7f05028d;

    public static final int standard_additonal = 0x7f05028f;

    public static final int standard_primary = 0x7f050290;

    public static final int standard_secondary = 0x7f050291;

    public static final int standard_tertiary = 0x7f050292;

    public static final int text_additional = 0x7f05029c;

    public static final int text_additional_opposite = 0x7f05029d;

    public static final int text_error = 0x7f05029e;

    public static final int text_error_container = 0x7f05029f;

    public static final int text_new = 0x7f0502a0;

    public static final int text_on_primary_container = 0x7f0502a1;

    public static final int text_on_primary_container_opposite = 0x7f0502a2;

    public static final int text_primary = 0x7f0502a3;

    public static final int text_primary_opposite = 0x7f0502a4;

    public static final int text_secondary = 0x7f0502a5;

    public static final int text_secondary_opposite = 0x7f0502a6;

    public static final int text_tertiary = 0x7f0502a7;

    public static final int text_tertiary_opposite = 0x7f0502a8;

    public static final int white = 0x7f0502ac;
  }

  public static final class dimen {
    private dimen() {}

    public static final int design_bottom_navigation_active_item_max_width = 0x7f060061;

    public static final int design_bottom_navigation_active_text_size = 0x7f060063;

    public static final int design_bottom_navigation_height = 0x7f060065;

    public static final int design_bottom_navigation_item_max_width = 0x7f060067;

    public static final int design_bottom_navigation_margin = 0x7f06006a;

    public static final int design_bottom_navigation_text_size = 0x7f06006c;
  }

  public static final class drawable {
    private drawable() {}

    public static final int anim_list_left_play = 0x7f070071;

    public static final int anim_list_right_play = 0x7f070072;

    public static final int guide_indicator_selected = 0x7f070082;

    public static final int guide_indicator_unselected = 0x7f070083;

    public static final int ic_launcher_foreground = 0x7f070086;

    public static final int img_left_play_0 = 0x7f07008e;

    public static final int img_left_play_1 = 0x7f07008f;

    public static final int img_left_play_2 = 0x7f070090;

    public static final int img_right_play_0 = 0x7f070091;

    public static final int img_right_play_1 = 0x7f070092;

    public static final int img_right_play_2 = 0x7f070093;

    public static final int radio_button = 0x7f0700d9;

    public static final int selector_noise_close = 0x7f0700da;

    public static final int selector_noise_denoise = 0x7f0700db;

    public static final int selector_noise_transparent = 0x7f0700dc;

    public static final int selector_play_bg = 0x7f0700dd;

    public static final int selector_radio_button_bg = 0x7f0700de;

    public static final int selector_switch_thumb = 0x7f0700df;

    public static final int selector_switch_track = 0x7f0700e0;

    public static final int selector_tab_about = 0x7f0700e1;

    public static final int selector_tab_device = 0x7f0700e2;

    public static final int selector_tab_operate = 0x7f0700e3;

    public static final int shape_bottom_sheet_bg = 0x7f0700e4;

    public static final int shape_btn = 0x7f0700e5;

    public static final int shape_btn_disable = 0x7f0700e6;

    public static final int shape_card = 0x7f0700e7;

    public static final int shape_card_big = 0x7f0700e8;

    public static final int shape_gesture_item_bg = 0x7f0700e9;

    public static final int shape_play_disable = 0x7f0700ea;

    public static final int shape_play_enable = 0x7f0700eb;

    public static final int shape_point_green = 0x7f0700ec;

    public static final int shape_radio_bg = 0x7f0700ed;

    public static final int shape_radio_disable = 0x7f0700ee;

    public static final int shape_searching = 0x7f0700ef;

    public static final int shape_warnings = 0x7f0700f0;

    public static final int svg_logo = 0x7f0700f1;
  }

  public static final class id {
    private id() {}

    public static final int menu_about = 0x7f08016e;

    public static final int menu_device = 0x7f08016f;

    public static final int menu_operate = 0x7f080170;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_navigation = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int arrow_back = 0x7f0e0000;

    public static final int arrow_right = 0x7f0e0001;

    public static final int arrow_right_gray = 0x7f0e0002;

    public static final int ic_app_version = 0x7f0e0003;

    public static final int ic_battery_box = 0x7f0e0004;

    public static final int ic_battery_left_enable = 0x7f0e0005;

    public static final int ic_battery_right_enable = 0x7f0e0006;

    public static final int ic_box = 0x7f0e0007;

    public static final int ic_device_empty = 0x7f0e0008;

    public static final int ic_double_click = 0x7f0e0009;

    public static final int ic_dual_earbuds = 0x7f0e000a;

    public static final int ic_enter = 0x7f0e000b;

    public static final int ic_equalizer = 0x7f0e000c;

    public static final int ic_feedback = 0x7f0e000d;

    public static final int ic_find_earbuds = 0x7f0e000e;

    public static final int ic_game_mode = 0x7f0e000f;

    public static final int ic_icon_app = 0x7f0e0010;

    public static final int ic_info = 0x7f0e0011;

    public static final int ic_launcher = 0x7f0e0012;

    public static final int ic_launcher_foreground = 0x7f0e0013;

    public static final int ic_launcher_round = 0x7f0e0014;

    public static final int ic_left = 0x7f0e0015;

    public static final int ic_left_gray = 0x7f0e0016;

    public static final int ic_left_green = 0x7f0e0017;

    public static final int ic_logo = 0x7f0e0018;

    public static final int ic_long_press = 0x7f0e0019;

    public static final int ic_more = 0x7f0e001a;

    public static final int ic_no_bluetooth = 0x7f0e001b;

    public static final int ic_noise_close = 0x7f0e001c;

    public static final int ic_noise_close_enable = 0x7f0e001d;

    public static final int ic_noise_denoise = 0x7f0e001e;

    public static final int ic_noise_denoise_enable = 0x7f0e001f;

    public static final int ic_noise_transparent = 0x7f0e0020;

    public static final int ic_noise_transparent_enable = 0x7f0e0021;

    public static final int ic_privacy_policy = 0x7f0e0022;

    public static final int ic_radio_checked = 0x7f0e0023;

    public static final int ic_radio_normal = 0x7f0e0024;

    public static final int ic_recovery = 0x7f0e0025;

    public static final int ic_right = 0x7f0e0026;

    public static final int ic_right_gray = 0x7f0e0027;

    public static final int ic_right_green = 0x7f0e0028;

    public static final int ic_search = 0x7f0e0029;

    public static final int ic_single_click = 0x7f0e002a;

    public static final int ic_switch_checked = 0x7f0e002d;

    public static final int ic_switch_normal = 0x7f0e002e;

    public static final int ic_tab_about = 0x7f0e002f;

    public static final int ic_tab_about_select = 0x7f0e0030;

    public static final int ic_tab_device = 0x7f0e0031;

    public static final int ic_tab_device_select = 0x7f0e0032;

    public static final int ic_tab_operate = 0x7f0e0033;

    public static final int ic_tab_operate_select = 0x7f0e0034;

    public static final int ic_triple_click = 0x7f0e0035;

    public static final int ic_upgrade = 0x7f0e0036;

    public static final int ic_user_protocol = 0x7f0e0037;

    public static final int ic_voice = 0x7f0e0038;

    public static final int ic_warnings = 0x7f0e0039;

    public static final int img_about_header = 0x7f0e003a;

    public static final int img_earbuds_g11 = 0x7f0e003b;

    public static final int img_earbuds_g136 = 0x7f0e003c;

    public static final int img_earbuds_g137 = 0x7f0e003d;

    public static final int img_earbuds_g86 = 0x7f0e003e;

    public static final int img_music = 0x7f0e003f;

    public static final int img_operate_earbuds_left_g11 = 0x7f0e0040;

    public static final int img_operate_earbuds_left_g136 = 0x7f0e0041;

    public static final int img_operate_earbuds_left_g137 = 0x7f0e0042;

    public static final int img_operate_earbuds_left_g86 = 0x7f0e0043;

    public static final int img_operate_earbuds_right_g11 = 0x7f0e0044;

    public static final int img_operate_earbuds_right_g136 = 0x7f0e0045;

    public static final int img_operate_earbuds_right_g137 = 0x7f0e0046;

    public static final int img_operate_earbuds_right_g86 = 0x7f0e0047;

    public static final int img_product_g11 = 0x7f0e0048;

    public static final int img_product_g136 = 0x7f0e0049;

    public static final int img_product_g137 = 0x7f0e004a;

    public static final int img_product_g86 = 0x7f0e004b;

    public static final int img_since = 0x7f0e004c;

    public static final int img_starter = 0x7f0e004d;
  }

  public static final class raw {
    private raw() {}

    public static final int download = 0x7f110000;

    public static final int upload = 0x7f110001;
  }

  public static final class string {
    private string() {}

    public static final int add_device = 0x7f12001b;

    public static final int add_new_device = 0x7f12001c;

    public static final int add_settings = 0x7f12001d;

    public static final int add_your_device = 0x7f12001e;

    public static final int agree_and_enter = 0x7f12001f;

    public static final int and = 0x7f120020;

    public static final int app_find_new_version = 0x7f120022;

    public static final int app_name = 0x7f120023;

    public static final int app_upgrade = 0x7f120024;

    public static final int app_version = 0x7f120025;

    public static final int app_version_is_latest = 0x7f120026;

    public static final int background_downloading = 0x7f120028;

    public static final int battery_percent = 0x7f120029;

    public static final int bluetooth_not_support = 0x7f12002a;

    public static final int cancel = 0x7f120035;

    public static final int cautions = 0x7f120036;

    public static final int check_version = 0x7f12003a;

    public static final int command_call = 0x7f12003c;

    public static final int command_game_mode = 0x7f12003d;

    public static final int command_next = 0x7f12003e;

    public static final int command_none = 0x7f12003f;

    public static final int command_play = 0x7f120040;

    public static final int command_previous = 0x7f120041;

    public static final int command_voice_assistant = 0x7f120042;

    public static final int command_volume_down = 0x7f120043;

    public static final int command_volume_up = 0x7f120044;

    public static final int confirm = 0x7f120045;

    public static final int connect = 0x7f120046;

    public static final int connect_fail = 0x7f120047;

    public static final int connected = 0x7f120048;

    public static final int connecting = 0x7f120049;

    public static final int delete_device = 0x7f12004a;

    public static final int device_not_connect = 0x7f12004b;

    public static final int device_offline = 0x7f12004c;

    public static final int device_settings = 0x7f12004d;

    public static final int dialog_title_recovery = 0x7f12004e;

    public static final int disconnect = 0x7f12004f;

    public static final int disconnect_device = 0x7f120050;

    public static final int disconnected = 0x7f120051;

    public static final int discovery_fail = 0x7f120052;

    public static final int done = 0x7f120053;

    public static final int download_and_install = 0x7f120054;

    public static final int download_fail = 0x7f120055;

    public static final int download_finish = 0x7f120056;

    public static final int download_progress = 0x7f120057;

    public static final int downloading = 0x7f120058;

    public static final int downloading_progress = 0x7f120059;

    public static final int earbuds_left = 0x7f12005a;

    public static final int earbuds_left_ring = 0x7f12005b;

    public static final int earbuds_name = 0x7f12005c;

    public static final int earbuds_operation = 0x7f12005d;

    public static final int earbuds_right = 0x7f12005e;

    public static final int earbuds_right_ring = 0x7f12005f;

    public static final int equalizer = 0x7f120060;

    public static final int equalizer_bass = 0x7f120061;

    public static final int equalizer_classic = 0x7f120062;

    public static final int equalizer_vocal = 0x7f120063;

    public static final int feedback = 0x7f120069;

    public static final int feedback_email = 0x7f12006a;

    public static final int file_size = 0x7f12006b;

    public static final int find_earbuds = 0x7f12006c;

    public static final int find_earbuds_hint = 0x7f12006d;

    public static final int find_earbuds_warming = 0x7f12006e;

    public static final int find_new_version = 0x7f12006f;

    public static final int game_mode = 0x7f120070;

    public static final int game_mode_hint_1 = 0x7f120071;

    public static final int game_mode_hint_2 = 0x7f120072;

    public static final int gesture_double_click = 0x7f120073;

    public static final int gesture_long_press = 0x7f120074;

    public static final int gesture_single_click = 0x7f120075;

    public static final int gesture_triple_click = 0x7f120076;

    public static final int go_settings = 0x7f120077;

    public static final int grant = 0x7f120078;

    public static final int hardwire_upgrade = 0x7f120079;

    public static final int hardwire_upgrade_desc = 0x7f12007a;

    public static final int hardwire_version = 0x7f12007b;

    public static final int has_connected = 0x7f12007c;

    public static final int hi = 0x7f12007d;

    public static final int hint_connect_device = 0x7f12007f;

    public static final int hint_current_verion_is_latest = 0x7f120080;

    public static final int ignore = 0x7f120082;

    public static final int install_app_hint = 0x7f120083;

    public static final int language_ar_local = 0x7f120085;

    public static final int language_ar_translate = 0x7f120086;

    public static final int language_de_local = 0x7f120087;

    public static final int language_de_translate = 0x7f120088;

    public static final int language_en_local = 0x7f120089;

    public static final int language_en_translate = 0x7f12008a;

    public static final int language_es_local = 0x7f12008b;

    public static final int language_es_translate = 0x7f12008c;

    public static final int language_fr_local = 0x7f12008d;

    public static final int language_fr_translate = 0x7f12008e;

    public static final int language_it_local = 0x7f12008f;

    public static final int language_it_translate = 0x7f120090;

    public static final int language_ja_local = 0x7f120091;

    public static final int language_ja_translate = 0x7f120092;

    public static final int language_ru_local = 0x7f120093;

    public static final int language_ru_translate = 0x7f120094;

    public static final int language_sc_local = 0x7f120095;

    public static final int language_sc_translate = 0x7f120096;

    public static final int latest_version = 0x7f120097;

    public static final int left_double_click = 0x7f120098;

    public static final int left_long_press = 0x7f120099;

    public static final int left_single_click = 0x7f12009a;

    public static final int left_triple_click = 0x7f12009b;

    public static final int mobile_download_hint = 0x7f1200bb;

    public static final int mobile_download_title = 0x7f1200bc;

    public static final int mode_off = 0x7f1200bd;

    public static final int mode_on = 0x7f1200be;

    public static final int name_is_empty = 0x7f1200f7;

    public static final int need_location_permission = 0x7f1200fa;

    public static final int need_open_gps = 0x7f1200fb;

    public static final int need_permission = 0x7f1200fc;

    public static final int need_scan_connect_permission = 0x7f1200fd;

    public static final int network_error = 0x7f1200fe;

    public static final int new_version_request = 0x7f1200ff;

    public static final int no_bluetooth_device_find = 0x7f120100;

    public static final int no_device_find = 0x7f120101;

    public static final int no_device_find_hint = 0x7f120102;

    public static final int ok = 0x7f120103;

    public static final int one_click_update = 0x7f120104;

    public static final int operate_hint_title = 0x7f120105;

    public static final int play = 0x7f12010b;

    public static final int privacy_policy = 0x7f12010c;

    public static final int privacy_policy_hint = 0x7f12010d;

    public static final int privacy_policy_prefix = 0x7f12010e;

    public static final int privacy_policy_suffix = 0x7f12010f;

    public static final int privacy_policy_title = 0x7f120110;

    public static final int product_manuals = 0x7f120111;

    public static final int recovery = 0x7f120112;

    public static final int recovery_hint = 0x7f120113;

    public static final int reject = 0x7f120114;

    public static final int rescan = 0x7f120115;

    public static final int retry = 0x7f120116;

    public static final int right_double_click = 0x7f120117;

    public static final int right_long_press = 0x7f120118;

    public static final int right_single_click = 0x7f120119;

    public static final int right_triple_click = 0x7f12011a;

    public static final int scan_complete = 0x7f12011b;

    public static final int scan_device_not_found = 0x7f12011c;

    public static final int scan_no_device_found = 0x7f12011d;

    public static final int scann_finish = 0x7f12011e;

    public static final int scanning = 0x7f12011f;

    public static final int searching = 0x7f120121;

    public static final int select_language = 0x7f120122;

    public static final int select_voice = 0x7f120123;

    public static final int start = 0x7f120124;

    public static final int tab_about = 0x7f120126;

    public static final int tab_device = 0x7f120127;

    public static final int tab_operation = 0x7f120128;

    public static final int title_search_device = 0x7f120129;

    public static final int title_select_device = 0x7f12012a;

    public static final int upgrade = 0x7f12012b;

    public static final int upgrade_cautions_1 = 0x7f12012c;

    public static final int upgrade_content = 0x7f12012d;

    public static final int upgrade_exit_hint = 0x7f12012e;

    public static final int upgrade_fail = 0x7f12012f;

    public static final int upgrade_fail_hint = 0x7f120130;

    public static final int upgrade_hint = 0x7f120131;

    public static final int upgrade_hint_1 = 0x7f120132;

    public static final int upgrade_hint_2 = 0x7f120133;

    public static final int upgrade_now = 0x7f120134;

    public static final int upgrade_progress = 0x7f120135;

    public static final int upgrade_success = 0x7f120136;

    public static final int upgrade_success_hint = 0x7f120137;

    public static final int upgrading = 0x7f120138;

    public static final int user_protocol = 0x7f120139;

    public static final int user_protocol_title = 0x7f12013a;

    public static final int version = 0x7f12013b;

    public static final int version_is_latest = 0x7f12013c;

    public static final int voice_chinese = 0x7f12013d;

    public static final int voice_english = 0x7f12013e;

    public static final int voice_hint = 0x7f12013f;

    public static final int volume_notice = 0x7f120140;

    public static final int volume_notice_hint = 0x7f120141;

    public static final int withdraw = 0x7f120142;

    public static final int withdraw_cancel = 0x7f120143;

    public static final int withdraw_confirm = 0x7f120144;

    public static final int withdraw_hint = 0x7f120145;

    public static final int withdraw_title = 0x7f120146;
  }

  public static final class style {
    private style() {}

    public static final int PrimaryTextStyle = 0x7f130136;

    public static final int SecTextStyle = 0x7f13014a;

    public static final int TertiaryTextStyle = 0x7f130178;

    public static final int TextBaseStyle = 0x7f1301f3;
  }
}
