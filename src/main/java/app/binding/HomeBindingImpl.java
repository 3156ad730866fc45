/*
 * Binds the home screen, whose only data-driven behaviour is routing taps on the search field to
 * the view model's onSearchClick. The constructor maps six views and attaches the click listener
 * through the initial invalidateAll pass. After that, setViewModel only records the model: onClick
 * reads the current model on each tap, and no view depends on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.home.HomeViewModel;

import callback.ClickHandler;

public class HomeBindingImpl extends HomeBinding implements ClickHandler.Listener {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots of the array mapBindings fills: 2 coordinator layout, 3 toolbar, 4
    // tab layout, 5 view pager; slots 0 and 1 hold the root and the search field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coordinatorLayout, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tabLayout, 4);
    sViewsWithIds.put(R.id.view_pager, 5);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final android.view.View.OnClickListener clickListener;

  private long mDirtyFlags = -1L;

  public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets just 0x2, the only bit executeBindings checks, so the search listener is attached
        // again.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Sets bit 0x1 and requests a rebind, but executeBindings checks only 0x2, so that pass changes
   * no view; the new model is used from the next tap on.
   */
  public void setViewModel(@Nullable HomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * The search field is the only click source, so sourceId is ignored; with no model the tap is
   * dropped.
   */
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    HomeViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.onSearchClick();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.searchInput.setOnClickListener(clickListener);
    }
  }

  private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields: nothing here listens to observables, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[5]
        );
    this.searchInput.setTag(null);
    // HomeBinding has no field for the root layout, so it is kept here from slot 0.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is taken; others report false.
    if (2 == variableId) {
      setViewModel((HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): initial binding (click listener)
    flag mapping end*/
}
