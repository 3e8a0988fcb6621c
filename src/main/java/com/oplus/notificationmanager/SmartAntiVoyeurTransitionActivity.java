/*
 * Walks the user through one step of the anti-voyeur setup, chosen by the integer extra under
 * JUMP_TYPE, and then normally finishes. onCreate stores the jump type in the static mJumpType and
 * routes it. Face enroll shows the camera-permission sheet or the face-enroll dialog while the
 * feature is not allowed, and a lock-screen credential check once it is. App encrypt opens an
 * external face-protection screen, and lock open, lock close and face delete go straight to the
 * credential check. Results return through onActivityResult under three request codes and either
 * update NotificationBackend, show the face-delete dialog or bring SmartAntiVoyeurActivity
 * forward. The dialog fields let onConfigurationChanged rebuild any showing dialog when night mode
 * changes.
 */
package com.oplus.notificationmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.internal.widget.LockPatternUtils;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.clickablespan.COUIClickableSpan;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.oplus.comm.preference.ButtonLayoutUtils;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.antivoyeur.BaseSelfFinishActivity;

public class SmartAntiVoyeurTransitionActivity extends BaseSelfFinishActivity {

    public static final String TAG = "SmartAntiVoyeurTransitionActivity";
    /**
     * Intent extra key read in onCreate. A value other than the five JUMP_TO_ constants below
     * makes onCreate log a warning and finish.
     */
    public static final String JUMP_TYPE = "smart_anti_voyeur_jump_type";
    /**
     * After a successful credential check, onActivityResult writes false to
     * setAllowAntiVoyeurState for JUMP_TO_LOCK_PASSWORD_CLOSE and true for OPEN and FACE_ENROLL.
     * FACE_DELETE shows the delete dialog instead.
     */
    public static final int JUMP_TO_FACE_ENROLL = 0;
    public static final int JUMP_TO_APP_ENCRYPT = 1;
    public static final int JUMP_TO_LOCK_PASSWORD_CLOSE = 2;
    public static final int JUMP_TO_LOCK_PASSWORD_OPEN = 3;
    public static final int JUMP_TO_FACE_DELETE = 4;
    /**
     * With a secure lock of valid quality, startEnrollFace uses this action with
     * FACE_SETTINGS_CLASS_NAME. Otherwise it uses the enroll-guide action with
     * PASSWORD_GUIDE_CLASS_NAME.
     */
    private static final String ACTION_TO_FACE_ENROLL_WITH_SECURE = "oplus.intent.action.settings.FACE_SETTINGS";
    private static final String FACE_SETTINGS_CLASS_NAME = "com.oplus.settings.feature.face.FaceSettings";
    private static final String ACTION_TO_FACE_ENROLL_WITHOUT_SECURE = "oplus.intent.action.settings.BIOMETRIC_ENROLL_GUIDE";
    private static final String PASSWORD_GUIDE_CLASS_NAME = "com.android.settings.Settings$PasswordGuideActivity";
    /**
     * Implicit action with no component, started by openFaceForEncrypt. If nothing handles it,
     * starting it throws and the activity finishes.
     */
    private static final String ACTION_TO_FACE_FOR_ENCRYPT =
            "com.oplus.safe.action.APP_PROTECT_ENABLE_FACE";
    private static final String SETTING_PKG_NAME = "com.android.settings";
    /**
     * Confirmation screens in the Settings package. The pattern one serves
     * PASSWORD_QUALITY_SOMETHING, and the password one serves the numeric, alphabetic,
     * alphanumeric and complex qualities.
     */
    private static final String PASSWORD_QUALITY_CLASS_NAME = "com.android.settings.password.ConfirmLockPattern";
    private static final String PASSWORD_OTHER_CLASS_NAME = "com.android.settings.password.ConfirmLockPassword";

    /**
     * Request codes that onActivityResult switches on. Results under any other code are ignored
     * there.
     */
    private static final int REQUEST_FACE_ENROLL = 10;
    private static final int REQUEST_FACE_FOR_APP_ENCRYPT = 11;
    private static final int REQUEST_CHECK_LOCK_PASSWORD = 12;
    /**
     * Being static, this value is shared by every instance in the process, and onCreate passes it
     * as the default for getIntExtra. An intent without the extra therefore reuses an earlier
     * instance's jump type. Only in a fresh process does the -1 reach the invalid-jump branch.
     */
    private static int mJumpType = -1;
    /**
     * Kept so onConfigurationChanged can check whether each dialog is showing and rebuild it. The
     * button lambdas also use these fields to attach dismiss listeners.
     */
    private COUIBottomSheetDialog mCameraPermissionWarningDialog;
    private AlertDialog mFaceEnrollDialog;
    private AlertDialog mFaceDeleteDialog;
    /**
     * Night-mode bits last seen, that is uiMode masked by UI_MODE_NIGHT_MASK. Set in onCreate and
     * compared in onConfigurationChanged.
     */
    private int mCurrentUiMode = Configuration.UI_MODE_NIGHT_UNDEFINED;

