/*
 * Shows a settings screen that lists apps, one switch row per app, under a tab controller that
 * shares the same list view model. createControllers builds the view model and the tab controller.
 * onViewCreated watches the model's app lists and rebuilds every row each time they change.
 * Package, data-clear, modification and permission callbacks from the app-change receiver tell the
 * model to reload, so the rows follow the installed apps. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package zenmode.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceCategory;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.utils.AppModificationReceiver;
import com.oplus.zenmode.zenmodeapp.ZenAppListViewModel;
import com.oplus.zenmode.zenmodeapp.ZenModeAppItemController;
import com.oplus.zenmode.zenmodeapp.ZenModeAppTabController;

import java.util.Collections;
import java.util.List;

import app.appinfo.AppInfo2;
import controller.PreferenceController;

/**
 * Apps that may break through Do Not Disturb: tabs all / allowed, one switch per app. The list
 * follows app and permission changes.
 */
public class ZenModeAppFragment extends BaseSettingsFragment implements AppModificationReceiver.AppModificationCallback {
    /**
     * One receiver instance for the fragment's whole life; unregister must be given this same
     * instance.
     */
    private final AppModificationReceiver receiver = new AppModificationReceiver();
    private ZenAppListViewModel viewModel;
    /**
     * Application context rather than the activity, so the view model and receiver calls never
     * hold the activity. It is assigned only in createControllers, and onCreate and every refresh
     * read it.
     */
    private Context appContext;

    public static ZenModeAppFragment newInstance() {
        return new ZenModeAppFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_app;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeAppFragment";
    }

    @Override
    protected String getTitle() {
        return getString(R.string.zen_mode_app_title);
    }

    @Override
    protected List<PreferenceController> createControllers(Context context) {
        appContext = context.getApplicationContext();
        // ViewModelProvider calls this factory only when no model is stored for this fragment yet,
        // so a recreated fragment gets the existing model and its loaded lists back.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new ZenAppListViewModel(appContext));
            }
        }).get(ZenAppListViewModel.class);
        // The one tab controller and the per-row controllers built in showApps all share this view
        // model.
        return Collections.singletonList(new ZenModeAppTabController(context, viewModel, getLifecycle()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate and uses appContext, which is set only in
        // createControllers.
        AppModificationReceiver.register(appContext, receiver, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is tied to the view's lifecycle, not the fragment's, so showApps stops
        // being called once the view is destroyed.
        viewModel.getAppLists().observe(getViewLifecycleOwner(), this::showApps);
    }

    @Override
    public void onDestroy() {
        AppModificationReceiver.unregister(appContext, receiver);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole category on each new list. removeAll runs first, so an app that has left
     * the list keeps no stale switch. Returns at once if the screen has no category with this key.
     */
    private void showApps(List<AppInfo2> apps) {
        PreferenceCategory appList = findPreference("zen_mode_app_list");
        if (appList == null) {
            return;
        }
        appList.removeAll();
        for (AppInfo2 app : apps) {
            COUISwitchPreference preference = new COUISwitchPreference(requireContext());
            // Each row gets its own controller, keyed by the app's toString, and it is bound to a
            // fresh switch before the row is added.
            new ZenModeAppItemController(requireContext(), app.toString(), app, viewModel, getLifecycle())
                    .bindPreference(preference);
            appList.addPreference(preference);
        }
    }

    @Override
    public void onPackageChanged() {
        viewModel.refreshApps(appContext);
    }

    @Override
    public void onAppDataCleared() {
        viewModel.refreshApps(appContext);
    }

    @Override
    public void onAppModified(String pkg, int uid, boolean isNoticeSmallApp) {
        viewModel.refreshApps(appContext);
    }

    @Override
    public void onAppPermissionChanged(String pkg, int uid, boolean status) {
        // When getZenMode returns 1, the whole list is reloaded. Otherwise only the one package
        // changes: a true status loads it, and a false status refreshes it in place.
        if (viewModel.getZenMode() == 1) {
            viewModel.refreshApps(appContext);
        } else if (status) {
            viewModel.loadApps(appContext, pkg, uid);
        } else {
            viewModel.refreshPackage(pkg, uid);
        }
    }
}
