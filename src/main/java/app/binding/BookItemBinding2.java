/*
 * Binds one book row. It reads the view model's observable book field and pushes the cover URL,
 * author name and title into the row's image and text views. Taps on the options icon and on the
 * row layout go back to the view model. setViewModel and the observed field's change callback each
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views the bits cover. Click listeners are attached only on
 * the full-rebind pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.adapters.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.list.BookItemViewModel;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

public class BookItemBinding2 extends BookItemBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 1: book changed, 2: view model set, 4: full rebind
    private long mDirtyFlags = -1L;
    private final ConstraintLayout bookLayout;
    private final ImageView bookImage;
    private final TextView authorText;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    public BookItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots are filled here. The private constructor reads indexes 0 to 5, and slot 5 is
        // the view mapped from R.id.image_book.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BookItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed slot 0, the book field. Slot 5
        // becomes the card, slot 4 the options icon and slot 2 the title text.
        super(bindingComponent, root, 1, (CardView)bindings[5], (ImageView)bindings[4], (TextView)bindings[2]);
        this.optionsIcon.setTag(null);
        this.bookLayout = (ConstraintLayout)bindings[0];
        this.bookLayout.setTag(null);
        this.bookImage = (ImageView)bindings[1];
        this.bookImage.setTag(null);
        this.authorText = (TextView)bindings[3];
        this.authorText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        // Source id 2 is the options icon and id 1 is the row layout. These ids must match the
        // cases in onClick.
        this.firstClickListener = new ClickHandler(this, 2);
        this.secondClickListener = new ClickHandler(this, 1);
        // Sets the full-rebind bit so the first executeBindings attaches the listeners and fills
        // every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, because bit 4 alone is enough: it is inside mask 7
            // for the data and is tested on its own for the listeners.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBook((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBook(ObservableField<AudioBook> book, int fieldId) {
        // Only field id 0 marks the book dirty. Any other id returns false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(BookItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Reports variable id 2, the same id setVariable accepts for the view model.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock. A change that arrives during the
            // update then sets fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BookItemViewModel viewModel = this.mViewModel;
        String title = null;
        String authorName = null;
        String imageUrl = null;
        // Mask 7 covers book change (1), view model set (2) and full rebind (4), and any of them
        // re-reads the book. Example: a book change alone gives flags 1, and 1 & 7 = 1, so the
        // texts refresh; 1 & 4 = 0, so the listeners are left alone.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField book = null;
            if (viewModel != null) {
                book = viewModel.book;
            }

            // Points slot 0 at the current field, which is null when there is no view model.
            this.updateRegistration(0, book);
            // With no view model or an empty field, all three strings stay null, and null is what
            // the views receive.
            AudioBook audioBook = book != null ? (AudioBook)book.get() : null;
            if (audioBook != null) {
                imageUrl = audioBook.getUrlImage();
                authorName = audioBook.getAuthorName();
                title = audioBook.getTitle();
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Runs only on a full rebind, because the listener objects are created once in the
            // constructor and never change.
            this.optionsIcon.setOnClickListener(this.firstClickListener);
            this.bookLayout.setOnClickListener(this.secondClickListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            BindingAdapters.loadBookCover(this.bookImage, imageUrl);
            TextViewBindingAdapter.setText(this.authorText, authorName);
            TextViewBindingAdapter.setText(this.titleText, title);
        }

    }

    @Override
    public final void onClick(int mSourceId, View view) {
        boolean hasViewModel = false;
        BookItemViewModel viewModel;
        // The options icon (id 2) calls onLongClick and the layout (id 1) calls onClick. With no
        // view model the click is dropped, and an unknown id does nothing.
        switch(mSourceId) {
            case 2:
                viewModel = this.mViewModel;
                boolean viewModelPresent = viewModel != null;
                if (viewModelPresent) {
                    viewModel.onLongClick(view);
                }
                break;
            case 1:
                viewModel = this.mViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.onClick(view);
                }
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setViewModel((BookItemViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        sViewsWithIds.put(R.id.image_book, 5);
    }
}
