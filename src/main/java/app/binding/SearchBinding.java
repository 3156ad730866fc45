/*
 * Holds the search screen's edit text, result list and toolbar as final fields set once in the
 * constructor. It also holds a protected view model that only subclasses assign;
 * SearchBindingImpl2 writes it in its setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchViewModel;

public abstract class SearchBinding extends ViewDataBinding {
    public final EditText editText;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    protected SearchViewModel viewModel;

    protected SearchBinding(Object bindingComponent, View root, int localFieldCount
                            , EditText editText, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
