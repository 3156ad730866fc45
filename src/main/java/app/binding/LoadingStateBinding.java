/*
 * Binds a CategoryViewModel to a screen that has a RecyclerView, a progress bar, a retry panel
 * with a button and an error-message text view. Three observables on the model are watched: the
 * items list fills the RecyclerView, getIsLoading() shows or hides the progress bar, and
 * getIsError() shows or hides the retry panel. A change to one of them, or a new model, only sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes those bits and updates
 * just the views whose inputs changed. The retry button calls loadData() on the current model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.R;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import ui.category.CategoryViewModel;

public class LoadingStateBinding extends RecyclerListBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener retryClickListener;
    private final RelativeLayout rootLayout;
    private final LinearLayout retryContainer;
    private final Button retryButton;
    private final ProgressBar progressBar;
    /**
     * Dirty bits: 0x1 items list, 0x2 getIsError(), 0x4 getIsLoading(), 0x8 view model replaced,
     * 0x10 full invalidation. The all-ones start value is replaced by 0x10 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id txt_error_message into slot 5 of the bindings array, which the
        // constructor hands to the base class as emptyMessage.
        sViewsWithIds.put(R.id.txt_error_message, 5);
    }

    public LoadingStateBinding(DataBindingComponent bindingComponent, View root) {
        // Slots in the six-entry array: 0 root layout, 1 list, 2 progress bar, 3 retry container,
        // 4 retry button, 5 error message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoadingStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the three observables registered in executeBindings; the list
        // and the error text view are kept by the base class.
        super(bindingComponent, root, 3, (RecyclerView) bindings[1], (TextView) bindings[5]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.retryContainer = (LinearLayout) bindings[3];
        this.retryContainer.setTag(null);
        this.retryButton = (Button) bindings[4];
        this.retryButton.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        this.retryClickListener = new ClickHandler(this, 1);
        // Sets 0x10 so the first pass sets both visibilities, the click listener and the list.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 is in every mask tested in executeBindings, so every
            // view is refreshed on the next pass.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    private boolean onChangeViewModelMessage(ObservableList ViewModelMessage, int fieldId) {
        // Only field id 0 marks the items dirty; any other id is ignored and reported as no
        // change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelShowRetry(ObservableBoolean ViewModelShowRetry, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeViewModelHasError(ObservableBoolean ViewModelHasError, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 items, 1 getIsError(), 2
        // getIsLoading().
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMessage((ObservableList) object, fieldId);
            case 1:
                return onChangeViewModelShowRetry((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelHasError((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false so the caller knows nothing
        // was bound.
        if (2 == variableId) {
            setViewModel((CategoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CategoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in all three inner masks, so the next pass re-reads every observable and
            // moves each registration to the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so bits set by changes during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryViewModel viewModel = this.viewModel;
        boolean booleanShowRetry = false;
        ObservableList iItemsVer1 = null;
        boolean booleanHasError = false;
        // Each inner mask is one observable's bit plus 0x8 and 0x10. For example, if only
        // getIsLoading() changed, the flags are 0x4, which matches only 0x1c. The list and the
        // retry panel are then left alone and only the progress bar is refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                {
                    ObservableList ViewModelItems = null;
                    if (viewModel != null) {
                        ViewModelItems = viewModel.items;
                    }
                    updateRegistration(0, ViewModelItems);
                    iItemsVer1 = ViewModelItems;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                {
                    ObservableBoolean ViewModelShowRetry = null;
                    if (viewModel != null) {
                        // Slot 1 observes getIsError(); a null model or observable leaves the
                        // value false, which hides the retry panel.
                        ViewModelShowRetry = viewModel.getIsError();
                    }
                    updateRegistration(1, ViewModelShowRetry);
                    if (ViewModelShowRetry != null) {
                        booleanShowRetry = ViewModelShowRetry.get();
                    }
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (booleanShowRetry) {
                            {
                                dirtyFlags |= 0x100L;
                            }
                        } else {
                            {
                                dirtyFlags |= 0x80L;
                            }
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                {
                    ObservableBoolean ViewModelHasError = null;
                    if (viewModel != null) {
                        // Slot 2 observes getIsLoading(); true shows the progress bar, and false
                        // or null removes it with GONE.
                        ViewModelHasError = viewModel.getIsLoading();
                    }
                    updateRegistration(2, ViewModelHasError);
                    if (ViewModelHasError != null) {
                        booleanHasError = ViewModelHasError.get();
                    }
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (booleanHasError) {
                            {
                                dirtyFlags |= 0x40L;
                            }
                        } else {
                            {
                                dirtyFlags |= 0x20L;
                            }
                        }
                    }
                }
            }

        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.progressBar.setVisibility(booleanHasError ? View.VISIBLE : View.GONE);

        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.retryContainer.setVisibility(booleanShowRetry ? View.VISIBLE : View.GONE);

        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation; the handler reads this.viewModel at click time,
            // so replacing the model needs no new listener.
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Gets null when there is no model, because iItemsVer1 keeps its initial value.
            BindingAdapters.setItems(this.list, iItemsVer1);
        }
    }

    @Override
    public final void onClick(int sourceViewId, View view) {
        switch (sourceViewId) {
            case 1: {
                final CategoryViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // With no model set, a retry click does nothing.
                    viewModel.loadData();
                }
                break;
            }
        }
    }
}
