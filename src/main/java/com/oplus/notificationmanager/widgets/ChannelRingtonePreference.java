package com.oplus.notificationmanager.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIJumpPreference;

/**
 * The sound row of a channel: its intent is the system ringtone picker, prepared with the
 * channel's sound, and the picker's result is handed to the change listener as that Intent.
 */
public class ChannelRingtonePreference extends COUIJumpPreference {
    private int mRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
    private boolean mShowSilent = true;
    private Uri mFinalChannelUri;

    public ChannelRingtonePreference(Context context) {
        this(context, null);
    }

    public ChannelRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIntent(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER));
    }

    /**
     * The Settings.System value of name as a Uri, e.g. the notification sound; null when unset.
     */
    public static Uri getSystemValue(Context context, String name) {
        String value = Settings.System.getString(context.getContentResolver(), name);
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public void setRingtoneType(int type) {
        mRingtoneType = type;
    }

    /**
     * The channel's sound as the app created it, the sound it plays now (marked in the picker),
     * and whether the two are the same.
     */
    public void setData(Uri originUri, Uri finalUri, boolean isOriginUri) {
        mFinalChannelUri = finalUri;
    }

    public Uri getFinalChannelUri() {
        return mFinalChannelUri;
    }

    public void setFinalChannelUri(Uri uri) {
        mFinalChannelUri = uri;
    }

    public boolean getShowSilent() {
        return mShowSilent;
    }

    public void onPrepareRingtonePickerIntent(Intent intent) {
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, mRingtoneType);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getTitle());
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, mFinalChannelUri);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, mShowSilent);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                RingtoneManager.getDefaultUri(mRingtoneType));
    }

    /**
     * A picked sound (RingtoneManager.EXTRA_RINGTONE_PICKED_URI, null for silent) goes to the
     * change listener; a cancelled picker changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            callChangeListener(data);
        }
    }
}
