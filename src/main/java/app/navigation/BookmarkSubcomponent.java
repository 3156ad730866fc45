package app.navigation;

import com.bririlix.app.audio_book_librivox.ui.bookmark.BookmarkFragment;

import injector.b_2;

/**
 * This interface and its Builder are both typed on BookmarkFragment.
 */
public interface BookmarkSubcomponent extends b_2<BookmarkFragment> {
    public interface Builder extends b_2.a_2<BookmarkFragment> {
    }
}
