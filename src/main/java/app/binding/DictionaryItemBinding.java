/*
 * Abstract data binding for the dictionary list item: callers get an instance through inflate,
 * which builds the item_dictionary view tree, then pass a DictionaryItemViewModel through
 * setViewModel. What setViewModel does with it is left to the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.DictionaryItemViewModel;

import com.bririlix.app.audio_book_librivox.R;

public abstract class DictionaryItemBinding extends ViewDataBinding {

    public final LinearLayout root;
    // variables
    protected DictionaryItemViewModel viewModel;

    protected DictionaryItemBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.root = rootLayout;
    }

    public static DictionaryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DictionaryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The result of inflateInternal is cast, so the item_dictionary layout must resolve to a
        // subclass of this binding or the cast fails.
        return (DictionaryItemBinding)inflateInternal(inflater, R.layout.item_dictionary, root, attachToRoot, bindingComponent);
    }

    public abstract void setViewModel(DictionaryItemViewModel ViewModel);
}
