/*
 * Abstract holder for an upgrade screen's title, subtitle and container views, fixed by the
 * constructor, plus the UpgradeViewModel that subclasses set and read during binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeViewModel;

public abstract class UpgradeBaseBinding extends ViewDataBinding {


  public final TextView mTitle;

  public final TextView mSubtitle;

  public final LinearLayout mContainer;


  /**
   * Null until a subclass assigns it.
   */
  protected UpgradeViewModel mViewModel;

  protected UpgradeBaseBinding(Object binding, View root, int localFieldCount,
                               TextView mTitle, TextView mSubtitle, LinearLayout mContainer) {
    super(binding, root, localFieldCount);
    this.mTitle = mTitle;
    this.mSubtitle = mSubtitle;
    this.mContainer = mContainer;
  }

}
