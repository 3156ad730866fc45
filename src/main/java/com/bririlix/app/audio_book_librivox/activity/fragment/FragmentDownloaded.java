/*
 * Shows the downloaded audiobooks from AudioBookManager in a grid, with a selection mode for bulk
 * deletion. The selectedBooks map, shared with the grid adapter, acts as the mode switch. When it
 * is empty, a tap caches the book as JSON and opens BookActivity; otherwise taps toggle selection,
 * and a long press always toggles. While any book is selected, the toolbar shows a count, a check
 * icon that clears the selection, and a delete item, and the drawer is locked. Confirming delete
 * removes each selected book from the adapter and through AudioBookManager, then restores the
 * normal toolbar and drawer.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.google.gson.f;
import com.google.gson.g;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.BookGridAdapter;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.activity.BookActivity;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.item.AudioBookManager;
import com.bririlix.app.audio_book_librivox.utils.Logger;
import com.bririlix.app.audio_book_librivox.view.MyGridView;

import java.util.HashMap;
import java.util.Map;

public class FragmentDownloaded extends BaseFragment {

    @BindView(R.id.grid_view)
    MyGridView gridView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private BookGridAdapter downloadedAdapter;
    /**
     * Keys are grid positions at the time of selection and values the books at those positions;
     * the adapter receives this same map instance so it can render selection state.
     */
    private Map<Integer, AudioBook> selectedBooks;

    public static FragmentDownloaded newInstance() {
        return new FragmentDownloaded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    protected void initViews() {
        Analytics.logEvent("open_feature", "download", "");
        mainActivity.setupDrawerToggle(toolbar);
        toolbar.setTitle(R.string.downloaded);
        toolbar.a(R.menu.menu_shelf);
        // The delete item stays hidden until toggleSelection finds at least one selected book.
        toolbar.getMenu().findItem(R.id.delete).setVisible(false);
        selectedBooks = new HashMap<>();
        downloadedAdapter = new BookGridAdapter(l(), AudioBookManager.getInstance().getAllDownloadedBook());
        gridView.setAdapter(downloadedAdapter);
        gridView.setDrawSelectorOnTop(true);
        downloadedAdapter.selectedBooks = selectedBooks;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An empty map means the grid is not in selection mode, so a tap opens the book
                // instead of toggling it.
                if (selectedBooks.size() == 0) {
                    gridView.setSelection(i);
                    Intent intent = new Intent(l(), BookActivity.class);
                    Bundle bundle = new Bundle();
                    f gson = new g().b().c();
                    String json = gson.a((Object) downloadedAdapter.getItem(i));
                    String bookId = downloadedAdapter.getItem(i).getId();
                    // Only the id goes into the extras; the full book is saved as JSON in
                    // bookCache under that id before BookActivity starts.
                    bookCache.save(bookId, json);
                    bundle.putString("book_id", bookId);
                    intent.putExtras(bundle);
                    mainActivity.startActivity(intent);
                } else {
                    toggleSelection(i);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                toggleSelection(i);
                // Returning true consumes the long press, so the item click listener does not also
                // fire and toggle the same position twice.
                return true;
            }
        });
        toolbar.getMenu().findItem(R.id.delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                showDeleteDialog();
                return true;
            }
        });
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(l())
                .setTitle(R.string.action_delete_file)
                .setMessage(R.string.prompt_delete_book)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Each selected book is removed from the adapter's data and then deleted
                        // through AudioBookManager.
                        for (Map.Entry<Integer, AudioBook> e : selectedBooks.entrySet()) {
                            downloadedAdapter.remove(e.getValue());
                            Logger.debug("DELETE BOOK", "ID = " + e.getValue().getId());
                            AudioBookManager.getInstance().deleteAll(e.getValue());
                        }
                        // The count picks singular or plural text: 3 gives "Delete 3 books" and 1
                        // gives "Delete 1 book". The delete item is only visible when the count is
                        // above zero.
                        int size = selectedBooks.size();
                        if (size > 1) {
                            showMessage("Delete " + String.valueOf(size) + " books");
                        } else {
                            showMessage("Delete " + String.valueOf(size) + " book");
                        }
                        // Clearing is required because keys are positions, and removing items
                        // shifts the positions of those that remain, so stale keys would refer to
                        // other books.
                        selectedBooks.clear();
                        downloadedAdapter.notifyDataSetChanged();
                        toolbar.setTitle(R.string.downloaded);
                        toolbar.getMenu().findItem(R.id.delete).setVisible(false);
                        mainActivity.unlockDrawer();
                        mainActivity.setupDrawerToggle(toolbar);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Adds the position if absent and removes it if present, then rebuilds the toolbar from the
     * resulting count. For example, long-press 2 then tap 5 gives {2, 5} and "2 books selected";
     * tapping 2 gives "1 book selected"; tapping 5 empties the map and restores the normal
     * toolbar.
     */
    private void toggleSelection(int position) {
        if (selectedBooks.containsKey(position)) {
            selectedBooks.remove(position);
        } else {
            selectedBooks.put(position, downloadedAdapter.getItem(position));
        }
        if (selectedBooks.size() > 0) {
            toolbar.getMenu().findItem(R.id.delete).setVisible(true);
            int size = selectedBooks.size();
            if (size > 1) {
                toolbar.setTitle(String.valueOf(size) + " books selected");
            } else {
                toolbar.setTitle(String.valueOf(size) + " book selected");
            }

            mainActivity.lockDrawer();
            // This replaces the navigation icon and listener that setupDrawerToggle installed,
            // which is why each exit from selection calls setupDrawerToggle again after
            // unlockDrawer.
            toolbar.setNavigationIcon(R.drawable.ic_check);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedBooks.clear();
                    downloadedAdapter.notifyDataSetChanged();
                    toolbar.getMenu().findItem(R.id.delete).setVisible(false);
                    toolbar.setTitle(R.string.downloaded);
                    mainActivity.unlockDrawer();
                    mainActivity.setupDrawerToggle(toolbar);
                }
            });
        } else {
            toolbar.getMenu().findItem(R.id.delete).setVisible(false);
            toolbar.setTitle(R.string.downloaded);
            mainActivity.unlockDrawer();
            mainActivity.setupDrawerToggle(toolbar);
        }
        // Refreshes the grid so the adapter redraws the selection state from the shared map.
        downloadedAdapter.notifyDataSetChanged();
    }
}
