/*
 * Declares the reads (all rows, rows by package name, one row by package name and uid) and the
 * single-row and batch writes on app notification settings.
 */
package com.oplus.notificationmanager.database;

import java.util.List;

public interface ANSDao {
    List<AppNotificationSettings> getAll();

    List<AppNotificationSettings> findByPackageName(String pkgName);

    AppNotificationSettings findByNameAndUid(String pkgName, int uid);

    void insert(AppNotificationSettings settings);

    void insertAll(AppNotificationSettings... settings);

    void delete(AppNotificationSettings settings);

    void update(AppNotificationSettings settings);
}
