/*
 * Keeps a switch, a seek bar and a text label in step with a SeekBarViewModel's enabled, progress
 * and title observables, which are watched as local fields 1, 0 and 2. Setting the item or
 * changing an observed field ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * takes and clears the bits and updates only the views whose bits are set. Seek bar drags flow
 * back to the model through ProgressListener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProgressSwitchBindingImpl extends SwitchSeekBarBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout root;
    private ProgressListener progressListener;
    /**
     * Bit set of pending updates: 0x1 progress, 0x2 enabled, 0x4 title, 0x8 item replaced, 0x10
     * full refresh. It starts as all ones until the constructor's invalidateAll narrows it to
     * 0x10.
     */
    private long dirtyFlags = -1L;

    public ProgressSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps four view slots out of root: slot 0 is the row layout, 1 the switch, 2 the seek bar
        // and 3 the label, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ProgressSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.widget.Switch) bindings[1]
                , (android.widget.SeekBar) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.toggleSwitch.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.seekBar.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them; 0x10 matches every mask in
            // executeBindings, so the next pass rewrites all four view properties.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false with nothing changed.
        if (2 == variableId) {
            setItem((seekbar.SeekBarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(seekbar.SeekBarViewModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x8 makes the next pass re-read progress, enabled and title from the new item,
            // re-register their observers and rebind the seek bar listener.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is progress, 1 is enabled and 2
        // is title. Returning true requests a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are snapshotted and cleared under the lock, so changes arriving during
            // this pass set fresh bits and trigger another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        seekbar.SeekBarViewModel item = this.item;
        java.lang.String webTitle = null;
        int viewModelProgressGet = 0;
        boolean viewModelEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelProgress = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        ProgressListener androidTextViewModelProgr = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The listener is rebuilt only when the item is replaced or on a full refresh. For a
            // null item it stays null, so the seek bar gets no progress callback.
            if ((dirtyFlags & 0x18L) != 0) {
                if (item != null) {
                    if (progressListener == null) {
                        progressListener = new ProgressListener();
                    }
                    androidTextViewModelProgr = progressListener.bindViewModel(item);
                }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                if (item != null) {
                    // read item.progress
                    viewModelProgress = item.progress;
                }
                // Moves the slot-0 observer onto the current progress field and drops it from any
                // earlier one; a null field leaves slot 0 unobserved.
                updateRegistration(0, viewModelProgress);


                // A missing item or field leaves the value at 0, and safeUnbox maps a null Integer
                // to 0, so the seek bar is reset to 0 instead of failing.
                if (viewModelProgress != null) {
                    // read item.progress.get()
                    viewModelProgressGet = safeUnbox(viewModelProgress.get());
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                if (item != null) {
                    // read item.enabled
                    viewModelEnabled = item.enabled;
                }
                updateRegistration(1, viewModelEnabled);


                if (viewModelEnabled != null) {
                    // read item.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (item != null) {
                    // read item.title
                    viewModelTitle = item.title;
                }
                updateRegistration(2, viewModelTitle);


                if (viewModelTitle != null) {
                    // read item.title.get()
                    webTitle = viewModelTitle.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: a change to enabled alone sets 0x2, which passes only this 0x1a test among
            // the four, so the switch is the only view touched.
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            SeekBarBindingAdapter.setProgress(this.seekBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only the progress-changed callback is supplied; the start-tracking, stop-tracking
            // and attribute-changed slots are passed null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, androidTextViewModelProgr, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.label, webTitle);
        }
    }
    // Listener Stub Implementations

    public static class ProgressListener implements SeekBarBindingAdapter.OnProgressChanged {
        private seekbar.SeekBarViewModel value;

        public ProgressListener bindViewModel(seekbar.SeekBarViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller skip installing a listener that
            // would have nothing to forward to.
            return value == null ? null : this;
        }

        @Override
        public void onProgressChanged(android.widget.SeekBar arg0, int arg1, boolean arg2) {
            this.value.onProgressChanged(arg0, arg1, arg2);
        }
    }
}
