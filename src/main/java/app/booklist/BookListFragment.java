/*
 * Shows one category of saved books in a recycler list and turns user actions into navigation, an
 * options dialog or view model calls. The category is stored under BOOK_TYPE by newInstance and
 * handed to the view model in createViewModel, where setBookType remaps it. The injected factory
 * and adapter must be present before createViewModel and onCreate use them. The adapter is
 * attached in onActivityCreated, after onViewCreated has stored the binding, and every onResume
 * reloads the books from the data source.
 */
package app.booklist;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import base.BaseFragment;

import app.binding.ListFragmentBinding;
import app.binding.adapters.NavHelper;
import app.bookoptions.BookOptionsDialog;
import app.list.AudioBookAdapter;
import app.list.BookItemViewModel;
import app.navigation.BookmarkFragmentDirections;
import utils.ViewUtils;

public class BookListFragment extends BaseFragment<ListFragmentBinding, BookListViewModel> implements
        BookListContract, BookItemViewModel.BookClickListener, BookOptionsDialog.OptionListener {

    private BookListViewModel viewModel;
    private ListFragmentBinding binding;


    /**
     * Set from outside by BookListInjectors; createViewModel needs it to obtain the view model.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Set by BookListInjectors; onCreate makes this fragment its click listener and
     * onActivityCreated attaches it to the recycler.
     */
    AudioBookAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_book;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadBooks();
    }

    @Override
    public BookListViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookListViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so a bundle without BOOK_TYPE ends up as
            // category 1 after setBookType remaps it.
            int type = bundle.getInt("BOOK_TYPE");
            viewModel.setBookType(type);
        }

        return viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsTracker.logOnFragmentViewCreate(BookListFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        ViewUtils.setUp(binding.recyclerView, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This line needs viewModel to be assigned already, meaning createViewModel has run by the
        // time super.onCreate returns.
        viewModel.setNavigator(this);
        adapter.setListener(this);
    }


    @Override
    public void showUndoSnackbar() {
        String message = "";
        // These checks follow the remapped values from setBookType: 1 selects the bookmark text, 2
        // the reading text, and anything else the completed text.
        if (viewModel.getBookType() == 1) {
            message = getResources().getString(R.string.remove_from_bookmark);
        } else if (viewModel.getBookType() == 2) {
            message = getResources().getString(R.string.remove_from_reading);
        } else {
            message = getResources().getString(R.string.remove_from_complete);
        }

        // The undo action calls onUndoClicked, which has the view model restore the book it kept
        // in pendingBook.
        Snackbar.make(binding.container, message, Snackbar.LENGTH_SHORT)
                .setAction(getResources().getString(R.string.undo), this::onUndoClicked).show();
    }

    @Override
    public void onBookLongClick(View view, int position) {
        // The position indexes viewModel.books directly, so adapter positions must match that
        // list's order.
        AnalyticsTracker.logOnClickBookOption(viewModel.books.get(position).getId(), viewModel.getBookType());
        new BookOptionsDialog(position, viewModel.books.get(position), viewModel.getBookType(), this)
                .show(getChildFragmentManager());
    }


    private void onUndoClicked(View v) {
        viewModel.undoRemove();
    }


    private void playBook(int position) {
        ListenArgs args = new ListenArgs();

        // Playback only navigates when the list holds a non-null book at this position; otherwise
        // nothing happens.
        AudioBook audioBook = viewModel.books.get(position);
        if (audioBook != null) {
            AnalyticsTracker.logClickItemBook(getScreenName(), audioBook.getId());

            args.bookId = audioBook.getId();
            args.bookName = audioBook.getTitle();
            args.imageBook = audioBook.getUrlImage();
            BookmarkFragmentDirections.ActionToListen action = BookmarkFragmentDirections.actionToListen(args);
            NavHelper.navigateFromActivity(getActivity(),
                    R.id.navHost, action);

        }
    }


    private void openBookDetails(View v, int position) {
        // Unlike playBook, this path reads the book without a null check before using its id,
        // title and image.
        AudioBook audioBook = viewModel.books.get(position);
        AnalyticsTracker.logOnClickBookDetails(audioBook.getId(),
                viewModel.getBookType());
        BookDetailsArgs args = new BookDetailsArgs(audioBook.getId(), audioBook.getTitle(), audioBook.getUrlImage());
        BookmarkFragmentDirections.ActionToBookDetails action = BookmarkFragmentDirections.actionToBookDetails(args);
        NavHelper.navigateFromView(binding.getRoot(), action);
    }

    @Override
    public void onBookRemoved(int position) {
        // This goes to removeBook, which ignores out-of-range positions and keeps no pending book,
        // so no undo prompt follows.
        viewModel.removeBook(position);
    }

    /**
     * Playback waits for the activity's interstitial runner, so the host activity must be a
     * MainActivity for this cast to succeed.
     */
    @Override
    public void onBookClick(View view, int position) {
        ((MainActivity) getActivity()).runWithInterstitial(() -> this.playBook(position));
    }

    @Override
    public void onItemDetailsClick(View view, int position) {
        openBookDetails(view, position);
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public void onBookFinished(int position) {
        // This goes to removeBookAt, which moves the book to the completed list outside category 3
        // and then asks for the undo snackbar.
        viewModel.removeBookAt(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding was stored in onViewCreated, which runs before this callback, so the recycler is
        // available here.
        binding.recyclerView.setAdapter(adapter);
    }

    // <editor-fold desc="For newInstance method">
    public static BookListFragment newInstance(int bookType) {
        // The raw index is stored here; for example newInstance(1) leads to category 2 once
        // setBookType remaps it.
        BookListFragment fragment = new BookListFragment();
        Bundle arguments = new Bundle();

        arguments.putInt("BOOK_TYPE", bookType);
        fragment.setArguments(arguments);

        return fragment;
    }
    // </editor-fold>
}
