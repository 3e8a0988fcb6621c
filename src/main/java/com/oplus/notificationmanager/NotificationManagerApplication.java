/*
 * Application entry point that runs in more than one process and splits start-up by process name.
 * The ":ui" process sets up the backend for the UI and reads theme flags on the main thread. Any
 * other process queues its background setup on the shared handler thread. The class also keeps a
 * static reference to itself for getAppContext, frees caches when the UI process is trimmed at the
 * highest level, and unregisters a feature observer on termination.
 */
package com.oplus.notificationmanager;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.util.Log;

import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.CorrectnessManager;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;

import theme.ThemeHelper;

public class NotificationManagerApplication extends Application {
    private static final String TAG = NotificationManagerApplication.class.getSimpleName();

    private static Application sContext;

    public static final String PROCESS_NAME_UI = "com.oplus.notificationmanager:ui";

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName();
        Log.i(TAG, "application of notificationManager oncreate:" + processName);
        // Set before any initialisation so that getAppContext works for code run during start-up;
        // calling getAppContext before onCreate would dereference null.
        sContext = this;

        Context context = getApplicationContext();

        // Config lists are initialised in every process before the process-specific work.
        ConfigListManager.init(getApplicationContext());

        initProcess(context, processName);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FeatureOption.unRegisterOplusDevicePolicyManagerObserver();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        String processName = getProcessName();
        // Other processes keep their caches when asked to trim memory.
        if (PROCESS_NAME_UI.equals(processName)) {
            freezeMemory(level);
        }
    }

    private void freezeMemory(int level) {
        // TRIM_MEMORY_COMPLETE is the highest trim level, so only that level releases SQLite
        // memory and the canvas caches.
        if (level >= TRIM_MEMORY_COMPLETE) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "freezeMemory: TRIM_MEMORY_COMPLETE");
            }
            SQLiteDatabase.releaseMemory();
            Canvas.freeCaches();
            Canvas.freeTextLayoutCaches();
        }
    }

    public static Context getAppContext() {
        return sContext.getApplicationContext();
    }

    private void initBackgroundProcess(Context context) {
        // Posted in this order: basic backend setup, correction, background-process setup, then
        // face-enroll setup.
        HandlerThreadTool.getInstance().post(() -> NotificationBackend.getInstance().initBackgroundBasic(context));
        HandlerThreadTool.getInstance().post(() -> CorrectnessManager.getInstance().doCorrection(context));
        HandlerThreadTool.getInstance().post(() -> NotificationBackend.getInstance().initForBackgroundProcess(context));
        HandlerThreadTool.getInstance().post(() -> NotificationBackend.getInstance().initForFaceEnroll());
    }

    private void initProcess(Context context, String process) {
        // Started before either branch, since the background branch posts all its work to this
        // thread.
        HandlerThreadTool.getInstance().start();
        if (PROCESS_NAME_UI.equals(process)) {
            initUIProcess();
        } else {
            initBackgroundProcess(context);
        }
    }

    private void initUIProcess() {
        NotificationBackend.getInstance().initForUIProcess(this.getApplicationContext());

        ThemeHelper.setImmersiveTheme(getResources().getBoolean(R.bool.is_immersive_theme));
        ThemeHelper.setStatusWhite(getResources().getBoolean(R.bool.is_status_white));
    }
}
