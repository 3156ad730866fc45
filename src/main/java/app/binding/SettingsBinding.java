/*
 * Connects a settings screen layout to a SettingViewModel. Seven observable properties of the view
 * model drive three check boxes, two text rows, a label and the visibility of two rows. Ten
 * clickable rows are wired through ClickHandler instances whose ids onClick maps to view model
 * actions. Each observable change sets one bit in mDirtyFlags through onFieldChange, while
 * setViewModel and invalidateAll set broader bits. executeBindings then consumes the whole word at
 * once, reading and re-registering only the properties whose bits are set before writing to the
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.setting.SettingViewModel;

public class SettingsBinding extends SettingBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final TextView textRowLabel;
    private final TextView textRowValue;
    private final RelativeLayout layoutRow1;
    private final RelativeLayout layoutRow10;
    private final RelativeLayout layoutRow2;
    private final RelativeLayout layoutRow3;
    private final RelativeLayout layoutRow4;
    private final RelativeLayout layoutRow5;
    private final RelativeLayout layoutRow6;
    private final RelativeLayout layoutRow7;
    private final RelativeLayout layoutRow8;
    private final RelativeLayout layoutRow9;
    private final LinearLayout rootLayout;
    private final View.OnClickListener clickCallback2;
    private final View.OnClickListener clickCallback3;
    private final View.OnClickListener clickCallback4;
    private final View.OnClickListener clickCallback5;
    private final View.OnClickListener clickCallback6;
    private final View.OnClickListener clickCallback7;
    private final View.OnClickListener clickCallback8;
    private final View.OnClickListener clickCallback9;
    private final View.OnClickListener clickCallback1;
    private final View.OnClickListener clickCallback10;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Views located by id rather than by binding are placed in slots 17 to 27 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 17);
        sViewsWithIds.put(R.id.txt_lb_download, 18);
        sViewsWithIds.put(R.id.txt_search_language, 19);
        sViewsWithIds.put(R.id.txt_theme_label, 20);
        sViewsWithIds.put(R.id.txt_lb_listen, 21);
        sViewsWithIds.put(R.id.txt_resume_listening, 22);
        sViewsWithIds.put(R.id.txt_upgrade_pro, 23);
        sViewsWithIds.put(R.id.txt_rate_app, 24);
        sViewsWithIds.put(R.id.txt_about, 25);
        sViewsWithIds.put(R.id.txt_go_gutenberg, 26);
        sViewsWithIds.put(R.id.txt_app_version, 27);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, final View root) {
        // 28 is the highest slot, 27, plus one, and every cast in the private constructor reads
        // from this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 7 passed to the superclass is the number of observed fields, matching the
        // localFieldId cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7, (CheckBox)bindings[8], (CheckBox)bindings[2], (CheckBox)bindings[10], (ScrollView)bindings[17], (TextView)bindings[25], (TextView)bindings[6], (TextView)bindings[27], (TextView)bindings[26], (TextView)bindings[18], (TextView)bindings[21], (TextView)bindings[24], (TextView)bindings[22], (TextView)bindings[19], (TextView)bindings[20], (TextView)bindings[23]);
        // All bits are set, so the screen counts as pending until invalidateAll below narrows the
        // word to the full-refresh bit.
        mDirtyFlags = -1L;
        checkBoxAutoplay.setTag(null);
        checkBoxWifiOnly.setTag(null);
        checkBoxNotify.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        layoutRow1 = (RelativeLayout)bindings[1];
        layoutRow1.setTag(null);
        layoutRow2 = (RelativeLayout)bindings[11];
        layoutRow2.setTag(null);
        layoutRow3 = (RelativeLayout)bindings[12];
        layoutRow3.setTag(null);
        layoutRow4 = (RelativeLayout)bindings[13];
        layoutRow4.setTag(null);
        layoutRow5 = (RelativeLayout)bindings[14];
        layoutRow5.setTag(null);
        layoutRow6 = (RelativeLayout)bindings[15];
        layoutRow6.setTag(null);
        textRowLabel = (TextView)bindings[16];
        textRowLabel.setTag(null);
        layoutRow7 = (RelativeLayout)bindings[3];
        layoutRow7.setTag(null);
        textRowValue = (TextView)bindings[4];
        textRowValue.setTag(null);
        layoutRow8 = (RelativeLayout)bindings[5];
        layoutRow8.setTag(null);
        layoutRow9 = (RelativeLayout)bindings[7];
        layoutRow9.setTag(null);
        layoutRow10 = (RelativeLayout)bindings[9];
        layoutRow10.setTag(null);
        txtCacheSize.setTag(null);
        this.setRootTag(root);
        // Each ClickHandler carries this listener and an id from 1 to 10. onClick switches on that
        // id, while executeBindings decides which row receives which handler.
        clickCallback8 = new ClickHandler(this, 8);
        clickCallback3 = new ClickHandler(this, 3);
        clickCallback1 = new ClickHandler(this, 1);
        clickCallback9 = new ClickHandler(this, 9);
        clickCallback4 = new ClickHandler(this, 4);
        clickCallback2 = new ClickHandler(this, 2);
        clickCallback10 = new ClickHandler(this, 10);
        clickCallback5 = new ClickHandler(this, 5);
        clickCallback7 = new ClickHandler(this, 7);
        clickCallback6 = new ClickHandler(this, 6);
        this.invalidateAll();
    }

    /**
     * Handles localFieldId 0, which executeBindings registers to downloadEnabled. Only fieldId 0
     * sets bit 0x1 and reports a change, and any other property id is ignored.
     */
    private boolean onChangeSearchState(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 3, registered to offlineModeEnabled, by setting bit 0x8, which is part
     * of the row visibility mask 0x18C.
     */
    private boolean onChangeThemeState(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 2, registered to keepScreenOn. Bit 0x4 is also in mask 0x18C, so a
     * change to either observable re-evaluates the combined visibility.
     */
    private boolean onChangeDownloadState(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 4, the languageFilter field. Bit 0x10 makes executeBindings rewrite
     * textRowValue.
     */
    private boolean onChangeSummaryText(final ObservableField<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 6, registered to autoPlayEnabled. Bit 0x40 refreshes checkBoxWifiOnly.
     */
    private boolean onChangeProState(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 1, registered to notificationEnabled. Bit 0x2 refreshes checkBoxNotify.
     */
    private boolean onChangeListenState(final ObservableBoolean object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles localFieldId 5, registered to themeName. Bit 0x20 refreshes txtCacheSize and the
     * visibility of layoutRow8.
     */
    private boolean onChangeLanguageText(final ObservableField<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the view-model bit 0x80 and the full-refresh
            // bit 0x100.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 lies inside every mask that executeBindings tests, so it forces all views,
            // including the click listeners, to be rewritten.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The returned flag tells the caller whether a rebind is needed. An id outside 0 to 6 is
        // ignored.
        switch (localFieldId) {
            case 0: {
                return onChangeSearchState((ObservableBoolean)object, fieldId);
            }
            case 1: {
                return onChangeListenState((ObservableBoolean)object, fieldId);
            }
            case 2: {
                return onChangeDownloadState((ObservableBoolean)object, fieldId);
            }
            case 3: {
                return onChangeThemeState((ObservableBoolean)object, fieldId);
            }
            case 4: {
                return onChangeSummaryText((ObservableField<String>)object, fieldId);
            }
            case 5: {
                return onChangeLanguageText((ObservableField<String>)object, fieldId);
            }
            case 6: {
                return onChangeProState((ObservableBoolean)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Each case reads mViewModel at click time and does nothing when no view model is set.
        // Rows map to ids as follows: layoutRow1 1, layoutRow7 2, layoutRow8 3, layoutRow9 4,
        // layoutRow10 5, layoutRow2 6, layoutRow3 7, layoutRow4 8, layoutRow5 9, layoutRow6 10.
        switch (sourceId) {
            case 10: {
                final SettingViewModel mViewModel = this.mViewModel;
                boolean b = mViewModel != null;
                if (b) {
                    mViewModel.onAboutClicked();
                    break;
                }
                break;
            }
            case 9: {
                final SettingViewModel mViewModel2 = this.mViewModel;
                boolean b2 = mViewModel2 != null;
                if (b2) {
                    mViewModel2.onBookReaderClicked();
                    break;
                }
                break;
            }
            case 8: {
                final SettingViewModel mViewModel3 = this.mViewModel;
                boolean b3 = mViewModel3 != null;
                if (b3) {
                    // Only this action receives the clicked view, which is layoutRow4.
                    mViewModel3.bindViews(callbackArg_0);
                    break;
                }
                break;
            }
            case 7: {
                final SettingViewModel mViewModel4 = this.mViewModel;
                boolean b4 = mViewModel4 != null;
                if (b4) {
                    mViewModel4.openAppStore();
                    break;
                }
                break;
            }
            case 6: {
                final SettingViewModel mViewModel5 = this.mViewModel;
                boolean b5 = mViewModel5 != null;
                if (b5) {
                    mViewModel5.getAppVersion();
                    break;
                }
                break;
            }
            case 5: {
                final SettingViewModel mViewModel6 = this.mViewModel;
                boolean b6 = mViewModel6 != null;
                if (b6) {
                    mViewModel6.onNotificationClicked();
                    break;
                }
                break;
            }
            case 4: {
                final SettingViewModel mViewModel7 = this.mViewModel;
                boolean b7 = mViewModel7 != null;
                if (b7) {
                    mViewModel7.onDownloadToggled();
                    break;
                }
                break;
            }
            case 3: {
                final SettingViewModel mViewModel8 = this.mViewModel;
                boolean b8 = mViewModel8 != null;
                if (b8) {
                    mViewModel8.showThemeDialog();
                    break;
                }
                break;
            }
            case 2: {
                final SettingViewModel mViewModel9 = this.mViewModel;
                boolean b9 = mViewModel9 != null;
                if (b9) {
                    mViewModel9.loadLanguageList();
                    break;
                }
                break;
            }
            case 1: {
                final SettingViewModel mViewModel10 = this.mViewModel;
                boolean b10 = mViewModel10 != null;
                if (b10) {
                    mViewModel10.onAutoPlayToggled();
                    break;
                }
                break;
            }
        }
    }

    public void setViewModel(final SettingViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            // Bit 0x80 is inside every property mask, so a new view model causes all of its
            // observables to be re-read and re-registered. 2 is the same variable id that
            // setVariable accepts.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean offline = false;
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass therefore sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SettingViewModel mViewModel = this.mViewModel;
        boolean download=false;
        boolean background=false;
        String currentAppVersion=null;
        boolean wifiOnly=false;
        boolean onlyScreen=false;
        int autoP=0;
        String language=null;
        String themeName=null;
        // 0x1FF covers every bit that can be set from outside this method. The higher bits are
        // added below only to the local copy.
        if ((dirtyFlags & 0x1FFL) != 0L) {
            // The version label depends only on the view model, so it is re-read on bit 0x80 or
            // 0x100.
            if ((dirtyFlags & 0x180L) != 0L) {
                if (mViewModel != null) {
                    currentAppVersion = mViewModel.getVersion();
                }
            }
            if ((dirtyFlags & 0x181L) != 0L) {
                final ObservableBoolean downloadEnabled = (mViewModel != null) ? mViewModel.downloadEnabled : null;
                // Ties slot 0, and so onChangeSearchState, to the current view model's
                // downloadEnabled field.
                updateRegistration(0, downloadEnabled);
                if (downloadEnabled != null) {
                    download = downloadEnabled.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                // notificationEnabled is tied to slot 1 and drives checkBoxNotify.
                final ObservableBoolean autoPlayEnabled = (mViewModel != null) ? mViewModel.notificationEnabled : null;
                updateRegistration(1, autoPlayEnabled);
                if (autoPlayEnabled != null) {
                    background = autoPlayEnabled.get();
                }
            }
            if ((dirtyFlags & 0x18CL) != 0L) {
                // keepScreenOn is tied to slot 2, and its value decides below whether
                // offlineModeEnabled is read at all.
                final ObservableBoolean offlineModeEnabled = (mViewModel != null) ? mViewModel.keepScreenOn : null;
                updateRegistration(2, offlineModeEnabled);
                if (offlineModeEnabled != null) {
                    onlyScreen = offlineModeEnabled.get();
                }
                if ((dirtyFlags & 0x18CL) != 0L) {
                    // Setting bit 0x1000 when keepScreenOn is true is what lets the
                    // offlineModeEnabled block below run.
                    dirtyFlags |= (onlyScreen ? 4096L : 2048L);
                }
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                final ObservableField<String> searchLanguage = (mViewModel != null) ? mViewModel.languageFilter : null;
                // languageFilter is tied to slot 4, and its text goes to textRowValue.
                updateRegistration(4, searchLanguage);
                if (searchLanguage != null) {
                    language = searchLanguage.get();
                }
            }
            if ((dirtyFlags & 0x1A0L) != 0L) {
                final ObservableField<String> themeName2 = (mViewModel != null) ? mViewModel.themeName : null;
                updateRegistration(5, themeName2);
                if (themeName2 != null) {
                    themeName = themeName2.get();
                }
                // A null themeName, whether the field or its value is null, hides layoutRow8:
                // autoP becomes 8, View.GONE. Otherwise autoP is 0, View.VISIBLE.
                final boolean b = themeName != null;
                if ((dirtyFlags & 0x1A0L) != 0L) {
                    dirtyFlags |= (b ? 16384L : 8192L);
                }
                autoP = (b ? 0 : 8);
            }
            if ((dirtyFlags & 0x1C0L) != 0L) {
                // autoPlayEnabled is tied to slot 6 and drives checkBoxWifiOnly.
                final ObservableBoolean proEnabled = (mViewModel != null) ? mViewModel.autoPlayEnabled : null;
                updateRegistration(6, proEnabled);
                if (proEnabled != null) {
                    wifiOnly = proEnabled.get();
                }
            }
        }
        int visibility = 0;
        // offlineModeEnabled is only observed while keepScreenOn is set
        if ((dirtyFlags & 0x1000L) != 0L) {
            final ObservableBoolean wifiOnlyEnabled = (mViewModel != null) ? mViewModel.offlineModeEnabled : null;
            // Slot 3 connects bit 0x8 from onChangeThemeState to offlineModeEnabled.
            updateRegistration(3, wifiOnlyEnabled);
            if (wifiOnlyEnabled != null) {
                offline = wifiOnlyEnabled.get();
            }
        }
        // layoutRow2 is hidden only when keepScreenOn and offlineModeEnabled are both true. For
        // example, true and true give offline true and visibility 8. With keepScreenOn false the
        // read above is skipped, offline stays false and visibility is 0.
        if ((dirtyFlags & 0x18CL) != 0L) {
            offline = onlyScreen & offline;
            if ((dirtyFlags & 0x18CL) != 0L) {
                dirtyFlags |= (offline ? 1024L : 512L);
            }
            visibility = (offline ? 8 : 0);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // Each check box write uses its own mask, so a change to one observable leaves the
            // other boxes untouched. downloadEnabled goes to checkBoxAutoplay, autoPlayEnabled to
            // checkBoxWifiOnly, and notificationEnabled to checkBoxNotify.
            CompoundButtonBindingAdapter.setChecked(checkBoxAutoplay, download);
        }
        if ((dirtyFlags & 0x1C0L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBoxWifiOnly, wifiOnly);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(checkBoxNotify, background);
        }
        // Listeners are attached only on a full refresh. Each handler reads mViewModel at click
        // time, so setting a new view model, which sets only 0x80, does not reattach them.
        if ((dirtyFlags & 0x100L) != 0L) {
            layoutRow1.setOnClickListener(clickCallback1);
            layoutRow2.setOnClickListener(clickCallback6);
            layoutRow3.setOnClickListener(clickCallback7);
            layoutRow4.setOnClickListener(clickCallback8);
            layoutRow5.setOnClickListener(clickCallback9);
            layoutRow6.setOnClickListener(clickCallback10);
            layoutRow7.setOnClickListener(clickCallback2);
            layoutRow8.setOnClickListener(clickCallback3);
            layoutRow9.setOnClickListener(clickCallback4);
            layoutRow10.setOnClickListener(clickCallback5);
        }
        if ((dirtyFlags & 0x18CL) != 0L) {
            layoutRow2.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            TextViewBindingAdapter.setText(textRowLabel, currentAppVersion);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(textRowValue, language);
        }
        if ((dirtyFlags & 0x1A0L) != 0L) {
            // The themeName bit drives both writes: the visibility computed above and the text
            // shown in txtCacheSize.
            layoutRow8.setVisibility(autoP);
            TextViewBindingAdapter.setText(txtCacheSize, themeName);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and any other id returns false without touching the
        // binding. A value of the wrong type fails the cast with a ClassCastException.
        if (2 == variableId) {
            setViewModel((SettingViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
