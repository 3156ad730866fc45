/*
 * Typed view holder for a settings layout with three check boxes, a scroll view and eleven text
 * views, plus a SettingViewModel slot for a subclass to bind. The constructor passes the
 * component, root view and observed-field count i to ViewDataBinding, then stores each view once
 * in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.ui.setting.SettingViewModel;

public abstract class SettingBinding extends ViewDataBinding {
    public final CheckBox checkBoxAutoplay;
    public final CheckBox checkBoxWifiOnly;
    public final CheckBox checkBoxNotify;
    public final ScrollView scrollView;
    public final TextView txtVersion;
    public final TextView txtCacheSize;
    public final TextView txtClearCache;
    public final TextView txtLanguage;
    public final TextView txtTheme;
    public final TextView txtTimer;
    public final TextView txtSleep;
    public final TextView txtSpeed;
    public final TextView txtQuality;
    public final TextView txtDownloads;
    public final TextView txtAbout;

    /**
     * Not assigned here, so it stays null until a subclass sets it while binding.
     */
    protected SettingViewModel mViewModel;

    /**
     * The eleven TextView parameters share one type, so only their order decides which field each
     * view lands in; a reordered call compiles but mislabels the settings rows.
     */
    protected SettingBinding(Object component, View view, int i, CheckBox checkBoxAutoplay, CheckBox checkBoxWifiOnly, CheckBox checkBoxNotify, ScrollView scrollView, TextView txtVersion, TextView txtCacheSize, TextView txtClearCache, TextView txtLanguage, TextView txtTheme, TextView txtTimer, TextView txtSleep, TextView txtSpeed, TextView txtQuality, TextView txtDownloads, TextView txtAbout) {
        super(component, view, i);
        this.checkBoxAutoplay = checkBoxAutoplay;
        this.checkBoxWifiOnly = checkBoxWifiOnly;
        this.checkBoxNotify = checkBoxNotify;
        this.scrollView = scrollView;
        this.txtVersion = txtVersion;
        this.txtCacheSize = txtCacheSize;
        this.txtClearCache = txtClearCache;
        this.txtLanguage = txtLanguage;
        this.txtTheme = txtTheme;
        this.txtTimer = txtTimer;
        this.txtSleep = txtSleep;
        this.txtSpeed = txtSpeed;
        this.txtQuality = txtQuality;
        this.txtDownloads = txtDownloads;
        this.txtAbout = txtAbout;
    }

}
