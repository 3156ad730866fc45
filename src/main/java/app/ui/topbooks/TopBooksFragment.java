/*
 * Shows one paged grid of audiobooks for the page type stored in its arguments, with
 * pull-to-refresh, tap to open details, and a long-press popup to bookmark or listen.
 * createViewModel gets TopBooksViewModel from the injected factory and, only while the view model
 * is not yet loaded, starts its pager from the TYPE_KEY argument. onViewCreated then observes the
 * paged list, the load state and the initial-load state. The injected adapter and viewModelFactory
 * fields must be set before onCreate, and the popup indexes by position into the same PagedList
 * that the adapter displays.
 */
package app.ui.topbooks;

import androidx.navigation.fragment.FragmentNavigator;
import base.BaseFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.AudioBook;
import com.bririlix.app.audio_book_librivox.data.model.api.BookDetailsArgs;
import com.bririlix.app.audio_book_librivox.data.model.api.ListenArgs;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragmentDirections;

import androidx.paging.PagedList;

import app.binding.SwipeListBinding;
import app.binding.adapters.AppUtils;
import app.binding.adapters.NavHelper;
import app.list.BookAdapter;
import app.list.BookItemViewModel;
import app.model.status.Resource;

public class TopBooksFragment extends BaseFragment<SwipeListBinding, TopBooksViewModel> implements BookItemViewModel.BookClickListener, BookAdapter.RefreshListener {

    BookAdapter adapter;
    ViewModelProvider.Factory viewModelFactory;

    private TopBooksViewModel viewModel;

    private SwipeListBinding binding;

    private GridLayoutManager layoutManager;

    private int pageType;

