/*
 * Shows one category of top audiobooks, chosen by the "TYPE" argument, in a paged grid, and keeps
 * every page fetched so far in bookCache. initViews builds the grid layout manager, which initData
 * needs to be in place. initData then creates the loader and adapter, attaches them, and either
 * restores the cached list or starts the first load. Later pages come from loadBooks, called by
 * the scroll listener near the end or by the adapter's retry callback, each starting at an offset
 * equal to the books already shown. The adapter's status is the shared state, and only DONE_CHUNK
 * lets scrolling start another load.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.a.b.p;
import com.a.b.u;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.AudioBookListAdapter;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.listener.OnBookClickListener;
import com.bririlix.app.audio_book_librivox.task.TopBooksTask;
import com.bririlix.app.audio_book_librivox.utils.Logs;
import com.bririlix.app.audio_book_librivox.utils.ScreenUtils;
import com.bririlix.app.audio_book_librivox.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentTopBooks extends BaseFragment {
    // debug
    private final String logTag = FragmentTopBooks.class.getSimpleName();

    // views
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // data
    private AudioBookListAdapter adapter;
    private TopBooksTask loader;
    private GridLayoutManager layoutManager;
    private int visibleItemCount, firstVisibleItem;

    /**
     * One instance both writes and parses the cached list, so both sides use the same settings.
     */
    private Gson gson;
    /**
     * Selects which top list the loader requests and which bookCache slot holds it; read from the
     * arguments in initData.
     */
    private int type;

    private int lastVisibleItem = 0;
    private int maxLoadingPosition = 0;

    // load more when the end of the list is this close
    private int visibleThreshold = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_top_books;
    }

    @Override
    protected void initViews(View v) {
        Logs.info(logTag, "initViews");
        initLayoutManager();
    }

    @Override
    protected void initData() {
        // The "TYPE" key must match the one written by newInstance.
        type = h().getInt("TYPE");
        gson = new GsonBuilder().b().c();
        loader = new TopBooksTask(l(), type);

        initAdapter();
        // initRecyclerView reads layoutManager, so initViews must already have run; initAdapter
        // comes first because the recycler and the span lookup both use adapter.
        initRecyclerView();

        String cacheBooks = bookCache.load(type);
        // An empty cache means nothing for this type was stored before, so the first page is
        // fetched; HAVE_NOT_LOAD is replaced by LOADING straight away inside loadBooks.
        if (StringUtils.isEmpty(cacheBooks)) {
            setStatus(AudioBookListAdapter.Status.HAVE_NOT_LOAD);

            Logs.debug(logTag, "Bind when haven't loaded or resume loading");
            loadBooks();
        } else {
            Type collectionType = new TypeToken<ArrayList<AudioBook>>() {
            }.getType();
            // Restoring with DONE_CHUNK lets the scroll listener fetch the next page, whose offset
            // is the restored list size, so paging continues after the cached books.
            setBooks(gson.fromJson(cacheBooks, collectionType));
            setStatus(AudioBookListAdapter.Status.DONE_CHUNK);
        }
    }

    //////////////////////////////// INIT /////////////////////////////////////////////////////////////

    private void initLayoutManager() {
        // Items per row = (screen width − 2 × list margin) / item width, and integer division
        // floors the result: 1080 px wide, 16 px margins and 200 px items give 1048 / 200 = 5.
        final int itemPerRow = (ScreenUtils.getScreenSize(l()).x - 2 * (int) (m().getDimension(R.dimen.layout_book_list_margin))) / (int) m().getDimension(R.dimen.book_item_layout_width);
        layoutManager = new GridLayoutManager(l(), itemPerRow);
        layoutManager.a(new GridLayoutManager.c() {
            @Override
            public int a(int position) {
                // view types 0..2 take the whole row
                switch (adapter.b(position)) {
                    case 0:
                    case 1:
                    case 2:
                        return itemPerRow;
                    // Type 3 and any other type fill a single cell, so up to itemPerRow of them
                    // share a row.
                    case 3:
                        return 1;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        adapter = new AudioBookListAdapter(l(), new ArrayList<AudioBook>());
        adapter.setOnBookClickListener(new OnBookClickListener() {
            @Override
            public void onBookClick(int position) {
                navigator.openFragment(FragmentAudioBookDetail.newInstance(bookCache, adapter.getBook(position)), true);
            }
        });
        adapter.setOnRetryListener(new Runnable() {
            @Override
            public void run() {
                Logs.debug(logTag, "Bind when retry");
                loadBooks();
            }
        });
    }

    private void initRecyclerView() {
        // The loader is given the column count of the layout manager built in initLayoutManager.
        loader.setItemsPerRow(layoutManager.b());
        recyclerView.setAdapter(adapter);
        recyclerView.a(new RecyclerView.n() {

            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                // Worked example of the load-more test below: lastVisibleItem 20, visibleItemCount
                // 8 and firstVisibleItem 10 give 12 <= 12, so a load starts. The test passes only
                // at DONE_CHUNK, and loadBooks switches to LOADING at once, so later scroll events
                // start no duplicate request until a result arrives.
                visibleItemCount = recyclerView.getChildCount();
                lastVisibleItem = layoutManager.H();
                firstVisibleItem = layoutManager.n();

                if (adapter.getStatus() == AudioBookListAdapter.Status.LOADING && lastVisibleItem > maxLoadingPosition) {
                    maxLoadingPosition = lastVisibleItem;
                }

                // load more and cache
                if (adapter.getStatus() == AudioBookListAdapter.Status.DONE_CHUNK && lastVisibleItem - visibleItemCount <= firstVisibleItem + visibleThreshold) {
                    Logs.debug(logTag, "End has been reached-> load new data");
                    if (getStatus() == AudioBookListAdapter.Status.DONE_CHUNK) {
                        Logs.debug(logTag, "Bind when scroll");
                        loadBooks();
                    }
                }
            }
        });
    }

    //////////////////////////////////////// API /////////////////////////////////////////////////////////////

    /**
     * new data loading
     */
    public void loadBooks() {
        Logs.info(logTag, "onBindData");
        // set current status to continue load data action
        setStatus(AudioBookListAdapter.Status.LOADING);

        // The offset is the number of books already in the adapter, restored cached ones included,
        // so each request asks for the next page.
        loader.setOffset(adapter.getBooks().size());
        loader.execute(new p.b<ArrayList<AudioBook>>() {
            @Override
            public void a(ArrayList<AudioBook> audioBooks) {
                // add to adapter and cache
                if (audioBooks.size() > 0) {
                    // get array books
                    if (audioBooks.size() < loader.getLimit())
                        setStatus(AudioBookListAdapter.Status.DONE_ALL);
                    else
                        setStatus(AudioBookListAdapter.Status.DONE_CHUNK);

                    // A page shorter than loader.getLimit() is taken as the last one: with a limit
                    // of 20, 7 books give DONE_ALL and 20 give DONE_CHUNK. Status is set before
                    // the books are added, so the adapter's update already knows whether more
                    // pages remain.
                    addBooks(audioBooks);
                } else {
                    // get no books
                    setStatus(AudioBookListAdapter.Status.DONE_ALL);
                }

                // nothing loaded at all: show the no data status
                if ((adapter.getStatus() == AudioBookListAdapter.Status.DONE_CHUNK || adapter.getStatus() == AudioBookListAdapter.Status.DONE_ALL) && adapter.getBooks().size() == 0) {
                    // Reached when a request returns no books while the adapter is still empty; a
                    // later empty page keeps the shown books and stays DONE_ALL.
                    setStatus(AudioBookListAdapter.Status.DONE_ALL_NO_DATA);
                }
            }
        }, new p.a() {
            @Override
            public void a(u error) {
                // volley error (network, server, time out..)
                setStatus(AudioBookListAdapter.Status.ERROR);
            }
        });
    }

    /**
     * add new data to adapter and cache
     *
     * @param audioBooks new data
     */
    public void addBooks(ArrayList<AudioBook> audioBooks) {
        // Appends after the existing books, then saves the whole accumulated list, not only the
        // new page, as JSON under type, so the next initData restores every page loaded so far.
        adapter.addBooks(audioBooks);
        adapter.e();

        bookCache.save(type, gson.toJson(adapter.getBooks()));
    }

    /**
     * Replaces the adapter's list without writing to bookCache, since initData calls it only with
     * books just read from there.
     */
    private void setBooks(ArrayList<AudioBook> books) {
        adapter.setBooks(books);
        adapter.e();
    }

    @Override
    public void e() {
        super.e();
        Logs.info(logTag, "onStop");
        // Any request the loader still has running is cancelled here, and the retry is offered.
        loader.cancel();
        // A cancelled request delivers no result to move the status out of LOADING, which would
        // keep scroll loading blocked; ERROR leaves the retry callback, which calls loadBooks, as
        // the way to resume.
        if (getStatus() == AudioBookListAdapter.Status.LOADING) {
            setStatus(AudioBookListAdapter.Status.ERROR);
        }
    }

    /**
     * The type is stored under "TYPE" in the bundle passed to g, and initData reads it back with
     * the same key.
     */
    public static FragmentTopBooks newInstance(int type) {
        FragmentTopBooks fragment = new FragmentTopBooks();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.g(bundle);
        return fragment;
    }

    /**
     * Every status change goes through here, so each one is logged before the adapter gets it.
     */
    private void setStatus(AudioBookListAdapter.Status status) {
        Logs.info(logTag, "set status: " + status);
        adapter.setStatus(status);
    }

    private AudioBookListAdapter.Status getStatus() {
        return adapter.getStatus();
    }
}
