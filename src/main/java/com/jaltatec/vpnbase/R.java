package com.jaltatec.vpnbase;

public final class R {

    private R() {}

    public static final class animator {
        public static int scale_animation = 2130837538;

        private animator() {}
    }

    public static final class array {
        public static int anchors = 2130903040;

        public static int common_vpn_ports = 2130903041;

        public static int connection_type_types = 2130903042;

        public static int connection_types = 2130903043;

        public static int drivers = 2130903044;

        public static int hope_types = 2130903045;

        public static int ports_config = 2130903046;

        public static int public_dns_servers = 2130903047;

        public static int remote_ssh_ports = 2130903048;

        public static int tcp_dns_servers = 2130903049;

        public static int transports = 2130903050;

        private array() {}
    }

    public static final class attr {
        public static int toggle_image = 2130969814;

        public static int toggle_subtitle = 2130969815;

        public static int toggle_title = 2130969816;

        private attr() {}
    }

    public static final class bool {
        public static int ga_autoActivityTracking = 2131034117;

        public static int ga_reportUncaughtExceptions = 2131034118;

        public static int is_arabic = 2131034119;

        public static int is_tv = 2131034120;

        public static int show_main_button = 2131034122;

        public static int show_main_button_bg = 2131034123;

        public static int show_main_button_progress = 2131034124;

        private bool() {}
    }

    public static final class color {
        public static int about_background = 2131099673;

        public static int about_button_check_updates_text_color = 2131099674;

        public static int action_bar_background = 2131099677;

        public static int action_bar_layout_background_color = 2131099678;

        public static int action_bar_radio_group_background = 2131099679;

        public static int actionbar_tab_indicator = 2131099680;

        public static int address_button_disabled_text_color = 2131099681;

        public static int address_button_enabled_text_color = 2131099682;

        public static int address_disabled_text_color = 2131099683;

        public static int address_enabled_text_color = 2131099684;

        public static int agreementBg = 2131099685;

        public static int agreementButtonText = 2131099686;

        public static int anchorDivider = 2131099687;

        public static int anchorTextColor = 2131099688;

        public static int anchorTextColorSecondary = 2131099689;

        public static int auth_dialog_layout_background = 2131099692;

        public static int auth_dialog_layout_edit_text_color = 2131099693;

        public static int auth_dialog_layout_edit_text_hint_color = 2131099694;

        public static int background_dark_gray = 2131099695;

        public static int black = 2131099700;

        public static int black_333 = 2131099701;

        public static int blue = 2131099702;

        public static int blueTxt = 2131099703;

        public static int cancelButtonBg = 2131099718;

        public static int cancelButtonBgPressed = 2131099719;

        public static int cb_ssh_disabled = 2131099724;

        public static int cb_ssh_enabled = 2131099725;

        public static int closed_semi_transparent = 2131099726;

        public static int closed_transparent = 2131099727;

        public static int colorAccent = 2131099728;

        public static int colorPrimary = 2131099729;

        public static int colorPrimaryDark = 2131099730;

        public static int colorSecondary = 2131099731;

        public static int colorToolbarIcon = 2131099732;

        public static int connect_background = 2131099757;

        public static int connect_button_background = 2131099758;

        public static int connect_button_text_color = 2131099759;

        public static int connect_image_refresh_background = 2131099760;

        public static int custom_settings_background = 2131099761;

        public static int darkTabOffColor = 2131099762;

        public static int darkTabOnColor = 2131099763;

        public static int darkTabPressedColor = 2131099764;

        public static int dialogBg = 2131099803;

        public static int dialogBgColor = 2131099804;

        public static int dialogBgColorLight = 2131099805;

        public static int dialogDivider = 2131099806;

        public static int dialogTextColor = 2131099807;

        public static int dialogTextColorSecondary = 2131099808;

        public static int dialog_mesage_text_color = 2131099809;

        public static int fieldBorder = 2131099816;

        public static int fieldFill = 2131099817;

        public static int fieldHint = 2131099818;

        public static int fieldTextColor = 2131099819;

        public static int green = 2131099822;

        public static int greenButtonBg = 2131099823;

        public static int greenTabOffColor = 2131099824;

        public static int greenTabOnColor = 2131099825;

        public static int greenTabPressedColor = 2131099826;

        public static int greenTxt = 2131099827;

        public static int greyButtonBg = 2131099828;

        public static int greyButtonText = 2131099829;

        public static int ic_launcher_background = 2131099832;

        public static int light_blue = 2131099833;

        public static int light_gray = 2131099834;

        public static int light_gray_2 = 2131099835;

        public static int light_gray_3 = 2131099836;

        public static int light_green = 2131099837;

        public static int logDivider = 2131099838;

        public static int logTextColor = 2131099839;

        public static int logTextColorGreen = 2131099840;

        public static int logTextColorOrange = 2131099841;

        public static int logTextColorRed = 2131099842;

        public static int loginBg = 2131099843;

        public static int loginButtonText = 2131099844;

        public static int login_auth_layout_background = 2131099845;

        public static int login_button_refresh_background = 2131099846;

        public static int login_buttons_text_color = 2131099847;

        public static int login_edit_text_color = 2131099848;

        public static int login_edit_text_hint_color = 2131099849;

        public static int login_guest_layout_background = 2131099850;

        public static int login_is_auth_background = 2131099851;

        public static int login_password_text_color = 2131099852;

        public static int login_username_text_color = 2131099853;

        public static int main_text_color = 2131100266;

        public static int main_text_green = 2131100267;

        public static int main_text_red = 2131100268;

        public static int main_text_yellow = 2131100269;

        public static int menuBgColor = 2131100433;

        public static int menuTextColor = 2131100434;

        public static int okButtonBg = 2131100493;

        public static int okButtonBgPressed = 2131100494;

        public static int orange = 2131100495;

        public static int orange_2 = 2131100496;

        public static int pricing_back_color_bottom = 2131100497;

        public static int pricing_back_color_up = 2131100498;

        public static int pricing_header_background = 2131100499;

        public static int pricing_title_color = 2131100500;

        public static int profileHeaderBg = 2131100509;

        public static int profileHeaderTextColor = 2131100510;

        public static int profileTextColor = 2131100511;

        public static int red = 2131100512;

        public static int red_2 = 2131100513;

        public static int registration_screen_text_title = 2131100514;

        public static int registration_text_color = 2131100515;

        public static int relogin_dialog_hint_color = 2131100516;

        public static int rewardButtonBg = 2131100517;

        public static int rewardButtonBgPressed = 2131100518;

        public static int saveButtonBg = 2131100521;

        public static int saveButtonBgPressed = 2131100522;

        public static int serverBg = 2131100527;

        public static int serverSelectedBg = 2131100528;

        public static int server_list_footer_add_item_background = 2131100529;

        public static int server_list_footer_button_text_color = 2131100530;

        public static int server_list_footer_edit_text_color = 2131100531;

        public static int servers_list_address_text_color = 2131100532;

        public static int servers_list_button_check_text_color = 2131100533;

        public static int servers_list_footer_add_server_text_color = 2131100534;

        public static int servers_list_footer_apply_changes_text_color = 2131100535;

        public static int servers_list_footer_disabled_add_server_text_color = 2131100536;

        public static int servers_list_footer_disabled_apply_changes = 2131100537;

        public static int servers_list_item_background = 2131100538;

        public static int servers_list_item_button_delete_text_color = 2131100539;

        public static int settings_advanced_background = 2131100540;

        public static int settings_background = 2131100541;

        public static int settings_checkbox_text_color = 2131100542;

        public static int settings_general_layout_background = 2131100543;

        public static int settings_tab_selected_text_color = 2131100544;

        public static int settings_tab_unselected_text_color = 2131100545;

        public static int smokeV2Bg = 2131100546;

        public static int sortSwitchTextColor = 2131100547;

        public static int spinnerBorder = 2131100548;

        public static int spinnerBorderDisabled = 2131100549;

        public static int spinnerFill = 2131100550;

        public static int spinnerFillDisabled = 2131100551;

        public static int spinnerTextColor = 2131100552;

        public static int spinner_text_color = 2131100553;

