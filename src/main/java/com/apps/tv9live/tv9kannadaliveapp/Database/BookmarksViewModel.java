/*
 * Gives the UI bookmark reads and writes through the repository and logs an analytics event for
 * each insert. The observable list is fetched once, when the view model is built.
 */
package com.apps.tv9live.tv9kannadaliveapp.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class BookmarksViewModel extends AndroidViewModel {

    /**
     * Field initializers run after super(application), so getApplication() already returns the
     * application here.
     */
    private BookmarksRepository repository = new BookmarksRepository(getApplication());
    private LiveData<List<Bookmark>> bookmarks = repository.getBookmarks();

    private final FirebaseAnalytics mFirebaseAnalytics;

    public BookmarksViewModel(@NonNull Application application) {
        super(application);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(application.getApplicationContext());

    }

    /**
     * The title is logged before the insert is queued, so the event is recorded even if the later
     * background write fails.
     */
    public void insert(Bookmark item) {
        Commons.bookmarkedAnalytics(mFirebaseAnalytics, item.getTitle());
        repository.insert(item);
    }

    public void update(Bookmark item) {
        repository.update(item);
    }

    public void delete(Bookmark item) {
        repository.delete(item);
    }

    public void deleteAll() {
        repository.deleteAllItems();
    }

    public LiveData<List<Bookmark>> getBookmarks() {
        return bookmarks;
    }

    public List<Bookmark> getBookmarksRaw() {
        return repository.getBookmarksRaw();
    }
}
