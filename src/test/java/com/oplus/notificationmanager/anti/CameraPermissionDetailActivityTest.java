/*
 * Checks the camera statement page in one test: its text, the link in its bottom line, and its
 * download button. The download runs on the shared task worker, so the test waits on that worker
 * before it reads the written file. It then advances the main looper so the snackbar the page
 * shows can appear. A second download over a file that already exists must leave that file as it
 * is.
 */
package com.oplus.notificationmanager.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberex.appcompat.snackbar.COUISnackBar;
import com.oplus.notificationmanager.CameraPermissionDetailActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The camera statement page. */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionDetailActivityTest {
    /** Waits until the worker that the download runs on has run what was posted before. */
    private static void drainWorker() throws InterruptedException {
        // The latch is counted down by a task posted behind the earlier ones, so it only fires
        // after they have run; this relies on the worker running posts in the order they arrive.
        CountDownLatch done = new CountDownLatch(1);
        TaskWorkerManager.getInstance().getTaskWorker().post(done::countDown);
        // Five seconds bounds the wait, so a stuck worker makes the assertion fail instead of
        // hanging the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void statementShowsItsSectionsLinksTheStatementPageAndDownloadsOnce() throws Exception {
        CameraPermissionDetailActivity activity = Robolectric.setupActivity(CameraPermissionDetailActivity.class);
        // Runs pending main-thread work so the text views hold their final content before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView second = activity.findViewById(R.id.txt_code_license_content_second);
        assertEquals("1. What is used: images from the front camera while the screen is on.", second.getText().toString());

        // The first clickable span in the bottom line is the statement link; clicking it should
        // start the statement page with flag 2.
        TextView bottom = activity.findViewById(R.id.txt_code_license_content_bottom);
        ((Spanned) bottom.getText()).getSpans(0, bottom.length(), ClickableSpan.class)[0].onClick(bottom);
        Intent statement = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.coloros.bootreg.activity.statementpage", statement.getAction());
        // The default of 0 keeps a missing extra from passing as 2.
        assertEquals(2, statement.getIntExtra("statement_intent_flag", 0));

        // The storage state is set to mounted before the click, because the file is expected under
        // the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Anti-peeping camera statement.txt");
        activity.findViewById(R.id.txt_download).performClick();
        drainWorker();
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith("Anti-peeping camera statement\n"));
        assertTrue(text.contains("For more, read the privacy statement.\n"));
        // Advancing the clock by 200 ms lets delayed main-thread posts run; the snackbar is
        // expected as the last child of rootView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup root = activity.findViewById(R.id.rootView);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof COUISnackBar);

        // A marker is written over the file and the download is clicked again, so an unchanged
        // marker shows the second download does not rewrite an existing file.
        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.txt_download).performClick();
        drainWorker();
        assertEquals("kept", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