        public static int splashBg = 2131100554;

        public static int statusBg = 2131100555;

        public static int statusColorGreen = 2131100556;

        public static int statusColorOrange = 2131100557;

        public static int statusColorRed = 2131100558;

        public static int subBlueBottom = 2131100559;

        public static int subBlueTop = 2131100560;

        public static int subDurationLabel = 2131100561;

        public static int subDurationLabelText = 2131100562;

        public static int subGreenBottom = 2131100563;

        public static int subGreenTop = 2131100564;

        public static int subOrangeBottom = 2131100565;

        public static int subOrangeTop = 2131100566;

        public static int subscriptionPagerBg = 2131100567;

        public static int subscription_discount_bg = 2131100568;

        public static int subscription_discount_text_bg = 2131100569;

        public static int subscription_price_bg = 2131100570;

        public static int subscription_price_text_bg = 2131100571;

        public static int subscription_title_text_bg = 2131100572;

        public static int switchOff = 2131100573;

        public static int switchOn = 2131100574;

        public static int tabOffColor = 2131100581;

        public static int tabOnColor = 2131100582;

        public static int tabPressedColor = 2131100583;

        public static int textColor = 2131100584;

        public static int toggleActiveBg = 2131100585;

        public static int toggleActiveBorder = 2131100586;

        public static int toggleActiveText = 2131100587;

        public static int toggleDisabledBg = 2131100588;

        public static int toggleDisabledBorder = 2131100589;

        public static int toggleDisabledText = 2131100590;

        public static int toggleEnabledBg = 2131100591;

        public static int toggleEnabledBorder = 2131100592;

        public static int toggleEnabledText = 2131100593;

        public static int toggle_text_colors = 2131100594;

        public static int toolbarBg = 2131100595;

        public static int trialBg = 2131100598;

        public static int warning_footer_text_color = 2131100599;

        public static int white = 2131100600;

        public static int white_10_opaq = 2131100601;

        public static int white_15_opaq = 2131100602;

        public static int white_20_opaq = 2131100603;

        public static int white_25_opaq = 2131100604;

        public static int white_30_opaq = 2131100605;

        public static int white_35_opaq = 2131100606;

        public static int white_40_opaq = 2131100607;

        public static int white_45_opaq = 2131100608;

        public static int white_50_opaq = 2131100609;

        public static int white_55_opaq = 2131100610;

        public static int white_5_opaq = 2131100611;

        public static int white_60_opaq = 2131100612;

        public static int white_65_opaq = 2131100613;

        public static int white_70_opaq = 2131100614;

        public static int white_75_opaq = 2131100615;

        public static int white_80_opaq = 2131100616;

        public static int white_85_opaq = 2131100617;

        public static int white_90_opaq = 2131100618;

        public static int white_95_opaq = 2131100619;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;

        public static int activity_vertical_margin = 2131165266;

        public static int anchors_button_size = 2131165267;

        public static int connect_button_margin_top = 2131165302;

        public static int dialog_layout_padding_side = 2131165352;

        public static int dialog_layout_padding_top = 2131165353;

        public static int dialog_text_size = 2131165354;

        public static int iw_action_bar_height = 2131165370;

        public static int iw_settings_checkbox_drawable_padding = 2131165371;

        public static int iw_settings_checkbox_drawable_padding_right = 2131165372;

        public static int iw_settings_checkbox_text_size = 2131165373;

        public static int main_button_padding = 2131165736;

        public static int main_button_size = 2131165737;

        public static int pricing_element_horiz_padding = 2131166022;

        public static int pricing_element_vertical_padding = 2131166023;

        public static int pricing_hint_text_size = 2131166024;

        public static int registration_form_edit_bottom_margin = 2131166025;

        private dimen() {}
    }

    public static final class drawable {
        public static int ab = 2131230760;

        public static int ad = 2131230840;

        public static int ae = 2131230843;

        public static int af = 2131230844;

        public static int ag = 2131230845;

        public static int ai = 2131230846;

        public static int al = 2131230847;

        public static int am = 2131230848;

        public static int an = 2131230849;

        public static int ao = 2131230850;

        public static int aq = 2131230851;

        public static int ar = 2131230852;

        public static int as = 2131230853;

        public static int at = 2131230854;

        public static int au = 2131230855;

        public static int aw = 2131230858;

        public static int ax = 2131230859;

        public static int az = 2131230860;

        public static int ba = 2131230861;

        public static int bb = 2131230862;

        public static int bd = 2131230863;

        public static int be = 2131230864;

        public static int bf = 2131230865;

        public static int bg = 2131230866;

        public static int bg_go_premium = 2131230867;

        public static int bg_rounded_black = 2131230868;

        public static int bg_rounded_blue = 2131230869;

        public static int bg_rounded_blue_border = 2131230870;

        public static int bg_rounded_red = 2131230871;

        public static int bg_rounded_white = 2131230872;

        public static int bg_rounded_yellow = 2131230873;

        public static int bg_tv_default_gradient = 2131230874;

        public static int bg_tv_item_selector = 2131230875;

        public static int bh = 2131230876;

        public static int bi = 2131230877;

        public static int bj = 2131230878;

        public static int bl = 2131230879;

        public static int blue_round = 2131230880;

        public static int bm = 2131230881;

        public static int bn = 2131230882;

        public static int bo = 2131230883;

        public static int br = 2131230884;

        public static int bs = 2131230885;

        public static int bt = 2131230886;

        public static int btn_green_selector = 2131230891;

        public static int btn_tv_list_item_selector = 2131230896;

        public static int btn_tv_main_default = 2131230897;

        public static int btn_tv_main_focused = 2131230898;

        public static int btn_tv_main_hovered = 2131230899;

        public static int btn_tv_main_pressed = 2131230900;

        public static int btn_tv_main_selector = 2131230901;

        public static int btn_tv_secondary_default = 2131230902;

        public static int btn_tv_secondary_focused = 2131230903;

        public static int btn_tv_secondary_hovered = 2131230904;

        public static int btn_tv_secondary_pressed = 2131230905;

        public static int btn_tv_secondary_selector = 2131230906;

        public static int btn_yellow_selector = 2131230907;

        public static int buy_blue_button = 2131230908;

        public static int buy_blue_button_pressed = 2131230909;

        public static int buy_blue_button_selector = 2131230910;

        public static int buy_button_disabled = 2131230911;

        public static int buy_green_button = 2131230912;

        public static int buy_green_button_pressed = 2131230913;

        public static int buy_green_button_selector = 2131230914;

        public static int buy_orange_button = 2131230915;

        public static int buy_orange_button_pressed = 2131230916;

        public static int buy_orange_button_selector = 2131230917;

        public static int bw = 2131230918;

        public static int by = 2131230919;

        public static int bz = 2131230920;

        public static int ca = 2131230921;

        public static int cancel_button_selector = 2131230922;

        public static int cc = 2131230923;

        public static int cd = 2131230924;

        public static int cf = 2131230925;

        public static int cg = 2131230926;

        public static int ch = 2131230927;

        public static int ci = 2131230928;

        public static int ck = 2131230929;

        public static int cl = 2131230930;

        public static int cm = 2131230931;

        public static int cn = 2131230932;

        public static int co = 2131230933;

        public static int cr = 2131230971;

        public static int cu = 2131230972;

        public static int cv = 2131230973;

        public static int cw = 2131230974;

        public static int cx = 2131230975;

        public static int cy = 2131230976;

        public static int cz = 2131230977;

        public static int de = 2131230978;

        public static int default_dot = 2131230979;

        public static int dialog_grey_bg_rounded = 2131230985;

        public static int dialog_white_bg_rounded = 2131230986;

        public static int dj = 2131230987;

        public static int dk = 2131230988;

        public static int dm = 2131230989;

        public static int dz = 2131230990;

        public static int ec = 2131230991;

        public static int edt_yellow_bg = 2131230992;

        public static int ee = 2131230993;

        public static int eg = 2131230994;

        public static int eh = 2131230995;

        public static int en = 2131230996;

        public static int er = 2131230997;

        public static int es = 2131230998;

        public static int et = 2131230999;

