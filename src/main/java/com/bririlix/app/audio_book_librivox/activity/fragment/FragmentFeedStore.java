/*
 * Builds the store screen: a toolbar with a search action above four tabbed pages held by a
 * ViewPager. setUpContent attaches the pager adapter, fills it through populatePages, ties the
 * TabLayout to the pager, sets up the toolbar and registers a tab listener that logs analytics.
 * Any toolbar menu click opens the search box, filled with saved history. Submitted text goes
 * through performSearch, which records it and swaps in a search results fragment. Speech results
 * arriving in a(int,int,Intent) are passed to the same search box.
 */
package com.bririlix.app.audio_book_librivox.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.i;
import android.support.v4.app.n;
import android.support.v4.app.r;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.quinny898.library.persistentsearch.SearchBox;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.activity.Analytics;
import com.bririlix.app.audio_book_librivox.item.SearchData;
import com.bririlix.app.audio_book_librivox.utils.Logger;

import java.util.ArrayList;

public class FragmentFeedStore extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.searchbox)
    SearchBox search;
    /**
     * Simple name of the runtime class, used as the debug log tag.
     */
    private final String tag = getClass().getSimpleName();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private FeedPagerAdapter pagerAdapter;
    /**
     * Titles by page index; their order must match the order pages are added in populatePages, and
     * they also name the analytics events sent from the tab listener.
     */
    private final String[] tabTitles = {"CATEGORY","TOP LEARN ENGLISH","TOP MONTH","TRENDING"};

    public static FragmentFeedStore newInstance() {
        FragmentFeedStore fragment = new FragmentFeedStore();
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu_tab;
    }


    @Override
    protected void setUpContent() {
        Analytics.logEvent("open_feature", "feed_store", "");
        // The adapter keeps this list by reference, so it starts empty and populatePages fills it
        // after the adapter is attached.
        pagerAdapter = new FeedPagerAdapter(o(), new ArrayList<>());
        viewPager.setAdapter(pagerAdapter);
        populatePages();
        // Runs after populatePages so the pager already holds all four pages when the tabs are set
        // up from it.
        tabLayout.setupWithViewPager(viewPager);
        setupToolbar();
        activity.setToolbar(toolbar);
        tabLayout.a(new TabLayout.b() {
            @Override
            public void a(TabLayout.e tab) {
                // Only a value from 0 to tabTitles.length-1 indexes the title array; for 2 the
                // event is tab_TOP_MONTH, with spaces turned into underscores.
                if (tab.c()>=0&&tab.c()<tabTitles.length) {
                    Analytics.logEvent("tab_" + tabTitles[tab.c()].replaceAll(" ","_"), "open", "");
                }
            }

            @Override
            public void b(TabLayout.e tab) {

            }

            @Override
            public void c(TabLayout.e tab) {

            }
        });

        // The null check means nothing happens when the lookup finds no tab.
        TabLayout.e tab1 = tabLayout.a(1);
        if (tab1!=null)tab1.e();
    }

    private void setupToolbar() {
        toolbar.setTitle("Store");
        toolbar.a(R.menu.search_v2);
        // Any menu item click opens the search box and reports the click as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.c() {
            @Override
            public boolean a(MenuItem item) {
                showSearchBox();
                return true;
            }
        });

    }


    public void showSearchBox() {
        Analytics.logEvent("search_book", "open_box", "");
        // History is read fresh on each call, and each entry becomes a search item with the
        // history icon, in list order.
        final ArrayList<String> history = dataManager.getSearchHistory();
        search.a(R.id.menu_search_v2, l());
        //iterate through your array and add them as search items
        for(int i =0;i<history.size();i++){
            com.quinny898.library.persistentsearch.b item = new com.quinny898.library.persistentsearch.b(
                    history.get(i), m().getDrawable(R.drawable.ic_history));
            search.a(item);
        }
        // Closing from the menu hides the view before running the shared closeSearch step.
        search.setMenuListener(new SearchBox.a() {
            @Override
            public void a() {
                search.setVisibility(View.GONE);
                closeSearch();
            }
        });
        search.setSearchListener(new SearchBox.d() {

            @Override
            public void a() {
            }

            // The one-argument b hands the submitted text to performSearch, while the no-argument
            // b below restores the box.
            @Override
            public void b(final String item) {
                performSearch(item);
            }

            @Override
            public void a(String s) {
            }

            @Override
            public void b() {
                resetSearchBox();
            }
        });
    }

    protected void resetSearchBox() {
        search.a(l());
    }

    private void performSearch(String item) {
        // The box is closed and the query saved to history before the results fragment replaces
        // this one.
        closeSearch();
        dataManager.saveSearch(item);
        // The trimmed text goes first and the raw text second, so an input of " dickens " passes
        // "dickens" and " dickens ".
        SearchData searchData = new SearchData(item.trim(), item, 4, null);
        FragmentSearch searchFragment = FragmentSearch.newInstance(searchData);
        activity.replaceFragment(searchFragment,true);
    }

    /**
     * Adds pages in tabTitles order: the category page, then FragmentTopBooks with arguments 1, 2
     * and 3 for the learn-English, month and trending tabs.
     */
    private void populatePages() {
        FragmentCategory categoryStoreFragment = new FragmentCategory();
        pagerAdapter.addFragment(categoryStoreFragment);

        FragmentTopBooks learnFragment = FragmentTopBooks.newInstance(1);
        pagerAdapter.addFragment(learnFragment);

        FragmentTopBooks topMonthFragment = FragmentTopBooks.newInstance(2);
        pagerAdapter.addFragment(topMonthFragment);

        FragmentTopBooks topTrendingFragment = FragmentTopBooks.newInstance(3);
        pagerAdapter.addFragment(topTrendingFragment);

        pagerAdapter.c();
        // With four pages, a limit of 3 keeps every page within range of the current one, so no
        // page is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void a(final int requestCode, final int resultCode,
                                 final Intent intent) {

        // Every result is logged by request code, and the super call at the end runs for all
        // results, matched or not.
        Logger.debug(this.tag, String.valueOf(requestCode));
        // Voice recognition results are handed to the search box.
        if (requestCode == 1234
                && resultCode == Activity.RESULT_OK) {

            final ArrayList<String> matches = intent.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            search.a(matches);
        }
        super.a(requestCode, resultCode, intent);
    }

    public class FeedPagerAdapter extends r {
        /**
         * The list passed in by the caller; list order is page order.
         */
        private ArrayList<BaseFragment> fragments;

        public FeedPagerAdapter(n fm, ArrayList<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public void addFragment(BaseFragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public i a(int position) {
            return fragments.get(position);
        }

        @Override
        public int b() {
            return fragments.size();
        }

        /**
         * Positions past the last title fall back to the first, so position 5 would read CATEGORY.
         */
        @Override
        public CharSequence c(int position) {
            if (position<tabTitles.length) {
                return tabTitles[position];
            } else {
                return tabTitles[0];
            }
        }
    }
}
