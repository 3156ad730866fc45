/*
 * Abstract binding for the network-state row layout, exposing its FrameLayout and message TextView
 * as public final fields and holding a ResourceState that subclasses store through setViewModel.
 * The static inflate methods create it from R.layout.item_network_state, using the default binding
 * component unless one is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;

import app.model.status.ResourceState;

public abstract class ItemNetworkStateBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final TextView messageText;
    protected ResourceState mViewModel;

    protected ItemNetworkStateBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout root
            , TextView message
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The constructor parameters root and message are stored as rootLayout and messageText.
        this.rootLayout = root;
        this.messageText = message;
    }

    public abstract void setViewModel(ResourceState viewModel);

    public static ItemNetworkStateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNetworkStateBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast only succeeds when the binding created for this layout is an
        // ItemNetworkStateBinding subclass.
        return (ItemNetworkStateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_network_state, root, attachToRoot, bindingComponent);
    }

}
