/*
 * Abstract binding base for a layout with a swipe-to-refresh container, a list and a message text,
 * plus a reference to a TopBooksViewModel. The constructor passes the binding arguments to
 * ViewDataBinding and stores the three views as public final fields for subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.topbooks.TopBooksViewModel;

public abstract class SwipeListBinding extends ViewDataBinding {
    protected TopBooksViewModel viewModel;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView messageText;

    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwipeRefreshLayout swipeRefresh
            , RecyclerView recyclerView
            , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.messageText = messageText;

    }

}
