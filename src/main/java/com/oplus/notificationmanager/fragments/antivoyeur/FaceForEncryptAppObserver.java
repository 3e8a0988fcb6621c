/*
 * Observes the secure setting for the face-unlock app-encryption switch. As in the face-enroll
 * observer, getUri depends on register setting mKey from getKey first.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/**
 * 「人脸开关支持应用加密」监听
 *
 */
public class FaceForEncryptAppObserver extends AbstractProviderObserver {
    private static final String FACE_FOR_ENCRYPT_APPS_UNLOCK = "oplus_customize_face_unlock_app_encryption_switch";

    @Override
    protected Uri getUri(Context context) {
        return Settings.Secure.getUriFor(mKey);
    }

    @Override
    protected String getKey() {
        return FACE_FOR_ENCRYPT_APPS_UNLOCK;
    }
}
