package com.garlador.hvr;

public final class R {
    private R() {}

    public static final class array {
        public static int event_level = 2130903040;
        public static int tab_history = 2130903041;
        public static int tab_monitor = 2130903042;
        public static int tab_setting = 2130903043;
        public static int toggle = 2130903044;

        private array() {}
    }

    public static final class attr {
        public static int htv_color = 2130772508;
        public static int htv_text = 2130772509;
        public static int vtv_action = 2130773176;
        public static int vtv_text = 2130773177;

        private attr() {}
    }

    public static final class color {
        public static int background = 2131099677;
        public static int black = 2131099682;
        public static int blue = 2131099683;
        public static int divider = 2131099738;
        public static int red_warning = 2131100378;
        public static int selector_indicator_text_color = 2131100385;
        public static int selector_text_color = 2131100386;
        public static int text_disabled = 2131100393;
        public static int text_normal = 2131100394;
        public static int text_selected = 2131100395;
        public static int white = 2131100398;
        public static int yellow_warning = 2131100399;

        private color() {}
    }

    public static final class drawable {
        public static int ic_action_increase = 2131230854;
        public static int ic_action_menu = 2131230855;
        public static int ic_action_next = 2131230856;
        public static int ic_action_reduce = 2131230857;
        public static int ic_config = 2131230861;
        public static int ic_history = 2131230862;
        public static int ic_launcher = 2131230864;
        public static int ic_monitor = 2131230868;
        public static int ic_setting = 2131230874;
        public static int ic_sign_0 = 2131230875;
        public static int ic_sign_1 = 2131230876;
        public static int ic_sign_2 = 2131230877;
        public static int ic_sign_3 = 2131230878;
        public static int ic_sign_4 = 2131230879;
        public static int ic_sign_5 = 2131230880;
        public static int ic_tab_indicator = 2131230881;
        public static int led_round_off = 2131230882;
        public static int led_round_on = 2131230883;
        public static int logic_and = 2131230884;
        public static int logic_or_and = 2131230885;
        public static int signal_strength = 2131230957;
        public static int switch_off = 2131230958;
        public static int switch_on = 2131230959;

        private drawable() {}
    }

