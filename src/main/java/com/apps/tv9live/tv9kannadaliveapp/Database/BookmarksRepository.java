/*
 * Wraps the bookmarks DAO for the view model. Each write is handed to a new background task that
 * calls one DAO method. Reads return either the LiveData list taken once in the constructor or a
 * direct query run on the caller's thread.
 */
package com.apps.tv9live.tv9kannadaliveapp.Database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class BookmarksRepository {
    private BookmarksDao bookmarksDao;
    private LiveData<List<Bookmark>> bookmarks;

    /**
     * Package-private, so only code in this package, such as the bookmarks view model, can build
     * it. The DAO and the observable list are fetched once here and shared by every later call.
     */
    BookmarksRepository(Application application) {

        AppDatabase database = AppDatabase.getInstance(application);
        bookmarksDao = database.bookmarksDao();
        bookmarks = bookmarksDao.getAllItems();

    }

    /**
     * Returns at once while the insert runs later on a background thread, so callers see the
     * change only through the LiveData list, not through this call.
     */
    public void insert(Bookmark bookmark) {
        new InsertBookmark(bookmarksDao).execute(bookmark);
    }
    public void update(Bookmark bookmark) {
        new UpdateBookmark(bookmarksDao).execute(bookmark);
    }
    public void delete(Bookmark bookmark) {
        new DeleteBookmark(bookmarksDao).execute(bookmark);
    }
    public void deleteAllItems() {
        new DeleteAllBookmarks(bookmarksDao).execute();
    }
    public LiveData<List<Bookmark>> getBookmarks() {
        return bookmarks;
    }
    /**
     * Unlike the write methods, this queries on the calling thread and blocks until the list comes
     * back.
     */
    public List<Bookmark> getBookmarksRaw() {
        return bookmarksDao.getAllItemsRaw();
    }

    /**
     * Each write task is static and holds only the DAO, so a pending task keeps no reference to
     * the repository. An AsyncTask can be executed only once, which is why each call creates a new
     * instance.
     */
    private static class InsertBookmark extends AsyncTask<Bookmark, Void, Void> {

        private BookmarksDao bookmarksDao;

        InsertBookmark(BookmarksDao bookmarksDao) {
            this.bookmarksDao=bookmarksDao;
        }

        @Override
        protected Void doInBackground(Bookmark... bookmarks) {
            // Only the first argument is used, and every caller in this class passes exactly one
            // bookmark.
            bookmarksDao.insert(bookmarks[0]);
            return null;
        }
    }

    private static class UpdateBookmark extends AsyncTask<Bookmark, Void, Void> {
        private BookmarksDao bookmarksDao;

        UpdateBookmark(BookmarksDao bookmarksDao) {
            this.bookmarksDao=bookmarksDao;
        }

        @Override
        protected Void doInBackground(Bookmark... bookmarks) {
            bookmarksDao.update(bookmarks[0]);
            return null;
        }
    }

    private static class DeleteBookmark extends AsyncTask<Bookmark, Void, Void> {

        private BookmarksDao bookmarksDao;

        DeleteBookmark(BookmarksDao bookmarksDao) {
            this.bookmarksDao=bookmarksDao;
        }

        @Override
        protected Void doInBackground(Bookmark... bookmarks) {
            bookmarksDao.delete(bookmarks[0]);
            return null;
        }
    }

    private static class DeleteAllBookmarks extends AsyncTask<Void, Void, Void> {

        private BookmarksDao bookmarksDao;

        DeleteAllBookmarks(BookmarksDao bookmarksDao) {
            this.bookmarksDao=bookmarksDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            bookmarksDao.deleteAllItems();
            return null;
        }
    }

}
