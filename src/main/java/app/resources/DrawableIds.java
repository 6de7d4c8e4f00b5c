/*
 * Maps each drawable name to a fixed int identifier, so callers can pass a name such as
 * abc_vector_test wherever an int id is expected instead of writing the number. The class holds
 * only public static final int fields and has no methods, so no calls are needed and none need a
 * particular order. All fields except mr_group_collapse and mr_group_expand are set in their
 * declarations with constant expressions. Those two are left blank and get their values in the
 * static block at the end, which runs when the class is initialised. Read down the list, the
 * values strictly increase.
 */
package app.resources;

// Drawable 资源 ID 清单.
public final class DrawableIds {
    /**
     * Entries are sorted by name in plain character order, and in that order each value is larger
     * than the one above it. This run goes up by exactly one per line from 2131230726 to
     * 2131230765, so abc_btn_check_material, the fourth entry, is 2131230726 + 3 = 2131230729.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * The numeric suffix is not an offset: _000 and _015 sit on adjacent values 2131230730 and
     * 2131230731, and the radio and switch pairs below follow the same pattern.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;

    /**
     * The run breaks here. Values jump from 2131230765 to 2131230767, and no field in this class
     * holds 2131230766, so an id cannot be found by counting lines across a blank line.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    /**
     * Names sort character by character, so the selector_background_transition pair comes before
     * abc_list_selector_disabled_* because the 'b' of background sorts before 'd'. Values
     * 2131230772 to 2131230775 follow that sort, not any visual grouping.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    /**
     * abc_text_cursor_material sorts before abc_textfield_* because the underscore (code 95) sorts
     * before the letter f (code 102). Values 2131230797 through 2131230808 follow that same order.
     */
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    /**
     * abc_vector_test, at 2131230809, ends the abc_ run. The next field starts at 2131230917, a
     * jump of 108.
     */
    public static final int abc_vector_test = 2131230809;

    /**
     * From here the ic_ entries mostly come in _dark and _light pairs. When nothing else sorts
     * between them, the dark variant is one below the light one, as with 2131230917 and 2131230918
     * here.
     */
    public static final int ic_audiotrack_dark = 2131230917;
    public static final int ic_audiotrack_light = 2131230918;

    public static final int ic_dialog_close_dark = 2131230930;
    public static final int ic_dialog_close_light = 2131230931;

    /**
     * Sixteen numbered entries, 00 through 15, take consecutive values, so ic_group_collapse_NN
     * equals 2131230959 + NN. For NN = 15 that gives 2131230974, the last line of the run.
     */
    public static final int ic_group_collapse_00 = 2131230959;
    public static final int ic_group_collapse_01 = 2131230960;
    public static final int ic_group_collapse_02 = 2131230961;
    public static final int ic_group_collapse_03 = 2131230962;
    public static final int ic_group_collapse_04 = 2131230963;
    public static final int ic_group_collapse_05 = 2131230964;
    public static final int ic_group_collapse_06 = 2131230965;
    public static final int ic_group_collapse_07 = 2131230966;
    public static final int ic_group_collapse_08 = 2131230967;
    public static final int ic_group_collapse_09 = 2131230968;
    public static final int ic_group_collapse_10 = 2131230969;
    public static final int ic_group_collapse_11 = 2131230970;
    public static final int ic_group_collapse_12 = 2131230971;
    public static final int ic_group_collapse_13 = 2131230972;
    public static final int ic_group_collapse_14 = 2131230973;
    public static final int ic_group_collapse_15 = 2131230974;
    /**
     * The expand run continues straight on from the collapse run as 2131230975 + NN. So
     * ic_group_expand_00 is one above ic_group_collapse_15, and ic_group_expand_15 is 2131230990.
     */
    public static final int ic_group_expand_00 = 2131230975;
    public static final int ic_group_expand_01 = 2131230976;
    public static final int ic_group_expand_02 = 2131230977;
    public static final int ic_group_expand_03 = 2131230978;
    public static final int ic_group_expand_04 = 2131230979;
    public static final int ic_group_expand_05 = 2131230980;
    public static final int ic_group_expand_06 = 2131230981;
    public static final int ic_group_expand_07 = 2131230982;
    public static final int ic_group_expand_08 = 2131230983;
    public static final int ic_group_expand_09 = 2131230984;
    public static final int ic_group_expand_10 = 2131230985;
    public static final int ic_group_expand_11 = 2131230986;
    public static final int ic_group_expand_12 = 2131230987;
    public static final int ic_group_expand_13 = 2131230988;
    public static final int ic_group_expand_14 = 2131230989;
    public static final int ic_group_expand_15 = 2131230990;


