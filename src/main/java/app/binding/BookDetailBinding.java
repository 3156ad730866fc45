/*
 * Binds a book-details screen to a BookDetailsViewModel. It maps the inflated view tree into typed
 * view fields, watches eight observable fields of the model, and pushes their values into the
 * views. Each observable change sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits and refreshes only the views tied to them. Clicks reach onClick
 * through ClickHandler instances, and each instance carries a source id that picks which model
 * method runs. Until setViewModel supplies a model, clicks are dropped and views receive null,
 * zero or false values.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioTrack;
import com.bririlix.app.audio_book_librivox.data.model.api.Author;
import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsViewModel;
import com.bririlix.app.audio_book_librivox.ui.view.CustomTextView;

import app.binding.adapters.BindingAdapters;
import callback.ClickHandler;

import java.util.ArrayList;

public class BookDetailBinding extends BookDetailsBinding implements ClickHandler.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array built by mapBindings, for views that are found by
     * id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Filled once when the class loads; these slot indices must match the casts of
        // bindings[17] to bindings[21] in the private constructor.
        sViewsWithIds.put(R.id.layout, 17);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.img_book, 18);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.image_time, 19);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.native_ad_container, 20);
        sViewsWithIds.put(com.bririlix.app.audio_book_librivox.R.id.txt_more_from_author, 21);
    }

    /**
     * These three views are bound here but not exposed by the superclass; they come from slots 14,
     * 2 and 7.
     */
    private final LinearLayout layoutContainer;
    private final ImageView coverImage;
    private final TextView timeText;
    /**
     * Source id 4 routes to onShareClick; it is attached to buttonFavorite.
     */
    private final View.OnClickListener previewListener;


    /**
     * Source id 5 toggles the description; it is attached to buttonDownload.
     */
    private final View.OnClickListener readListener;


    /**
     * Source id 1 calls onLanguageClick; it is attached to txtTitle, which shows the book
     * language.
     */
    private final View.OnClickListener bookmarkListener;


    /**
     * Source id 2 calls onBookmarkClick; it is attached to imgBackground, which shows the bookmark
     * icon.
     */
    private final View.OnClickListener shareListener;


    /**
     * Source id 6 calls onDownloadClick; it is attached to buttonPlay, which is clickable only
     * while loading is true.
     */
    private final View.OnClickListener downloadListener;


    /**
     * Source id 3 calls onAuthorClick; it is attached to imgShadow.
     */
    private final View.OnClickListener sampleListener;

    // one bit per observed field (0x1..0x80), 0x100 for the view model, 0x200 for the static bindings
    private long mDirtyFlags = -1L;


    /**
     * Builds the 22-slot view array from the root and hands it to the private constructor; slot 0
     * is the root NestedScrollView.
     */
    public BookDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    /**
     * The 8 is the local field count, one for each observable slot 0 to 7 used by
     * updateRegistration and onFieldChange. The cast order must match the parameter order of the
     * superclass constructor.
     */
    private BookDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
                , (Button) bindings[15]
                , (Button) bindings[10]
                , (Button) bindings[12]
                , (ImageView) bindings[19]
                , (CardView) bindings[18]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[17]
                , (RecyclerView) bindings[16]
                , (RecyclerView) bindings[13]
                , (FrameLayout) bindings[20]
                , (RecyclerView) bindings[4]
                , (NestedScrollView) bindings[0]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (Toolbar) bindings[1]
                , (TextView) bindings[3]
                , (CustomTextView) bindings[11]
                , (TextView) bindings[21]
        );
        // Clears the layout tags that mapBindings used to find each view, which leaves the view
        // tags free for other code.
        this.buttonPlay.setTag(null);
        this.buttonFavorite.setTag(null);
        this.buttonDownload.setTag(null);
        this.imgBackground.setTag(null);
        this.imgShadow.setTag(null);
        this.listChapters.setTag(null);
        this.listRelated.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[14];
        this.layoutContainer.setTag(null);
        this.coverImage = (ImageView) bindings[2];
        this.coverImage.setTag(null);
        this.timeText = (TextView) bindings[7];
        this.timeText.setTag(null);
        this.listReviews.setTag(null);
        this.scrollContent.setTag(null);
        this.txtTitle.setTag(null);
        this.txtAuthor.setTag(null);
        this.toolbar.setTag(null);
        this.txtSubtitle.setTag(null);
        this.txtSynopsis.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        previewListener = new ClickHandler(this, 4);

        readListener = new ClickHandler(this, 5);

        bookmarkListener = new ClickHandler(this, 1);

        shareListener = new ClickHandler(this, 2);

        downloadListener = new ClickHandler(this, 6);

        sampleListener = new ClickHandler(this, 3);

        // This replaces the initial -1 with 0x200 alone. Every section mask in executeBindings
        // includes 0x200, so the first pass computes every value and also attaches the fixed click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, such as 0x100 from setViewModel or 0x200 from invalidateAll, means the
        // views are out of date.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than OR-ing into them, because 0x200 by itself already
            // satisfies every section mask.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 similarBooks, 1 book, 2 title,
        // 3 loading, 4 descriptionExpanded, 5 imageUrl, 6 isBookmarked, 7 tracks. Each cast below
        // depends on that pairing.
        switch (localFieldId) {
            case 0:
                return onChangeBooks((ObservableList<AudioBook>) object, fieldId);
            case 1:
                return onChangeBook((ObservableField<AudioBook>) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeLoading((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeFavorite((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeAuthor((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeBookmarked((ObservableField<Boolean>) object, fieldId);
            case 7:
                return onChangeTracks((ObservableList<AudioTrack>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }

    /**
     * Each onChange method sets only its own bit and returns true for fieldId 0. Any other field
     * id leaves the flags untouched and returns false.
     */
    private boolean onChangeBooks(ObservableList<AudioBook> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes all six book-derived views at once, because the whole AudioBook is read
     * again on the next pass.
     */
    private boolean onChangeBook(ObservableField<AudioBook> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFavorite(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAuthor(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBookmarked(ObservableField<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTracks(ObservableList<AudioTrack> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case reads mViewModel at click time, so a model set after the listeners were built
        // is still used. With no model the click is dropped.
        switch (sourceId) {
            case 1: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onLanguageClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBookmarkClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAuthorClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Unlike the other handlers, onDescriptionToggle takes no view argument.
                    viewModel.onDescriptionToggle();
                }
                break;
            }
            case 6: {
                final BookDetailsViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDownloadClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being written sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, 0, false) when their section is skipped. The write
        // phase touches a view only when its mask matched, so those defaults never reach a view.
        final BookDetailsViewModel viewModel = this.mViewModel;
        ObservableList<AudioBook> modelBooks = null;
        int booksVisibility = 0;
        AudioBook book = null;
        int timeTextColor = 0;
        String bookDescription = null;
        String bookLanguage = null;
        ArrayList<Author> bookAuthors = null;
        String bookTotalTimeSec = null;
        String modelTitleValue = null;
        boolean modelLoading = false;
        int playVisibility = 0;
        boolean modelFavorite = false;
        String modelImageValue = null;
        Drawable bookmarkDrawable = null;
        ObservableList<AudioTrack> modelTracks = null;

        // Runs for a similar-books change, a new view model or a full invalidate. For example, a
        // title change sets only 0x4, and 0x4 & 0x301 is 0, so this block is skipped.
        if ((dirtyFlags & 0x301L) != 0) {

            modelBooks = viewModel != null ? viewModel.similarBooks : null;
            // updateRegistration moves the slot-0 listener onto the current list, so after the
            // view model is swapped the old list no longer triggers rebinds.
            updateRegistration(0, modelBooks);


            // A null list counts as size 0. Three books give true and visibility 0 (VISIBLE); an
            // empty or null list gives 4 (INVISIBLE), so the container keeps its space.
            boolean modelBooksSize0 = (modelBooks != null ? modelBooks.size() : 0) > 0;
            if ((dirtyFlags & 0x301L) != 0) {
                if (modelBooksSize0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }


            booksVisibility = modelBooksSize0 ? 0 : 4;
        }
        if ((dirtyFlags & 0x302L) != 0) {

            ObservableField<AudioBook> modelBook = viewModel != null ? viewModel.book : null;
            updateRegistration(1, modelBook);

            // With no book, bookHasText stays 0 and every book property stays null, so timeText
            // turns red_light and the text adapters receive null.
            book = modelBook != null ? modelBook.get() : null;
            int bookHasText = 0;
            if (book != null) {

                bookHasText = book.getHasText();
                bookDescription = book.getDescription();
                bookLanguage = book.getLanguage();
                bookAuthors = book.getAuthors();
                bookTotalTimeSec = book.getTotalTimeSec();
            }
            boolean bookHasTextInt1 = bookHasText == 1;
            if ((dirtyFlags & 0x302L) != 0) {
                if (bookHasTextInt1) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }


            // A hasText value of exactly 1 picks gray; any other value, such as 0 or 2, picks
            // red_light.
            timeTextColor = ViewDataBinding.getColorFromResource(this.timeText, bookHasTextInt1 ? com.bririlix.app.audio_book_librivox.R.color.gray : com.bririlix.app.audio_book_librivox.R.color.red_light);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            ObservableField<String> modelTitle = viewModel != null ? viewModel.title : null;
            updateRegistration(2, modelTitle);


            modelTitleValue = modelTitle != null ? modelTitle.get() : null;
        }
        if ((dirtyFlags & 0x308L) != 0) {

            ObservableField<Boolean> modelLoadingField = viewModel != null ? viewModel.loading : null;
            updateRegistration(3, modelLoadingField);


            // safeUnbox turns a null Boolean into false, so a missing loading value counts as not
            // loading.
            modelLoading = ViewDataBinding.safeUnbox(modelLoadingField != null ? modelLoadingField.get() : null);
            if ((dirtyFlags & 0x308L) != 0) {
                if (modelLoading) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }


            // The play button is visible (0) only while loading is true and invisible (4)
            // otherwise; the same flag also sets its clickability below.
            playVisibility = modelLoading ? 0 : 4;
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // Reads descriptionExpanded; a null field yields false.
            ObservableBoolean modelFavoriteField = viewModel != null ? viewModel.descriptionExpanded : null;
            updateRegistration(4, modelFavoriteField);


            modelFavorite = modelFavoriteField != null ? modelFavoriteField.get() : false;
        }
        if ((dirtyFlags & 0x320L) != 0) {

            ObservableField<String> modelImage = viewModel != null ? viewModel.imageUrl : null;
            updateRegistration(5, modelImage);


            modelImageValue = modelImage != null ? modelImage.get() : null;
        }
        if ((dirtyFlags & 0x340L) != 0) {

            ObservableField<Boolean> modelBookmarked = viewModel != null ? viewModel.isBookmarked : null;
            updateRegistration(6, modelBookmarked);


            // A null isBookmarked counts as false, which selects the unbookmark icon.
            boolean modelBookmarkedValue = ViewDataBinding.safeUnbox(modelBookmarked != null ? modelBookmarked.get() : null);
            if ((dirtyFlags & 0x340L) != 0) {
                if (modelBookmarkedValue) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }


            // The drawable is resolved with the context of imgBackground, the view that displays
            // it.
            bookmarkDrawable = AppCompatResources.getDrawable(this.imgBackground.getContext(), modelBookmarkedValue ? com.bririlix.app.audio_book_librivox.R.drawable.ic_action_bookmark : com.bririlix.app.audio_book_librivox.R.drawable.ic_action_unbookmark);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // Only registers slot 7 here; the list itself is handed to setAudioTracks in the write
            // phase.
            modelTracks = viewModel != null ? viewModel.tracks : null;
            updateRegistration(7, modelTracks);
        }

        // Views are written only after all values are read, and each write block uses the same
        // mask as its read block.
        if ((dirtyFlags & 0x308L) != 0) {

            this.buttonPlay.setVisibility(playVisibility);
            // The third argument of setOnClick is the clickable flag, so buttonPlay accepts clicks
            // only while loading is true.
            ViewBindingAdapter.setOnClick(this.buttonPlay, this.downloadListener, modelLoading);
        }
        // Only a full invalidate sets 0x200, so these listeners are attached on the first pass and
        // are not set again when a new model arrives. onClick reads the current model anyway.
        if ((dirtyFlags & 0x200L) != 0) {

            this.buttonFavorite.setOnClickListener(this.previewListener);
            this.buttonDownload.setOnClickListener(this.readListener);
            this.imgBackground.setOnClickListener(this.shareListener);
            this.imgShadow.setOnClickListener(this.sampleListener);
            this.txtTitle.setOnClickListener(this.bookmarkListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            BindingAdapters.setShowHideLabel(this.buttonDownload, modelFavorite);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imgBackground, bookmarkDrawable);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Similar books go to listChapters, and the visibility of layoutContainer follows
            // whether that list has items.
            BindingAdapters.setBooks(this.listChapters, modelBooks);
            this.layoutContainer.setVisibility(booksVisibility);

        }
        if ((dirtyFlags & 0x380L) != 0) {

            BindingAdapters.setAudioTracks(this.listRelated, modelTracks);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            BindingAdapters.loadBookCover(this.coverImage, modelImageValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // All six book-derived views update together whenever 0x2, 0x100 or 0x200 is set, even
            // if only one property of the book changed.
            BindingAdapters.setHasTextLabel(this.timeText, book);
            this.timeText.setTextColor(timeTextColor);
            BindingAdapters.setAuthors(this.listReviews, bookAuthors);
            BindingAdapters.setUnderlinedText(this.txtTitle, bookLanguage);
            BindingAdapters.setDurationText(this.txtAuthor, bookTotalTimeSec);
            BindingAdapters.setDescriptionHtml(this.txtSynopsis, bookDescription);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The title value fills both the toolbar and txtSubtitle.
            this.toolbar.setTitle(modelTitleValue);
            TextViewBindingAdapter.setText(this.txtSubtitle, modelTitleValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model, the only variable this binding accepts; any other id
        // returns false so the caller can tell it was ignored.
        if (2 == variableId) {
            setViewModel((BookDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(BookDetailsViewModel ViewModel) {

        // The model is stored before the rebind is requested. Bit 0x100 is in every section mask,
        // so the next pass moves all eight registrations onto the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of the binding's own property 2 before requesting the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
