/*
 * Shows the details of one audiobook: its title, cover, description, first author, whether a text
 * version exists, bookmark state and download state, plus a paged list of more books by the same
 * author. The book travels between screens as JSON in the inherited bookCache, keyed by its id,
 * and only that id goes into the fragment arguments and saved state. The author and an
 * AudioBookLoader built from a SearchData for that author must exist before binding. They feed
 * loadMoreBooks, which advances the loader offset and keeps the paging status inside the adapter.
 * The download flow checks the network, the Wi-Fi-only preference and storage permission, then
 * asks whether to fetch the text, the audio or both. It gets the track list from disk metadata,
 * the cache or the network before handing everything to DownloadService. A download_finish
 * broadcast, listened for only while resumed, refreshes the downloaded icon.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quinny898.library.persistentsearch.SearchBox;
import com.quinny898.library.persistentsearch.SearchResult;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.BookListAdapter;
import com.bririlix.app.audio_book_librivox.adapter.BookListAdapter.LoadStatus;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.activity.BookActivity;
import com.bririlix.app.audio_book_librivox.activity.MainActivity;
import com.bririlix.app.audio_book_librivox.task.AudioBookLoader;
import com.bririlix.app.audio_book_librivox.task.AudioTrackLoader;
import com.bririlix.app.audio_book_librivox.cache.BookCache;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.AudioBookManager;
import com.bririlix.app.audio_book_librivox.item.AudioTrack;
import com.bririlix.app.audio_book_librivox.item.Author;
import com.bririlix.app.audio_book_librivox.item.SearchData;
import com.bririlix.app.audio_book_librivox.services.DownloadService;
import com.bririlix.app.audio_book_librivox.utils.AppUtils;
import com.bririlix.app.audio_book_librivox.utils.ImageLoader;
import com.bririlix.app.audio_book_librivox.utils.Logger;
import com.bririlix.app.audio_book_librivox.utils.ScreenUtils;
import com.bririlix.app.audio_book_librivox.utils.ShareUtils;
import com.bririlix.app.audio_book_librivox.utils.StringUtils;
import com.bririlix.app.audio_book_librivox.view.CircleImageView;
import com.bririlix.app.audio_book_librivox.view.NonScrollableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the inherited bookCache, localData and hostActivity fields, and on BaseFragment
 * calling the lifecycle hooks overridden here.
 */
