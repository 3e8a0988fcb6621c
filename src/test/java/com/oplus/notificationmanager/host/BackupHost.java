package com.oplus.notificationmanager.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.service.notification.INotificationListener;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationRankingUpdate;

import com.heytap.backup.sdk.common.host.BREngineConfig;
import com.heytap.backup.sdk.component.BRPluginHandler;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.backuprestore.plugin.NotificationManagerBackupPlugin;
import com.oplus.notificationmanager.backuprestore.plugin.NotificationManagerRestorePlugin;
import com.oplus.notificationmanager.backuprestore.service.NotificationManagerBRPluginService;
import com.oplus.notificationmanager.backuprestore.service.NotificationRecoveryService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The parts of the device's backup app and settings recovery that drive the app: the backup app
 * binds the plug-in service and runs a plug-in through create, preview, prepare, backup or restore
 * (or cancel) and destroy, handing over its folder; the recovery starts the recovery service. Also
 * connects the channel listener that the app registers with the notification service, as the
 * system does.
 */
public final class BackupHost {
    /** Where the backup app keeps the plug-in's file below the folder it hands over. */
    public static final String FILE = "Setting/NotificationManager/notificationmanager_backup.xml";

    private BackupHost() {
    }

    /** Backs up into root (cancelled before the backup step if asked); the plug-in's result bundle. */
    public static Bundle backup(File root, boolean cancel) {
        NotificationManagerBackupPlugin plugin = new NotificationManagerBackupPlugin();
        plugin.onCreate(bindPluginService(), new BRPluginHandler(), new BREngineConfig(root.getPath(), null));
        Bundle args = new Bundle();
        plugin.onPreview(args);
        plugin.onPrepare(args);
        if (cancel) {
            plugin.onCancel(args);
        }
        plugin.onBackup(args);
        Bundle result = plugin.onDestroy(args);
        drain();
        return result;
    }

    /** Restores from root (cancelled before the restore step if asked); the plug-in's result bundle. */
    public static Bundle restore(File root, boolean cancel) {
        NotificationManagerRestorePlugin plugin = new NotificationManagerRestorePlugin();
        plugin.onCreate(bindPluginService(), new BRPluginHandler(), new BREngineConfig(null, root.getPath()));
        Bundle args = new Bundle();
        plugin.onPreview(args);
        plugin.onPrepare(args);
        if (cancel) {
            plugin.onCancel(args);
        }
        plugin.onRestore(args);
        Bundle result = plugin.onDestroy(args);
        drain();
        return result;
    }

    /** The user resets settings: the recovery service is started and runs. */
    public static void recover() {
        Robolectric.buildService(NotificationRecoveryService.class).create().startCommand(0, 1);
        drain();
    }

    /** The backup app hands over a file made on another phone, holding these records. */
    public static void writeBackupFile(File root, String records) {
        File file = new File(root, FILE);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\n"
                    + records).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The system connects the channel listener that the app registered with the notification service. */
    public static void connectChannelListener() {
        NotificationListenerService listener = ReflectionHelpers.getField(NotificationBackend.getInstance(),
                "mNotificationListener");
        try {
            INotificationListener.Stub.asInterface(listener.onBind(null)).onListenerConnected(
                    new NotificationRankingUpdate(new NotificationListenerService.Ranking[0]));
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main thread and the app's worker thread have been given, delayed work too. */
    public static void drain() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            CountDownLatch latch = new CountDownLatch(1);
            HandlerThreadTool.getInstance().post(latch::countDown);
            try {
                assertTrue(latch.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Service bindPluginService() {
        Service service = Robolectric.setupService(NotificationManagerBRPluginService.class);
        service.onBind(new Intent());
        return service;
    }
}
