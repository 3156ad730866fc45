/*
 * Abstract base for the generated binding of R.layout.item_category. It holds that layout's title,
 * container, subtitle and detail views as public final fields, plus a protected handler view
 * model. The static inflate methods build the concrete binding through the data binding library. A
 * subclass such as CompleteTitleBinding implements setHandler and fills the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.CategoryItemViewModel;
import com.bririlix.app.audio_book_librivox.R;

public abstract class CategoryItemBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LinearLayout container;
    public final TextView subtitleText;
    public final TextView detailText;
    protected CategoryItemViewModel handler;

    /**
     * _localFieldCount is the number of observed slots the concrete subclass uses;
     * CompleteTitleBinding passes 2.
     */
    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, LinearLayout container, TextView subtitleText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.container = container;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument inflate with the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding generated for item_category extends this class.
        return (CategoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_category, root, attachToRoot, component);
    }

    public abstract void setHandler(CategoryItemViewModel var1);
}
