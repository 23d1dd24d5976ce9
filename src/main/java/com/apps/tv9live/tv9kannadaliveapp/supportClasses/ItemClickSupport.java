/*
 * Attaches to a RecyclerView once and gives each row view a click listener as it is attached to
 * the window. On a click, the listener looks up the row's adapter position and passes it to
 * whatever OnItemClickListener is set at that moment, so the listener can be swapped without
 * touching the rows.
 */
package com.apps.tv9live.tv9kannadaliveapp.supportClasses;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.tv9live.tv9kannadaliveapp.R;

/**
 * Row clicks for a RecyclerView: kept on the list as a tag, so addTo on every bind reuses it
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Stored before the attach listener is added, so a later addTo on the same list returns
        // this instance instead of registering a second attach listener.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(v);
                    // NO_POSITION means the row's item is no longer in the adapter, for example
                    // just after it was removed, so such clicks are dropped.
                    if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
