/*
 * Holds integer identifiers for drawable resources as compile-time constants, one public static
 * final int per name. Code elsewhere reads a field such as abc_ic_clear_material to get the number
 * it passes wherever a drawable id is expected; nothing here computes or checks anything. The
 * fields are listed in alphabetical name order, and their values rise strictly in that same order,
 * so every value in the class is distinct. Because each value is a literal constant, javac copies
 * it into any class that references the field, and those classes keep the old number until they
 * are recompiled.
 */
package com.alrelor.library;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated. All access goes through the static fields, and the class holds no state beyond
 * them.
 */
public final class R$drawable {
        /**
         * The first run, from here through abc_vector_test, is contiguous: 2131230854 minus
         * 2131230776 is 78, which matches the 79 fields in the run, so each value is exactly one
         * above the one before it.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230776;
        public static final int abc_action_bar_item_background_material = 2131230777;
        public static final int abc_btn_borderless_material = 2131230778;
        public static final int abc_btn_check_material = 2131230779;
        public static final int abc_btn_check_material_anim = 2131230780;
        /**
         * Names ending in _000 and _015 are separate entries with the adjacent values 2131230781
         * and 2131230782. They share a prefix, but nothing in this class ties one to the other.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230781;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230782;
        public static final int abc_btn_colored_material = 2131230783;
        public static final int abc_btn_default_mtrl_shape = 2131230784;
        public static final int abc_btn_radio_material = 2131230785;
        public static final int abc_btn_radio_material_anim = 2131230786;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230787;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230788;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230789;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230790;
        public static final int abc_cab_background_internal_bg = 2131230791;
        public static final int abc_cab_background_top_material = 2131230792;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230793;
        public static final int abc_control_background_material = 2131230794;
        public static final int abc_dialog_material_background = 2131230795;
        public static final int abc_edit_text_material = 2131230796;
        public static final int abc_ic_ab_back_material = 2131230797;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230798;
        public static final int abc_ic_clear_material = 2131230799;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230800;
        public static final int abc_ic_go_search_api_material = 2131230801;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230802;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230803;
        public static final int abc_ic_menu_overflow_material = 2131230804;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230805;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230806;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230807;
        public static final int abc_ic_search_api_material = 2131230808;
        public static final int abc_ic_voice_search_api_material = 2131230809;
        public static final int abc_item_background_holo_dark = 2131230810;
        public static final int abc_item_background_holo_light = 2131230811;
        public static final int abc_list_divider_material = 2131230812;
        public static final int abc_list_divider_mtrl_alpha = 2131230813;
        public static final int abc_list_focused_holo = 2131230814;
        public static final int abc_list_longpressed_holo = 2131230815;
        public static final int abc_list_pressed_holo_dark = 2131230816;
        public static final int abc_list_pressed_holo_light = 2131230817;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230818;
        public static final int abc_list_selector_background_transition_holo_light = 2131230819;
        public static final int abc_list_selector_disabled_holo_dark = 2131230820;
        public static final int abc_list_selector_disabled_holo_light = 2131230821;
        public static final int abc_list_selector_holo_dark = 2131230822;
        public static final int abc_list_selector_holo_light = 2131230823;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230824;
        public static final int abc_popup_background_mtrl_mult = 2131230825;
        public static final int abc_ratingbar_indicator_material = 2131230826;
        public static final int abc_ratingbar_material = 2131230827;
        public static final int abc_ratingbar_small_material = 2131230828;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230829;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230832;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230833;
        public static final int abc_seekbar_thumb_material = 2131230834;
        public static final int abc_seekbar_tick_mark_material = 2131230835;
        public static final int abc_seekbar_track_material = 2131230836;
        public static final int abc_spinner_mtrl_am_alpha = 2131230837;
        public static final int abc_spinner_textfield_background_material = 2131230838;
        public static final int abc_star_black_48dp = 2131230839;
        public static final int abc_star_half_black_48dp = 2131230840;
        public static final int abc_switch_thumb_material = 2131230841;
        public static final int abc_switch_track_mtrl_alpha = 2131230842;
        public static final int abc_tab_indicator_material = 2131230843;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230844;
        public static final int abc_text_cursor_material = 2131230845;
        public static final int abc_text_select_handle_left_mtrl = 2131230846;
        public static final int abc_text_select_handle_middle_mtrl = 2131230847;
        public static final int abc_text_select_handle_right_mtrl = 2131230848;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230849;
        public static final int abc_textfield_default_mtrl_alpha = 2131230850;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230851;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230852;
        public static final int abc_textfield_search_material = 2131230853;
        public static final int abc_vector_test = 2131230854;
        /**
         * The sequence breaks here: abc_vector_test is 2131230854 and this is 2131230992, a gap of
         * 138. An id therefore cannot be found by adding an offset to a neighbouring field, so
         * code must name the field it wants.
         */
        public static final int avd_hide_password = 2131230992;
        public static final int avd_show_password = 2131230993;
        public static final int ayp_background_item_selected = 2131230994;
        public static final int ayp_drop_shadow_bottom = 2131230995;
        public static final int ayp_drop_shadow_top = 2131230996;
        public static final int ayp_ic_fullscreen_24dp = 2131230997;
        public static final int ayp_ic_fullscreen_exit_24dp = 2131230998;
        public static final int ayp_ic_menu_24dp = 2131230999;
        public static final int ayp_ic_pause_36dp = 2131231000;
        public static final int ayp_ic_play_36dp = 2131231001;
        public static final int ayp_ic_youtube_24dp = 2131231002;
        public static final int ayp_shape_rounded_corners = 2131231003;
        /**
         * Another gap: ayp_shape_rounded_corners is 2131231003 and this is 2131231026, 23 higher.
         * The four btn_checkbox entries that follow are again consecutive.
         */
        public static final int btn_checkbox_checked_mtrl = 2131231026;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231027;
        public static final int btn_checkbox_unchecked_mtrl = 2131231028;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231029;
        /**
         * The btn_radio group starts at 2131231032, three above 2131231029. The two btn_ groups
         * sit next to each other by name but do not form one consecutive block.
         */
        public static final int btn_radio_off_mtrl = 2131231032;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131231033;
        public static final int btn_radio_on_mtrl = 2131231034;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131231035;
        /**
         * The design_ entries run from 2131231101 through 2131231105, five consecutive values
         * after a jump of 66 from 2131231035.
         */
        public static final int design_fab_background = 2131231101;
        public static final int design_ic_visibility = 2131231102;
        public static final int design_ic_visibility_off = 2131231103;
        public static final int design_password_eye = 2131231104;
        public static final int design_snackbar_background = 2131231105;
        /**
         * ic_clock_black_24dp (2131231262) and ic_keyboard_black_24dp (2131231279) are 17 apart,
         * and ic_mtrl_checked_circle follows at 2131231290, 11 further on. Among the ic_ names,
         * only the four ic_mtrl entries are consecutive.
         */
        public static final int ic_clock_black_24dp = 2131231262;
        public static final int ic_keyboard_black_24dp = 2131231279;
        public static final int ic_mtrl_checked_circle = 2131231290;
        public static final int ic_mtrl_chip_checked_black = 2131231291;
        public static final int ic_mtrl_chip_checked_circle = 2131231292;
        public static final int ic_mtrl_chip_close_circle = 2131231293;
        /**
         * The material_ entries form a block of ten consecutive values, 2131231415 through
         * 2131231424, even though their names mix cursor, calendar, clear, edit and arrow icons.
         */
        public static final int material_cursor_drawable = 2131231415;
        public static final int material_ic_calendar_black_24dp = 2131231416;
        public static final int material_ic_clear_black_24dp = 2131231417;
        public static final int material_ic_edit_black_24dp = 2131231418;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231419;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231420;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231421;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231422;
        public static final int material_ic_menu_arrow_down_black_24dp = 2131231423;
        public static final int material_ic_menu_arrow_up_black_24dp = 2131231424;
        /**
         * The mtrl_ values begin at 2131231437 and stay consecutive up to mtrl_ic_cancel at
         * 2131231441. The next one, mtrl_ic_error, is 2131231445, four higher.
         */
        public static final int mtrl_dialog_background = 2131231437;
        public static final int mtrl_dropdown_arrow = 2131231438;
        public static final int mtrl_ic_arrow_drop_down = 2131231439;
        public static final int mtrl_ic_arrow_drop_up = 2131231440;
        public static final int mtrl_ic_cancel = 2131231441;
        public static final int mtrl_ic_error = 2131231445;
        /**
         * mtrl_popupmenu_background and mtrl_tabs_default_indicator are 14 apart (2131231448 and
         * 2131231462), yet navigation_empty_icon comes immediately after at 2131231463.
         */
        public static final int mtrl_popupmenu_background = 2131231448;
        public static final int mtrl_tabs_default_indicator = 2131231462;
        public static final int navigation_empty_icon = 2131231463;
        /**
         * The notification and notify entries form a consecutive block of twelve values,
         * 2131231468 through 2131231479.
         */
        public static final int notification_action_background = 2131231468;
        public static final int notification_bg = 2131231469;
        public static final int notification_bg_low = 2131231470;
        public static final int notification_bg_low_normal = 2131231471;
        public static final int notification_bg_low_pressed = 2131231472;
        public static final int notification_bg_normal = 2131231473;
        public static final int notification_bg_normal_pressed = 2131231474;
        public static final int notification_icon_background = 2131231475;
        public static final int notification_template_icon_bg = 2131231476;
        public static final int notification_template_icon_low_bg = 2131231477;
        public static final int notification_tile_bg = 2131231478;
        public static final int notify_panel_notification_icon_bg = 2131231479;
        /**
         * This is the largest jump in the class: 2131231724 is 245 above
         * notify_panel_notification_icon_bg. The two tooltip entries close the list as its highest
         * values.
         */
        public static final int tooltip_frame_dark = 2131231724;
        public static final int tooltip_frame_light = 2131231725;

        /**
         * This constructor is private and empty, and nothing in the class calls it, so no instance
         * ever exists. Its only effect is to stop the compiler from adding a public default
         * constructor.
         */
        private R$drawable() {
        }
    }
