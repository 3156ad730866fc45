/*
 * Connects FragmentSearch's recyclerView, toolbar and search fields to views found by id under the
 * given root view, and sets those fields back to null on unbind.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quinny898.library.persistentsearch.SearchBox;
import com.bririlix.app.audio_book_librivox.R;

public class FragmentSearch_ViewBinding implements Unbinder {
  private FragmentSearch target;

  /**
   * Each lookup fails with the quoted field description if the id is missing or the view has
   * another type, so the layout must contain all three views.
   */
  public FragmentSearch_ViewBinding(FragmentSearch target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.searchbox, "field 'search'", SearchBox.class);
  }

  @Override
  public void unbind() {
    FragmentSearch target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.search = null;
  }
}
