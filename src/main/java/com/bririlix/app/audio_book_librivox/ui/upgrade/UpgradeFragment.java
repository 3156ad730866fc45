/*
 * Full-screen dialog that shows the upgrade offer and acts as the navigator for UpgradeViewModel.
 * onCreate wires the view model to this fragment. onViewCreated caches the binding and asks the
 * view model for prices, which come back through showPrices. onDismiss closes the dialog when the
 * view model asks. The opening source from the arguments is sent to analytics.
 */
package com.bririlix.app.audio_book_librivox.ui.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;

import base.BaseFragment;
import app.binding.UpgradeBaseBinding;
import navigation.UpgradeFragmentArgs;

public class UpgradeFragment
    extends BaseFragment<UpgradeBaseBinding, UpgradeViewModel>
    implements UpgradeView {

  /**
   * Set by UpgradeFragmentInjector; createViewModel needs it before building the view model.
   */
  ViewModelProvider.Factory viewModelFactory;

  private UpgradeViewModel viewModel;

  private UpgradeBaseBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    viewModel.setNavigator(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding = getViewDataBinding();
    // Falls back to an empty source when the fragment has no arguments.
    String args = getArguments() != null ? UpgradeFragmentArgs.fromBundle(getArguments()).getSource() : "";
    // Must follow the binding assignment, since showPrices writes through binding.
    viewModel.updatePrices();
    // Lets links in the subtitle text respond to taps.
    binding.mSubtitle.setMovementMethod(LinkMovementMethod.getInstance());
    AnalyticsTracker.logUpgradeShow(args);
  }

  @Override
  public Context getContext() {
    return super.getContext();
  }

  @Override
  public int getBindingVariable() {
    return 2;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_upgrade;
  }

  @Override
  public UpgradeViewModel createViewModel() {
    this.viewModel = new ViewModelProvider(this, viewModelFactory)
        .get(UpgradeViewModel.class);
    return viewModel;
  }

  @Override
  public void onDismiss() {
    // Allowing state loss lets the dialog close even after its state has been saved.
    dismissAllowingStateLoss();
  }

  @Override
  public void showPrices(String price, String unit, String days) {
    binding.mTitle.setText(getString(R.string.subs_desc, price, unit, days));
  }
}