        public static int eu = 2131231000;

        public static int fg = 2131231001;

        public static int fi = 2131231002;

        public static int fk = 2131231003;

        public static int fm = 2131231004;

        public static int fo = 2131231005;

        public static int fr = 2131231006;

        public static int ga = 2131231007;

        public static int gb = 2131231008;

        public static int gd = 2131231009;

        public static int ge = 2131231010;

        public static int gg = 2131231011;

        public static int gh = 2131231012;

        public static int gi = 2131231013;

        public static int gl = 2131231014;

        public static int gm = 2131231015;

        public static int gn = 2131231016;

        public static int gq = 2131231019;

        public static int gr = 2131231020;

        public static int grey_button = 2131231021;

        public static int gs = 2131231022;

        public static int gt = 2131231023;

        public static int gu = 2131231024;

        public static int gw = 2131231025;

        public static int gy = 2131231026;

        public static int hk = 2131231027;

        public static int hn = 2131231028;

        public static int hr = 2131231029;

        public static int ht = 2131231030;

        public static int hu = 2131231031;

        public static int ic_account_blue = 2131231032;

        public static int ic_activate_account = 2131231033;

        public static int ic_ads_loading = 2131231034;

        public static int ic_anchor_default = 2131231035;

        public static int ic_anchor_remove = 2131231036;

        public static int ic_anchors = 2131231037;

        public static int ic_arrow_back = 2131231038;

        public static int ic_avatar_ = 2131231040;

        public static int ic_baseline_apps_24 = 2131231041;

        public static int ic_baseline_arrow_right_alt_24 = 2131231042;

        public static int ic_baseline_battery_charging_full_24 = 2131231043;

        public static int ic_bvpn_devices = 2131231044;

        public static int ic_bvpn_globe = 2131231045;

        public static int ic_bvpn_link_page = 2131231046;

        public static int ic_bvpn_speedometers = 2131231047;

        public static int ic_chain = 2131231054;

        public static int ic_chat = 2131231055;

        public static int ic_chat_bot = 2131231056;

        public static int ic_chat_bot_info = 2131231057;

        public static int ic_collapse_status = 2131231060;

        public static int ic_content_copy_24 = 2131231061;

        public static int ic_copy = 2131231062;

        public static int ic_cross = 2131231063;

        public static int ic_cross_grey = 2131231064;

        public static int ic_delete = 2131231065;

        public static int ic_devices_green = 2131231066;

        public static int ic_discount_ = 2131231067;

        public static int ic_earth_connected = 2131231068;

        public static int ic_earth_connecting = 2131231069;

        public static int ic_earth_disconnnected = 2131231070;

        public static int ic_earth_red = 2131231071;

        public static int ic_expand_status = 2131231072;

        public static int ic_globe_green = 2131231073;

        public static int ic_go_premium = 2131231074;

        public static int ic_home_off = 2131231075;

        public static int ic_home_on = 2131231076;

        public static int ic_launcher_foreground = 2131231078;

        public static int ic_like = 2131231079;

        public static int ic_lock_ = 2131231080;

        public static int ic_log_out = 2131231081;

        public static int ic_login_close = 2131231082;

        public static int ic_logo = 2131231083;

        public static int ic_logo_smoke_v2 = 2131231084;

        public static int ic_main_button_bg = 2131231088;

        public static int ic_main_button_bg_pressed = 2131231089;

        public static int ic_main_button_connected = 2131231090;

        public static int ic_main_button_connecting = 2131231091;

        public static int ic_main_button_disconnected = 2131231092;

        public static int ic_menu_active = 2131231093;

        public static int ic_menu_profile = 2131231094;

        public static int ic_min_arrow = 2131231095;

        public static int ic_notification_offline = 2131231100;

        public static int ic_notification_online = 2131231101;

        public static int ic_notification_waiting = 2131231102;

        public static int ic_open_vpn_btn = 2131231103;

        public static int ic_paid_until = 2131231104;

        public static int ic_payment_alipay = 2131231105;

        public static int ic_payment_btc = 2131231106;

        public static int ic_payment_cc = 2131231107;

        public static int ic_payment_google = 2131231108;

        public static int ic_payment_paypal = 2131231109;

        public static int ic_pin_off = 2131231110;

        public static int ic_pin_on = 2131231111;

        public static int ic_play_video_ads = 2131231112;

        public static int ic_plus_15_min = 2131231113;

        public static int ic_profile_active = 2131231114;

        public static int ic_profile_disabled = 2131231115;

        public static int ic_protocol_green = 2131231116;

        public static int ic_rate_us = 2131231117;

        public static int ic_refresh_grey = 2131231118;

        public static int ic_refresh_time = 2131231119;

        public static int ic_restore_purchase = 2131231120;

        public static int ic_see_logs = 2131231122;

        public static int ic_server_button_disabled = 2131231123;

        public static int ic_server_button_enabled = 2131231124;

        public static int ic_server_button_selected = 2131231125;

        public static int ic_server_fastest = 2131231126;

        public static int ic_server_ip = 2131231127;

        public static int ic_server_lock = 2131231128;

        public static int ic_server_name = 2131231129;

        public static int ic_server_time = 2131231130;

        public static int ic_settings_menu = 2131231131;

        public static int ic_settings_off = 2131231132;

        public static int ic_settings_on = 2131231133;

        public static int ic_share = 2131231134;

        public static int ic_share_v_white = 2131231135;

        public static int ic_smart_config_black = 2131231136;

        public static int ic_smart_config_blue = 2131231137;

        public static int ic_smart_config_disabled = 2131231138;

        public static int ic_smart_config_enabled = 2131231139;

        public static int ic_smart_config_green = 2131231140;

        public static int ic_smart_config_red = 2131231141;

        public static int ic_smart_config_yellow = 2131231142;

        public static int ic_smoke_v2_btn = 2131231143;

        public static int ic_smokev2_activity = 2131231144;

        public static int ic_smokev2_eyeball = 2131231145;

        public static int ic_smokev2_globe = 2131231146;

        public static int ic_smokev2_smartphone_charger = 2131231147;

        public static int ic_smokev2_speedometers = 2131231148;

        public static int ic_smokev2_stopwatch = 2131231149;

        public static int ic_speed_green = 2131231150;

        public static int ic_speedtest_24dp = 2131231151;

        public static int ic_spinner_arrow = 2131231152;

        public static int ic_splash_nv = 2131231153;

        public static int ic_star_deselected = 2131231154;

        public static int ic_star_new = 2131231155;

        public static int ic_status_available = 2131231156;

        public static int ic_status_ping = 2131231157;

        public static int ic_status_unavailable = 2131231158;

        public static int ic_subs_packages = 2131231159;

        public static int ic_subscription = 2131231160;

        public static int ic_support = 2131231161;

        public static int ic_timer_ = 2131231162;

        public static int ic_token_activation_item = 2131231163;

        public static int ic_token_activation_process = 2131231164;

        public static int ic_trial = 2131231165;

        public static int ic_trial_0_first_slide = 2131231166;

        public static int ic_trial_1_more_protocols = 2131231167;

        public static int ic_trial_2_more_devices = 2131231168;

        public static int ic_trial_3_all_servers = 2131231169;

        public static int ic_trial_4_fast_server = 2131231170;

        public static int ic_trial_logo_bvpn = 2131231171;

        public static int ic_trial_top_iwasel = 2131231172;

        public static int ic_trial_top_iwaselpro = 2131231173;

        public static int ic_user_email = 2131231174;

        public static int ic_visibility_24 = 2131231175;

        public static int ic_vpn_tile_24 = 2131231176;

        public static int ic_wallet_dialog = 2131231177;

        public static int ic_warning = 2131231178;

        public static int ic_work_space = 2131231179;

        public static int id = 2131231180;

        public static int ie = 2131231181;

        public static int il = 2131231182;

        public static int im = 2131231183;

        public static int img_choose_auth_tv = 2131231184;

        public static int img_login_tv = 2131231185;

        public static int img_select_plan_tv = 2131231186;

        public static int img_sign_up_tv = 2131231187;

        public static int img_tv_logo = 2131231188;

