/*
 * Lets injection reach AuthorDetailsFragment. The fragment is passed to Builder.create, and the
 * returned component injects it.
 */
package authordetails;

import com.bririlix.app.audio_book_librivox.ui.author_details.AuthorDetailsFragment;

import injector.AndroidInjector;

/**
 * Injection entry for AuthorDetailsFragment. Its Builder builds the component.
 */
public interface AuthorDetailsFragmentSubcomponent extends AndroidInjector<AuthorDetailsFragment> {
  interface Builder extends AndroidInjector.Factory<AuthorDetailsFragment> {
    @Override
    AuthorDetailsFragmentSubcomponent create(AuthorDetailsFragment instance);
  }
}
