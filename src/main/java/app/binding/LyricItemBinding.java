/*
 * Binds one lyric row: a RelativeLayout root whose click toggles the row's expanded state, and a
 * JustifyTextView filled from the view model's lyric HTML and expanded flag. setViewModel and the
 * two observable listeners only set bits in mDirtyFlags and ask for a rebind; executeBindings
 * later snapshots and clears the bits, re-registers on the current view model's lyric and expanded
 * fields, and pushes both values through BindingAdapters.setLyricText. A null view model, lyric
 * field or lyric value yields null HTML and expanded false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.data.model.api.Lyric;
import com.bririlix.app.audio_book_librivox.utils.JustifyTextView;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import app.list.LyricItemViewModel;

public class LyricItemBinding extends ItemLyricBinding  implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mClickListener;
    /**
     * Bits: 0x1 lyric changed, 0x2 expanded changed, 0x4 view model replaced, 0x8 full rebind from
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LyricItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two view slots: 0 the RelativeLayout root and 1 the JustifyTextView, both passed to the
        // base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LyricItemBinding(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 2 matches the two observed slots, 0 for lyric and 1 for expanded, that
        // onFieldChange switches on.
        super(bindingComponent, root, 2
                , (RelativeLayout) containedBindings[0]
                , (JustifyTextView) containedBindings[1]
        );
        this.rootLayout.setTag(null);
        this.lyricText.setTag(null);
        setRootTag(root);
        // Built once here with this binding as listener and id 1, then attached to rootLayout only
        // on a full rebind.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone already passes every mask in executeBindings, so
            // other pending bits add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable accepted, the same id notified by setViewModel; any other id
        // returns false and is ignored.
        if (2 == variableId) {
            setViewModel((LyricItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLyric((ObservableField<Lyric>) object, fieldId);
            case 1:
                return onChangeExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLyric(ObservableField<Lyric> lyric, int fieldId) {
        // Only field id 0 sets the bit and returns true; any other id leaves the flags unchanged
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpanded(ObservableBoolean expanded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LyricItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of variable id 2 first, then schedules the rebind that reads the new
        // view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change arriving during binding sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String viewModelLyricGetHtml = null;
        boolean viewModelExpandedGet = false;
        LyricItemViewModel viewModel = this.mViewModel;
        ObservableField<Lyric> viewModelLyric = null;
        ObservableBoolean viewModelExpanded = null;
        Lyric viewModelLyricGet = null;
        // Any of the four bits re-reads both fields; e.g. a toggle of expanded sets 0x2, 0x2 & 0xf
        // is non-zero, so the text is rebound with the current HTML and the new flag.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                viewModelLyric = viewModel.lyric;
                viewModelExpanded = viewModel.expanded;
            }
            // Re-registering against the current view model's fields moves the listeners when the
            // view model is swapped; a null field leaves that slot unobserved.
            updateRegistration(0, viewModelLyric);
            updateRegistration(1, viewModelExpanded);


            if (viewModelLyric != null) {
                viewModelLyricGet = viewModelLyric.get();
            }


            if (viewModelExpanded != null) {
                viewModelExpandedGet = viewModelExpanded.get();
            }


            if (viewModelLyricGet != null) {
                viewModelLyricGetHtml = viewModelLyricGet.getHtml();
            }
        }
        // Only 0x8 attaches the listener, so an expanded change (0x2) or a new view model (0x4)
        // does not reattach it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            BindingAdapters.setLyricText(this.lyricText, viewModelLyricGetHtml, viewModelExpandedGet);
        }
    }

    @Override
    public final void onClick(int position, View button) {
        boolean viewModelJavaLangObjectNull = false;
        LyricItemViewModel viewModel = mViewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleExpanded();
        }
    }
}