public class FragmentAudioBookDetail extends BaseFragment {
    private static final String TAG = "FragmentAudioBookDetail";
    @BindView(R.id.searchbox) SearchBox search;
    @BindView(R.id.list_book_same_author) NonScrollableListView listBookSameAuthor;
    @BindView(R.id.img_book_mark) ImageView imgBookMark;
    @BindView(R.id.txt_book_title) TextView txtBookTitle;
    @BindView(R.id.img_author) CircleImageView imgAuthor;
    @BindView(R.id.img_book) ImageView imgBook;
    @BindView(R.id.txt_book_author) TextView txtBookAuthor;
    @BindView(R.id.txt_more_from_author) TextView txtMoreSameAuthor;
    @BindView(R.id.txt_book_des) TextView txtBookDes;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.txt_author_des) TextView txtAuthorDes;
    @BindView(R.id.btn_download) Button btnDownload;
    @BindView(R.id.btn_read) Button btnRead;
    @BindView(R.id.scroll_view) NestedScrollView scrollView;
    @BindView(R.id.txt_status_transcript) TextView txtStatusTranscript;
    @BindView(R.id.img_share) ImageView imgShare;
    @BindView(R.id.ad_choices_container) LinearLayout adChoicesContainer;
    @BindView(R.id.layout_ad_native) View layoutNativeAds;
    @BindView(R.id.native_ad_body) TextView nativeAdBody;
    @BindView(R.id.native_ad_call_to_action) Button nativeAdCallToAction;
    @BindView(R.id.native_ad_icon) ImageView nativeAdIcon;
    @BindView(R.id.native_ad_media) MediaView nativeAdMedia;
    @BindView(R.id.native_ad_social_context) TextView nativeAdSocialContext;
    @BindView(R.id.native_ad_title) TextView nativeAdTitle;

    /**
     * Can be null when nothing usable was cached for the id, so most click branches and
     * bindBookInfo check it first.
     */
    private AudioBook audioBook;
    /**
     * Never null once initSearchData has run: it is the book's first author, or a placeholder
     * named "Unknown".
     */
    private Author author;
    private BookListAdapter adapter;
    private SearchData searchData;
    /**
     * Its offset counts the related books already fetched; loadMoreBooks advances it and
     * restoreState sets it from the saved bundle.
     */
    private AudioBookLoader audioBookLoader;
    /**
     * Vertical scroll position, captured in onPause and onSaveInstanceState and reapplied with a
     * posted scrollTo once the views exist again.
     */
    private int scrollY;

    /**
     * Caches the whole book as JSON under its id and puts only the id in the arguments;
     * initDataWhenCreateNew reads it back from bookCache.
     */
    public static FragmentAudioBookDetail newInstance(BookCache bookCache, AudioBook audioBook) {
        FragmentAudioBookDetail fragment = new FragmentAudioBookDetail();
        Bundle args = new Bundle();
        args.putString("book_id", audioBook.getId());
        fragment.setArguments(args);
        bookCache.putBook(audioBook.getId(), new Gson().toJson(audioBook));
        Analytics.logEvent("audio_book_detail", "select", audioBook.getTitle());
        return fragment;
    }

    /**
     * Does not write to bookCache, so the book must already be cached under this id for
     * initDataWhenCreateNew to find it.
     */
    public static FragmentAudioBookDetail newInstanceById(String bookId) {
        FragmentAudioBookDetail fragment = new FragmentAudioBookDetail();
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        fragment.setArguments(args);
        Analytics.logEvent("audio_book_detail", "select", bookId);
        return fragment;
    }

    @Override
    protected void onViewCreated(View view) {
        search.a(this);
        // Runs before any loader exists; initSearchData and onDataLoaded later copy this span
        // count into the loader.
        updateSpanCount();
    }

    private void updateSpanCount(){
        int width = ScreenUtils.getScreenSize(getContext()).x;
        int size = (int) getResources().getDimension(R.dimen.book_item_layout_width);
        int margin = (int) getResources().getDimension(R.dimen.book_item_layout_margin);
        // Integer division floors the result. Example: width 1080, item 300, margin 20 gives (1080
        // - 20) / 320 = 3 columns. A screen narrower than one item plus margin gives 0.
        int spanCount = (width - margin) / (size + margin);
        listBookSameAuthor.setSpanCount(spanCount);
    }

    @Override
    protected void initDataWhenCreateNew() {
        Logger.debug(TAG, "initDataWhenCreateNew");
        initAdapter();
        // Gson returns null for a null string, so a cache miss leaves audioBook null and
        // bindBookInfo then shows its error toast.
        String json = bookCache.getBook(getArguments().getString("book_id"));
        audioBook = new Gson().fromJson(json, AudioBook.class);
        // Must follow the audioBook assignment, because the author, searchData and loader are all
        // derived from the book.
        initSearchData();
        // HAVE_NOT_LOAD makes bindBookInfo fetch the first page of related books.
        setStatus(LoadStatus.HAVE_NOT_LOAD);
    }

    @Override
    protected void restoreState(Bundle data) {
        // The adapter must be recreated before setStatus, because the status is stored in the
        // adapter.
        initAdapter();
        if (data.containsKey("GET_BOOK_STATUS")) {
            // A restored LOADING status makes bindBookInfo start the interrupted page again.
            setStatus((LoadStatus) data.getSerializable("GET_BOOK_STATUS"));
        }
        scrollY = data.getInt("scroll_y");
        // The id in the bundle is the book's id, or the argument id when the book was null, so it
        // matches the key onSaveInstanceState used.
        String bookJson = bookCache.getBook(data.getString("book_id"));
        audioBook = new Gson().fromJson(bookJson, AudioBook.class);
        Logger.debug(TAG, audioBook != null ? audioBook.getTitle() : "book not cached");
        initSearchData();
        // The value under this key is only a marker; the list itself was written to bookCache
        // under the book id.
        if (data.containsKey("list.audio.book")) {
            Logger.debug(TAG, "get list audio not null");
            String json = bookCache.getBookList(data.getString("book_id"));
            if (!StringUtils.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<AudioBook>>() {}.getType();
                ArrayList<AudioBook> books = new Gson().fromJson(json, type);
                // Restoring the offset before re-adding the books lets the next loadMoreBooks
                // continue after them instead of fetching them a second time.
                int offset = data.getInt("offset.request");
                audioBookLoader.setOffset(offset);
                addBooks(books);
            }
        }
        // Posting defers the scroll until the view has been laid out with the restored content, so
        // the saved position is in range.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scrollY);
            }
        });
    }

    @Override
    protected void onDataLoaded() {
        Logger.debug(TAG, "data not null -> save from back stack " + getBooks().size());
        // Reattaches the existing adapter with its books to the list view.
        listBookSameAuthor.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Span count is refreshed here as well, since the list may now have a different column
        // count than when the loader was built.
        audioBookLoader.setSpanCount(listBookSameAuthor.getSpanCount());
        // A scroll of 0 is the default top position, so nothing is posted for it.
        if (scrollY > 0){
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, scrollY);
                }
            });
        }
    }

    @Override
    protected void bindBookInfo() {
        // Hides the buttons and returns before author, toolbar or loading are touched, so nothing
        // below runs without a book.
        if (audioBook == null) {
            showToast("Something got error, try again later");
            setDownloadButtonsVisible(false);
            Analytics.logError(new Throwable("Audio book cannot load"));
            return;
        }
        setDownloadButtonsVisible(true);
        Analytics.logEvent("open_book_detail", audioBook.getTitle(), "");
        txtBookTitle.setText(audioBook.getTitle());
        ImageLoader.with(getContext()).load(audioBook.getUrlImage()).into(imgBook);
        // author is never null here because initSearchData substitutes a placeholder, but its
        // profile image may be, and then the avatar is removed from layout.
        String authorImg = author.getImgProfile();
        if (authorImg != null){
            ImageLoader.with(getContext()).load(authorImg).into(imgAuthor);
            imgAuthor.setVisibility(View.VISIBLE);
        } else {
            imgAuthor.setVisibility(View.GONE);
        }
        // A non-empty HTML link is what marks a text version as available; the same test picks the
        // choices in showDownloadDialog.
        if (audioBook.getLinkHtml() != null && audioBook.getLinkHtml().length() > 0){
            txtStatusTranscript.setText(Html.fromHtml("<font color=#415DAE>Text book is available</font>"));
        } else {
            txtStatusTranscript.setText(Html.fromHtml("<font color=#FF0000>Text book is not available</font>"));
        }
        txtBookAuthor.setText(author.getFullName());
        txtBookDes.setText(audioBook.getDescription());
        if (localData.isBookmarked(audioBook)) {
            imgBookMark.setImageResource(R.drawable.mic_bookmared);
        } else {
            imgBookMark.setImageResource(R.drawable.mic_bookmark);
        }
        // toUpperCase uses the default locale.
        txtMoreSameAuthor.setText(String.format("MORE FROM %s", author.getFullName().toUpperCase()));
        Logger.debug("Author description", author.getDescription());
        // A null or empty author description is shown as "N/A".
        txtAuthorDes.setText(author.getDescription() != null && author.getDescription().length() != 0 ? author.getDescription() : "N/A");
        setupToolbar();
        // Only a load that never started or was interrupted is started here; any other status
        // leaves the related list as it is.
        if (getStatus() == LoadStatus.HAVE_NOT_LOAD || getStatus() == LoadStatus.LOADING) {
            Logger.info(TAG, "Bind when haven't loaded or resume loading");
            loadMoreBooks();
        }

        updateDownloadIcon();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) getActivity();
        if (activity.nativeAd != null && activity.nativeAd.isAdLoaded()) {
            layoutNativeAds.setVisibility(View.VISIBLE);
            NativeAd ad = activity.nativeAd.getNativeAd();
            nativeAdTitle.setText(ad.f());
            nativeAdSocialContext.setText(ad.i());
            nativeAdBody.setText(ad.g());
            nativeAdCallToAction.setText(ad.h());
            NativeAd.downloadAndDisplayImage(ad.d(), nativeAdIcon);
            nativeAdMedia.setNativeAd(ad);
            // The child-count check makes repeated binds add the AdChoices view only once instead
            // of stacking copies.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
                adChoicesContainer.addView(adChoicesView);
            }

            // Only the ad title and the call-to-action button are registered as clickable inside
            // the ad layout.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            ad.registerViewForInteraction(layoutNativeAds, clickableViews);
        } else {
            layoutNativeAds.setVisibility(View.GONE);
        }

    }

    private void setDownloadButtonsVisible(boolean value){
        // INVISIBLE, unlike GONE, keeps the buttons' space so the layout does not shift.
        int code = value ? View.VISIBLE : View.INVISIBLE;
        btnDownload.setVisibility(code);
        btnRead.setVisibility(code);
    }

    /**
     * Shows the done icon only when the track list is non-empty, the HTML text is on disk and
     * every track's audio is on disk. Example: with 3 tracks and 2 saved, the icon is cleared.
     */
    private void updateDownloadIcon() {
        ArrayList<AudioTrack> tracks = getDownloadedTracks();
        boolean isDownloaded = tracks != null && tracks.size() != 0;
        isDownloaded = isDownloaded && AudioBookManager.getInstance().isDownloadedHtml(audioBook);
        // A null list, meaning no metadata on disk or in the cache, always counts as not
        // downloaded.
        if (tracks == null){
            isDownloaded = false;
        } else {
            for (AudioTrack track : tracks) {
                if (!AudioBookManager.getInstance().isDownloadedAudio(audioBook, track)) {
                    isDownloaded = false;
                }
            }
        }
        if (isDownloaded) {
            btnDownload.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_done, 0, 0, 0);
        } else {
            btnDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @OnClick({R.id.btn_download, R.id.btn_read, R.id.img_book_mark, R.id.btn_more_book_from_author, R.id.txt_read_more_book_des, R.id.txt_read_more_author_des, R.id.img_share})
    public void onClick(View view) {
        // Every branch except read and download checks audioBook first, since the dialogs and
        // bookmark actions dereference it.
        switch (view.getId()) {
            case R.id.btn_more_book_from_author:
                if (audioBook != null) {
                    openMoreFromAuthor();
                }
                break;
            case R.id.txt_read_more_author_des:
                if (audioBook != null) {
                    showTextDialog(author.getFullName(), author.getDescription());
                }
                break;
            case R.id.txt_read_more_book_des:
                if (audioBook != null) {
                    showTextDialog(audioBook.getTitle(), audioBook.getDescription());
                }
                break;
            case R.id.img_book_mark:
                if (audioBook != null) {
                    // The current bookmark state is read from localData each time, so the toggle
                    // and the icon follow the stored value.
                    if (localData.isBookmarked(audioBook)) {
                        localData.removeBookmark(audioBook);
                        imgBookMark.setImageResource(R.drawable.mic_bookmark);
                        showToast(getString(R.string.rm_bookmark));
                    } else {
                        localData.addBookmark(audioBook);
                        imgBookMark.setImageResource(R.drawable.mic_bookmared);
                        showToast(getString(R.string.add_bookmark));
                    }
                }
                break;
            case R.id.img_share:
                if (getContext() != null && audioBook != null){
                    ShareUtils.shareText(getContext(), "I'm very excited about this book: " + audioBook.getTitle()
                            + "\nhttps://play.google.com/store/apps/details?id=com.example.audiobook");
                }
                break;
            case R.id.btn_read:
                // The permission dialog is shown only on API 23+, for a book already downloaded,
                // when read permission is missing; otherwise the reader opens straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AudioBookManager.getInstance().isDownloadedBook(audioBook) && !AppUtils.hasReadPermission(getContext())) {
                    showReadPermissionDialog();
                } else {
                    openBookReader();
                }
                break;
            case R.id.btn_download:
                startDownloadFlow();
                break;
        }
    }

    /**
     * Only the id is passed, so BookActivity has to look the book up from that id itself.
     */
    private void openBookReader() {
        Intent intent = new Intent(hostActivity, BookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", audioBook.getId());
        intent.putExtras(bundle);
        hostActivity.startActivity(intent);
    }

    /**
     * Checks run in order: network, then the Wi-Fi-only preference on mobile data, then storage
     * permission. Setting pendingAction to 0 makes a later grant re-enter this method.
     */
    private void startDownloadFlow() {
        if (!ScreenUtils.isNetworkAvailable(getContext())) {
            showToast("No network available");
        } else if (ScreenUtils.isMobileNetwork(getContext()) && localData.isDownloadWifiOnly()) {
            showToast(getString(R.string.require_disable_wifi));
        } else {
            if (AppUtils.hasStoragePermission(getContext())) {
                showDownloadDialog();
            } else {
                pendingAction = 0;
                AppUtils.requestStoragePermission(getActivity(), 100);
            }
        }
    }

    private void initSearchData() {
        // Only the first listed author is used; a book with no authors gets the placeholder.
        if (audioBook != null && audioBook.getAuthors() != null && audioBook.getAuthors().size() > 0) {
            this.author = audioBook.getAuthors().get(0);
        } else {
            this.author = new Author("Unknown", "", "N/A");
        }
        // searchData drives both the related-books loader and the "more from author" search
        // screen.
        this.searchData = new SearchData(this.author.getFullName(), this.author.getId(), 3, this.audioBook);
        audioBookLoader = searchData.createTaskGetAudioBooks(getActivity());
        audioBookLoader.setSpanCount(listBookSameAuthor.getSpanCount());
    }

    private void initAdapter() {
        // Starts with an empty list; books are appended through addBooks.
        adapter = new BookListAdapter(getActivity(), new ArrayList<AudioBook>());
        adapter.setOnBookClickListener(new BookListAdapter.OnBookClickListener() {
            @Override
            public void onBookClick(AudioBook audioBook, int position) {
                // Uses the adapter item at the position; newInstance caches it and a new detail
                // screen is pushed on top.
                hostActivity.addFragment(FragmentAudioBookDetail.newInstance(bookCache, adapter.getItem(position))
                        , true);
            }
        });
        // Retry calls loadMoreBooks again at the same offset, because the error path does not
        // advance it.
        adapter.setOnRetryClickListener(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "Bind when retry");
                loadMoreBooks();
            }
        });
        listBookSameAuthor.setAdapter(adapter);
    }

    /**
     * Example with a limit of 10: 10 results give DONE_CHUNK and offset +10; 4 results give
     * DONE_ALL and offset +4; 0 results give DONE_ALL. An error sets ERROR and leaves the offset
     * unchanged.
     */
    public void loadMoreBooks() {
        Logger.debug(TAG, "onBindData");
        setStatus(LoadStatus.LOADING);

        audioBookLoader.load(new Response.Listener<ArrayList<AudioBook>>() {
            @Override
            public void onResponse(ArrayList<AudioBook> response) {
                if (response.size() > 0) {
                    if (response.size() < audioBookLoader.getLimit())
                        setStatus(LoadStatus.DONE_ALL);
                    else
                        setStatus(LoadStatus.DONE_CHUNK);
                    // The offset grows by the number of books received, not by the limit, so a
                    // short page still lines up with the next request.
                    audioBookLoader.setOffset(audioBookLoader.getOffset() + response.size());
                    addBooks(response);
                } else {
                    setStatus(LoadStatus.DONE_ALL);
                }

                // Tests the adapter's total count, not this response, so an empty list after a
                // finished load becomes DONE_ALL_NO_DATA.
                if ((adapter.getStatus() == LoadStatus.DONE_CHUNK || adapter.getStatus() == LoadStatus.DONE_ALL) && adapter.getBooks().size() == 0) {
                    setStatus(LoadStatus.DONE_ALL_NO_DATA);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setStatus(LoadStatus.ERROR);
            }
        });
    }

    /**
     * Opens a full-screen light dialog with the title and text in its own views; the close image
     * dismisses it.
     */
    private void showTextDialog(String title, String message) {
        final Dialog dialog = new Dialog(hostActivity, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(R.layout.dialog_text_detail);
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.dialog_text_detail_txt_content)).setText(message);
        ((TextView) dialog.findViewById(R.id.dialog_text_detail_txt_title)).setText(title);
        ((ImageView) dialog.findViewById(R.id.dialog_text_detail_btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The book list goes to bookCache as JSON, under this screen's book id, instead of into the
     * Bundle. The "list.audio.book" entry is only a marker that restoreState checks for.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug(TAG, "onSaveInstanceState" + scrollView.getScrollY());
        ArrayList<AudioBook> books = getBooks();
        // Falls back to the argument id when the book is null, so restoreState still finds the
        // same cache keys.
        outState.putString("book_id", audioBook != null ? audioBook.getId() : getArguments().getString("book_id"));
        outState.putString("list.audio.book", "");
        bookCache.putBookList(outState.getString("book_id"), new Gson().toJson(books));
        outState.putInt("scroll_y", scrollView.getScrollY());
        // Saving the status lets a load interrupted in LOADING resume after restore.
        outState.putSerializable("GET_BOOK_STATUS", getStatus());
        // The offset is saved so restored books are not fetched a second time.
        outState.putInt("offset.request", audioBookLoader.getOffset());
    }

    /**
     * Appends to the adapter's list and refreshes it; this is also how restored books return.
     */
    public void addBooks(ArrayList<AudioBook> books) {
        adapter.addBooks(books);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<AudioBook> getBooks() {
        return adapter.getBooks();
    }

    /**
     * Back navigation delegates to the host's onBackPressed, and any toolbar menu item opens the
     * search box.
     */
    private void setupToolbar() {
        toolbar.setTitle(audioBook.getTitle());
        toolbar.a(R.menu.search_v2);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.onBackPressed();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showSearchBox();
                return true;
            }
        });

    }

    /**
     * Adds each stored search-history entry as a result with a history icon before the listeners
     * are set.
     */
    public void showSearchBox() {
        ArrayList<String> arr = localData.getSearchHistory();
        search.a(R.id.menu_search_v2, getActivity());
        for (int x = 0; x < arr.size(); x++) {
            SearchResult option = new SearchResult(arr.get(x), getResources().getDrawable(
                    R.drawable.ic_history));
            search.a(option);
        }
        search.setMenuListener(new SearchBox.MenuListener() {

            @Override
            public void onMenuClick() {
                // The menu callback only hides the search box view.
                search.setVisibility(View.GONE);
            }

        });

        // Of these callbacks, only the two b overrides act: the one with a term submits it, the
        // other hides the box.
        search.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void a() {
            }

            @Override
            public void b(String searchTerm) {
                onSearchSubmitted(searchTerm);
            }

            @Override
            public void b() {
                hideSearchBox();
            }

            @Override
            public void a(String term) {
            }
        });
    }


    protected void hideSearchBox() {
        search.a(getActivity());
    }

    /**
     * History keeps the term as typed, while the query is built from the trimmed term; the new
     * search screen is pushed on top.
     */
    private void onSearchSubmitted(String searchTerm) {
        hideKeyboard();
        localData.addSearchHistory(searchTerm);
        FragmentSearch searchFragment = FragmentSearch.newInstance(new SearchData(searchTerm.trim(), searchTerm, 1, null));
        hostActivity.addFragment(searchFragment, true);
    }

    /**
     * Reuses the searchData built for this book's author rather than a new query.
     */
    private void openMoreFromAuthor(){
        hideKeyboard();
        FragmentSearch searchFragment = FragmentSearch.newInstance(searchData);
        hostActivity.addFragment(searchFragment, true);
    }

    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // With no HTML link only audio can be fetched, so the choices are audio or cancel. With a
        // link, the choices are the text only or text and audio, and the latter goes through
        // downloadAudio.
        if (audioBook.getLinkHtml() == null || audioBook.getLinkHtml().length() == 0) {
            builder.a(getString(R.string.download_audio),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            downloadAudio();
                        }
                    });
            builder.b(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
        } else {
            builder.a(getString(R.string.download_book_only),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            downloadBookOnly();
                        }
                    });
            builder.b(getString(R.string.download_book_audio),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            downloadAudio();
                        }
                    });
        }
        builder
                .b(getString(R.string.prompt_download_audio))
                .a(getString(R.string.action_download));

        // The dialog is built and shown only after both choice branches have set their buttons.
        builder.b().show();
    }

    /**
     * One choice asks for storage permission when read or write is missing, with pendingAction 1
     * so a grant opens the reader. The other opens the reader at once, online.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showReadPermissionDialog() {
        new AlertDialog.Builder(hostActivity)
                .a("Downloaded Book")
                .b("This book is downloaded. We need the read permission to read the downloaded files.")
                .a("Enable Read Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        boolean hasReadPermission = AppUtils.hasReadPermission(getContext());
                        boolean hasWritePermission = AppUtils.hasWritePermission(getContext());
                        if (!hasReadPermission || !hasWritePermission) {
                            pendingAction = 1;
                            AppUtils.requestStoragePermission(getActivity(), 100);
                        } else {
                            openBookReader();
                        }
                    }
                }).b("Read Book Online", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openBookReader();
            }
        }).c();
    }

    /**
     * Sends the book with an empty track list, and does not check the network or permission, which
     * startDownloadFlow did before the dialog.
     */
    public void downloadBookOnly() {
        if (!DownloadService.isExternalStorageAvailable()) {
            showToast("External storage is not available");
            return;
        }
        Intent intent = new Intent(hostActivity, DownloadService.class);

        intent.putExtra("AUDIO_BOOK_KEY", audioBook);
        intent.putExtra("AUDIO_TRACK_KEY", new ArrayList<AudioTrack>());
        intent.putExtra("filepath", "librivox");
        intent.putExtra("DOWNLOAD_TYPE_KEY", 0);

        hostActivity.startService(intent);
        showToast("Downloading");
    }

    /**
     * Downloads from a known track list when one exists, otherwise fetches it over the network
     * first.
     */
    public void downloadAudio() {
        ArrayList<AudioTrack> tracks = getDownloadedTracks();
        if (tracks != null && tracks.size() > 0) {
            downloadTracks(tracks);
        } else {
            fetchAudioTracksAndDownload();
        }
    }

    /**
     * Prefers track metadata written to disk, which needs read permission, then falls back to JSON
     * in bookCache. Returns null when neither source has data.
     */
    private ArrayList<AudioTrack> getDownloadedTracks() {
        if (AppUtils.hasReadPermission(getContext())
                && AudioBookManager.getInstance().isDownloadAudioFileData(audioBook.getId())) {
            Logger.debug("OnBindData", "Book downloaded");
            return AudioBookManager.getInstance().getTracksMetaDownloaded(audioBook.getId());
        } else {
            String json = bookCache.getTracks(audioBook.getId());
            if (!StringUtils.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<AudioTrack>>() {
                }.getType();
                ArrayList<AudioTrack> tracks = new Gson().fromJson(json, type);
                return tracks;
            }
        }
        return null;
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed on both success and error.
     */
    private void fetchAudioTracksAndDownload() {
        final ProgressDialog progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setTitle("Getting audio...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new AudioTrackLoader(hostActivity, audioBook.getId()).load(new Response.Listener<ArrayList<AudioTrack>>() {
            @Override
            public void onResponse(ArrayList<AudioTrack> response) {
                progressDialog.dismiss();
                downloadTracks(response);
                // Stores the fetched track list on disk when writing is allowed, else in
                // bookCache, so getDownloadedTracks finds it next time without a request.
                if (AppUtils.hasWritePermission(getContext())) {
                    AudioBookManager.getInstance().writeAudioFileData(audioBook.getId(), response);
                } else {
                    bookCache.putTracks(audioBook.getId(), new Gson().toJson(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showToast("Getting audio information error, please try again later");
            }
        });
    }

    /**
     * Returns early, in order: already fully downloaded, empty track list, no external storage. An
     * empty list sets isDownloaded false and falls through to the error toast.
     */
    private void downloadTracks(ArrayList<AudioTrack> tracks) {
        boolean isDownloaded = tracks.size() != 0 && AudioBookManager.getInstance().isDownloadedHtml(audioBook);
        for (AudioTrack track : tracks) {
            if (!AudioBookManager.getInstance().isDownloadedAudio(audioBook, track)) {
                isDownloaded = false;
            }
        }
        if (isDownloaded) {
            showToast("This book is downloaded.");
            return;
        }
        if (tracks.size() == 0) {
            showToast("Getting audio information error, please try again later");
            return;
        }
        if (!DownloadService.isExternalStorageAvailable()) {
            showToast("External storage is not available");
            return;
        }
        Intent intent = new Intent(getActivity(), DownloadService.class);

        intent.putExtra("AUDIO_BOOK_KEY", audioBook);
        intent.putExtra("AUDIO_TRACK_KEY", tracks);
        intent.putExtra("filepath", "librivox");
        intent.putExtra("DOWNLOAD_TYPE_KEY", 2);

        hostActivity.startService(intent);
        showToast("Downloading");
    }

    /**
     * Refreshes the done icon when a download_finish broadcast arrives; it is registered in
     * onResume and unregistered in onPause.
     */
    private BroadcastReceiver downloadFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDownloadIcon();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        hostActivity.registerReceiver(downloadFinishReceiver,new IntentFilter("download_finish"));
    }

    @Override
    public void onPause() {
        // Captures the scroll before pausing so a return to this fragment can restore it.
        scrollY = scrollView.getScrollY();
         super.onPause();
        if (downloadFinishReceiver != null) {
            hostActivity.unregisterReceiver(downloadFinishReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
        // Cancels the pending related-books request; if no response arrives, the status stays
        // LOADING, which bindBookInfo treats as a cue to load again.
        audioBookLoader.cancel();
    }

    /**
     * The status lives in the adapter, so the adapter must be created before any call.
     */
    private void setStatus(LoadStatus status) {
        Logger.debug(TAG, "set status: " + status);
        adapter.setStatus(status);
    }

    private LoadStatus getStatus() {
        return adapter.getStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_book_detail;
    }

    // 0: continue the download flow, 1: open the book reader after the permission is granted
    private int pendingAction = 0;
    /**
     * Request code 100 is shared by the download flow and the read dialog, so pendingAction picks
     * which one resumes. Only the first grant result is checked, and a denial is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.info(TAG, "request permission successful");
                if (pendingAction == 0){
                    startDownloadFlow();
                } else {
                    openBookReader();
                }
            } else {

                Logger.info(TAG, "request permission fail");
            }

        }
    }
}
