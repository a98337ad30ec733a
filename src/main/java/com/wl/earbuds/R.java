package com.wl.earbuds;

public final class R {
    private R() {}

    public static final class attr {
        /** 底部区域的大圆颜色
         */
        public static final int scanBottomColor = 0x7f03038f;
        /** 底部左下角小圆的颜色
         */
        public static final int scanBottomLeftCircleColor = 0x7f030390;
        /** 最小圆的半径
         */
        public static final int scanCircleRadius = 0x7f030391;
        /** 扇形渐进动画的时长
         */
        public static final int scanFanShapedAnimateDuration = 0x7f030392;
        /** 扇形背景的颜色
         */
        public static final int scanFanShapedColor = 0x7f030393;
        /** 扇形的半径 最大圆的半径
         */
        public static final int scanFanShapedRadius = 0x7f030394;
        /** 扇形的宽度
         */
        public static final int scanFanShapedWidth = 0x7f030395;
        /** 扇形扫描器的颜色
         */
        public static final int scanIndicatorColor = 0x7f030396;
        /** 扇形扫描线条的长度
         */
        public static final int scanIndicatorLineRadius = 0x7f030397;
        /** 扇形扫描线条的宽度
         */
        public static final int scanIndicatorLineWidth = 0x7f030398;
        /** 扫描器动画时长
         */
        public static final int scanIndicatorShapeAnimateDuration = 0x7f030399;
        /** 中间水波纹的颜色
         */
        public static final int scanInnerLineColor = 0x7f03039a;
        /** 中间水波纹的半径
         */
        public static final int scanInnerLineRadius = 0x7f03039b;
        /** 中间水波纹的宽度
         */
        public static final int scanInnerLineWidth = 0x7f03039c;
        /** 外层水波纹的颜色
         */
        public static final int scanOuterLineColor = 0x7f03039d;
        /** 外层水波纹的半径
         */
        public static final int scanOuterLineRadius = 0x7f03039e;
        /** 外层水波纹的宽度
         */
        public static final int scanOuterLineWidth = 0x7f03039f;
        /** 右上角小圆的颜色
         */
        public static final int scanTopRigthCircleColor = 0x7f0303a0;
        /** 水波扩散的中心颜色
         */
        public static final int spreadCenterColor = 0x7f0303d3;
        /** 水波纹扩散的延迟时间毫秒
         */
        public static final int spreadDelayMilliseconds = 0x7f0303d4;
        /** 每条水波纹间的距离
         */
        public static final int spreadDistance = 0x7f0303d5;
        /** 最大水波扩散半径
         */
        public static final int spreadMaxRadius = 0x7f0303d6;
        /** 水波扩散的初始半径
         */
        public static final int spreadRadius = 0x7f0303d7;
        /** 水波扩散的圆环颜色
         */
        public static final int spreadSpreadColor = 0x7f0303d8;
        /** 水波纹的宽度
         */
        public static final int spreadWidth = 0x7f0303d9;

        private attr() {}
    }

    public static final class color {
        public static final int center_default = 0x7f050043;     
        public static final int red_scan_bottom = 0x7f050276;
        public static final int red_scan_bottom_left = 0x7f050277;
        public static final int red_scan_fan_shaped = 0x7f050278;
        public static final int red_scan_indicator = 0x7f050279;
        public static final int red_scan_inner_line = 0x7f05027a;
        public static final int red_scan_outer_line = 0x7f05027b;
        public static final int red_scan_top_right = 0x7f05027c;
        public static final int red_spread = 0x7f05027d;
        public static final int red_spread_center = 0x7f05027e;
        public static final int spread_default = 0x7f05028e;
        public static final int white = 0x7f0502ac;

        private color() {}
    }

    public static final class dimen {
        public static final int common_margin = 0x7f060056;
        public static final int dimen_25 = 0x7f060090;
        public static final int item_padding = 0x7f0600a0;

        private dimen() {}
    }

    public static final class drawable {
        public static final int layer_list_web_progress_bar = 0x7f070094;

        private drawable() {}
    }

