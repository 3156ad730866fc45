/*
 * Binds FragmentCategory's recyclerView field to the recycler_view id in the given view tree and
 * clears it on unbind, which throws if called a second time.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlix.app.audio_book_librivox.R;

public class FragmentCategory_ViewBinding implements Unbinder {
  private FragmentCategory target;

  public FragmentCategory_ViewBinding(FragmentCategory target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentCategory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
