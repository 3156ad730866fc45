/*
 * Base binding for a list row. It exposes a thumbnail, an info layout, three row layouts and a
 * status text view, and leaves the delivery of a ListItemModel to subclasses through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import item.ListItemModel;

public abstract class ListBinding extends ViewDataBinding {

    public final ImageView thumbnail;
    public final LinearLayout infoLayout;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final TextView statusText;
    /**
     * This field is neither read nor written in this class; subclasses own it.
     */
    protected ListItemModel viewModel;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView thumbnail
            , LinearLayout infoLayout
            , LinearLayout rowOne
            , LinearLayout rowTwo
            , LinearLayout rowThree
            , TextView statusText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.infoLayout = infoLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.statusText = statusText;
    }

    /**
     * Each subclass decides how the model reaches the six views; nothing in this class calls it.
     */
    public abstract void setViewModel(ListItemModel ViewModel);

}
