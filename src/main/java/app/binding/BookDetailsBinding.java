/*
 * Holds typed references to the views of a book-details layout, plus a slot for its
 * BookDetailsViewModel, for a subclass to fill and bind. The constructor hands the component, root
 * view and observed-field count to ViewDataBinding, then stores each view it receives. All view
 * fields are final, so they stay fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsViewModel;
import com.bririlix.app.audio_book_librivox.ui.view.CustomTextView;

public abstract class BookDetailsBinding extends ViewDataBinding {
    public final Button buttonPlay;
    public final Button buttonFavorite;
    public final Button buttonDownload;

    public final ImageView imgBook;
    public final CardView cardBook;
    public final ImageView imgBackground;
    public final ImageView imgShadow;
    public final LinearLayout layoutInfo;
    public final RecyclerView listChapters;
    public final RecyclerView listRelated;
    public final FrameLayout frameAd;
    public final RecyclerView listReviews;
    public final NestedScrollView scrollContent;
    public final TextView txtTitle;
    public final TextView txtAuthor;
    public final Toolbar toolbar;
    public final TextView txtSubtitle;
    public final CustomTextView txtSynopsis;
    public final TextView txtDuration;

    /**
     * Not assigned by this class and no setter is declared here, so it stays null until a subclass
     * sets it.
     */
    protected BookDetailsViewModel mViewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     * Views are matched purely by parameter position, so swapping two of the same type, such as
     * the three buttons or the three RecyclerViews, still compiles but binds the wrong fields.
     */
    protected BookDetailsBinding(Object component, View view, int localFieldCount, Button buttonPlay, Button buttonFavorite, Button buttonDownload, ImageView imgBook, CardView cardBook, ImageView imgBackground, ImageView imgShadow, LinearLayout layoutInfo, RecyclerView listChapters, RecyclerView listRelated, FrameLayout frameAd, RecyclerView listReviews, NestedScrollView scrollContent, TextView txtTitle, TextView txtAuthor, Toolbar toolbar, TextView txtSubtitle, CustomTextView txtSynopsis, TextView txtDuration) {
        super(component, view, localFieldCount);
        this.buttonPlay = buttonPlay;
        this.buttonFavorite = buttonFavorite;
        this.buttonDownload = buttonDownload;
        this.imgBook = imgBook;
        this.cardBook = cardBook;
        this.imgBackground = imgBackground;
        this.imgShadow = imgShadow;
        this.layoutInfo = layoutInfo;
        this.listChapters = listChapters;
        this.listRelated = listRelated;
        this.frameAd = frameAd;
        this.listReviews = listReviews;
        this.scrollContent = scrollContent;
        this.txtTitle = txtTitle;
        this.txtAuthor = txtAuthor;
        this.toolbar = toolbar;
        this.txtSubtitle = txtSubtitle;
        this.txtSynopsis = txtSynopsis;
        this.txtDuration = txtDuration;
    }

}
