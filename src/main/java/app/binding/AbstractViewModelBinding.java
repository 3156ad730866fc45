/*
 * Abstract ViewDataBinding base that adds only a protected CategoryItemViewModel slot; it declares
 * no views and no setter.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.CategoryItemViewModel;

public abstract class AbstractViewModelBinding extends ViewDataBinding {
    protected CategoryItemViewModel mViewModel;

    protected AbstractViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
