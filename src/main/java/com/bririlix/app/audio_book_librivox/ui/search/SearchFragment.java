/*
 * Shows the results of one audiobook search as a grid and routes the user's actions from it.
 * onCreate hands the navigation arguments to SearchViewModel.initSearch and registers the fragment
 * as the adapter's click and refresh listener. onViewCreated wires the toolbar and observes the
 * paged book list, the load state and the initial-load state. onActivityCreated then attaches the
 * grid layout and the adapter. Taps open book details, long presses open a popup that toggles a
 * bookmark or starts listening, and the toolbar leads to the search entry screen.
 */
package com.bririlix.app.audio_book_librivox.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import args.SearchFragmentArgs;
import base.BaseFragment;
import app.binding.SearchFragmentBinding;
import app.list.BookAdapter;
import app.list.BookItemViewModel;
import app.model.status.Resource;
import app.binding.adapters.AppUtils;
import app.binding.adapters.NavHelper;

public class SearchFragment extends BaseFragment<SearchFragmentBinding, SearchViewModel> implements SearchView,
        BookItemViewModel.BookClickListener, BookAdapter.RefreshListener {

    /**
     * Package-private so SearchFragmentInjector can assign it; createViewModel needs it before the
     * view model can be obtained.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected from outside; onCreate already calls it, so it must be assigned before the fragment
     * is created.
     */
    BookAdapter adapter;

    /**
     * Filled by createViewModel and shared by every handler below, so none of them can run before
     * that call.
     */
    private SearchViewModel viewModel;

    /**
     * Assigned in onViewCreated; setupToolbar and setupRecyclerView read it, and onActivityCreated
     * comes after onViewCreated in the fragment lifecycle.
     */
    private SearchFragmentBinding fragmentBinding;
    private GridLayoutManager layoutManager;

    /**
     * Called for each new PagedList; it also clears searchText, so the genre title that
     * createFetchSource puts there lasts only until the first list arrives.
     */
    private void submitBooks(PagedList< AudioBook> passengers) {
        adapter.submitList(passengers);
        viewModel.clearSearchText();
    }

    private void onBackClicked(View v) {
        AnalyticsTracker.logGoBack(getScreenName());
        NavHelper.navigateUp(fragmentBinding.toolbar);
    }

    /**
     * Bound as the toolbar's menu listener, so every menu item lands here. Returning true marks
     * the click as consumed.
     */
    private boolean onShareSelected(MenuItem item) {
        SearchFragmentDirections.SearchUiAction uiAction = SearchFragmentDirections.toSearchUi();
        // search is non-null only for title searches (type 1); every other search opens the entry
        // screen with the empty default that SearchUiAction.getArguments supplies.
        if (viewModel.search != null) uiAction.setCurrentSearch(viewModel.search);
        NavHelper.navigateFromView(fragmentBinding.getRoot(), uiAction);
        return true;
    }

    private void setupRecyclerView() {
        // The column count comes from the activity and the book item width in pixels, so wider
        // screens get more columns.
        int spanCount = AppUtils.getSpanCount(
                getActivity(),
                getActivity().getResources().getDimensionPixelOffset(R.dimen.book_item_layout_width));
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.requestLayout();
        layoutManager.setSpanCount(spanCount);
        // For example, with 3 columns a type-1 row returns 3 and sits alone on its row, while each
        // book returns 1 and takes one of three cells.
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // view type 1 takes the full row
                        return adapter.getItemViewType(position) == 1 ? spanCount : 1;
                    }
                });

        fragmentBinding.recyclerView.setLayoutManager(layoutManager);
        fragmentBinding.recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        fragmentBinding.toolbar.inflateMenu(R.menu.search);
        fragmentBinding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        fragmentBinding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        fragmentBinding.toolbar.setOnMenuItemClickListener(this::onShareSelected);
        // A tap on the toolbar body navigates only when a title search is active, unlike the menu
        // path, which navigates in every case.
        fragmentBinding.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.search != null){
                    SearchFragmentDirections.SearchUiAction uiAction = SearchFragmentDirections.toSearchUi();
                    uiAction.setCurrentSearch(viewModel.search);
                    NavHelper.navigateFromView(fragmentBinding.getRoot(), uiAction);
                }
            }
        });
    }

    /**
     * Called by the adapter's retry control; it logs the retry and asks the current data source to
     * try its failed load again.
     */
    @Override
    public void onRefresh() {
        AnalyticsTracker.logRetry(getScreenName());
        viewModel.refreshBooks();
    }

    @Override
    public void onBookClick(View view, int position) {
        // Placeholders are enabled in the paged list, so an unloaded position yields null and
        // getId throws. That exception, like an out-of-range position, is logged by the catch and
        // nothing navigates.
        try {
            AudioBook audioBook = viewModel.getBooks().getValue().get(position);
            AnalyticsTracker.logOpenBook(getScreenName(),String.valueOf(audioBook.getId()),audioBook.getTitle());
            SearchFragmentDirections.BookDetailsAction bookDetailsAction = SearchFragmentDirections.toBookDetails(
                    new BookDetailsArgs(audioBook.getId(), audioBook.getTitle(), audioBook.getUrlImage())
            );

            // Tags the clicked item view as the shared element "transitionImage" for the
            // transition into the details screen.
            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                    .addSharedElement(view, "transitionImage")
                    .build();
            NavHelper.navigateFromViewWithExtras(
                    fragmentBinding.getRoot(),
                    bookDetailsAction,
                    extras);
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    @Override
    public void onBookLongClick(View view, int position) {
        AnalyticsTracker.logClickMenu("item_book");
        // Read before addBookmark so the popup actions keep this book even if the list changes
        // while the popup is open.
        final AudioBook audioBook = viewModel.getBooks().getValue().get(position);
        // Starts the asynchronous lookup whose Boolean result lands in bookmarkState and relabels
        // the popup through the observer below.
        viewModel.addBookmark(position);
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.book_popup_menu, popup.getMenu());
        final Observer<Boolean> bookmarkObserver = aBoolean -> {
            updateBookmarkMenuItem(popup, aBoolean);
        };
        // LiveData sends the value it already holds on subscription, so the label first shows the
        // last known state and then the result for this book.
        viewModel.getBookmarkState().observe(getViewLifecycleOwner(), bookmarkObserver);
        // Removing the observer on dismiss stops observers from piling up on the shared
        // bookmarkState across repeated long presses.
        popup.setOnDismissListener(menu -> viewModel.getBookmarkState().removeObserver(bookmarkObserver));
        popup.setOnMenuItemClickListener(menuItem -> handlePopupItemSelected(popup, audioBook, position, view, menuItem));
        popup.show();
    }

    /**
     * Menu item at index 1 is treated as the bookmark entry, and its current title is the only
     * record of whether this book is bookmarked. Every branch returns true, so any selection
     * counts as handled.
     */
    private boolean handlePopupItemSelected(PopupMenu popup, AudioBook audioBook, int position, View view, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.pop_menu_bookmark:
            {
                // A title equal to the un_bookmark string means the book is bookmarked now, so
                // this branch removes it and then flips the label back.
                if(getContext().getString(R.string.un_bookmark).contentEquals(popup.getMenu().getItem(1).getTitle())) {
                    AnalyticsTracker.logClickBookmarkStatus("option_item",audioBook.getId(),audioBook.getTitle(),"Un-bookmark");
                    viewModel.removeBookmark(position);
                    Toast.makeText(context, getString(R.string.remove_bookmark), Toast.LENGTH_SHORT).show();
                    popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));
                } else {
                    AnalyticsTracker.logClickBookmarkStatus("option_item",audioBook.getId(),audioBook.getTitle(),"Bookmark");
                    viewModel.insertBook(position);
                    Toast.makeText(context, getString(R.string.add_to_bookmark), Toast.LENGTH_SHORT).show();
                    popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
                }
                return true;
            }
            case R.id.pop_menu_listen: {
                // Dismissing first also triggers the dismiss listener, which detaches the bookmark
                // observer before navigation.
                popup.dismiss();
                ListenArgs listenArgs = new ListenArgs();
                if (audioBook != null) {
                    AnalyticsTracker.logOpenListen("option_item",audioBook.getId(),audioBook.getTitle());
                    listenArgs.bookId = audioBook.getId();
                    listenArgs.bookName = audioBook.getTitle();
                    listenArgs.imageBook = audioBook.getUrlImage();
                    listenArgs.hasText = audioBook.getHasText();
                    // Falls back to false when bookmarkState holds no value.
                    listenArgs.isBookmark = viewModel.getBookmarkState().getValue() != null ? viewModel.getBookmarkState().getValue() : false;
                    NavHelper.navigateFromView(view, SearchFragmentDirections.toListen(listenArgs));
                }
                return true;
            }
            default:return true;
        }
    }

    private void updateBookmarkMenuItem(PopupMenu popup, Boolean aBoolean) {
        // true shows the un_bookmark label, so the next selection of that item takes the remove
        // branch in handlePopupItemSelected.
        if (aBoolean) popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
        else popup.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        Bundle bundle = getArguments();
        // Without arguments initSearch is skipped, yet getBooks and the load-state streams in
        // onViewCreated read the list and pager that initSearch builds.
        if (bundle != null) {
            SearchFragmentArgs args = SearchFragmentArgs.fromBundle(bundle);
            SearchArgs searchArgs = args.toSearchArgs();
            viewModel.initSearch(searchArgs);
        }
        adapter.setBookClickListener(this);
        adapter.setRefreshListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentBinding = getViewDataBinding();
        setupToolbar();
        observeFilterChanges();
        viewModel.getBooks().observe(getViewLifecycleOwner(), this::submitBooks);
        // The adapter receives each load-state Resource of the current data source, which drives
        // the retry row.
        viewModel.getTitleUpdates().observe(getViewLifecycleOwner(), adapter::setLoadState);
        if(getActivity() != null) ((MainActivity)getActivity()).setBottomNavVisibility(true);
    }

    private void observeFilterChanges(){
        viewModel.getFilterUpdates().observe(getViewLifecycleOwner(),resource -> applyFilter(resource));
    }

    private void applyFilter(Resource resource){
        // A null Resource leaves the previous sortOption untouched.
        if (resource != null) {
            viewModel.sortOption = resource;
        }
    }

    /**
     * Public override that fulfils SearchView, through which the view model reads string
     * resources.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public SearchViewModel createViewModel() {
        // ViewModelProvider returns the same instance for this fragment on later calls, built by
        // the injected factory the first time.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SearchViewModel.class);
        return viewModel;
    }
}
