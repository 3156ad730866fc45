/*
 * Shows or hides a single ImageView, the layout root, according to the boolean active flag.
 * setActive stores the flag, marks bit 0x1 and asks for a rebind. executeBindings then sets the
 * view to View.VISIBLE when active and View.GONE when not, so a hidden view takes no layout space.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToggleImageBinding extends ProMarkerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view ids are mapped; the root ImageView is the single slot, so mapBindings gets a count
     * of 1.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ImageView mboundView0;

    /**
     * Bit 0x1 means active changed and 0x2 means a full invalidation; all bits are ones until the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ToggleImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ToggleImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (ImageView) bindings[0];
        this.mboundView0.setTag(null);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Variable id 1 must hold a non-null Boolean, because unboxing a null value throws a
            // NullPointerException.
            setActive((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActive(boolean Active) {
        this.active = Active;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so nothing can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean active = this.active;
        int activeViewVISIBLEViewGONE = 0;

        // Either bit leads to the same visibility computation. For example, active false with bit
        // 0x1 set gives View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {

                    if (active) {
                        dirtyFlags |= 0x8L;
                    } else {
                        dirtyFlags |= 0x4L;
                    }
            }
                    // read active ? View.VISIBLE : View.GONE
                    activeViewVISIBLEViewGONE = ((active) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVisibility(activeViewVISIBLEViewGONE);
        }
    }
}
