/*
 * Binds the search screen: the view model's searchText drives BindingAdapters.setAdapterFilter on
 * the RecyclerView and its titleText becomes the Toolbar title. Observable changes and
 * setViewModel only set bits in mDirtyFlags and request a rebind; executeBindings snapshots and
 * clears the bits, then refreshes only the parts whose bits are set, re-registering on whichever
 * field it reads. A null view model or field passes null to both targets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.ui.search.SearchViewModel;

import app.binding.adapters.BindingAdapters;

public class SearchBindingImpl extends SearchFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 searchText changed, 0x2 titleText changed, 0x4 view model replaced, 0x8 full
     * rebind from invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three view slots: 0 the RelativeLayout root, 1 the RecyclerView and 2 the Toolbar, the
        // latter two handed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 2: slot 0 observes searchText and slot 1 observes titleText.
        super(bindingComponent, root, 2
                , (RecyclerView) containedBindings[1]
                , (Toolbar) containedBindings[2]
        );
        this.rootLayout = (RelativeLayout) containedBindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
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
            // 0x8 is part of both section masks, 0xd and 0xe, so a full rebind refreshes filter
            // and title alike.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is accepted, matching the id notified in setViewModel; other ids return false.
        if (2 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSearchText(ObservableField<String> searchText, int fieldId) {
        // Only field id 0 marks the searchText bit and asks for a rebind; the titleText handler
        // below follows the same rule with bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(SearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets changes that arrive during binding
            // schedule a fresh pass.
            mDirtyFlags = 0;
        }

        java.lang.String viewModelSearchTextGet = null;
        java.lang.String viewModelTitleTextGet = null;
        SearchViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1|0x4|0x8: a searchText change, a new view model or a full rebind re-reads
            // the filter text, while a titleText-only change (0x2) skips it.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelSearchText = null;
                if (viewModel != null) {
                    viewModelSearchText = viewModel.searchText;
                }
                // Runs only in this section, so the searchText registration follows the current
                // view model; a null field clears slot 0.
                updateRegistration(0, viewModelSearchText);

                if (viewModelSearchText != null) {
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
            }
            // 0xe is 0x2|0x4|0x8; e.g. flags 0x1 from a searchText change give 0x1 & 0xe = 0, so
            // the toolbar title is left untouched.
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelTitleText = null;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.titleText;
                }
                updateRegistration(1, viewModelTitleText);

                if (viewModelTitleText != null) {
                    viewModelTitleTextGet = viewModelTitleText.get();
                }
            }
        }
        // Uses the same masks as the read phase, so a target is only written when its value was
        // just read; otherwise the null defaults would overwrite it.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setAdapterFilter(this.recyclerView, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.toolbar.setTitle(viewModelTitleTextGet);
        }
    }
}
