package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.SmartAntiVoyeurTransitionActivity;

public class ControllerAllowAntiVoyeur extends BooleanController {
    public static final int FACE_COUNT_UNKNOWN = -1;
    private static final String TAG = "ControllerAllowAntiVoye";
    /**
     * Set to true on the first launch and cleared only in setUp, so only one transition activity
     * is started for each setUp.
     */
    private boolean mDuringJump;
    /**
     * Holds -1 (FACE_COUNT_UNKNOWN) until setFaceCount is called. While it is -1 the switch is
     * disabled and setPropertyForNormApp does nothing.
     */
    private int mFaceCount;
    private final NotificationManager mNoMan;

    ControllerAllowAntiVoyeur(UIControllerArgs args) {
        super(args);
        this.mDuringJump = false;
        this.mFaceCount = -1;
        this.mNoMan = (NotificationManager) getContext().getSystemService(NotificationManager.class);
    }

    @Override
    protected boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return NotificationBackend.getInstance().getAllowAntiVoyeurState();
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return this.mFaceCount != -1;
    }

    @Override
    protected void onChange(boolean newValue) {
        super.onChange(newValue);
        if (newValue) {
            // When turning on, the dependent properties are hidden; turning off leaves their
            // visibility as it is.
            setVisibleOfPropertiesAffectedByThis(false);
        }
    }

    public void setFaceCount(int count) {
        this.mFaceCount = count;
        // Re-evaluates the enabled state right away. For example, setFaceCount(0) enables the
        // switch, while setFaceCount(-1) disables it again.
        setEnabled(isEnabled());
    }

    @Override
    protected void setPropertyForNormApp(boolean newValue, String pkg, int uid, String channelId, NotificationChannel channel) {
        Intent intent;
        if (!this.mDuringJump && this.mFaceCount != -1) {
            this.mDuringJump = true;
            if (newValue) {
                Intent enableIntent = new Intent(getContext(), SmartAntiVoyeurTransitionActivity.class);
                // With at least one face, jump type 3 is sent. With zero faces, type 0 is sent and
                // the two face-enrollment notifications are cancelled by tag and id.
                if (this.mFaceCount > 0) {
                    enableIntent.putExtra("smart_anti_voyeur_jump_type", 3);
                } else {
                    enableIntent.putExtra("smart_anti_voyeur_jump_type", 0);
                    NotificationManager notificationManager = this.mNoMan;
                    if (notificationManager != null) {
                        Log.d(TAG, "setPropertyForNormApp cancel notification..");
                        this.mNoMan.cancel("enroll_face_notification_tag", 1);
                        this.mNoMan.cancel("enroll_face_notification_resend_tag", 2);
                    }
                }
                intent = enableIntent;
            } else if (!NotificationBackend.getInstance().getAllowAntiVoyeurState()) {
                // Turning off when the backend already reports the setting off starts nothing.
                // mDuringJump is already true at this point, so later toggles are ignored until
                // setUp runs.
                return;
            } else {
                Intent disableIntent = new Intent(getContext(), SmartAntiVoyeurTransitionActivity.class);
                disableIntent.putExtra("smart_anti_voyeur_jump_type", 2);
                intent = disableIntent;
            }
            getContext().startActivity(intent);
            return;
        }
        // Reached when a launch already happened or the face count is still unknown.
        Log.e(TAG, "setPropertyForNormApp invalid for mFaceCount: " + this.mFaceCount + " mDuringJump: " + this.mDuringJump);
    }

    @Override
    public void setUp() {
        // Resets to the initial state, so the switch stays disabled until a new face count
        // arrives.
        this.mDuringJump = false;
        this.mFaceCount = -1;
        Preference pref = (Preference) getPreference();
        if (pref != null) {
            setChecked(isChecked());
            setOnPreferenceChangeListener(pref);
        }
    }
}
