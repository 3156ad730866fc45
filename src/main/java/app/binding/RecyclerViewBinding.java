/*
 * Abstract binding for a layout that exposes one RecyclerView and holds a PlayQueueViewModel;
 * subclasses pass the RecyclerView found in the layout to the constructor and store the model
 * through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.playqueue.PlayQueueViewModel;

public abstract class RecyclerViewBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected PlayQueueViewModel mViewModel;

    protected RecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(PlayQueueViewModel viewModel);

}