    public static final class id {
        public static final int action_deviceAbout_to_appVersion = 0x7f080041;
        public static final int action_deviceAbout_to_protocolWeb = 0x7f080042;
        public static final int action_earbudsName_to_home = 0x7f080044;
        public static final int action_earbudsSettings_to_earbudsName = 0x7f080045;
        public static final int action_earbudsSettings_to_earbudsVoice = 0x7f080046;
        public static final int action_earbudsUpgrade_to_home = 0x7f080047;
        public static final int action_earbudsVersion_to_earbudsUpgrade = 0x7f080048;
        public static final int action_earbudsVoice_to_home = 0x7f080049;
        public static final int action_home_to_appVersion = 0x7f08004a;
        public static final int action_home_to_earbudsDual = 0x7f08004b;
        public static final int action_home_to_earbudsName = 0x7f08004c;
        public static final int action_home_to_earbudsUpgrade = 0x7f08004d;
        public static final int action_home_to_earbudsVersion = 0x7f08004e;
        public static final int action_home_to_earbudsVoice = 0x7f08004f;
        public static final int action_home_to_equlizer = 0x7f080050;
        public static final int action_home_to_findEarbuds = 0x7f080051;
        public static final int action_home_to_gameMode = 0x7f080052;
        public static final int action_home_to_protocolWeb = 0x7f080053;
        public static final int appVersion = 0x7f080067;
        public static final int battery_left = 0x7f080072;
        public static final int battery_right = 0x7f080073;
        public static final int btn_add_device = 0x7f08007d;
        public static final int btn_agree = 0x7f08007e;
        public static final int btn_cancel = 0x7f08007f;
        public static final int btn_check_and_update = 0x7f080080;
        public static final int btn_confirm = 0x7f080081;
        public static final int btn_delete = 0x7f080082;
        public static final int btn_reject = 0x7f080083;
        public static final int btn_start = 0x7f080084;
        public static final int btn_upgrade_status = 0x7f080085;
        public static final int btn_withdraw = 0x7f080086;
        public static final int card_battery_and_tip = 0x7f08008c;
        public static final int card_menu = 0x7f08008d;
        public static final int card_product = 0x7f08008e;
        public static final int circle_indicator = 0x7f08009c;
        public static final int cl_app_version = 0x7f08009d;
        public static final int cl_battery = 0x7f08009e;
        public static final int cl_battery_left = 0x7f08009f;
        public static final int cl_battery_right = 0x7f0800a0;
        public static final int cl_connect = 0x7f0800a1;
        public static final int cl_earbuds_name = 0x7f0800a2;
        public static final int cl_earbuds_upgrade = 0x7f0800a3;
        public static final int cl_equalizer = 0x7f0800a4;
        public static final int cl_feedback = 0x7f0800a5;
        public static final int cl_find_earbuds = 0x7f0800a6;
        public static final int cl_game_mode = 0x7f0800a7;
        public static final int cl_hint = 0x7f0800a8;
        public static final int cl_privacy_policy = 0x7f0800a9;
        public static final int cl_recovery = 0x7f0800aa;
        public static final int cl_select_voice = 0x7f0800ab;
        public static final int cl_user_protocol = 0x7f0800ac;
        public static final int container = 0x7f0800b6;
        public static final int deviceAbout = 0x7f0800d0;
        public static final int device_navigation = 0x7f0800d1;
        public static final int earbudsDual = 0x7f0800e3;
        public static final int earbudsName = 0x7f0800e4;
        public static final int earbudsSettings = 0x7f0800e5;
        public static final int earbudsUpgrade = 0x7f0800e6;
        public static final int earbudsVersion = 0x7f0800e7;
        public static final int earbudsVoice = 0x7f0800e8;
        public static final int equlizer = 0x7f0800f5;
        public static final int et_name = 0x7f0800f6;
        public static final int findEarbuds = 0x7f0800ff;
        public static final int gameMode = 0x7f08010c;
        public static final int gap = 0x7f08010d;
        public static final int guideline = 0x7f080117;
        public static final int home = 0x7f08011b;
        public static final int home_navigation = 0x7f08011d;
        public static final int ic_warnings = 0x7f080121;
        public static final int image = 0x7f080127;
        public static final int iv_back = 0x7f080133;
        public static final int iv_earbuds_left = 0x7f080134;
        public static final int iv_earbuds_right = 0x7f080135;
        public static final int iv_enter = 0x7f080136;
        public static final int iv_header = 0x7f080137;
        public static final int iv_icon = 0x7f080138;
        public static final int iv_info = 0x7f080139;
        public static final int iv_left = 0x7f08013a;
        public static final int iv_logo = 0x7f08013b;
        public static final int iv_more = 0x7f08013c;
        public static final int iv_play = 0x7f08013d;
        public static final int iv_product = 0x7f08013e;
        public static final int iv_right = 0x7f08013f;
        public static final int line = 0x7f080147;
        public static final int mainBottom = 0x7f080154;
        public static final int mainViewpager = 0x7f080155;
        public static final int ofviewtext = 0x7f0801a8;
        public static final int protocolWeb = 0x7f0801c1;
        public static final int radio_btn = 0x7f0801c3;
        public static final int rb_left = 0x7f0801c5;
        public static final int rb_right = 0x7f0801c6;
        public static final int rpv_left = 0x7f0801d1;
        public static final int rpv_right = 0x7f0801d2;
        public static final int rv_item = 0x7f0801d3;
        public static final int searching = 0x7f0801e8;
        public static final int spreadView = 0x7f080201;
        public static final int switch_btn = 0x7f080215;
        public static final int tag = 0x7f080217;
        public static final int textType = 0x7f08022c;
        public static final int toolbar = 0x7f08023c;
        public static final int tv_add_your_device = 0x7f080248;
        public static final int tv_battery_left = 0x7f080249;
        public static final int tv_battery_right = 0x7f08024a;
        public static final int tv_cancel = 0x7f08024b;
        public static final int tv_cautions = 0x7f08024c;
        public static final int tv_cautions_content = 0x7f08024d;
        public static final int tv_command = 0x7f08024e;
        public static final int tv_confirm = 0x7f08024f;
        public static final int tv_connect = 0x7f080250;
        public static final int tv_content = 0x7f080251;
        public static final int tv_earbuds_version = 0x7f080252;
        public static final int tv_equalizer = 0x7f080253;
        public static final int tv_equalizer_title = 0x7f080254;
        public static final int tv_feedback_label = 0x7f080255;
        public static final int tv_find_earbuds_hint = 0x7f080256;
        public static final int tv_game_mode = 0x7f080257;
        public static final int tv_game_mode_hint_1 = 0x7f080258;
        public static final int tv_game_mode_hint_2 = 0x7f080259;
        public static final int tv_game_mode_title = 0x7f08025a;
        public static final int tv_hi = 0x7f08025b;
        public static final int tv_hint = 0x7f08025c;
        public static final int tv_label = 0x7f08025d;
        public static final int tv_language_sample = 0x7f08025e;
        public static final int tv_language_title = 0x7f08025f;
        public static final int tv_mail = 0x7f080260;
        public static final int tv_menu = 0x7f080261;
        public static final int tv_name = 0x7f080262;
        public static final int tv_offline = 0x7f080263;
        public static final int tv_operation = 0x7f080264;
        public static final int tv_privacy_policy_label = 0x7f080265;
        public static final int tv_protocol = 0x7f080267;
        public static final int tv_recovery_label = 0x7f080268;
        public static final int tv_right = 0x7f080269;
        public static final int tv_size = 0x7f08026a;
        public static final int tv_status = 0x7f08026b;
        public static final int tv_support_1 = 0x7f08026c;
        public static final int tv_support_2 = 0x7f08026d;
        public static final int tv_title = 0x7f08026e;
        public static final int tv_upgrade_desc = 0x7f08026f;
        public static final int tv_upgrade_desc_content = 0x7f080270;
        public static final int tv_upgrade_title = 0x7f080271;
        public static final int tv_user_protocol_label = 0x7f080272;
        public static final int tv_version = 0x7f080273;
        public static final int tv_version_label = 0x7f080274;
        public static final int tv_voice_label = 0x7f080275;
        public static final int vertical_line = 0x7f08027c;
        public static final int view_space = 0x7f08027f;
        public static final int viewpager = 0x7f080285;
        public static final int webview = 0x7f080288;

