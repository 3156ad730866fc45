/*
 * Injector type for BookmarkFragment, with a nested Builder that serves as its AndroidInjector
 * factory.
 */
package app.navigation;

import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;

import injector.AndroidInjector;

public interface BookmarkSubcomponent extends AndroidInjector<BookmarkFragment> {
    public interface Builder extends AndroidInjector.Factory<BookmarkFragment> {
    }
}
