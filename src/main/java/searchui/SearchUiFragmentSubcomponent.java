package searchui;

import com.bririlix.app.audio_book_librivox.ui.search_ui.SearchUIFragment;

import injector.AndroidInjector;

/**
 * Injection entry for SearchUIFragment. Its Builder builds the component.
 */
public interface SearchUiFragmentSubcomponent extends AndroidInjector<SearchUIFragment> {
  interface Builder extends AndroidInjector.Factory<SearchUIFragment> {
    @Override
    SearchUiFragmentSubcomponent create(SearchUIFragment instance);
  }
}
