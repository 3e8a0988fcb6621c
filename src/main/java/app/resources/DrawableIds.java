/*
 * Holds int identifiers for drawable resources, one public static final field per name, with no
 * behavior beyond storing them. Most fields have literal initializers, which makes them constant
 * variables that javac copies into any class reading them, so editing a value here reaches
 * already-compiled callers only after they are recompiled too. Eight fields are blank finals
 * filled in by the static initializer; reading one of them loads and initializes this class and
 * returns the value set at run time. Taken in declaration order, the values rise strictly, so no
 * two names share an id.
 */
package app.resources;

/**
 * Declared final, with only static members and a private constructor, so the class is used purely
 * as a namespace of ids and is never subclassed or instantiated.
 */
public final class DrawableIds {
    /**
     * Values follow the alphabetical order of the names: this one is 2131231280 and the next is
     * 2131231281. A new entry should keep that order and take an unused value, because two names
     * with equal values cannot be told apart by code that compares ids.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231280;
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
    /**
     * The sequence jumps here from 2131231342 to 2131231345, so the ids are not contiguous and
     * code must not compute one id from another by adding an offset.
     */
    public static final int abc_switch_thumb_material = 2131231345;
    public static final int abc_switch_track_mtrl_alpha = 2131231346;
    public static final int abc_tab_indicator_material = 2131231347;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231348;
    public static final int abc_text_cursor_material = 2131231349;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231353;
    public static final int abc_textfield_default_mtrl_alpha = 2131231354;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231355;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231356;
    public static final int abc_textfield_search_material = 2131231357;
    public static final int abc_vector_test = 2131231358;
    public static final int avd_hide_password = 2131231362;
    public static final int avd_show_password = 2131231363;
    public static final int btn_checkbox_checked_mtrl = 2131231366;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231367;
    public static final int btn_checkbox_unchecked_mtrl = 2131231368;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231369;
    public static final int btn_radio_off_mtrl = 2131231370;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231371;
    public static final int btn_radio_on_mtrl = 2131231372;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231373;
    /**
     * Another jump, from 2131231373 to 2131231600, marks the start of a new name prefix; the
     * values still ascend.
     */
    public static final int design_fab_background = 2131231600;
    public static final int design_ic_visibility = 2131231601;
    public static final int design_ic_visibility_off = 2131231602;
    /**
     * Has no initializer, so it is a blank final that the static block must assign exactly once;
     * javac rejects the class if that assignment is removed or written twice. Its value,
     * 2131231603, falls between its neighbours 2131231602 and 2131231604, so the ascending order
     * still holds.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131231604;
    public static final int ic_clock_black_24dp = 2131231621;
    public static final int ic_keyboard_black_24dp = 2131231633;
    public static final int ic_m3_chip_check = 2131231636;
    public static final int ic_m3_chip_checked_circle = 2131231637;
    public static final int ic_m3_chip_close = 2131231638;
    public static final int ic_mtrl_checked_circle = 2131231639;
    public static final int ic_mtrl_chip_checked_black = 2131231640;
    public static final int ic_mtrl_chip_checked_circle = 2131231641;
    public static final int ic_mtrl_chip_close_circle = 2131231642;
    public static final int m3_appbar_background = 2131231667;
    public static final int m3_popupmenu_background_overlay = 2131231668;
    public static final int m3_radiobutton_ripple = 2131231669;
    public static final int m3_selection_control_ripple = 2131231670;
    public static final int m3_tabs_background = 2131231671;
    public static final int m3_tabs_line_indicator = 2131231672;
    public static final int m3_tabs_rounded_line_indicator = 2131231673;
    public static final int m3_tabs_transparent_background = 2131231674;
    public static final int material_cursor_drawable = 2131231675;
    /**
     * Because this is not a constant variable, it cannot be used as a case label in a switch or as
     * an annotation element value, unlike the fields on either side of it that have literal
     * initializers.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131231677;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231679;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231680;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231681;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231682;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231683;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231684;
    public static final int mtrl_dialog_background = 2131231699;
    /**
     * This and the next three deferred fields take 2131231700, 2131231701, 2131231703 and
     * 2131231705, interleaving with the literal-initialized 2131231702 and 2131231704. Both kinds
     * therefore share one ascending range, and a value picked for either kind must avoid the
     * other's.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131231702;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 2131231704;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131231706;
    public static final int mtrl_popupmenu_background_overlay = 2131231707;
    public static final int mtrl_tabs_default_indicator = 2131231708;
    /**
     * Receives 2131231709 in the static block, which fits between 2131231708 above and 2131231711
     * below.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 2131231711;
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
    public static final int test_custom_background = 2131231755;
    public static final int tooltip_frame_dark = 2131231764;
    public static final int tooltip_frame_light = 2131231765;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // These assignments run once, when the class is first initialized, before any reader sees
        // the fields. Their order within the block does not matter, because none of them reads
        // another field.
        design_password_eye = 2131231603;
        material_ic_calendar_black_24dp = 2131231676;
        material_ic_edit_black_24dp = 2131231678;
        mtrl_dropdown_arrow = 2131231700;
        mtrl_ic_arrow_drop_down = 2131231701;
        mtrl_ic_cancel = 2131231703;
        mtrl_navigation_bar_item_background = 2131231705;
        navigation_empty_icon = 2131231709;
    }

    /**
     * Being private, the constructor stops other classes from creating instances, and its body is
     * empty because the class keeps no per-instance state.
     */
    private DrawableIds() {
    }
}
