/*
 * Abstract holder for a list item's bound views (an icon, a frame, and title and subtitle text),
 * all fixed by the constructor, plus a player view model slot for subclasses to fill.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import player.PlayerViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

  public final ImageView mIcon;

  public final FrameLayout mFrame;

  public final TextView mTitle;

  public final TextView mSubtitle;

  /**
   * Set by subclasses; nothing in this class reads it.
   */
  protected PlayerViewModel mViewModel;

  protected ItemBaseBinding(Object binding, View root, int localFieldCount,
                            ImageView mIcon, FrameLayout mFrame, TextView mTitle, TextView mSubtitle) {
    super(binding, root, localFieldCount);
    this.mIcon = mIcon;
    this.mFrame = mFrame;
    this.mTitle = mTitle;
    this.mSubtitle = mSubtitle;
  }

}
