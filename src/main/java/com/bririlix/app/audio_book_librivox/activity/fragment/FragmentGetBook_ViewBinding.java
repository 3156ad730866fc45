/*
 * Connects FragmentGetBook's recyclerView field to the view with id recycler_view inside the given
 * root, and clears it on unbind. Unbind works once only, because it nulls target, so a second call
 * throws IllegalStateException.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririlix.app.audio_book_librivox.R;

public class FragmentGetBook_ViewBinding implements Unbinder {
  private FragmentGetBook target;

  public FragmentGetBook_ViewBinding(FragmentGetBook target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentGetBook target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
