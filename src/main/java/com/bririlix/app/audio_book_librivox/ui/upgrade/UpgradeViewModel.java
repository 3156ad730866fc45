/*
 * Tracks which subscription plan is selected, shows its price and starts its purchase through
 * BillingManager. selectPlan updates the selection and refreshes the price. subscribe closes the
 * view and buys the selected plan unless it equals the tier already held.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import androidx.databinding.ObservableInt;

import com.android.billingclient.api.SkuDetails;

import base.BaseViewModel;
import billing.BillingManager;
import app.data.DataSource;
import scheduler.SchedulerProvider;

public class UpgradeViewModel extends BaseViewModel<UpgradeView> {

  // Plan indices: 0 = weekly, 1 = monthly, 2 = yearly
  public ObservableInt selectedPlan = new ObservableInt(1);
  public ObservableInt currentPlan;

  UpgradeViewModel(DataSource dataSource, SchedulerProvider schedulerProvider) {
    super(dataSource, schedulerProvider);
    // Starts at -1, then is overwritten with the tier BillingManager reports.
    currentPlan = new ObservableInt(-1);
    currentPlan.set(BillingManager.instance.getProTier());
  }

  public void selectPlan(int plan) {
    selectedPlan.set(plan);
    updatePrices();
  }

  public void subscribe() {
    // Picking the plan already owned does nothing, and the view stays open.
    if(selectedPlan.get() == currentPlan.get()) {
      return;
    }
    dismissView();
    // Any value other than 0, 1 or 2 buys nothing, though the view has already been dismissed.
    switch (selectedPlan.get()) {
      case 0:
        BillingManager.instance.purchaseWeekly();
        break;
      case 1:
        BillingManager.instance.purchaseMonthly();
        break;
      case 2:
        BillingManager.instance.purchaseYearly();
        break;
    }
  }

  public void updatePrices() {
    SkuDetails sub;
    // Uses the store's SKU price when it is loaded, otherwise a fixed price; for example, plan 2
    // with no yearly SKU shows "$15.99", "year", "7". Any other plan value shows nothing.
    switch (selectedPlan.get()) {
      case 0:
        sub = BillingManager.instance.getWeeklySku();
        if(sub != null) {
          getNavigator().showPrices(sub.getPrice(), "week", "3");
        } else {
          getNavigator().showPrices("$0.99", "week", "3");
        }
        break;
      case 1:
        sub = BillingManager.instance.getMonthlySku();
        if(sub != null) {
          getNavigator().showPrices(sub.getPrice(), "month", "7");
        } else {
          getNavigator().showPrices("$2.49", "month", "7");
        }
          break;
      case 2:
        sub = BillingManager.instance.getYearlySku();
        if(sub != null) {
          getNavigator().showPrices(sub.getPrice(), "year", "7");
        } else {
          getNavigator().showPrices("$15.99", "year", "7");
        }
          break;
    }
  }

  public void dismissView() {
    getNavigator().onDismiss();
  }
}
