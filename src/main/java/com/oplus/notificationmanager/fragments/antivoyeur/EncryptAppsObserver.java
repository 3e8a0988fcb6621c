/*
 * Observes the SafeProvider app-encryption change URI. No settings key is needed, so getKey
 * returns null and mKey stays null.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.content.Context;
import android.net.Uri;

public class EncryptAppsObserver extends AbstractProviderObserver{
    private static final String URI_ENCRYPT_APPS_OBSERVER = "content://com.oplus.provider.SafeProvider/app_encrypt_data_changed";

    @Override
    protected Uri getUri(Context context) {
        return Uri.parse(URI_ENCRYPT_APPS_OBSERVER);
    }

    @Override
    protected String getKey() {
        return null;
    }
}
