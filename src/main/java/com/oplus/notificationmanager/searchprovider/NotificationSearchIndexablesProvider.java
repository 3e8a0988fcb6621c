/*
 * Supplies the Settings search index with this app's screens and with keys that carry
 * enable/disable flags. `queryXmlResources` emits one row per entry of `INDEXABLE_RES_DATA`. The
 * title path, target action and target class for each row come from the arrays at the same index,
 * so all four arrays must stay in the same order and length. `queryRawData` returns no rows.
 * `queryNonIndexableKeys` builds `"key;enable"` or `"key;disable"` strings from feature flags, the
 * device type and whether conversations exist.
 */
package com.oplus.notificationmanager.searchprovider;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

import com.oplus.notificationmanager.BannerShowTypeActivity;
import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.LockScreenShowTypeActivity;
import com.oplus.notificationmanager.MoreSettingActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationCenterActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurActivity;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.config.FeatureOption;

import java.util.ArrayList;

public class NotificationSearchIndexablesProvider extends SearchIndexablesProvider {
    private static final String TAG = "NotificationSearchIndex";
    private static final String PACKAGE_NAME = "com.oplus.notificationmanager";

    /**
     * Title path of each indexable screen, joined with ";" when queried.
     */
    private static int[][] INDEXABLE_SCREEN_TITLE = {
            {R.string.notifycenter_and_statusbar},
            {R.string.notifycenter_and_statusbar, R.string.notification_advanced_settings},
            {R.string.notifycenter_and_statusbar, R.string.keyguard_notification},
            {R.string.notifycenter_and_statusbar, R.string.notification_on_banner},
            {
                    R.string.notifycenter_and_statusbar,
                    R.string.notification_global_badge_settings_fragment_title
            },
            {
                    R.string.notifycenter_and_statusbar,
                    R.string.smart_hide_notification_title
            }
    };
    /**
     * Index `i` here must describe the same screen as index `i` of `INDEXABLE_RES_DATA`,
     * `INDEXABLE_SCREEN_TITLE` and `INDEXABLE_TARGET_CLASS`.
     */
    private static String[] INDEXABLE_TARGET_ACTION = {
            "com.oplus.notificationmanager.app",
            "com.oplus.notificationmanager.action.MORE_SETTING",
            "com.oplus.notificationmanager.action.ON_LOCK_SCREEN_SELECTION",
            "com.oplus.notificationmanager.action.ON_BANNER_SELECTION",
            "com.oplus.notificationmanager.action.GLOBAL_BADGE_SETTINGS_ACTIVITY",
            "com.oplus.notificationmanager.action.SMART_ANTI_VOYEUR"
    };
    /**
     * Target activity class names, in the same order as `INDEXABLE_TARGET_ACTION`.
     */
    private static String[] INDEXABLE_TARGET_CLASS = {
            NotificationCenterActivity.class.getName(),
            MoreSettingActivity.class.getName(),
            LockScreenShowTypeActivity.class.getName(),
            BannerShowTypeActivity.class.getName(),
            GlobalBadgeSettingsActivity.class.getName(),
            SmartAntiVoyeurActivity.class.getName(),
    };

    /**
     * The more-settings resource has rank 2; every other resource below has rank 3.
     */
    public static final SearchIndexableResource mMoreSettingSearchResource =
            new SearchIndexableResource(
                    2,
                    R.xml.app_notification_more_setting,
                    null,
                    R.drawable.settings_notifycneter_ic);

    public static final SearchIndexableResource mNotificationCenter =
            new SearchIndexableResource(
                    3,
                    R.xml.app_notification_center,
                    null,
                    R.drawable.settings_notifycneter_ic);

    public static final SearchIndexableResource mLockScreenShowType =
            new SearchIndexableResource(
                    3,
                    R.xml.fragment_lock_screen_show_type,
                    null,
                    R.drawable.settings_notifycneter_ic);

    public static final SearchIndexableResource mBannerShowType =
            new SearchIndexableResource(
                    3,
                    R.xml.fragment_banner_show_type,
                    null,
                    R.drawable.settings_notifycneter_ic);
    public static final SearchIndexableResource mGlobalBadgeShowType =
            new SearchIndexableResource(
                    3,
                    R.xml.fragment_global_badge_settings,
                    null,
                    R.drawable.settings_notifycneter_ic);
    public static final SearchIndexableResource mSmartAntiVoyeurShowType =
            new SearchIndexableResource(
                    3,
                    R.xml.smart_anti_voyeur_page,
                    null,
                    R.drawable.settings_notifycneter_ic);

