/*
 * RecyclerView adapter that shows each related article as a row with a title and a thumbnail. The
 * list is typed as Object, but every element is cast to CommonArticles when bound, so it must hold
 * only those. Titles pass through Html.fromHtml, and images load with Picasso, falling back to a
 * dummy drawable. The list is kept by reference, not copied.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.ModelClasses.CommonArticles;
import com.apps.tv9live.tv9kannadaliveapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedNewsListAdapter extends RecyclerView.Adapter<RelatedNewsListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Object> objectList;

    public RelatedNewsListAdapter(Context context, ArrayList<Object> objectList) {
        this.context = context;
        this.objectList = objectList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item_layout1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommonArticles article = (CommonArticles) objectList.get(position);
        holder.articleTitle.setText(Html.fromHtml(article.getTitle()));
        // Picasso only gets a non-empty URL. Otherwise the dummy image is set directly, which also
        // replaces whatever the recycled row last showed.
        if (article.getImg() != null && !article.getImg().isEmpty()) {
            // The dummy image shows while the download runs and stays if it fails, since
            // placeholder and error use the same drawable.
            Picasso.get().load(article.getImg()).placeholder(R.drawable.ic_image_dummy).error(R.drawable.ic_image_dummy).into(holder.articleImage);
        } else {
            holder.articleImage.setImageResource(R.drawable.ic_image_dummy);
        }
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Caches the image and title views of one row, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView articleImage;
        TextView articleTitle;

        ViewHolder(View itemView) {
            super(itemView);
            articleImage = itemView.findViewById(R.id.article_image);
            articleTitle = itemView.findViewById(R.id.article_title);
        }
    }
}
