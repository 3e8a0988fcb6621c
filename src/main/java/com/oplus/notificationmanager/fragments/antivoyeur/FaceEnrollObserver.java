/*
 * Observes the secure setting for enrolled face templates. getUri reads mKey, which register fills
 * from getKey before it calls getUri.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/**
 * 人脸录入数据监听
 * @hide
 */
public class FaceEnrollObserver extends AbstractProviderObserver{
    private static final String FACE_ENROLL_KEY = "key_face_templates_enrolled";

    @Override
    protected Uri getUri(Context context) {
        return Settings.Secure.getUriFor(mKey);
    }

    @Override
    protected String getKey() {
        return FACE_ENROLL_KEY;
    }
}
