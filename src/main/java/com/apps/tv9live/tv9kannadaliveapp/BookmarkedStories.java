/*
 * Lists the user's saved stories and lets them toggle bookmarks. A LiveData from
 * BookmarksViewModel is observed. Each emission clears and refills two lists that the
 * HomeNewsListAdapter holds by reference: the Bookmark rows and matching CommonArticles built from
 * them. The adapter is then told to redraw. Tapping a row opens StoryPagesActivity at that
 * position with the whole list. The bookmark button only inserts or deletes through the view
 * model, so the screen changes only when the observer fires again.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.tv9live.tv9kannadaliveapp.CommonAdapters.HomeNewsListAdapter;
import com.apps.tv9live.tv9kannadaliveapp.Database.Bookmark;
import com.apps.tv9live.tv9kannadaliveapp.Database.BookmarksViewModel;
import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.storyScreen.StoryPagesActivity;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.Commons;
import com.apps.tv9live.tv9kannadaliveapp.supportClasses.ItemClickSupport;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class BookmarkedStories extends AppCompatActivity {

    @BindView(R.id.no_bookmarks_text)
    TextView noBookmarksText;

    private BookmarksViewModel bookmarksViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private HomeNewsListAdapter adapter;

    /**
     * Typed as Object, so the click handler skips any entry that is not a CommonArticles. Both
     * lists are shared with the adapter, so they are cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<Object> commonArticles = new ArrayList<>();
    private ArrayList<Bookmark> bookmarks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked_stories);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        adapter = new HomeNewsListAdapter(commonArticles, this, bookmarks);
        recyclerView.setAdapter(adapter);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    if (!(commonArticles.get(position) instanceof CommonArticles))
                        return;

                    CommonArticles commonArticle = (CommonArticles) commonArticles.get(position);
                    Commons.storyOpenedAnalytics(mFirebaseAnalytics, "bookmarked", commonArticle.getTitle());
                    // Passes the full article list and puts the tapped index under both "position"
                    // and "itemPosition". "response" is forwarded unchanged from the intent that
                    // started this screen.
                    Intent intent = new Intent(BookmarkedStories.this, StoryPagesActivity.class);
                    intent.putExtra("articleList", commonArticles);
                    intent.putExtra("position", position);
                    intent.putExtra("itemPosition", position);
                    intent.putExtra("response", getIntent().getSerializableExtra("response"));
                    startActivity(intent);

                });

        bookmarksViewModel = ViewModelProviders.of(this).get(BookmarksViewModel.class);


        adapter.setOnBookmarkButtonClickListener((view, articleId, articlePosition) -> {

            // The first bookmark with a matching article id is deleted, and the loop stops. If
            // none matches, the article at the tapped position is saved as a new bookmark. No list
            // is edited here.
            boolean bookMarked = false;
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getArticleId() == articleId) {
                    bookmarksViewModel.delete(bookmark);
                    bookMarked = true;
                    break;
                }

            }

            if (!bookMarked) {

                CommonArticles commonArticle;
                // If the tapped entry is not a CommonArticles, a toast is shown and nothing is
                // inserted.
                try {
                    commonArticle = (CommonArticles) commonArticles.get(articlePosition);
                } catch (ClassCastException e) {
                    Toast.makeText(this, "Couldn't able to bookmark", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field order matches the CommonArticles constructor call in the observer,
                // which turns each stored Bookmark back into an article.
                Bookmark bookmark = new Bookmark(commonArticle.getId(),
                        commonArticle.getCategoryId(),
                        commonArticle.getImg(),
                        commonArticle.getPostImg(),
                        commonArticle.getTitle(),
                        commonArticle.getLink(),
                        commonArticle.getContent(),
                        commonArticle.getPublishedDate(),
                        commonArticle.getAuthorName(),
                        commonArticle.getSearchVideoKey(),
                        commonArticle.getFormatType()
                );
                bookmarksViewModel.insert(bookmark);
                Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        });


        bookmarksViewModel.getBookmarks().observe(this, bookmarks -> {
            // Both lists are cleared first, so an empty result leaves the adapter with no items
            // and shows the no-bookmarks text.
            commonArticles.clear();
            this.bookmarks.clear();
            if (bookmarks != null && bookmarks.size() == 0) {
                noBookmarksText.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                return;
            }

            noBookmarksText.setVisibility(View.GONE);
            this.bookmarks.addAll(bookmarks);
            // One article is built per bookmark, in the same order, so index i means the same
            // story in commonArticles and in this.bookmarks. For example, three bookmarks give
            // adapter positions 0 to 2, matching bookmarks 0 to 2.
            for (Bookmark bookmark : bookmarks) {
                CommonArticles commonArticle = new CommonArticles(
                        bookmark.getArticleId(),
                        bookmark.getCategoryId(),
                        bookmark.getImg(),
                        bookmark.getPostImg(),
                        bookmark.getTitle(),
                        bookmark.getLink(),
                        bookmark.getContent(),
                        bookmark.getPublishedDate(),
                        bookmark.getAuthorName(),
                        bookmark.getSearchVideoKey(),
                        bookmark.getFormatType()
                );
                commonArticles.add(commonArticle);

            }


            adapter.notifyDataSetChanged();
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is handled as a back press.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
