/*
 * Drives the search input screen: the user types or speaks a query, and submitting it logs
 * analytics, opens the results destination with a SearchArgs and saves the query to history.
 * onCreate needs the injected adapter and the view model already set, because it registers this
 * fragment as the view model's navigator and the adapter's click listener. It also decides whether
 * voice search is shown. onViewCreated then attaches the history list, loads stored queries, wires
 * the toolbar and keyboard listeners, pre-fills any query argument and focuses the text field.
 * Tapping a history entry runs that query through the same search path.
 */
package com.bririlix.app.audio_book_librivox.ui.search_ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.list.CategoryItemViewModel;
import app.list.ItemAdapter;
import base.BaseFragment;
import app.binding.SearchBinding;
import navargs.SearchQueryArgs;
import app.binding.adapters.NavHelper;
import app.binding.adapters.StartupPage;
import app.binding.adapters.StringUtils;

import com.bririlix.app.audio_book_librivox.AnalyticsTracker;
import com.bririlix.app.audio_book_librivox.R;
import com.bririlix.app.audio_book_librivox.data.model.api.SearchArgs;
import com.bririlix.app.audio_book_librivox.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SearchUIFragment extends BaseFragment<SearchBinding, SearchViewModel> implements SearchView, CategoryItemViewModel.ItemClickListener {
    /**
     * Set through SearchUIFragmentInjector; createViewModel passes it to ViewModelProvider to
     * obtain the SearchViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected adapter for the recent-search list; onCreate makes this fragment its click listener
     * and onViewCreated attaches it to the RecyclerView.
     */
    ItemAdapter<String> searchAdapter;
    private SearchBinding binding;
    private SearchViewModel viewModel;
    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply from
     * other activity results.
     */
    private final int speechRequestCode = 100;

    @Override
    public int getBindingVariable() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_ui;
    }

    @Override
    public SearchViewModel createViewModel() {
        // Kept in a field because the listener and search methods below use viewModel directly.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SearchViewModel.class);
        return viewModel;
    }

    private void focusSearchField() {
        binding.editText.requestFocus();
        showKeyboard();
    }

    private void onNavigationClick(View v) {
        AnalyticsTracker.logGoBack(getScreenName());
        NavHelper.navigateUp(binding.toolbar);
        hideKeyboard();
    }

    /**
     * Every search passes through here, whether it comes from the keyboard action or a history
     * tap. It closes the keyboard, logs the query and navigates with the query as both search text
     * and title, then saves the query to history.
     */
    private void search(String q) {
        hideKeyboard();
        AnalyticsTracker.logOpenSearch(getScreenName(), q);
        SearchArgs searchArgs = new SearchArgs(1, q);
        searchArgs.setTitle(q);
        SearchFragmentDirections.ActionSearchUIFragmentToSearchFragment action = SearchFragmentDirections.toSearchFragment(searchArgs);
        NavHelper.navigateFromView(binding.getRoot(), action);
        viewModel.addToHistory(q);
    }

    private void submitSearch() {
        String q = binding.editText.getText().toString();
        // Blank input is ignored. Otherwise surrounding whitespace is trimmed, so "  tolkien " is
        // searched and stored as "tolkien".
        if (!StringUtils.isBlank(q)) {
            search(q.trim());
        }
    }

    private void setupListeners() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_action_back);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setOnMenuItemClickListener(this::onClearHistoryClick);
        binding.editText.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the end of recentSearches are ignored rather than throwing.
        if (viewModel.recentSearches.size() > position) {
            search(viewModel.recentSearches.get(position));
        }
    }

    @Override
    public void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks the recognizer for the device's default locale, given as a language tag such as
        // "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // If no activity can handle the speech intent, the exception is swallowed and nothing
        // happens.
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException ignored) {
            // Not handled
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to speechRequestCode that carries data is used. The first
        // recognition result replaces the field text but is not submitted, so the user still
        // confirms with the search key.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS);
            if (results.size() > 0)
                binding.editText.setText(results.get(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering as navigator is what lets the view model's requestVoiceSearch reach
        // startVoiceSearch here.
        viewModel.setNavigator(this);
        Context context = getContext();
        searchAdapter.setItemClickListener(this);
        if (context != null) {
            // Voice search is only offered when a speech recognizer is installed
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            PackageManager pm = context.getPackageManager();
            // When getContext returns null, this step is skipped and enabled keeps its initial
            // true.
            viewModel.enabled.set(intent.resolveActivity(pm) != null);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // binding is assigned only here, so the listener and search methods that use it must not
        // run before onViewCreated.
        binding = getViewDataBinding();
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(searchAdapter);
        // Refills recentSearches from the data source each time the view is created, which picks
        // up queries saved by earlier searches.
        viewModel.loadHistory();
        setupListeners();
        if (getActivity() != null)
            ((MainActivity) getActivity()).setBottomNavVisibility(true);
        // An incoming query argument only pre-fills the text field; nothing is searched until the
        // user submits.
        Bundle args = getArguments();
        if (args != null) {
            SearchQueryArgs queryArgs = SearchQueryArgs.fromBundle(args);
            String q = queryArgs.getQuery();
            binding.editText.setText(q);
        }
        // Focus and the keyboard are requested 200 ms later through the current thread's looper,
        // not during view creation itself.
        new Handler(Looper.myLooper()).postDelayed(this::focusSearchField, 200);
        setSharedElementEnterTransition(new StartupPage());
    }

    private boolean onClearHistoryClick(MenuItem item) {
        // The clicked item is not checked, so any toolbar menu item clears the history.
        viewModel.clearHistory();
        return true;
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the IME search action submits and reports the event as handled; other actions
        // return false so their default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        } else return false;
    }
}
