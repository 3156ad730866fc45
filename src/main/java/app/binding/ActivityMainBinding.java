/*
 * Declares typed references to the main activity layout's ad frame, bottom navigation bar, main
 * linear layout and navigation host, plus a bindable main view model slot. A subclass such as
 * MainBindingImpl passes in views already found in the inflated layout through the protected
 * constructor. That subclass also does all updating from the model.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bririlix.app.audio_book_librivox.ui.main.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adsContainer, BottomNavigationView bottomNav, LinearLayout mainLayout,
      FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsContainer = adsContainer;
    this.bottomNav = bottomNav;
    this.mainLayout = mainLayout;
    this.navHostFragment = navHostFragment;
  }
}