        public static int in = 2131231189;

        public static int iq = 2131231190;

        public static int ir = 2131231191;

        public static int is = 2131231192;

        public static int it = 2131231193;

        public static int je = 2131231194;

        public static int jm = 2131231195;

        public static int jo = 2131231196;

        public static int jp = 2131231197;

        public static int ke = 2131231198;

        public static int kg = 2131231199;

        public static int kh = 2131231200;

        public static int ki = 2131231201;

        public static int km = 2131231202;

        public static int kn = 2131231203;

        public static int ko = 2131231204;

        public static int kr = 2131231205;

        public static int kw = 2131231206;

        public static int ky = 2131231207;

        public static int kz = 2131231208;

        public static int la = 2131231209;

        public static int lb = 2131231210;

        public static int lc = 2131231211;

        public static int li = 2131231212;

        public static int lk = 2131231213;

        public static int lock = 2131231214;

        public static int lr = 2131231215;

        public static int ls = 2131231216;

        public static int lt = 2131231217;

        public static int lu = 2131231218;

        public static int lv = 2131231219;

        public static int ly = 2131231220;

        public static int ma = 2131231232;

        public static int main_button_bg_selector = 2131231233;

        public static int mc = 2131231244;

        public static int md = 2131231245;

        public static int me = 2131231259;

        public static int mf = 2131231269;

        public static int mg = 2131231270;

        public static int mh = 2131231271;

        public static int mk = 2131231272;

        public static int ml = 2131231273;

        public static int mm = 2131231274;

        public static int mn = 2131231275;

        public static int mo = 2131231276;

        public static int mp = 2131231277;

        public static int mq = 2131231278;

        public static int mr = 2131231279;

        public static int ms = 2131231280;

        public static int mt = 2131231281;

        public static int mu = 2131231319;

        public static int mv = 2131231320;

        public static int mw = 2131231321;

        public static int mx = 2131231322;

        public static int my = 2131231323;

        public static int mz = 2131231324;

        public static int na = 2131231325;

        public static int nc = 2131231327;

        public static int ne = 2131231328;

        public static int nf = 2131231329;

        public static int ng = 2131231330;

        public static int ni = 2131231331;

        public static int nl = 2131231332;

        public static int no = 2131231333;

        public static int np = 2131231346;

        public static int nr = 2131231347;

        public static int nu = 2131231348;

        public static int nz = 2131231349;

        public static int ok_button_selector = 2131231350;

        public static int ok_round = 2131231351;

        public static int om = 2131231352;

        public static int pa = 2131231353;

        public static int pe = 2131231354;

        public static int pf = 2131231355;

        public static int pg = 2131231356;

        public static int ph = 2131231357;

        public static int pk = 2131231358;

        public static int pl = 2131231359;

        public static int pn = 2131231360;

        public static int pr = 2131231361;

        public static int ps = 2131231362;

        public static int pt = 2131231363;

        public static int purchase_time_banner_bg = 2131231364;

        public static int pw = 2131231365;

        public static int py = 2131231366;

        public static int qa = 2131231367;

        public static int rating_drawable = 2131231368;

        public static int reward_ad_btn_selector = 2131231369;

        public static int ro = 2131231370;

        public static int rs = 2131231371;

        public static int ru = 2131231372;

        public static int rw = 2131231373;

        public static int sa = 2131231374;

        public static int save_button_selector = 2131231375;

        public static int sb = 2131231376;

        public static int sc = 2131231377;

        public static int sd = 2131231378;

        public static int se = 2131231379;

        public static int selected_dot = 2131231380;

        public static int sg = 2131231381;

        public static int sh = 2131231382;

        public static int si = 2131231383;

        public static int sk = 2131231384;

        public static int sl = 2131231385;

        public static int sm = 2131231386;

        public static int sn = 2131231387;

        public static int so = 2131231388;

        public static int spinner_bg = 2131231389;

        public static int spinner_bg_disabled = 2131231390;

        public static int spinner_selector = 2131231391;

        public static int spinner_selector_ar = 2131231392;

        public static int splash_bg = 2131231393;

        public static int splash_icon = 2131231394;

        public static int splash_test = 2131231395;

        public static int sr = 2131231396;

        public static int ss = 2131231397;

        public static int st = 2131231398;

        public static int subscription_discount_bg = 2131231399;

        public static int subscription_pager_bg = 2131231400;

        public static int subscription_price_bg = 2131231401;

        public static int sv = 2131231402;

        public static int sy = 2131231403;

        public static int sz = 2131231404;

        public static int tab_selector = 2131231405;

        public static int tc = 2131231406;

        public static int td = 2131231407;

        public static int tf = 2131231409;

        public static int tg = 2131231410;

        public static int th = 2131231411;

        public static int tj = 2131231412;

        public static int tk = 2131231413;

        public static int tm = 2131231414;

        public static int tn = 2131231415;

        public static int to = 2131231416;

        public static int toggle_active = 2131231417;

        public static int toggle_disabled = 2131231418;

        public static int toggle_enabled = 2131231419;

        public static int toggle_selector = 2131231420;

        public static int tp = 2131231423;

        public static int tr = 2131231424;

        public static int trial_image = 2131231425;

        public static int tt = 2131231426;

        public static int tv = 2131231427;

        public static int tv_banner = 2131231428;

        public static int tw = 2131231429;

        public static int tz = 2131231430;

        public static int ua = 2131231431;

        public static int ug = 2131231432;

        public static int us = 2131231433;

        public static int uy = 2131231434;

        public static int uz = 2131231435;

        public static int va = 2131231436;

        public static int vc = 2131231437;

        public static int ve = 2131231438;

        public static int vg = 2131231439;

        public static int vi = 2131231440;

        public static int vn = 2131231441;

        public static int vu = 2131231442;

        public static int wf = 2131231443;

        public static int white_banner_bg = 2131231444;

        public static int white_banner_bg_pressed = 2131231445;

        public static int white_banner_bg_selector = 2131231446;

        public static int ws = 2131231447;

        public static int ye = 2131231448;

        public static int yt = 2131231449;

        public static int za = 2131231450;

        public static int zm = 2131231451;

        public static int zw = 2131231452;

        private drawable() {}
    }

    public static final class id {
        public static int activeView = 2131296326;

        public static int addressField = 2131296329;

        public static int ads_loading_view = 2131296332;

        public static int advancedSwitch = 2131296333;

        public static int agreementView = 2131296334;

        public static int anchorView = 2131296340;

        public static int anchorsList = 2131296341;

        public static int appList = 2131296346;

        public static int arrowIcon = 2131296348;

        public static int backButton = 2131296356;

        public static int backText = 2131296357;

        public static int batterySavingSwitch = 2131296360;

        public static int bgView = 2131296364;

        public static int bottomBar = 2131296367;

        public static int btnConnect = 2131296378;

        public static int btnCopyEmail = 2131296379;

        public static int btnCopyToken = 2131296380;

        public static int btnHooks = 2131296381;

        public static int btnLogin = 2131296382;

        public static int btnRegister = 2131296383;

        public static int btnSettings = 2131296384;

        public static int btnShareEmail = 2131296385;

        public static int btnShareToken = 2131296386;

        public static int btnShowRewardAd = 2131296387;

        public static int btn_activate_token = 2131296388;

        public static int buttonActivateToken = 2131296390;

        public static int buttonAdd = 2131296391;

        public static int buttonAnchors = 2131296392;

        public static int buttonBuyBlue = 2131296393;

        public static int buttonBuyGreen = 2131296394;

        public static int buttonBuyOrange = 2131296395;

        public static int buttonCancel = 2131296396;

        public static int buttonChatBot = 2131296397;

        public static int buttonClearLogs = 2131296398;

        public static int buttonClose = 2131296399;

        public static int buttonCloseAgreement = 2131296400;

        public static int buttonCloseTrial = 2131296401;

        public static int buttonCopyLogs = 2131296402;

        public static int buttonDefault = 2131296403;

        public static int buttonDelete = 2131296404;

        public static int buttonExpandCollapse = 2131296405;

        public static int buttonForgot = 2131296406;

