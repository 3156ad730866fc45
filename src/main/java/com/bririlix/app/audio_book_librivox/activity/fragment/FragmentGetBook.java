/*
 * Shows a paged grid of audio books of one type and loads further pages as the user scrolls near
 * the end. The load status is kept only in the adapter, and it decides which loads start.
 * onResumeFragment starts one while nothing has loaded or a load was cut off, the scroll listener
 * asks for the next page only after a chunk finished, and the retry listener restarts after an
 * error. Each successful response moves the loader's offset forward by the number of books
 * received and appends them to the adapter. setupRecyclerView dereferences layoutManager, which
 * only setupLayoutManager creates, so that has to have run first.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.BookAdapter;
import com.bririlix.app.audio_book_librivox.data.BookLoader;
import com.bririlix.app.audio_book_librivox.util.Logger;
import com.bririlix.app.audio_book_librivox.util.ScreenUtils;
import com.bririlix.app.audio_book_librivox.item.AudioBook;

import java.util.ArrayList;

public class FragmentGetBook extends BaseFragment {
    private final static String TAG = FragmentGetBook.class.getSimpleName();


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int bookType;
    private GridLayoutManager layoutManager;
    /**
     * Refreshed on every scroll event and used only for the end-of-list check in onScrolled.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int lastLoadedPosition = 0;

    //------ Load Page
    private BookLoader bookLoader;
    /**
     * Number of extra items before the end at which the next page is requested. With 20 items, 6
     * on screen and a threshold of 2, loading starts once the first visible position reaches 12.
     */
    private int visibleThreshold = 2;


    private BookAdapter adapter;

    /**
     * The type is stored under "type", the same key initData reads back.
     */
    public static FragmentGetBook newInstance(int type) {
        Logger.debug(TAG, "getInstance");
        FragmentGetBook f = new FragmentGetBook();

        Bundle args = new Bundle();
        args.putInt("type", type);
        f.g(args);

        return f;
    }

    //-------------------------------------------------
    //               OVER RIDE : BASE
    //-------------------------------------------------
    @Override
    protected void initData() {
        Logger.debug(TAG, "initDataWhenCreateNew");

        //type
        bookType = h().getInt("type");
        bookLoader = new BookLoader(k(), bookType);

        setupAdapter();
        setupRecyclerView();

        // Starting at HAVE_NOT_LOAD is what makes onResumeFragment run the first load.
        setStatus(BookAdapter.LoadStatus.HAVE_NOT_LOAD);
    }

    /**
     * Rebuilds the loader and adapter from the keys written in onSaveFragmentState. If the saved
     * status was LOADING, onResumeFragment starts that load again.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        //type
        bookType = savedInstanceState.getInt("type");
        bookLoader = new BookLoader(k(), bookType);

        setupAdapter();
        setupRecyclerView();

        if (savedInstanceState.containsKey("GET_BOOK_STATUS"))
            setStatus((BookAdapter.LoadStatus) savedInstanceState.getSerializable("GET_BOOK_STATUS"));
        //set book list
        if (savedInstanceState.containsKey("list.audio.book")) {
            Logger.debug(TAG, "get list audio not null");
            // The offset is restored before the books are re-added, so the next request continues
            // after the restored list instead of fetching page one again.
            bookLoader.setOffset(savedInstanceState.getInt("offset.request"));
            addBooks((ArrayList<AudioBook>) savedInstanceState.getSerializable("list.audio.book"));
            Parcelable stat = savedInstanceState.getParcelable("layout.recycle.state");
            recyclerView.getLayoutManager().a(stat);
        }
    }

    /**
     * The books stay in the existing adapter, which is re-attached here together with the scroll
     * listener.
     */
    @Override
    protected void saveBackStack() {
        Logger.debug(TAG, "data not null -> save from back stack " + getBooks().size());
        setupRecyclerView();
    }

    @Override
    protected void onResumeFragment() {
        pendingBind = false;
        // LOADING is included because a request cancelled in e() leaves the status at LOADING with
        // no response coming. Without this, the list would stay stuck after a resume.
        if (getStatus() == BookAdapter.LoadStatus.HAVE_NOT_LOAD || getStatus() == BookAdapter.LoadStatus.LOADING) {
            Logger.info(TAG, "Bind when haven't loaded or resume loading");
            onBindData();
        }

    }

    //---------------------------------------------------------------------------
    //                              Implement Adapter
    //---------------------------------------------------------------------------

    private void setupAdapter() {
        //init adapter -
        adapter = new BookAdapter(k(), new ArrayList<>());
        // Opens the detail fragment for the book at the clicked position, passing it under the key
        // "audio_book".
        adapter.setOnBookClickListener(new BookAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(AudioBook audioBook, int position) {
                FragmentAudioBookDetail fragmentAudioBookDetail = new FragmentAudioBookDetail();
                Bundle bundle = new Bundle();
                bundle.putSerializable("audio_book", adapter.getBook(position));
                fragmentAudioBookDetail.g(bundle);
                navigator.openFragment(fragmentAudioBookDetail, true);
            }
        });

        // The adapter runs this after an error, which leaves the status at ERROR. It simply
        // repeats the load at the current offset.
        adapter.setOnRetryListener(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "Bind when retry");
                onBindData();
            }
        });

    }

    //----------------------------------------------------------
    //                      SAVE STATE
    //----------------------------------------------------------

    @Override
    public void onSaveFragmentState(Bundle outState) {
        // The keys written here must match those read in restoreState. The offset and the list are
        // saved together so a restored fragment resumes paging where it stopped.
        Logger.debug(TAG, "onSaveFragmentState");
        final ArrayList<AudioBook> list = getBooks();
        BookLoader mLoader = getLoader();

        //save
        outState.putInt("type", bookType);
        outState.putSerializable("list.audio.book", list);
        outState.putSerializable("GET_BOOK_STATUS", getStatus());
        outState.putInt("offset.request", mLoader.getOffset());
        outState.putParcelable("layout.recycle.state", getRecyclerView().getLayoutManager().d());
    }


    @Override
    protected void onViewCreated(View view) {
        setupLayoutManager();
    }

    //-------------------------------------------------------
    //                      Implement LayoutManager
    //-------------------------------------------------------
    private void setupLayoutManager() {
        //set column
        Point screenSize = ScreenUtils.getScreenSize(k());
        int mHorizontalMargin = (int) l().getDimension(R.dimen.layout_book_list_margin);
        int widthItem = (int) (l().getDimension(R.dimen.book_item_layout_width));
        // Integer division gives the number of whole items that fit across the screen after both
        // side margins. For example, a width of 1080, a margin of 16 and an item width of 300 give
        // (1080 - 32) / 300 = 3 columns.
        final int column = (screenSize.x - mHorizontalMargin * 2) / widthItem;
        layoutManager = new GridLayoutManager(k(), column);
        layoutManager.a(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types 0, 1 and 2 take the whole row
                switch (adapter.b(position)) {
                    case 0:
                    case 1:
                    case 2:
                        return column;
                }
                // Every other view type fills a single cell, so `column` of them share a row.
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    //--------------------------------------------------------
    //                   Implement Recycler View
    //--------------------------------------------------------
    private void setupRecyclerView() {
        bookLoader.setColumnCount(layoutManager.b());
        recyclerView.setAdapter(adapter);
        // A listener is added on each call, so each call to setupRecyclerView leaves one more
        // listener attached.
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                firstVisibleItem = layoutManager.F();
                totalItemCount = layoutManager.m();

                if (adapter.getStatus() == BookAdapter.LoadStatus.LOADING) {
                    if (firstVisibleItem > lastLoadedPosition) {
                        lastLoadedPosition = firstVisibleItem;

                    }
                }
                // Only a finished, non-final chunk allows another request. While LOADING, DONE_ALL
                // or ERROR, scrolling to the end starts nothing, which keeps two requests from
                // overlapping.
                if (adapter.getStatus() == BookAdapter.LoadStatus.DONE_CHUNK && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                    Logger.info(TAG, "End has been reached-> load new data");
                    if (getStatus() == BookAdapter.LoadStatus.DONE_CHUNK) {
                        Logger.info(TAG, "Bind when scroll");
                        onBindData();
                    }

                }
            }
        });
    }

    //-----------------------------------------------
    //              Implement Book
    //-----------------------------------------------

    public void onBindData() {
        Logger.debug(TAG, "onBindData");
        // LOADING is set before the request goes out, so the scroll listener does not start a
        // second request for the same page.
        setStatus(BookAdapter.LoadStatus.LOADING);
        bookLoader.loadBooks(new Response.Listener<ArrayList<AudioBook>>() {
            @Override
            public void onResponse(ArrayList<AudioBook> audioBooks) {
                if (audioBooks.size() > 0) {
                    // A page shorter than the loader's limit is taken as the last one. With a
                    // limit of 20, a response of 12 books sets DONE_ALL and moves the offset
                    // forward by 12.
                    if (audioBooks.size() < bookLoader.getLimit())
                        setStatus(BookAdapter.LoadStatus.DONE_ALL);
                    else setStatus(BookAdapter.LoadStatus.DONE_CHUNK);

                    bookLoader.setOffset(bookLoader.getOffset() + audioBooks.size());
                    addBooks(audioBooks);
                } else setStatus(BookAdapter.LoadStatus.DONE_ALL);

                // done all  or done chk - >  no data
                if ((adapter.getStatus() == BookAdapter.LoadStatus.DONE_CHUNK || adapter.getStatus() == BookAdapter.LoadStatus.DONE_ALL) && adapter.getBooks().size() == 0) {
                    setStatus(BookAdapter.LoadStatus.DONE_ALL_NO_DATA);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The offset is left unchanged, so a retry requests the same page.
                setStatus(BookAdapter.LoadStatus.ERROR);
            }
        });
    }

    public void addBooks(ArrayList<AudioBook> audioBooks) {
        // Books are appended to the adapter's existing list, which is also what getBooks returns
        // for saving.
        adapter.addBooks(audioBooks);
        adapter.e();
    }

    // GETTER


    public ArrayList<AudioBook> getBooks() {
        return adapter.getBooks();
    }

    public BookLoader getLoader() {
        return bookLoader;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    //----------------------------------------------------------
    //                      IMPLEMENT VIEW BINDING
    //----------------------------------------------------------
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_get_book;
    }

    /**
     * Calls the loader's cancel after the parent's e(). If this happens mid-request, the status
     * stays at LOADING, which onResumeFragment later treats as a load to restart.
     */
    @Override
    public void e() {
        super.e();
        Logger.debug(TAG, "onStop");
        bookLoader.cancel();
    }

    //------------------------------------------------------
    //                      STATUS CONTROLLER
    //------------------------------------------------------

    private void setStatus(BookAdapter.LoadStatus status) {
        Logger.debug(TAG, "set status: " + status);
        adapter.setStatus(status);
    }

    private BookAdapter.LoadStatus getStatus() {
        return adapter.getStatus();
    }
}
