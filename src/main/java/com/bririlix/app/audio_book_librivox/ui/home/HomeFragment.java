/*
 * Home screen with a tabbed pager and a search box. The injected adapter fills the ViewPager,
 * setupWithViewPager builds the tabs from it, and the screen opens on the third tab when one
 * exists. The view model is created through the injected factory and gets this fragment as its
 * HomeNavigator in onCreate, so its onSearchClick reaches openSearch, which navigates to the
 * search UI with the search box as a shared element.
 */
package com.bririlix.app.audio_book_librivox.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.binding.HomeBinding;
import app.binding.adapters.NavHelper;
import app.list.MainPagerAdapter;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import androidx.core.view.ViewCompat;

public class HomeFragment extends BaseFragment<HomeBinding, HomeViewModel>
    implements HomeNavigator {

    ViewModelProvider.Factory viewModelFactory;

    MainPagerAdapter adapter;

    private HomeViewModel viewModel;

    private HomeBinding binding;

    private final String tag = getClass().getSimpleName();

    @Override
    public void openSearch() {
        // The shared element name must equal the one set on searchInput in onViewCreated; binding
        // is only set there, so this works only after the view exists.
        FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
            .addSharedElement(binding.searchInput, "transitionEditText")
            .build();
        NavHelper.navigateFromViewWithExtras(binding.getRoot(),
            HomeFragmentDirections.toSearchUI(), extras
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unchecked cast requires the host activity to be MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setBottomNavVisibility(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = getViewDataBinding();

        AnalyticsTracker.logOnFragmentViewCreate(getScreenName());

        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager already links tabs and pages; the extra listener only adds a jump
        // without animation and the analytics log.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new com.google.android.material.tabs.TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition(), false);
                AnalyticsTracker.logOnTabBarChange(tab.getText());
            }

            @Override
            public void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {

            }
        });

        ViewCompat.setTransitionName(binding.searchInput, "transitionEditText");
        // Index 2 is the third tab; with fewer than three pages getTabAt returns null and the
        // pager's current tab stays selected.
        TabLayout.Tab tab = binding.tabLayout.getTabAt(2);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public HomeViewModel createViewModel() {
        // viewModelFactory must be set by HomeFragmentMembersInjector before this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
        return viewModel;
    }

}
