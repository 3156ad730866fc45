/*
 * Binds one book list card to a BookItemViewModel: author text, title, cover image, card width and
 * two click listeners. Setting the view model, or a change in one of its three observables
 * (authorName, book, isSelected), ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose masks they
 * hit. Bit 0x10 stands for a full refresh and is the only one that reattaches the click listeners.
 * Clicks arrive through onClick with a source id and are forwarded to whatever view model is
 * current at that moment.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.adapters.BindingAdapters;
import app.list.BookItemViewModel;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import callback.ClickHandler;

public class BookItemBindingImpl extends BookItemBinding3 implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // layout_holder has no bound expression, so it is listed here to give it slot 5 in the
        // bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.layout_holder, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;

    public BookItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns six views; index 0 is the root card,
        // index 5 is layout_holder, and the rest go to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BookItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable registration slots, matching ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Binding tags on the bound views are cleared once the views have been captured.
        this.optionsIcon.setTag(null);
        this.coverImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.authorText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        // Source ids 1 and 2 are the cases in handleClick: 1 for the card, 2 for the options icon.
        mCallback1 = new ClickHandler(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones, replacing it with the
        // single full-refresh bit 0x10 before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone already passes every mask in
                // executeBindings (0x19, 0x1a, 0x1c and 0x10), so every view and both listeners
                // are rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one from a swapped view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2, the view model, is accepted; for any other id nothing is stored, and
     * false tells the caller the variable is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: viewModel
        if (2 == variableId) {
            setViewModel((BookItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BookItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c but not in 0x10, so a new view model
            // refreshes the text, book and width views without reattaching the click listeners,
            // which read this.viewModel at click time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; returning true
        // means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBook((androidx.databinding.ObservableField<AudioBook>) object, fieldId);
            case 2 :
                return onChangeViewModelFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        // Only fieldId 0 marks the author text dirty; any other property id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBook(androidx.databinding.ObservableField<AudioBook> ViewModelBook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(androidx.databinding.ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelFlag = false;
        java.lang.String viewModelTextGet = null;
        java.lang.String viewModelBookGetTitle = null;
        java.lang.String viewModelBookGetUrlImage = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        androidx.databinding.ObservableField<AudioBook> viewModelBook = null;
        androidx.databinding.ObservableBoolean viewModelIsSelected = null;
        AudioBook viewModelBookGet = null;
        BookItemViewModel viewModel = this.viewModel;
        float viewModelFlagViewModelBookItemLayoutWidthViewModelBookItemLayoutWidthGrid = 0;

        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers full refresh 0x10, view model 0x8 or author text 0x1; for example, a
            // text change alone (0x1) skips the book and width blocks.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.authorName;
                    }
                    // Registering slot 0 ties this observable to onFieldChange case 0, so later
                    // changes to it mark bit 0x1.
                    updateRegistration(0, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelTextGet = viewModelText.get();
                    }
            }
            // 0x1a covers 0x10, 0x8 or book 0x2; a null view model, field or book leaves the title
            // and image URL null, and those nulls are still passed to the adapters below.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.book
                        viewModelBook = viewModel.book;
                    }
                    updateRegistration(1, viewModelBook);


                    if (viewModelBook != null) {
                        // read viewModel.book.get()
                        viewModelBookGet = viewModelBook.get();
                    }


                    if (viewModelBookGet != null) {
                        // read viewModel.book.title
                        viewModelBookGetTitle = viewModelBookGet.getTitle();
                        // read viewModel.book.urlImage
                        viewModelBookGetUrlImage = viewModelBookGet.getUrlImage();
                    }
            }
            // 0x1c covers 0x10, 0x8 or selection 0x4; with no view model or no isSelected field,
            // viewModelFlag stays false and the plain book_item_layout_width is used.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected;
                    }
                    updateRegistration(2, viewModelIsSelected);


                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected.get()
                        viewModelFlag = viewModelIsSelected.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelFlag) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isSelected ? @dimen/book_item_layout_width_grid : @dimen/book_item_layout_width
                    viewModelFlagViewModelBookItemLayoutWidthViewModelBookItemLayoutWidthGrid = ((viewModelFlag) ? (mboundView0.getResources().getDimension(R.dimen.book_item_layout_width_grid)) : (mboundView0.getResources().getDimension(R.dimen.book_item_layout_width)));
            }
        }
        // Only the full-refresh bit attaches listeners; they are created once in the constructor
        // and never change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.optionsIcon.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.loadBookCover(this.coverImage, viewModelBookGetUrlImage);
            BindingAdapters.setUnderlinedText(this.titleText, viewModelBookGetTitle);
        }
        // The width comes from getDimension, so it is in pixels, chosen above from isSelected:
        // true gives the grid width, false the normal width.
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdapters.setCardWidth(this.mboundView0, viewModelFlagViewModelBookItemLayoutWidthViewModelBookItemLayoutWidthGrid);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            BindingAdapters.setUnderlinedText(this.authorText, viewModelTextGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // sourceId is the id given to each ClickHandler in the constructor; the view model is read
        // at click time, so a click after setViewModel reaches the new one, and a click with no
        // view model does nothing.
        switch(sourceId) {
            case 1: {
                // card clicked
                BookItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClick(callbackArg);
                }
                break;
            }
            case 2: {
                // icon clicked
                BookItemViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onLongClick(callbackArg);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.text
        flag 1 (0x2L): viewModel.book
        flag 2 (0x4L): viewModel.isSelected
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isSelected ? @dimen/book_item_layout_width_grid : @dimen/book_item_layout_width
        flag 6 (0x40L): viewModel.isSelected ? @dimen/book_item_layout_width_grid : @dimen/book_item_layout_width
    flag mapping end*/
}
