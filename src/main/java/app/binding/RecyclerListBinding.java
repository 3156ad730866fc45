/*
 * Abstract base for screens that show a CategoryViewModel's list; it exposes the RecyclerView and
 * an empty-message TextView that a subclass constructor passes in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.category.CategoryViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {
    // variables
    protected CategoryViewModel viewModel;

    // views
    public final TextView emptyMessage;
    public final RecyclerView list;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list, TextView emptyMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.emptyMessage = emptyMessage;
    }
}
