package com.oplus.notificationmanager.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.host.AntiPeepingHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {
    private static final String PKG = "com.oplus.notificationmanager";

    @Test
    public void countReadsTheEnrolledFacesAndZeroTurnsTheFeatureOff() {
        NotificationBackend backend = NotificationBackend.getInstance();
        List<Integer> counts = new ArrayList<>();
        NotificationBackend.FaceTemplateCountCallBack callBack = new NotificationBackend.FaceTemplateCountCallBack() {
            @Override
            public void onCountReturned(int count) {
                counts.add(count);
            }

            @Override
            public void onError() {
                counts.add(null);
            }
        };
        AntiPeepingHost.faces().enroll(0, PKG);
        backend.getEnrolledFaceTemplateCount(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        backend.setAllowAntiVoyeurState(true);
        AntiPeepingHost.faces().reset();
        backend.getEnrolledFaceTemplateCount(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), counts);
        assertFalse(backend.getAllowAntiVoyeurState());
    }
}
