/*
 * Drives a subscription upgrade screen with weekly, monthly and yearly plan cards and a subscribe
 * card. Two ObservableInt fields of UpgradeViewModel feed it: currentPlan picks which card shows
 * its badge and whether the subscribe label reads CHANGE or UPGRADE, and selectedPlan picks which
 * card layout is tinted. Clicks use ClickHandler objects built with this listener and a source id,
 * and onClick maps each id to a model call that selects a plan, subscribes or dismisses. Prices
 * from BillingManager.instance and the click listeners are set only on a full invalidation. Each
 * executeBindings pass takes and clears the dirty bits under the lock, then updates only the views
 * whose bits are set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.billingclient.api.SkuDetails;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.upgrade.UpgradeViewModel;

import callback.ClickHandler;
import billing.BillingManager;

public class UpgradeOptionsBinding extends UpgradeBaseBinding  implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Three views are found by id into slots 16 to 18; slots 0 to 15 hold the other bound views,
   * giving 19 slots in all.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_privacy, 16);
    sViewsWithIds.put(R.id.txt_term_link, 17);
    sViewsWithIds.put(R.id.view_upgrade, 18);
  }

  private final ConstraintLayout rootView;
  private final ImageView closeButton;
  private final CardView yearlyCard;
  private final LinearLayout yearlyLayout;
  private final TextView yearlyBadge;
  private final TextView yearlyPrice;
  private final CardView subscribeCard;
  private final TextView subscribeLabel;
  private final CardView weeklyCard;
  private final LinearLayout weeklyLayout;
  private final TextView weeklyBadge;
  private final TextView weeklyPrice;
  private final CardView monthlyCard;
  private final LinearLayout monthlyLayout;
  private final TextView monthlyBadge;
  private final TextView monthlyPrice;
  // view listeners
  private final android.view.View.OnClickListener monthlyListener;
  private final android.view.View.OnClickListener closeListener;
  private final android.view.View.OnClickListener subscribeListener;
  private final android.view.View.OnClickListener yearlyListener;
  private final android.view.View.OnClickListener weeklyListener;

  /**
   * Bits are 0x1 for a currentPlan change, 0x2 for a selectedPlan change, 0x4 for a view model set
   * and 0x8 for a full invalidation. Views are grouped by mask: 0xd for what depends on
   * currentPlan, 0xe for what depends on selectedPlan, 0xf for the subscribe card color that needs
   * both, and 0x8 alone for prices and listeners.
   */
  private long mDirtyFlags1 = -1L;

  public UpgradeOptionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private UpgradeOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local observable fields: slot 0 for currentPlan and slot 1 for selectedPlan, as
    // registered in executeBindings.
    super(bindingComponent, root, 2
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (LinearLayout) bindings[18]
    );
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.closeButton = (ImageView) bindings[1];
    this.closeButton.setTag(null);
    this.yearlyCard = (CardView) bindings[10];
    this.yearlyCard.setTag(null);
    this.yearlyLayout = (LinearLayout) bindings[11];
    this.yearlyLayout.setTag(null);
    this.yearlyBadge = (TextView) bindings[12];
    this.yearlyBadge.setTag(null);
    this.yearlyPrice = (TextView) bindings[13];
    this.yearlyPrice.setTag(null);
    this.subscribeCard = (CardView) bindings[14];
    this.subscribeCard.setTag(null);
    this.subscribeLabel = (TextView) bindings[15];
    this.subscribeLabel.setTag(null);
    this.weeklyCard = (CardView) bindings[2];
    this.weeklyCard.setTag(null);
    this.weeklyLayout = (LinearLayout) bindings[3];
    this.weeklyLayout.setTag(null);
    this.weeklyBadge = (TextView) bindings[4];
    this.weeklyBadge.setTag(null);
    this.weeklyPrice = (TextView) bindings[5];
    this.weeklyPrice.setTag(null);
    this.monthlyCard = (CardView) bindings[6];
    this.monthlyCard.setTag(null);
    this.monthlyLayout = (LinearLayout) bindings[7];
    this.monthlyLayout.setTag(null);
    this.monthlyBadge = (TextView) bindings[8];
    this.monthlyBadge.setTag(null);
    this.monthlyPrice = (TextView) bindings[9];
    this.monthlyPrice.setTag(null);
    setRootTag(root);
    // listeners
    this.monthlyListener = new ClickHandler(this, 3);
    this.closeListener = new ClickHandler(this, 1);
    this.subscribeListener = new ClickHandler(this, 5);
    this.yearlyListener = new ClickHandler(this, 4);
    this.weeklyListener = new ClickHandler(this, 2);
    // invalidate flags
    invalidateAll();
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags1 != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only 0x8 makes the next pass read every value, since 0x8 lies inside each mask,
      // and it also reloads prices and listeners.
      mDirtyFlags1 = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is accepted; anything other than an UpgradeViewModel there throws on the
    // cast.
    if (2 == variableId) {
      setViewModel((UpgradeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(UpgradeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x4 reruns both plan groups but not the prices, which wait for 0x8.
      mDirtyFlags1 |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Slot 0 is registered to viewModel.currentPlan in executeBindings, so a change there
        // marks bit 0x1 through this handler.
        return onChangePrice((ObservableInt) object, fieldId);
      case 1:
        // Slot 1 holds viewModel.selectedPlan, and its changes mark bit 0x2.
        return onChangeSelection((ObservableInt) object, fieldId);
    }
    return false;
  }

  private boolean onChangePrice(ObservableInt o, int fieldId) {
    // Only field id 0, the id an ObservableInt sends when its value is set, counts as a change;
    // any other id leaves the bits alone and returns false.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags1 |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSelection(ObservableInt o, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags1 |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    boolean viewModelIsSetBoolean = false;
    UpgradeViewModel viewModel = null;
    switch (sourceId) {
      case 5: {
        // localize variables for thread safety
        viewModel = mViewModel;

        viewModelIsSetBoolean = viewModel != null;
        // The subscribe card calls subscribe whichever plan is selected; planChanged only affects
        // the card's color.
        if (viewModelIsSetBoolean) {
          viewModel.subscribe();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        viewModel = mViewModel;

        viewModelIsSetBoolean = viewModel != null;
        if (viewModelIsSetBoolean) {
          viewModel.dismissView();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        viewModel = mViewModel;

        viewModelIsSetBoolean = viewModel != null;
        // viewModel.selectPlan(Plans.MONTHLY)
        if (viewModelIsSetBoolean) {
          // The monthly card passes 1, the same value executeBindings treats as monthly.
          viewModel.selectPlan(1);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        viewModel = mViewModel;

        viewModelIsSetBoolean = viewModel != null;
        // viewModel.selectPlan(Plans.YEARLY)
        if (viewModelIsSetBoolean) {
          viewModel.selectPlan(2);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        viewModel = mViewModel;

        viewModelIsSetBoolean = viewModel != null;
        // viewModel.selectPlan(Plans.WEEKLY)
        if (viewModelIsSetBoolean) {
          // The weekly card passes 0 and the yearly card 2, so these three values are the ones the
          // badge and layout comparisons in executeBindings test for.
          viewModel.selectPlan(0);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags1;
      // Taking and clearing the bits under the lock means a change arriving during this pass sets
      // fresh bits and schedules another pass.
      mDirtyFlags1 = 0;
    }
    UpgradeViewModel viewModel = this.mViewModel;
    int yearlyLayoutColor;
    int monthlyLayoutColor;
    int subscribeCardColor;
    String subscribeLabelText;
    int weeklyBadgeVisibility;
    int monthlyBadgeVisibility;
    int weeklyLayoutColor;
    int yearlyBadgeVisibility;

    // Mask 0xf means any reason re-reads both observables and re-registers on them, which also
    // moves the watchers to a new model's fields after setViewModel.
    if ((dirtyFlags & 0xfL) != 0) {
      ObservableInt viewModelCurrentPlan;
      ObservableInt viewModelSelectedPlan;
      if (viewModel != null) {
        // read viewModel.currentPlan
        viewModelCurrentPlan = viewModel.currentPlan;
        // read viewModel.selectedPlan
        viewModelSelectedPlan = viewModel.selectedPlan;
      } else {
        viewModelSelectedPlan = null;
        viewModelCurrentPlan = null;
      }
      // Registering null when there is no model drops any earlier watcher in that slot.
      updateRegistration(0, viewModelCurrentPlan);
      updateRegistration(1, viewModelSelectedPlan);

      int viewModelGetCurrentPlan;
      if (viewModelCurrentPlan != null) {
        // read viewModel.currentPlan.get()
        viewModelGetCurrentPlan = viewModelCurrentPlan.get();
      } else {
        // A missing model or field reads as 0, the weekly value. With no model, weekly counts as
        // both current and selected, so the label reads CHANGE, the weekly badge shows and the
        // subscribe card is gray.
        viewModelGetCurrentPlan = 0;
      }
      int viewModelSelectionGetValue;
      if (viewModelSelectedPlan != null) {
        // read viewModel.selectedPlan.get()
        viewModelSelectionGetValue = viewModelSelectedPlan.get();
      } else {
        viewModelSelectionGetValue = 0;
      }

      long currentPlanFlags = dirtyFlags & 0xdL;
      // The current-plan group runs for bits 0x1, 0x4 or 0x8. A negative currentPlan means no
      // plan, and any value of 0 or above means one exists.
      if (currentPlanFlags != 0) {
        // read viewModel.currentPlan.get() >= 0
        boolean hasCurrentPlan = (viewModelGetCurrentPlan) >= (0);
        // read viewModel.currentPlan.get() == Plans.WEEKLY
        boolean currentIsWeekly = (viewModelGetCurrentPlan) == (/* Plans.WEEKLY */ 0);
        // read viewModel.currentPlan.get() == Plans.MONTHLY
        boolean currentIsMonthly = (viewModelGetCurrentPlan) == (/* Plans.MONTHLY */ 0x1);
        // read viewModel.currentPlan.get() == Plans.YEARLY
        boolean currentIsYearly = (viewModelGetCurrentPlan) == (/* Plans.YEARLY */ 0x2);
        if (currentPlanFlags != 0) {
          if (hasCurrentPlan) {
                dirtyFlags |= 0x200L;
          }
          else {
                dirtyFlags |= 0x100L;
          }
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (currentIsWeekly) {
                dirtyFlags |= 0x80000L;
          }
          else {
                dirtyFlags |= 0x40000L;
          }
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (currentIsMonthly) {
                dirtyFlags |= 0x2000L;
          }
          else {
                dirtyFlags |= 0x1000L;
          }
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if (currentIsYearly) {
                dirtyFlags |= 0x20000L;
          }
          else {
                dirtyFlags |= 0x10000L;
          }
        }
        // Example: currentPlan -1 gives UPGRADE with all three badges hidden, while currentPlan 1
        // gives CHANGE with only the monthly badge shown.
        subscribeLabelText = (hasCurrentPlan) ? ("CHANGE") : ("UPGRADE");
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so an unmatched badge keeps its space in the
        // layout.
        yearlyBadgeVisibility = 4;
        // read viewModel.currentPlan.get() == Plans.WEEKLY ? View.VISIBLE : View.INVISIBLE
        weeklyBadgeVisibility = (currentIsWeekly) ? (0) : (4);
        // read viewModel.currentPlan.get() == Plans.MONTHLY ? View.VISIBLE : View.INVISIBLE
        monthlyBadgeVisibility = (currentIsMonthly) ? (0) : (4);
        // read viewModel.currentPlan.get() == Plans.YEARLY ? View.VISIBLE : View.INVISIBLE
        if (currentIsYearly) {
          yearlyBadgeVisibility = 0;
        }
      } else {
        subscribeLabelText = null;
        weeklyBadgeVisibility = 0;
        yearlyBadgeVisibility = 0;
        monthlyBadgeVisibility = 0;
      }

      long selectedPlanFlags = dirtyFlags & 0xeL;
      // The selected-plan group runs for bits 0x2, 0x4 or 0x8. Only the card whose value matches
      // selectedPlan gets the upgrade_selected color and the others get white; a value outside 0
      // to 2 leaves all three white.
      if (selectedPlanFlags != 0) {
        // read viewModel.selectedPlan.get() == Plans.WEEKLY
        boolean selectedIsWeekly = (viewModelSelectionGetValue) == (/* Plans.WEEKLY */ 0);
        // read viewModel.selectedPlan.get() == Plans.MONTHLY
        boolean selectedIsMonthly = (viewModelSelectionGetValue) == (/* Plans.MONTHLY */ 0x1);
        // read viewModel.selectedPlan.get() == Plans.YEARLY
        boolean selectedIsYearly = (viewModelSelectionGetValue) == (/* Plans.YEARLY */ 0x2);
        if (selectedPlanFlags != 0) {
          if (selectedIsWeekly) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
        if ((dirtyFlags & 0xeL) != 0) {
          if (selectedIsMonthly) {
                dirtyFlags |= 0x80L;
          }
          else {
                dirtyFlags |= 0x40L;
          }
        }
        if ((dirtyFlags & 0xeL) != 0) {
          if (selectedIsYearly) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
        // read viewModel.selectedPlan.get() == Plans.WEEKLY ? @color/upgrade_selected : @color/white
        weeklyLayoutColor = ((selectedIsWeekly) ? (ViewDataBinding.getColorFromResource(this.weeklyLayout, R.color.upgrade_selected)) : (ViewDataBinding.getColorFromResource(this.weeklyLayout, R.color.white)));
        // read viewModel.selectedPlan.get() == Plans.MONTHLY ? @color/upgrade_selected : @color/white
        monthlyLayoutColor = ((selectedIsMonthly) ? (ViewDataBinding.getColorFromResource(this.monthlyLayout, R.color.upgrade_selected)) : (ViewDataBinding.getColorFromResource(this.monthlyLayout, R.color.white)));
        // read viewModel.selectedPlan.get() == Plans.YEARLY ? @color/upgrade_selected : @color/white
        yearlyLayoutColor = ((selectedIsYearly) ? (ViewDataBinding.getColorFromResource(this.yearlyLayout, R.color.upgrade_selected)) : (ViewDataBinding.getColorFromResource(this.yearlyLayout, R.color.white)));
      } else {
        yearlyLayoutColor = 0;
        weeklyLayoutColor = 0;
        monthlyLayoutColor = 0;
      }

      // read viewModel.selectedPlan.get() != viewModel.currentPlan.get()
      boolean planChanged = viewModelSelectionGetValue != viewModelGetCurrentPlan;
      // The subscribe card turns red_light when the selected plan differs from the current one and
      // gray when they match. For example, selected 2 with current 1 gives red_light.
      if ((dirtyFlags & 0xfL) != 0) {
        if (planChanged) {
              dirtyFlags |= 0x8000L;
        }
        else {
              dirtyFlags |= 0x4000L;
        }
      }
      // read viewModel.selectedPlan.get() != viewModel.currentPlan.get() ? @color/red_light : @color/gray
      subscribeCardColor = ViewDataBinding.getColorFromResource(this.subscribeCard,
          planChanged ? R.color.red_light : R.color.gray);
    } else {
      // With no bit in 0xf, nothing below runs at all, since every later block tests a subset of
      // these bits.
      monthlyBadgeVisibility = 0;
      subscribeCardColor = 0;
      yearlyLayoutColor = 0;
      yearlyBadgeVisibility = 0;
      weeklyBadgeVisibility = 0;
      subscribeLabelText = null;
      weeklyLayoutColor = 0;
      monthlyLayoutColor = 0;
    }

    // Prices and listeners need bit 0x8, which only invalidateAll sets, so a new model or a plan
    // change never reloads them.
    long initialFlags = dirtyFlags & 0x8L;
    String monthlyPriceAndroidTextString;
    String yearlyPriceAndroidTextString;
    String weeklyPriceAndroidTextString;
    if (initialFlags != 0) {
      // read BillingManager.instance
      BillingManager billingManager = BillingManager.instance;
      SkuDetails yearlySku;
      SkuDetails weeklySku;
      SkuDetails monthlySku;
      // A missing BillingManager.instance or SKU leaves that price null, and it is passed on as
      // null text.
      if (billingManager != null) {
        yearlySku = billingManager.getYearlySku();
        weeklySku = billingManager.getWeeklySku();
        monthlySku = billingManager.getMonthlySku();
      } else {
        monthlySku = null;
        yearlySku = null;
        weeklySku = null;
      }
      if (yearlySku != null) {
        yearlyPriceAndroidTextString = yearlySku.getPrice();
      } else {
        yearlyPriceAndroidTextString = null;
      }
      if (weeklySku != null) {
        weeklyPriceAndroidTextString = weeklySku.getPrice();
      } else {
        weeklyPriceAndroidTextString = null;
      }
      if (monthlySku != null) {
        monthlyPriceAndroidTextString = monthlySku.getPrice();
      } else {
        monthlyPriceAndroidTextString = null;
      }
    } else {
      monthlyPriceAndroidTextString = null;
      yearlyPriceAndroidTextString = null;
      weeklyPriceAndroidTextString = null;
    }

    if (initialFlags != 0) {
      // Listeners are attached only on a full-invalidation pass, together with the prices.
      this.closeButton.setOnClickListener(this.closeListener);
      this.yearlyCard.setOnClickListener(this.yearlyListener);
      TextViewBindingAdapter.setText(this.yearlyPrice, yearlyPriceAndroidTextString);
      this.subscribeCard.setOnClickListener(this.subscribeListener);
      this.weeklyCard.setOnClickListener(this.weeklyListener);
      TextViewBindingAdapter.setText(this.weeklyPrice, weeklyPriceAndroidTextString);
      this.monthlyCard.setOnClickListener(this.monthlyListener);
      TextViewBindingAdapter.setText(this.monthlyPrice, monthlyPriceAndroidTextString);
    }
    // Each apply block checks the same mask its values were computed under, so a change to one
    // observable touches only its own views. For example, a selectedPlan change sets 0x2, which
    // passes 0xe here but fails 0xd below.
    if ((0xeL & dirtyFlags) != 0) {
      ViewBindingAdapter.setBackground(this.yearlyLayout, Converters.convertColorToDrawable(yearlyLayoutColor));
      ViewBindingAdapter.setBackground(this.weeklyLayout, Converters.convertColorToDrawable(weeklyLayoutColor));
      ViewBindingAdapter.setBackground(this.monthlyLayout, Converters.convertColorToDrawable(monthlyLayoutColor));
    }
    if ((0xdL & dirtyFlags) != 0) {
      this.yearlyBadge.setVisibility(yearlyBadgeVisibility);
      TextViewBindingAdapter.setText(this.subscribeLabel, subscribeLabelText);
      this.weeklyBadge.setVisibility(weeklyBadgeVisibility);
      this.monthlyBadge.setVisibility(monthlyBadgeVisibility);
    }
    // The subscribe card color is refreshed whenever either plan or the model changes.
    if ((dirtyFlags & 0xfL) != 0) {
      this.subscribeCard.setCardBackgroundColor(subscribeCardColor);
    }
  }
}
