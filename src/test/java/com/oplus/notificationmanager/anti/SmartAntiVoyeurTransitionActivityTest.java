/*
 * Drives each flow of the transition activity, which the JUMP_TYPE extra selects: face enrolment
 * with the camera sheet, turning the feature on or off after a lock check, app encryption, and
 * face deletion. Where the anti-peeping page can produce the intent, the test flips the page's
 * switch or taps its row and starts the intent that results; otherwise jump builds one. Screens
 * started for a result are answered through answer, which takes the pending request and returns a
 * result code. The outcome is read from the backend, the face store and whether the activity is
 * finishing. The lock type set with setLock decides which confirmation screen is requested.
 */
package com.oplus.notificationmanager.anti;

import static com.oplus.notificationmanager.SmartAntiVoyeurTransitionActivity.JUMP_TYPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.android.internal.widget.LockPatternUtils;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.oplus.notificationmanager.CameraPermissionDetailActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurActivity;
import com.oplus.notificationmanager.SmartAntiVoyeurTransitionActivity;
import com.oplus.notificationmanager.host.AntiPeepingHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The flows of the transition activity, started as the anti-peeping page starts them. */
@RunWith(RobolectricTestRunner.class)
public class SmartAntiVoyeurTransitionActivityTest {
    /**
     * Same package the anti-peeping page tests enroll faces under.
     */
    private static final String APP = SmartAntiVoyeurActivityTest.APP;
    /**
     * The backend comes from getInstance, so it is the same object the activities use, and the
     * assertions read stored state through it.
     */
    private final NotificationBackend mBackend = NotificationBackend.getInstance();

    /** Opens the page, flips its switch and returns the intent that the switch starts. */
    private static Intent flipSwitch(ActivityController<SmartAntiVoyeurActivity> page) {
        // page idles the main looper first, so the fragment exists before its switch is looked up.
        PreferenceFragmentCompat fragment = SmartAntiVoyeurActivityTest.page(page.get());
        ((TwoStatePreference) fragment.findPreference("smart_anti_voyeur_manager_enable")).performClick();
        // nextStarted takes the intent off the queue, so each flip yields a fresh intent.
        return SmartAntiVoyeurActivityTest.nextStarted();
    }

