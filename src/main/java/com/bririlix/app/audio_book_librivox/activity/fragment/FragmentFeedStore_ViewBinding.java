/*
 * Butter Knife binding for FragmentFeedStore: the constructor finds the pager, tab layout, toolbar
 * and search box in the root view by id and assigns them to the fragment's fields. Each view must
 * exist there with the expected type.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quinny898.library.persistentsearch.SearchBox;
import com.bririlix.app.audio_book_librivox.R;

public class FragmentFeedStore_ViewBinding implements Unbinder {
  private FragmentFeedStore target;

  public FragmentFeedStore_ViewBinding(FragmentFeedStore target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The quoted field name only labels the error raised when the view is missing or of another
    // type.
    target.search = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'search'", SearchBox.class);
  }

  @Override
  public void unbind() {
    FragmentFeedStore target = this.target;
    // Taking and clearing the target up front makes any later unbind() call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.search = null;
  }
}