    /**
     * Stores the page type under TYPE_KEY for loadArguments; the view model maps 3 to top_month, 4
     * to latest and any other value to top_learn.
     */
    public static TopBooksFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        args.putInt("TYPE_KEY", pageType);
        TopBooksFragment fragment = new TopBooksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // Computes the column count from the activity and the pixel width of one book item;
        // getActivity() is dereferenced, so the fragment must be attached.
        int spanCount = AppUtils.getSpanCount(getActivity(), getActivity().getResources().getDimensionPixelOffset(R.dimen.book_item_layout_width));
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        layoutManager.requestLayout();
        layoutManager.setSpanCount(spanCount);
        // With a span count of 3, a view-type-1 item reports size 3 and sits alone on its row,
        // while every other item reports 1, so three of them pack into a row. The lookup reads
        // adapter, which must already be injected.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Items of view type 1 take the whole row
                return adapter.getItemViewType(pos) == 1 ? spanCount : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

    }

    private void loadArguments() {
        // When the view model is already loaded, this whole block is skipped: pageType keeps its
        // default 0 on this fragment instance, and the adapter's page type is not set again.
        if (!viewModel.isLoaded()) {
            Bundle bundle = getArguments();
            // Without arguments the pager is never initialised, which leaves books and pager unset
            // for the observers that onViewCreated registers.
            if (bundle == null) {
                return;
            }
            pageType = bundle.getInt("TYPE_KEY");
            viewModel.initPager(pageType);
            adapter.setPageType(pageType);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // binding is assigned in onViewCreated, which runs before onActivityCreated, so
        // setupRecyclerView can use it here.
        setupRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel is assigned only in createViewModel, so that must have run by this point. The
        // adapter reports clicks and refresh requests back to this fragment.
        viewModel.setNavigator(this);
        adapter.setBookClickListener(this);
        adapter.setRefreshListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        // pageType is set only on a first load of the view model; otherwise this logs 0.
        AnalyticsTracker.logOnShowFragmentTopBook(pageType);
        // The loading flag stays raised until onBooksChanged delivers a list.
        viewModel.setIsLoading(true);
        // Observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and registered afresh for a new view.
        viewModel.getBooks().observe(getViewLifecycleOwner(), this::onBooksChanged);
        binding.swipeRefresh.setOnRefreshListener(this::refreshBooks);
        // getPagedBooks switchMaps over the pager's source LiveData, so after an invalidate the
        // adapter follows the new data source's load state.
        viewModel.getPagedBooks().observe(getViewLifecycleOwner(), adapter::setLoadState);
        observeFilter();
    }

    private void observeFilter() {
        viewModel.getFilteredPagedBooks().observe(getViewLifecycleOwner(),
                this::onFilterChanged);
    }

    private void onFilterChanged(Resource LoadState) {
        // Only non-null states are stored in the view model's filter field.
        if (LoadState != null) {
            viewModel.filter = LoadState;
        }
    }

    /**
     * Called with each PagedList the LivePagedListBuilder emits, including the one after every
     * invalidate. It replaces the adapter content and clears the loading flag.
     */
    private void onBooksChanged(PagedList audioBooks) {
        adapter.submitList(audioBooks);
        viewModel.setIsLoading(false);
    }

    /**
     * Item index 1 of book_popup_menu is treated as the bookmark entry, and its title flips
     * between un_bookmark and title_bookmark.
     */
    private void updateBookmarkMenu(PopupMenu menu, Boolean bookmark) {
        if (bookmark) {
            menu.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
        } else {
            menu.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));
        }
    }

    private boolean onMenuItemClick(PopupMenu menu, int position, View view, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pop_menu_bookmark:
                AnalyticsTracker.logClickBookmarkOption();
                // The current bookmark state is read back from the menu title, not from the view
                // model. If it shows un_bookmark the book is removed, otherwise it is saved, and
                // the title flips at once without waiting for the database result.
                if (getContext().getString(R.string.un_bookmark).contentEquals(menu.getMenu().getItem(1).getTitle())) {
                    viewModel.removeBookmark(position);
                    Toast.makeText(baseActivity, getString(R.string.remove_bookmark), Toast.LENGTH_SHORT).show();
                    menu.getMenu().getItem(1).setTitle(getContext().getString(R.string.title_bookmark));
                } else {
                    viewModel.saveToLibrary(position);
                    Toast.makeText(baseActivity, getString(R.string.add_to_bookmark), Toast.LENGTH_SHORT).show();
                    menu.getMenu().getItem(1).setTitle(getContext().getString(R.string.un_bookmark));
                }
                return true;
            case R.id.pop_menu_listen:
                AnalyticsTracker.logClickListenOption();
                menu.dismiss();
                ListenArgs listenArgs = new ListenArgs();
                // An empty list ends here with the menu already dismissed.
                if (viewModel.getBooks().getValue().size() == 0 ) {
                    return true;
                }
                // Position is clamped to the last index: position 7 in a list of 5 opens the book
                // at index 4.
                AudioBook result = viewModel.getBooks().getValue().get(Math.min(viewModel.getBooks().getValue().size()-1, position));
                // With placeholders enabled, an unloaded slot reads as null, and then nothing is
                // opened.
                if (result != null) {
                    listenArgs.bookId = result.getId();
                    listenArgs.bookName = result.getTitle();
                    listenArgs.imageBook = result.getUrlImage();
                    // The bookmark flag falls back to false when the LiveData holds null.
                    listenArgs.isBookmark = viewModel.getBookmarkState().getValue() != null ? viewModel.getBookmarkState().getValue() : false;
                    NavHelper.navigateFromView(view, HomeFragmentDirections.toListen(listenArgs));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onBookClick(View view, int position) {
        try {
            // Positions at or beyond the current list size are ignored. Any exception, such as a
            // null placeholder item at a valid index, is logged instead of crashing.
            if(viewModel.getBooks().getValue() != null && position < viewModel.getBooks().getValue().size()){
                AudioBook book =  viewModel.getBooks().getValue().get(position);
                AnalyticsTracker.logClickItemBookTab(getScreenName(), pageType, String.valueOf(book.getId()));
                // The tapped view is passed as a shared element named transitionImage for the
                // transition to the details screen.
                NavHelper.navigateFromViewWithExtras(view, HomeFragmentDirections.toBookDetails(new BookDetailsArgs(book.getId(), book.getTitle(), book.getUrlImage())),
                        new FragmentNavigator.Extras.Builder()
                                .addSharedElement(view, "transitionImage")
                                .build());
            }
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    @Override
    public void onBookLongClick(View view, int position) {
        try {
            // An out-of-range position or a null item throws here and goes to the catch, which
            // logs it and shows no popup.
            int id = viewModel.getBooks().getValue().get(position).getId();
            AnalyticsTracker.logClickOptionItemBook(getScreenName(), pageType, String.valueOf(id));
            // Starts the asynchronous setBookReadingStatus call, whose Boolean result lands in
            // bookmarkState and, through the observer below, in the popup's bookmark title.
            viewModel.addBookmark(position);
            PopupMenu popup = new PopupMenu(getContext(), view);
            popup.getMenuInflater().inflate(R.menu.book_popup_menu, popup.getMenu());
            // The LiveData replays its current value when observed, so the title is set at once
            // from the last state and again when the new result arrives.
            Observer<Boolean> bookmarkObserver = (bookmarked) -> {
                updateBookmarkMenu(popup, bookmarked);
            };
            viewModel.getBookmarkState().observe(getViewLifecycleOwner(), bookmarkObserver);
            // Removing the observer on dismiss keeps observers from piling up, one per long press,
            // on the shared bookmarkState.
            popup.setOnDismissListener(menu -> viewModel.getBookmarkState().removeObserver(bookmarkObserver));
            // The long-pressed position is captured here, so the menu actions use it even if the
            // list changes while the popup is open.
            popup.setOnMenuItemClickListener(item -> onMenuItemClick(popup, position, view, item));
            popup.show();
        }catch (Exception e){
            AnalyticsTracker.logError(e);
        }

    }

    @Override
    public TopBooksViewModel createViewModel() {
        // ViewModelProvider keeps the instance in this fragment's ViewModelStore, so the same view
        // model and its loaded flag come back while that store lives. loadArguments runs here
        // because it needs viewModel.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TopBooksViewModel.class);
        loadArguments();
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_top_book;
    }

    @Override
    public void onRefresh() {
        viewModel.refreshPages();
    }

    private void refreshBooks() {
        // Raises both loading flags, then invalidates the pager; the next PagedList reaches
        // onBooksChanged, which clears the view model's flag.
        viewModel.setIsLoading(true);
        adapter.setRefreshing(true);
        viewModel.refresh();
    }

}
