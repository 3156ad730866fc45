package bookdetails;

import com.bririlix.app.audio_book_librivox.ui.book_details.BookDetailsFragment;

import injector.AndroidInjector;

/**
 * Injection entry for BookDetailsFragment. Its Builder builds the component.
 */
public interface BookDetailsFragmentSubcomponent extends AndroidInjector<BookDetailsFragment> {
  interface Builder extends AndroidInjector.Factory<BookDetailsFragment> {
    @Override
    BookDetailsFragmentSubcomponent create(BookDetailsFragment instance);
  }
}