    private static SmartAntiVoyeurTransitionActivity start(Intent intent) {
        // setup runs create through resume; idling afterwards lets dialogs or requests posted
        // during start appear.
        SmartAntiVoyeurTransitionActivity activity = Robolectric.buildActivity(SmartAntiVoyeurTransitionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent jump(int type) {
        // Only JUMP_TYPE is set; buildActivity supplies the component.
        return new Intent().putExtra(JUMP_TYPE, type);
    }

    /** Answers the activity's pending request, e.g. the lock check, as the screen it started would. */
    private static void answer(Activity activity, int resultCode) {
        // This takes the pending request off the queue; if there is none it returns null and the
        // field access throws, so answer is only called where a request is expected.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only the result code is passed back; the data intent is null.
        shadowOf(activity).receiveResult(request, resultCode, null);
        // Idling lets work posted in response to the result run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setLock(int credentialType) {
        // Sets user 0's credential type, which selects the lock screen a flow requests.
        AntiPeepingHost.lockSettings().setCredentialType(0, credentialType);
    }

    @Test
    public void flow0WithoutAFaceShowsTheCameraSheetThenTheEnrollDialog() {
        ActivityController<SmartAntiVoyeurActivity> page = Robolectric.buildActivity(SmartAntiVoyeurActivity.class).setup();
        Intent intent = flipSwitch(page);
        // With no face enrolled, flipping the switch asks for enrolment.
        assertEquals(SmartAntiVoyeurTransitionActivity.JUMP_TO_FACE_ENROLL, intent.getIntExtra(JUMP_TYPE, -1));
        SmartAntiVoyeurTransitionActivity activity = start(intent);

        COUIBottomSheetDialog sheet = (COUIBottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView detail = sheet.findViewById(R.id.txt_statement_detail);
        // The first clickable span in the sheet's detail text is the link to the camera statement
        // page.
        ClickableSpan link = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class)[0];
        link.onClick(detail);
        assertEquals(CameraPermissionDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The turn-on button records the camera grant, after which the enrolment dialog is shown.
        sheet.findViewById(R.id.turn_on_button).performClick();
        assertTrue(mBackend.isAntiVoyeurCameraPermissionGranted());

        AlertDialog enroll = (AlertDialog) ShadowDialog.getLatestDialog();
        enroll.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no screen lock: the lock is set up first, then the face
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No lock is set in this test, so the positive button on the enrolment dialog asks for
        // lock setup through the password guide first.
        assertEquals("com.android.settings.Settings$PasswordGuideActivity", request.getComponent().getClassName());
        // The face is enrolled before the result is delivered, so a face exists when lock setup
        // returns OK and the feature turns on.
        AntiPeepingHost.faces().enroll(0, APP);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(mBackend.getAllowAntiVoyeurState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flow0WithTheCameraGrantedAndACancelledEnrollLeavesTheFeatureOff() {
        // With the camera already granted, no sheet is shown and the first dialog is the enrolment
        // AlertDialog.
        mBackend.setAntiVoyeurCameraPermissionState(true);
        SmartAntiVoyeurTransitionActivity activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_FACE_ENROLL));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button, idling lets the dismissal run; the activity finishes with the
        // feature still off.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(mBackend.getAllowAntiVoyeurState());
    }

    @Test
    public void exitOnTheCameraSheetGrantsNothingAndFinishes() {
        SmartAntiVoyeurTransitionActivity activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_FACE_ENROLL));
        COUIBottomSheetDialog sheet = (COUIBottomSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet's turn-off button is the exit.
        sheet.findViewById(R.id.turn_off_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mBackend.isAntiVoyeurCameraPermissionGranted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flow3WithAFaceTurnsOnAfterThePatternCheckAndTheSwitchShowsOn() {
        AntiPeepingHost.faces().enroll(0, APP);
        // With a face enrolled and a pattern lock, flipping the switch asks for
        // JUMP_TO_LOCK_PASSWORD_OPEN.
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PATTERN);
        ActivityController<SmartAntiVoyeurActivity> page = Robolectric.buildActivity(SmartAntiVoyeurActivity.class).setup();
        Intent intent = flipSwitch(page);
        assertEquals(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_OPEN, intent.getIntExtra(JUMP_TYPE, -1));
        SmartAntiVoyeurTransitionActivity activity = start(intent);
        // A pattern lock requests ConfirmLockPattern; peek leaves the request in the queue for
        // answer to take.
        assertEquals("com.android.settings.password.ConfirmLockPattern",
                shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        answer(activity, Activity.RESULT_OK);
        assertTrue(mBackend.getAllowAntiVoyeurState());
        assertTrue(activity.isFinishing());

        // Pausing and resuming the page makes it show the stored state again, so its switch now
        // reads on.
        page.pause().resume();
        PreferenceFragmentCompat fragment = SmartAntiVoyeurActivityTest.page(page.get());
        assertTrue(((TwoStatePreference) fragment.findPreference("smart_anti_voyeur_manager_enable")).isChecked());
    }

    @Test
    public void aFailedOrMissingLockCheckChangesNothing() {
        // A PIN lock requests ConfirmLockPassword, the same screen as a password.
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PIN);
        SmartAntiVoyeurTransitionActivity activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_OPEN));
        assertEquals("com.android.settings.password.ConfirmLockPassword",
                shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        // A cancelled check leaves the feature off and still finishes the activity.
        answer(activity, Activity.RESULT_CANCELED);
        assertFalse(mBackend.getAllowAntiVoyeurState());
        assertTrue(activity.isFinishing());

        setLock(LockPatternUtils.CREDENTIAL_TYPE_NONE);
        activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_OPEN));
        // With no lock, nothing is requested; the activity finishes without changing the feature.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
        assertFalse(mBackend.getAllowAntiVoyeurState());
    }

