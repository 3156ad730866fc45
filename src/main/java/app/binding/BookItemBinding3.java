package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bririlix.app.audio_book_librivox.R;

import app.list.BookItemViewModel;

/**
 * Base class for the item_book layout. It holds five views and the BookItemViewModel that
 * subclasses bind.
 */
public abstract class BookItemBinding3 extends ViewDataBinding {
    public final ConstraintLayout itemLayout;

    // variables
    protected BookItemViewModel viewModel;

    // views
    public final ImageView bookmarkIcon;
    public final ImageView coverImage;
    public final TextView titleText;


    // methods
    public abstract void setViewModel(BookItemViewModel viewModel);
    public final TextView authorText;

    /**
     * The parameter order (coverImage, bookmarkIcon, itemLayout, titleText, authorText) differs
     * from the order the fields are declared in. Subclasses must pass views in this order.
     */
    protected BookItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView coverImage, ImageView bookmarkIcon, ConstraintLayout itemLayout, TextView titleText, TextView authorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.bookmarkIcon = bookmarkIcon;
        this.itemLayout = itemLayout;
        this.titleText = titleText;
        this.authorText = authorText;
    }

    // static methods
    public static BookItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BookItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // This inflates item_book with the given component. The cast holds only if the binding
        // registered for that layout extends this class.
        return (BookItemBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.item_book, root, attachToRoot, component);
    }


}
