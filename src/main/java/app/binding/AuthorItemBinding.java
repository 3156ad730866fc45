/*
 * Abstract data-binding base for the item_author layout: it holds a SectionItemViewModel for a
 * concrete subclass to bind, and its static inflate methods build that binding from
 * R.layout.item_author.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;

import app.list.SectionItemViewModel;

public abstract class AuthorItemBinding extends ViewDataBinding {
    // variables
    protected SectionItemViewModel viewModel;

    // methods
    public abstract void setViewModel(SectionItemViewModel viewModel);

    protected AuthorItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    // static methods
    public static AuthorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing DataBindingUtil's default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuthorItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only while the binding created for R.layout.item_author extends this
        // type.
        return (AuthorItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_author, root, attachToRoot, component);
    }
}
