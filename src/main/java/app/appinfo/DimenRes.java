/*
 * Holds named int constants and no behavior; the private constructor blocks instantiation, so only
 * the static fields are used. Each field is a compile-time constant, so the compiler copies its
 * value into every caller, and a changed value takes effect only after callers are recompiled. The
 * names run in ASCII order and the values rise with them, with no two equal, so any of these
 * constants can share one switch as case labels.
 */
package app.appinfo;

public final class DimenRes {

    public static final int abc_config_activityDefaultDur = 2131361792;

    public static final int abc_config_activityShortDur = 2131361793;

    public static final int app_bar_elevation_anim_duration = 2131361794;

    public static final int bottom_sheet_slide_duration = 2131361795;

    public static final int cancel_button_image_alpha = 2131361796;

    /**
     * The values rise by one from the top of the class except here: the previous constant holds
     * 2131361796 and this one 2131361800, so no constant in this class holds the three values
     * between.
     */
    public static final int config_tooltipAnimTime = 2131361800;

    public static final int config_zen_repeat_callers_threshold = 2131361801;

    public static final int couiBlueIdentifier = 2131361802;

    public static final int couiGreenIdentifier = 2131361803;

    public static final int couiOrangeIdentifier = 2131361804;

    public static final int couiRedIdentifier = 2131361805;

    public static final int couiSkyBlueIdentifier = 2131361806;

    public static final int couiYellowIdentifier = 2131361807;

    public static final int coui_animation_time_flashing = 2131361808;

    public static final int coui_animation_time_loop = 2131361809;

    public static final int coui_animation_time_moment = 2131361810;

    public static final int coui_animation_time_move = 2131361811;

    public static final int coui_animation_time_move_fast = 2131361812;

    public static final int coui_animation_time_move_slow = 2131361813;

    public static final int coui_animation_time_move_veryfast = 2131361814;

    public static final int coui_animation_time_move_veryslow = 2131361815;

    public static final int coui_floating_button_item_label_label_text_max_line = 2131361816;

    public static final int coui_snack_bar_action_text_max_lines = 2131361817;

    public static final int coui_touchsearch_popupwin_default_top_mincoordinate = 2131361818;

    public static final int design_snackbar_text_max_lines = 2131361819;

    public static final int design_tab_indicator_anim_duration_ms = 2131361820;

    public static final int grid_guide_coulmn_bottom_sheet_dialog = 2131361821;

    public static final int grid_guide_coulmn_preference = 2131361822;

    public static final int hide_password_duration = 2131361823;

    /**
     * These four sort as strings, not by their numeric suffix, so column_12 holds 2131361824 while
     * column_2 holds 2131361825; the suffix does not order the values.
     */
    public static final int inner_responsive_ui_column_12 = 2131361824;

    public static final int inner_responsive_ui_column_2 = 2131361825;

    public static final int inner_responsive_ui_column_4 = 2131361826;

    public static final int inner_responsive_ui_column_8 = 2131361827;

    public static final int inner_responsive_ui_extend_hierarchy_parent_width_300 = 2131361828;

    public static final int inner_responsive_ui_extend_hierarchy_parent_width_360 = 2131361829;

    public static final int m3_btn_anim_delay_ms = 2131361830;

    public static final int m3_btn_anim_duration_ms = 2131361831;

    public static final int m3_card_anim_delay_ms = 2131361832;

    public static final int m3_card_anim_duration_ms = 2131361833;

    public static final int m3_chip_anim_duration = 2131361834;

    /**
     * The number in each m3_sys_motion_duration name is not the constant's value: this one holds
     * 2131361835, not 100, so the constant cannot stand in for the number in its name.
     */
    public static final int m3_sys_motion_duration_100 = 2131361835;

    public static final int m3_sys_motion_duration_1000 = 2131361836;

    public static final int m3_sys_motion_duration_150 = 2131361837;

    public static final int m3_sys_motion_duration_200 = 2131361838;

    public static final int m3_sys_motion_duration_250 = 2131361839;

    public static final int m3_sys_motion_duration_300 = 2131361840;

    public static final int m3_sys_motion_duration_350 = 2131361841;

    public static final int m3_sys_motion_duration_400 = 2131361842;

    public static final int m3_sys_motion_duration_450 = 2131361843;

    public static final int m3_sys_motion_duration_50 = 2131361844;

    public static final int m3_sys_motion_duration_500 = 2131361845;

    public static final int m3_sys_motion_duration_550 = 2131361846;

    public static final int m3_sys_motion_duration_600 = 2131361847;

    public static final int m3_sys_motion_duration_700 = 2131361848;

    public static final int m3_sys_motion_duration_800 = 2131361849;

    public static final int m3_sys_motion_duration_900 = 2131361850;

    public static final int m3_sys_motion_path = 2131361851;

    public static final int material_motion_duration_long_1 = 2131361852;

    public static final int material_motion_duration_long_2 = 2131361853;

    public static final int material_motion_duration_medium_1 = 2131361854;

    public static final int material_motion_duration_medium_2 = 2131361855;

    public static final int material_motion_duration_short_1 = 2131361856;

    public static final int material_motion_duration_short_2 = 2131361857;

    public static final int material_motion_path = 2131361858;

    public static final int mtrl_badge_max_character_count = 2131361859;

    public static final int mtrl_btn_anim_delay_ms = 2131361860;

    public static final int mtrl_btn_anim_duration_ms = 2131361861;

    public static final int mtrl_calendar_header_orientation = 2131361862;

    public static final int mtrl_calendar_selection_text_lines = 2131361863;

    public static final int mtrl_calendar_year_selector_span = 2131361864;

    public static final int mtrl_card_anim_delay_ms = 2131361865;

    public static final int mtrl_card_anim_duration_ms = 2131361866;

    public static final int mtrl_chip_anim_duration = 2131361867;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361868;

    public static final int mtrl_view_gone = 2131361869;

    public static final int mtrl_view_invisible = 2131361870;

    public static final int mtrl_view_visible = 2131361871;

    public static final int responsive_ui_column_count = 2131361872;

    public static final int responsive_ui_extend_hierarchy_child_weight = 2131361873;

    public static final int responsive_ui_extend_hierarchy_parent_weight = 2131361874;

    public static final int show_password_duration = 2131361875;

    public static final int status_bar_notification_info_maxnum = 2131361876;

    public static final int support_abc_config_activityDefaultDur = 2131361877;

    public static final int support_abc_config_activityShortDur = 2131361878;

    public static final int support_menu_click_select_time = 2131361879;

    private DimenRes() {
    }
}