    @Test
    public void flow2TurnsOffAfterThePasswordCheck() {
        AntiPeepingHost.faces().enroll(0, APP);
        mBackend.setAllowAntiVoyeurState(true);
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PASSWORD);
        ActivityController<SmartAntiVoyeurActivity> page = Robolectric.buildActivity(SmartAntiVoyeurActivity.class).setup();
        Intent intent = flipSwitch(page);
        // With a face enrolled and the feature on, flipping the switch asks for
        // JUMP_TO_LOCK_PASSWORD_CLOSE.
        assertEquals(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_CLOSE, intent.getIntExtra(JUMP_TYPE, -1));
        SmartAntiVoyeurTransitionActivity activity = start(intent);
        // OK from the password check turns the feature off.
        answer(activity, Activity.RESULT_OK);
        assertFalse(mBackend.getAllowAntiVoyeurState());
    }

    @Test
    public void flow4DeletesTheFaceThroughTheFaceServiceAndThePageTurnsOff() {
        AntiPeepingHost.faces().enroll(0, APP);
        mBackend.setAllowAntiVoyeurState(true);
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PATTERN);
        ActivityController<SmartAntiVoyeurActivity> page = Robolectric.buildActivity(SmartAntiVoyeurActivity.class).setup();
        SmartAntiVoyeurActivityTest.page(page.get()).findPreference("delete_face_key").performClick();
        SmartAntiVoyeurTransitionActivity activity = start(SmartAntiVoyeurActivityTest.nextStarted());
        answer(activity, Activity.RESULT_OK);
        // After a passed lock check the activity stays open to show the delete confirmation.
        assertFalse(activity.isFinishing());

        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The face count for user 0 and this package drops to 0, and the feature is turned off
        // with it.
        assertEquals(0, AntiPeepingHost.faces().getEnrolledFaceCount(0, APP));
        assertFalse(mBackend.getAllowAntiVoyeurState());
        assertTrue(activity.isFinishing());

        // Resuming the page makes it show the face's removal: switch off and delete row hidden.
        page.pause().resume();
        PreferenceFragmentCompat fragment = SmartAntiVoyeurActivityTest.page(page.get());
        assertFalse(((TwoStatePreference) fragment.findPreference("smart_anti_voyeur_manager_enable")).isChecked());
        assertFalse(fragment.findPreference("delete_face_key").isVisible());
    }

    @Test
    public void homeKeyFinishesTheFlowWhenItStopsAndScreenOffAtOnce() {
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PATTERN);
        ActivityController<SmartAntiVoyeurTransitionActivity> flow = Robolectric.buildActivity(
                SmartAntiVoyeurTransitionActivity.class, jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_OPEN)).setup();
        // Close-system-dialogs with reason homekey does not finish the flow at once.
        flow.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(flow.get().isFinishing());
        // The flow finishes once it stops after the home key.
        flow.pause().stop();
        assertTrue(flow.get().isFinishing());

        flow = Robolectric.buildActivity(SmartAntiVoyeurTransitionActivity.class,
                jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_LOCK_PASSWORD_OPEN)).setup();
        // Screen off finishes the flow at once, with no stop needed.
        flow.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flow.get().isFinishing());
    }

    @Test
    public void flow1ReturnsToThePageWhateverTheAppEncryptScreenAnswers() {
        SmartAntiVoyeurTransitionActivity activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_APP_ENCRYPT));
        // The app encryption flow requests the app-protect face action.
        assertEquals("com.oplus.safe.action.APP_PROTECT_ENABLE_FACE",
                shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        // A cancelled answer still sends the user back to the page.
        answer(activity, Activity.RESULT_CANCELED);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartAntiVoyeurActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared for equality, so no flag other than CLEAR_TOP and SINGLE_TOP may
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }

    @Test
    public void flow0WithAScreenLockEnrollsInFaceSettingsAndAFailedEnrollLeavesTheFeatureOff() {
        mBackend.setAntiVoyeurCameraPermissionState(true);
        // With a PIN lock set, the positive button goes straight to face settings, with no lock
        // setup step.
        setLock(LockPatternUtils.CREDENTIAL_TYPE_PIN);
        SmartAntiVoyeurTransitionActivity activity = start(jump(SmartAntiVoyeurTransitionActivity.JUMP_TO_FACE_ENROLL));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("com.oplus.settings.feature.face.FaceSettings", request.getComponent().getClassName());
        assertTrue(request.getBooleanExtra("param_setup_face", false));
        // A cancelled enrolment leaves the feature off and finishes the activity.
        answer(activity, Activity.RESULT_CANCELED);
        assertFalse(mBackend.getAllowAntiVoyeurState());
        assertTrue(activity.isFinishing());
    }
}