        public static int buttonLogOut = 2131296407;

        public static int buttonLogin = 2131296408;

        public static int buttonMain = 2131296409;

        public static int buttonMenu = 2131296410;

        public static int buttonOk = 2131296411;

        public static int buttonProfile = 2131296413;

        public static int buttonRate = 2131296414;

        public static int buttonRead = 2131296415;

        public static int buttonRefresh = 2131296416;

        public static int buttonRefreshWithSsl = 2131296417;

        public static int buttonRegister = 2131296418;

        public static int buttonRestore = 2131296419;

        public static int buttonSave = 2131296420;

        public static int buttonSeeLogs = 2131296421;

        public static int buttonSkip = 2131296422;

        public static int buttonSubmit = 2131296423;

        public static int buttonSubscribe = 2131296424;

        public static int buttonSubscribeTrial = 2131296425;

        public static int buttonSubscriptions = 2131296426;

        public static int buttonTerms = 2131296427;

        public static int buttonTrial = 2131296428;

        public static int buttonUpdate = 2131296429;

        public static int buttonUpdateExpiration = 2131296430;

        public static int buttonUpgrade = 2131296431;

        public static int buttonWatchRewardedAds = 2131296432;

        public static int cb_allow_local_lan = 2131296438;

        public static int cb_fragmentation = 2131296439;

        public static int cb_tcp_trick = 2131296440;

        public static int checkbox = 2131296449;

        public static int clearIcon = 2131296454;

        public static int constraintLayout = 2131296471;

        public static int content_container = 2131296475;

        public static int dialogBody = 2131296501;

        public static int durationView = 2131296520;

        public static int editIP = 2131296527;

        public static int emailField = 2131296530;

        public static int emailView = 2131296531;

        public static int et_activation_token = 2131296538;

        public static int et_connection_lost_timeout = 2131296539;

        public static int et_remote_port = 2131296540;

        public static int et_smoke2_connection_attempts = 2131296541;

        public static int et_smoke2_connection_timeout = 2131296542;

        public static int et_smoke2_dns = 2131296543;

        public static int et_smoke2_hop_interval = 2131296544;

        public static int et_smoke2_mssfix = 2131296545;

        public static int et_smoke2_simultaneous_requests = 2131296546;

        public static int et_smoke2_tun_mtu = 2131296547;

        public static int expandableView = 2131296550;

        public static int expiredLabel = 2131296552;

        public static int expiredView = 2131296553;

        public static int flagImage = 2131296565;

        public static int fragmentContainer = 2131296569;

        public static int fragmentHolder = 2131296570;

        public static int fragmentationView = 2131296572;

        public static int globeStateView = 2131296578;

        public static int goPremiumHolder = 2131296579;

        public static int greenStripe = 2131296583;

        public static int iconView = 2131296595;

        public static int imageIcon = 2131296602;

        public static int imageView = 2131296603;

        public static int ipView = 2131296611;

        public static int item_check = 2131296613;

        public static int item_icon = 2131296614;

        public static int ivShowUserData = 2131296616;

        public static int iv_bvpn_gif = 2131296617;

        public static int iv_bvpn_logo = 2131296618;

        public static int iv_item_2_2 = 2131296619;

        public static int iv_smoke_v2_logo = 2131296620;

        public static int iv_smoke_v2_logo_small = 2131296621;

        public static int iv_title_left_icon = 2131296622;

        public static int iv_top_iwasel = 2131296623;

        public static int iv_top_logo = 2131296624;

        public static int iv_top_wasel_pro = 2131296625;

        public static int iv_vpn_toggle = 2131296626;

        public static int layoutAddRemove = 2131296632;

        public static int list = 2131296640;

        public static int llPaidData = 2131296643;

        public static int llShareToken = 2131296644;

        public static int llUserData = 2131296645;

        public static int ll_activate_token = 2131296646;

        public static int ll_allow_local_lan = 2131296647;

        public static int ll_best_price = 2131296648;

        public static int ll_bvpn_top = 2131296649;

        public static int ll_complex_network = 2131296650;

        public static int ll_excluded_ips = 2131296651;

        public static int ll_help_with_bot = 2131296652;

        public static int ll_item_1 = 2131296653;

        public static int ll_item_2 = 2131296654;

        public static int ll_item_2_2 = 2131296655;

        public static int ll_login_default = 2131296656;

        public static int ll_login_here = 2131296657;

        public static int ll_login_via_voucher = 2131296658;

        public static int ll_payment_method_bot = 2131296659;

        public static int ll_payment_method_default = 2131296660;

        public static int ll_proceed_with_ads = 2131296661;

        public static int ll_smoke2_debug_config = 2131296662;

        public static int ll_subtitle = 2131296663;

        public static int ll_tcp_trick = 2131296664;

        public static int ll_title_rounded_bg = 2131296665;

        public static int ll_vpn_toggle = 2131296666;

        public static int lockView = 2131296667;

        public static int logoView = 2131296668;

        public static int logsList = 2131296669;

        public static int mainButtonBg = 2131296671;

        public static int menuAccount = 2131296714;

        public static int menuProxyApps = 2131296715;

        public static int menuRate = 2131296716;

        public static int menuSetting = 2131296717;

        public static int menuShare = 2131296718;

        public static int menuSubscription = 2131296719;

        public static int menuSupport = 2131296720;

        public static int minutesView = 2131296725;

        public static int nameView = 2131296757;

        public static int navigation_container = 2131296764;

        public static int onDemandSwitch = 2131296782;

        public static int paidView = 2131296790;

        public static int passwordField = 2131296796;

        public static int pbYourAdIsLoading = 2131296800;

        public static int pb_main = 2131296801;

        public static int progressBar = 2131296808;

        public static int progressMessage = 2131296809;

        public static int progressView = 2131296810;

        public static int proxy_apps_list = 2131296813;

        public static int rating_bar = 2131296815;

        public static int refreshView = 2131296818;

        public static int resendButton = 2131296819;

        public static int rightContainer = 2131296822;

        public static int rlMain = 2131296826;

        public static int rl_discount = 2131296827;

        public static int scv_item = 2131296840;

        public static int secondsView = 2131296865;

        public static int serverStatusView = 2131296869;

        public static int serversList = 2131296870;

        public static int smokeSettingsView = 2131296882;

        public static int smokeToggle = 2131296883;

        public static int smokeV2SettingsView = 2131296884;

        public static int smokeV2Toggle = 2131296885;

        public static int solidBgView = 2131296890;

        public static int speedTestView = 2131296894;

        public static int spinner_connection_type = 2131296895;

        public static int spinner_custom_vpn_ports = 2131296896;

        public static int spinner_driver = 2131296897;

        public static int spinner_hope_type = 2131296898;

        public static int spinner_remote_ssh_port = 2131296899;

        public static int spinner_smoke2_ports_config = 2131296900;

        public static int spinner_transport_type = 2131296901;

        public static int spinner_transport_type_v2 = 2131296902;

        public static int spinner_type_connection = 2131296903;

        public static int sshRemotePortView = 2131296913;

        public static int sshToggle = 2131296914;

        public static int stateView = 2131296920;

        public static int statusHolder = 2131296923;

        public static int statusLabelView = 2131296924;

        public static int status_bg = 2131296926;

        public static int status_title = 2131296927;

        public static int sw_smoke2_auto_restart = 2131296933;

        public static int sw_smoke2_hop_enabled = 2131296934;

        public static int sw_smoke2_trick_chaos = 2131296935;

        public static int sw_smoke2_verbose = 2131296936;

        public static int swipeRefresh = 2131296937;

        public static int text = 2131296952;

        public static int textAdd = 2131296954;

        public static int textDescription = 2131296955;

        public static int textDone = 2131296956;

        public static int textEmpty = 2131296957;

        public static int textName = 2131296959;

        public static int textTitle = 2131296963;

        public static int tl_info = 2131296979;

        public static int tl_smart_config = 2131296980;

        public static int toolbar = 2131296982;

        public static int trial_view = 2131296993;

        public static int tunnelSwitch = 2131296995;

        public static int tvHalfYearPricePerMonth = 2131296996;

