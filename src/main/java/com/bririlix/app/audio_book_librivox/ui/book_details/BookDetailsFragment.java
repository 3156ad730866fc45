/*
 * Hosts the book details screen: it wires three injected list adapters and the toolbar to a view
 * model, and turns clicks from those lists into navigation, bookmark changes and share requests.
 * The view model is obtained in createViewModel and seeded there with the title, image and book id
 * from the navigation arguments. onCreate then registers the fragment as the view model's
 * navigator and as the listener of every adapter. Opening the listening screen for the book or one
 * of its chapters goes through the activity's interstitial runner and copies book fields plus the
 * bookmark flag into ListenArgs. A long press on a similar book shows a popup whose bookmark title
 * follows the view model's bookmark status.
 */
package com.bririlix.app.audio_book_librivox.ui.book_details;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import app.binding.BookDetailsBinding;
import app.binding.adapters.AppUtils;
import app.binding.adapters.NavHelper;
import app.binding.adapters.StartupPage;
import app.list.AudioBookAdapter2;
import app.list.AudioTrackAdapter;
import app.list.AuthorAdapter;
import app.list.BookItemViewModel;
import app.list.SectionItemViewModel;
import app.list.TrackItemViewModel;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import androidx.core.view.ViewCompat;

import javax.inject.Inject;

import navargs.BookDetailsFragmentArgs;
import utils.ViewUtils;

