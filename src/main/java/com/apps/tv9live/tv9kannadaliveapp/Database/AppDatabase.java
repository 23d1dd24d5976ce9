/*
 * Room database with the single bookmarks table, reached through one lazily built instance per
 * process. getInstance is synchronized, so concurrent first calls still build only one; later
 * calls return the cached one.
 */
package com.apps.tv9live.tv9kannadaliveapp.Database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

@androidx.room.Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract BookmarksDao bookmarksDao();

    public static synchronized AppDatabase getInstance(Application application) {
        if (instance == null) {
            instance = Room.databaseBuilder(application, AppDatabase.class, "bookmarks_database").build();
        }
        return instance;
    }
}
