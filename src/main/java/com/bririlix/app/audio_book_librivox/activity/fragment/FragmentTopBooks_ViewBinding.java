/*
 * Binds the fragment's recyclerView field to the R.id.recycler_view view found in the given source
 * view, and sets it back to null on unbind.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlix.app.audio_book_librivox.R;

public class FragmentTopBooks_ViewBinding implements Unbinder {
  private FragmentTopBooks target;

  public FragmentTopBooks_ViewBinding(FragmentTopBooks target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTopBooks target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