    public static final class id {
        public static int barrier = 2131296343;
        public static int btn_avr = 2131296354;
        public static int btn_down = 2131296355;
        public static int btn_fcr = 2131296356;
        public static int btn_increase = 2131296357;
        public static int btn_output1_disable = 2131296358;
        public static int btn_output1_enable = 2131296359;
        public static int btn_output2_disable = 2131296360;
        public static int btn_output2_enable = 2131296361;
        public static int btn_pf = 2131296362;
        public static int btn_reduce = 2131296363;
        public static int btn_reset = 2131296364;
        public static int btn_start = 2131296365;
        public static int btn_stop = 2131296366;
        public static int btn_undo = 2131296367;
        public static int btn_up = 2131296368;
        public static int btn_var = 2131296369;
        public static int button_cancel = 2131296371;
        public static int button_close = 2131296372;
        public static int button_neutral = 2131296373;
        public static int button_ok = 2131296374;
        public static int chart = 2131296387;
        public static int chart_harmonic = 2131296388;
        public static int checked_text = 2131296391;
        public static int container = 2131296403;
        public static int edit_text = 2131296451;
        public static int epoxy_recycler_view = 2131296459;
        public static int et_value = 2131296464;
        public static int fragment_container_view = 2131296482;
        public static int iv_action = 2131296515;
        public static int iv_expand = 2131296516;
        public static int iv_signal = 2131296517;
        public static int layout_button = 2131296522;
        public static int layout_input = 2131296523;
        public static int layout_tab_indicator = 2131296524;
        public static int mask = 2131296535;
        public static int nav_view = 2131296594;
        public static int navigation_config = 2131296601;
        public static int navigation_history = 2131296603;
        public static int navigation_monitor = 2131296604;
        public static int navigation_setting = 2131296605;
        public static int pager = 2131296624;
        public static int progress_bar = 2131296640;
        public static int retry_button = 2131296647;
        public static int seekbar_value = 2131296689;
        public static int spacer = 2131296708;
        public static int swipeRefreshLayout = 2131296731;
        public static int switch_enable = 2131296732;
        public static int tab_expand = 2131296734;
        public static int tab_layout = 2131296735;
        public static int textView = 2131296756;
        public static int title_divider_no_custom = 2131296769;
        public static int toolbar = 2131296772;
        public static int toolbar_tv_bottom = 2131296773;
        public static int toolbar_tv_connect = 2131296774;
        public static int toolbar_tv_control = 2131296775;
        public static int toolbar_tv_disconnect = 2131296776;
        public static int toolbar_tv_top = 2131296777;
        public static int toolbar_tv_write = 2131296778;
        public static int top_layout = 2131296781;
        public static int tv_action = 2131296791;
        public static int tv_address = 2131296792;
        public static int tv_clear = 2131296793;
        public static int tv_connect = 2131296794;
        public static int tv_create = 2131296795;
        public static int tv_device_address = 2131296796;
        public static int tv_empty = 2131296797;
        public static int tv_event_item = 2131296798;
        public static int tv_event_level = 2131296799;
        public static int tv_event_time = 2131296800;
        public static int tv_event_title = 2131296801;
        public static int tv_event_type = 2131296802;
        public static int tv_flash = 2131296803;
        public static int tv_harmonic = 2131296804;
        public static int tv_header = 2131296805;
        public static int tv_interval_data = 2131296806;
        public static int tv_interval_event = 2131296807;
        public static int tv_key = 2131296808;
        public static int tv_max_value = 2131296809;
        public static int tv_min_value = 2131296810;
        public static int tv_monitor_item_state_accumulate = 2131296811;
        public static int tv_monitor_item_state_duration = 2131296812;
        public static int tv_monitor_item_state_mode = 2131296813;
        public static int tv_name = 2131296814;
        public static int tv_oscilloscope = 2131296815;
        public static int tv_progress = 2131296816;
        public static int tv_title = 2131296817;
        public static int tv_undo = 2131296818;
        public static int tv_unit = 2131296819;
        public static int tv_value = 2131296820;
        public static int tv_version = 2131296821;
        public static int view_pager = 2131296830;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int fragment_ble_device = 2131492909;
        public static int fragment_ble_device_name = 2131492910;
        public static int fragment_ble_write = 2131492911;
        public static int fragment_config_tab = 2131492912;
        public static int fragment_history_local_data = 2131492913;
        public static int fragment_history_local_events = 2131492914;
        public static int fragment_history_local_operation = 2131492915;
        public static int fragment_history_remote_event_analysis = 2131492916;
        public static int fragment_history_remote_event_analysis_detail = 2131492917;
        public static int fragment_history_remote_events = 2131492918;
        public static int fragment_live_action = 2131492919;
        public static int fragment_live_data = 2131492920;
        public static int fragment_live_event = 2131492921;
        public static int fragment_live_harmonic = 2131492922;
        public static int fragment_live_osc = 2131492923;
        public static int fragment_main = 2131492924;
        public static int fragment_pager_config = 2131492925;
        public static int fragment_pager_history = 2131492926;
        public static int fragment_pager_live = 2131492927;
        public static int fragment_pager_setting = 2131492928;
        public static int fragment_setting_local = 2131492929;
        public static int item_ble_device = 2131492930;
        public static int item_config_group = 2131492931;
        public static int item_config_section_header = 2131492932;
        public static int item_config_tab_indicator = 2131492933;
        public static int item_history_event = 2131492934;
        public static int item_history_event_analysis = 2131492935;
        public static int item_history_event_analysis_item_select = 2131492936;
        public static int item_history_event_footer = 2131492937;
        public static int item_live_data_group = 2131492938;
        public static int item_live_data_harmonic = 2131492939;
        public static int item_live_data_state = 2131492940;
        public static int item_live_event = 2131492941;
        public static int item_live_osc_item_select = 2131492942;
        public static int layout_toolbar = 2131492943;
        public static int view_config_input = 2131493005;
        public static int view_header_text = 2131493006;
        public static int view_header_toggle = 2131493007;
        public static int view_live_data_value = 2131493009;
        public static int view_top_sheet = 2131493010;
        public static int view_value_optimize = 2131493011;
        public static int view_value_text = 2131493012;
        public static int view_value_to_modify = 2131493013;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {}
    }

