/*
 * Binds the two views of a BookmarkedStories screen into that activity's fields, and clears them
 * again. The one-argument constructor searches the window's decor view, so it must run after the
 * content view is set; the two-argument one searches any root it is given. unbind nulls both
 * fields, and each binding may be unbound once.
 */
package com.apps.tv9live.tv9kannadaliveapp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BookmarkedStories_ViewBinding implements Unbinder {
  private BookmarkedStories target;

  @UiThread
  public BookmarkedStories_ViewBinding(BookmarkedStories target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkedStories_ViewBinding(BookmarkedStories target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field when the id is
    // missing from source or has another view type.
    target.noBookmarksText = Utils.findRequiredViewAsType(source, R.id.no_bookmarks_text, "field 'noBookmarksText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkedStories target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noBookmarksText = null;
    target.recyclerView = null;
  }
}
