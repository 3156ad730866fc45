/*
 * Abstract data-binding base for the item_book layout. It exposes the root ConstraintLayout, the
 * cover and options images, and the author and title text views as public final fields. It also
 * holds a BookItemViewModel behind the abstract setViewModel. Static inflate methods create the
 * binding from R.layout.item_book.
 */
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

public abstract class BookItemBinding3 extends ViewDataBinding {
    /**
     * Root of the item; like the other view fields it is assigned once in the constructor and
     * never replaced.
     */
    public final ConstraintLayout itemLayout;

    // variables
    protected BookItemViewModel viewModel;

    // views
    public final ImageView coverImage;
    public final ImageView optionsIcon;
    public final TextView authorText;


    // methods
    public abstract void setViewModel(BookItemViewModel viewModel);
    public final TextView titleText;

    /**
     * The parameter order (optionsIcon, coverImage, itemLayout, authorText, titleText) differs
     * from the order the fields are declared in. Subclasses must pass views in this order.
     */
    protected BookItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView optionsIcon, ImageView coverImage, ConstraintLayout itemLayout, TextView authorText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsIcon = optionsIcon;
        this.coverImage = coverImage;
        this.itemLayout = itemLayout;
        this.authorText = authorText;
        this.titleText = titleText;
    }

    // static methods
    public static BookItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; a specific component can be passed only
        // through the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BookItemBinding3 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The new view is attached to root only when attachToRoot is true; the cast requires the
        // binding created for item_book to extend this class.
        return (BookItemBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.item_book, root, attachToRoot, component);
    }


}