public class BookDetailsFragment
        extends BaseFragment<BookDetailsBinding, BookDetailsViewModel>
        implements BookDetailsNavigator,
        BookItemViewModel.BookClickListener,
        SectionItemViewModel.TextClickListener,
        TrackItemViewModel.TrackClickListener {

    @Inject
    AudioBookAdapter2 bookInfoAdapter;
    @Inject
    AuthorAdapter similarBooksAdapter;

    @Inject
    AudioTrackAdapter chaptersAdapter;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Null until createViewModel runs; every callback below reads it.
     */
    private BookDetailsViewModel viewModel;
    /**
     * Assigned in onViewCreated, so the toolbar and navigation helpers that use it only work once
     * the view exists.
     */
    private BookDetailsBinding binding;


    public BookDetailsFragment() {
    }

    /**
     * Returns the view model's book id, or 0 if no view model exists yet.
     */
    public int getCurrentChapterIndex() {
        if (viewModel != null) {
            return viewModel.getBookId();
        }
        return 0;
    }


    private boolean onMenuSearchClick(MenuItem item) {
        // No currentSearch is set on this action, so the search UI screen receives an empty string
        // for it.
        NavHelper.navigateFromView(binding.getRoot(), BookDetailsFragmentDirections.actionToSearchUIFragment());
        return true;
    }

    private void setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.search);
        binding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuSearchClick);
    }

    /**
     * Must run after binding is assigned in onViewCreated.
     */
    private void setupAdapters() {
        binding.listChapters.setAdapter(bookInfoAdapter);
        binding.listReviews.setAdapter(similarBooksAdapter);
        binding.listRelated.setAdapter(chaptersAdapter);
    }

    /**
     * viewModel is assigned only in createViewModel, so that must have run before this point, or
     * setNavigator throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);

        // Each adapter reports its clicks back to this fragment through the listener interfaces
        // the fragment implements.
        bookInfoAdapter.setListener(this);
        similarBooksAdapter.setListener(this);
        chaptersAdapter.setListener(this);

        // Observed with the fragment itself as owner, not the view lifecycle, so the observer
        // outlives the view; null values are ignored by showBookmarkToast.
        viewModel.getBookmarkEvent().observe(this, this::showBookmarkToast);

    }

    private void updateBookmarkMenuTitle(PopupMenu popup, Boolean isBookmarked) {
        // Menu item 1 is treated as the bookmark entry; isBookmarked is unboxed here, so it must
        // not be null.
        if (isBookmarked) {
            popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
        } else popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        AnalyticsTracker.logOnFragmentViewCreate(BookDetailsFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);

        // Every later step in this method reads binding, so it is assigned first.
        binding = getViewDataBinding();
        // the decorator hooks itself onto the scroll content
        ViewUtils.attach(binding.scrollContent);

        binding.txtTitle.setSelected(true);

        // The shared-element enter transition only animates if this name matches the one given to
        // the element on the screen that opened this one.
        ViewCompat.setTransitionName(binding.cardBook, "transitionImage");
        this.setSharedElementEnterTransition(new StartupPage());

        viewModel.loadBookmarkStatus();
        setupAdapters();

        setupToolbar();

        // The casts assume the host activity is MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showBannerAd(binding.frameAd, 2);
            ((MainActivity) getActivity()).setBottomNavVisibility(true);
        }
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public BookDetailsViewModel createViewModel() {
        // Scoped to this fragment, so the provider returns the same instance across configuration
        // changes; the injected factory must already be set.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookDetailsViewModel.class);

        Bundle args = getArguments();
        // Without arguments nothing is seeded and no book is loaded.
        if (args != null) {
            BookDetailsArgs bookDetailsArgs = BookDetailsFragmentArgs.fromBundle(args).getDetailsArgs();

            // The id is turned into text because initWithBookId takes a String.
            String bookId = String.valueOf(bookDetailsArgs.getBookId());

            viewModel.imageUrl.set(bookDetailsArgs.getImage());
            viewModel.title.set(bookDetailsArgs.getTitle());

            viewModel.initWithBookId(bookId);
        }


        return viewModel;
    }

    private void onNavigationClick(View v) {
        AnalyticsTracker.logGoBack(getScreenName());
        NavHelper.navigateUp(binding.toolbar);
    }

    @Override
    public void onLanguageClick(View view, String language) {

        AnalyticsTracker.logOpenMore(getScreenName());

        // A null language logs the analytics event but navigates nowhere.
        if (language != null) {
            SearchArgs searchArgs = new SearchArgs(4, language);
            searchArgs.setTitle(language);
            final BookDetailsFragmentDirections.ActionToSearchFragment action = BookDetailsFragmentDirections.actionToSearchFragment(searchArgs);
            NavHelper.navigateFromView(view, action);
        }
    }

    @Override
    public void onItemClick(View view, String authorId) {
        AnalyticsTracker.logOpenAuthorDetail();
        // Integer.valueOf throws NumberFormatException for an id that is not numeric.
        int authorIdInt = Integer.valueOf(authorId);
        final BookDetailsFragmentDirections.ActionToAuthorDetailsFragment action = BookDetailsFragmentDirections.actionToAuthorDetailsFragment(authorIdInt);
        NavHelper.navigateFromView(view, action);
    }

    @Override
    public void onDownloadClick(View view) {
        if (getActivity() != null) {
            ListenArgs args = new ListenArgs();
            // The book is read at click time and passed into the deferred lambda; if it is null,
            // navigateToListen does nothing once the interstitial finishes.
            AudioBook book = viewModel.book.get();

            ((MainActivity) getActivity()).runWithInterstitial(() -> navigateToListen(book, args));
        }
    }

    @Override
    public void onBookClick(View view, int position) {
        // position must be valid for similarBooks.
        final AudioBook audioBook = viewModel.similarBooks.get(position);

        AnalyticsTracker.logOpenBook(getScreenName(), String.valueOf(audioBook.getId()),
                audioBook.getTitle());

        // Navigates only when the current book is loaded and the clicked book has a different id;
        // otherwise only the analytics event happens.
        if (viewModel.book.get() != null) {
            if (viewModel.book.get().getId() != audioBook.getId()) {
                BookDetailsArgs detailsArgs = new BookDetailsArgs(audioBook.getId(),
                        audioBook.getTitle(), audioBook.getUrlImage());

                BookDetailsFragmentDirections.ActionSelf
                        action = BookDetailsFragmentDirections.actionSelf(detailsArgs);

                NavHelper.navigateFromView(view, action);
            }
        }

    }

    @Override
    public void onDescriptionToggle() {
        // Copies the view model's expanded flag onto the chapters adapter.
        boolean expanded = viewModel.descriptionExpanded.get();
        chaptersAdapter.setExpanded(expanded);
    }

    @Override
    public void onTrackClick(int position) {

        if (getActivity() != null) {
            ListenArgs args = new ListenArgs();
            AudioBook book = viewModel.book.get();
            ((MainActivity) getActivity()).runWithInterstitial(() -> navigateToListenWithChapter(book, args, position));
        }

    }

    @Override
    public void onShareClick(AudioBook book) {
        if (getActivity() != null) {
            if (book != null) {
                AnalyticsTracker.logClickShareBook(book.getId(), book.getTitle());
                AppUtils.shareBook(getActivity(), book.getTitle(), "book_details");
            }
        }
    }

    @Override
    public void onAuthorClick(View view, String authorId, String authorName) {

        AnalyticsTracker.logOpenMore(getScreenName());

        // Search by author, using the author id as the query value and the name as the screen
        // title.
        SearchArgs searchArgs = new SearchArgs(3, authorId);
        searchArgs.setTitle(authorName);
        final BookDetailsFragmentDirections.ActionToSearchFragment action = BookDetailsFragmentDirections.actionToSearchFragment(searchArgs);
        NavHelper.navigateFromView(view, action);

    }

    private void navigateToListenWithChapter(AudioBook book, ListenArgs args, int chapterIndex) {

        if (book != null) {
            AnalyticsTracker.logOpenListen(getScreenName(), book.getId(), book.getTitle());

            args.bookId = book.getId();

            // An index at or past the end of tracks leaves trackId at its ListenArgs default; for
            // example, position 5 with 5 tracks loaded.
            if (chapterIndex < viewModel.tracks.size())
                args.trackId = viewModel.tracks.get(chapterIndex).getId();
            args.bookName = book.getTitle();
            args.imageBook = book.getUrlImage();
            args.hasText = book.getHasText();
            // A null bookmark flag is passed on as false.
            args.isBookmark = viewModel.isBookmarked.get() != null ? viewModel.isBookmarked.get() : false;

            final BookDetailsFragmentDirections.ActionToListenFragment action =
                    BookDetailsFragmentDirections.actionToListenFragment(args);
            // Navigation goes through the activity's navHost controller, not through a view of
            // this fragment.
            NavHelper.navigateFromActivity(getActivity(), R.id.navHost, action);

        }
    }

    /**
     * Same as navigateToListenWithChapter, but without a trackId.
     */
    private void navigateToListen(AudioBook book, ListenArgs args) {

        if (book != null) {
            AnalyticsTracker.logOpenListen(getScreenName(), book.getId(), book.getTitle());

            args.bookId = book.getId();
            args.bookName = book.getTitle();
            args.imageBook = book.getUrlImage();
            args.hasText = book.getHasText();
            args.isBookmark = viewModel.isBookmarked.get() != null ? viewModel.isBookmarked.get() : false;

            final BookDetailsFragmentDirections.ActionToListenFragment action =
                    BookDetailsFragmentDirections.actionToListenFragment(args);
            NavHelper.navigateFromActivity(getActivity(), R.id.navHost, action);

        }
    }

    @Override
    public int getSpanCount() {
        // Derived from the activity and the book item width; 0 when the fragment has no activity.
        if (getActivity() != null) {
            return AppUtils.getSpanCount(getActivity(), getActivity().getResources()
                    .getDimensionPixelOffset(R.dimen.book_item_layout_width));
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_details;
    }

    /**
     * The popup's bookmark title is refreshed whenever getBookmarkStatus emits, observed until the
     * popup is dismissed. position must be valid for similarBooks.
     */
    @Override
    public void onBookLongClick(View view, int position) {

        AnalyticsTracker.logClickMenu("item_book");

        AudioBook book = viewModel.similarBooks.get(position);

        viewModel.bookmarkTrack(position);
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.book_popup_menu, popup.getMenu());

        Observer<Boolean> statusObserver = isBookmarked -> updateBookmarkMenuTitle(popup, isBookmarked);
        viewModel.getBookmarkStatus().observe(getViewLifecycleOwner(), statusObserver);
        // Removing the observer on dismiss stops one popup's observer from rewriting the title of
        // a later popup.
        popup.setOnDismissListener(menu -> viewModel.getBookmarkStatus().removeObserver(statusObserver));

        // book and position are captured at long-press time.
        popup.setOnMenuItemClickListener(item -> onPopupItemClick(popup, book, position, view, item));
        popup.show();

    }

    private boolean onPopupItemClick(PopupMenu popup, AudioBook book, int position, View view, MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.pop_menu_bookmark){
            // The current state is read from the title item 1 is showing, not from the view model:
            // the un-bookmark title means remove, and any other title means add.
            if (getContext().getString(R.string.un_bookmark).contentEquals(popup.getMenu().getItem(1).getTitle())) {
                AnalyticsTracker.logClickBookmarkStatus("option_item", book.getId(), book.getTitle(), "Un-bookmark");
                viewModel.unbookmarkTrack(position);
                Toast.makeText(baseActivity, getString(R.string.remove_bookmark), Toast.LENGTH_SHORT).show();
                // The title is flipped at once, without waiting for a result from the view model.
                popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));
            } else {
                AnalyticsTracker.logClickBookmarkStatus("option_item", book.getId(), book.getTitle(), "Bookmark");
                viewModel.onSimilarBookClick(position);
                Toast.makeText(baseActivity, getString(R.string.add_to_bookmark), Toast.LENGTH_SHORT).show();
                popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
            }
        }else if(id == R.id.pop_menu_listen){
            // Dismissing first also removes the status observer through the dismiss listener.
            popup.dismiss();
            ListenArgs args = new ListenArgs();
            if (book != null) {
                AnalyticsTracker.logOpenListen("option_item", book.getId(), book.getTitle());

                args.bookId = book.getId();
                args.bookName = book.getTitle();
                args.imageBook = book.getUrlImage();
                args.hasText = book.getHasText();
                // Uses the popup's bookmark status rather than isBookmarked, because this entry
                // concerns the similar book, not the current one.
                args.isBookmark = viewModel.getBookmarkStatus().getValue() != null ?  viewModel.getBookmarkStatus().getValue() : false;

                final BookDetailsFragmentDirections.ActionToListenFragment action =
                        BookDetailsFragmentDirections.actionToListenFragment(args);
                NavHelper.navigateFromView(view, action);
            }
        }

        // Returns true for every item, so each click counts as handled.
        return true;
    }

    private void showBookmarkToast(Boolean isBooked) {
        // A null value produces no toast.
        if (isBooked != null) {
            Toast.makeText(baseActivity, getString(isBooked ? R.string.add_to_bookmark : R.string.remove_bookmark), Toast.LENGTH_SHORT).show();
        }
    }

}