        public static int tvHtmlRewardInfo = 2131296997;

        public static int tvLogDate = 2131296998;

        public static int tvLogMsg = 2131296999;

        public static int tvLogStatus = 2131297000;

        public static int tvName = 2131297001;

        public static int tvPricePerMonth = 2131297002;

        public static int tvServerName = 2131297003;

        public static int tvServerPing = 2131297004;

        public static int tvServersTitle = 2131297005;

        public static int tvShareToken = 2131297006;

        public static int tvShareUserEmail = 2131297007;

        public static int tvShareUserPassword = 2131297008;

        public static int tvShowRewardAd = 2131297009;

        public static int tvTotalPricePerHalfYear = 2131297010;

        public static int tvTotalPricePerOneMonth = 2131297011;

        public static int tvTotalPricePerYear = 2131297012;

        public static int tvYearPricePerMonth = 2131297013;

        public static int tvYourAdIsLoading = 2131297014;

        public static int tv_billed_annually = 2131297015;

        public static int tv_bottom_price_info = 2131297016;

        public static int tv_default_locale_code = 2131297017;

        public static int tv_default_locale_price = 2131297018;

        public static int tv_discount = 2131297019;

        public static int tv_excluded_ips = 2131297020;

        public static int tv_item_1 = 2131297021;

        public static int tv_item_2_1 = 2131297022;

        public static int tv_item_2_2 = 2131297023;

        public static int tv_subs_period = 2131297024;

        public static int tv_subs_price = 2131297025;

        public static int tv_title_error = 2131297026;

        public static int tv_upgrade_premium_bottom = 2131297027;

        public static int tv_upgrade_premium_top = 2131297028;

        public static int tv_vpn_toggle_subtitle = 2131297029;

        public static int tv_vpn_toggle_title = 2131297030;

        public static int v_smoke2_dns = 2131297037;

        public static int v_spacer = 2131297038;

        public static int v_top_padding = 2131297039;

        public static int versionView = 2131297040;

        public static int vp_info = 2131297050;

        public static int vp_smart_config = 2131297051;

        public static int webChat = 2131297052;

        public static int web_page = 2131297053;

        private id() {}
    }

    public static final class integer {
        public static int duration_fragment_animation = 2131361800;

        private integer() {}
    }

    public static final class layout {
        public static int activity_home = 2131492892;

        public static int activity_splash = 2131492893;

        public static int bottom_sheet_share_credentials = 2131492895;

        public static int dialog_payment_method = 2131492917;

        public static int dialog_premium_server = 2131492918;

        public static int dialog_rate_us = 2131492919;

        public static int dialog_share = 2131492920;

        public static int dialog_simple_layout = 2131492921;

        public static int dialog_split_tunnel = 2131492922;

        public static int dialog_terms = 2131492923;

        public static int dialog_time_end = 2131492924;

        public static int dialog_web_chat = 2131492925;

        public static int dialog_web_page = 2131492926;

        public static int fragment_account_flow = 2131492927;

        public static int fragment_add_hook = 2131492928;

        public static int fragment_connection = 2131492929;

        public static int fragment_connection_settings = 2131492930;

        public static int fragment_free_30_days = 2131492931;

        public static int fragment_hook_list = 2131492932;

        public static int fragment_merged_limit = 2131492933;

        public static int fragment_more_menu = 2131492934;

        public static int fragment_new_forgot = 2131492935;

        public static int fragment_new_login = 2131492936;

        public static int fragment_new_register = 2131492937;

        public static int fragment_profile = 2131492938;

        public static int fragment_proxy_apps = 2131492939;

        public static int fragment_see_logs = 2131492940;

        public static int fragment_server_list = 2131492941;

        public static int fragment_subs_smoke_2 = 2131492942;

        public static int fragment_subscriptions = 2131492943;

        public static int fragment_tv_choose_auth = 2131492944;

        public static int fragment_tv_connection = 2131492945;

        public static int fragment_tv_hooks = 2131492946;

        public static int fragment_tv_login = 2131492947;

        public static int fragment_tv_main = 2131492948;

        public static int fragment_tv_profile = 2131492949;

        public static int fragment_tv_register = 2131492950;

        public static int item_app = 2131492951;

        public static int layout_apps_item = 2131492952;

        public static int list_item_anchor = 2131492953;

        public static int list_item_log = 2131492954;

        public static int list_item_server = 2131492955;

        public static int list_item_share_app = 2131492956;

        public static int list_item_tv_anchor = 2131492957;

        public static int list_item_tv_server = 2131492958;

        public static int row_spinner_settings_first_item = 2131493050;

        public static int row_spinner_settings_item_drop_down = 2131493051;

        public static int view_battery_saving_mode = 2131493056;

        public static int view_checkbox = 2131493057;

        public static int view_go_premium_with_token = 2131493058;

        public static int view_go_premium_with_token_rtl = 2131493059;

        public static int view_smart_config_pager = 2131493060;

        public static int view_status_connection = 2131493061;

        public static int view_status_expired = 2131493062;

        public static int view_status_main_button = 2131493063;

        public static int view_status_remaining = 2131493064;

        public static int view_status_remaining2 = 2131493065;

        public static int view_status_server = 2131493066;

        public static int view_status_trial_ended = 2131493067;

        public static int view_subscription_pager = 2131493068;

        public static int view_trial_pager = 2131493069;

        public static int view_vpn_toggle = 2131493070;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class plurals {
        public static int plurals_free_time_left = 2131689473;

        public static int use_vpn_for_apps = 2131689474;

        private plurals() {}
    }

    public static final class string {
        public static int _1_month = 2131820544;

        public static int _3_days_free = 2131820545;

        public static int _6_devices = 2131820546;

        public static int _7_50_month = 2131820547;

        public static int _8_33_month = 2131820548;

        public static int _9_99_month = 2131820549;

        public static int _month = 2131820550;

        public static int _subscribe = 2131820551;

        public static int _update_expiration = 2131820552;

        public static int a_complex_network_which_require = 2131820553;

        public static int a_payment_method = 2131820554;

        public static int abort_connection = 2131820582;

        public static int account = 2131820583;

        public static int activate_your_account = 2131820584;

        public static int add = 2131820585;

        public static int add_hook = 2131820586;

        public static int add_ip_address = 2131820587;

        public static int add_new_hook = 2131820588;

        public static int ads_loading_message = 2131820589;

        public static int ads_publisher_id = 2131820590;

        public static int advanced_solutions = 2131820591;

        public static int agreement_text = 2131820592;

        public static int alipay = 2131820593;

        public static int allow_lan_connections = 2131820594;

        public static int allow_vpn_changes = 2131820595;

        public static int already_have_an_account = 2131820596;

        public static int also_you_will_get = 2131820597;

        public static int app_name = 2131820599;

        public static int banner_ad = 2131820601;

        public static int battery_saving_mode = 2131820602;

        public static int battery_saving_mode_enabled = 2131820603;

        public static int best_price = 2131820604;

        public static int billed_50_half_annually = 2131820605;

        public static int billed_90_annually = 2131820606;

        public static int billed_monthly = 2131820607;

        public static int bitcoin = 2131820608;

        public static int bridge = 2131820615;

        public static int building_configration = 2131820616;

        public static int built_by = 2131820617;

        public static int by_submitting_this_form_you_agree_to_our = 2131820618;

        public static int cancel = 2131820626;

        public static int cannotparsecert = 2131820627;

        public static int choose = 2131820631;

        public static int clear_logs = 2131820632;

        public static int com_crashlytics_android_build_id = 2131820634;

        public static int common_vpn_ports = 2131820669;

        public static int config_error_found = 2131820670;

        public static int connect = 2131820671;

        public static int connected_to = 2131820672;

        public static int connection_active = 2131820673;

        public static int connection_lost_timeout = 2131820674;

        public static int copy_logs_to_clipboard = 2131820675;

        public static int credit_card = 2131820677;

        public static int custom_route_format_error = 2131820678;

        public static int data_copied_to_clipboard = 2131820679;

        public static int data_for_sharing_copy = 2131820680;

        public static int data_for_sharing_login = 2131820681;

