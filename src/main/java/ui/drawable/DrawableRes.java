/*
 * Maps drawable names to fixed int identifiers through public static final fields, so other code
 * can refer to each ID by name. The class holds 378 fields. Most of them, 335, get their value in
 * the declaration and are therefore compile-time constants. The other 43 are declared blank and
 * get their values in the static block at the end. Read in declaration order, the values strictly
 * increase, so no two fields share a value. There is no other state and no required call order.
 */
package ui.drawable;

/**
 * Drawable resource IDs.
 */
public final class DrawableRes {

    /**
     * The private constructor blocks instances, and the final modifier blocks subclasses. Since
     * every member is static, an instance would carry nothing.
     */
    private DrawableRes() {
    }

    /**
     * The run starting here goes from abc_ab_share_pack_mtrl_alpha at 2131231280 to
     * abc_vector_test at 2131231358, rising by exactly one per field. That is 79 fields across a
     * span of 78, with no value skipped or repeated.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231280;
    /**
     * A field like this is a constant variable under Java rules: it is final, primitive, and
     * initialized with a constant expression. The compiler copies its number into every class that
     * reads it. Changing the number here therefore reaches those readers only when they are
     * recompiled as well.
     */
    public static final int abc_action_bar_item_background_material = 2131231281;
    public static final int abc_btn_borderless_material = 2131231282;
    public static final int abc_btn_check_material = 2131231283;
    public static final int abc_btn_check_material_anim = 2131231284;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231285;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231286;
    public static final int abc_btn_colored_material = 2131231287;
    public static final int abc_btn_default_mtrl_shape = 2131231288;
    public static final int abc_btn_radio_material = 2131231289;
    public static final int abc_btn_radio_material_anim = 2131231290;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231291;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231292;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231293;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231294;
    public static final int abc_cab_background_internal_bg = 2131231295;
    public static final int abc_cab_background_top_material = 2131231296;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231297;
    public static final int abc_control_background_material = 2131231298;
    public static final int abc_dialog_material_background = 2131231299;
    public static final int abc_edit_text_material = 2131231300;
    public static final int abc_ic_ab_back_material = 2131231301;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231302;
    public static final int abc_ic_clear_material = 2131231303;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231304;
    public static final int abc_ic_go_search_api_material = 2131231305;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231306;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231307;
    public static final int abc_ic_menu_overflow_material = 2131231308;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231309;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231310;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231311;
    public static final int abc_ic_search_api_material = 2131231312;
    public static final int abc_ic_voice_search_api_material = 2131231313;
    public static final int abc_item_background_holo_dark = 2131231314;
    public static final int abc_item_background_holo_light = 2131231315;
    public static final int abc_list_divider_material = 2131231316;
    public static final int abc_list_divider_mtrl_alpha = 2131231317;
    public static final int abc_list_focused_holo = 2131231318;
    public static final int abc_list_longpressed_holo = 2131231319;
    public static final int abc_list_pressed_holo_dark = 2131231320;
    public static final int abc_list_pressed_holo_light = 2131231321;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231322;
    public static final int abc_list_selector_background_transition_holo_light = 2131231323;
    public static final int abc_list_selector_disabled_holo_dark = 2131231324;
    public static final int abc_list_selector_disabled_holo_light = 2131231325;
    public static final int abc_list_selector_holo_dark = 2131231326;
    public static final int abc_list_selector_holo_light = 2131231327;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231328;
    public static final int abc_popup_background_mtrl_mult = 2131231329;
    public static final int abc_ratingbar_indicator_material = 2131231330;
    public static final int abc_ratingbar_material = 2131231331;
    public static final int abc_ratingbar_small_material = 2131231332;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231333;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231334;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231335;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231336;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231337;
    public static final int abc_seekbar_thumb_material = 2131231338;
    public static final int abc_seekbar_tick_mark_material = 2131231339;
    public static final int abc_seekbar_track_material = 2131231340;
    public static final int abc_spinner_mtrl_am_alpha = 2131231341;
    public static final int abc_spinner_textfield_background_material = 2131231342;
    public static final int abc_star_black_48dp = 2131231343;
    public static final int abc_star_half_black_48dp = 2131231344;
    public static final int abc_switch_thumb_material = 2131231345;
    public static final int abc_switch_track_mtrl_alpha = 2131231346;
    public static final int abc_tab_indicator_material = 2131231347;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231348;
    public static final int abc_text_cursor_material = 2131231349;
    public static final int abc_text_select_handle_left_mtrl = 2131231350;
    public static final int abc_text_select_handle_middle_mtrl = 2131231351;
    public static final int abc_text_select_handle_right_mtrl = 2131231352;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231353;
    public static final int abc_textfield_default_mtrl_alpha = 2131231354;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231355;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231356;
    public static final int abc_textfield_search_material = 2131231357;
    /**
     * abc_vector_test closes the first run. The next field, avd_hide_password, jumps to
     * 2131231362, so no field in this class holds 2131231359, 2131231360 or 2131231361.
     */
    public static final int abc_vector_test = 2131231358;
    /**
     * The two avd fields take 2131231362 and 2131231363. Nothing here holds 2131231364 or
     * 2131231365 before the btn_ group.
     */
    public static final int avd_hide_password = 2131231362;
    public static final int avd_show_password = 2131231363;
    /**
     * The eight btn_ fields occupy 2131231366 through 2131231373 without a gap, in declaration
     * order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231366;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231367;
    public static final int btn_checkbox_unchecked_mtrl = 2131231368;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231369;
    public static final int btn_radio_off_mtrl = 2131231370;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231371;
    public static final int btn_radio_on_mtrl = 2131231372;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231373;
    /**
     * From coui_activity_title_bar at 2131231377 to coui_with_card_toolbar_bg at 2131231598,
     * values rise by exactly one per field across 222 fields. This run includes the blank fields
     * that are filled by the static block; they take the numbers that keep the run unbroken.
     */
    public static final int coui_activity_title_bar = 2131231377;
    /**
     * This field has no initializer, so it is a blank final. Java requires the static block to
     * assign it exactly once. Removing that assignment, or adding a second one, fails compilation.
     * Its value, 2131231378, sits between coui_activity_title_bar at 2131231377 and
     * coui_alert_dialog_background at 2131231379.
     */
    public static final int coui_alert_bottom_dialog_corner_button_background;
    public static final int coui_alert_dialog_background = 2131231379;
    /**
     * This field is not a constant variable, so a read from another class compiles to a field
     * access rather than an inlined number. That reader sees the value the static block stored,
     * 2131231380. The first such read also causes DrawableRes to be initialized.
     */
    public static final int coui_alert_dialog_builder_background;
    public static final int coui_alert_dialog_builder_bottom_background = 2131231381;
    public static final int coui_alert_dialog_item_background = 2131231382;
    public static final int coui_alertdialog_button_background = 2131231383;
    public static final int coui_alertdialog_content_background = 2131231384;
    public static final int coui_alertdialog_content_full_background = 2131231385;
    public static final int coui_alertdialog_list_area = 2131231386;
    public static final int coui_alertdialog_title_bar = 2131231387;
    public static final int coui_app_expander_close = 2131231388;
    public static final int coui_app_expander_close_default = 2131231389;
    public static final int coui_app_expander_open = 2131231390;
    public static final int coui_app_expander_open_default = 2131231391;
    /**
     * A blank field's value is not a constant expression. For that reason coui_back_arrow cannot
     * serve as a switch case label or an annotation element value. Its neighbour
     * coui_back_arrow_disabled, initialized with 2131231393, can. The static block gives
     * coui_back_arrow 2131231392.
     */
    public static final int coui_back_arrow;
    public static final int coui_back_arrow_disabled = 2131231393;
    public static final int coui_back_arrow_normal = 2131231394;
    public static final int coui_back_arrow_pressed = 2131231395;
    public static final int coui_bottom_alert_dialog_bg = 2131231396;
    /**
     * The blank coui_bottom_tool_navigation_item_bg receives 2131231397 from the static block, one
     * below its _dark sibling at 2131231398.
     */
    public static final int coui_bottom_tool_navigation_item_bg;
    public static final int coui_bottom_tool_navigation_item_bg_dark = 2131231398;
    public static final int coui_btn_check = 2131231399;
    public static final int coui_btn_check_mark = 2131231400;
    public static final int coui_btn_check_off_disabled = 2131231401;
    public static final int coui_btn_check_off_normal = 2131231402;
    public static final int coui_btn_check_on_disabled = 2131231403;
    public static final int coui_btn_check_on_normal = 2131231404;
    public static final int coui_btn_eye_off = 2131231405;
    public static final int coui_btn_eye_off_anim = 2131231406;
    public static final int coui_btn_eye_on = 2131231407;
    public static final int coui_btn_eye_on_anim = 2131231408;
    public static final int coui_btn_next = 2131231409;
    public static final int coui_btn_next_disabled = 2131231410;
    public static final int coui_btn_next_normal = 2131231411;
    public static final int coui_btn_next_pressed = 2131231412;
    public static final int coui_btn_part_check_on_disabled = 2131231413;
    public static final int coui_btn_part_check_on_normal = 2131231414;
    public static final int coui_btn_radio = 2131231415;
    public static final int coui_btn_radio_off = 2131231416;
    public static final int coui_btn_radio_off_disabled = 2131231417;
    public static final int coui_btn_radio_off_to_on_animation = 2131231418;
    public static final int coui_btn_radio_on = 2131231419;
    public static final int coui_btn_radio_on_disabled = 2131231420;
    public static final int coui_btn_radio_on_to_off_animation = 2131231421;
    public static final int coui_btn_select = 2131231422;
    public static final int coui_btn_select_disable = 2131231423;
    public static final int coui_btn_select_normal = 2131231424;
    public static final int coui_btn_select_pressed = 2131231425;
    public static final int coui_center_alert_dialog_bg = 2131231426;
    public static final int coui_checkbox_part_to_selected = 2131231427;
    public static final int coui_checkbox_part_to_unselected = 2131231428;
    public static final int coui_checkbox_selected_to_part = 2131231429;
    public static final int coui_checkbox_selected_to_unselected = 2131231430;
    public static final int coui_checkbox_state = 2131231431;
    public static final int coui_checkbox_unselected_to_part = 2131231432;
    public static final int coui_checkbox_unselected_to_selected = 2131231433;
    public static final int coui_date_picker_expand_icon_down = 2131231434;
    public static final int coui_detail_floating_arrow_down = 2131231435;
    public static final int coui_detail_floating_arrow_up = 2131231436;
    public static final int coui_detail_floating_background = 2131231437;
    /**
     * Here the blank coui_divider_horizontal_default (2131231438) and the blank
     * coui_divider_preference_default (2131231440) bracket the initialized
     * coui_divider_horizontal_without_padding at 2131231439.
     */
    public static final int coui_divider_horizontal_default;
    public static final int coui_divider_horizontal_without_padding = 2131231439;
    public static final int coui_divider_preference_default;
    public static final int coui_edittext_default_background = 2131231441;
    public static final int coui_edittext_default_background_focus = 2131231442;
    public static final int coui_edittext_default_background_focus_tint = 2131231443;
    public static final int coui_edittext_default_background_normal = 2131231444;
    public static final int coui_edittext_password_icon = 2131231445;
    public static final int coui_edittext_warning_background = 2131231446;
    public static final int coui_edittext_warning_background_normal = 2131231447;
    public static final int coui_expander_group = 2131231448;
    /**
     * Four blank fields in a row, from coui_fast_scroller_message_background to
     * coui_free_bottom_alert_dialog_background, take 2131231449 to 2131231452. The static block
     * assigns them in the same order they are declared.
     */
    public static final int coui_fast_scroller_message_background;
    public static final int coui_fast_scroller_slide_bar_background;
    public static final int coui_fast_scroller_union;
    public static final int coui_free_bottom_alert_dialog_background;
    public static final int coui_grid_selector_background = 2131231453;
    public static final int coui_grid_selector_background_focus = 2131231454;
    public static final int coui_grid_selector_background_pressed = 2131231455;
    public static final int coui_ic_chevron_end = 2131231456;
    public static final int coui_ic_chevron_start = 2131231457;
    public static final int coui_icon_btn_check = 2131231458;
    public static final int coui_icon_btn_check_off_normal = 2131231459;
    public static final int coui_icon_btn_check_on_normal = 2131231460;
    public static final int coui_icon_btn_selected_to_unselected = 2131231461;
    public static final int coui_icon_btn_unselected_to_selected = 2131231462;
    /**
     * The three blank coui_install_load_progress_circle fields (load, pause, reload) get
     * 2131231463, 2131231464 and 2131231465. The next field, coui_list_preference_bg, continues at
     * 2131231466.
     */
    public static final int coui_install_load_progress_circle_load;
    public static final int coui_install_load_progress_circle_pause;
    public static final int coui_install_load_progress_circle_reload;
    public static final int coui_list_preference_bg = 2131231466;
    /**
     * Only the base coui_list_selector_background is blank, and it gets 2131231467. Its _disabled
     * and _transition variants right after it are initialized inline with 2131231468 and
     * 2131231469.
     */
    public static final int coui_list_selector_background;
    public static final int coui_list_selector_background_disabled = 2131231468;
    public static final int coui_list_selector_background_transition = 2131231469;
    public static final int coui_list_statusbar_bg = 2131231470;
    public static final int coui_list_toolbar_bg = 2131231471;
    /**
     * The inner and outer coui_lock_pattern circle fields are both blank and are assigned
     * 2131231472 and 2131231473 in that order.
     */
    public static final int coui_lock_pattern_inner_circle;
    public static final int coui_lock_pattern_outer_circle;
    public static final int coui_menu_background = 2131231474;
    public static final int coui_menu_dropdown_panel = 2131231475;
    public static final int coui_menu_ic_cancel = 2131231476;
    public static final int coui_menu_ic_cancel_disable = 2131231477;
    public static final int coui_menu_ic_cancel_normal = 2131231478;
    public static final int coui_menu_ic_checkbox = 2131231479;
    public static final int coui_menu_ic_checkbox_selected = 2131231480;
    public static final int coui_menu_ic_save = 2131231481;
    public static final int coui_menu_ic_save_disable = 2131231482;
    public static final int coui_menu_ic_save_normal = 2131231483;
    public static final int coui_navigation_item_icon = 2131231484;
    /**
     * coui_navigation_popup_bg and the three coui_number_keyboard fields are blank, taking
     * 2131231485 through 2131231488. The initialized coui_number_text_cursor_default then resumes
     * at 2131231489.
     */
    public static final int coui_navigation_popup_bg;
    public static final int coui_number_keyboard_blur_circle;
    public static final int coui_number_keyboard_delete;
    public static final int coui_number_keyboard_normal_circle;
    public static final int coui_number_text_cursor_default = 2131231489;
    public static final int coui_number_text_select_middle_tint = 2131231490;
    /**
     * Both coui_page_indicator fields are blank, with the plain dot at 2131231491 and the stroke
     * variant at 2131231492.
     */
    public static final int coui_page_indicator_dot;
    public static final int coui_page_indicator_dot_stroke;
    public static final int coui_pane_fold_normal = 2131231493;
    public static final int coui_pane_icon_bg = 2131231494;
    /**
     * The three coui_panel fields here are blank, at 2131231495, 2131231496 and 2131231497.
     * coui_panel_nine_patch_bg_with_shadow is initialized at 2131231498.
     */
    public static final int coui_panel_bg_with_shadow;
    public static final int coui_panel_bg_without_shadow;
    public static final int coui_panel_drag_view;
    public static final int coui_panel_nine_patch_bg_with_shadow = 2131231498;
    public static final int coui_popup_list_bottom_normal = 2131231499;
    public static final int coui_popup_list_bottom_pressed = 2131231500;
    /**
     * Each positional popup list _selector field is blank and takes the value right after its
     * _normal and _pressed pair. For the bottom position the values are 2131231499, then
     * 2131231500, then 2131231501.
     */
    public static final int coui_popup_list_bottom_selector;
    public static final int coui_popup_list_center_normal = 2131231502;
    public static final int coui_popup_list_center_pressed = 2131231503;
    public static final int coui_popup_list_center_selector;
    /**
     * Unlike its bottom, center and top siblings, coui_popup_list_selector is initialized inline,
     * with 2131231505.
     */
    public static final int coui_popup_list_selector = 2131231505;
    public static final int coui_popup_list_top_normal = 2131231506;
    public static final int coui_popup_list_top_pressed = 2131231507;
    /**
     * The top selector and coui_popup_window_bg are blank, at 2131231508 and 2131231509. They
     * close the popup group before coui_preference_bg_selector at 2131231510.
     */
    public static final int coui_popup_list_top_selector;
    public static final int coui_popup_window_bg;
    public static final int coui_preference_bg_selector = 2131231510;
    public static final int coui_progress_horizontal = 2131231511;
    public static final int coui_progress_indeterminate_horizontal = 2131231512;
    public static final int coui_progressbar_bg_full = 2131231513;
    public static final int coui_progressbar_indeterminate1 = 2131231514;
    public static final int coui_progressbar_indeterminate2 = 2131231515;
    public static final int coui_progressbar_indeterminate3 = 2131231516;
    public static final int coui_progressbar_progress_full = 2131231517;
    public static final int coui_rate_star_big_half = 2131231518;
    public static final int coui_rate_star_big_off = 2131231519;
    public static final int coui_rate_star_big_on = 2131231520;
    public static final int coui_rate_star_small_half = 2131231521;
    public static final int coui_rate_star_small_off = 2131231522;
    public static final int coui_rate_star_small_on = 2131231523;
    public static final int coui_ratingbar_drawable_big = 2131231524;
    public static final int coui_ratingbar_drawable_small = 2131231525;
    /**
     * coui_recommended_last_bg and coui_round_image_view_shadow are blank and receive 2131231526
     * and 2131231527.
     */
    public static final int coui_recommended_last_bg;
    public static final int coui_round_image_view_shadow;
    public static final int coui_scrollbar_handle_vertical = 2131231528;
    public static final int coui_scrollbar_handle_vertical_dark = 2131231529;
    public static final int coui_scrollbar_thumb = 2131231530;
    public static final int coui_search_clear_selector = 2131231531;
    public static final int coui_search_view_close_button_selector = 2131231532;
    public static final int coui_search_view_cursor = 2131231533;
    public static final int coui_search_view_icon = 2131231534;
    public static final int coui_searchview_cancel_button_bg = 2131231535;
    public static final int coui_searchview_corner_rect_bg = 2131231536;
    public static final int coui_searchview_edit_background = 2131231537;
    public static final int coui_searchview_textfield_default = 2131231538;
    public static final int coui_searchview_textfield_disable = 2131231539;
    public static final int coui_searchview_voice = 2131231540;
    public static final int coui_searchview_voice_normal = 2131231541;
    public static final int coui_searchview_voice_pressed = 2131231542;
    public static final int coui_seek_thumb = 2131231543;
    public static final int coui_seek_thumb_disable = 2131231544;
    public static final int coui_seek_thumb_normal = 2131231545;
    public static final int coui_shape_btn_check = 2131231546;
    public static final int coui_shape_btn_check_off_disabled = 2131231547;
    public static final int coui_shape_btn_check_off_normal = 2131231548;
    public static final int coui_shape_checkbox_part_to_unselected = 2131231549;
    public static final int coui_shape_checkbox_selected_to_unselected = 2131231550;
    public static final int coui_shape_checkbox_state = 2131231551;
    public static final int coui_shape_checkbox_unselected_to_part = 2131231552;
    public static final int coui_shape_checkbox_unselected_to_selected = 2131231553;
    public static final int coui_simple_lock_filled_rectangle_icon = 2131231554;
    public static final int coui_simple_lock_outlined_rectangle_icon = 2131231555;
    public static final int coui_simple_lock_transparent_filled_rectangle_icon = 2131231556;
    public static final int coui_simple_lock_transparent_outlined_rectangle_icon = 2131231557;
    /**
     * Four blank coui_slide fields (copy, delete and rename backgrounds, then the view delete
     * icon) take 2131231558 to 2131231561. coui_snack_bar_background follows at 2131231562.
     */
    public static final int coui_slide_copy_background;
    public static final int coui_slide_delete_background;
    public static final int coui_slide_rename_background;
    public static final int coui_slide_view_delete;
    public static final int coui_snack_bar_background = 2131231562;
    public static final int coui_spinner_dropdown_background = 2131231563;
    public static final int coui_spinner_dropdown_background_down = 2131231564;
    public static final int coui_spinner_dropdown_background_up = 2131231565;
    /**
     * The blank coui_support_menu_item_cover receives 2131231566, between the spinner group ending
     * at 2131231565 and coui_tab_navigation_view_bg at 2131231567.
     */
    public static final int coui_support_menu_item_cover;
    public static final int coui_tab_navigation_view_bg = 2131231567;
    public static final int coui_tab_navigation_view_bg_dark = 2131231568;
    public static final int coui_tablayout_bg = 2131231569;
    public static final int coui_tablayout_bg_dark = 2131231570;
    public static final int coui_text_cursor_default = 2131231571;
    public static final int coui_text_select_left_default = 2131231572;
    public static final int coui_text_select_left_tint = 2131231573;
    public static final int coui_text_select_middle_default = 2131231574;
    public static final int coui_text_select_middle_tint = 2131231575;
    public static final int coui_text_select_right_default = 2131231576;
    public static final int coui_text_select_right_tint = 2131231577;
    public static final int coui_tool_tips_arrow_down = 2131231578;
    public static final int coui_tool_tips_arrow_left = 2131231579;
    public static final int coui_tool_tips_arrow_right = 2131231580;
    public static final int coui_tool_tips_arrow_up = 2131231581;
    public static final int coui_tool_tips_background = 2131231582;
    public static final int coui_tool_tips_delete_icon = 2131231583;
    /**
     * coui_toolbar_menu_bg (2131231584) and coui_toolbar_menu_icon_more (2131231585) are blank.
     * The _disable, _normal and _pressed variants of the icon are initialized at 2131231586
     * through 2131231588.
     */
    public static final int coui_toolbar_menu_bg;
    public static final int coui_toolbar_menu_icon_more;
    public static final int coui_toolbar_menu_icon_more_disable = 2131231586;
    public static final int coui_toolbar_menu_icon_more_normal = 2131231587;
    public static final int coui_toolbar_menu_icon_more_pressed = 2131231588;
    /**
     * coui_toolbar_text_menu_bg and coui_touch_search_popup_bg are blank, at 2131231589 and
     * 2131231590.
     */
    public static final int coui_toolbar_text_menu_bg;
    public static final int coui_touch_search_popup_bg;
    public static final int coui_touchsearch_collect_normal = 2131231591;
    public static final int coui_touchsearch_point = 2131231592;
    public static final int coui_touchsearch_second_name_background = 2131231593;
    public static final int coui_touchsearch_second_name_bg = 2131231594;
    public static final int coui_window_background_selector = 2131231595;
    /**
     * The blank coui_window_background_with_card_selector takes 2131231596, between
     * coui_window_background_selector at 2131231595 and coui_window_bg_with_card at 2131231597.
     */
    public static final int coui_window_background_with_card_selector;
    public static final int coui_window_bg_with_card = 2131231597;
    /**
     * This field ends the 222-field run at 2131231598. design_fab_background starts at 2131231600,
     * so 2131231599 has no field here.
     */
    public static final int coui_with_card_toolbar_bg = 2131231598;
    public static final int design_fab_background = 2131231600;
    public static final int design_ic_visibility = 2131231601;
    public static final int design_ic_visibility_off = 2131231602;
    public static final int design_password_eye = 2131231603;
    public static final int design_snackbar_background = 2131231604;
    /**
     * From here the ic_ fields still increase but with gaps. Their values are 2131231615,
     * 2131231621, 2131231623 to 2131231625, 2131231633, 2131231639 to 2131231642, and 2131231647
     * to 2131231648.
     */
    public static final int ic_arrow_down_24dp = 2131231615;
    public static final int ic_clock_black_24dp = 2131231621;
    public static final int ic_coui_btn_next = 2131231623;
    public static final int ic_edit_text_delete = 2131231624;
    public static final int ic_edit_text_delete_search_view = 2131231625;
    public static final int ic_keyboard_black_24dp = 2131231633;
    public static final int ic_mtrl_checked_circle = 2131231639;
    public static final int ic_mtrl_chip_checked_black = 2131231640;
    public static final int ic_mtrl_chip_checked_circle = 2131231641;
    public static final int ic_mtrl_chip_close_circle = 2131231642;
    public static final int ic_search_clear_normal = 2131231647;
    public static final int ic_search_clear_pressed = 2131231648;
    /**
     * The ten material_ fields form one unbroken run, from 2131231675 for material_cursor_drawable
     * to 2131231684 for material_ic_menu_arrow_up_black_24dp.
     */
    public static final int material_cursor_drawable = 2131231675;
    public static final int material_ic_calendar_black_24dp = 2131231676;
    public static final int material_ic_clear_black_24dp = 2131231677;
    public static final int material_ic_edit_black_24dp = 2131231678;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231679;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231680;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231681;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231682;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231683;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231684;
    /**
     * The mtrl_ fields run from 2131231699 to 2131231706 without a gap. The run then skips
     * 2131231707, and mtrl_tabs_default_indicator sits at 2131231708.
     */
    public static final int mtrl_dialog_background = 2131231699;
    public static final int mtrl_dropdown_arrow = 2131231700;
    public static final int mtrl_ic_arrow_drop_down = 2131231701;
    public static final int mtrl_ic_arrow_drop_up = 2131231702;
    public static final int mtrl_ic_cancel = 2131231703;
    public static final int mtrl_ic_error = 2131231704;
    public static final int mtrl_navigation_bar_item_background = 2131231705;
    public static final int mtrl_popupmenu_background = 2131231706;
    public static final int mtrl_tabs_default_indicator = 2131231708;
    /**
     * navigation_empty_icon at 2131231709 directly follows mtrl_tabs_default_indicator.
     * notification_action_background then skips ahead to 2131231711.
     */
    public static final int navigation_empty_icon = 2131231709;
    public static final int notification_action_background = 2131231711;
    /**
     * The six notification_bg fields occupy 2131231714 through 2131231719 consecutively.
     * notification_icon_background then resumes at 2131231725.
     */
    public static final int notification_bg = 2131231714;
    public static final int notification_bg_low = 2131231715;
    public static final int notification_bg_low_normal = 2131231716;
    public static final int notification_bg_low_pressed = 2131231717;
    public static final int notification_bg_normal = 2131231718;
    public static final int notification_bg_normal_pressed = 2131231719;
    public static final int notification_icon_background = 2131231725;
    public static final int notification_template_icon_bg = 2131231728;
    public static final int notification_template_icon_low_bg = 2131231729;
    public static final int notification_tile_bg = 2131231730;
    public static final int notify_panel_notification_icon_bg = 2131231733;
    public static final int preference_list_divider_material = 2131231736;
    public static final int recommended_text_ripple_bg = 2131231737;
    /**
     * red_dot_stroke_circle is the only blank field in this stretch. The static block gives it
     * 2131231738, above recommended_text_ripple_bg at 2131231737 and below search_linear_divider
     * at 2131231741.
     */
    public static final int red_dot_stroke_circle;
    public static final int search_linear_divider = 2131231741;
    /**
     * The ten switch_ fields hold 2131231745 through 2131231754 with no gap.
     * test_custom_background then continues at 2131231755.
     */
    public static final int switch_custom_track_off = 2131231745;
    public static final int switch_custom_track_off_disable = 2131231746;
    public static final int switch_custom_track_on = 2131231747;
    public static final int switch_custom_track_on_disable = 2131231748;
    public static final int switch_loading = 2131231749;
    public static final int switch_themed_checked_drawable = 2131231750;
    public static final int switch_themed_loading_checked_background = 2131231751;
    public static final int switch_themed_loading_unchecked_background = 2131231752;
    public static final int switch_themed_unchecked_drawable = 2131231753;
    public static final int switch_track_background = 2131231754;
    public static final int test_custom_background = 2131231755;
    /**
     * text_ripple_bg is the last blank field and gets 2131231757. The next initialized field,
     * tooltip_frame_dark, is at 2131231764.
     */
    public static final int text_ripple_bg;
    public static final int tooltip_frame_dark = 2131231764;
    /**
     * tooltip_frame_light carries the largest value in the class, 2131231765. Since the order is
     * strictly ascending, any value above it is free within this class.
     */
    public static final int tooltip_frame_light = 2131231765;

