/*
 * Declares a fixed table of named int ids, one public static final field per name, and does
 * nothing else. Every value has the same upper half, 0x7F08, and the lower 16 bits rise strictly
 * from 0x0230 to 0x041A in the same order as the names, which are sorted. All fields but
 * coui_back_arrow are compile-time constants, which javac copies into each class that reads them.
 * coui_back_arrow is assigned by the static block at the end, so callers read that field at run
 * time. The class holds no mutable state and cannot be instantiated, so no call order applies.
 */
package app.appinfo;

/**
 * Final, with only static members and one private constructor, so it cannot be subclassed or
 * instantiated. Every use is a static read such as DrawableIds.abc_vector_test. Because the values
 * rise with the declaration order, a new field belongs at the place its value sorts to; a repeated
 * or out-of-place value then shows up as a step that does not rise.
 */
public final class DrawableIds {
    /**
     * Private and empty so that no instance is ever made. Without an explicit constructor, javac
     * would add a public no-argument one and new DrawableIds() would compile.
     */
    private DrawableIds() {
    }

    /**
     * Starts an unbroken run of 80 ids, 0x7F080230 through 0x7F08027F, one per line. In decimal
     * this first value is 2131231280, which is how it appears when printed as an int. Since it is
     * a compile-time constant, callers hold their own copy of the number, so a changed value
     * reaches them only after they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080230;
    public static final int abc_action_bar_item_background_material = 0x7F080231;
    public static final int abc_btn_borderless_material = 0x7F080232;
    public static final int abc_btn_check_material = 0x7F080233;
    public static final int abc_btn_check_material_anim = 0x7F080234;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080235;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F080236;
    public static final int abc_btn_colored_material = 0x7F080237;
    public static final int abc_btn_default_mtrl_shape = 0x7F080238;
    public static final int abc_btn_radio_material = 0x7F080239;
    public static final int abc_btn_radio_material_anim = 0x7F08023A;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F08023B;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F08023C;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F08023D;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F08023E;
    public static final int abc_cab_background_internal_bg = 0x7F08023F;
    public static final int abc_cab_background_top_material = 0x7F080240;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F080241;
    public static final int abc_control_background_material = 0x7F080242;
    public static final int abc_dialog_material_background = 0x7F080243;
    public static final int abc_edit_text_material = 0x7F080244;
    public static final int abc_ic_ab_back_material = 0x7F080245;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F080246;
    public static final int abc_ic_clear_material = 0x7F080247;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080248;
    public static final int abc_ic_go_search_api_material = 0x7F080249;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F08024A;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F08024B;
    public static final int abc_ic_menu_overflow_material = 0x7F08024C;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F08024D;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F08024E;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F08024F;
    public static final int abc_ic_search_api_material = 0x7F080250;
    public static final int abc_ic_voice_search_api_material = 0x7F080251;
    public static final int abc_item_background_holo_dark = 0x7F080252;
    public static final int abc_item_background_holo_light = 0x7F080253;
    public static final int abc_list_divider_material = 0x7F080254;
    public static final int abc_list_divider_mtrl_alpha = 0x7F080255;
    public static final int abc_list_focused_holo = 0x7F080256;
    public static final int abc_list_longpressed_holo = 0x7F080257;
    public static final int abc_list_pressed_holo_dark = 0x7F080258;
    public static final int abc_list_pressed_holo_light = 0x7F080259;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F08025A;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F08025B;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F08025C;
    public static final int abc_list_selector_disabled_holo_light = 0x7F08025D;
    public static final int abc_list_selector_holo_dark = 0x7F08025E;
    public static final int abc_list_selector_holo_light = 0x7F08025F;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080260;
    public static final int abc_popup_background_mtrl_mult = 0x7F080261;
    public static final int abc_ratingbar_indicator_material = 0x7F080262;
    public static final int abc_ratingbar_material = 0x7F080263;
    public static final int abc_ratingbar_small_material = 0x7F080264;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080265;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080266;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080267;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080268;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F080269;
    public static final int abc_seekbar_thumb_material = 0x7F08026A;
    public static final int abc_seekbar_tick_mark_material = 0x7F08026B;
    public static final int abc_seekbar_track_material = 0x7F08026C;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F08026D;
    public static final int abc_spinner_textfield_background_material = 0x7F08026E;
    public static final int abc_star_black_48dp = 0x7F08026F;
    public static final int abc_star_half_black_48dp = 0x7F080270;
    public static final int abc_switch_thumb_material = 0x7F080271;
    public static final int abc_switch_track_mtrl_alpha = 0x7F080272;
    public static final int abc_tab_indicator_material = 0x7F080273;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F080274;
    public static final int abc_text_cursor_material = 0x7F080275;
    public static final int abc_text_select_handle_left_mtrl = 0x7F080276;
    public static final int abc_text_select_handle_middle_mtrl = 0x7F080277;
    public static final int abc_text_select_handle_right_mtrl = 0x7F080278;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F080279;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F08027A;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F08027B;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F08027C;
    public static final int abc_textfield_search_material = 0x7F08027D;
    public static final int abc_vector_test = 0x7F08027E;
    public static final int adaptive_icon_drawable_wrapper = 0x7F08027F;
    /**
     * The low 16 bits jump here from 0x027F to 0x0282, so 0x0280 and 0x0281 have no field in this
     * class. Gaps like this occur throughout the table, so an id cannot be found by counting lines
     * from a neighbour. It can only be read from its own declaration.
     */
    public static final int avd_hide_password = 0x7F080282;
    public static final int avd_show_password = 0x7F080283;
    /**
     * Skips 0x0284 and 0x0285 after avd_show_password at 0x0283. It then starts a run of eight
     * consecutive values, 0x0286 to 0x028D, that stops before the next group.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F080286;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F080287;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F080288;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080289;
    public static final int btn_radio_off_mtrl = 0x7F08028A;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F08028B;
    public static final int btn_radio_on_mtrl = 0x7F08028C;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F08028D;
    /**
     * Three values, 0x028E to 0x0290, are skipped here. This begins the longest unbroken run in
     * the table: 222 fields from 0x7F080291 (decimal 2131231377) to 0x7F08036E. That run includes
     * the slot 0x02A0 held by coui_back_arrow.
     */
    public static final int coui_activity_title_bar = 0x7F080291;
    public static final int coui_alert_bottom_dialog_corner_button_background = 0x7F080292;
    public static final int coui_alert_dialog_background = 0x7F080293;
    public static final int coui_alert_dialog_builder_background = 0x7F080294;
    public static final int coui_alert_dialog_builder_bottom_background = 0x7F080295;
    public static final int coui_alert_dialog_item_background = 0x7F080296;
    public static final int coui_alertdialog_button_background = 0x7F080297;
    public static final int coui_alertdialog_content_background = 0x7F080298;
    public static final int coui_alertdialog_content_full_background = 0x7F080299;
    public static final int coui_alertdialog_list_area = 0x7F08029A;
    public static final int coui_alertdialog_title_bar = 0x7F08029B;
    public static final int coui_app_expander_close = 0x7F08029C;
    public static final int coui_app_expander_close_default = 0x7F08029D;
    public static final int coui_app_expander_open = 0x7F08029E;
    public static final int coui_app_expander_open_default = 0x7F08029F;
    /**
     * A blank final with no initializer. Java then requires exactly one assignment in a static
     * initializer, which the block at the end provides; removing that assignment or adding a
     * second one stops compilation. Its value, 0x7F0802A0 (decimal 2131231392), still fits the
     * sequence between 0x7F08029F above and 0x7F0802A1 below.
     */
    public static final int coui_back_arrow;
    /**
     * This and every field after it is initialised in its declaration with a literal, so each one
     * is a constant expression again. That makes each usable as a switch case label, which
     * coui_back_arrow above is not.
     */
    public static final int coui_back_arrow_disabled = 0x7F0802A1;
    public static final int coui_back_arrow_normal = 0x7F0802A2;
    public static final int coui_back_arrow_pressed = 0x7F0802A3;
    public static final int coui_bottom_alert_dialog_bg = 0x7F0802A4;
    public static final int coui_bottom_tool_navigation_item_bg = 0x7F0802A5;
    public static final int coui_bottom_tool_navigation_item_bg_dark = 0x7F0802A6;
    public static final int coui_btn_check = 0x7F0802A7;
    public static final int coui_btn_check_mark = 0x7F0802A8;
    public static final int coui_btn_check_off_disabled = 0x7F0802A9;
    public static final int coui_btn_check_off_normal = 0x7F0802AA;
    public static final int coui_btn_check_on_disabled = 0x7F0802AB;
    public static final int coui_btn_check_on_normal = 0x7F0802AC;
    public static final int coui_btn_eye_off = 0x7F0802AD;
    public static final int coui_btn_eye_off_anim = 0x7F0802AE;
    public static final int coui_btn_eye_on = 0x7F0802AF;
    public static final int coui_btn_eye_on_anim = 0x7F0802B0;
    public static final int coui_btn_next = 0x7F0802B1;
    public static final int coui_btn_next_disabled = 0x7F0802B2;
    public static final int coui_btn_next_normal = 0x7F0802B3;
    public static final int coui_btn_next_pressed = 0x7F0802B4;
    public static final int coui_btn_part_check_on_disabled = 0x7F0802B5;
    public static final int coui_btn_part_check_on_normal = 0x7F0802B6;
    public static final int coui_btn_radio = 0x7F0802B7;
    public static final int coui_btn_radio_off = 0x7F0802B8;
    public static final int coui_btn_radio_off_disabled = 0x7F0802B9;
    public static final int coui_btn_radio_off_to_on_animation = 0x7F0802BA;
    public static final int coui_btn_radio_on = 0x7F0802BB;
    public static final int coui_btn_radio_on_disabled = 0x7F0802BC;
    public static final int coui_btn_radio_on_to_off_animation = 0x7F0802BD;
    public static final int coui_btn_select = 0x7F0802BE;
    public static final int coui_btn_select_disable = 0x7F0802BF;
    public static final int coui_btn_select_normal = 0x7F0802C0;
    public static final int coui_btn_select_pressed = 0x7F0802C1;
    public static final int coui_center_alert_dialog_bg = 0x7F0802C2;
    public static final int coui_checkbox_part_to_selected = 0x7F0802C3;
    public static final int coui_checkbox_part_to_unselected = 0x7F0802C4;
    public static final int coui_checkbox_selected_to_part = 0x7F0802C5;
    public static final int coui_checkbox_selected_to_unselected = 0x7F0802C6;
    public static final int coui_checkbox_state = 0x7F0802C7;
    public static final int coui_checkbox_unselected_to_part = 0x7F0802C8;
    public static final int coui_checkbox_unselected_to_selected = 0x7F0802C9;
    public static final int coui_date_picker_expand_icon_down = 0x7F0802CA;
    public static final int coui_detail_floating_arrow_down = 0x7F0802CB;
    public static final int coui_detail_floating_arrow_up = 0x7F0802CC;
    public static final int coui_detail_floating_background = 0x7F0802CD;
    public static final int coui_divider_horizontal_default = 0x7F0802CE;
    public static final int coui_divider_horizontal_without_padding = 0x7F0802CF;
    public static final int coui_divider_preference_default = 0x7F0802D0;
    public static final int coui_edittext_default_background = 0x7F0802D1;
    public static final int coui_edittext_default_background_focus = 0x7F0802D2;
    public static final int coui_edittext_default_background_focus_tint = 0x7F0802D3;
    public static final int coui_edittext_default_background_normal = 0x7F0802D4;
    public static final int coui_edittext_password_icon = 0x7F0802D5;
    public static final int coui_edittext_warning_background = 0x7F0802D6;
    public static final int coui_edittext_warning_background_normal = 0x7F0802D7;
    public static final int coui_expander_group = 0x7F0802D8;
    public static final int coui_fast_scroller_message_background = 0x7F0802D9;
    public static final int coui_fast_scroller_slide_bar_background = 0x7F0802DA;
    public static final int coui_fast_scroller_union = 0x7F0802DB;
    public static final int coui_free_bottom_alert_dialog_background = 0x7F0802DC;
    public static final int coui_grid_selector_background = 0x7F0802DD;
    public static final int coui_grid_selector_background_focus = 0x7F0802DE;
    public static final int coui_grid_selector_background_pressed = 0x7F0802DF;
    public static final int coui_ic_chevron_end = 0x7F0802E0;
    public static final int coui_ic_chevron_start = 0x7F0802E1;
    public static final int coui_icon_btn_check = 0x7F0802E2;
    public static final int coui_icon_btn_check_off_normal = 0x7F0802E3;
    public static final int coui_icon_btn_check_on_normal = 0x7F0802E4;
    public static final int coui_icon_btn_selected_to_unselected = 0x7F0802E5;
    public static final int coui_icon_btn_unselected_to_selected = 0x7F0802E6;
    public static final int coui_install_load_progress_circle_load = 0x7F0802E7;
    public static final int coui_install_load_progress_circle_pause = 0x7F0802E8;
    public static final int coui_install_load_progress_circle_reload = 0x7F0802E9;
    public static final int coui_list_preference_bg = 0x7F0802EA;
    public static final int coui_list_selector_background = 0x7F0802EB;
    public static final int coui_list_selector_background_disabled = 0x7F0802EC;
    public static final int coui_list_selector_background_transition = 0x7F0802ED;
    public static final int coui_list_statusbar_bg = 0x7F0802EE;
    public static final int coui_list_toolbar_bg = 0x7F0802EF;
    public static final int coui_lock_pattern_inner_circle = 0x7F0802F0;
    public static final int coui_lock_pattern_outer_circle = 0x7F0802F1;
    public static final int coui_menu_background = 0x7F0802F2;
    public static final int coui_menu_dropdown_panel = 0x7F0802F3;
    public static final int coui_menu_ic_cancel = 0x7F0802F4;
    public static final int coui_menu_ic_cancel_disable = 0x7F0802F5;
    public static final int coui_menu_ic_cancel_normal = 0x7F0802F6;
    public static final int coui_menu_ic_checkbox = 0x7F0802F7;
    public static final int coui_menu_ic_checkbox_selected = 0x7F0802F8;
    public static final int coui_menu_ic_save = 0x7F0802F9;
    public static final int coui_menu_ic_save_disable = 0x7F0802FA;
    public static final int coui_menu_ic_save_normal = 0x7F0802FB;
    public static final int coui_navigation_item_icon = 0x7F0802FC;
    public static final int coui_navigation_popup_bg = 0x7F0802FD;
    public static final int coui_number_keyboard_blur_circle = 0x7F0802FE;
    public static final int coui_number_keyboard_delete = 0x7F0802FF;
    /**
     * A worked check that the entry part is 16 bits wide, not 8: 0x7F0802FF plus one gives
     * 0x7F080300. The low byte rolls over from 0xFF to 0x00 and the byte above it goes from 0x02
     * to 0x03, so the run continues unbroken across this boundary.
     */
    public static final int coui_number_keyboard_normal_circle = 0x7F080300;
    public static final int coui_number_text_cursor_default = 0x7F080301;
    public static final int coui_number_text_select_middle_tint = 0x7F080302;
    public static final int coui_page_indicator_dot = 0x7F080303;
    public static final int coui_page_indicator_dot_stroke = 0x7F080304;
    public static final int coui_pane_fold_normal = 0x7F080305;
    public static final int coui_pane_icon_bg = 0x7F080306;
    public static final int coui_panel_bg_with_shadow = 0x7F080307;
    public static final int coui_panel_bg_without_shadow = 0x7F080308;
    public static final int coui_panel_drag_view = 0x7F080309;
    public static final int coui_panel_nine_patch_bg_with_shadow = 0x7F08030A;
    public static final int coui_popup_list_bottom_normal = 0x7F08030B;
    public static final int coui_popup_list_bottom_pressed = 0x7F08030C;
    public static final int coui_popup_list_bottom_selector = 0x7F08030D;
    public static final int coui_popup_list_center_normal = 0x7F08030E;
    public static final int coui_popup_list_center_pressed = 0x7F08030F;
    public static final int coui_popup_list_center_selector = 0x7F080310;
    public static final int coui_popup_list_selector = 0x7F080311;
    public static final int coui_popup_list_top_normal = 0x7F080312;
    public static final int coui_popup_list_top_pressed = 0x7F080313;
    public static final int coui_popup_list_top_selector = 0x7F080314;
    public static final int coui_popup_window_bg = 0x7F080315;
    public static final int coui_preference_bg_selector = 0x7F080316;
    public static final int coui_progress_horizontal = 0x7F080317;
    public static final int coui_progress_indeterminate_horizontal = 0x7F080318;
    public static final int coui_progressbar_bg_full = 0x7F080319;
    public static final int coui_progressbar_indeterminate1 = 0x7F08031A;
    public static final int coui_progressbar_indeterminate2 = 0x7F08031B;
    public static final int coui_progressbar_indeterminate3 = 0x7F08031C;
    public static final int coui_progressbar_progress_full = 0x7F08031D;
    public static final int coui_rate_star_big_half = 0x7F08031E;
    public static final int coui_rate_star_big_off = 0x7F08031F;
    public static final int coui_rate_star_big_on = 0x7F080320;
    public static final int coui_rate_star_small_half = 0x7F080321;
    public static final int coui_rate_star_small_off = 0x7F080322;
    public static final int coui_rate_star_small_on = 0x7F080323;
    public static final int coui_ratingbar_drawable_big = 0x7F080324;
    public static final int coui_ratingbar_drawable_small = 0x7F080325;
    public static final int coui_recommended_last_bg = 0x7F080326;
    public static final int coui_round_image_view_shadow = 0x7F080327;
    public static final int coui_scrollbar_handle_vertical = 0x7F080328;
    public static final int coui_scrollbar_handle_vertical_dark = 0x7F080329;
    public static final int coui_scrollbar_thumb = 0x7F08032A;
    public static final int coui_search_clear_selector = 0x7F08032B;
    public static final int coui_search_view_close_button_selector = 0x7F08032C;
    public static final int coui_search_view_cursor = 0x7F08032D;
    public static final int coui_search_view_icon = 0x7F08032E;
    public static final int coui_searchview_cancel_button_bg = 0x7F08032F;
    public static final int coui_searchview_corner_rect_bg = 0x7F080330;
    public static final int coui_searchview_edit_background = 0x7F080331;
    public static final int coui_searchview_textfield_default = 0x7F080332;
    public static final int coui_searchview_textfield_disable = 0x7F080333;
    public static final int coui_searchview_voice = 0x7F080334;
    public static final int coui_searchview_voice_normal = 0x7F080335;
    public static final int coui_searchview_voice_pressed = 0x7F080336;
    public static final int coui_seek_thumb = 0x7F080337;
    public static final int coui_seek_thumb_disable = 0x7F080338;
    public static final int coui_seek_thumb_normal = 0x7F080339;
    public static final int coui_shape_btn_check = 0x7F08033A;
    public static final int coui_shape_btn_check_off_disabled = 0x7F08033B;
    public static final int coui_shape_btn_check_off_normal = 0x7F08033C;
    public static final int coui_shape_checkbox_part_to_unselected = 0x7F08033D;
    public static final int coui_shape_checkbox_selected_to_unselected = 0x7F08033E;
    public static final int coui_shape_checkbox_state = 0x7F08033F;
    public static final int coui_shape_checkbox_unselected_to_part = 0x7F080340;
    public static final int coui_shape_checkbox_unselected_to_selected = 0x7F080341;
    public static final int coui_simple_lock_filled_rectangle_icon = 0x7F080342;
    public static final int coui_simple_lock_outlined_rectangle_icon = 0x7F080343;
    public static final int coui_simple_lock_transparent_filled_rectangle_icon = 0x7F080344;
    public static final int coui_simple_lock_transparent_outlined_rectangle_icon = 0x7F080345;
    public static final int coui_slide_copy_background = 0x7F080346;
    public static final int coui_slide_delete_background = 0x7F080347;
    public static final int coui_slide_rename_background = 0x7F080348;
    public static final int coui_slide_view_delete = 0x7F080349;
    public static final int coui_snack_bar_background = 0x7F08034A;
    public static final int coui_spinner_dropdown_background = 0x7F08034B;
    public static final int coui_spinner_dropdown_background_down = 0x7F08034C;
    public static final int coui_spinner_dropdown_background_up = 0x7F08034D;
    public static final int coui_support_menu_item_cover = 0x7F08034E;
    public static final int coui_tab_navigation_view_bg = 0x7F08034F;
    public static final int coui_tab_navigation_view_bg_dark = 0x7F080350;
    public static final int coui_tablayout_bg = 0x7F080351;
    public static final int coui_tablayout_bg_dark = 0x7F080352;
    public static final int coui_text_cursor_default = 0x7F080353;
    public static final int coui_text_select_left_default = 0x7F080354;
    public static final int coui_text_select_left_tint = 0x7F080355;
    public static final int coui_text_select_middle_default = 0x7F080356;
    public static final int coui_text_select_middle_tint = 0x7F080357;
    public static final int coui_text_select_right_default = 0x7F080358;
    public static final int coui_text_select_right_tint = 0x7F080359;
    public static final int coui_tool_tips_arrow_down = 0x7F08035A;
    public static final int coui_tool_tips_arrow_left = 0x7F08035B;
    public static final int coui_tool_tips_arrow_right = 0x7F08035C;
    public static final int coui_tool_tips_arrow_up = 0x7F08035D;
    public static final int coui_tool_tips_background = 0x7F08035E;
    public static final int coui_tool_tips_delete_icon = 0x7F08035F;
    public static final int coui_toolbar_menu_bg = 0x7F080360;
    public static final int coui_toolbar_menu_icon_more = 0x7F080361;
    public static final int coui_toolbar_menu_icon_more_disable = 0x7F080362;
    public static final int coui_toolbar_menu_icon_more_normal = 0x7F080363;
    public static final int coui_toolbar_menu_icon_more_pressed = 0x7F080364;
    public static final int coui_toolbar_text_menu_bg = 0x7F080365;
    public static final int coui_touch_search_popup_bg = 0x7F080366;
    public static final int coui_touchsearch_collect_normal = 0x7F080367;
    public static final int coui_touchsearch_point = 0x7F080368;
    public static final int coui_touchsearch_second_name_background = 0x7F080369;
    public static final int coui_touchsearch_second_name_bg = 0x7F08036A;
    public static final int coui_window_background_selector = 0x7F08036B;
    public static final int coui_window_background_with_card_selector = 0x7F08036C;
    public static final int coui_window_bg_with_card = 0x7F08036D;
    /**
     * Last of the 222-field run. Its value is 0x7F08036E, and 0x036E minus 0x0291 is 221, which
     * matches 222 consecutive fields.
     */
    public static final int coui_with_card_toolbar_bg = 0x7F08036E;
    /**
     * 0x036F has no field here, so this group starts at 0x0370 (decimal 2131231600). It runs
     * without a break for five values, to 0x0374.
     */
    public static final int design_fab_background = 0x7F080370;
    public static final int design_ic_visibility = 0x7F080371;
    public static final int design_ic_visibility_off = 0x7F080372;
    public static final int design_password_eye = 0x7F080373;
    public static final int design_snackbar_background = 0x7F080374;
    /**
     * Ten values, 0x0375 through 0x037E, are skipped before 0x037F. This is one of the two widest
     * gaps in the table.
     */
    public static final int ic_arrow_down_24dp = 0x7F08037F;
    /**
     * From here to 0x03A0 the steps are uneven. 0x037F to 0x0385 skips five values, 0x0385 to
     * 0x0387 skips one, and 0x0389 to 0x0390 skips six. Code that relies on two of these ids being
     * adjacent would be wrong.
     */
    public static final int ic_clock_black_24dp = 0x7F080385;
    public static final int ic_coui_btn_next = 0x7F080387;
    public static final int ic_edit_text_delete = 0x7F080388;
    public static final int ic_edit_text_delete_search_view = 0x7F080389;
    /**
     * Jumps from 0x0389 to 0x0390, so 0x038A through 0x038F have no field. The next value, 0x0391,
     * follows directly.
     */
    public static final int ic_instant_app_badge = 0x7F080390;
    public static final int ic_keyboard_black_24dp = 0x7F080391;
    /**
     * Skips 0x0392 and 0x0393. Seven consecutive values then run from 0x0394 to 0x039A.
     */
    public static final int ic_m3_chip_check = 0x7F080394;
    public static final int ic_m3_chip_checked_circle = 0x7F080395;
    public static final int ic_m3_chip_close = 0x7F080396;
    public static final int ic_mtrl_checked_circle = 0x7F080397;
    public static final int ic_mtrl_chip_checked_black = 0x7F080398;
    public static final int ic_mtrl_chip_checked_circle = 0x7F080399;
    public static final int ic_mtrl_chip_close_circle = 0x7F08039A;
    /**
     * Skips four values, 0x039B to 0x039E. This pair, 0x039F and 0x03A0, is followed by the widest
     * gap in the table.
     */
    public static final int ic_search_clear_normal = 0x7F08039F;
    public static final int ic_search_clear_pressed = 0x7F0803A0;
    /**
     * Eighteen values, 0x03A1 through 0x03B2, are skipped before 0x7F0803B3 (decimal 2131231667).
     * From here 26 fields run without a break to 0x03CC: 0x03CC minus 0x03B3 is 25, plus one.
     */
    public static final int m3_appbar_background = 0x7F0803B3;
    public static final int m3_popupmenu_background_overlay = 0x7F0803B4;
    public static final int m3_radiobutton_ripple = 0x7F0803B5;
    public static final int m3_selection_control_ripple = 0x7F0803B6;
    public static final int m3_tabs_background = 0x7F0803B7;
    public static final int m3_tabs_line_indicator = 0x7F0803B8;
    public static final int m3_tabs_rounded_line_indicator = 0x7F0803B9;
    public static final int m3_tabs_transparent_background = 0x7F0803BA;
    public static final int material_cursor_drawable = 0x7F0803BB;
    public static final int material_ic_calendar_black_24dp = 0x7F0803BC;
    public static final int material_ic_clear_black_24dp = 0x7F0803BD;
    public static final int material_ic_edit_black_24dp = 0x7F0803BE;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F0803BF;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F0803C0;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F0803C1;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F0803C2;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F0803C3;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F0803C4;
    public static final int menu_ic_add = 0x7F0803C5;
    public static final int menu_ic_add_disabled = 0x7F0803C6;
    public static final int menu_ic_add_normal = 0x7F0803C7;
    public static final int menu_ic_add_pressed = 0x7F0803C8;
    public static final int menu_ic_cancel = 0x7F0803C9;
    public static final int menu_ic_cancel_disable = 0x7F0803CA;
    public static final int menu_ic_cancel_normal = 0x7F0803CB;
    public static final int menu_ic_delete = 0x7F0803CC;
    /**
     * Three values, 0x03CD to 0x03CF, are skipped. A run of 14 then continues unbroken from 0x03D0
     * to 0x03DD, across the change in name prefix.
     */
    public static final int menu_ic_save = 0x7F0803D0;
    public static final int menu_ic_save_disable = 0x7F0803D1;
    public static final int menu_ic_save_normal = 0x7F0803D2;
    public static final int mtrl_dialog_background = 0x7F0803D3;
    public static final int mtrl_dropdown_arrow = 0x7F0803D4;
    public static final int mtrl_ic_arrow_drop_down = 0x7F0803D5;
    public static final int mtrl_ic_arrow_drop_up = 0x7F0803D6;
    public static final int mtrl_ic_cancel = 0x7F0803D7;
    public static final int mtrl_ic_error = 0x7F0803D8;
    public static final int mtrl_navigation_bar_item_background = 0x7F0803D9;
    public static final int mtrl_popupmenu_background = 0x7F0803DA;
    public static final int mtrl_popupmenu_background_overlay = 0x7F0803DB;
    public static final int mtrl_tabs_default_indicator = 0x7F0803DC;
    public static final int navigation_empty_icon = 0x7F0803DD;
    /**
     * A single value, 0x03DE, is skipped before 0x03DF. This is followed at once by another skip
     * of two.
     */
    public static final int notification_action_background = 0x7F0803DF;
    /**
     * 0x03E0 and 0x03E1 have no field. Six consecutive values then run from 0x03E2 to 0x03E7.
     */
    public static final int notification_bg = 0x7F0803E2;
    public static final int notification_bg_low = 0x7F0803E3;
    public static final int notification_bg_low_normal = 0x7F0803E4;
    public static final int notification_bg_low_pressed = 0x7F0803E5;
    public static final int notification_bg_normal = 0x7F0803E6;
    public static final int notification_bg_normal_pressed = 0x7F0803E7;
    /**
     * Five values, 0x03E8 through 0x03EC, are skipped here. Only one more field follows before the
     * next skip.
     */
    public static final int notification_icon_background = 0x7F0803ED;
    /**
     * Skips 0x03EE and 0x03EF. Three consecutive values follow, 0x03F0 to 0x03F2.
     */
    public static final int notification_template_icon_bg = 0x7F0803F0;
    public static final int notification_template_icon_low_bg = 0x7F0803F1;
    public static final int notification_tile_bg = 0x7F0803F2;
    /**
     * Skips 0x03F3 and 0x03F4. This single field stands alone between two gaps of two.
     */
    public static final int notify_panel_notification_icon_bg = 0x7F0803F5;
    /**
     * 0x03F6 and 0x03F7 have no field. Three consecutive values run from 0x03F8 to 0x03FA, and the
     * next field skips two more.
     */
    public static final int preference_list_divider_material = 0x7F0803F8;
    public static final int recommended_text_ripple_bg = 0x7F0803F9;
    public static final int red_dot_stroke_circle = 0x7F0803FA;
    /**
     * Skips 0x03FB and 0x03FC. Another gap of three follows right after this single field.
     */
    public static final int search_linear_divider = 0x7F0803FD;
    /**
     * Skips 0x03FE through 0x0400, so the low part crosses from 0x03xx to 0x04xx inside the gap. A
     * run of 13 then goes unbroken from 0x0401 to 0x040D.
     */
    public static final int switch_custom_track_off = 0x7F080401;
    public static final int switch_custom_track_off_disable = 0x7F080402;
    public static final int switch_custom_track_on = 0x7F080403;
    public static final int switch_custom_track_on_disable = 0x7F080404;
    public static final int switch_loading = 0x7F080405;
    public static final int switch_themed_checked_drawable = 0x7F080406;
    public static final int switch_themed_loading_checked_background = 0x7F080407;
    public static final int switch_themed_loading_unchecked_background = 0x7F080408;
    public static final int switch_themed_unchecked_drawable = 0x7F080409;
    public static final int switch_track_background = 0x7F08040A;
    /**
     * Part of the 13-value run; its value is 0x040B. The name is used as it stands: nothing in
     * this class treats any field differently from the others.
     */
    public static final int test_custom_background = 0x7F08040B;
    public static final int test_level_drawable = 0x7F08040C;
    public static final int text_ripple_bg = 0x7F08040D;
    /**
     * 0x040E and 0x040F have no field. Three consecutive values run from 0x0410 to 0x0412.
     */
    public static final int tool_menu_ic_delete_disabled = 0x7F080410;
    public static final int tool_menu_ic_delete_normal = 0x7F080411;
    public static final int tool_menu_ic_delete_pressed = 0x7F080412;
    /**
     * 0x0413 is skipped. This pair of values, 0x0414 and 0x0415, is followed by a one-value gap.
     */
    public static final int tooltip_frame_dark = 0x7F080414;
    public static final int tooltip_frame_light = 0x7F080415;
    /**
     * 0x0416 is skipped. The last four values, 0x0417 to 0x041A, run without a break to the end of
     * the table.
     */
    public static final int zen_edit_btn_check = 0x7F080417;
    public static final int zen_mode_empty_rule = 0x7F080418;
    public static final int zen_statusbar_bg = 0x7F080419;
    /**
     * Highest value in the table: 0x7F08041A, or 2131231770 in decimal. The span from 0x0230 to
     * 0x041A covers 491 slots and holds 411 fields, so 80 slots have no field here. With 0x7F as
     * the top byte, every value is below Integer.MAX_VALUE and so positive; a top byte of 0x80 or
     * more would make the int literal negative.
     */
    public static final int zen_toolbar_bg = 0x7F08041A;

    // Assigned at class initialisation, so it is not a compile-time constant.
    static {
        // Because this value is set here rather than in the declaration, reading coui_back_arrow
        // makes the JVM run this block first if the class has not been initialised yet. Reading
        // any other field does not, since javac has already copied those numbers into the caller.
        // A change to 0x7F0802A0 here is seen by callers without recompiling them, which is not
        // true of the other fields.
        coui_back_arrow = 0x7F0802A0;
    }
}
