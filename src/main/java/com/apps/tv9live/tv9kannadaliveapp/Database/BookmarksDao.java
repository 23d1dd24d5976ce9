/*
 * Room access to the bookmarks table: insert, update or delete one row, empty the table, and read
 * every row with the newest id first, either as observable LiveData or as a plain list.
 */
package com.apps.tv9live.tv9kannadaliveapp.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BookmarksDao {

    /**
     * A clash on the unique articleId replaces the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);

    @Update
    void update(Bookmark bookmark);

    @Delete
    void delete(Bookmark bookmark);

    @Query("DELETE FROM bookmarks")
    void deleteAllItems();

    @Query("SELECT * FROM bookmarks ORDER BY id DESC")
    LiveData<List<Bookmark>> getAllItems();

    /**
     * The same query without LiveData runs synchronously, so Room rejects it on the main thread.
     */
    @Query("SELECT * FROM bookmarks ORDER BY id DESC")
    List<Bookmark> getAllItemsRaw();
}
