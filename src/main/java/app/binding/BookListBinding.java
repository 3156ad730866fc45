/*
 * Binds the book list screen. It observes the view model's books list and shows the empty view
 * when the list is null or has no items, hiding it otherwise. The list itself goes to the recycler
 * view through BindingAdapters.setAudioBooks. setViewModel and the list's change callback set bits
 * in mDirtyFlags and request a rebind, and executeBindings clears the bits and applies the update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.booklist.BookListViewModel;
import app.binding.adapters.BindingAdapters;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;

public class BookListBinding extends ListFragmentBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // 1: books changed, 2: view model set, 4: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout emptyView;

    public BookListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the frame container, 1 the recycler view and 2 the empty view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BookListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observed books list.
        super(bindingComponent, root, 1, (FrameLayout)bindings[0], (RecyclerView)bindings[1]);
        this.container.setTag(null);
        this.emptyView = (LinearLayout)bindings[2];
        this.emptyView.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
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
            // Bit 4 alone triggers a full data pass, because executeBindings tests mask 7, which
            // includes it.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBooks((ObservableList)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBooks(ObservableList<AudioBook> books, int fieldId) {
        // Only field id 0 marks the list dirty. Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    public void setViewModel(BookListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Reports variable id 2, the same id setVariable accepts.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive during the
            // update set fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BookListViewModel viewModel = this.mViewModel;
        long ui = 0L;
        ObservableList books = null;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                books = viewModel.books;
            }

            // Slot 0 now tracks the current list, so later changes to it come back through
            // onChangeBooks.
            this.updateRegistration(0, books);
            // A null list counts as size 0. Example: a list of 3 books gives isEmpty false and ui
            // 8 (View.GONE), which hides the empty view; a null or empty list gives ui 0
            // (View.VISIBLE), which shows it.
            int empty = books != null ? books.size() : 0;
            boolean isEmpty = empty == 0;
            if ((dirtyFlags & 7L) != 0L) {
                if (isEmpty) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            ui = isEmpty ? 0 : 8;
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.emptyView.setVisibility((int)ui);
            // The list is passed unchanged on every data pass, including when it is null.
            BindingAdapters.setAudioBooks(this.recyclerView, books);
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the only variable accepted; any other id returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            this.setViewModel((BookListViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
