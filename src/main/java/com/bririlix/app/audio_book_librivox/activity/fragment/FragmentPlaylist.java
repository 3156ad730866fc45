/*
 * Shows the bookshelf as a grid and supports deleting several books at once. selectedBooks maps
 * grid positions to books and is the same map the adapter holds, so each change is followed by
 * notifyDataSetChanged to redraw. With nothing selected, a tap opens the book; otherwise taps and
 * long presses go through toggleSelection, which keeps the toolbar title, delete action,
 * navigation icon and drawer in step with the selection. The delete action removes the selected
 * books from the adapter and the data manager, then returns the toolbar to its default state.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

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
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.activity.BookActivity;
import com.bririlix.app.audio_book_librivox.adapter.BookGridAdapter;
import com.bririlix.app.audio_book_librivox.item.AudioBook;
import com.bririlix.app.audio_book_librivox.view.MyGridView;

import java.util.HashMap;
import java.util.Map;

public class FragmentPlaylist extends BaseFragment {
    @BindView(R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Keys are adapter positions at the time of selection, so the map must be emptied whenever the
     * list contents change.
     */
    private Map<Integer, AudioBook> selectedBooks;
    private BookGridAdapter adapter;

    public static FragmentPlaylist newInstance() {
        FragmentPlaylist fragment = new FragmentPlaylist();
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playlist;
    }

    @Override
    protected void setUpContent() {
        Analytics.logEvent("open_feature", "playlist", "");
        activity.setToolbar(toolbar);
        toolbar.setTitle(R.string.bookshelf);
        toolbar.a(R.menu.menu_shelf);
        // Delete stays hidden until at least one book is selected.
        toolbar.getMenu().findItem(R.id.delete).setVisible(false);
        selectedBooks = new HashMap<>();
        adapter = new BookGridAdapter(activity, dataManager.getBookshelf());
        gridView.setAdapter(adapter);
        gridView.setDrawSelectorOnTop(true);
        // The adapter gets the same map instance, so it reads the live selection.
        adapter.selectedBooks = selectedBooks;

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Once any book is selected, taps only toggle selection instead of opening books.
                if (selectedBooks.size() == 0) {
                    Intent intent = new Intent(l(), BookActivity.class);
                    Bundle bundle = new Bundle();
                    // The book is stored as a JSON string under its id, and only the id travels in
                    // the book_id extra.
                    f gson = new g().b().c();
                    String bookId = adapter.getItem(position).getId();
                    String bookStr = gson.a(adapter.getItem(position));
                    bookStorage.saveBook(bookId, bookStr);
                    bundle.putString("book_id", bookId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    toggleSelection(position);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so it is not also delivered as a click.
                toggleSelection(position);
                return true;
            }
        });

        toolbar.getMenu().findItem(R.id.delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                for (Map.Entry<Integer, AudioBook> entry : selectedBooks.entrySet()) {
                    adapter.remove(entry.getValue());
                    dataManager.removeBook(entry.getValue());
                }
                // The count is read before the clear below; 3 gives "Delete 3 books from your
                // bookshelf", while 1 gives the singular form.
                int n_remove = selectedBooks.size();
                if (n_remove>1) {
                    showMessage("Delete " + String.valueOf(n_remove)+ " books from your bookshelf");
                } else {
                    showMessage("Delete " + String.valueOf(n_remove)+ " book from your bookshelf");
                }

                // Clearing is required because removing books shifts the positions the keys refer
                // to.
                selectedBooks.clear();
                adapter.notifyDataSetChanged();
                toolbar.setTitle(R.string.bookshelf);
                toolbar.getMenu().findItem(R.id.delete).setVisible(false);
                activity.enableDrawer();
                activity.setToolbar(toolbar);
                return true;
            }
        });
    }

    private void toggleSelection(int position) {
        // Tapping position 2 twice: the first call stores the book at 2, and the second removes
        // it, leaving the map as before.
        if (selectedBooks.containsKey(position)) {
            selectedBooks.remove(position);
        } else {
            selectedBooks.put(position, adapter.getItem(position));
        }
        if (selectedBooks.size() > 0) {
            toolbar.getMenu().findItem(R.id.delete).setVisible(true);
            // With positions 2 and 5 selected the title reads "2 books selected"; dropping one
            // gives "1 book selected".
            int n = selectedBooks.size();
            if (n>1) {
                toolbar.setTitle(String.valueOf(n) +" books selected");
            } else {
                toolbar.setTitle(String.valueOf(n) +" book selected");
            }
            activity.disableDrawer();
            toolbar.setNavigationIcon(R.drawable.ic_check);
            // The check icon acts as a cancel: it drops the whole selection without deleting and
            // restores the default toolbar.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBooks.clear();
                    adapter.notifyDataSetChanged();
                    toolbar.getMenu().findItem(R.id.delete).setVisible(false);
                    toolbar.setTitle(R.string.bookshelf);
                    activity.enableDrawer();
                    activity.setToolbar(toolbar);

                }
            });

        } else {
            // An empty selection restores the same default toolbar and drawer as the cancel path.
            toolbar.getMenu().findItem(R.id.delete).setVisible(false);
            toolbar.setTitle(R.string.bookshelf);
            activity.enableDrawer();
            activity.setToolbar(toolbar);
        }

        adapter.notifyDataSetChanged();
    }
}
