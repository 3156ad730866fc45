/*
 * Base binding with no views or variables; construction passes straight through to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {

    protected SimpleBinding(Object bindingComponent, View root,
                            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