        public static int data_for_sharing_pass = 2131820682;

        public static int data_for_sharing_share = 2131820683;

        public static int data_for_sharing_title = 2131820684;

        public static int data_for_sharing_token = 2131820685;

        public static int debug_build = 2131820686;

        public static int delete = 2131820688;

        public static int dialog_smart_config_adjusting = 2131820689;

        public static int dialog_title_message = 2131820690;

        public static int disable_battery_optimization = 2131820691;

        public static int disconnect = 2131820692;

        public static int discount = 2131820693;

        public static int dns_add_error = 2131820694;

        public static int dns_server_info = 2131820695;

        public static int do_not_have_account_yet = 2131820696;

        public static int done = 2131820697;

        public static int dont_show_anymore = 2131820698;

        public static int driver = 2131820699;

        public static int email = 2131820700;

        public static int email_resended_failure = 2131820701;

        public static int email_resended_success = 2131820702;

        public static int enable_hop = 2131820703;

        public static int enabled_for_all_apps = 2131820704;

        public static int enabled_for_selected_apps = 2131820705;

        public static int enjoy_unlimited_premium_service = 2131820706;

        public static int enter_local_address = 2131820707;

        public static int error = 2131820708;

        public static int error_bad_pass_message = 2131820710;

        public static int error_cant_find_telegram_app = 2131820711;

        public static int error_no_internet_connection = 2131820713;

        public static int error_no_internet_connection_title = 2131820714;

        public static int error_rsa_sign = 2131820715;

        public static int error_session_already_have_message = 2131820716;

        public static int error_session_already_have_title = 2131820717;

        public static int excludeAlreadyExcluded = 2131820718;

        public static int excludeAppsSubtitle = 2131820719;

        public static int excludeAppsTitle = 2131820720;

        public static int excludeIpAddresses = 2131820721;

        public static int excludeIpDescription = 2131820722;

        public static int excludeIpTitle = 2131820723;

        public static int expired_user_account_dialog_title = 2131820724;

        public static int fa_global_network = 2131820726;

        public static int fa_go_premium = 2131820727;

        public static int fa_go_premium_pay_in_rials = 2131820728;

        public static int fa_high_speed = 2131820729;

        public static int fa_multiple_protocols = 2131820730;

        public static int fa_servers_list = 2131820731;

        public static int fa_socks5_smoke = 2131820732;

        public static int fa_token_activate = 2131820733;

        public static int fa_unlimited_access_to = 2131820734;

        public static int fastest_server = 2131820741;

        public static int first_month = 2131820743;

        public static int for_ = 2131820744;

        public static int for_2 = 2131820745;

        public static int forgot_password = 2131820746;

        public static int fragmentation = 2131820747;

        public static int free_ = 2131820748;

        public static int free_time_is_over = 2131820749;

        public static int free_time_is_over_ = 2131820750;

        public static int free_time_left = 2131820751;

        public static int full = 2131820752;

        public static int full_screen_ad = 2131820753;

        public static int ga_trackingId = 2131820754;

        public static int get = 2131820756;

        public static int getproxy_error = 2131820757;

        public static int global_network = 2131820758;

        public static int go_back = 2131820759;

        public static int go_premium = 2131820760;

        public static int go_premium_pay_in_rials = 2131820761;

        public static int googleplay = 2131820766;

        public static int half_a_year = 2131820767;

        public static int high_speed = 2131820769;

        public static int hook_list = 2131820770;

        public static int hook_list_message_one = 2131820771;

        public static int hook_list_message_two = 2131820772;

        public static int html_watch_ads_info = 2131820773;

        public static int i_already_have_an_account = 2131820774;

        public static int instead_of_1_per_network = 2131820776;

        public static int ip_add_error = 2131820777;

        public static int ip_looks_like_subnet = 2131820778;

        public static int ip_not_cidr = 2131820779;

        public static int ip_only = 2131820780;

        public static int ipv4_format_error = 2131820781;

        public static int jelly_keystore_alphanumeric_bug = 2131820783;

        public static int keyChainAccessError = 2131820784;

        public static int keychain_access = 2131820785;

        public static int keychain_nocacert = 2131820786;

        public static int last_openvpn_tun_config = 2131820787;

        public static int local_ip_info = 2131820788;

        public static int log_in = 2131820789;

        public static int login_here = 2131820790;

        public static int login_tab = 2131820791;

        public static int logout_ = 2131820792;

        public static int message_duplicate_email = 2131820830;

        public static int message_error_billing_isnt_supported = 2131820831;

        public static int message_error_load_purchases_failed = 2131820832;

        public static int message_for_china_devices = 2131820833;

        public static int message_invalid_email = 2131820834;

        public static int message_no_browser_available = 2131820835;

        public static int message_purchase_succeed = 2131820836;

        public static int message_user_registered_successfully_new = 2131820837;

        public static int message_user_registration_failed = 2131820838;

        public static int min_ended = 2131820840;

        public static int min_remaining = 2131820841;

        public static int minidump_generated = 2131820842;

        public static int mobile_info = 2131820843;

        public static int mobile_info_extended = 2131820844;

        public static int multiple_protocols = 2131820907;

        public static int my_subscription = 2131820908;

        public static int netstatus = 2131820912;

        public static int no = 2131820913;

        public static int no_error_found = 2131820914;

        public static int no_keystore_cert_selected = 2131820915;

        public static int no_servers_available = 2131820916;

        public static int none = 2131820917;

        public static int not_connected = 2131820918;

        public static int notifcation_smoke_v2_title = 2131820919;

        public static int notifcation_title = 2131820920;

        public static int notifcation_title_notconnect = 2131820921;

        public static int notification_permission_message = 2131820922;

        public static int notification_permission_title = 2131820923;

        public static int off = 2131820927;

        public static int official_build = 2131820928;

        public static int ok = 2131820936;

        public static int on = 2131820937;

        public static int on_demand = 2131820938;

        public static int one_dollar = 2131820939;

        public static int one_month = 2131820940;

        public static int one_month_2 = 2131820941;

        public static int one_year = 2131820942;

        public static int open_vpn = 2131820943;

        public static int opentun_no_ipaddr = 2131820944;

        public static int or_come_back_tomorrow = 2131820945;

        public static int over_smoke = 2131820946;

        public static int paid_until = 2131820947;

        public static int password = 2131820948;

        public static int payment_message = 2131820954;

        public static int paypal = 2131820955;

        public static int permission_description = 2131820956;

        public static int pkcs12_file_encryption_key = 2131820957;

        public static int plan_1 = 2131820958;

        public static int plan_1_desc = 2131820959;

        public static int plan_2 = 2131820960;

        public static int plan_2_desc = 2131820961;

        public static int plan_3 = 2131820962;

        public static int plan_30_days_free = 2131820963;

        public static int plan_30_days_free_desc = 2131820964;

        public static int plan_3_desc = 2131820965;

        public static int plan_4 = 2131820966;

        public static int plan_4_desc = 2131820967;

        public static int please_disconnect_first = 2131820968;

        public static int please_visit = 2131820969;

        public static int please_wait_disconnect_process = 2131820970;

        public static int premium_users_only = 2131820971;

        public static int preparing_servers_list = 2131820972;

        public static int private_key_password = 2131820973;

        public static int private_servers_message = 2131820974;

        public static int proceed = 2131820975;

        public static int progress_dialog_authorization = 2131820976;

        public static int progress_dialog_obtain_profile_data = 2131820977;

        public static int progress_dialog_registration = 2131820978;

        public static int progress_requesting = 2131820979;

        public static int proxy_apps = 2131820981;

        public static int random = 2131820982;

        public static int rate_us = 2131820983;

        public static int rate_us_5_stars = 2131820984;

        public static int read_agreement = 2131820985;

        public static int reconnect = 2131820986;

        public static int refresh = 2131820987;

        public static int register_ = 2131820988;

        public static int register_now = 2131820989;

        public static int remembered_password = 2131820990;

        public static int remote_no_server_selected = 2131820991;

        public static int remote_port = 2131820992;

        public static int removeExcludedIpDialogDescription = 2131820993;

        public static int request_failure = 2131820994;