        private id() {}
    }

    public static final class layout {
        public static final int activity_content = 0x7f0c001c;
        public static final int activity_device_about = 0x7f0c001d;
        public static final int activity_device_list = 0x7f0c001e;
        public static final int activity_device_scan = 0x7f0c001f;
        public static final int activity_guide = 0x7f0c0020;
        public static final int activity_home = 0x7f0c0021;
        public static final int activity_language = 0x7f0c0022;
        public static final int dialog_anc = 0x7f0c0036;
        public static final int dialog_common_notice = 0x7f0c0037;
        public static final int dialog_dual_notice = 0x7f0c0038;
        public static final int dialog_gesture = 0x7f0c0039;
        public static final int dialog_menu = 0x7f0c003a;
        public static final int dialog_only_confirm = 0x7f0c003b;
        public static final int fragment_about = 0x7f0c003c;
        public static final int fragment_app_version = 0x7f0c003d;
        public static final int fragment_device = 0x7f0c003e;
        public static final int fragment_device_about = 0x7f0c003f;
        public static final int fragment_earbuds = 0x7f0c0040;
        public static final int fragment_earbuds_name = 0x7f0c0041;
        public static final int fragment_earbuds_settings = 0x7f0c0042;
        public static final int fragment_earbuds_upgrade = 0x7f0c0043;
        public static final int fragment_earbuds_voice = 0x7f0c0044;
        public static final int fragment_equlizer = 0x7f0c0045;
        public static final int fragment_find_earbuds = 0x7f0c0046;
        public static final int fragment_game_mode = 0x7f0c0047;
        public static final int fragment_gestures = 0x7f0c0048;
        public static final int fragment_home = 0x7f0c0049;
        public static final int fragment_no_bluetooth = 0x7f0c004a;
        public static final int fragment_no_device_found = 0x7f0c004b;
        public static final int fragment_protocol_web = 0x7f0c004c;
        public static final int fragment_seaching_device = 0x7f0c004d;
        public static final int fragment_select_device = 0x7f0c004e;
        public static final int fragment_welcome = 0x7f0c004f;
        public static final int include_toolbar = 0x7f0c0050;
        public static final int include_toolbar_fit = 0x7f0c0051;
        public static final int item_anc = 0x7f0c0052;
        public static final int item_command = 0x7f0c0053;
        public static final int item_device = 0x7f0c0054;
        public static final int item_equlizer = 0x7f0c0055;
        public static final int item_gesture = 0x7f0c0056;
        public static final int item_guide = 0x7f0c0057;
        public static final int item_language = 0x7f0c0058;
        public static final int item_menu = 0x7f0c0059;
        public static final int item_ug_device = 0x7f0c005a;
        public static final int item_voice = 0x7f0c005b;
        public static final int layout_adjustment = 0x7f0c005c;
        public static final int layout_battery_and_tips = 0x7f0c005d;
        public static final int layout_device_empty = 0x7f0c005e;
        public static final int layout_menu = 0x7f0c005f;
        public static final int layout_play = 0x7f0c0060;
        public static final int layout_pop_menu = 0x7f0c0061;
        public static final int layout_product = 0x7f0c0062;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_start_play = 0x7f0e002b;
        public static final int ic_stop_play = 0x7f0e002c;
        public static final int lightning = 0x7f0e004e;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int device_about_navigation = 0x7f0f0000;
        public static final int device_scan_navigation = 0x7f0f0001;
        public static final int home_navigation = 0x7f0f0002;

