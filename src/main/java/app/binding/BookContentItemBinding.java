/*
 * Typed view holder for one track row in a book's contents list: a relative layout with a title
 * and a duration text, bound to a track item view model. Callers build it with the static inflate
 * methods, which inflate item_book_content, and then hand it a model through setViewModel. The
 * concrete subclass then schedules the view updates.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;
import app.list.TrackItemViewModel;

public abstract class BookContentItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @Bindable
  protected TrackItemViewModel mViewModel;

  protected BookContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemLayout, TextView titleText, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.durationText = durationText;
  }

  /**
   * Implementations keep the model and schedule a rebind; null is accepted, and the texts are then
   * bound with null values.
   */
  public abstract void setViewModel(@Nullable TrackItemViewModel viewModel);

  @NonNull
  public static BookContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the library's default binding component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here decides which views the binding receives; attachToRoot
    // behaves as it does for LayoutInflater.
    return ViewDataBinding.<BookContentItemBinding>inflateInternal(inflater, R.layout.item_book_content, root, attachToRoot, component);
  }
}
