/*
 * Room database that exposes the ANSDao accessor and names its database file in a constant.
 */
package com.oplus.notificationmanager.database

import androidx.room.RoomDatabase

abstract class ANSDDatabase : RoomDatabase() {
    abstract fun ANSDao(): ANSDao

    companion object {
        const val DATABASE_NAME = "app_notification_settings"
    }
}
