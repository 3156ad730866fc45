/*
 * Lists genres read from a bundled asset, sorted by name, in a RecyclerView. Tapping a row hides
 * the search box, records the genre name with analytics as a screen, and shows a FragmentSearch
 * built from a SearchData carrying that genre's name and id. The layout id, recycler setup and
 * view initialisation are supplied as overrides of BaseFragment.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.f;
import com.google.gson.g;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.adapter.CategoryAdapter;
import com.bririlix.app.audio_book_librivox.adapter.ItemDividerDecoration;
import com.bririlix.app.audio_book_librivox.listener.OnBookClickListener;
import com.bririlix.app.audio_book_librivox.item.Category;
import com.bririlix.app.audio_book_librivox.item.SearchData;
import com.bririlix.app.audio_book_librivox.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentCategory extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private CategoryAdapter categoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void setupRecyclerView(View rootView) {
        LinearLayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(j());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.a(new ItemDividerDecoration(j()));
    }

    @Override
    protected void initViews() {
        // The whole asset is read and sorted synchronously here, before the adapter is attached.
        categoryAdapter = new CategoryAdapter(loadCategories());
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnBookClickListener(new OnBookClickListener() {
            @Override
            public void onBookClick(int position) {
                // The adapter position is mapped back to its Category, and both the name and the
                // id are taken from that same item.
                openCategory(categoryAdapter.getItem(position).getName(), categoryAdapter.getItem(position).getId());
            }
        });
    }

    private void openCategory(String name, String genreId) {
        hideSearchBox();
        analytics.trackScreen(name);
        SearchData searchData = new SearchData(name, genreId, 2, null);
        FragmentSearch fragmentSearch = FragmentSearch.newInstance(searchData);
        mainActivity.showFragment(fragmentSearch, true);
    }

    /**
     * Reads the asset data/genre line by line, passing each line to the gson object with
     * Category.class and appending the result. An IOException is logged and whatever was read
     * before it is kept, so a failed open returns an empty list. The reader is closed in finally,
     * and a failure on close is ignored.
     */
    private List<Category> loadCategories() {
        List<Category> categories = new ArrayList<>();
        f gson = new g().b().c();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(j().getAssets().open("data/genre")));

            String line = reader.readLine();
            while (line != null) {
                categories.add(gson.a(line, Category.class));
                line = reader.readLine();
            }
        } catch (IOException e) {
            Logger.error("Error", "read file asset error");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // String.compareTo is case-sensitive, so uppercase sorts before lowercase; for example,
        // "Zoology" comes before "art". A Category with a null name would throw here.
        Collections.sort(categories, new Comparator<Category>() {
            @Override
            public int compare(Category lhs, Category rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        return categories;
    }
}
