/*
 * RecyclerView adapter over a mixed list whose elements are AdView instances or live blog Items.
 * getItemViewType gives 2 to an AdView and 1 to anything else. onCreateViewHolder uses
 * StoryPageAdapter's ad holder for type 2, and onBindViewHolder either moves the AdView into that
 * holder or fills the title, date and content from the Item. The list is kept by reference, so
 * changes to it need a matching notify call.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.LiveBlog.Item;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LiveBlogStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int AD_TYPE = 2;

    private ArrayList<Object> items;
    private Context context;

    public LiveBlogStoryAdapter(ArrayList<Object> items, Context context, ArrayList<AdView> adViewList) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not an AdView is treated as an Item and is cast to Item in
        // onBindViewHolder.
        return items.get(position) instanceof AdView ? AD_TYPE : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new StoryPageAdapter.AdViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_layout_story, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_blog_story_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == AD_TYPE) {
            LinearLayout adCardView = ((StoryPageAdapter.AdViewHolder) holder).relativeLayout;
            AdView adView = (AdView) items.get(position);
            // A recycled holder may still show an earlier ad, so removeAllViews clears it. A view
            // can have only one parent, so the AdView is detached from its previous container
            // first; otherwise addView would throw IllegalStateException.
            adCardView.removeAllViews();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        Item item = (Item) items.get(position);
        // Title and content hold HTML and are rendered as styled text, while the date is shown as
        // its raw string.
        viewHolder.title.setText(Html.fromHtml(item.getTitle()));
        viewHolder.date.setText(item.getDate());
        viewHolder.content.setText(Html.fromHtml(item.getContent()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the three text views, looked up once per inflated row, so binding does no view
     * searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, content;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            date = view.findViewById(R.id.textViewDate);
            content = view.findViewById(R.id.article_para);
        }
    }

    public static class SocialMediaWebClient extends WebViewClient {

        public SocialMediaWebClient(Context context, WebView webView, int platform) {
        }
    }
}
