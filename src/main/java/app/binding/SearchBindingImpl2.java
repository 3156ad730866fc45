/*
 * Connects a SearchViewModel to the search layout. The model's recentSearches list feeds the
 * result list, its enabled flag decides whether the clear button is shown, and a tap on that
 * button asks the model for voice search. Changes arrive as bits in dirtyFlags, from setViewModel,
 * from invalidateAll or from the observables registered in executeBindings. executeBindings then
 * takes and clears those bits under the lock and rewrites only the views they reach.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchViewModel;

public class SearchBindingImpl2 extends SearchBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views found by resource id: the toolbar goes to slot 3 and the edit text to slot 4 of the
     * array that mapBindings returns. The other slots come from the layout's binding tags, which
     * the constructor clears with setTag(null).
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 3);
        viewsWithIds.put(R.id.edt_search, 4);
    }

    private final LinearLayout rootLayout;
    private final ImageView clearButton;
    private final View.OnClickListener callback;
    /**
     * Bit 1 marks the recent-searches list, bit 2 the enabled flag, bit 4 the view model and bit 8
     * a full rebind. Mask 13 selects the list together with the last two bits, and mask 14 selects
     * the flag together with them.
     */
    private long dirtyFlags;

    public SearchBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private SearchBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (EditText)bindings[4]
                , (RecyclerView)bindings[2]
                , (Toolbar)bindings[3]);
        // Starts with every bit set. invalidateAll then narrows it to bit 8, which every mask in
        // executeBindings includes, so the first pass binds everything.
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        clearButton = (ImageView)bindings[1];
        clearButton.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        callback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false, so the caller knows this
        // layout does not use it.
        if (2 == variableId) {
            setViewModel ((SearchViewModel) variable);
        } else {
            variableSet = false;
            }
        return variableSet;
    }

    private boolean onChangeKeyword(androidx.databinding.ObservableList<String> Keyword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKeyword((androidx.databinding.ObservableList<String>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        SearchViewModel viewModel = this.viewModel;
        final boolean viewModelJavaLangObjectNull = (viewModel != null);
        if (viewModelJavaLangObjectNull) {
            viewModel.requestVoiceSearch();
        }
    }

    public void setViewModel(SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        // Bit 4 makes the next pass reread both the list and the enabled flag from the new model;
        // the pass is then scheduled.
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a change reported while the views
            // are being written sets fresh bits and gets its own later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SearchViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelLoading1 = null;
        androidx.databinding.ObservableList<String> keyword = null;
        int viewModelLoadingGetVISIBLE = 0;

        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    keyword = viewModel.recentSearches;
                }
                updateRegistration(0, keyword);
            }

            long loadingFlags = dirtyFlags & 14L;
            if (loadingFlags != 0L) {
                if (viewModel != null) {
                    viewModelLoading1 = viewModel.enabled;
                }
                updateRegistration(1, viewModelLoading1);

                boolean viewModelLoading = false;
                if (viewModelLoading1 != null) {
                    viewModelLoading = viewModelLoading1.get();
                }

                if (loadingFlags != 0L) {
                    if (viewModelLoading) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                // A false or missing flag makes the button GONE. A true flag leaves the value at
                // 0, which is View.VISIBLE. Example: a change to enabled alone sets bit 2, so only
                // the visibility is rewritten and the list is left as it is.
                if (!viewModelLoading) {
                    viewModelLoadingGetVISIBLE = View.GONE;
                }
            }
        }

        if ((dirtyFlags & 14L) != 0) {
            this.clearButton.setVisibility(viewModelLoadingGetVISIBLE);
        }
        if ((dirtyFlags & 8L) != 0) {
            // Attached only on a full rebind, because the callback, built once with id 1, never
            // changes and onClick ignores that id.
            this.clearButton.setOnClickListener(callback);
        }
        if ((dirtyFlags & 13L) != 0) {
            BindingAdapters.setItems(this.recyclerView, keyword);
        }
    }
}
