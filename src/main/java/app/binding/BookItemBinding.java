/*
 * Abstract binding for a shelf list entry, inflated from item_book_self, with a book item view
 * model attached through setViewModel. The data binding library creates the concrete subclass
 * inside inflateInternal. That subclass receives the three views through the protected constructor
 * and updates them from the model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;
import app.list.BookItemViewModel;

/**
 * Holds one book tile: card, options icon and title.
 */
public abstract class BookItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Protected so that only subclasses read it while binding; callers set it through setViewModel.
   */
  @Bindable
  protected BookItemViewModel mViewModel;

  protected BookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView optionsIcon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.optionsIcon = optionsIcon;
    this.titleText = titleText;
  }

  /**
   * Implementations keep the model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable BookItemViewModel viewModel);

  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_book_self; with attachToRoot false the caller adds the root view to its
    // parent, as with LayoutInflater.
    return ViewDataBinding.<BookItemBinding>inflateInternal(inflater, R.layout.item_book_self, root, attachToRoot, component);
  }
}