    public static final class string {
        public static int app_close = 2131755036;
        public static int app_control_avr = 2131755037;
        public static int app_control_down = 2131755038;
        public static int app_control_fail = 2131755039;
        public static int app_control_fcr = 2131755040;
        public static int app_control_output1_no = 2131755041;
        public static int app_control_output1_yes = 2131755042;
        public static int app_control_output2_no = 2131755043;
        public static int app_control_output2_yes = 2131755044;
        public static int app_control_pf = 2131755045;
        public static int app_control_reset = 2131755046;
        public static int app_control_start = 2131755047;
        public static int app_control_stop = 2131755048;
        public static int app_control_success = 2131755049;
        public static int app_control_up = 2131755050;
        public static int app_control_var = 2131755051;
        public static int app_digit_enabled = 2131755052;
        public static int app_harmonic = 2131755053;
        public static int app_invalid_result = 2131755054;
        public static int app_loading = 2131755055;
        public static int app_loading_progress = 2131755056;
        public static int app_name = 2131755057;
        public static int app_no_data = 2131755058;
        public static int app_no_event = 2131755059;
        public static int app_no_input_used = 2131755060;
        public static int app_no_permission = 2131755061;
        public static int app_no_response = 2131755062;
        public static int app_password_input = 2131755063;
        public static int app_password_invalid = 2131755064;
        public static int app_reset_all_value = 2131755065;
        public static int app_reset_mtu = 2131755066;
        public static int app_reset_value = 2131755067;
        public static int app_resistance_enabled = 2131755068;
        public static int app_retry = 2131755069;
        public static int app_select = 2131755070;
        public static int app_unused = 2131755071;
        public static int app_voltage_enabled = 2131755072;
        public static int monitor_item_state = 2131755129;
        public static int monitor_item_state_accumulate = 2131755130;
        public static int monitor_item_state_duration = 2131755131;
        public static int monitor_item_state_mode = 2131755132;
        public static int monitor_item_state_utc = 2131755133;
        public static int set_about = 2131755205;
        public static int set_about_content = 2131755206;
        public static int set_about_version = 2131755207;
        public static int set_app = 2131755208;
        public static int set_calibrate_accumulated = 2131755209;
        public static int set_calibrate_date = 2131755210;
        public static int set_calibrate_date_time = 2131755211;
        public static int set_calibrate_duration_hour = 2131755212;
        public static int set_calibrate_duration_minute = 2131755213;
        public static int set_calibrate_kvah = 2131755214;
        public static int set_calibrate_kvarh = 2131755215;
        public static int set_calibrate_kwh = 2131755216;
        public static int set_calibrate_now = 2131755217;
        public static int set_calibrate_time = 2131755218;
        public static int set_calibrate_times = 2131755219;
        public static int set_configuration_create = 2131755220;
        public static int set_configuration_export = 2131755221;
        public static int set_configuration_import = 2131755222;
        public static int set_configuration_manage = 2131755223;
        public static int set_configuration_share = 2131755224;
        public static int set_device_address = 2131755225;
        public static int set_device_clear = 2131755226;
        public static int set_device_interval_data = 2131755227;
        public static int set_device_interval_event = 2131755228;
        public static int set_device_storage = 2131755229;
        public static int set_module_flash = 2131755230;
        public static int set_module_hw_version = 2131755231;
        public static int set_module_information = 2131755232;
        public static int set_module_model = 2131755233;
        public static int set_module_oscilloscope = 2131755234;
        public static int set_module_release_date = 2131755235;
        public static int set_module_sw_version = 2131755236;
        public static int title_config = 2131755240;
        public static int title_control = 2131755241;
        public static int title_history = 2131755242;
        public static int title_monitor = 2131755243;
        public static int title_setting = 2131755244;
        public static int toolbar_connect = 2131755245;
        public static int toolbar_connect_fail = 2131755246;
        public static int toolbar_connect_retry = 2131755247;
        public static int toolbar_connect_success = 2131755248;
        public static int toolbar_connect_timeout = 2131755249;
        public static int toolbar_connected = 2131755250;
        public static int toolbar_connecting = 2131755251;
        public static int toolbar_disconnect = 2131755252;
        public static int toolbar_disconnected = 2131755253;
        public static int toolbar_modbus_address = 2131755254;
        public static int toolbar_modify_controller_name = 2131755255;
        public static int toolbar_modify_name = 2131755256;
        public static int toolbar_modify_name_tip = 2131755257;
        public static int toolbar_no_ble = 2131755258;
        public static int toolbar_no_device = 2131755259;
        public static int toolbar_no_modify = 2131755260;
        public static int toolbar_no_modify_single = 2131755261;
        public static int toolbar_not_support = 2131755262;
        public static int toolbar_oscilloscope_checked = 2131755263;
        public static int toolbar_oscilloscope_fullscreen = 2131755264;
        public static int toolbar_oscilloscope_gallery = 2131755265;
        public static int toolbar_oscilloscope_load = 2131755266;
        public static int toolbar_oscilloscope_none = 2131755267;
        public static int toolbar_oscilloscope_reload = 2131755268;
        public static int toolbar_oscilloscope_save = 2131755269;
        public static int toolbar_oscilloscope_start = 2131755270;
        public static int toolbar_oscilloscope_started = 2131755271;
        public static int toolbar_oscilloscope_stop = 2131755272;
        public static int toolbar_oscilloscope_stopped = 2131755273;
        public static int toolbar_oscilloscope_zoom = 2131755274;
        public static int toolbar_read = 2131755275;
        public static int toolbar_read_complete = 2131755276;
        public static int toolbar_reading = 2131755277;
        public static int toolbar_rssi = 2131755278;
        public static int toolbar_scan = 2131755279;
        public static int toolbar_scan_cancel = 2131755280;
        public static int toolbar_scanning = 2131755281;
        public static int toolbar_select = 2131755282;
        public static int toolbar_select_device = 2131755283;
        public static int toolbar_sync = 2131755284;
        public static int toolbar_sync_fail = 2131755285;
        public static int toolbar_sync_success = 2131755286;
        public static int toolbar_unknown = 2131755287;
        public static int toolbar_write = 2131755288;
        public static int toolbar_write_complete = 2131755289;
        public static int toolbar_writing = 2131755290;
        public static int unknown_device = 2131755291;

        private string() {}
    }

    public static final class style {
        public static int TabLayoutTextAppearance = 2131820938;
        public static int Theme_HVR1000 = 2131821087;

        private style() {}
    }

    public static final class styleable {
        public static int HeaderTextView_htv_color;
        public static int HeaderTextView_htv_text = 1;
        public static int ValueTextView_vtv_action;
        public static int ValueTextView_vtv_text = 1;
        public static int[] HeaderTextView = {2130772508, 2130772509};
        public static int[] ValueTextView = {2130773176, 2130773177};

        private styleable() {}
    }
}
