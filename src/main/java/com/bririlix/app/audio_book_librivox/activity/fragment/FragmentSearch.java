/*
 * Shows a grid of audiobooks for one SearchData, loading them in pages through an AudioBookLoader
 * and letting the user start a new search from a search box filled with search history. The load
 * state lives only in the adapter, which setStatus and getStatus read and write, while the loader
 * keeps the paging offset. A page is fetched on first display, when the adapter's load-more
 * callback fires, and when scrolling nears the end after a full chunk. On save, the book list goes
 * to listCache as Gson JSON and the bundle keeps status, offset and scroll position, so
 * initWhenSavedState can rebuild the same grid.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.a.b.p;
import com.a.b.u;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.adapter.AudioBookAdapter;
import com.bririlix.app.audio_book_librivox.adapter.AudioBookAdapter.LoadState;
import com.bririlix.app.audio_book_librivox.cache.BookCache;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.SearchData;
import com.bririlix.app.audio_book_librivox.listener.OnBookClickListener;
import com.bririlix.app.audio_book_librivox.task.AudioBookLoader;
import com.bririlix.app.audio_book_librivox.utils.Logger;
import com.bririlix.app.audio_book_librivox.utils.ScreenUtils;
import com.bririlix.app.audio_book_librivox.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentSearch extends BaseFragment {
    private static final String TAG = FragmentSearch.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchbox)
    SearchBox search;

    /**
     * Built in onViewCreated from the screen width, and setupRecyclerView reads from it, so it
     * must exist before either init method calls setupRecyclerView.
     */
    private GridLayoutManager layoutManager;
    private AudioBookAdapter adapter;
    private AudioBookLoader audioBookLoader;
    private SearchData searchData;

    /**
     * Raised by the scroll listener to the largest totalItemCount seen while a load is in
     * progress; it never goes down.
     */
    private int previousTotal = 0;
    /**
     * How many items short of the end the last visible position may be before the scroll listener
     * asks for another page; see the worked trace in onScrolled.
     */
    private int visibleThreshold = 2;
    /**
     * Scratch values that the scroll listener refreshes on every scroll event before it tests
     * whether the end is near.
     */
    int lastVisibleItem, visibleItemCount, totalItemCount;

    /**
     * The search is packed into a fresh Bundle with saveSearchData, the same call
     * onSaveFragmentState uses, and that bundle is passed to g. Both init paths read the search
     * back with SearchData.restoreFromBundle.
     */
    public static FragmentSearch newInstance(SearchData searchData) {
        Logger.debug(TAG, "getInstance");
        FragmentSearch fragment = new FragmentSearch();
        Bundle bundle = new Bundle();
        searchData.saveSearchData(bundle);
        fragment.g(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initDataWhenCreateNew() {
        Logger.debug(TAG, "initDataWhenCreateNew");
        searchData = SearchData.restoreFromBundle(getArguments());
        Analytics.logEvent("search_book", "type_" + searchData.getSearchType(), searchData.getQuery() + ":" + searchData.getSearchTitle());
        audioBookLoader = searchData.createTaskGetAudioBooks(l());
        setupAdapter();
        setupRecyclerView();
        setStatus(AudioBookAdapter.LoadState.HAVE_NOT_LOAD);
    }

    @Override
    protected void initWhenSavedState(Bundle savedFragmentState) {
        Logger.debug(TAG, "Init when saved State");
        searchData = SearchData.restoreFromBundle(savedFragmentState);
        audioBookLoader = searchData.createTaskGetAudioBooks(l());
        setupAdapter();
        setupRecyclerView();
        // A restored LOADING status makes initViews start the interrupted load again.
        if (savedFragmentState.containsKey("GET_BOOK_STATUS")) {
            LoadState state = (LoadState) savedFragmentState.getSerializable("GET_BOOK_STATUS");
            setStatus(state);
        }
        // list.audio.book only holds an empty marker; the books themselves come from listCache.
        // When the cached text is empty, the offset, the books and the scroll position are all
        // left as they are.
        if (savedFragmentState.containsKey("list.audio.book")) {
            Logger.debug(TAG, "get list audio not null");
            String dataJson = listCache.load();
            if (!StringUtils.isEmpty(dataJson)) {
                audioBookLoader.setOffset(savedFragmentState.getInt("offset.request"));
                // The anonymous TypeToken subclass captures the generic ArrayList<AudioBook> type,
                // so Gson builds AudioBook elements instead of generic maps.
                Type type = new TypeToken<ArrayList<AudioBook>>() {
                }.getType();
                ArrayList<AudioBook> books = new Gson().fromJson(dataJson, type);
                appendBooks(books);
                // The scroll state is applied only after appendBooks, so the layout manager
                // already holds the items the saved position points into.
                Parcelable state = savedFragmentState.getParcelable("layout.recycle.state");
                recyclerView.getLayoutManager().onRestoreInstanceState(state);
            }
        }
    }

    @Override
    protected void onDataRestoredFromBackStack() {
        Logger.debug(TAG, "data not null -> save from back stack " + getAudioBooks().size());
        setupRecyclerView();
    }

    @Override
    protected void initViews() {
        setupToolbar();
        if (getStatus() == AudioBookAdapter.LoadState.HAVE_NOT_LOAD
                || getStatus() == AudioBookAdapter.LoadState.LOADING) {
            Logger.info(TAG, "Bind when haven't loaded or resume loading");
            loadAudioBooks();
        }
    }

    /**
     * Creates the adapter with an empty list. Tapping a book pushes FragmentAudioBookDetail for
     * the book at that position through activity.addFragment. The adapter's load-more callback
     * calls loadAudioBooks, the same entry point that initViews and the scroll listener use.
     */
    private void setupAdapter() {
        adapter = new AudioBookAdapter(l(), new ArrayList<AudioBook>());
        adapter.setOnBookClickListener(new OnBookClickListener() {
            @Override
            public void onBookClick(int position) {
                activity.addFragment(
                        FragmentAudioBookDetail.newInstance(new BookCache(j()), adapter.getAudioBook(position)), true);
            }
        });
        adapter.setOnLoadMoreListener(new Runnable() {
            @Override
            public void run() {
                loadAudioBooks();
            }
        });
    }

    @Override
    public void onSaveFragmentState(Bundle outSate) {
        Logger.debug(TAG, "onSaveFragmentState");
        ArrayList<AudioBook> audioBooks = getAudioBooks();
        AudioBookLoader audioBookLoader = getAudioBookLoader();
        searchData.saveSearchData(outSate);
        outSate.putString("list.audio.book", "");
        listCache.save(new Gson().toJson(audioBooks));
        outSate.putSerializable("GET_BOOK_STATUS", getStatus());
        outSate.putInt("offset.request", audioBookLoader.getOffset());
        outSate.putParcelable("layout.recycle.state", getRecyclerView().getLayoutManager().onSaveInstanceState());
    }

    @Override
    protected void onViewCreated(View view) {
        search.a(this);
        setupLayoutManager();
    }

    /**
     * The toolbar title is the search title, and the navigation icon acts as back. Any menu item
     * click opens the search box, because the listener does not check which item was chosen.
     */
    private void setupToolbar() {
        toolbar.setTitle(searchData.getSearchTitle());
        toolbar.a(R.menu.search_v2);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearchBox();
                return true;
            }
        });
    }

    /**
     * Each search history string is wrapped in a SearchResult with the history icon and passed to
     * search one at a time. The menu listener sets the box to GONE and hides the keyboard. Of the
     * search callbacks, b() calls hideSearchBox, b(String) retitles the toolbar and runs
     * performSearch, and both a callbacks do nothing.
     */
    public void showSearchBox() {
        Analytics.logEvent("search_book", "open_box", "");
        ArrayList<String> books = prefs.getSearchHistory();
        search.a(R.id.menu_search_v2, l());
        for (int i = 0; i < books.size(); i++) {
            SearchResult option = new SearchResult(books.get(i), getResources()
                    .getDrawable(R.drawable.ic_history));
            search.a(option);
        }
        search.setMenuListener(new SearchBox.MenuListener() {
            @Override
            public void onMenuClick() {
                search.setVisibility(View.GONE);
                hideKeyboard();
            }
        });
        search.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void b() {
                hideSearchBox();
            }

            @Override
            public void b(String searchTerm) {
                toolbar.setTitle(searchTerm);
                performSearch(searchTerm);
            }

            @Override
            public void a() {
            }

            @Override
            public void a(String searchTerm) {
            }
        });
    }

    protected void hideSearchBox() {
        search.a(l());
    }

    /**
     * The term is stored in search history, then a new FragmentSearch is built and handed to
     * activity.addFragment instead of reloading this one. Its SearchData gets the trimmed term,
     * the raw term, the fixed value 4 and null.
     */
    private void performSearch(String searchTerm) {
        hideKeyboard();
        prefs.addSearchHistory(searchTerm);
        FragmentSearch fragment = FragmentSearch.newInstance(new SearchData(searchTerm.trim(), searchTerm, 4, null));
        activity.addFragment(fragment, true);
    }

    /**
     * The column count is how many item widths fit into the screen width less the list margin on
     * both sides, and integer division drops the remainder. For example, a 1080 px screen with a
     * 24 px margin and a 320 px item width gives (1080 - 48) / 320 = 3 columns.
     */
    private void setupLayoutManager() {
        int screenWidth = ScreenUtils.getScreenSize(l()).x -
                2 * ((int) getResources().getDimension(R.dimen.layout_book_list_margin));
        int width = (int) getResources().getDimension(R.dimen.book_item_layout_width);
        final int spanCount = screenWidth / width;
        layoutManager = new GridLayoutManager(l(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0, 1 and 2 take a whole row of spanCount columns; type 3 and any
                // other type take one column.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 0:
                        return spanCount;
                    case 1:
                        return spanCount;
                    case 2:
                        return spanCount;
                    case 3:
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupRecyclerView() {
        // Passes the layout manager's b() value to the loader through setColumnCount, attaches the
        // adapter, and hands a new scroll listener to recyclerView.
        audioBookLoader.setColumnCount(layoutManager.b());
        recyclerView.setAdapter(adapter);
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.H();
                lastVisibleItem = layoutManager.n();
                if (adapter.getLoadState() == LoadState.LOADING) {
                    if (totalItemCount > previousTotal) {
                        previousTotal = totalItemCount;
                    }
                }
                if (adapter.getLoadState() == LoadState.DONE_CHUNK) {
                    if ((totalItemCount - visibleItemCount)
                            <= (lastVisibleItem + visibleThreshold)) {
                        Logger.info(TAG, "End has been reached-> load new data");
                        if (getStatus() == LoadState.DONE_CHUNK) {
                            Logger.info(TAG, "Bind when scroll");
                            loadAudioBooks();
                        }
                    }
                }
            }
        });
    }

    /**
     * LOADING is set before the request starts, which blocks repeat requests from scrolling. A
     * page shorter than getLimit is treated as the last one (DONE_ALL), a full page as DONE_CHUNK,
     * and the offset grows by the page size. With limit 20 and offset 40, a 12-book response gives
     * DONE_ALL and offset 52. An empty response gives DONE_ALL. If the adapter then holds no
     * books, the state becomes DONE_ALL_NO_DATA. The error callback sets ERROR.
     */
    public void loadAudioBooks() {
        Logger.debug(TAG, "onBindData");
        setStatus(LoadState.LOADING);
        audioBookLoader.execute(new p.b<ArrayList<AudioBook>>() {
            @Override
            public void a(ArrayList<AudioBook> response) {
                if (response.size() > 0) {
                    if (response.size() < audioBookLoader.getLimit()) {
                        setStatus(LoadState.DONE_ALL);
                    } else {
                        setStatus(LoadState.DONE_CHUNK);
                    }
                    audioBookLoader.setOffset(audioBookLoader.getOffset() + response.size());
                    appendBooks(response);
                } else {
                    setStatus(LoadState.DONE_ALL);
                }

                if ((adapter.getLoadState() == LoadState.DONE_CHUNK)
                        || (adapter.getLoadState() == LoadState.DONE_ALL)) {
                    if (adapter.getAudioBooks().size() == 0) {
                        setStatus(LoadState.DONE_ALL_NO_DATA);
                    }
                }
            }
        }, new p.a() {
            @Override
            public void a(u error) {
                setStatus(LoadState.ERROR);
            }
        });
    }

    /**
     * notifyDataSetChanged redraws the whole grid after the adapter's list grows. Page loads and
     * state restore both add books through here.
     */
    public void appendBooks(ArrayList<AudioBook> books) {
        adapter.addAudioBooks(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onactivityresult fragment", String.valueOf(requestCode));
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            search.a(matches);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public ArrayList<AudioBook> getAudioBooks() {
        return adapter.getAudioBooks();
    }

    public AudioBookLoader getAudioBookLoader() {
        return audioBookLoader;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void e() {
        super.e();
        Logger.debug(TAG, "onStop");
        audioBookLoader.cancel();
    }

    /**
     * The fragment keeps no copy of the load state. The adapter is its only store, so the adapter
     * must exist before setStatus or getStatus is called.
     */
    private void setStatus(final LoadState state) {
        Logger.debug(TAG, "set status: " + state);
        adapter.setLoadState(state);
    }

    private LoadState getStatus() {
        return adapter.getLoadState();
    }
}
