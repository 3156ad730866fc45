/*
 * Declares the typed view references for the author details screen. A generated subclass hands
 * them in once through the constructor, and they are kept final, so they stay fixed for the life
 * of the binding. The view model is the only mutable part. It lives in a protected field that only
 * subclasses write, through their setViewModel. Callers reach the views through these fields
 * instead of looking them up, and push the model in through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsViewModel;

public abstract class AuthorDetailsBinding extends ViewDataBinding {

    public final ImageView avatarImage;
    public final TextView descriptionText;
    public final Button followButton;
    public final FrameLayout contentLayout;
    public final RecyclerView booksList;
    public final ScrollView scrollView;
    public final TextView nameText;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    protected AuthorDetailsViewModel viewModel;
    public final Toolbar toolbar;

    protected AuthorDetailsBinding(Object bindingComponent, View root, int localFieldCount
                                   , ImageView avatarImage, TextView descriptionText, Button followButton
                                   , FrameLayout contentLayout, RecyclerView booksList, ScrollView scrollView
                                   , Toolbar toolbar, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.descriptionText = descriptionText;
        this.followButton = followButton;
        this.contentLayout = contentLayout;
        this.booksList = booksList;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.nameText = nameText;
    }

    public abstract void setViewModel(AuthorDetailsViewModel viewModel);
}
