/*
 * Checks that the test setup sees the app's package name and its resources, by reading app_name as
 * "Notifications".
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        assertEquals("com.oplus.notificationmanager", RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("Notifications", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
