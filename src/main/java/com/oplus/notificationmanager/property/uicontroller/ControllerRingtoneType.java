/*
 * Manages a channel's notification ringtone row: it works out which sound URI to show, launches
 * the ringtone picker and writes the chosen URI back to the channel. The constructor captures
 * three URIs once: the system default notification sound, the app's original channel sound (kept
 * only if valid) and the channel's current sound. getFinalUri turns these into the value the
 * preference shows. The change listener compares each pick against that value before calling the
 * backend. The picker is started from the fragment given to setFragment with request code CODE,
 * and its result must be passed back through onActivityResult.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.OplusRingtoneUtils;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.widgets.ChannelRingtonePreference;

public class ControllerRingtoneType extends PropertyUIController {
    private static final String TAG = ControllerRingtoneType.class.getSimpleName();

    private Uri mSystemDefaultUri;
    private Uri mChannelOriginUri;
    private Uri mChannelCurrentUri;
    /**
     * True when the shown URI is the app's original channel sound. It is set by getFinalUri and by
     * each pick, and it is passed on when the ringtone name is built.
     */
    private boolean isOriginChannelUri = false;
    public static final int CODE = 200;
    private ChannelRingtonePreference mPreference;
    private Fragment mFragment;

    ControllerRingtoneType(UIControllerArgs arg) {
        super(arg);
        mSystemDefaultUri = ChannelRingtonePreference.getSystemValue(getContext(), Settings.System.NOTIFICATION_SOUND);
        mChannelOriginUri = getOrigintUri();
        // This controller always uses the property key sound.
        arg.setPropertyKey("sound");
        if (getChannel() != null) {
            mChannelCurrentUri = getChannel().getSound();
        } else {
            mChannelCurrentUri = null;
        }
        init();
    }

    private Uri getOrigintUri() {
        Uri originUri = NotificationBackend.getInstance().getOriginSound(getPkg(), getUid(), getChannelId());
        // An origin sound that fails the validity check is dropped, so later equality checks
        // against it never match.
        if (!Util.isValidSoundUri(originUri, true)) {
            originUri = null;
        }
        return originUri;
    }

    private boolean isChannelCurrentUriNull() {
        // A channel below default importance is treated as having no sound even if a URI is
        // stored. For example, a low-importance channel with a custom tone still shows none.
        if (getChannel() != null
                && getChannel().getImportance() < NotificationManager.IMPORTANCE_DEFAULT) {
            return true;
        }
        return mChannelCurrentUri == null || TextUtils.isEmpty(mChannelCurrentUri.toString());
    }

    private boolean isChannelCurrentUriFollowSystem() {
        return mChannelCurrentUri.toString().contains(Settings.System.NOTIFICATION_SOUND);
    }

    private boolean isChannelCurrentUriNotExist() {
        return !OplusRingtoneUtils.isExternalFileExist(getContext(), mChannelCurrentUri);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean isChannelNeedRefreshing(){
        return true;
    }

    @Override
    public void setUp() {
        mPreference = (ChannelRingtonePreference) getPreference();
        if (mPreference == null) {
            return;
        }

        // Visibility is recomputed on every setUp from the ringtone permission, whether
        // notifications are enabled, and the channel's importance.
        setVisible(true);

        mPreference.setRingtoneType(RingtoneManager.TYPE_NOTIFICATION);
        Uri finalUri = getFinalUri();
        // The preference gets the origin URI, the URI to show and whether they match. getFinalUri
        // must run first because it can set isOriginChannelUri.
        mPreference.setData(mChannelOriginUri, finalUri, isOriginChannelUri);
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "setUp: mChannelOriginUri："+mChannelOriginUri + "  finalUri:"+ finalUri
                    +"  isOriginChannelUri:"+isOriginChannelUri+"  mChannelCurrentUri："+mChannelCurrentUri
                    +"  mSystemDefaultUri:"+mSystemDefaultUri);
        }
        setRingtoneName(mPreference, isOriginChannelUri);

        mPreference.setOnPreferenceClickListener(preference -> {
            ((ChannelRingtonePreference) preference).onPrepareRingtonePickerIntent(preference.getIntent());
            // User 999 is the multi-app user
            if (UserHandle.getUserId(getUid()) == 999) {
                // For that user the picker intent carries a flag telling it not to offer the
                // custom group.
                preference.getIntent().putExtra("KEY_NO_CUSTOM_GROUP", true);
            }

            // Without a fragment set, the click is consumed but no picker opens.
            if (mFragment != null) {
                mFragment.startActivityForResult(preference.getIntent(), CODE);
            }
            return true;
        });

        mPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // A null picked URI means silence. It is written only if a sound was set before. A new
            // URI that equals the current pick writes nothing.
            Intent intent = (Intent) newValue;
            Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Uri currentUri = mPreference.getFinalChannelUri();
            if (uri == null) {
                if (currentUri != null) {
                    mPreference.setFinalChannelUri(null);
                    saveUserRecordAndReportData(false);
                    getBackend().setSound(getPkg(), getUid(), getChannel(), uri);
                }
            } else if (!uri.equals(currentUri)) {
                mPreference.setFinalChannelUri(uri);
                // The value recorded is whether the picked URI passes the same validity check that
                // is applied to the origin sound.
                boolean isDefault = Util.isValidSoundUri(uri, true);
                saveUserRecordAndReportData(isDefault);
                getBackend().setSound(getPkg(), getUid(), getChannel(), uri);
            }
            // Recomputed after every pick, even when nothing was written. For example, picking the
            // origin URI again sets the flag to true and redraws the summary.
            isOriginChannelUri = uri != null && uri.equals(mChannelOriginUri);
            setRingtoneName(mPreference, isOriginChannelUri);
            return true;
        });
    }

    private void setRingtoneName(ChannelRingtonePreference p, boolean isOriginUri) {
        String summary;
        // Below default importance the summary always reads none, which matches the null result
        // getFinalUri gives for such channels.
        if (getChannel() != null
                && getChannel().getImportance() < NotificationManager.IMPORTANCE_DEFAULT) {
            summary = getContext().getResources().getString(R.string.ringtone_none);
        } else {
            summary = OplusRingtoneUtils.getRingtoneName(getContext(), p.getFinalChannelUri(),
                    p.getShowSilent(), isOriginUri);
        }
        mPreference.setAssignment(summary);
    }

    public Uri getFinalUri() {
        Uri finalUri = null;
        // The null check runs first, so the follow-system and file-existence checks below never
        // see a null mChannelCurrentUri.
        if (isChannelCurrentUriNull()) {
            finalUri = null;
        } else if (isChannelCurrentUriFollowSystem() || isChannelCurrentUriNotExist()) {
            // A follow-system URI, or one whose file is missing, is shown as the system
            // notification-sound setting URI instead of the stored one.
            finalUri = Uri.parse("content://settings/system/notification_sound");
        } else {
            if (mChannelCurrentUri.equals(mChannelOriginUri)) {
                // When the current sound equals the origin sound, the origin URI is returned and
                // the flag is set.
                finalUri = mChannelOriginUri;
                isOriginChannelUri = true;
            } else {
                finalUri = mChannelCurrentUri;
            }
        }
        return finalUri;
    }

    @Override
    public void setVisible(boolean v) {
        boolean visible = v && getBackend().isAppRingtonePermissionGranted(getPkg(), getUid())
                && getBackend().areNotificationsEnabledForPackage(getPkg(), getUid())
                && !getBackend().isChannelUnimportant(getChannel());
        int importance = getChannel().getImportance();
        // Any importance from IMPORTANCE_NONE up to just below IMPORTANCE_DEFAULT hides the row,
        // for example IMPORTANCE_LOW. Values below IMPORTANCE_NONE, such as
        // IMPORTANCE_UNSPECIFIED, do not trigger this clause.
        super.setVisible(visible & !(NotificationManager.IMPORTANCE_NONE <= importance && importance < NotificationManager.IMPORTANCE_DEFAULT));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code CODE are forwarded to the preference.
        if (CODE == requestCode && null != getPreference()) {
            mPreference.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }
}
