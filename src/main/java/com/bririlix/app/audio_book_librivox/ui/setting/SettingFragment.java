/*
 * Settings screen that binds to SettingViewModel, which calls back through the SettingView methods
 * here to show dialogs, open other apps and flip preferences. Three checkboxes each drive one
 * ObservableBoolean and one DataSource setting: checkBoxWifiOnly with autoPlayEnabled and
 * setNotificationEnabled, checkBoxAutoplay with downloadEnabled and setHeadsetEnabled,
 * checkBoxNotify with notificationEnabled and setResumeListening. The toggle methods write the new
 * value and then set the checkbox, whose listener may write it again. Scroll position is saved in
 * the view model on stop and restored after the next view is laid out.
 */
package com.bririlix.app.audio_book_librivox.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import app.binding.SettingBinding;

import utils.AboutDialog;
import app.binding.adapters.AppLog;
import app.binding.adapters.AppUtils;
import app.binding.adapters.NavHelper;

import utils.ViewUtils;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import java.util.List;

import navigation.SettingFragmentDirections;

public class SettingFragment extends BaseFragment<SettingBinding, SettingViewModel>
        implements SettingView {



    /**
     * Set by SettingFragmentMembersInjector; createViewModel reads it, so injection has to happen
     * first.
     */
    ViewModelProvider.Factory viewModelFactory;

    private SettingViewModel viewModel;

    private SettingBinding binding;

    /**
     * which indexes the adapter, so position 0 is the localized "All" entry, and the entry's
     * display text is what gets stored as the filter.
     */
    private void onLanguageItemSelected(ArrayAdapter languageAdapter, DialogInterface dialog, int which) {
        String languageSelected = (String) languageAdapter.getItem(which);
        AnalyticsTracker.logClickItemLanguage((String) languageAdapter.getItem(which));
        AppLog.logInfo("ON CLICK " + languageSelected);
        viewModel.setLanguageFilter(languageSelected);
    }

    /**
     * Writes checkBoxNotify's state to notificationEnabled and to the resume-listening setting.
     */
    private void applyAutoPlayPreference(boolean isChecked) {
        AnalyticsTracker.logEnableAutoResume(isChecked ? "disable" : "enable");
        viewModel.notificationEnabled.set(isChecked);
        viewModel.getDataSource().setResumeListening(isChecked);
    }

    /**
     * Writes checkBoxAutoplay's state to downloadEnabled and to the headset setting.
     */
    private void applyDownloadPreference(boolean isChecked) {
        AnalyticsTracker.logEnableHeadset(isChecked ? "disable" : "enable");
        viewModel.downloadEnabled.set(isChecked);
        viewModel.getDataSource().setHeadsetEnabled(isChecked);
    }

    /**
     * Writes checkBoxWifiOnly's state to autoPlayEnabled and to the notification setting.
     */
    private void applyNotificationPreference(boolean isChecked) {
        AnalyticsTracker.logEnableNotification(isChecked ? "disable" : "enable");
        viewModel.autoPlayEnabled.set(isChecked);
        viewModel.getDataSource().setNotificationEnabled(isChecked);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        AnalyticsTracker.logClickCancelLanguageSetting();
        dialog.dismiss();
    }

    @Override
    public void openBookReaderApp() {
        AnalyticsTracker.logGoToGutenberg();
        // A missing launch intent means the reader app cannot be started, so its store page opens
        // with the "setting_fragment" referrer instead.
        if (getContext() != null) {
            String packageName = "com.genify.gutenberg.bookreader";

            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                AppUtils.openPlayStoreWithReferrer(getContext(), packageName, "setting_fragment");
            } else {
                getContext().startActivity(launchIntent);
            }
        }
    }

    @Override
    public void showLanguageDialog(List<String> languages) {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.language_to_search));

            // The "All" entry goes first, so the language at list index i sits at adapter position
            // i + 1.
            ArrayAdapter languageAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);

            languageAdapter.add(getString(R.string.all));
            languageAdapter.addAll(languages);

            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissDialog(dialog, which));
            builder.setAdapter(languageAdapter, (dialog, which) -> onLanguageItemSelected(languageAdapter, dialog, which));
            builder.show();
        }
    }

    @Override
    public String getAppVersion() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            // versionName is appended to the localized prefix; if the lookup throws, including on
            // a null context, only the prefix is returned.
            return getString(R.string.setting_version_value) + info.versionName;
        }catch (Exception e) {
            return getString(R.string.setting_version_value) ;
        }
    }


    @Override
    public void openSettingScreen() {
        AnalyticsTracker.logClickUpgrade("Setting");

        if (getActivity() != null) {
            ((MainActivity)getActivity()).navigateToDialog("setting");
        }
    }

    /**
     * Example: with autoPlayEnabled true, the preference becomes false, then setChecked(false) on
     * a checked box fires the listener, which applies false again; if the box already showed
     * false, no listener runs.
     */
    @Override
    public void toggleAutoPlay() {
        applyNotificationPreference(!viewModel.autoPlayEnabled.get());
        binding.checkBoxWifiOnly.setChecked(viewModel.autoPlayEnabled.get());
    }

    @Override
    public void showAboutDialog() {
       new AboutDialog(getContext()).build().show();
    }


    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void openAppStore() {
        if(getActivity() != null) {
            AppUtils.requestInAppReview(getActivity());
        }
    }

    @Override
    public void toggleDownload() {
        applyDownloadPreference(!viewModel.downloadEnabled.get());
        binding.checkBoxAutoplay.setChecked(viewModel.downloadEnabled.get());
    }

    /**
     * Same write-then-set pattern as toggleAutoPlay, here for notificationEnabled and
     * checkBoxNotify.
     */
    @Override
    public void toggleNotification() {
        applyAutoPlayPreference(!viewModel.notificationEnabled.get());
        binding.checkBoxNotify.setChecked(viewModel.notificationEnabled.get());
    }

    /**
     * Gives the view model the fragment's context through SettingView; it is null while the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigator must be set before loadSettings, which calls getNavigator().getContext()
        // when no language search is stored.
        viewModel.setNavigator(this);

        viewModel.loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom navigation each time this screen resumes.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomNavVisibility(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Kept in the view model so the offset outlives the view and can be restored when it is
        // recreated.
        viewModel.scrollY = binding.scrollView.getScrollY();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();

        ViewUtils.attach(binding.scrollView);

        AnalyticsTracker.logOnFragmentViewCreate(getScreenName());

        if (viewModel.scrollY != 0) {
            // Posting waits until the scroll view has been laid out, so there is content to scroll
            // into; an offset of 0 needs no restore.
            binding.scrollView.post(() -> restoreScrollPosition());
        }

        // Each listener fires on user taps and on setChecked from the toggle methods whenever the
        // checked state actually changes.
        binding.checkBoxWifiOnly.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoPlayChecked(buttonView, isChecked));
        binding.checkBoxAutoplay.setOnCheckedChangeListener((buttonView, isChecked) -> onDownloadChecked(buttonView, isChecked));
        binding.checkBoxNotify.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationChecked(buttonView, isChecked));

    }

    private void restoreScrollPosition() {
        binding.scrollView.scrollTo(0, viewModel.scrollY);
    }

    private void onAutoPlayChecked(CompoundButton buttonView, boolean isChecked) {
        applyNotificationPreference(isChecked);
    }

    private void onDownloadChecked(CompoundButton buttonView, boolean isChecked) {
        applyDownloadPreference(isChecked);
    }

    private void onNotificationChecked(CompoundButton buttonView, boolean isChecked) {
        applyAutoPlayPreference(isChecked);
    }

    @Override
    public void initViews(View view) {
        // Reached through SettingViewModel.bindViews; navigates from the root view with the action
        // from SettingFragmentDirections.
        NavHelper.navigateFromView(binding.getRoot(), SettingFragmentDirections.actionSettingFragment());
    }




    @Override
    public SettingViewModel createViewModel() {
        // The same instance is kept in viewModel for the handlers above.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SettingViewModel.class);
        return viewModel;
    }
}
