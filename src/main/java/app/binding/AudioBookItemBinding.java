/*
 * Binds one audio book list row. It maps the row's views, copies the author name, cover URL and
 * title from the item model's book into them, and sends three click areas to the model.
 * setViewModel and invalidateAll set bits in dirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits and updates only what they cover. Bit 0x1 marks a new model
 * and bit 0x2 a full invalidate, which also attaches the click listeners.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import item.ListItemModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AudioBookItemBinding extends ListBinding implements ClickHandler.Listener {
    private static final IncludedLayouts includes = null;
    /**
     * Tells mapBindings to find the view with id R.id.layout_title and store it at index 7 of the
     * bindings array.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.layout_title, 7);
    }

    private final TextView titleText;
    private final View.OnClickListener playClickListener;
    private final View.OnClickListener detailsClickListener;
    private final View.OnClickListener downloadClickListener;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public AudioBookItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indices 0 to 7, which the private constructor casts to the row's views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private AudioBookItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.thumbnail.setTag(null);
        this.infoLayout.setTag(null);
        this.rowOne.setTag(null);
        this.rowTwo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        this.downloadClickListener = new ClickHandler(this, 3);
        this.playClickListener = new ClickHandler(this, 1);
        this.detailsClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i) {
        // No observable fields are registered (the local field count is 0), so changes inside the
        // model are not reported here. Only setViewModel or invalidateAll trigger a rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callerView) {
        // localize variables for thread safety
        final ListItemModel itemModel = this.viewModel;
        // The model is read once, so the null check and the call see the same object. A click that
        // arrives while no model is set does nothing.
        boolean itemModelNonNull1 = (itemModel) != (null);

        switch (sourceId) {
            case 1: {

                if (itemModelNonNull1) {
                    itemModel.onPlayClick();
                }
                break;
            }
            case 2: {

                if (itemModelNonNull1) {
                    itemModel.onDetailsClick(callerView);
                }
                break;
            }
            case 3: {

                if (itemModelNonNull1) {
                    itemModel.onDownloadClick();
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(ListItemModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 makes the next executeBindings read the book again. notifyPropertyChanged(2)
            // tells observers of this binding that the variable changed.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under the lock, so a bit set on another thread during
            // this pass is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ListItemModel itemModel = this.viewModel;
        java.lang.String urlImage = null;
        // Either bit 0x1 (new model) or bit 0x2 (invalidate) means the book's text and cover must
        // be written again.
        long bookFlags = 0x3L & dirtyFlags;
        java.lang.String title;
        java.lang.String authorName;

        if (bookFlags != 0) {
            // If there is no model or no book, all three values stay null, the text views are set
            // to null and loadBookCover receives a null URL.
            AudioBook book = ((itemModel != null) ? itemModel.book : null);
            if (book != null) {
                // read book.getAuthorName()
                authorName = book.getAuthorName();
                // read book.getUrlImage()
                urlImage = book.getUrlImage();
                // read book.getTitle()
                title = book.getTitle();
            } else {
                authorName = null;
                title = null;
            }
        } else {
            authorName = null;
            title = null;
        }
        if (bookFlags != 0) {
            BindingAdapters.loadBookCover(this.thumbnail, urlImage);
            // titleText receives the author name and statusText receives the title.
            TextViewBindingAdapter.setText(this.titleText, authorName);
            TextViewBindingAdapter.setText(this.statusText, title);
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers. They
        // call back into this binding, so a new model needs no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {
            this.infoLayout.setOnClickListener(detailsClickListener);
            this.rowOne.setOnClickListener(downloadClickListener);
            this.rowTwo.setOnClickListener(playClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id returns false, so the caller can tell the
        // variable was not handled here.
        if (2 == variableId) {
            setViewModel((ListItemModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
