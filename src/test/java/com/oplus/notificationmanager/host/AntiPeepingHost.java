package com.oplus.notificationmanager.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.android.internal.widget.ILockSettings;

import org.robolectric.shadows.ShadowServiceManager;

import systemservice.InMemoryFaceService;
import systemservice.InMemoryLockSettings;

/**
 * The device parts that the anti-peeping pages reach: the always-on camera feature, the face
 * service that binding com.rensalia.aon/.AONService connects to, with no face enrolled, and the
 * lock settings, with no screen lock. Called from Host.setUp.
 */
public final class AntiPeepingHost {
    private static final String AON_FEATURE = "oplus.hardware.aon_enable";
    private static final InMemoryFaceService FACES = new InMemoryFaceService();
    private static final InMemoryLockSettings LOCK_SETTINGS = new InMemoryLockSettings();

    private AntiPeepingHost() {
    }

    public static void setUp(Application app) {
        FACES.reset();
        LOCK_SETTINGS.reset();
        // the device has the always-on camera that anti-peeping needs
        shadowOf(app.getPackageManager()).setSystemFeature(AON_FEATURE, true);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(InMemoryFaceService.PACKAGE, InMemoryFaceService.CLASS), FACES);
        ShadowServiceManager.addBinderService("lock_settings", ILockSettings.class, LOCK_SETTINGS);
    }

    /** The face service as the app reaches it. */
    public static InMemoryFaceService faces() {
        return FACES;
    }

    /** The lock settings as LockPatternUtils reaches them. */
    public static InMemoryLockSettings lockSettings() {
        return LOCK_SETTINGS;
    }
}
