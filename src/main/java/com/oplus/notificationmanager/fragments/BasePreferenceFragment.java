package com.oplus.notificationmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.property.uicontroller.UIControllerArgs;
import com.oplus.notificationmanager.property.uicontroller.UIControllerFactory;

import java.util.List;

/**
 * A settings page: the preference screen getLayoutId() inside a frame with a toolbar (titled by
 * getTitle()) and a search view. Each row's behaviour comes from the controller that
 * createController(property, key) makes for it; the controllers of getAllProperties() are set up
 * when the page is shown.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    protected String mTitle;
    private FragmentArgs mArgs;
    private boolean mShowNavigationIcon = true;
    private COUIToolbar mToolbar;
    private List<PropertyUIController> mControllers;

    protected abstract int getLayoutId();

    protected String getTitle() {
        return mTitle;
    }

    /**
     * The controllers of this page, made once its views exist; null when it has none.
     */
    protected List<PropertyUIController> getAllProperties() {
        return null;
    }

    protected PropertyUIController createController(String property, String prefKey) {
        Preference preference = prefKey == null ? null : findPreference(prefKey);
        return UIControllerFactory.createController(new UIControllerArgs(getArgs(), property, preference));
    }

    public void setArgs(FragmentArgs args) {
        mArgs = args;
    }

    public FragmentArgs getArgs() {
        return mArgs;
    }

    protected String getLogKey() {
        return "" + mArgs;
    }

    public COUIToolbar getToolbar() {
        return mToolbar;
    }

    public void setShowNavigationIcon(boolean show) {
        mShowNavigationIcon = show;
    }

    /**
     * Called by the hosting activity with each intent it receives, before the page is shown: the
     * page's args come from it.
     */
    public void onNewIntentReceived(Context context, Intent intent) {
        setArgs(FragmentArgs.createFromIntent(context, intent));
    }

    /**
     * Called by the hosting activity with an intent that arrives while the page is open.
     */
    public void onFragmentNewIntent(Context context, Intent intent) {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        if (getLayoutId() != 0) {
            addPreferencesFromResource(getLayoutId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View listView = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.preference_fragment_base, container, false);
        ((ViewGroup) root.findViewById(R.id.list_frame)).addView(listView);
        mToolbar = root.findViewById(R.id.toolbar);
        mToolbar.setTitle(getTitle());
        if (mShowNavigationIcon) {
            mToolbar.setNavigationIcon(R.drawable.coui_back_arrow);
            mToolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mControllers = getAllProperties();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mControllers != null) {
            for (PropertyUIController controller : mControllers) {
                if (controller != null) {
                    controller.setUp();
                }
            }
        }
    }
}