        public static int resend_activation_code = 2131820995;

        public static int restore_password = 2131820996;

        public static int restore_purchase = 2131820997;

        public static int reward_ad = 2131820998;

        public static int rewarded_time_is_finished = 2131820999;

        public static int route_not_cidr = 2131821000;

        public static int route_not_netip = 2131821001;

        public static int route_rejected = 2131821002;

        public static int routes_debug = 2131821003;

        public static int routes_info_excl = 2131821004;

        public static int routes_info_incl = 2131821005;

        public static int save = 2131821013;

        public static int screen_nopersistenttun = 2131821014;

        public static int screenoff_pause = 2131821015;

        public static int see_logs = 2131821020;

        public static int server = 2131821021;

        public static int server_for_premium_users = 2131821022;

        public static int server_list = 2131821023;

        public static int server_success_saved = 2131821024;

        public static int servers_list = 2131821025;

        public static int session_ipv4string = 2131821026;

        public static int session_ipv6string = 2131821027;

        public static int settings = 2131821028;

        public static int settings_saved = 2131821029;

        public static int share_app_name = 2131821030;

        public static int share_with_friends = 2131821031;

        public static int skip = 2131821034;

        public static int smoke2_config_auto_restart = 2131821035;

        public static int smoke2_config_connection_lost_timeout = 2131821036;

        public static int smoke2_config_dns = 2131821037;

        public static int smoke2_config_establish_connection_attempts = 2131821038;

        public static int smoke2_config_establish_connection_simultaneous_requests = 2131821039;

        public static int smoke2_config_establish_connection_timeout = 2131821040;

        public static int smoke2_config_hop_enabled = 2131821041;

        public static int smoke2_config_hop_interval = 2131821042;

        public static int smoke2_config_mssfix = 2131821043;

        public static int smoke2_config_port_default_both = 2131821044;

        public static int smoke2_config_port_main_only = 2131821045;

        public static int smoke2_config_port_range_only = 2131821046;

        public static int smoke2_config_ports_title = 2131821047;

        public static int smoke2_config_title = 2131821048;

        public static int smoke2_config_trick_chaos = 2131821049;

        public static int smoke2_config_tun_mtu = 2131821050;

        public static int smoke2_config_txqueuelen = 2131821051;

        public static int smoke2_config_verbose = 2131821052;

        public static int smoke2_smart_config_message = 2131821053;

        public static int smoke_event = 2131821054;

        public static int smoke_v2 = 2131821055;

        public static int socks5_smoke = 2131821056;

        public static int start_vpn_ticker = 2131821057;

        public static int start_vpn_title = 2131821058;

        public static int start_your_3_days_free_trial = 2131821059;

        public static int state_add_routes = 2131821060;

        public static int state_assign_ip = 2131821061;

        public static int state_auth = 2131821062;

        public static int state_auth_failed = 2131821063;

        public static int state_connected = 2131821064;

        public static int state_connecting = 2131821065;

        public static int state_disconnected = 2131821066;

        public static int state_disconnecting = 2131821067;

        public static int state_exiting = 2131821068;

        public static int state_get_config = 2131821069;

        public static int state_nonetwork = 2131821070;

        public static int state_noprocess = 2131821071;

        public static int state_reconnecting = 2131821072;

        public static int state_resolve = 2131821073;

        public static int state_screenoff = 2131821074;

        public static int state_tcp_connect = 2131821075;

        public static int state_userpause = 2131821076;

        public static int state_wait = 2131821077;

        public static int statusline_bytecount = 2131821079;

        public static int submit = 2131821080;

        public static int subs_smoke_v2_charger = 2131821081;

        public static int subs_smoke_v2_eye = 2131821082;

        public static int subs_smoke_v2_globe = 2131821083;

        public static int subs_smoke_v2_speed = 2131821084;

        public static int subs_smoke_v2_timer = 2131821085;

        public static int subscribe_for_1_year = 2131821086;

        public static int subscribe_for_half_a_year = 2131821087;

        public static int subscribe_now = 2131821088;

        public static int subscribe_to_unlock = 2131821089;

        public static int subscription = 2131821090;

        public static int subscription_packages = 2131821091;

        public static int support = 2131821092;

        public static int swipe_to_learn_more = 2131821093;

        public static int tcp_trick = 2131821094;

        public static int terms_of_service = 2131821095;

        public static int terms_of_use_and_privacy_policy = 2131821096;

        public static int the_list_is_empty = 2131821097;

        public static int this_server_is_for = 2131821098;

        public static int this_server_is_for_premium = 2131821099;

        public static int time_is_finished_today = 2131821100;

        public static int time_service_name = 2131821101;

        public static int timeout = 2131821102;

        public static int to_check_your_payment_history = 2131821103;

        public static int to_help_bvpn_be_better_rate_us_thanks = 2131821104;

        public static int token_activate = 2131821105;

        public static int token_activation = 2131821106;

        public static int token_activation_success_message = 2131821107;

        public static int token_auth_success = 2131821108;

        public static int token_free_activation = 2131821109;

        public static int token_input_premium = 2131821110;

        public static int token_need_help = 2131821111;

        public static int token_validation_error = 2131821112;

        public static int transport_type = 2131821113;

        public static int transport_type_hybrid = 2131821114;

        public static int transport_type_tcp = 2131821115;

        public static int transport_type_udp = 2131821116;

        public static int trial = 2131821117;

        public static int trial_payment_message = 2131821118;

        public static int trial_time_was_successfully_enabled = 2131821119;

        public static int tun_error_helpful = 2131821120;

        public static int tun_open_error = 2131821121;

        public static int type = 2131821122;

        public static int unhandled_exception = 2131821123;

        public static int unhandled_exception_context = 2131821124;

        public static int unlimited_access_to = 2131821125;

        public static int update = 2131821126;

        public static int upgrade_to_premium_ = 2131821127;

        public static int upgrade_to_premium_to_get = 2131821128;

        public static int upgrade_to_use_smoke_v2 = 2131821129;

        public static int use_advanced_settings = 2131821130;

        public static int use_smoke = 2131821131;

        public static int use_ssh = 2131821132;

        public static int user_alredy_have_free_voucher = 2131821133;

        public static int using_proxy = 2131821134;

        public static int version = 2131821135;

        public static int wait_for_reconnect = 2131821136;

        public static int warn_no_dns = 2131821137;

        public static int warning = 2131821138;

        public static int watch_rewarded_ads = 2131821139;

        public static int watch_rewarded_ads_get_more_free_time = 2131821140;

        public static int watch_rewarded_ads_to_continue = 2131821141;

        public static int with_ads = 2131821143;

        public static int with_friends = 2131821144;

        public static int works_everywhere = 2131821145;

        public static int x5_faster = 2131821146;

        public static int yes = 2131821147;

        public static int you_are_connecting_from = 2131821148;

        public static int you_have = 2131821149;

        public static int you_have_min_remaining = 2131821150;

        public static int you_username_or_password_incorrect = 2131821151;

        public static int your_account_is_expired = 2131821152;

        public static int your_daily = 2131821153;

        public static int your_daily_time_is_over = 2131821154;

        public static int your_free = 2131821155;

        public static int your_ip_is = 2131821156;

        private string() {}
    }

    public static final class style {
        public static int CustomRatingBar = 2131886364;

        public static int Divider = 2131886365;

        public static int Divider_Bright = 2131886366;

        public static int Divider_Dimmed = 2131886367;

        public static int Divider_Small = 2131886368;

        public static int FullScreenDialogStyle = 2131886369;

        public static int NewAppTheme = 2131886410;

        public static int NewAppTheme_ProgressColor = 2131886411;

        public static int NewSplashTheme = 2131886412;

        private style() {}
    }

    public static final class styleable {
        public static int[] VpnToggleView = { 
          R.attr.toggle_image, R.attr.toggle_subtitle, R.attr.toggle_title
        };

        public static int VpnToggleView_toggle_image = 0;

        public static int VpnToggleView_toggle_subtitle = 1;

        public static int VpnToggleView_toggle_title = 2;

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config = 2132017154;

        private xml() {}
    }
}
