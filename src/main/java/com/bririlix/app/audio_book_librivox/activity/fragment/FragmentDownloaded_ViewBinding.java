/*
 * Butter Knife binding for FragmentDownloaded: the constructor looks up the toolbar and grid views
 * in the given root view by id and stores them in the fragment's fields, and unbind() sets those
 * fields back to null.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.view.MyGridView;

public class FragmentDownloaded_ViewBinding implements Unbinder {
  private FragmentDownloaded target;

  public FragmentDownloaded_ViewBinding(FragmentDownloaded target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    FragmentDownloaded target = this.target;
    // Clearing the target before nulling the fields makes any second unbind() call throw here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView = null;
  }
}