    /**
     * True only for the six qualities that startConfirmLockPassword maps to a confirmation screen.
     * PASSWORD_QUALITY_UNSPECIFIED and any other value return false, which makes isSecure false.
     */
    private boolean isValidQuality(int qualityForUi) {
        return qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
                || qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC
                || qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX
                || qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC
                || qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC
                || qualityForUi == DevicePolicyManager.PASSWORD_QUALITY_COMPLEX;
    }

    /**
     * Builds and shows a bottom sheet that cannot be cancelled by back or outside touches.
     * Granting records the permission and moves on to the face-enroll dialog. Exit finishes the
     * activity once the sheet has been dismissed.
     */
    private void showCameraPermissionWarningDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.coui_msg_bottom_sheet_dialog_layout, null);
        mCameraPermissionWarningDialog =
                new COUIBottomSheetDialog(this, R.style.DefaultBottomSheetDialog);
        mCameraPermissionWarningDialog.setContentView(view);
        mCameraPermissionWarningDialog.setCancelable(false);
        mCameraPermissionWarningDialog.setCanceledOnTouchOutside(false);
        // Hiding the drag handle and disabling dragging leaves the two buttons as the only ways to
        // close the sheet.
        if (mCameraPermissionWarningDialog.getDragableLinearLayout() != null
                && mCameraPermissionWarningDialog.getDragableLinearLayout().getDragView() != null) {
            mCameraPermissionWarningDialog.getDragableLinearLayout().getDragView().setVisibility(
                    View.GONE);
        }
        mCameraPermissionWarningDialog.getBehavior().setDraggable(false);
        TextView title = mCameraPermissionWarningDialog.findViewById(R.id.dialog_title);
        TextView dialog_text = mCameraPermissionWarningDialog.findViewById(R.id.dialog_text);
        TextView txtDetail = mCameraPermissionWarningDialog.findViewById(R.id.txt_statement_detail);
        final ScrollView scrollText = mCameraPermissionWarningDialog.findViewById(R.id.scroll_text);
        COUIButton turnOn = mCameraPermissionWarningDialog.findViewById(R.id.turn_on_button);
        TextView turnOff = mCameraPermissionWarningDialog.findViewById(R.id.turn_off_button);

        // Each findViewById may return null if the layout lacks that id, so each view is set up
        // only when it is found.
        if (title != null) {
            title.setText(R.string.user_notice_title);
            title.setContentDescription(title.getText());
        }
        if (dialog_text != null) {
            dialog_text.setText(R.string.notification_ant_peeping_camera_permission_warning);
            dialog_text.setContentDescription(dialog_text.getText());
        }

        if (txtDetail != null) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            Resources resources = txtDetail.getContext().getResources();
            String tips = resources.getString(R.string.notification_ant_peeping_camera_permission_tips);
            String tipsClick = resources.getString(R.string.notification_ant_peeping_camera_permission_tips_link);
            // tips is a format string, and tipsClick fills its placeholder. The clickable span
            // then covers the first occurrence of tipsClick in the result. For example, with
            // source "See details" and tipsClick "details", indexOf gives 4 and the span runs from
            // 4 to 11.
            String source = String.format(tips, tipsClick);
            sb.append(source);
            COUIClickableSpan mCOUILinkSpan = new COUIClickableSpan(txtDetail.getContext());
            mCOUILinkSpan.setStatusBarClickListener(() -> {
                Intent intent = new Intent(txtDetail.getContext(), CameraPermissionDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.coui_open_slide_enter, R.anim.coui_open_slide_exit);
            });
            // Without LinkMovementMethod, taps on the span would not reach its click listener.
            txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            sb.setSpan(mCOUILinkSpan,
                    source.indexOf(tipsClick), source.indexOf(tipsClick) + tipsClick.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtDetail.setText(sb);

            if (scrollText != null) {
                // Caps the scroll area so that it and the detail text together fit within
                // msg_bottom_sheet_dialog_content_max_height. For example, with a 600px cap, 200px
                // of detail and a 500px scroll area, the 700px total exceeds 600, so the scroll
                // area is set to 400px. The resize is posted instead of being applied inside the
                // layout callback. The equality check stops setLayoutParams from setting off
                // further layout passes once the height is correct.
                scrollText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    final int mMaxHeight = getResources().getDimensionPixelSize(R.dimen.msg_bottom_sheet_dialog_content_max_height);
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (view == scrollText) {
                            int detailHeight = txtDetail.getHeight();
                            if ((detailHeight + scrollText.getHeight()) > mMaxHeight) {
                                int maxHeight = mMaxHeight - detailHeight;
                                // A negative remainder means the detail text alone passes the cap.
                                // In that case the scroll area keeps its height.
                                if (maxHeight >= 0) {
                                    scrollText.post(() -> {
                                        ViewGroup.LayoutParams layoutParams = scrollText.getLayoutParams();
                                        if (layoutParams.height != maxHeight) {
                                            layoutParams.height = maxHeight;
                                            scrollText.setLayoutParams(layoutParams);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }
        if (turnOn != null) {
            turnOn.setText(R.string.granted_to_use_action);
            turnOn.setContentDescription(turnOn.getText());
            // Records the grant through NotificationBackend, then continues to the face-enroll
            // dialog in the same instance.
            turnOn.setOnClickListener(v -> {
                NotificationBackend.getInstance()
                        .setAntiVoyeurCameraPermissionState(true);
                mCameraPermissionWarningDialog.dismiss();
                showFaceEnrollDialog();
            });
        }
        if (turnOff != null) {
            turnOff.setText(R.string.exit);
            turnOff.setContentDescription(turnOff.getText());
            COUIChangeTextUtil.adaptFontSize(turnOff, 4);
            turnOff.setOnClickListener(v -> {
                // The finishing listener is attached only on exit. A dismiss caused by granting,
                // or by a night-mode rebuild, therefore does not finish the activity.
                mCameraPermissionWarningDialog.setOnDismissListener(
                        dialogInterface -> {
                            finish();
                            overridePendingTransition(0, 0);
                        }
                );
                mCameraPermissionWarningDialog.dismiss();
            });
            // Where wrap_button_font_horizontal is set, the exit button's width is adjusted in a
            // posted task. The sheet's width is only known after layout.
            if (getResources().getBoolean(R.bool.wrap_button_font_horizontal)) {
                view.post(()-> {
                    int innerLayoutWidth = view.getWidth();
                    ButtonLayoutUtils.adjustButtonWidth(turnOff, innerLayoutWidth, -2, false, false, true);
                });
            }
        }

        mCameraPermissionWarningDialog.show();
    }

    /**
     * Shown after a successful credential check for JUMP_TO_FACE_DELETE. Delete asks
     * NotificationBackend to remove the face template, and mRemoveCallBack finishes the activity
     * when that reports back. Cancel sets a dismiss listener in its click handler, so the dialog's
     * own dismissal after the click finishes the activity with no transition animation.
     */
    private void showFaceDeleteDialog() {
        mFaceDeleteDialog = new COUIAlertDialogBuilder(this)
                .setTitle(R.string.smart_hide_notification_delete_face_dialog_title)
                .setMessage(R.string.smart_hide_notification_delete_face_dialog_summary)
                .setNegativeButton(
                        R.string.smart_hide_notification_delete_face_dialog_cancel,
                        (dialog, which) -> {
                            mFaceDeleteDialog.setOnDismissListener(
                                    dialogInterface -> {
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                            );
                        })
                .setPositiveButton(
                        R.string.smart_hide_notification_delete_face_dialog_delete,
                        (dialog, which) ->
                                NotificationBackend.getInstance()
                                        .deleteFaceTemplate(mRemoveCallBack))
                .setCancelable(false)
                .show();
        // getButton only returns the button after show() has run, which is why the red tint is set
        // after the builder chain.
        mFaceDeleteDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(
                        R.color.couiRedTintControlNormal));
    }

    /**
     * Offers face enrollment. Confirm starts the Settings enrollment flow. Cancel sets a dismiss
     * listener inside its click handler, and the dismissal that follows the click then finishes
     * the activity.
     */
    private void showFaceEnrollDialog() {
        mFaceEnrollDialog = new COUIAlertDialogBuilder(this)
                .setTitle(R.string.smart_hide_notification_face_dialog_title)
                .setMessage(R.string.smart_hide_notification_face_dialog_summary)
                .setPositiveButton(
                        R.string.smart_anti_face_dialog_ok_short,
                        (dialog, which) -> startEnrollFace())
                .setNegativeButton(
                        R.string.smart_anti_face_dialog_cancel,
                        (dialog, which) -> {
                            mFaceEnrollDialog.setOnDismissListener(
                                    dialogInterface -> {
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                            );
                        })
                .setCancelable(false)
                .show();
    }

    /**
     * Reads the stored keyguard password quality for the current user and starts the matching
     * Settings confirmation screen under REQUEST_CHECK_LOCK_PASSWORD. If the quality is
     * unrecognized or the launch throws, the activity simply finishes and no backend state
     * changes.
     */
    private void startConfirmLockPassword() {
        LockPatternUtils lockPatternUtils = new LockPatternUtils(this);
        int quality = lockPatternUtils.getKeyguardStoredPasswordQuality(
                UserHandle.myUserId());
        Intent goIntent = new Intent();
        switch (quality) {
            case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                try {
                    goIntent.setComponent(
                            new ComponentName(SETTING_PKG_NAME, SmartAntiVoyeurTransitionActivity.PASSWORD_QUALITY_CLASS_NAME));
                    startActivityForResult(goIntent, REQUEST_CHECK_LOCK_PASSWORD);
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.e(TAG, "Activity not found");
                    }
                    finish();
                }
                break;

            case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX:
            case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
            case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                try {
                    goIntent.setComponent(
                            new ComponentName(SETTING_PKG_NAME, SmartAntiVoyeurTransitionActivity.PASSWORD_OTHER_CLASS_NAME));
                    startActivityForResult(goIntent, REQUEST_CHECK_LOCK_PASSWORD);
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.e(TAG, "Activity not found");
                    }
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Picks the enrollment target by isSecure. A secure lock of valid quality opens the face
     * settings class with param_setup_face set. Otherwise the enroll-guide action goes to the
     * password-guide class. Both paths carry the same source, biometric-type and return extras,
     * and their result comes back under REQUEST_FACE_ENROLL.
     */
    private void startEnrollFace() {
        boolean issecure = isSecure(this,
                UserHandle.myUserId());

        Intent intent = new Intent(issecure ? ACTION_TO_FACE_ENROLL_WITH_SECURE
                : ACTION_TO_FACE_ENROLL_WITHOUT_SECURE);
        intent.setComponent(new ComponentName(SETTING_PKG_NAME,
                issecure ? FACE_SETTINGS_CLASS_NAME : PASSWORD_GUIDE_CLASS_NAME));
        if (issecure) {
            intent.putExtra("param_setup_face", true);
        }
        // startActivityForResult throws if the component is missing, and the activity then
        // finishes without a result.
        try {
            intent.putExtra("source", getPackageName());
            intent.putExtra("biometric_type", "face");
            intent.putExtra("return_host", true);
            intent.putExtra("key_is_from_aon", true);
            startActivityForResult(intent, REQUEST_FACE_ENROLL);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "can't find the activity!");
            }
            finish();
        }
    }

    /**
     * Returns true only when LockPatternUtils reports a secure lock for the user and the stored
     * quality is one isValidQuality accepts. A pattern, which is PASSWORD_QUALITY_SOMETHING,
     * counts as secure.
     */
    public boolean isSecure(Context context, int userId) {
        LockPatternUtils lockPatternUtils = new LockPatternUtils(context);
        if (!lockPatternUtils
                .isSecure(userId)) {
            return false;
        }
        return isValidQuality(lockPatternUtils
                .getKeyguardStoredPasswordQuality(userId));
    }

    /**
     * Face-enroll results and any credential-check result other than OK end in finish().
     * Face-for-encrypt results bring SmartAntiVoyeurActivity forward and do not call finish()
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FACE_ENROLL:
                if (resultCode == Activity.RESULT_OK) {
                    // register and setup Face success
                    NotificationBackend.getInstance()
                            .setAllowAntiVoyeurState(true);
                }
                finish();
                break;
            // Both OK and canceled results bring SmartAntiVoyeurActivity forward with CLEAR_TOP
            // and SINGLE_TOP, but only OK uses the privacy animations. Any other result code does
            // nothing.
            case REQUEST_FACE_FOR_APP_ENCRYPT:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(this, SmartAntiVoyeurActivity.class);
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.privacy_empty_anim,
                            R.anim.privacy_exit_anim);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Intent intent = new Intent(this, SmartAntiVoyeurActivity.class);
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
            case REQUEST_CHECK_LOCK_PASSWORD:
                // For face delete, the delete dialog takes over and leaves finishing to its
                // buttons or to mRemoveCallBack. Every other jump type writes the allow state and
                // finishes.
                if (resultCode == Activity.RESULT_OK) {
                    if (mJumpType == JUMP_TO_FACE_DELETE) {
                        showFaceDeleteDialog();
                        break;
                    }
                    NotificationBackend.getInstance()
                            .setAllowAntiVoyeurState(mJumpType != JUMP_TO_LOCK_PASSWORD_CLOSE);
                }
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night-mode bits are compared, so other configuration changes leave the dialogs
        // alone. Each showing dialog is dismissed and built again, so it is inflated with the new
        // mode's resources.
        int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mCurrentUiMode != newUiMode) {
            mCurrentUiMode = newUiMode;
            if (mCameraPermissionWarningDialog != null
                    && mCameraPermissionWarningDialog.isShowing()) {
                mCameraPermissionWarningDialog.dismiss();
                showCameraPermissionWarningDialog();
            }
            if (mFaceEnrollDialog != null
                    && mFaceEnrollDialog.isShowing()) {
                mFaceEnrollDialog.dismiss();
                showFaceEnrollDialog();
            }
            if (mFaceDeleteDialog != null
                    && mFaceDeleteDialog.isShowing()) {
                mFaceDeleteDialog.dismiss();
                showFaceDeleteDialog();
            }
        }
    }

    @SuppressLint("ScreencaptureDetector")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance through setBlankActivity, and onDestroy clears it with null.
        setBlankActivity(this);
        Intent intent = getIntent();
        // A missing extra keeps the current static value, as noted on mJumpType.
        try {
            mJumpType = intent.getIntExtra(JUMP_TYPE, mJumpType);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        mCurrentUiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        // The backend's allow state picks the path. When the feature is already allowed, the
        // credential check runs, and its success writes true again. When it is not, the
        // camera-permission sheet comes first unless that permission was already granted.
        if (mJumpType == JUMP_TO_FACE_ENROLL) {
            if (!NotificationBackend.getInstance().getAllowAntiVoyeurState()) {
                if (NotificationBackend.getInstance().isAntiVoyeurCameraPermissionGranted()) {
                    showFaceEnrollDialog();
                } else {
                    showCameraPermissionWarningDialog();
                }
            } else {
                startConfirmLockPassword();
            }
        } else if (mJumpType == JUMP_TO_APP_ENCRYPT) {
            openFaceForEncrypt();
        } else if (mJumpType == JUMP_TO_LOCK_PASSWORD_OPEN
                || mJumpType == JUMP_TO_LOCK_PASSWORD_CLOSE
                || mJumpType == JUMP_TO_FACE_DELETE ) {
            startConfirmLockPassword();
        }else{
            Log.w(TAG,"Invalid jump for " + mJumpType);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setBlankActivity(null);
    }

    /**
     * Starts the implicit face-for-app-protection action, whose result returns under
     * REQUEST_FACE_FOR_APP_ENCRYPT. A missing handler finishes the activity.
     */
    private void openFaceForEncrypt() {
        try {
            Intent intent = new Intent(ACTION_TO_FACE_FOR_ENCRYPT);
            startActivityForResult(intent, REQUEST_FACE_FOR_APP_ENCRYPT);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "can't find the activity!");
            }
            finish();
        }
    }

    /**
     * Both outcomes of deleteFaceTemplate end the same way. Finishing is posted to the UI worker,
     * and isDestroyed is checked before posting and again when the task runs, because the activity
     * can be destroyed in between.
     */
    private final NotificationBackend.FaceTemplateRemoveCallBack mRemoveCallBack =
            new NotificationBackend.FaceTemplateRemoveCallBack() {
                @Override
                public void onError() {
                    Log.e(TAG, "FaceTemplateRemoveCallBack.onError");
                    finishActivity();
                }

                @Override
                public void onTemplateRemoved() {
                    Log.d(TAG, "FaceTemplateRemoveCallBack.onTemplateRemoved");
                    finishActivity();
                }

                private void finishActivity() {
                    if (!isDestroyed()) {
                        TaskWorkerManager.getInstance().getCenterTaskWorker().postUI(() -> {
                            if (!isDestroyed()) {
                                SmartAntiVoyeurTransitionActivity.this.finish();
                            }
                        });
                    }
                }
            };
}