        private navigation() {}
    }

    public static final class styleable {
        public static final int[] ColorScan = {
			0x7f03038f, 0x7f030390, 0x7f030391, 0x7f030392,
			0x7f030393, 0x7f030394, 0x7f030395, 0x7f030396,
			0x7f030397, 0x7f030398, 0x7f030399, 0x7f03039a,
			0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f03039e,
			0x7f03039f, 0x7f0303a0
		};

        public static final int ColorScan_scanBottomColor = 0;
        public static final int ColorScan_scanBottomLeftCircleColor = 1;
        public static final int ColorScan_scanCircleRadius = 2;

        public static final int ColorScan_scanFanShapedAnimateDuration = 3;

        public static final int ColorScan_scanFanShapedColor = 4;
        public static final int ColorScan_scanFanShapedRadius = 5;
        public static final int ColorScan_scanFanShapedWidth = 6;
        public static final int ColorScan_scanIndicatorColor = 7;
        public static final int ColorScan_scanIndicatorLineRadius = 8;
        public static final int ColorScan_scanIndicatorLineWidth = 9;

        public static final int ColorScan_scanIndicatorShapeAnimateDuration = 10;

        public static final int ColorScan_scanInnerLineColor = 11;
        public static final int ColorScan_scanInnerLineRadius = 12;
        public static final int ColorScan_scanInnerLineWidth = 13;
        public static final int ColorScan_scanOuterLineColor = 14;
        public static final int ColorScan_scanOuterLineRadius = 15;
        public static final int ColorScan_scanOuterLineWidth = 16;
        public static final int ColorScan_scanTopRigthCircleColor = 17;
        public static final int[] SpreadView = {
			0x7f0303d3, 0x7f0303d4, 0x7f0303d5, 0x7f0303d6,
			0x7f0303d7, 0x7f0303d8, 0x7f0303d9
		};

        public static final int SpreadView_spreadCenterColor = 0;

        public static final int SpreadView_spreadDelayMilliseconds = 1;

        public static final int SpreadView_spreadDistance = 2;
        public static final int SpreadView_spreadMaxRadius = 3;
        public static final int SpreadView_spreadRadius = 4;
        public static final int SpreadView_spreadSpreadColor = 5;
        public static final int SpreadView_spreadWidth = 6;

        private styleable() {}
    }

    public static final class xml {
        public static final int file_paths = 0x7f150003;

        private xml() {}
    }
}
