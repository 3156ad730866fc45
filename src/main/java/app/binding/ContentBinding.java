/*
 * Base binding that exposes an action button, an item layout and a RecyclerView, and holds a
 * SpeakViewModel for subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import speak.SpeakViewModel;

public abstract class ContentBinding extends ViewDataBinding {

    public final Button actionButton;
    public final RelativeLayout itemLayout;
    public final RecyclerView recyclerView;
    protected SpeakViewModel contentModel;

    /**
     * Subclasses pass the mapped views in this order; localFieldCount goes straight to
     * ViewDataBinding to size its observable slots.
     */
    protected ContentBinding(Object bindingComponent, View root, int localFieldCount
            , Button actionButton
            , RelativeLayout itemLayout
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.itemLayout = itemLayout;
        this.recyclerView = recyclerView;
    }
}
