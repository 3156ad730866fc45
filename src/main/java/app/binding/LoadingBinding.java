/*
 * Binds a layout whose only mapped view is a LinearLayout root and which has no variables or
 * observed fields, so its binding cycle only tracks whether a rebind is pending. The constructor
 * maps one view, clears its tag, marks the root and calls invalidateAll, which sets the single
 * dirty bit and requests a rebind; executeBindings then just clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoadingBinding extends BaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 is the only flag used; the initial -1 is replaced by 0x1 when the constructor
     * reaches invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        // One view slot is collected, and with no includes or id table, slot 0 is the root
        // LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 0, because nothing is observed; onFieldChange accordingly never
        // reports a change.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) containedBindings[0];
        this.rootLayout.setTag(null);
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
