/*
 * Template for on/off property controllers. Subclasses supply read and write hooks for normal
 * apps, and optionally for small apps; this class binds those hooks to a switch preference. setUp
 * loads the enabled and checked state into the preference, sets the visibility of dependent
 * controllers, then attaches the change listener. Each user toggle goes through onChange, which
 * stores the value, notifies AppModificationReceiver and refreshes dependent visibility.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.model.SmallApp;

public abstract class BooleanController extends PropertyUIController {

    public BooleanController(UIControllerArgs args) {
        super(args);
    }

    /**
     * The normal-app check wins when both checks hold; a controller that is neither is reported
     * unchecked and, in isEnabled, disabled.
     */
    @Override
    public boolean isChecked() {
        if (isNormApp()) {
            return isNormAppChecked(getPkg(), getUid(), getChannelId(), getChannel());
        } else if (isSmallApp()){
            return isSmallAppChecked(getSmallApp());
        } else {
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        if (isNormApp()) {
            return isNormAppEnabled(getPkg(), getUid(), getChannelId(), getChannel());
        } else if (isSmallApp()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports small apps as checked by default; subclasses override this to read the real value.
     */
    protected boolean isSmallAppChecked(SmallApp smallApp){
        return true;
    }

    protected abstract boolean isNormAppChecked(String pkg, int uid, String channelId,
                                               NotificationChannel channel);

    protected abstract boolean isNormAppEnabled(String pkg, int uid, String channelId,
                                               NotificationChannel channel);

    /**
     * Writes nothing by default, though onChange still saves the SmallApp afterwards.
     */
    protected void setPropertyForSmallApp(boolean checked, SmallApp smallApp, String pkg,
                                          int uid, String channelId){

    }

    protected abstract void setPropertyForNormApp(boolean checked, String pkg,
                                                  int uid, String channelId,
                                                  NotificationChannel channel);

    /**
     * Dependents are shown when checked; with the reverse flag they take the opposite state.
     * Example: checked true with reverse set hides them.
     */
    public void setVisibleOfPropertiesAffectedByThis(boolean checked) {
        if (hasLogicalChildren()) {
            if (isNeedReverseWithLogicalChildren()) {
                checked = !checked;
            }
            boolean finalChecked = checked;
            getLogicalChildrenOfThis().forEach(controller -> {
                controller.setVisible(finalChecked);
            });
        }
    }

    @Override
    public void setUp() {
        // Setup runs only when a preference exists, and it applies enabled and checked state
        // before attaching the listener.
        Preference pref = (Preference) getPreference();

        if (pref != null) {
            boolean enable = isEnabled();
            setEnabled(enable);
            boolean checked = isChecked();
            setChecked(checked);
            setVisibleOfPropertiesAffectedByThis(checked);
            setOnPreferenceChangeListener(pref);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The preference must be a COUISwitchPreference or this cast throws ClassCastException.
        COUISwitchPreference pref = (COUISwitchPreference) getPreference();
        if (pref != null) {
            pref.setChecked(checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        Preference pref = (Preference) getPreference();
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    protected void setOnPreferenceChangeListener(Preference pref) {
        // newValue is cast to boolean, so only boolean-valued preferences fit; returning true
        // accepts the change.
        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            onChange((boolean)newValue);
            return true;
        });
    }

    protected void onChange(boolean checked){
        // For normal apps the user record is saved before the write and children are notified
        // after it. For small apps the write and the SmallApp save come first, and children are
        // not notified.
        if (isNormApp()){
            saveUserRecordAndReportData(checked);
            setPropertyForNormApp(checked, getPkg(), getUid(), getChannelId(), getChannel());

            notifyChildrenThatParentUpdated();
        } else if (isSmallApp()){
            SmallApp smallApp = getSmallApp();
            setPropertyForSmallApp(checked, smallApp, getPkg(), getUid(), getChannelId());
            SmallAppUtil.updateSmallApp(getContext(), smallApp);

            saveUserRecordAndReportData(checked);
        }
        // Runs for every controller, even one that is neither a normal nor a small app.
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(),
                isSmallApp());
        setVisibleOfPropertiesAffectedByThis(checked);
    }
}
