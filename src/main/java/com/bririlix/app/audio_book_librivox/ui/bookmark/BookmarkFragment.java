/*
 * Shows a tabbed pager of bookmark pages: the injected adapter fills the ViewPager, and two
 * listeners keep the selected tab and the shown page in step, logging each tab choice. The view
 * model is built through the injected factory in createViewModel and gets this fragment as
 * navigator in onCreate, so the factory must be set first. On resume the hosting MainActivity
 * hides its bottom navigation, and once the listeners are attached the tab titles are copied into
 * their custom views.
 */
package com.bririlix.app.audio_book_librivox.ui.bookmark;

import base.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.binding.TabbedPagerBinding;
import app.list.SimplePagerAdapter;
import app.navigation.BookmarkViewModel;

import com.google.android.material.tabs.TabLayout;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

public class BookmarkFragment extends BaseFragment<TabbedPagerBinding, BookmarkViewModel> {

    /**
     * Assigned only in createViewModel; onCreate reads it right after super.onCreate, so that call
     * must already have built it.
     */
    private BookmarkViewModel viewModel;

    SimplePagerAdapter pagerAdapter;

    ViewModelProvider.Factory viewModelFactory;

    private TabbedPagerBinding binding;



    // Puts each tab's text into its custom view; the first tab is left as it is
    private void updateTabTitles() {
        // Each tab from here on must have a custom view holding R.id.tab_title, or the lookup
        // throws a NullPointerException.
        for (int i = 1; i < binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(i);
            TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
            textView.setText(tab.getText());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null while the fragment is detached; when present it must be a
        // MainActivity, since the cast is unchecked.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomNavVisibility(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Logged before super.onViewCreated, with the class name as the screen name.
        AnalyticsTracker.logOnFragmentViewCreate(BookmarkFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        binding.pager.setAdapter(pagerAdapter);
        binding.tabs.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                AnalyticsTracker.logOnTabLibrarySelected(tab.getPosition());
                binding.pager.setCurrentItem(tab.getPosition(), true);

            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, whose listener then asks the pager for the
                // page it already shows, so the round ends there.
                binding.tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateTabTitles();
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookmark;
    }

    @Override
    public BookmarkViewModel createViewModel() {
        // Scoped to this fragment, so the same BookmarkViewModel comes back across configuration
        // changes; viewModelFactory must be injected before this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookmarkViewModel.class);
        return viewModel;
    }

}
