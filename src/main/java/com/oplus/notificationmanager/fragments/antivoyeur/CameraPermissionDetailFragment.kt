/*
 * Preference screen that hosts the camera permission detail preference. It passes the current
 * activity to that preference when the view is created and clears the reference when the view is
 * destroyed.
 */
package com.oplus.notificationmanager.fragments.antivoyeur

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.fragments.SearchBasePreferenceFragment
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController

class CameraPermissionDetailFragment : SearchBasePreferenceFragment() {
    private var cameraPermissionDetailPreference: CameraPermissionDetailPreference? = null
    override fun getLayoutId(): Int {
        return R.xml.fragment_camera_permission_detail
    }

    override fun getTitle(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The key must match the preference declared in the screen's XML; if the lookup fails the
        // field stays null and every later call on it is skipped.
        cameraPermissionDetailPreference =
            findPreference<CameraPermissionDetailPreference>("camera_permission_detail_root_key")
        cameraPermissionDetailPreference?.setActivity(activity)
        return view
    }

    override fun getAllProperties(): MutableList<PropertyUIController?> {
        // Returns an empty list, so this screen supplies no property controllers.
        return ArrayList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the activity here means snack bar and link code that runs after the views are
        // gone finds null and does nothing.
        cameraPermissionDetailPreference?.setActivity(null)
    }
}
