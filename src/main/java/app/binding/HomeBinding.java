/*
 * Abstract binding for the home screen: root linear layout, search field, tab strip, toolbar and
 * view pager, plus a bindable home view model. HomeBindingImpl fills these from the inflated views
 * and adds the model setter and the search click wiring.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout coordinatorLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Protected slot that the subclass reads at click time and sets through its setViewModel.
   */
  @Bindable
  protected HomeViewModel mViewModel;

  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout coordinatorLayout, EditText searchInput, TabLayout tabLayout, Toolbar toolbar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.searchInput = searchInput;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