    static {
        // Java runs this block once, during initialization of DrawableRes. The constant fields
        // already hold their numbers by then. The block only stores int literals, so nothing in it
        // can throw. Its assignments follow the declaration order of the 43 blank fields, though
        // the language requires only that each is assigned once.
        coui_alert_bottom_dialog_corner_button_background = 2131231378;
        // coui_alert_dialog_builder_background gets 2131231380, two above the previous assignment.
        // The initialized coui_alert_dialog_background holds the 2131231379 between them.
        coui_alert_dialog_builder_background = 2131231380;
        coui_back_arrow = 2131231392;
        coui_bottom_tool_navigation_item_bg = 2131231397;
        // Each number assigned in this block must differ from every initialized field's number if
        // the ascending, duplicate-free order is to hold. For example, 2131231438 is not used by
        // any declaration above.
        coui_divider_horizontal_default = 2131231438;
        coui_divider_preference_default = 2131231440;
        coui_fast_scroller_message_background = 2131231449;
        coui_fast_scroller_slide_bar_background = 2131231450;
        // This assignment and the three before it give the fast scroller and free bottom dialog
        // fields four consecutive values, 2131231449 to 2131231452.
        coui_fast_scroller_union = 2131231451;
        coui_free_bottom_alert_dialog_background = 2131231452;
        coui_install_load_progress_circle_load = 2131231463;
        coui_install_load_progress_circle_pause = 2131231464;
        coui_install_load_progress_circle_reload = 2131231465;
        // coui_list_selector_background is placed between the install-load trio ending at
        // 2131231465 and the lock pattern pair starting at 2131231472.
        coui_list_selector_background = 2131231467;
        coui_lock_pattern_inner_circle = 2131231472;
        coui_lock_pattern_outer_circle = 2131231473;
        coui_navigation_popup_bg = 2131231485;
        coui_number_keyboard_blur_circle = 2131231486;
        coui_number_keyboard_delete = 2131231487;
        coui_number_keyboard_normal_circle = 2131231488;
        // The two page indicator values, 2131231491 and 2131231492, both fall inside the range the
        // number keyboard and panel assignments leave between them.
        coui_page_indicator_dot = 2131231491;
        coui_page_indicator_dot_stroke = 2131231492;
        coui_panel_bg_with_shadow = 2131231495;
        coui_panel_bg_without_shadow = 2131231496;
        coui_panel_drag_view = 2131231497;
        coui_popup_list_bottom_selector = 2131231501;
        coui_popup_list_center_selector = 2131231504;
        coui_popup_list_top_selector = 2131231508;
        // coui_popup_window_bg at 2131231509 is the highest of the popup group's blank values. The
        // three selector assignments before it use 2131231501, 2131231504 and 2131231508.
        coui_popup_window_bg = 2131231509;
        coui_recommended_last_bg = 2131231526;
        coui_round_image_view_shadow = 2131231527;
        coui_slide_copy_background = 2131231558;
        coui_slide_delete_background = 2131231559;
        coui_slide_rename_background = 2131231560;
        coui_slide_view_delete = 2131231561;
        // coui_support_menu_item_cover is a lone blank field, so its single assignment here gives
        // it 2131231566 with no blank neighbour in either direction.
        coui_support_menu_item_cover = 2131231566;
        coui_toolbar_menu_bg = 2131231584;
        coui_toolbar_menu_icon_more = 2131231585;
        coui_toolbar_text_menu_bg = 2131231589;
        coui_touch_search_popup_bg = 2131231590;
        // coui_window_background_with_card_selector is the last blank field inside the 222-field
        // run. Its 2131231596 fills the last slot of that run that is not set in a declaration.
        coui_window_background_with_card_selector = 2131231596;
        // red_dot_stroke_circle is assigned outside the coui range, at 2131231738, following the
        // declaration order rather than any grouping by name.
        red_dot_stroke_circle = 2131231738;
        // After this final assignment, every one of the 43 blank fields holds a value and class
        // initialization completes.
        text_ripple_bg = 2131231757;
    }
}
