/*
 * Settings page for smart anti-voyeur that shows the allow switch controller, a delete-face entry
 * and a camera-permission entry, and keeps them in step with face enrollment. Three provider
 * observers are registered in onCreate and unregistered in onDestroy. Encrypted-app data changes
 * go to NotificationBackend, face-template changes trigger a fresh count request, and the
 * face-for-encryption switch is copied into the allow-encrypted-app state. The count arrives in
 * mCountCallBack, which updates the switch and the delete entry, and onResume asks again so the
 * page refreshes when it returns.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.preference.COUIPreference;
import com.oplus.notificationmanager.CameraPermissionDetailActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurTransitionActivity;
import com.oplus.notificationmanager.Utils.TaskWorker;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchBasePreferenceFragment;
import com.oplus.notificationmanager.property.uicontroller.ControllerAllowAntiVoyeur;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.Collections;
import java.util.List;

public class SmartAntiVoyeurFragment extends SearchBasePreferenceFragment {
    private static final String TAG = "SmartAntiVoyeurFragment";
    private ControllerAllowAntiVoyeur mAllowAntiVoyeurController;
    private COUIPreference mDeleteFacePreference;
    private COUIPreference mCameraPermissionDetailPreference;
    /**
     * Used only to post the count results back through postUI.
     */
    private final TaskWorker mCenterTaskWorker = TaskWorkerManager.getInstance().getCenterTaskWorker();
    private final EncryptAppsObserver mEncryptAppsObserver = new EncryptAppsObserver() {
        @Override
        protected void onChange() {
            NotificationBackend.getInstance().notifyEncryptAppsChange();
        }
    };
    private final FaceEnrollObserver mFaceEnrollObserver = new FaceEnrollObserver() {
        @Override
        protected void onChange() {
            // Asks for a new count instead of reading it here; the answer comes back through
            // mCountCallBack.
            NotificationBackend.getInstance().getEnrolledFaceTemplateCount(mCountCallBack);
        }
    };
    private final FaceForEncryptAppObserver mFaceForEncryptAppObserver = new FaceForEncryptAppObserver() {
        @Override
        protected void onChange() {
            // Reads the current switch value from the backend and writes it into the
            // allow-encrypted-app state, so the two stay in step.
            NotificationBackend.getInstance().setAllowAntiVoyeurEncryptedAppState(
                    NotificationBackend.getInstance().getFaceForAppEncryptState());
        }
    };

    private final NotificationBackend.FaceTemplateCountCallBack mCountCallBack = new NotificationBackend.FaceTemplateCountCallBack() {
        @Override
        public void onCountReturned(int count) {
            Log.d(TAG, "FaceTemplateCountCallBack.onCountReturned: " + count);

            // The view updates are handed to postUI rather than made directly in the callback.
            mCenterTaskWorker.postUI(() -> {
                mAllowAntiVoyeurController.setFaceCount(count);

                // For example, a count of 0 hides the delete entry and unchecks the switch, while
                // a count of 2 shows the entry and leaves the switch as it is.
                mDeleteFacePreference.setVisible(count > 0);

                if (count <= 0) {
                    mAllowAntiVoyeurController.setChecked(false);
                }
            });
        }

        @Override
        public void onError() {
            Log.e(TAG, "FaceTemplateCountCallBack.onError");

            // On error only the delete entry is hidden; the switch and the face count keep their
            // last values.
            mCenterTaskWorker.postUI(() -> {
                mDeleteFacePreference.setVisible(false);
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.xml.smart_anti_voyeur_page;
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        // The controller is kept in a field because the count callback updates it later.
        mAllowAntiVoyeurController = (ControllerAllowAntiVoyeur) createController("smart_anti_voyeur",
                "smart_anti_voyeur_manager_enable");
        return Collections.singletonList(mAllowAntiVoyeurController);
    }

    @Override
    public String getTitle() {
        return getString(R.string.smart_hide_notification_title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any launched activity returns, the encrypted-app state is synced again from the
        // face-for-encryption switch, the same step the switch observer runs.
        boolean isOpen = NotificationBackend.getInstance().getFaceForAppEncryptState();
        NotificationBackend.getInstance().setAllowAntiVoyeurEncryptedAppState(
                isOpen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
        // AbstractProviderObserver registers for the current user and does not use the user id
        // passed here.
        mEncryptAppsObserver.register(getContext(), UserHandle.myUserId());
        mFaceEnrollObserver.register(getContext(), UserHandle.myUserId());
        mFaceForEncryptAppObserver.register(getContext(), UserHandle.myUserId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        mDeleteFacePreference = (COUIPreference) findPreference("delete_face_key");
        if (mDeleteFacePreference != null) {
            // Starts hidden and becomes visible only when a count above zero is returned.
            mDeleteFacePreference.setVisible(false);
            mDeleteFacePreference.setOnPreferenceClickListener((preference) -> {
                if (getContext() != null) {
                    // Deletion goes through the transition activity with jump type 4 instead of
                    // being done in this fragment.
                    Intent intent = new Intent(getContext(), SmartAntiVoyeurTransitionActivity.class);
                    intent.putExtra("smart_anti_voyeur_jump_type", 4);
                    getContext().startActivity(intent);
                }
                return false;
            });
        }

        mCameraPermissionDetailPreference = (COUIPreference) findPreference(
                "camera_permission_detail_key");
        if (mCameraPermissionDetailPreference != null) {
            mCameraPermissionDetailPreference.setOnPreferenceClickListener((preference) -> {
                startActivity(new Intent(getActivity(), CameraPermissionDetailActivity.class));
                return false;
            });
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from onCreate; unRegister does nothing for an observer whose
        // register returned early.
        mEncryptAppsObserver.unRegister(getContext());
        mFaceEnrollObserver.unRegister(getContext());
        mFaceForEncryptAppObserver.unRegister(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the count again on each resume, so enrollment changes made on other screens
        // show when the user comes back.
        NotificationBackend.getInstance().getEnrolledFaceTemplateCount(mCountCallBack);
    }
}
