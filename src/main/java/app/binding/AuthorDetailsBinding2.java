/*
 * Binds an author-details layout to an AuthorDetailsViewModel. It shows the author's image, name,
 * years and HTML bio, sets the toolbar title, fills the books list, and drives a button whose
 * visibility and clickability follow hasMoreBooks. setViewModel, invalidateAll and changes on the
 * model's three observables (via onFieldChange) each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object's lock, re-registers
 * observers as it reads them, and refreshes only the view groups whose bits are set. Button clicks
 * go through a ClickHandler to onClick, which forwards them to the model's onProfileClick.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsViewModel;
import com.bririlix.app.audio_book_librivox.ui.view.CustomTextView;

public class AuthorDetailsBinding2 extends AuthorDetailsBinding        implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps three view ids to slots 8, 9 and 10 of the 11-entry array that mapBindings fills. The
     * constructor reads those slots for the scroll view, ad container and heading text.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.native_ad_container, 9);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.txt_more_from_author, 10);
    }
    // views
    private final LinearLayout mContainer;
    /**
     * Slots 4 and 5 of the bindings array are kept here rather than passed to the base
     * constructor, so only this class writes the years and bio views.
     */
    private final TextView mYearsText;
    private final CustomTextView mBioText;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public AuthorDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // Collects the 11 views under root into an array and hands it to the private constructor,
        // which unpacks it by slot index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AuthorDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding watches: books, author and
        // hasMoreBooks, matching the slot ids handled in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.followButton.setTag(null);
        this.mContainer = (android.widget.LinearLayout) bindings[0];
        this.mContainer.setTag(null);
        this.mYearsText = (android.widget.TextView) bindings[4];
        this.mYearsText.setTag(null);
        this.mBioText = (com.bririlix.app.audio_book_librivox.ui.view.CustomTextView) bindings[5];
        this.mBioText.setTag(null);
        this.booksList.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Invalidate in case of already dirty or not
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed; only executeBindings zeroes the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is contained in each mask executeBindings tests (0x19, 0x1a, 0x1c), so this one
            // bit forces every view group to refresh.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObject, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 books, 1 author, 2 hasMoreBooks.
        // Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBook((ObservableList<AudioBook>) _localFieldObject, fieldId);
            case 1 :
                return onChangeViewModelAuthor((ObservableField<Author>) _localFieldObject, fieldId);
            case 2 :
                return onChangeViewModelLoading((ObservableField<Boolean>) _localFieldObject, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAuthor(ObservableField<Author> ViewModelAuthor, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the author dirty with bit 0x2. Other
        // property ids return false, so no rebind follows from them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableField<Boolean> ViewModelHasMoreBooks, int fieldId) {
        // Slot 2 is registered on viewModel.hasMoreBooks in executeBindings, so a change there
        // sets bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBook(ObservableList<AudioBook> ViewModelBook, int fieldId) {
        // Slot 0 watches the books list; any whole-list change sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(AuthorDetailsViewModel ViewModel) {
        // The field is written before the flag, so executeBindings, which reads this.viewModel
        // after taking the flags, sees the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new model, including null, refreshes every
            // group.
            mDirtyFlags |= 0x8L;
        }
        // Id 2 is the same variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onClick(int _internalCallbackNumber, android.view.View callbackArg0) {
        // localize variables for thread safety
        // viewModel
        AuthorDetailsViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The model is read once into a local, so the null check and the call target the same
        // object even if setViewModel runs meanwhile. With no model the click is dropped. Only
        // callback 1 exists, so the callback number is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onProfileClick(callbackArg0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving during binding set
        // fresh bits and schedule another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.books
        ObservableList<AudioBook> viewModelBook = null;
        // viewModel
        AuthorDetailsViewModel viewModel = this.viewModel;
        // viewModel.author
        ObservableField<Author> viewModelAuthor = null;
        // viewModel.author.getImgProfile()
        java.lang.String viewModelAuthorGetImgProfile = null;
        // viewModel.hasMoreBooks.get()
        boolean viewModelHasMoreBooksGet = false;
        // viewModel.author.getFullName()
        java.lang.String viewModelAuthorGetFullName = null;
        // viewModel.author.getYearDie()
        java.lang.String viewModelAuthorGetYearDie = null;
        // viewModel.author.getYearBorn()
        java.lang.String viewModelAuthorGetYearBorn = null;
        // viewModel.author.get()
        Author viewModelAuthor1 = null;
        // viewModel.hasMoreBooks.get() ? View.VISIBLE : View.INVISIBLE
        int viewModelHasMoreBooksViewModelHasMoreBooksGetViewVISIBLEViewINVISIBLE = 0;
        // viewModel.author.getDescription()
        java.lang.String viewModelAuthorGetDescription = null;
        // viewModel.hasMoreBooks
        ObservableField<Boolean> viewModelHasMoreBooks1 = null;

        // Example: if only the author field changed, dirtyFlags is 0x2. 0x2 & 0x1a is nonzero
        // while 0x2 & 0x19 and 0x2 & 0x1c are zero, so only the author views are rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelBook = viewModel.books;
                }
                // Moves the slot-0 listener to the current list, or drops it when the model is
                // null.
                updateRegistration(0, viewModelBook);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelAuthor = viewModel.author;
                }
                updateRegistration(1, viewModelAuthor);
                if (viewModelAuthor != null) {
                    viewModelAuthor1 = viewModelAuthor.get();
                }
                // With a null model or an empty author field every string stays null, and the
                // adapters below receive nulls.
                if (viewModelAuthor1 != null) {
                    viewModelAuthorGetImgProfile = viewModelAuthor1.getImgProfile();
                    viewModelAuthorGetFullName = viewModelAuthor1.getFullName();
                    viewModelAuthorGetYearDie = viewModelAuthor1.getYearDie();
                    viewModelAuthorGetYearBorn = viewModelAuthor1.getYearBorn();
                    viewModelAuthorGetDescription = viewModelAuthor1.getDescription();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelHasMoreBooks1 = viewModel.hasMoreBooks;
                }
                updateRegistration(2, viewModelHasMoreBooks1);
                // safeUnbox turns a missing or null Boolean into false, which leaves the button
                // invisible and not clickable.
                viewModelHasMoreBooksGet = ViewDataBinding.safeUnbox(viewModelHasMoreBooks1 != null ? viewModelHasMoreBooks1.get() : null);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelHasMoreBooksGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                viewModelHasMoreBooksViewModelHasMoreBooksGetViewVISIBLEViewINVISIBLE = viewModelHasMoreBooksGet ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.loadProfileImage(this.avatarImage, viewModelAuthorGetImgProfile);
            TextViewBindingAdapter.setText(this.nameText, viewModelAuthorGetFullName);
            BindingAdapters.setTitleWithSubtitle(this.mYearsText, viewModelAuthorGetYearBorn, viewModelAuthorGetYearDie);
            BindingAdapters.setDescriptionHtml(this.mBioText, viewModelAuthorGetDescription);
            this.toolbar.setTitle(viewModelAuthorGetFullName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.followButton.setVisibility(viewModelHasMoreBooksViewModelHasMoreBooksGetViewVISIBLEViewINVISIBLE);
            // The third argument sets clickability, so the button takes clicks only while
            // hasMoreBooks is true.
            ViewBindingAdapter.setOnClick(this.followButton, mCallback, viewModelHasMoreBooksGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The list is null when there is no model, and setBooks receives that null.
            BindingAdapters.setBooks(this.booksList, viewModelBook);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 2, so callers learn this layout has no such
        // variable.
        boolean variableSet = true;
        switch(variableId) {
        
            case 2 :
            {
                setViewModel((AuthorDetailsViewModel) variable);
            }
            break;
            default:
            {
                variableSet = false;
            }
        }
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
