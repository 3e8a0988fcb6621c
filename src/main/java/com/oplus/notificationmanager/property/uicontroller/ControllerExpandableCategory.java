/*
 * Builds a preference category for encrypted apps: an expandable checkbox followed by one
 * initially hidden entry per app. Checking the box marks each app encrypted and adds it to the
 * shared SelectApps under its package-and-uid key. Unchecking removes those keys, and expanding
 * shows or hides the entries. setExtraData must supply the list and SelectApps before
 * initAppItems, which posts all category changes to the main thread.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.antivoyeur.SelectApps;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.view.ExpandableCheckBoxPreference;

import java.util.ArrayList;
import java.util.List;

public class ControllerExpandableCategory extends PropertyUIController implements ExpandableCheckBoxPreference.ExpandBooleanListener {

    private static final String TAG = "ControllerExpandableCategory";

    private List<Preference> mEncryptPreferences;
    private List<AppInfo> mEncryptApps;
    private SelectApps mSelectApps;
    private ExpandableCheckBoxPreference mMainPreference;
    private COUIPreferenceCategory mEncryptAppsCategory;
    /**
     * Main-looper handler. Posts to it run in order, so the removeAll queued first runs before the
     * additions queued after it.
     */
    private Handler mHandler;

    ControllerExpandableCategory(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);

        mEncryptPreferences = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setUp() {
    }

    @Override
    public <T> void setExtraData(T... data) {

        try {

            mEncryptApps = (List<AppInfo>) data[0];
            mSelectApps = (SelectApps) data[1];

        } catch (Exception e) {

            if (FeatureOption.DEBUG) {
                mEncryptApps = null;
                Log.e(TAG, "setExtraData: exception : " + e.getMessage());
            }
        }

    }

    @Override
    public boolean isExpandChecked() {
        return true;
    }

    @Override
    public void onCheckChanged(boolean isChecked) {

        // Without SelectApps there is nowhere to record the choice, so the change is ignored. The
        // include flag is set before apps are added or removed.
        if (mSelectApps == null) return;
        mSelectApps.setIsEncryptedAppsInclude(isChecked);
        if (isChecked) {
            putEncryptApps();
        } else {
            removeEncryptApps();
        }
    }

    @Override
    public void onExpand(boolean expand) {
        setSubPrefVisibility(expand);
    }

    private void putEncryptApps() {

        for (AppInfo appInfo : mEncryptApps) {
            appInfo.setEncrypted(true);
            mSelectApps.put(appInfo.getPackageAndUid(), appInfo);
        }
    }

    private void removeEncryptApps() {

        for (AppInfo appInfo : mEncryptApps) {
            mSelectApps.remove(appInfo.getPackageAndUid());
        }
    }

    private void setSubPrefVisibility(boolean visible) {

        for (Preference preference : mEncryptPreferences) {
            preference.setVisible(visible);
        }
    }

    /**
     * Returns without building anything until both extra-data values are set and a preference is
     * bound.
     */
    public void initAppItems() {

        if (mEncryptApps == null || mSelectApps == null) return;
        mEncryptAppsCategory = (COUIPreferenceCategory) getPreference();
        if (mEncryptAppsCategory == null) return;
        mHandler.post(() -> mEncryptAppsCategory.removeAll());

        mMainPreference = new ExpandableCheckBoxPreference(getContext());
        mMainPreference.setTitle(getContext().getString(R.string.anti_voyeur_encrypt_app));
        mMainPreference.setSummary(getContext().getString(R.string.privacy_password_needed));
        mMainPreference.setExpandBooleanListener(this);

        mHandler.post(()->mEncryptAppsCategory.addPreference(mMainPreference));

        for (AppInfo appInfo : mEncryptApps) {

            // Each entry starts hidden and is kept in mEncryptPreferences so onExpand can toggle
            // it. The icon uses the cached drawable or loads one, then scales it to the square
            // app-list icon size.
            Preference preference = new Preference(getContext());
            preference.setTitle(appInfo.getAppName());
            Drawable drawable = appInfo.getAppDrawable() == null ? appInfo.loadDrawable() : appInfo.getAppDrawable();
            int iconSize = (int) getContext().getResources()
                        .getDimension(R.dimen.app_list_item_icon_size);
            drawable = Util.resizeIcon(getContext(), drawable, iconSize, iconSize, false);

            preference.setIcon(drawable);
            preference.setTitle(appInfo.getAppName());
            preference.setVisible(false);
            appInfo.refresh();
            mEncryptPreferences.add(preference);
            mHandler.post(() -> mEncryptAppsCategory.addPreference(preference));

        }
    }

}
