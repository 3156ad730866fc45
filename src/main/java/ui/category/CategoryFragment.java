/*
 * Shows one tab of a list screen: tab 0 lists categories, and any other tab lists languages.
 * CategoryViewModel loads either kind into its items list, and the injected ItemAdapter shows
 * them. The tab index travels through the fragment arguments and is copied into the view model in
 * onCreate. Loading starts in onViewCreated, once the list has its adapter. A click turns the
 * clicked item into search arguments and navigates to the search screen.
 */
package ui.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import app.binding.RecyclerListBinding;
import app.binding.adapters.NavHelper;

import utils.ViewUtils;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.Category;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;
import com.bririlix.app.audio_book_librivox.ui.home.HomeFragmentDirections;

import app.list.CategoryItemViewModel;
import app.list.ItemAdapter;

public class CategoryFragment extends BaseFragment<RecyclerListBinding, CategoryViewModel> implements ContextHolder, CategoryItemViewModel.ItemClickListener {

    /**
     * Package-private so CategoryFragmentInjector can assign it. It must be set before
     * createViewModel runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    private CategoryViewModel categoryViewModel;

    ItemAdapter adapter;
    private RecyclerListBinding recyclerListBinding;

    /**
     * Stores the index under "TAB_INDEX" for onCreate to read back; 0 selects categories.
     */
    public static CategoryFragment newInstance(int tabIndex) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_INDEX", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The element's type decides the search. A Category with id 12 gives SearchArgs(0, "12"),
        // titled with its private name. A String such as a language gives SearchArgs(4, language).
        // Any other element is ignored.
        if (categoryViewModel.items.get(position) instanceof Category) {
            Category category = (Category) categoryViewModel.items.get(position);
            String categoryName = category.getPrivateName();
            AnalyticsTracker.logClickItemCategory("category", categoryName);
            String categoryId = String.valueOf(category.getId());
            SearchArgs args = new SearchArgs(0, categoryId);
            args.setTitle(categoryName);
            NavHelper.navigateFromView(view, HomeFragmentDirections.toSearch(args));
        } else if (categoryViewModel.items.get(position) instanceof String) {
            String language = (String) categoryViewModel.items.get(position);
            AnalyticsTracker.logClickItemCategory("language", language);
            SearchArgs args = new SearchArgs(4, language);
            args.setTitle(language);
            NavHelper.navigateFromView(view, HomeFragmentDirections.toSearch(args));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // categoryViewModel is dereferenced after super.onCreate, so createViewModel must have run
        // by then.
        categoryViewModel.setNavigator(this);
        adapter.setItemClickListener(this);
        // Without arguments, for example when the fragment is created without newInstance, the
        // view model keeps its current tabIndex.
        if (getArguments() != null) {
            categoryViewModel.tabIndex = getArguments().getInt("TAB_INDEX", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AnalyticsTracker.logOnFragmentViewCreate(CategoryFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        recyclerListBinding = getViewDataBinding();
        ViewUtils.setUp(recyclerListBinding.list, 0);
        recyclerListBinding.list.setAdapter(adapter);
        // Runs on every view creation, so each new view reloads the tab's items.
        categoryViewModel.loadData();
    }

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public CategoryViewModel createViewModel() {
        // ViewModelProvider scopes the view model to this fragment, so the same instance survives
        // configuration changes. The result is also kept for onCreate and click handling.
        categoryViewModel = new ViewModelProvider(this, viewModelFactory).get(CategoryViewModel.class);
        return categoryViewModel;
    }

}
