/*
 * Shows one author's details and books. createViewModel gets the view model through the injected
 * factory and starts loading the author whose id comes from the navigation arguments. onCreate
 * then sets the fragment as navigator and adapter listener, and onViewCreated binds the toolbar,
 * adapter and banner. A book tap opens its details; a long tap opens a popup that adds or removes
 * a bookmark or opens the listen screen; an author tap opens a search built from the author id.
 * onCreate reads viewModel and adapter right after super.onCreate, so both injection and
 * createViewModel must have happened by then.
 */
package com.bririlix.app.audio_book_librivox.ui.author_details;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import base.BaseFragment;

import app.binding.AuthorDetailsBinding;
import app.binding.adapters.AppUtils;
import app.binding.adapters.NavHelper;

import app.list.AudioBookAdapter;
import app.list.AudioBookAdapter2;

import utils.ViewUtils;

import navargs.AuthorDetailsFragmentArgs;

public class AuthorDetailsFragment extends BaseFragment<AuthorDetailsBinding, AuthorDetailsViewModel>
        implements AuthorDetailsCallbacks, AudioBookAdapter.BookClickListener {

    /**
     * Set from outside by AuthorDetailsFragmentInjector; createViewModel hands it to
     * ViewModelProvider, so it must be set before that call.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Also set by AuthorDetailsFragmentInjector; onCreate and onViewCreated use it without a null
     * check.
     */
    AudioBookAdapter2 adapter;
    private AuthorDetailsViewModel viewModel;
    private AuthorDetailsBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_author_details;
    }

    @Override
    public AuthorDetailsViewModel createViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same instance while the
        // fragment's store lives, but loadAuthorData below still runs on every call.
        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(AuthorDetailsViewModel.class);
        Bundle bundle = getArguments();
        // With no arguments no author id is read and the view model is returned without loading
        // anything.
        if (bundle != null) {
            int authorId = AuthorDetailsFragmentArgs.fromBundle(bundle).getAuthorId();
            viewModel.loadAuthorData(authorId);
        }
        return viewModel;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        adapter.setListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        ViewUtils.attach(binding.scrollView);
        //Analytics: Send event of current fragment on start
        AnalyticsTracker.logOnFragmentViewCreate(AuthorDetailsFragment.class.getSimpleName());
        setupToolbar();
        binding.booksList.setAdapter(adapter);
        // getActivity is null once the fragment is detached; the casts assume the host is
        // MainActivity and would throw ClassCastException otherwise.
        if(getActivity() != null) {
            //Show banner in this screen
            ((MainActivity) getActivity()).showBannerAd(binding.contentLayout, 2);
            ((MainActivity) getActivity()).setBottomNavVisibility(true);
        }
    }

    @Override
    public int getSpanCount() {
        // Columns are derived from the activity and the book item width dimension; with no
        // activity there is nothing to measure against, so 0 is returned.
        if (getActivity() != null)
            return AppUtils.getSpanCount(getActivity(), getActivity().getResources().getDimensionPixelOffset(R.dimen.book_item_layout_width));
        return 0;
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    private void setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.search);
        binding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.setOnMenuItemClickListener(AuthorDetailsFragment::onSearchMenuItemClick);
        // Any toolbar menu item click ends up here and opens the search UI screen, whatever the
        // item.
        binding.toolbar.setOnMenuItemClickListener(this::onSearchUIMenuItemClick);
    }

    @Override
    public void onAuthorClicked(View view, int authorId, String authorName) {
        //Analytics: log a click in open more about this author
        AnalyticsTracker.logOpenMore(AuthorDetailsFragment.class.getSimpleName());
        //Construct my object to pass in searchFragment
        SearchArgs args = new SearchArgs(2, String.valueOf(authorId));
        // The author name travels in the same SearchArgs as the author id string.
        args.setTitle(authorName);

        NavHelper.navigateFromView(view, AuthorDetailsNavDirections.toSearch(args));
    }

    @Override
    public void onBookClick(View view, int position) {
        // position indexes viewModel.books directly, so the adapter must list books in that same
        // order.
        AudioBook book = viewModel.books.get(position);
        AnalyticsTracker.logOpenBook(getScreenName(), String.valueOf(book.getId()), book.getTitle());
        NavHelper.navigateFromView(view, AuthorDetailsNavDirections.toBookDetails(new BookDetailsArgs(book.getId()
                , book.getTitle(), book.getUrlImage())));
    }

    @Override
    public void onBookLongClick(View view, int position) {
        AnalyticsTracker.logClickMenu("item_book");
        AudioBook book = viewModel.books.get(position);
        // addBookmark runs with the position before the popup is built; the observer below then
        // retitles the bookmark item from each value getBookmarkResult delivers.
        viewModel.addBookmark(position);
        PopupMenu popUpMenu = new PopupMenu(getContext(), view);
        popUpMenu.getMenuInflater().inflate(R.menu.book_popup_menu,
                popUpMenu.getMenu());
        //Check if this book is a Bookmark exist
        Observer<Boolean> bookmarkObserver = isBookmark -> updateBookmarkTitle(popUpMenu, isBookmark);
        viewModel.getBookmarkResult().observe(getViewLifecycleOwner(), bookmarkObserver);
        // Each long press adds a new observer, so removing it on dismiss keeps observers from
        // piling up across presses.
        popUpMenu.setOnDismissListener(menu -> viewModel.getBookmarkResult().removeObserver(bookmarkObserver));
        // The book, position and anchor view are captured now, so the click handler acts on the
        // book that was long-pressed.
        popUpMenu.setOnMenuItemClickListener(item -> onPopupMenuItemClick(popUpMenu, book, position, view, item));
        popUpMenu.show();
    }

    private boolean onPopupMenuItemClick(PopupMenu popupMenu, AudioBook book, int position, View view, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pop_menu_bookmark:
                //Analytics: log click bookmark status
                String bookmarkStatus = getContext().getString(
                        R.string.un_bookmark).contentEquals(popupMenu.getMenu().getItem(1).getTitle()) ? "Un-bookmark" : "Bookmark";
                if (getContext().
                        getString(R.string.un_bookmark).contentEquals(popupMenu.getMenu().getItem(1).getTitle())) {
                    AnalyticsTracker.logClickBookmarkStatus("option_item", book.getId(),
                            book.getTitle(), bookmarkStatus);
                    viewModel.removeBookmark(position);
                    Toast.makeText(context, getString(R.string.remove_bookmark),
                            Toast.LENGTH_SHORT).show();
                    // The title is flipped to match the new bookmark state.
                    popupMenu.getMenu().getItem(1).
                            setTitle(getContext().getString(R.string.title_bookmark));
                } else {
                    AnalyticsTracker.logClickBookmarkStatus("option_item", book.getId(),
                            book.getTitle(), bookmarkStatus);
                    viewModel.saveBook(position);
                    Toast.makeText(context, getString(R.string.add_to_bookmark),
                            Toast.LENGTH_SHORT).show();
                    popupMenu.getMenu().getItem(1).
                            setTitle(getContext().getString(R.string.un_bookmark));
                }

                break;
            case R.id.pop_menu_listen:
                // Dismissing fires the dismiss listener, which removes the bookmark observer
                // before navigating; the last value is still read through getValue below.
                popupMenu.dismiss();
                ListenArgs args = new ListenArgs();
                if (book != null) {
                    //Analytics: log this book
                    AnalyticsTracker.logOpenListen("option_item", book.getId(), book.getTitle());
                    //Send bookId in listenFragment
                    args.bookId = book.getId();
                    args.bookName = book.getTitle();
                    args.imageBook = book.getUrlImage();
                    args.hasText = book.getHasText();
                    // A result not yet set counts as not bookmarked: null gives false, TRUE gives
                    // true.
                    args.isBookmark =
                            viewModel.getBookmarkResult().getValue() != null && viewModel.getBookmarkResult().getValue();
                    NavHelper.navigateFromView(view, AuthorDetailsNavDirections.toListen(args));
                }

                break;
        }
        // Every click is reported as handled, including ids that match no case.
        return true;
    }

    private void updateBookmarkTitle(PopupMenu popUpMenu, Boolean isBookmark) {
        // isBookmark is unboxed here, so the observed value is expected to be non-null.
        if (isBookmark) {
            popUpMenu.getMenu().getItem(1).
                    setTitle(getContext().getString(R.string.un_bookmark));
        } else {
            popUpMenu.getMenu().getItem(1).
                    setTitle(getContext().getString(R.string.title_bookmark));
        }
    }

    private static boolean onSearchMenuItemClick(MenuItem item) {
        return true;
    }

    private boolean onSearchUIMenuItemClick(MenuItem item) {
        // The binding's root view is used to find the navigation controller, because a MenuItem is
        // not a View.
        NavHelper.navigateFromView(binding.getRoot(), AuthorDetailsNavDirections.toSearchUI());
        return true;
    }

    private void navigateBack(View view) {
        //Analytics: log navigate back
        AnalyticsTracker.logGoBack(getScreenName());
        // The screen name is logged before leaving, then navigation goes up from the toolbar.
        NavHelper.navigateUp(binding.toolbar);
    }

}