    /**
     * pause, play and stop sort in that order, and each takes a dark-then-light pair of
     * consecutive values, spanning 2131231022 to 2131231027.
     */
    public static final int ic_media_pause_dark = 2131231022;
    public static final int ic_media_pause_light = 2131231023;
    public static final int ic_media_play_dark = 2131231024;
    public static final int ic_media_play_light = 2131231025;
    public static final int ic_media_stop_dark = 2131231026;
    public static final int ic_media_stop_light = 2131231027;

    /**
     * Numbers 00 to 30 give 31 dark/light pairs, 62 values in all, interleaved by number.
     * ic_mr_button_connected_NN_dark is 2131231035 + 2 × NN and the _light one is one more. For NN
     * = 17 that is 2131231035 + 34 = 2131231069, with light at 2131231070.
     */
    public static final int ic_mr_button_connected_00_dark = 2131231035;
    public static final int ic_mr_button_connected_00_light = 2131231036;
    public static final int ic_mr_button_connected_01_dark = 2131231037;
    public static final int ic_mr_button_connected_01_light = 2131231038;
    public static final int ic_mr_button_connected_02_dark = 2131231039;
    public static final int ic_mr_button_connected_02_light = 2131231040;
    public static final int ic_mr_button_connected_03_dark = 2131231041;
    public static final int ic_mr_button_connected_03_light = 2131231042;
    public static final int ic_mr_button_connected_04_dark = 2131231043;
    public static final int ic_mr_button_connected_04_light = 2131231044;
    public static final int ic_mr_button_connected_05_dark = 2131231045;
    public static final int ic_mr_button_connected_05_light = 2131231046;
    public static final int ic_mr_button_connected_06_dark = 2131231047;
    public static final int ic_mr_button_connected_06_light = 2131231048;
    public static final int ic_mr_button_connected_07_dark = 2131231049;
    public static final int ic_mr_button_connected_07_light = 2131231050;
    public static final int ic_mr_button_connected_08_dark = 2131231051;
    public static final int ic_mr_button_connected_08_light = 2131231052;
    public static final int ic_mr_button_connected_09_dark = 2131231053;
    public static final int ic_mr_button_connected_09_light = 2131231054;
    public static final int ic_mr_button_connected_10_dark = 2131231055;
    public static final int ic_mr_button_connected_10_light = 2131231056;
    public static final int ic_mr_button_connected_11_dark = 2131231057;
    public static final int ic_mr_button_connected_11_light = 2131231058;
    public static final int ic_mr_button_connected_12_dark = 2131231059;
    public static final int ic_mr_button_connected_12_light = 2131231060;
    public static final int ic_mr_button_connected_13_dark = 2131231061;
    public static final int ic_mr_button_connected_13_light = 2131231062;
    public static final int ic_mr_button_connected_14_dark = 2131231063;
    public static final int ic_mr_button_connected_14_light = 2131231064;
    public static final int ic_mr_button_connected_15_dark = 2131231065;
    public static final int ic_mr_button_connected_15_light = 2131231066;
    public static final int ic_mr_button_connected_16_dark = 2131231067;
    public static final int ic_mr_button_connected_16_light = 2131231068;
    public static final int ic_mr_button_connected_17_dark = 2131231069;
    public static final int ic_mr_button_connected_17_light = 2131231070;
    public static final int ic_mr_button_connected_18_dark = 2131231071;
    public static final int ic_mr_button_connected_18_light = 2131231072;
    public static final int ic_mr_button_connected_19_dark = 2131231073;
    public static final int ic_mr_button_connected_19_light = 2131231074;
    public static final int ic_mr_button_connected_20_dark = 2131231075;
    public static final int ic_mr_button_connected_20_light = 2131231076;
    public static final int ic_mr_button_connected_21_dark = 2131231077;
    public static final int ic_mr_button_connected_21_light = 2131231078;
    public static final int ic_mr_button_connected_22_dark = 2131231079;
    public static final int ic_mr_button_connected_22_light = 2131231080;
    public static final int ic_mr_button_connected_23_dark = 2131231081;
    public static final int ic_mr_button_connected_23_light = 2131231082;
    public static final int ic_mr_button_connected_24_dark = 2131231083;
    public static final int ic_mr_button_connected_24_light = 2131231084;
    public static final int ic_mr_button_connected_25_dark = 2131231085;
    public static final int ic_mr_button_connected_25_light = 2131231086;
    public static final int ic_mr_button_connected_26_dark = 2131231087;
    public static final int ic_mr_button_connected_26_light = 2131231088;
    public static final int ic_mr_button_connected_27_dark = 2131231089;
    public static final int ic_mr_button_connected_27_light = 2131231090;
    public static final int ic_mr_button_connected_28_dark = 2131231091;
    public static final int ic_mr_button_connected_28_light = 2131231092;
    public static final int ic_mr_button_connected_29_dark = 2131231093;
    public static final int ic_mr_button_connected_29_light = 2131231094;
    public static final int ic_mr_button_connected_30_dark = 2131231095;
    public static final int ic_mr_button_connected_30_light = 2131231096;
    /**
     * The connecting run starts right after connected_30_light, since 'e' sorts before 'i' after
     * the shared connect prefix. It uses the same layout, so connecting_NN_dark is 2131231097 + 2
     * × NN, and NN = 30 gives 2131231157.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231097;
    public static final int ic_mr_button_connecting_00_light = 2131231098;
    public static final int ic_mr_button_connecting_01_dark = 2131231099;
    public static final int ic_mr_button_connecting_01_light = 2131231100;
    public static final int ic_mr_button_connecting_02_dark = 2131231101;
    public static final int ic_mr_button_connecting_02_light = 2131231102;
    public static final int ic_mr_button_connecting_03_dark = 2131231103;
    public static final int ic_mr_button_connecting_03_light = 2131231104;
    public static final int ic_mr_button_connecting_04_dark = 2131231105;
    public static final int ic_mr_button_connecting_04_light = 2131231106;
    public static final int ic_mr_button_connecting_05_dark = 2131231107;
    public static final int ic_mr_button_connecting_05_light = 2131231108;
    public static final int ic_mr_button_connecting_06_dark = 2131231109;
    public static final int ic_mr_button_connecting_06_light = 2131231110;
    public static final int ic_mr_button_connecting_07_dark = 2131231111;
    public static final int ic_mr_button_connecting_07_light = 2131231112;
    public static final int ic_mr_button_connecting_08_dark = 2131231113;
    public static final int ic_mr_button_connecting_08_light = 2131231114;
    public static final int ic_mr_button_connecting_09_dark = 2131231115;
    public static final int ic_mr_button_connecting_09_light = 2131231116;
    public static final int ic_mr_button_connecting_10_dark = 2131231117;
    public static final int ic_mr_button_connecting_10_light = 2131231118;
    public static final int ic_mr_button_connecting_11_dark = 2131231119;
    public static final int ic_mr_button_connecting_11_light = 2131231120;
    public static final int ic_mr_button_connecting_12_dark = 2131231121;
    public static final int ic_mr_button_connecting_12_light = 2131231122;
    public static final int ic_mr_button_connecting_13_dark = 2131231123;
    public static final int ic_mr_button_connecting_13_light = 2131231124;
    public static final int ic_mr_button_connecting_14_dark = 2131231125;
    public static final int ic_mr_button_connecting_14_light = 2131231126;
    public static final int ic_mr_button_connecting_15_dark = 2131231127;
    public static final int ic_mr_button_connecting_15_light = 2131231128;
    public static final int ic_mr_button_connecting_16_dark = 2131231129;
    public static final int ic_mr_button_connecting_16_light = 2131231130;
    public static final int ic_mr_button_connecting_17_dark = 2131231131;
    public static final int ic_mr_button_connecting_17_light = 2131231132;
    public static final int ic_mr_button_connecting_18_dark = 2131231133;
    public static final int ic_mr_button_connecting_18_light = 2131231134;
    public static final int ic_mr_button_connecting_19_dark = 2131231135;
    public static final int ic_mr_button_connecting_19_light = 2131231136;
    public static final int ic_mr_button_connecting_20_dark = 2131231137;
    public static final int ic_mr_button_connecting_20_light = 2131231138;
    public static final int ic_mr_button_connecting_21_dark = 2131231139;
    public static final int ic_mr_button_connecting_21_light = 2131231140;
    public static final int ic_mr_button_connecting_22_dark = 2131231141;
    public static final int ic_mr_button_connecting_22_light = 2131231142;
    public static final int ic_mr_button_connecting_23_dark = 2131231143;
    public static final int ic_mr_button_connecting_23_light = 2131231144;
    public static final int ic_mr_button_connecting_24_dark = 2131231145;
    public static final int ic_mr_button_connecting_24_light = 2131231146;
    public static final int ic_mr_button_connecting_25_dark = 2131231147;
    public static final int ic_mr_button_connecting_25_light = 2131231148;
    public static final int ic_mr_button_connecting_26_dark = 2131231149;
    public static final int ic_mr_button_connecting_26_light = 2131231150;
    public static final int ic_mr_button_connecting_27_dark = 2131231151;
    public static final int ic_mr_button_connecting_27_light = 2131231152;
    public static final int ic_mr_button_connecting_28_dark = 2131231153;
    public static final int ic_mr_button_connecting_28_light = 2131231154;
    public static final int ic_mr_button_connecting_29_dark = 2131231155;
    public static final int ic_mr_button_connecting_29_light = 2131231156;
    public static final int ic_mr_button_connecting_30_dark = 2131231157;
    public static final int ic_mr_button_connecting_30_light = 2131231158;

    /**
     * disabled sorts before disconnected because 's' follows the shared di prefix in both, then
     * 'a' comes before 'c'. The two pairs take 2131231159 to 2131231160 and 2131231161 to
     * 2131231162.
     */
    public static final int ic_mr_button_disabled_dark = 2131231159;
    public static final int ic_mr_button_disabled_light = 2131231160;

