/*
 * Binds one TextView from the superclass to a ButtonClickHandler view model, so that clicks on the
 * text reach the view model. The view's click listener is a ClickHandler that calls back into
 * onClick, which forwards the click to whatever view model is current. A dirty-flag word records
 * pending work: invalidateAll and setViewModel set bits and request a rebind, and executeBindings
 * consumes them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import app.list.ButtonClickHandler;

public class ButtonBinding extends ItemUpgradeLyricBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mClickCallback;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ButtonBinding(DataBindingComponent bindingComponent, final View root) {
        // Maps one view from the root, and slot 0 becomes the TextView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBinding(DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[0]);
        mDirtyFlags = -1L;
        textLyric.setTag(null);
        this.setRootTag(root);
        // The id 1 given to the handler comes back as sourceId, and onClick does not inspect it.
        mClickCallback = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-refresh bit, and executeBindings attaches the click listener
            // only when it is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // The view model is read at click time, so replacing it never requires reattaching the
        // listener. A click before any view model is set does nothing.
        final ButtonClickHandler mViewModel = this.mViewModel;
        boolean b = mViewModel != null;
        if (b) {
            mViewModel.onClick();
        }
    }

    @Override
    public void setViewModel(final ButtonClickHandler viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            textLyric.setOnClickListener(mClickCallback);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((ButtonClickHandler)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
