package search;

import com.bririlix.app.audio_book_librivox.ui.search.SearchFragment;

import injector.AndroidInjector;

/**
 * Injection entry for SearchFragment. Its Builder builds the component.
 */
public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
  interface Builder extends AndroidInjector.Factory<SearchFragment> {
    @Override
    SearchFragmentSubcomponent create(SearchFragment instance);
  }
}
