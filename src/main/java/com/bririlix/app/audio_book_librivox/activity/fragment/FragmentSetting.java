/*
 * Shows a settings screen whose checkboxes mirror stored preferences. initViews copies each
 * preference into its checkbox, and onClick writes the clicked checkbox back to its matching
 * preference, so the screen and prefs agree after every click.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.activity.Analytics;

public class FragmentSetting extends BaseFragment {
    @BindView(R.id.cb_night_setting)
    CheckBox cbNightReadMode;

    @BindView(R.id.cb_flip_setting)
    CheckBox cbFilTaping;

    @BindView(R.id.cb_read_web_setting)
    CheckBox cbReadAsWeb;

    @BindView(R.id.cb_volume_action)
    CheckBox cbVolumeAction;

    @BindView(R.id.cb_download)
    CheckBox cbDownloadWifi;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cb_listen_only)
    CheckBox cbListenOnly;


    public static FragmentSetting newInstance() {
        return new FragmentSetting();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews() {
        activity.setSupportActionBar(toolbar);
        Analytics.logEvent("open_feature", "setting", "");
        toolbar.setTitle(R.string.menu_setting);
        cbNightReadMode.setChecked(prefs.isNightReadMode());
        // The stored flip value is the inverse of the checkbox state
        cbFilTaping.setChecked(!prefs.isFlipSetting());
        cbReadAsWeb.setChecked(prefs.isReadAsWeb());
        cbVolumeAction.setChecked(prefs.isVolumeAction());
        cbDownloadWifi.setChecked(prefs.isDownloadWifi());
        cbListenOnly.setChecked(prefs.isListenOnly());
    }

    @OnClick({R.id.cb_flip_setting, R.id.cb_night_setting, R.id.cb_read_web_setting, R.id.cb_volume_action, R.id.cb_download, R.id.cb_listen_only})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_night_setting:
                prefs.setNightReadMode(cbNightReadMode.isChecked());
                break;
            case R.id.cb_flip_setting:
                prefs.setFlipSetting(!cbFilTaping.isChecked());
                break;
            case R.id.cb_read_web_setting:
                prefs.setReadAsWeb(cbReadAsWeb.isChecked());
                break;
            case R.id.cb_volume_action:
                prefs.setVolumeAction(cbVolumeAction.isChecked());
                break;
            case R.id.cb_download:
                prefs.setDownloadWifi(cbDownloadWifi.isChecked());
                break;
            case R.id.cb_listen_only:
                prefs.setListenOnly(cbListenOnly.isChecked());
                break;
        }
    }

}
