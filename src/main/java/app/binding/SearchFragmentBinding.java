/*
 * Abstract binding for the search layout, exposing its RecyclerView and Toolbar as public final
 * fields and holding a SearchViewModel; it declares no abstract setViewModel, so SearchBindingImpl
 * adds its own.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.ui.search.SearchViewModel;

public abstract class SearchFragmentBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    protected SearchViewModel mViewModel;

    protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