    public static final int ic_mr_button_disconnected_dark = 2131231161;
    public static final int ic_mr_button_disconnected_light = 2131231162;

    /**
     * ic_mr_button_grey has no dark or light variant and holds a single value, 2131231163.
     */
    public static final int ic_mr_button_grey = 2131231163;

    /**
     * Here the dark and light members of a pair are not adjacent: the speaker_dark and
     * speaker_light entries enclose the speaker_group pair, because '_d' sorts before '_g' and
     * '_g' before '_l'. That puts the dark entry at 2131231224 and the light one at 2131231227.
     */
    public static final int ic_vol_type_speaker_dark = 2131231224;
    public static final int ic_vol_type_speaker_group_dark = 2131231225;
    public static final int ic_vol_type_speaker_group_light = 2131231226;
    public static final int ic_vol_type_speaker_light = 2131231227;
    public static final int ic_vol_type_tv_dark = 2131231228;
    public static final int ic_vol_type_tv_light = 2131231229;

    /**
     * The mr_ entries keep the same sort rule. So mr_button_connected_* and mr_button_connecting_*
     * come before the plain mr_button_dark at 2131231235.
     */
    public static final int mr_button_connected_dark = 2131231231;
    public static final int mr_button_connected_light = 2131231232;
    public static final int mr_button_connecting_dark = 2131231233;
    public static final int mr_button_connecting_light = 2131231234;
    public static final int mr_button_dark = 2131231235;
    public static final int mr_button_light = 2131231236;
    public static final int mr_dialog_close_dark = 2131231237;
    public static final int mr_dialog_close_light = 2131231238;
    public static final int mr_dialog_material_background_dark = 2131231239;
    public static final int mr_dialog_material_background_light = 2131231240;
    /**
     * Declared as a blank final, so Java requires it to be assigned exactly once before class
     * initialisation ends. The static block gives it 2131231241, which fits between
     * mr_dialog_material_background_light at 2131231240 and mr_media_pause_dark at 2131231243.
     * Because it lacks an initialiser here, it cannot serve as a switch case label or an
     * annotation element value, and the first read of it triggers initialisation of this class.
     */
    public static final int mr_group_collapse;
    /**
     * Same arrangement as mr_group_collapse. The static block gives it 2131231242, one above its
     * collapse counterpart, matching the name order of collapse before expand.
     */
    public static final int mr_group_expand;
    /**
     * The fields with initialisers are constant variables: code that reads them gets the number
     * copied in at compile time and does not initialise this class. After changing any such value,
     * every class that uses it must be recompiled, or it keeps the old number.
     */
    public static final int mr_media_pause_dark = 2131231243;
    public static final int mr_media_pause_light = 2131231244;
    public static final int mr_media_play_dark = 2131231245;
    public static final int mr_media_play_light = 2131231246;
    public static final int mr_media_stop_dark = 2131231247;
    public static final int mr_media_stop_light = 2131231248;
    public static final int mr_vol_type_audiotrack_dark = 2131231249;
    public static final int mr_vol_type_audiotrack_light = 2131231250;

