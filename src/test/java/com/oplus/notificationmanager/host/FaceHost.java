package com.oplus.notificationmanager.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import systemservice.InMemoryFaceService;

/**
 * The device's face service for the anti-peeping pages: binding com.rensalia.aon/.AONService
 * connects to an in-memory service that starts with no face enrolled. Called from Host.setUp.
 */
public final class FaceHost {
    private static final InMemoryFaceService FACES = new InMemoryFaceService();

    private FaceHost() {
    }

    public static void setUp(Application app) {
        FACES.reset();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(InMemoryFaceService.PACKAGE, InMemoryFaceService.CLASS), FACES);
    }

    /** The face service as the app reaches it. */
    public static InMemoryFaceService faces() {
        return FACES;
    }
}
