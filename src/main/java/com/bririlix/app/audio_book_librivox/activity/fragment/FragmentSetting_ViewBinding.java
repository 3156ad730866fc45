/*
 * Wires FragmentSetting to its layout: it finds the toolbar and six checkboxes by id, assigns them
 * to the fragment's fields, and sends clicks on every checkbox to the fragment's single onClick.
 * Each checkbox view is also kept in a field of its own, so unbind can remove the click listener
 * as well as clearing the fragment's fields. unbind works once; a second call throws.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririlix.app.audio_book_librivox.R;

public class FragmentSetting_ViewBinding implements Unbinder {
  private FragmentSetting target;

  /**
   * Kept only so unbind can remove this view's click listener. The other five view fields do the
   * same for their own checkboxes.
   */
  private View flipSettingView;

  private View nightSettingView;

  private View readWebSettingView;

  private View volumeActionView;

  private View downloadView;

  private View listenOnlyView;

  /**
   * For each checkbox, findRequiredView fetches the view with a description naming both the field
   * and onClick, and castView checks that it is a CheckBox. A DebouncingOnClickListener then
   * forwards the clicked view, so onClick can switch on its id. A missing id or a wrong view type
   * fails here with that description.
   */
  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cb_flip_setting, "field 'cbFilTaping' and method 'onClick'");
    target.cbFilTaping = Utils.castView(view, R.id.cb_flip_setting, "field 'cbFilTaping'", CheckBox.class);
    flipSettingView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the next
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_night_setting, "field 'cbNightReadMode' and method 'onClick'");
    target.cbNightReadMode = Utils.castView(view, R.id.cb_night_setting, "field 'cbNightReadMode'", CheckBox.class);
    nightSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_read_web_setting, "field 'cbReadAsWeb' and method 'onClick'");
    target.cbReadAsWeb = Utils.castView(view, R.id.cb_read_web_setting, "field 'cbReadAsWeb'", CheckBox.class);
    readWebSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_volume_action, "field 'cbVolumeAction' and method 'onClick'");
    target.cbVolumeAction = Utils.castView(view, R.id.cb_volume_action, "field 'cbVolumeAction'", CheckBox.class);
    volumeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_download, "field 'cbDownloadWifi' and method 'onClick'");
    target.cbDownloadWifi = Utils.castView(view, R.id.cb_download, "field 'cbDownloadWifi'", CheckBox.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_listen_only, "field 'cbListenOnly' and method 'onClick'");
    target.cbListenOnly = Utils.castView(view, R.id.cb_listen_only, "field 'cbListenOnly'", CheckBox.class);
    listenOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cbFilTaping = null;
    target.cbNightReadMode = null;
    target.cbReadAsWeb = null;
    target.cbVolumeAction = null;
    target.cbDownloadWifi = null;
    target.cbListenOnly = null;

    flipSettingView.setOnClickListener(null);
    flipSettingView = null;
    nightSettingView.setOnClickListener(null);
    nightSettingView = null;
    readWebSettingView.setOnClickListener(null);
    readWebSettingView = null;
    volumeActionView.setOnClickListener(null);
    volumeActionView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    listenOnlyView.setOnClickListener(null);
    listenOnlyView = null;
  }
}
