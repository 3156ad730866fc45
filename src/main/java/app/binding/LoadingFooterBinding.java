/*
 * Binds a layout with only a LinearLayout root and no variables or observed fields, so binding
 * only toggles a pending flag. The constructor maps the root, clears its tag, marks the root and
 * calls invalidateAll to set the flag and request a rebind; executeBindings clears it and writes
 * no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoadingFooterBinding extends SimpleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Only bit 0x1 is used; the initial -1 is overwritten with 0x1 by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LoadingFooterBinding(DataBindingComponent bindingComponent, View root) {
        // Maps one view slot; slot 0 is the root LinearLayout because there are no includes or id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LoadingFooterBinding(DataBindingComponent bindingComponent, View root, Object containedBindings[]) {
        // Local field count 0: no observable is registered, so onFieldChange always returns false.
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
