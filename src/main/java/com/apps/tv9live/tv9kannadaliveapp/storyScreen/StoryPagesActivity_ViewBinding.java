/*
 * Looks up the story ViewPager in the activity's layout and assigns it to the activity's field,
 * then clears it again on unbind.
 */
package com.apps.tv9live.tv9kannadaliveapp.storyScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.tv9live.tv9kannadaliveapp.R;

public class StoryPagesActivity_ViewBinding implements Unbinder {
  private StoryPagesActivity target;

  @UiThread
  public StoryPagesActivity_ViewBinding(StoryPagesActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryPagesActivity_ViewBinding(StoryPagesActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerStory, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryPagesActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