    /**
     * This order, not the order of the field declarations, decides the rows. The notification
     * center comes first to match the first title path, action and class.
     */
    private static SearchIndexableResource[] INDEXABLE_RES_DATA = {
            mNotificationCenter,
            mMoreSettingSearchResource,
            mLockScreenShowType,
            mBannerShowType,
            mGlobalBadgeShowType,
            mSmartAntiVoyeurShowType
    };

    /**
     * Column index that receives the key string in each non-indexable row.
     */
    private static final int NON_INDEXABLE_ROW = 0;

    /**
     * The entries of this list are emitted before the computed special keys in
     * `queryNonIndexableKeys`.
     */
    private static ArrayList<String> NON_INDEXABLE_KEYS = new ArrayList<String>();

    /**
     * Suffixes that `getSpecialKey` appends after a `;`.
     */
    public static final String SPECIAL_VARIABLE_ENABLE = "enable";
    public static final String SPECIAL_VARIABLE_DISABLE = "disable";

    /**
     * Resolves each string id and joins the results with `;` and no trailing separator. For
     * example, two ids resolving to `A` and `B` give `A;B`, and a single id gives just its string.
     */
    private static String getArrayScreenTitle(Context context, int[] redIds) {
        StringBuilder builder = new StringBuilder();
        final int size = redIds.length;
        for (int i = 0; i < size; i++) {
            builder.append(context.getString(redIds[i]));
            if (i != size - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * There is no setup; all indexed data is static or computed when queried.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * For example, `("delete_face_key", false)` returns `delete_face_key;disable`.
     */
    private static String getSpecialKey(String key, boolean enable) {
        return new StringBuilder(key)
                .append(";")
                .append(enable ? SPECIAL_VARIABLE_ENABLE : SPECIAL_VARIABLE_DISABLE)
                .toString();
    }

    @Override
    public Cursor queryRawData(String[] strings) {
        String[] columns = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        return cursor;
    }

    @Override
    public Cursor queryXmlResources(String[] strings) {
        String[] columns = SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS;
        // Columns that this loop does not set stay `null` in each row.
        MatrixCursor cursor = new MatrixCursor(columns);
        Context context = getContext();
        int length = INDEXABLE_RES_DATA.length;
        for (int i = 0; i < length; i++) {
            Object[] ref = new Object[columns.length];
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_RANK] = INDEXABLE_RES_DATA[i].rank;
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID] = INDEXABLE_RES_DATA[i].xmlResId;
            // The `;`-joined title path is placed in the class-name column, while the activity
            // class goes in the intent target-class column.
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME] =
                    getArrayScreenTitle(context, INDEXABLE_SCREEN_TITLE[i]);
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_ICON_RESID] = INDEXABLE_RES_DATA[i].iconResId;
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_ACTION] = INDEXABLE_TARGET_ACTION[i];
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE] = PACKAGE_NAME;
            ref[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS] = INDEXABLE_TARGET_CLASS[i];
            cursor.addRow(ref);
        }
        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] strings) {
        String[] columns = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String key : NON_INDEXABLE_KEYS) {
            Object[] ref = new Object[columns.length];
            ref[NON_INDEXABLE_ROW] = key;
            cursor.addRow(ref);
        }
        // Keys passed `isOversea` get `enable` on export builds and `disable` otherwise.
        boolean isOversea = FeatureOption.isExpVersion();
        Object[] ref1 = new Object[columns.length];
        ref1[NON_INDEXABLE_ROW] = getSpecialKey("auto_adjust_notification_priority_enable", isOversea);
        cursor.addRow(ref1);
        Object[] ref2 = new Object[columns.length];
        ref2[NON_INDEXABLE_ROW] = getSpecialKey("notification_suggest_enable", isOversea);
        cursor.addRow(ref2);
        Object[] ref3 = new Object[columns.length];
        // These keys are always reported with the `disable` suffix.
        ref3[NON_INDEXABLE_ROW] = getSpecialKey("banner_notification_disable_list_category", false);
        cursor.addRow(ref3);
        Object[] ref4 = new Object[columns.length];
        ref4[NON_INDEXABLE_ROW] = getSpecialKey("global_keyguard_notification_disable_list_category", false);
        cursor.addRow(ref4);
        Object[] ref5 = new Object[columns.length];
        ref5[NON_INDEXABLE_ROW] = getSpecialKey("global_badge_settings_disable_app_category", false);
        cursor.addRow(ref5);

        Object[] ref6 = new Object[columns.length];
        ref6[NON_INDEXABLE_ROW] = getSpecialKey("hide_silent_noti_icon", false);
        cursor.addRow(ref6);

        Object[] ref62 = new Object[columns.length];
        ref62[NON_INDEXABLE_ROW] = getSpecialKey("hide_silence_notification_icon_enable", false);
        cursor.addRow(ref62);

        // Builds the conversation list on every query only to test whether it is non-empty.
        boolean hasConversations = NotificationBackend
                .getInstance().getConversationsWithoutDemote(false).size() > 0;
        Object[] ref7 = new Object[columns.length];
        ref7[NON_INDEXABLE_ROW] = getSpecialKey("key_conversations_manage", hasConversations);
        cursor.addRow(ref7);

        Object[] ref9 = new Object[columns.length];
        ref9[NON_INDEXABLE_ROW] = getSpecialKey("key_notification_bubbles_switch", isOversea);
        cursor.addRow(ref9);

        Object[] ref10 = new Object[columns.length];
        // Floating-window reply takes the opposite flag to bubbles: `enable` only on non-export
        // builds.
        ref10[NON_INDEXABLE_ROW] = getSpecialKey("key_reply_in_floating_window", !isOversea);
        cursor.addRow(ref10);

        // Anti-voyeur keys are enabled only when the feature is on, the current user is not the
        // system clone user, and the AON anti-peep flag is off. If any one of these fails, all
        // three related keys get `disable`.
        boolean enabledSmartAntiVoyeur = FeatureOption.isSmartAntiVoyeurEnabled()
                && !UserUtil.isSystemCloneUser() && !FeatureOption.IS_AON_ANT_PEEP_DISABLE;
        Object[] ref11 = new Object[columns.length];
        ref11[NON_INDEXABLE_ROW] = getSpecialKey("smart_anti_voyeur_key", enabledSmartAntiVoyeur);
        cursor.addRow(ref11);

        Object[] ref12 = new Object[columns.length];
        ref12[NON_INDEXABLE_ROW] = getSpecialKey("smart_anti_voyeur_manager_enable", enabledSmartAntiVoyeur);
        cursor.addRow(ref12);

        Object[] ref13 = new Object[columns.length];
        // The face-deletion key is always reported as disabled, independent of the anti-voyeur
        // state.
        ref13[NON_INDEXABLE_ROW] = getSpecialKey("delete_face_key", false);
        cursor.addRow(ref13);

        Object[] ref14 = new Object[columns.length];
        ref14[NON_INDEXABLE_ROW] = getSpecialKey("camera_permission_detail_key", enabledSmartAntiVoyeur);
        cursor.addRow(ref14);

        // The glance key is emitted only when glance is off, so nothing is reported for it when
        // glance is enabled.
        if (!FeatureOption.IS_GLANCE_ENABLE) {
            Object[] rowData = new Object[columns.length];
            rowData[NON_INDEXABLE_ROW] = getSpecialKey("at_a_glance", false);
            cursor.addRow(rowData);
        }

        // The data-info key is emitted only on Wi-Fi-only devices.
        boolean isWifiOnly = FeatureOption.isWifiOnly(getContext());
        if (isWifiOnly) {
            Object[] rowData = new Object[columns.length];
            rowData[NON_INDEXABLE_ROW] = getSpecialKey("key_show_data_info", false);
            cursor.addRow(rowData);
        }
        boolean isTablet = FeatureOption.isTablet();
        // The drag-down-shade key is emitted only on tablets.
        if (isTablet) {
            Object[] rowData = new Object[columns.length];
            rowData[NON_INDEXABLE_ROW] = getSpecialKey("allow_drag_down_shade", false);
            cursor.addRow(rowData);
        }

        return cursor;
    }
}
