/*
 * Five int constants rising in declaration order with gaps between them; as compile-time constants
 * their values are copied into callers.
 */
package app.appinfo;

public final class StringRes {

    public static final int mtrl_badge_content_description = 2131623940;

    public static final int red_dot_with_number_description = 2131623943;

    public static final int zen_mode_apply_app_summary = 2131623948;

    public static final int zen_mode_rules_new = 2131623949;

    public static final int zen_mode_settings_summary_on_new = 2131623950;

    private StringRes() {
    }
}