    /**
     * notification_bg sorts before notification_bg_low because a string sorts before any longer
     * string it begins. The bg entries therefore run bg, bg_low, bg_low_normal, bg_low_pressed,
     * bg_normal, bg_normal_pressed across 2131231255 to 2131231260.
     */
    public static final int notification_action_background = 2131231254;
    public static final int notification_bg = 2131231255;
    public static final int notification_bg_low = 2131231256;
    public static final int notification_bg_low_normal = 2131231257;
    public static final int notification_bg_low_pressed = 2131231258;
    public static final int notification_bg_normal = 2131231259;
    public static final int notification_bg_normal_pressed = 2131231260;
    public static final int notification_icon_background = 2131231261;
    public static final int notification_template_icon_bg = 2131231262;
    public static final int notification_template_icon_low_bg = 2131231263;
    public static final int notification_tile_bg = 2131231264;
    /**
     * notify_panel_notification_icon_bg follows every notification_ entry because, after the
     * shared notif prefix, 'y' sorts after 'i'.
     */
    public static final int notify_panel_notification_icon_bg = 2131231265;

    /**
     * tooltip_frame_dark and tooltip_frame_light close the list with the two largest values,
     * 2131231329 and 2131231330.
     */
    public static final int tooltip_frame_dark = 2131231329;
    public static final int tooltip_frame_light = 2131231330;

    // 在静态块中赋值, 因此这两个值不是编译期常量, 不会被内联.
    static {
        // Each blank final must be assigned here exactly once: dropping either line is a compile
        // error, and a second assignment is rejected as well. The assignments run in the same
        // order as the declarations above.
        mr_group_collapse = 2131231241;
        // 2131231242 keeps the ascending order intact, sitting between mr_group_collapse at
        // 2131231241 and mr_media_pause_dark at 2131231243.
        mr_group_expand = 2131231242;
    }
}
