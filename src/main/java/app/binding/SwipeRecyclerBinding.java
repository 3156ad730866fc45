/*
 * Binds a swipe-refresh list layout to a view model's loading flag. setModel stores the model and
 * marks it dirty. executeBindings then reads the model's ObservableBoolean, registers on it as
 * local field 0, and passes its value to the SwipeRefreshLayout through
 * BindingAdapters.setRefreshing. Later changes to that flag come back through onFieldChange, mark
 * bit 0x1 and trigger another pass. Every write to the dirty bits happens while holding this
 * object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseViewModel;
import app.ui.topbooks.TopBooksViewModel;
import app.binding.adapters.BindingAdapters;

import com.bririlix.app.audio_book_librivox.R;

public class SwipeRecyclerBinding extends SwipeListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots. Slot 0 is the root, and slots 1 and 2 are the recycler and
     * the empty-result text, which is why mapBindings is asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.txt_no_result, 2);
    }

    /**
     * Bits are 0x1 for a loading-flag change, 0x2 for a model set and 0x4 for a full invalidation.
     * Starting at all ones keeps hasPendingBindings true until the constructor's invalidateAll
     * replaces the value.
     */
    private long mDirtyFlags = -1L;

    public SwipeRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwipeRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the loading flag, which is slot 0 in updateRegistration.
        super(bindingComponent, root, 1
                , (SwipeRefreshLayout) bindings[0]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[2]
        );
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // invalidate flags
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and its value must be a TopBooksViewModel or the cast
        // throws.
        if (2 == variableId) {
            setModel((TopBooksViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(TopBooksViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRefreshing(ObservableBoolean o, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel viewModel = this.viewModel;
        boolean viewModelRefreshingGetValue = false;
        ObservableBoolean viewModelRefreshing = null;

        // Mask 0x7 covers every bit, so any dirty reason re-reads the flag.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.refreshing
                viewModelRefreshing = viewModel.getIsLoading();
            }
            // With a null model this registers null, so slot 0 stops watching any earlier flag and
            // false is sent to the refresh view.
            updateRegistration(0, viewModelRefreshing);

            if (viewModelRefreshing != null) {
                // read viewModel.refreshing.get()
                viewModelRefreshingGetValue = viewModelRefreshing.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setRefreshing(this.swipeRefresh, viewModelRefreshingGetValue);
        }
    }
}
